/*
 * Holds the details of one letter category: its ID, name, description, image URL and the fee
 * amounts for postage and storage. Fees are kept as text exactly as received, and no field is
 * parsed or validated.
 */
package com.valvinor.capsule.model;

public class LetterCategoryDetails {
    private String categoryId;   // 类型ID
    private String categoryName; // 类型
    private String description;  // 说明
    private String imageUrl;     // 展示图片URL
    private String postage;      // 邮费
    private String storageFee;   // 保管费
    private String storageFeeMin; // storageFeeMin
    private String storageFeeMax; // storageFeeMax

    // 全参构造
    public LetterCategoryDetails(String categoryId, String categoryName, String description,
                                 String imageUrl, String postage, String storageFee,
                                 String storageFeeMin, String storageFeeMax) {
        // All eight parameters are Strings, so arguments passed in the wrong order still compile.
        // Keep the order in which the parameters are declared.
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.postage = postage;
        this.storageFee = storageFee;
        this.storageFeeMin = storageFeeMin;
        this.storageFeeMax = storageFeeMax;
    }

    // Getters and Setters
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    /**
     * The fee is returned as stored text. Callers that need a number must parse it and handle a
     * null or malformed value themselves.
     */
    public String getStorageFee() {
        return storageFee;
    }

    public void setStorageFee(String storageFee) {
        this.storageFee = storageFee;
    }

    /**
     * Nothing here checks that storageFeeMin does not exceed storageFeeMax, or that storageFee
     * lies between them.
     */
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
}
