package com.valvinor.capsule.model;

/**
 * Request body for changing a letter's text.
 */
public class LetterUpdateTextContentRequest {
    /**
     * No getter; renaming the field changes its key under reflective JSON serialization.
     */
    private final String textContent;

    public LetterUpdateTextContentRequest(String textContent) {
        this.textContent = textContent;
    }
}
