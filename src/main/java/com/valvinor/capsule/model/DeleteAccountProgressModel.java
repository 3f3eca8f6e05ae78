/*
 * Holds the progress of an account-deletion request: when it was filed, its review status, the
 * review comment and when it was reviewed.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;

public class DeleteAccountProgressModel {
    /// <summary>
    /// 申请时间
    /// </summary>
    public LocalDateTime applyTime;
    /// <summary>
    /// 审核状态
    /// </summary>
    public String reviewStatus;
    /// <summary>
    /// 审批意见
    /// </summary>
    public String reviewComment;
    /// <summary>
    /// 审核时间
    /// </summary>
    public LocalDateTime reviewedAt;

    /**
     * Matches the exact, case-sensitive status strings. A null status and any unrecognized value,
     * such as "approved" in lower case, both yield "N/A".
     */
    public String getReviewStatusDescription() {
        if (reviewStatus == null) {
            return "N/A";
        }

        switch (reviewStatus) {
            case "Approved":
                return "审核通过";
            case "Reviewing":
                return "审核中";
            case "Rejected":
                return "已驳回";
            default:
                return "N/A";
        }
    }
}
