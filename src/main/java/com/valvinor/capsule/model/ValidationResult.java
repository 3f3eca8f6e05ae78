package com.valvinor.capsule.model;

/**
 * Returned by ValidatorUtil: invalid is true when the input fails the check, and message says why
 * (or names the valid input).
 */
public class ValidationResult {
    /**
     * The sense is inverted: true means the check failed, so test isInvalid() before using the
     * input.
     */
    private final boolean invalid;
    private final String message;

    public ValidationResult(boolean invalid, String message) {
        this.invalid = invalid;
        this.message = message;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public String getMessage() {
        return message;
    }
}
