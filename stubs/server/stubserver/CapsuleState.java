// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Capsules, the copywriting items of the explore screen, and the capsule groups (seeded: the app
 * can't make them). A capsule is sealed until its reveal date (LocalDate.now() before revealDate).
 */
public final class CapsuleState {
    /** AccessPermission values of the app's model/capsule/AccessPermission. */
    public static final List<String> PERMISSIONS = List.of("Key", "Self", "All", "Specified");
    public static final int MAX_TAGS = 10;

    /** The app's CapsuleStamp; one stamp for every capsule (the app has no way to choose one). */
    public record Stamp(String stampId, String subject, String imageUrl) {
    }

    /** The app's CapsuleGroup (on a capsule) and CapsuleGroupListItem (GET /capsule/group). */
    public record Group(String groupId, String subject, String icon) {
    }

    public record GroupItem(String groupId, String subject, String description, List<String> tagList) {
    }

    /** The app's CopywritingListItem; businessId is the capsule key it opens. */
    public record Copywriting(String copyId, String subject, String summary, String businessId) {
    }

    /** A stored capsule; imageUrl is "" without an image. */
    public record Capsule(String capsuleKey, String ownerId, String fromName, String fromPhoneNumber,
                          String fromEMail, String toName, String toPhoneNumber, String toEMail,
                          String textContent, String imageUrl, LocalDate revealDate, String accessPermission,
                          List<String> tags, int readCount, LocalDateTime createdAt) {
        Capsule with(List<String> tags, int readCount) {
            return new Capsule(capsuleKey, ownerId, fromName, fromPhoneNumber, fromEMail, toName, toPhoneNumber, toEMail,
                    textContent, imageUrl, revealDate, accessPermission, List.copyOf(tags), readCount, createdAt);
        }

        public boolean isOpen() {
            return !LocalDate.now().isBefore(revealDate);
        }

        /**
         * Key and All: anyone who has the key; Self: the owner only; Specified: the owner and the
         * logged-in user whose phone number is the recipient's.
         */
        public boolean visibleTo(String userId, String phoneNumber) {
            if (ownerId.equals(userId)) {
                return true;
            }
            return switch (accessPermission) {
                case "Key", "All" -> true;
                case "Specified" -> userId != null && !toPhoneNumber.isEmpty() && toPhoneNumber.equals(phoneNumber);
                default -> false;
            };
        }
    }

    public static final Stamp STAMP = new Stamp("1", "时光邮票", "");
    /** The test capsule that the capsule tab's banner opens (view/home/CapsuleFragment). */
    public static final String TEST_KEY = "0000-0000-0000-0000-0000";

    private final Map<String, Capsule> capsules = new LinkedHashMap<>();
    private final List<Copywriting> copywriting = new ArrayList<>();
    private final List<GroupItem> groups = List.of(
            new GroupItem("1", "日常", "生活里的点点滴滴", List.of("生活", "日常", "心情")),
            new GroupItem("2", "成长", "学习与工作的足迹", List.of("学习", "工作", "目标")),
            new GroupItem("3", "情感", "写给重要的人", List.of("家人", "朋友", "爱情")));
    private final SecureRandom random = new SecureRandom();
    private int nextCopyId = 1;

    /** Starts with the test capsule: opened, owned by no user, seen by anyone with its key. */
    public CapsuleState() {
        capsules.put(TEST_KEY, new Capsule(TEST_KEY, "", "时光胶囊", "", "", "你", "", "", "这是一颗测试时光胶囊。"
                + "输入时光密钥，就能打开写给未来的信。", "", LocalDate.of(2024, 1, 1), "Key", List.of(), 0,
                LocalDateTime.of(2024, 1, 1, 0, 0)));
    }

    // ---- for tests (and the routes) ----

    /** Makes a capsule directly (any reveal date, also a past one); returns its key. */
    public synchronized String create(String ownerId, String fromName, String fromPhoneNumber, String fromEMail,
                                      String toName, String toPhoneNumber, String toEMail, String textContent,
                                      String imageUrl, LocalDate revealDate, String accessPermission) {
        if (!PERMISSIONS.contains(accessPermission)) {
            throw new IllegalArgumentException("unknown access permission " + accessPermission);
        }
        String key;
        do {
            key = String.format("%04d-%04d-%04d-%04d-%04d", random.nextInt(10_000), random.nextInt(10_000),
                    random.nextInt(10_000), random.nextInt(10_000), random.nextInt(10_000));
        } while (capsules.containsKey(key));
        capsules.put(key, new Capsule(key, ownerId, fromName, fromPhoneNumber, fromEMail, toName, toPhoneNumber,
                toEMail, textContent, imageUrl, revealDate, accessPermission, List.of(), 0,
                LocalDateTime.now().withNano(0)));
        return key;
    }

    /** A short capsule "to myself" from the owner. */
    public String create(String ownerId, String textContent, LocalDate revealDate, String accessPermission) {
        return create(ownerId, "我", "", "", "自己", "", "", textContent, "", revealDate, accessPermission);
    }

    public synchronized Capsule capsule(String capsuleKey) {
        return capsules.get(capsuleKey);
    }

    /** Every stored capsule, oldest first. */
    public synchronized List<Capsule> all() {
        return new ArrayList<>(capsules.values());
    }

    /** Adds an item to GET /copywriting; returns its id. */
    public synchronized String addCopywriting(String subject, String summary, String capsuleKey) {
        Copywriting c = new Copywriting(String.valueOf(nextCopyId++), subject, summary, capsuleKey);
        copywriting.add(c);
        return c.copyId();
    }

    public List<GroupItem> groups() {
        return groups;
    }

    /** The group a capsule is shown in: the first whose tag list shares a tag with it, else the first. */
    public Group group(Capsule capsule) {
        GroupItem g = groups.stream().filter(x -> x.tagList().stream().anyMatch(capsule.tags()::contains))
                .findFirst().orElse(groups.get(0));
        return new Group(g.groupId(), g.subject(), "");
    }

    // ---- used by the routes ----

    /** The capsule if that viewer (userId null = anonymous) may see it; 404, or 401/403 by its permission. */
    synchronized Capsule requireVisible(String capsuleKey, String userId, String phoneNumber) {
        Capsule c = capsules.get(capsuleKey);
        if (c == null) {
            throw new HttpError(404, "时间胶囊不存在");
        }
        if (!c.visibleTo(userId, phoneNumber)) {
            throw userId == null ? new HttpError(401, "请先登录") : new HttpError(403, "你没有权限查看这个时间胶囊");
        }
        return c;
    }

    /** The user's own capsule; 404 when unknown, 403 when someone else's. */
    synchronized Capsule requireOwn(String capsuleKey, String userId) {
        Capsule c = capsules.get(capsuleKey);
        if (c == null) {
            throw new HttpError(404, "时间胶囊不存在");
        }
        if (!c.ownerId().equals(userId)) {
            throw new HttpError(403, "只能操作自己的时间胶囊");
        }
        return c;
    }

    /** Counts one read of an opened capsule; returns it as now stored. */
    synchronized Capsule recordRead(String capsuleKey) {
        return capsules.computeIfPresent(capsuleKey, (k, c) -> c.with(c.tags(), c.readCount() + 1));
    }

    synchronized void setTags(String capsuleKey, List<String> tags) {
        capsules.computeIfPresent(capsuleKey, (k, c) -> c.with(tags, c.readCount()));
    }

    public synchronized void delete(String capsuleKey) {
        capsules.remove(capsuleKey);
    }

    /** The owner's capsules, newest first: state sealed, unsealed or None (all); q matches names, key or tags. */
    synchronized List<Capsule> mine(String ownerId, String state, String q) {
        return newestFirst().stream()
                .filter(c -> c.ownerId().equals(ownerId))
                .filter(c -> state.equals("None") || c.isOpen() == state.equals("unsealed"))
                .filter(c -> q.isEmpty() || c.fromName().contains(q) || c.toName().contains(q)
                        || c.capsuleKey().contains(q) || c.tags().stream().anyMatch(t -> t.contains(q)))
                .toList();
    }

    /** Capsules everyone may see (All), newest first. */
    synchronized List<Capsule> publicCapsules() {
        return newestFirst().stream().filter(c -> c.accessPermission().equals("All")).toList();
    }

    synchronized List<Copywriting> copywriting() {
        return new ArrayList<>(copywriting);
    }

    private List<Capsule> newestFirst() {
        List<Capsule> list = new ArrayList<>(capsules.values());
        Collections.reverse(list);
        return list;
    }
}
