// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.List;

/**
 * /support* (SupportRepository). A user reads their own tickets and the pinned ones, and writes
 * only to their own while it is open. Without a known token one can still file a ticket and read
 * it (not write to it) by its number: the app tells a logged-out user to keep that number.
 */
final class SupportRoutes {
    /** The app's SupportListItem and SupportDetails. */
    record Item(String supportId, String title, String status, LocalDateTime createdAt) {
    }

    record Details(String supportId, String title, String status, LocalDateTime createdAt, LocalDateTime updatedAt) {
    }

    private final SupportState support;
    private final AccountState accounts;

    SupportRoutes(SupportState support, AccountState accounts) {
        this.support = support;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("/support", req -> {
            List<Item> items = support.mine(accounts.requireUser(req.bearerToken())).stream().map(SupportRoutes::item).toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 10), "还没有工单");
        });

        router.get("/support/pinned", req -> {
            List<Item> items = support.pinned().stream().map(SupportRoutes::item).toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 10), "暂无常见问题");
        });

        router.get("/support/{supportId}", req -> {
            SupportState.Ticket t = support.requireReadable(accounts.userIdForToken(req.bearerToken()), req.param("supportId"));
            return Response.details("ok", new Details(t.supportId(), t.title(), t.status(), t.createdAt(), t.updatedAt()));
        });

        router.get("/support/{supportId}/conversations", req -> {
            String supportId = support.requireReadable(accounts.userIdForToken(req.bearerToken()), req.param("supportId")).supportId();
            return Response.page(support.conversations(supportId), req.queryInt("page", 1), req.queryInt("pageSize", 10),
                    "暂无消息");
        });

        router.post("/support", req -> {
            String userId = accounts.userIdForToken(req.bearerToken());
            String businessId = req.str("businessId");
            String supportId = file(support, accounts, req, userId == null ? SupportState.ANONYMOUS : userId,
                    businessId == null ? "" : businessId);
            return Response.details("工单已提交", item(support.ticket(supportId)));
        });

        router.post("/support/{supportId}/conversation", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String text = req.str("TextContent");
            if (text == null || text.trim().isEmpty()) {
                throw new HttpError(400, "消息内容不能为空");
            }
            SupportState.Conversation c = support.post(userId, req.param("supportId"),
                    accounts.profile(userId).nickName(), text.trim());
            return Response.details("发送成功", c);
        });

        // The app sends {"Status": "Completed"}: the user ends the ticket.
        router.patch("/support/{supportId}/terminate", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            if (!SupportState.COMPLETED.equals(req.str("Status"))) {
                throw new HttpError(400, "Status 只能是 Completed");
            }
            support.terminate(userId, req.param("supportId"));
            return Response.message("工单已结束");
        });

        router.delete("/support/{supportId}", req -> {
            support.delete(accounts.requireUser(req.bearerToken()), req.param("supportId"));
            return Response.message("工单已删除");
        });
    }

    static Item item(SupportState.Ticket t) {
        return new Item(t.supportId(), t.title(), t.status(), t.createdAt());
    }

    /**
     * Files a ticket from a SupportCreateRequest body ({title, textContent, contactMethod,
     * contactValue, businessType, businessId}; reports send the reason as title); returns its id.
     */
    static String file(SupportState support, AccountState accounts, Request req, String userId, String businessId) {
        String title = req.str("title");
        String text = req.str("textContent");
        if (title == null || title.trim().isEmpty()) {
            throw new HttpError(400, "请选择类型");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new HttpError(400, "请输入要反馈的内容");
        }
        Integer businessType = req.integer("businessType");
        String authorName = userId.equals(SupportState.ANONYMOUS) ? "访客" : accounts.profile(userId).nickName();
        return support.create(userId, authorName, title.trim(), text.trim(),
                valueOr(req.str("contactMethod")), valueOr(req.str("contactValue")),
                businessType == null ? 0 : businessType, businessId);
    }

    private static String valueOr(String value) {
        return value == null ? "" : value.trim();
    }
}
