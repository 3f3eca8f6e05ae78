// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.List;

/**
 * /{appName}/{businessId}/comment and /comment/* (CommentRepository). The app comments only on
 * capsules (appName "capsule"); the caller must be logged in and allowed to see the capsule. A
 * comment on someone else's capsule notifies its owner.
 */
final class CommentRoutes {
    static final String CAPSULE = "capsule";

    /** The app's CommentListItem and its User. */
    record User(String avatarUrl, String nickName) {
    }

    record Item(String commentId, User user, String textContent, LocalDateTime createdAt, int likeCount,
                boolean owner, boolean liked) {
    }

    private final CommentState comments;
    private final CapsuleState capsules;
    private final SupportState support;
    private final NotificationState notifications;
    private final AccountState accounts;

    CommentRoutes(CommentState comments, CapsuleState capsules, SupportState support, NotificationState notifications,
                  AccountState accounts) {
        this.comments = comments;
        this.capsules = capsules;
        this.support = support;
        this.notifications = notifications;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("/{appName}/{businessId}/comment", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String key = capsule(req, userId).capsuleKey();
            List<Item> items = comments.list(CAPSULE, key).stream().map(c -> item(c, userId)).toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 10), "还没有评论，快来抢沙发吧");
        });

        router.post("/{appName}/{businessId}/comment", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            CapsuleState.Capsule c = capsule(req, userId);
            String text = req.str("textContent");
            if (text == null || text.trim().isEmpty()) {
                throw new HttpError(400, "评论内容不能为空");
            }
            comments.add(userId, CAPSULE, c.capsuleKey(), text.trim());
            if (!c.ownerId().equals(userId)) {
                notifications.add(c.ownerId(), "Comment", "Capsule", c.capsuleKey(),
                        accounts.profile(userId).nickName() + " 评论了你的时间胶囊", text.trim());
            }
            return Response.message("评论成功");
        });

        router.delete("/comment/{commentId}", req -> {
            comments.delete(accounts.requireUser(req.bearerToken()), req.param("commentId"));
            return Response.message("评论已删除");
        });

        // Filed as a support ticket of the reporter, with the comment id as its business id.
        router.post("/comment/{commentId}/report", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String commentId = comments.require(req.param("commentId")).commentId();
            String supportId = SupportRoutes.file(support, accounts, req, userId, commentId);
            return Response.details("举报已提交，我们会尽快处理", SupportRoutes.item(support.ticket(supportId)));
        });

        router.post("/comment/{commentId}/like", req -> {
            comments.like(accounts.requireUser(req.bearerToken()), req.param("commentId"), true);
            return Response.message("已点赞");
        });
        router.delete("/comment/{commentId}/like", req -> {
            comments.like(accounts.requireUser(req.bearerToken()), req.param("commentId"), false);
            return Response.message("已取消点赞");
        });
    }

    /** The capsule commented on; 404 for an app other than "capsule", else as CapsuleRoutes.visible. */
    private CapsuleState.Capsule capsule(Request req, String userId) {
        if (!CAPSULE.equals(req.param("appName"))) {
            throw new HttpError(404, "评论对象不存在");
        }
        return CapsuleRoutes.visible(capsules, accounts, req.param("businessId"), userId);
    }

    private Item item(CommentState.Comment c, String userId) {
        AccountState.Profile author = accounts.profile(c.userId());
        return new Item(c.commentId(), new User(author.avatarUrl(), author.nickName()), c.textContent(), c.createdAt(),
                c.likedBy().size(), c.userId().equals(userId), c.likedBy().contains(userId));
    }
}
