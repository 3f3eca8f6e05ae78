// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each user's favourite capsules, made by GET /capsule/{key}/favorite or POST /favorite alike. A
 * favourite has its own id (not the capsule key) and its own tags.
 */
public final class FavoriteState {
    public record Favorite(String id, String userId, String capsuleKey, List<String> tags, LocalDateTime favoriteTime) {
    }

    private final List<Favorite> favorites = new ArrayList<>();
    private int nextId = 1;

    /** The user's favourites, newest first. */
    public synchronized List<Favorite> list(String userId) {
        List<Favorite> list = new ArrayList<>(favorites.stream().filter(f -> f.userId().equals(userId)).toList());
        Collections.reverse(list);
        return list;
    }

    public synchronized boolean isFavorite(String userId, String capsuleKey) {
        return find(userId, capsuleKey) != null;
    }

    /** Favourites the capsule for the user now; 409 if already done. */
    public Favorite add(String userId, String capsuleKey) {
        return add(userId, capsuleKey, LocalDateTime.now().withNano(0));
    }

    /** Favourites the capsule for the user at that time (any, also a past one); 409 if already done. */
    public synchronized Favorite add(String userId, String capsuleKey, LocalDateTime favoriteTime) {
        if (find(userId, capsuleKey) != null) {
            throw new HttpError(409, "已经收藏过了");
        }
        Favorite f = new Favorite(String.valueOf(nextId++), userId, capsuleKey, List.of(), favoriteTime);
        favorites.add(f);
        return f;
    }

    /** Removes the user's favourite of that capsule; 404 if there is none. */
    synchronized void removeByCapsule(String userId, String capsuleKey) {
        if (!favorites.remove(find(userId, capsuleKey))) {
            throw new HttpError(404, "还没有收藏这个时间胶囊");
        }
    }

    /** Sets the tags of the user's favourite; 404 if the user has none with that id. */
    synchronized void setTags(String userId, String favoriteId, List<String> tags) {
        Favorite f = requireOwn(userId, favoriteId);
        favorites.set(favorites.indexOf(f), new Favorite(f.id(), userId, f.capsuleKey(), List.copyOf(tags), f.favoriteTime()));
    }

    public synchronized void delete(String userId, String favoriteId) {
        favorites.remove(requireOwn(userId, favoriteId));
    }

    /** Drops every favourite of a deleted capsule. */
    synchronized void removeCapsule(String capsuleKey) {
        favorites.removeIf(f -> f.capsuleKey().equals(capsuleKey));
    }

    private Favorite requireOwn(String userId, String favoriteId) {
        return favorites.stream().filter(f -> f.id().equals(favoriteId) && f.userId().equals(userId))
                .findFirst().orElseThrow(() -> new HttpError(404, "收藏不存在"));
    }

    private Favorite find(String userId, String capsuleKey) {
        return favorites.stream().filter(f -> f.userId().equals(userId) && f.capsuleKey().equals(capsuleKey))
                .findFirst().orElse(null);
    }
}
