// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Support tickets and their conversations; reports of capsules and comments are tickets too. No
 * staff console exists: a test answers with staffReply(...) and pins FAQ tickets with pin(...).
 * A reply by staff notifies the ticket's owner.
 */
public final class SupportState {
    /** Statuses of the app's SupportListItem. */
    public static final String NEW = "New", IN_PROGRESS = "InProgress", COMPLETED = "Completed", CANCELLED = "Cancelled";
    public static final String STAFF_NAME = "客服";
    /** The owner of a ticket filed without logging in. */
    public static final String ANONYMOUS = "";

    /** The app's SupportConversationListItem. */
    public record Conversation(String conversationId, String createdByName, String textContent, LocalDateTime createdAt) {
    }

    /** The app's SupportDetails (SupportListItem: the same without updatedAt), plus what was filed with it. */
    public record Ticket(String supportId, String title, String status, LocalDateTime createdAt, LocalDateTime updatedAt,
                         String userId, String contactMethod, String contactValue, int businessType, String businessId,
                         boolean pinned) {
        /** The ticket in that status, updated now. */
        Ticket with(String status) {
            return new Ticket(supportId, title, status, createdAt, LocalDateTime.now().withNano(0), userId,
                    contactMethod, contactValue, businessType, businessId, pinned);
        }
    }

    private final NotificationState notifications;
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<String, List<Conversation>> conversations = new LinkedHashMap<>();
    private int nextId = 1;
    private int nextConversationId = 1;

    SupportState(NotificationState notifications) {
        this.notifications = notifications;
    }

    // ---- for tests (and the routes) ----

    /** Files a ticket; its text is the first message, under the author's name. Returns its id. */
    public synchronized String create(String userId, String authorName, String title, String textContent,
                                      String contactMethod, String contactValue, int businessType, String businessId) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Ticket t = new Ticket(String.valueOf(nextId++), title, NEW, now, now, userId, contactMethod, contactValue,
                businessType, businessId, false);
        tickets.put(t.supportId(), t);
        conversations.put(t.supportId(), new ArrayList<>());
        addMessage(t.supportId(), authorName, textContent);
        return t.supportId();
    }

    public synchronized Ticket ticket(String supportId) {
        return tickets.get(supportId);
    }

    /** The ticket's messages, oldest first. */
    public synchronized List<Conversation> conversations(String supportId) {
        return new ArrayList<>(conversations.getOrDefault(supportId, List.of()));
    }

    /** Shows (or hides) the ticket in the FAQ list (GET /support/pinned), readable by every user. */
    public synchronized void pin(String supportId, boolean pinned) {
        Ticket t = existing(supportId);
        tickets.put(supportId, new Ticket(supportId, t.title(), t.status(), t.createdAt(), t.updatedAt(), t.userId(),
                t.contactMethod(), t.contactValue(), t.businessType(), t.businessId(), pinned));
    }

    /** A reply by staff: a New ticket goes InProgress, and its owner gets a notification. */
    public String staffReply(String supportId, String textContent) {
        Ticket t;
        Conversation c;
        synchronized (this) {
            t = existing(supportId);
            c = addMessage(supportId, STAFF_NAME, textContent);
            tickets.put(supportId, t.with(t.status().equals(NEW) ? IN_PROGRESS : t.status()));
        }
        notifications.add(t.userId(), "System", "Support", supportId, "客服回复了你的工单：" + t.title(), textContent);
        return c.conversationId();
    }

    /** Every ticket with that business id (the reports of a capsule or comment), oldest first. */
    public synchronized List<Ticket> byBusinessId(String businessId) {
        return tickets.values().stream().filter(t -> t.businessId().equals(businessId)).toList();
    }

    // ---- used by the routes ----

    /** The user's tickets, oldest first (the app appends a new one at the end). */
    synchronized List<Ticket> mine(String userId) {
        return tickets.values().stream().filter(t -> t.userId().equals(userId)).toList();
    }

    synchronized List<Ticket> pinned() {
        return tickets.values().stream().filter(Ticket::pinned).toList();
    }

    /** A ticket the user (null: not logged in) may read: their own, a pinned or an anonymous one; 404 otherwise. */
    synchronized Ticket requireReadable(String userId, String supportId) {
        Ticket t = tickets.get(supportId);
        if (t == null || !(t.userId().equals(userId) || t.pinned() || t.userId().equals(ANONYMOUS))) {
            throw new HttpError(404, "工单不存在");
        }
        return t;
    }

    /** The user's own ticket; 404 unknown, 403 someone else's. */
    synchronized Ticket requireOwn(String userId, String supportId) {
        Ticket t = requireReadable(userId, supportId);
        if (!t.userId().equals(userId)) {
            throw new HttpError(403, "只能操作自己的工单");
        }
        return t;
    }

    synchronized Conversation post(String userId, String supportId, String authorName, String textContent) {
        Ticket t = requireOwn(userId, supportId);
        requireOpen(t);
        Conversation c = addMessage(supportId, authorName, textContent);
        tickets.put(supportId, t.with(t.status()));
        return c;
    }

    synchronized void terminate(String userId, String supportId) {
        Ticket t = requireOwn(userId, supportId);
        requireOpen(t);
        tickets.put(supportId, t.with(COMPLETED));
    }

    synchronized void delete(String userId, String supportId) {
        requireOwn(userId, supportId);
        tickets.remove(supportId);
        conversations.remove(supportId);
    }

    private static void requireOpen(Ticket t) {
        if (t.status().equals(COMPLETED) || t.status().equals(CANCELLED)) {
            throw new HttpError(409, "工单已结束");
        }
    }

    private Ticket existing(String supportId) {
        Ticket t = tickets.get(supportId);
        if (t == null) {
            throw new IllegalArgumentException("no ticket " + supportId);
        }
        return t;
    }

    private Conversation addMessage(String supportId, String authorName, String textContent) {
        Conversation c = new Conversation(String.valueOf(nextConversationId++), authorName, textContent,
                LocalDateTime.now().withNano(0));
        conversations.get(supportId).add(c);
        return c;
    }
}
