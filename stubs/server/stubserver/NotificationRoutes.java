// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.util.List;

/**
 * /notification* (NotificationRepository). The count is a bare integer body (the app runs
 * Integer.parseInt on it); marking read is a GET.
 */
final class NotificationRoutes {
    private static final List<String> STATES = List.of("all", "unread", "read");

    private final NotificationState notifications;
    private final AccountState accounts;

    NotificationRoutes(NotificationState notifications, AccountState accounts) {
        this.notifications = notifications;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("/notification/count", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            return Response.text(200, String.valueOf(notifications.list(userId, state(req)).size()));
        });

        router.get("/notification", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            List<?> items = notifications.list(userId, state(req)).stream().map(Json::tree).toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 10), "暂无通知");
        });

        router.get("/notification/{id}/read", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            if (!notifications.markRead(userId, req.param("id"))) {
                throw new HttpError(404, "通知不存在");
            }
            return Response.message("已读");
        });

        router.delete("/notification/{id}", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            if (!notifications.delete(userId, req.param("id"))) {
                throw new HttpError(404, "通知不存在");
            }
            return Response.message("通知已删除");
        });
    }

    private static String state(Request req) {
        String state = req.query("state");
        if (state == null || state.isEmpty()) {
            return "all";
        }
        if (!STATES.contains(state)) {
            throw new HttpError(400, "state 只能是 all、unread 或 read");
        }
        return state;
    }
}
