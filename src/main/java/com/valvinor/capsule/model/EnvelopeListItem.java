/*
 * Holds one choosable envelope as a read-only value whose four fields are never assigned in the
 * shown code. price stays a string, so any arithmetic on it needs parsing by the caller. equals
 * and hashCode both use every field.
 */
package com.valvinor.capsule.model;

import java.util.Objects;

/**
 * An envelope that can be chosen for a letter; price is a numeric string such as "5.00".
 */
public class EnvelopeListItem {
    private String envelopeId;
    private String envelopeName;
    private String imageUrl;
    private String price;

    public String getEnvelopeId() {
        return envelopeId;
    }

    public String getEnvelopeName() {
        return envelopeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Compares field by field with null-tolerant Objects.equals, so a change in any field, price
     * included, makes two items unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnvelopeListItem that = (EnvelopeListItem) o;
        return Objects.equals(envelopeId, that.envelopeId) &&
                Objects.equals(envelopeName, that.envelopeName) &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(price, that.price);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal items in the same hash bucket.
        return Objects.hash(envelopeId, envelopeName, imageUrl, price);
    }
}
