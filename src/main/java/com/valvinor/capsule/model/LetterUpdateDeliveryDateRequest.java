package com.valvinor.capsule.model;

/**
 * Request body for changing a letter's delivery date, "yyyy-MM-dd".
 */
public class LetterUpdateDeliveryDateRequest {
    /**
     * Must be "yyyy-MM-dd"; the constructor stores it without checking the format.
     */
    private final String deliveryDate;

    public LetterUpdateDeliveryDateRequest(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }
}
