/*
 * Shows a text message in a dialog built from R.layout.dialog_tips, one dialog at a time. show
 * closes any dialog still open, then builds and shows a fresh one. The confirm button and outside
 * callers both close it through dismiss.
 */
package com.valvinor.capsule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvinor.capsule.R;

/**
 * A one-button message dialog over dialog_tips; the button only closes it.
 */
public class TipsDialog {

    private final Context context;
    /**
     * Null until the first show, then holds the most recent dialog.
     */
    private Dialog dialog;

    public TipsDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        // A message shown while another is still up replaces it.
        dismiss();
        // Inflated with no parent, so the dialog's setContentView takes the root as is.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        TextView messageTextView = view.findViewById(R.id.dialog_tips_message);
        messageTextView.setText(message);
        Button confirmButton = view.findViewById(R.id.dialog_tips_button_confirm);
        confirmButton.setOnClickListener(v -> dismiss());

        dialog = new Dialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    public void dismiss() {
        // Calling this before any show, or after the dialog is already closed, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
