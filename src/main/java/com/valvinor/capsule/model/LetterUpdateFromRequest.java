package com.valvinor.capsule.model;

/**
 * Request body for changing a letter's sender; the phone number may be "".
 */
public class LetterUpdateFromRequest {
    private final String fromName;
    /**
     * Pass "" rather than null when no phone number is given, as the class allows.
     */
    private final String fromPhoneNumber;
    private final String fromAddress;

    public LetterUpdateFromRequest(String fromName, String fromPhoneNumber, String fromAddress) {
        this.fromName = fromName;
        this.fromPhoneNumber = fromPhoneNumber;
        this.fromAddress = fromAddress;
    }
}
