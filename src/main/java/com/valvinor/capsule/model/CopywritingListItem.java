/*
 * Holds one explore-screen story as a read-only value: no constructor or setter in the shown code
 * assigns its four fields, so they stay null unless filled from outside. Equality and hashing
 * cover all four fields, so two items count as the same only when every field matches.
 */
package com.valvinor.capsule.model;

import java.util.Objects;

/**
 * A short story on the explore screen; businessId is the key of the capsule it opens.
 */
public class CopywritingListItem {
    private String copyId;
    private String subject;
    private String summary;
    private String businessId;

    public String getCopyId() {
        return copyId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Compares all four fields with Objects.equals, so two null fields match; getClass rather than
     * instanceof means a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CopywritingListItem that = (CopywritingListItem) o;
        return Objects.equals(copyId, that.copyId) &&
                Objects.equals(subject, that.subject) &&
                Objects.equals(summary, that.summary) &&
                Objects.equals(businessId, that.businessId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal items always get equal hash codes.
        return Objects.hash(copyId, subject, summary, businessId);
    }
}
