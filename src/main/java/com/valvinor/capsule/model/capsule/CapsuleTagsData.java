/*
 * Pairs a capsule key with its tags; the constructor copies the list, so passing null throws
 * NullPointerException.
 */
package com.valvinor.capsule.model.capsule;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 用于存储胶囊标签数据
 */
public record CapsuleTagsData(String capsuleKey, List<String> tags) {
    public CapsuleTagsData(String capsuleKey, List<String> tags) {
        this.capsuleKey = capsuleKey;
        this.tags = new ArrayList<>(tags);
    }
}
