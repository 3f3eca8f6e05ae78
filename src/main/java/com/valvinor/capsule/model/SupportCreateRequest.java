package com.valvinor.capsule.model;

/**
 * Request body for a new support ticket, also used to report a capsule or a comment. businessId is
 * the reported capsule key or comment id ("" for a plain ticket); the report URLs take it as
 * their path id.
 */
public class SupportCreateRequest {
    private final String title;
    private final String textContent;
    private final String contactMethod;
    private final String contactValue;
    private final int businessType;
    /**
     * "" for a plain ticket; for a report it is also the path id of the report URL.
     */
    private final String businessId;

    public SupportCreateRequest(String title, String textContent, String contactMethod,
                                String contactValue, int businessType, String businessId) {
        this.title = title;
        this.textContent = textContent;
        this.contactMethod = contactMethod;
        this.contactValue = contactValue;
        this.businessType = businessType;
        this.businessId = businessId;
    }

    /**
     * This is the only getter, since callers need businessId for the URL path.
     */
    public String getBusinessId() {
        return businessId;
    }
}
