/*
 * Collects everything entered for a new letter: the chosen envelope and stationery with their
 * names and prices, recipient and sender contacts, notes, body text, delivery date and the fee
 * breakdown. Every field, including the money amounts and the date, is a String, and nothing here
 * parses, formats or checks them. Each setter changes only its own field, so no total is
 * recomputed when a price or fee changes. There is no equals or hashCode, so two instances compare
 * equal only when they are the same object.
 */
package com.valvinor.capsule.model;

public class WriteLetterModel {
    private String envelopeId;
    private String envelopeName;
    private String envelopePrice;
    private String stationeryId;
    private String stationeryName;
    private String stationeryPrice;
    private String toName;
    private String toPhoneNumber;
    private String toAddress;
    private String fromName;
    private String fromPhoneNumber;
    private String fromAddress;
    private String notes;
    private String textContent;
    /**
     * This is a String here, whereas LetterListItem keeps deliveryDate as a LocalDateTime;
     * converting between them needs an explicit parse with a matching format.
     */
    private String deliveryDate;
    private String postage;
    private String storageFee;
    /**
     * storageFeeMin and storageFeeMax are stored independently of storageFee; nothing in this
     * class relates storageFee to them.
     */
    private String storageFeeMin;
    private String storageFeeMax;
    private String storageFeeSubTotal;
    private String totalAmount;

    /**
     * All 21 parameters are Strings, so passing two in the wrong order still compiles. The order
     * must follow the field declarations, e.g. toPhoneNumber eighth and fromName tenth.
     */
    public WriteLetterModel(String envelopeId, String envelopeName, String envelopePrice,
                            String stationeryId, String stationeryName, String stationeryPrice,
                            String toName, String toPhoneNumber, String toAddress,
                            String fromName, String fromPhoneNumber, String fromAddress,
                            String notes, String textContent, String deliveryDate,
                            String postage, String storageFee, String storageFeeMin,
                            String storageFeeMax, String storageFeeSubTotal, String totalAmount) {
        // 初始化所有字段
        this.envelopeId = envelopeId;
        this.envelopeName = envelopeName;
        this.envelopePrice = envelopePrice;
        this.stationeryId = stationeryId;
        this.stationeryName = stationeryName;
        this.stationeryPrice = stationeryPrice;
        this.toName = toName;
        this.toPhoneNumber = toPhoneNumber;
        this.toAddress = toAddress;
        this.fromName = fromName;
        this.fromPhoneNumber = fromPhoneNumber;
        this.fromAddress = fromAddress;
        this.notes = notes;
        this.textContent = textContent;
        // Stored as given, with no date format enforced, so an empty or malformed string is kept
        // as it is.
        this.deliveryDate = deliveryDate;
        this.postage = postage;
        this.storageFee = storageFee;
        this.storageFeeMin = storageFeeMin;
        this.storageFeeMax = storageFeeMax;
        this.storageFeeSubTotal = storageFeeSubTotal;
        this.totalAmount = totalAmount;
    }

    // Getters 和 Setters
    public String getEnvelopeId() {
        return envelopeId;
    }

    /**
     * Changing the envelope id does not update envelopeName or envelopePrice; the three are set
     * separately.
     */
    public void setEnvelopeId(String envelopeId) {
        this.envelopeId = envelopeId;
    }

    public String getEnvelopeName() {
        return envelopeName;
    }

    public void setEnvelopeName(String envelopeName) {
        this.envelopeName = envelopeName;
    }

    public String getEnvelopePrice() {
        return envelopePrice;
    }

    public void setEnvelopePrice(String envelopePrice) {
        this.envelopePrice = envelopePrice;
    }

    public String getStationeryId() {
        return stationeryId;
    }

    /**
     * As with the envelope fields, stationeryName and stationeryPrice are not refreshed when this
     * id changes.
     */
    public void setStationeryId(String stationeryId) {
        this.stationeryId = stationeryId;
    }

    public String getStationeryName() {
        return stationeryName;
    }

    public void setStationeryName(String stationeryName) {
        this.stationeryName = stationeryName;
    }

    public String getStationeryPrice() {
        return stationeryPrice;
    }

    public void setStationeryPrice(String stationeryPrice) {
        this.stationeryPrice = stationeryPrice;
    }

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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getStorageFee() {
        return storageFee;
    }

    /**
     * Setting storageFee leaves storageFeeSubTotal and totalAmount as they were; the caller must
     * update them to keep the figures consistent.
     */
    public void setStorageFee(String storageFee) {
        this.storageFee = storageFee;
    }

    public String getStorageFeeMin() {
        return storageFeeMin;
    }

    public void setStorageFeeMin(String storageFeeMin) {
        this.storageFeeMin = storageFeeMin;
    }

    public String getStorageFeeMax() {
        return storageFeeMax;
    }

    public void setStorageFeeMax(String storageFeeMax) {
        this.storageFeeMax = storageFeeMax;
    }

    public String getStorageFeeSubTotal() {
        return storageFeeSubTotal;
    }

    public void setStorageFeeSubTotal(String storageFeeSubTotal) {
        this.storageFeeSubTotal = storageFeeSubTotal;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Replaces the total outright; nowhere in this class is it derived from postage, the prices or
     * storageFeeSubTotal.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
