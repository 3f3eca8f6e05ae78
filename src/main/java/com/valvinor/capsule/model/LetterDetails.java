/*
 * Holds a letter order as shown to the user: amounts and payment state, delivery date, fees,
 * content, recipient and sender contact data, the chosen envelope and stationery, the order
 * status, the tracking number and the creation time. Two methods turn the raw status strings into
 * Chinese labels for display. Any unknown or missing status shows as "N/A".
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;

public class LetterDetails {
    /**
     * The amount fields are Strings, so any arithmetic on them needs parsing first.
     */
    public String orderNo;
    public String totalAmount;
    public String payableAmount;
    public String discountAmount;
    public String paymentStatus;
    /// <summary>
    /// 约定开启时间
    /// </summary>
    public LocalDateTime deliveryDate;
    /// <summary>
    /// 邮寄费用
    /// </summary>
    public String postage;

    /// <summary>
    /// 保管费用
    /// </summary>
    public String storageFee;
    public String textContent;
    /**
     * The text length is held as a String, not a number.
     */
    public String textContentLength;
    public String notes;

    /// <summary>
    /// 收件人姓名
    /// </summary>
    public String toName;
    /// <summary>
    /// 收件人手机号
    /// </summary>
    public String toPhoneNumber;
    /// <summary>
    /// 收件人地址
    /// </summary>
    public String toAddress;
    /// <summary>
    /// 收件人邮政编码
    /// </summary>
    public String toPostalCode;
    /// <summary>
    /// 托运人姓名
    /// </summary>
    public String fromName;
    /// <summary>
    /// 托运人手机号
    /// </summary>
    public String fromPhoneNumber;
    /// <summary>
    /// 托运人地址
    /// </summary>
    public String fromAddress;
    /// <summary>
    /// 托运人邮政编码
    /// </summary>
    public String fromPostalCode;
    /// <summary>
    /// 信封
    /// </summary>
    public Envelope envelope;
    /// <summary>
    /// 信纸
    /// </summary>
    public Stationery stationery;
    public String status;
    /// <summary>
    /// 物流单号
    /// </summary>
    public String trackingNumber;
    public LocalDateTime createdAt;

    /**
     * Matching is exact and case-sensitive. "Confirmed" and "PendingStorage" share one label, so
     * the displayed text cannot tell them apart. A null status or an unknown one, such as
     * "Cancelled", returns "N/A".
     */
    public String getStatusDescription() {
        if (status == null) {
            return "N/A";
        }

        switch (status) {
            case "PendingPayment":
                return "待付款";
            case "Paid":
                return "已付款，待确认";
            case "Confirmed":
                return "已确认，待入库";
            case "PendingStorage":
                return "已确认，待入库";
            case "Archived":
                return "封存中";
            case "InTransit":
                return "运输中";
            case "Shipped":
                return "已出库";
            case "Completed":
                return "已完成";
            case "Refunding":
                return "退款中"; // 已进入退款流程
            case "Closed":
                return "已关闭";
            default:
                return "N/A";
        }
    }


    /**
     * Knows three payment states. Null or any other value returns "N/A".
     */
    public String getPaymentStatusDescription() {
        if (paymentStatus == null) {
            return "N/A";
        }

        switch (paymentStatus) {
            case "PendingPayment":
                return "待付款";
            case "Paid":
                return "已付款";
            case "Refunded":
                return "已退款";
            default:
                return "N/A";
        }
    }

    /**
     * The envelope's ID and price are Strings.
     */
    public static class Envelope {
        public String envelopeId;
        public String envelopeName;
        public String imageUrl;
        public String price;
    }

    /**
     * Unlike Envelope, the ID here is an int, so a missing value arrives as 0, not null.
     */
    public static class Stationery {
        public int stationeryId;
        public String stationeryName;
        public String imageUrl;
        public String price;
    }
}
