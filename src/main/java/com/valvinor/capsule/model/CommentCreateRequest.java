package com.valvinor.capsule.model;

/**
 * Request body for posting a comment: {"textContent":"…"}.
 */
public class CommentCreateRequest {
    /**
     * Stored as given; null or empty text is not rejected here.
     */
    private final String textContent;

    public CommentCreateRequest(String textContent) {
        this.textContent = textContent;
    }
}
