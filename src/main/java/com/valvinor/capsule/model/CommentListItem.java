/*
 * Holds one comment and its author for display. All fields are set in the constructor, and the
 * class has no setters. equals and hashCode use the same seven fields, so equal items always hash
 * alike. The author is compared through User.equals.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * One comment. equals compares every field, including the liked flag, so a toggled like redraws
 * its row.
 */
public class CommentListItem {
    private String commentId;
    private User user;
    private String textContent;
    private LocalDateTime createdAt;
    private int likeCount;
    private boolean owner;
    private boolean liked;

    /**
     * The isOwner and isLiked arguments are stored in owner and liked.
     */
    public CommentListItem(String commentId, User user, String textContent, LocalDateTime createdAt,
                           int likeCount, boolean isOwner, boolean isLiked) {
        this.commentId = commentId;
        this.user = user;
        this.textContent = textContent;
        this.createdAt = createdAt;
        this.likeCount = likeCount;
        this.owner = isOwner;
        this.liked = isLiked;
    }

    public String getCommentId() {
        return commentId;
    }

    public User getUser() {
        return user;
    }

    public String getTextContent() {
        return textContent;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentListItem that = (CommentListItem) o;
        // Primitive fields are compared first. The rest go through Objects.equals, so two null
        // values count as equal.
        return likeCount == that.likeCount &&
                owner == that.owner &&
                liked == that.liked &&
                Objects.equals(commentId, that.commentId) &&
                Objects.equals(user, that.user) &&
                Objects.equals(textContent, that.textContent) &&
                Objects.equals(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps it consistent with equals.
        return Objects.hash(commentId, user, textContent, createdAt, likeCount, owner, liked);
    }

    /**
     * The author of a comment.
     */
    public static class User {
        /**
         * No constructor or setter assigns these fields, so nothing in the class fills them.
         */
        private String avatarUrl;
        private String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            User that = (User) o;
            // Both fields go through Objects.equals, so two authors with all fields null are
            // equal.
            return Objects.equals(avatarUrl, that.avatarUrl) &&
                    Objects.equals(nickName, that.nickName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(avatarUrl, nickName);
        }
    }
}
