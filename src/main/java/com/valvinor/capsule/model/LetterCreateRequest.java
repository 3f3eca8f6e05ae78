/*
 * Carries the fields needed to create a letter order: the recipient's name, phone and address, the
 * same for the sender, the letter text, the delivery date, the chosen envelope and stationery IDs,
 * and notes. Every field is a String with a plain getter and setter, and the class does no
 * checking of its own.
 */
package com.valvinor.capsule.model;

public class LetterCreateRequest {
    private String toName;
    private String toPhoneNumber;
    private String toAddress;
    private String fromName;
    private String fromPhoneNumber;
    private String fromAddress;
    private String textContent;
    private String deliveryDate;
    private String envelopeId;
    private String stationeryId;
    private String notes;

    // 全参构造方法
    public LetterCreateRequest(String toName, String toPhoneNumber, String toAddress,
                               String fromName, String fromPhoneNumber, String fromAddress,
                               String textContent, String deliveryDate, String envelopeId,
                               String stationeryId, String notes) {
        // The eleven String parameters are assigned in declaration order. A swapped pair of
        // arguments, such as the two phone numbers, compiles and silently stores the wrong values.
        this.toName = toName;
        this.toPhoneNumber = toPhoneNumber;
        this.toAddress = toAddress;
        this.fromName = fromName;
        this.fromPhoneNumber = fromPhoneNumber;
        this.fromAddress = fromAddress;
        this.textContent = textContent;
        // The delivery date stays as text. Its format is not checked here, unlike LetterDetails,
        // which holds deliveryDate as a LocalDateTime.
        this.deliveryDate = deliveryDate;
        this.envelopeId = envelopeId;
        this.stationeryId = stationeryId;
        this.notes = notes;
    }

    // Getter 和 Setter 方法
    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToPhoneNumber() {
        return toPhoneNumber;
    }

    public void setToPhoneNumber(String toPhoneNumber) {
        this.toPhoneNumber = toPhoneNumber;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhoneNumber() {
        return fromPhoneNumber;
    }

    public void setFromPhoneNumber(String fromPhoneNumber) {
        this.fromPhoneNumber = fromPhoneNumber;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Stores the text as given, with no parsing, so an invalid date passes through unchanged.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getEnvelopeId() {
        return envelopeId;
    }

    public void setEnvelopeId(String envelopeId) {
        this.envelopeId = envelopeId;
    }

    public String getStationeryId() {
        return stationeryId;
    }

    /**
     * The stationery ID is a String here, while LetterDetails.Stationery holds stationeryId as an
     * int. Converting between the two is left to the caller.
     */
    public void setStationeryId(String stationeryId) {
        this.stationeryId = stationeryId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
