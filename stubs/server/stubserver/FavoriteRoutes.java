// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

/**
 * /favorite* (FavoriteRepository). Every call needs a known token. A favourite's tags also go into
 * the user's tag vocabulary (GET /account/tag).
 */
final class FavoriteRoutes {
    /** The app's FavoriteListItem. */
    record Item(String id, List<String> tags, String capsuleKey, String fromName, String toName,
                LocalDateTime createdAt, LocalDate revealDate, LocalDateTime favoriteTime) {
    }

    private final FavoriteState favorites;
    private final CapsuleState capsules;
    private final AccountState accounts;

    FavoriteRoutes(FavoriteState favorites, CapsuleState capsules, AccountState accounts) {
        this.favorites = favorites;
        this.capsules = capsules;
        this.accounts = accounts;
    }

    void register(Router router) {
        // q matches the names, the capsule key or a tag.
        router.get("/favorite", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String q = CapsuleRoutes.keyword(req);
            List<Item> items = favorites.list(userId).stream().map(this::item).filter(Objects::nonNull)
                    .filter(i -> q.isEmpty() || i.fromName().contains(q) || i.toName().contains(q)
                            || i.capsuleKey().contains(q) || i.tags().stream().anyMatch(t -> t.contains(q)))
                    .toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 5),
                    q.isEmpty() ? "还没有收藏" : "没有找到相关的收藏");
        });

        router.patch("/favorite/{favoriteId}/tag", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            List<String> tags = CapsuleRoutes.tags(req);
            favorites.setTags(userId, req.param("favoriteId"), tags);
            accounts.addTags(userId, tags);
            return Response.message("标签已更新");
        });

        router.delete("/favorite/{favoriteId}", req -> {
            favorites.delete(accounts.requireUser(req.bearerToken()), req.param("favoriteId"));
            return Response.message("已取消收藏");
        });

        router.post("/favorite", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String key = req.str("CapsuleKey");
            if (key == null || key.trim().isEmpty()) {
                throw new HttpError(400, "时光密钥不能为空");
            }
            favorites.add(userId, CapsuleRoutes.visible(capsules, accounts, key.trim(), userId).capsuleKey());
            return Response.message("已收藏");
        });
    }

    /** The list item, or null if the capsule was deleted meanwhile. */
    private Item item(FavoriteState.Favorite f) {
        CapsuleState.Capsule c = capsules.capsule(f.capsuleKey());
        return c == null ? null : new Item(f.id(), f.tags(), f.capsuleKey(), c.fromName(), c.toName(), c.createdAt(), c.revealDate(),
                f.favoriteTime());
    }
}
