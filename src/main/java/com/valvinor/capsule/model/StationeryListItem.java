/*
 * Holds one choosable stationery as a read-only value whose four fields are never assigned in the
 * shown code. price stays a string, so the caller must parse it before any arithmetic. equals and
 * hashCode both use every field.
 */
package com.valvinor.capsule.model;

import java.util.Objects;

/**
 * A stationery (letter paper) that can be chosen for a letter; price is a numeric string such as
 * "3.00".
 */
public class StationeryListItem {
    private String stationeryId;
    private String stationeryName;
    private String imageUrl;
    private String price;

    public String getStationeryId() {
        return stationeryId;
    }

    public String getStationeryName() {
        return stationeryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Compares field by field with null-tolerant Objects.equals, so items differing only in price
     * or image URL are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationeryListItem that = (StationeryListItem) o;
        return Objects.equals(stationeryId, that.stationeryId) &&
                Objects.equals(stationeryName, that.stationeryName) &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(price, that.price);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items always share a hash code.
        return Objects.hash(stationeryId, stationeryName, imageUrl, price);
    }
}
