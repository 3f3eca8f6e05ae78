// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each user's notifications, newest first. Other areas add them with add(...). */
public final class NotificationState {
    /**
     * The app's NotificationListItem. notificationType: Like, Comment, Collect (anything else shows
     * as a system notice); businessType: Capsule or Support (opens businessId), else nothing.
     */
    public record Notification(String notificationId, String notificationType, String businessType,
                               String businessId, String subject, String description, boolean isRead,
                               LocalDateTime createdAt) {
    }

    private final Map<String, List<Notification>> byUser = new HashMap<>();
    private int nextId = 1;

    /** Adds an unread notification for the user; returns its id. */
    public synchronized String add(String userId, String notificationType, String businessType, String businessId,
                                   String subject, String description) {
        Notification n = new Notification(String.valueOf(nextId++), notificationType, businessType, businessId,
                subject, description, false, LocalDateTime.now().withNano(0));
        byUser.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, n);
        return n.notificationId();
    }

    /** All of the user's notifications, newest first. */
    public synchronized List<Notification> list(String userId) {
        return new ArrayList<>(byUser.getOrDefault(userId, List.of()));
    }

    /** The user's notifications in a state: "all", "unread" or "read". */
    synchronized List<Notification> list(String userId, String state) {
        return list(userId).stream()
                .filter(n -> state.equals("all") || n.isRead() == state.equals("read"))
                .toList();
    }

    /** Marks the user's notification read; false if the user has none with that id. */
    synchronized boolean markRead(String userId, String notificationId) {
        List<Notification> list = byUser.getOrDefault(userId, List.of());
        for (int i = 0; i < list.size(); i++) {
            Notification n = list.get(i);
            if (n.notificationId().equals(notificationId)) {
                list.set(i, new Notification(n.notificationId(), n.notificationType(), n.businessType(),
                        n.businessId(), n.subject(), n.description(), true, n.createdAt()));
                return true;
            }
        }
        return false;
    }

    /** Deletes the user's notification; false if the user has none with that id. */
    synchronized boolean delete(String userId, String notificationId) {
        return byUser.getOrDefault(userId, new ArrayList<>()).removeIf(n -> n.notificationId().equals(notificationId));
    }
}
