/*
 * Holds the summary of one support request for a list: id, title, status code and creation time.
 * It has a copy constructor, accessors, value equality over all four fields, and a status-to-label
 * mapping identical to the one in SupportDetails.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;
import java.util.Objects;

public class SupportListItem {
    private String supportId;         // 客服支持ID
    private String title;             // 标题
    private String status;            // 状态
    private LocalDateTime createdAt;  // 创建时间

    // 构造函数
    public SupportListItem(String supportId, String title, String status, LocalDateTime createdAt) {
        // Nothing is validated, so any field may be null; equals, hashCode and
        // getStatusDescription handle null fields.
        this.supportId = supportId;
        this.title = title;
        this.status = status;
        this.createdAt = createdAt;
    }

    // 拷贝构造函数
    public SupportListItem(SupportListItem other) {
        // Copies immutable values by reference, so the two objects stay independent after either
        // one is changed; a null other throws NullPointerException.
        this.supportId = other.supportId;
        this.title = other.title;
        this.status = other.status;
        this.createdAt = other.createdAt;
    }

    // 提供 getter 和 setter 方法
    public String getSupportId() {
        return supportId;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    // 比较方法
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SupportListItem that = (SupportListItem) o;
        return Objects.equals(supportId, that.supportId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(status, that.status) &&
                Objects.equals(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal items get equal hash codes. Changing a
        // field while the item is held in a HashSet or used as a HashMap key leaves it unfindable
        // there.
        return Objects.hash(supportId, title, status, createdAt);
    }

    // 获取状态描述的方法
    public String getStatusDescription() {
        // Returns "N/A" for null or for any code outside the six cases, e.g. "Closed", which only
        // LetterListItem maps.
        if (status == null) return "N/A";
        switch (status) {
            case "New": return "新建";
            case "PendingConfirmation": return "待确认";
            case "Assigned": return "已分配";
            case "InProgress": return "处理中";
            case "Completed": return "已完成";
            case "Cancelled": return "已取消";
            default: return "N/A";
        }
    }
}
