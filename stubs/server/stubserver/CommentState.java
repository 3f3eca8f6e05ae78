// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Comments on a business object (appName "capsule" + capsule key), with who liked each. */
public final class CommentState {
    public record Comment(String commentId, String appName, String businessId, String userId, String textContent,
                          LocalDateTime createdAt, List<String> likedBy) {
    }

    private final List<Comment> comments = new ArrayList<>();
    private int nextId = 1;

    /** Adds a comment by that user; returns its id. */
    public synchronized String add(String userId, String appName, String businessId, String textContent) {
        Comment c = new Comment(String.valueOf(nextId++), appName, businessId, userId, textContent,
                LocalDateTime.now().withNano(0), List.of());
        comments.add(c);
        return c.commentId();
    }

    public synchronized Comment comment(String commentId) {
        return comments.stream().filter(c -> c.commentId().equals(commentId)).findFirst().orElse(null);
    }

    /** The comments on one object, newest first. */
    public synchronized List<Comment> list(String appName, String businessId) {
        List<Comment> list = new ArrayList<>(comments.stream()
                .filter(c -> c.appName().equals(appName) && c.businessId().equals(businessId)).toList());
        Collections.reverse(list);
        return list;
    }

    synchronized Comment require(String commentId) {
        Comment c = comment(commentId);
        if (c == null) {
            throw new HttpError(404, "评论不存在");
        }
        return c;
    }

    /** Deletes the user's own comment; 404 unknown, 403 someone else's. */
    synchronized void delete(String userId, String commentId) {
        Comment c = require(commentId);
        if (!c.userId().equals(userId)) {
            throw new HttpError(403, "只能删除自己的评论");
        }
        comments.remove(c);
    }

    /** Likes (or unlikes) a comment for the user; 409 when it already is (isn't) liked. */
    synchronized void like(String userId, String commentId, boolean like) {
        Comment c = require(commentId);
        if (c.likedBy().contains(userId) == like) {
            throw new HttpError(409, like ? "已经点过赞了" : "还没有点赞");
        }
        List<String> likedBy = new ArrayList<>(c.likedBy());
        if (like) {
            likedBy.add(userId);
        } else {
            likedBy.remove(userId);
        }
        comments.set(comments.indexOf(c), new Comment(c.commentId(), c.appName(), c.businessId(), c.userId(),
                c.textContent(), c.createdAt(), List.copyOf(likedBy)));
    }

    /** Drops the comments on a deleted object. */
    synchronized void removeBusiness(String appName, String businessId) {
        comments.removeIf(c -> c.appName().equals(appName) && Objects.equals(c.businessId(), businessId));
    }
}
