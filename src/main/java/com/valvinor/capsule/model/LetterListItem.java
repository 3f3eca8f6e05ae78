/*
 * Holds one letter row: recipient and sender contact details, a status code and two timestamps. It
 * offers a full-field constructor, a copy constructor, accessors, value equality and a mapping
 * from the status code to a display label. Fields are public, so callers can read or write them
 * directly as well as through the getters and setters. equals and hashCode both cover all twelve
 * fields, so two items are equal only when every field matches. Changing any field after the item
 * has been put in a hash-based collection changes its hash.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;
import java.util.Objects;

public class LetterListItem {
    public String orderNo;        // 信件ID
    public String toName;         // 收件人姓名
    public String toPhoneNumber;  // 收件人电话
    public String toAddress;      // 收件地址
    public String toPostalCode;   // 收件邮政编号
    public String fromName;       // 寄件人姓名
    public String fromPhoneNumber;// 寄件人电话
    public String fromAddress;    // 寄件地址
    public String fromPostalCode; // 寄件邮政编号
    /**
     * Holds a raw code such as "Shipped"; getStatusDescription turns it into a label, and only the
     * ten codes listed there get one.
     */
    public String status;         // 信件状态
    public LocalDateTime deliveryDate; // 配送日期
    public LocalDateTime createdAt; // 创建时间

    // 构造函数
    public LetterListItem(String orderNo, String toName, String toPhoneNumber, String toAddress, String toPostalCode,
                          String fromName, String fromPhoneNumber, String fromAddress, String fromPostalCode,
                          String status, LocalDateTime deliveryDate, LocalDateTime createdAt) {
        // No argument is checked, so any field may start as null; equals, hashCode and
        // getStatusDescription all accept null fields.
        this.orderNo = orderNo;
        this.toName = toName;
        this.toPhoneNumber = toPhoneNumber;
        this.toAddress = toAddress;
        this.toPostalCode = toPostalCode;
        this.fromName = fromName;
        this.fromPhoneNumber = fromPhoneNumber;
        this.fromAddress = fromAddress;
        this.fromPostalCode = fromPostalCode;
        this.status = status;
        this.deliveryDate = deliveryDate;
        this.createdAt = createdAt;
    }

    // 拷贝构造函数
    public LetterListItem(LetterListItem other) {
        // Copies references field by field. Every field is a String or LocalDateTime, both
        // immutable, so the copy can be changed through its setters or public fields without
        // touching the source. Passing null for other throws NullPointerException at this first
        // read.
        this.orderNo = other.orderNo;
        this.toName = other.toName;
        this.toPhoneNumber = other.toPhoneNumber;
        this.toAddress = other.toAddress;
        this.toPostalCode = other.toPostalCode;
        this.fromName = other.fromName;
        this.fromPhoneNumber = other.fromPhoneNumber;
        this.fromAddress = other.fromAddress;
        this.fromPostalCode = other.fromPostalCode;
        this.status = other.status;
        this.deliveryDate = other.deliveryDate;
        this.createdAt = other.createdAt;
    }

    // 提供 getter 和 setter 方法
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getToPostalCode() {
        return toPostalCode;
    }

    public void setToPostalCode(String toPostalCode) {
        this.toPostalCode = toPostalCode;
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

    public String getFromPostalCode() {
        return fromPostalCode;
    }

    public void setFromPostalCode(String fromPostalCode) {
        this.fromPostalCode = fromPostalCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LocalDateTime getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(LocalDateTime deliveryDate) {
        this.deliveryDate = deliveryDate;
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
        // Comparing getClass rather than using instanceof means an instance of any subclass is
        // never equal to a plain LetterListItem, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        LetterListItem that = (LetterListItem) o;
        // Objects.equals treats two nulls as equal, so items that leave the same fields null still
        // compare equal.
        return Objects.equals(orderNo, that.orderNo) &&
                Objects.equals(toName, that.toName) &&
                Objects.equals(toPhoneNumber, that.toPhoneNumber) &&
                Objects.equals(toAddress, that.toAddress) &&
                Objects.equals(toPostalCode, that.toPostalCode) &&
                Objects.equals(fromName, that.fromName) &&
                Objects.equals(fromPhoneNumber, that.fromPhoneNumber) &&
                Objects.equals(fromAddress, that.fromAddress) &&
                Objects.equals(fromPostalCode, that.fromPostalCode) &&
                Objects.equals(status, that.status) &&
                Objects.equals(deliveryDate, that.deliveryDate) &&
                Objects.equals(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal items always produce equal
        // hash codes.
        return Objects.hash(orderNo, toName, toPhoneNumber, toAddress, toPostalCode,
                fromName, fromPhoneNumber, fromAddress, fromPostalCode,
                status, deliveryDate, createdAt);
    }

    // 获取状态描述的方法
    public String getStatusDescription() {
        // A null status gives the same "N/A" as an unknown one, so callers cannot tell the two
        // apart from the label.
        if (status == null) return "N/A";
        // The String switch matches with equals, so case counts: "Shipped" yields "已出库", but
        // "shipped" falls to default and yields "N/A".
        switch (status) {
            case "PendingPayment": return "待付款";
            case "Paid": return "已付款";
            case "PendingStorage": return "待入库";
            case "Archived": return "封存中";
            case "Refunding": return "退款中";
            case "Closed": return "已关闭";
            case "Shipped": return "已出库";
            case "InTransit": return "运输中";
            case "Completed": return "已完成";
            case "Confirmed": return "已确认";
            default: return "N/A";
        }
    }
}
