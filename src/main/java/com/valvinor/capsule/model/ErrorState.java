/*
 * Pairs an error type with a message and shows it on a PromptView. UNAUTHORIZED switches to the
 * login state, NOT_FOUND to the empty state and every other type to the error state. The message
 * text is set in every case.
 */
package com.valvinor.capsule.model;

import com.valvinor.capsule.view.widget.PromptView;

public record ErrorState(ErrorType type, String message) {
    public void showErrorPrompt(PromptView promptView) {
        switch (type) {
            case UNAUTHORIZED:
                promptView.showLogin();
                promptView.setText(message);
                break;
            case NOT_FOUND:
                promptView.showEmpty();
                promptView.setText(message);
                break;
            default:
                promptView.showError();
                promptView.setText(message);
                break;
        }
    }
}
