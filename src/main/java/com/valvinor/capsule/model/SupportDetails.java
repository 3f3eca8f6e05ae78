/*
 * Holds one support request in detail form: id, title, status code, and creation and update times.
 * It adds a copy constructor, accessors, value equality, a readable toString and a status-to-label
 * mapping. It carries the same fields as SupportListItem plus updatedAt, and its
 * getStatusDescription maps the same six codes to the same labels. equals and hashCode both cover
 * all five fields.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;
import java.util.Objects;

public class SupportDetails {
    private String supportId;         // 客服支持ID
    private String title;             // 标题
    private String status;            // 状态
    private LocalDateTime createdAt;  // 创建时间
    private LocalDateTime updatedAt;  // 更新时间

    // 构造函数
    public SupportDetails(String supportId, String title, String status, LocalDateTime createdAt, LocalDateTime updatedAt) {
        this.supportId = supportId;
        this.title = title;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    // 拷贝构造函数
    public SupportDetails(SupportDetails other) {
        // Makes a shallow copy of immutable String and LocalDateTime values, so later setter calls
        // on either object leave the other unchanged; a null other throws NullPointerException.
        this.supportId = other.supportId;
        this.title = other.title;
        this.status = other.status;
        this.createdAt = other.createdAt;
        this.updatedAt = other.updatedAt;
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

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    // 比较方法
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps a SupportDetails from ever equaling a SupportListItem or a
        // subclass instance, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        SupportDetails that = (SupportDetails) o;
        return Objects.equals(supportId, that.supportId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(status, that.status) &&
                Objects.equals(createdAt, that.createdAt) &&
                Objects.equals(updatedAt, that.updatedAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(supportId, title, status, createdAt, updatedAt);
    }

    // 重写 toString 方法
    @Override
    public String toString() {
        // Null fields print as the text null, e.g. SupportItem{supportId='S1', title='null',
        // status='New', createdAt=null, updatedAt=null}.
        return "SupportItem{" +
                "supportId='" + supportId + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }

    // 获取状态描述的方法
    public String getStatusDescription() {
        // Null and unrecognised codes both yield "N/A". Matching is case-sensitive, so
        // "InProgress" yields "处理中" while "inprogress" does not.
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
