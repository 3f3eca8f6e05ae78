package com.valvinor.capsule.model;

/**
 * One-shot outcome posted by the ViewModels: whether an operation succeeded, with a message to
 * show (on success some callers put data such as an order number in it).
 */
public class CommonOperationResult {
    /**
     * Both fields are final and fixed at construction. message may be null, and it carries text on
     * failure as well as on success.
     */
    private final boolean success;
    private final String message;

    public CommonOperationResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
