/*
 * Immutable request body carrying the new recipient name, phone number and address; it has no
 * getters, so nothing in the shown code reads its fields.
 */
package com.valvinor.capsule.model;

/**
 * Request body for changing a letter's recipient.
 */
public class LetterUpdateToRequest {
    private final String toName;
    private final String toPhoneNumber;
    private final String toAddress;

    public LetterUpdateToRequest(String toName, String toPhoneNumber, String toAddress) {
        this.toName = toName;
        this.toPhoneNumber = toPhoneNumber;
        this.toAddress = toAddress;
    }
}
