// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Accounts, passwords, issued tokens, SMS codes, account-deletion requests and each user's tag
 * vocabulary. The SMS service can't be had: a code is kept here instead of being sent, and a test
 * reads it with lastSmsCode(phone).
 */
public final class AccountState {
    /** What the app sends and expects for "no birthday". */
    public static final String NO_BIRTHDAY = "0001-01-01";
    /** CodeScene values of the app's model/CodeScene. */
    public static final int REGISTER = 1, LOGIN = 2, RESET_PASSWORD = 3, CHANGE_PHONE_NUMBER = 4, DELETE_ACCOUNT = 5;
    private static final Duration CODE_LIFETIME = Duration.ofMinutes(10);

    /** The fields of the app's UserProfileModel, plus the user id; version changes on every profile update. */
    public record Profile(String userId, String userName, String nickName, String sex, String birthday,
                          String phoneNumber, String eMail, String avatarUrl, String timeImprints,
                          String timePostage, boolean isPromotion, boolean isSplashAd, String version) {
    }

    /** The app's DeleteAccountProgressModel; reviewStatus is Reviewing, Rejected or Approved. */
    public record Deletion(LocalDateTime applyTime, String reviewStatus, String reviewComment, LocalDateTime reviewedAt) {
    }

    private record SmsCode(String code, Instant sentAt) {
    }

    /** Mutable account; changed only under the state's lock (see update). */
    static final class User {
        final String id;
        String userName;
        String nickName;
        String password;
        String phoneNumber;
        String sex = "保密";
        String birthday = NO_BIRTHDAY;
        String avatarUrl = "";
        boolean promotion = true;
        boolean splashAd = true;
        boolean closed;
        int version = 1;
        Deletion deletion;
        final Set<String> tags = new LinkedHashSet<>();

        User(String id) {
            this.id = id;
        }

        Profile profile() {
            return new Profile(id, userName, nickName, sex, birthday, phoneNumber, "", avatarUrl, "0", "0",
                    promotion, splashAd, String.valueOf(version));
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> user id
    private final Map<String, SmsCode> codes = new HashMap<>();      // phone + "#" + scene -> code
    private final Map<String, String> lastCodes = new HashMap<>();   // phone -> last code sent
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1001;
    private Duration smsInterval = Duration.ofSeconds(60);

    // ---- for tests (and later areas) ----

    /** Makes an account directly, without an SMS code; returns its user id. */
    public synchronized String createUser(String phoneNumber, String password, String nickName) {
        if (byPhone(phoneNumber) != null) {
            throw new IllegalArgumentException("phone number already registered: " + phoneNumber);
        }
        User u = new User(String.valueOf(nextId++));
        u.userName = "u" + u.id;
        u.nickName = nickName;
        u.password = password;
        u.phoneNumber = phoneNumber;
        users.put(u.id, u);
        return u.id;
    }

    /** Logs a user in without HTTP: a new token for that user. */
    public synchronized String issueToken(String userId) {
        User u = users.get(userId);
        if (u == null || u.closed) {
            throw new IllegalArgumentException("no open account " + userId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The code last "sent" to that phone (any scene), or null. */
    public synchronized String lastSmsCode(String phoneNumber) {
        return lastCodes.get(phoneNumber);
    }

    /** Minimum time between two codes for the same phone and scene (60 s, as the app's countdown). */
    public synchronized void setSmsInterval(Duration interval) {
        smsInterval = interval;
    }

    public synchronized String userIdByPhone(String phoneNumber) {
        User u = byPhone(phoneNumber);
        return u == null ? null : u.id;
    }

    public synchronized Profile profile(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.profile();
    }

    public synchronized boolean isTokenValid(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** How many tokens (sessions) the user holds: each login or registration issues one. */
    public synchronized int sessionCount(String userId) {
        return (int) tokens.values().stream().filter(userId::equals).count();
    }

    /** The user id the token belongs to, or null. */
    public synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Like userIdForToken, but a 401 for an unknown or missing token. */
    public String requireUser(String token) {
        String userId = userIdForToken(token);
        if (userId == null) {
            throw new HttpError(401, "登录已过期，请重新登录");
        }
        return userId;
    }

    public synchronized Deletion deletion(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.deletion;
    }

    /**
     * Reviews a pending deletion request. Rejected: the app shows the comment and the user may apply
     * again. Approved: the account is closed, its tokens revoked, its phone number free again.
     */
    public synchronized void reviewDeletion(String userId, boolean approve, String comment) {
        User u = users.get(userId);
        if (u == null || u.deletion == null || !"Reviewing".equals(u.deletion.reviewStatus())) {
            throw new IllegalStateException("no deletion request under review for " + userId);
        }
        u.deletion = new Deletion(u.deletion.applyTime(), approve ? "Approved" : "Rejected", comment, now());
        if (approve) {
            u.closed = true;
            tokens.values().removeIf(userId::equals);
        }
    }

    /** Adds to a user's tag vocabulary (GET /account/tag); for the areas that tag things. */
    public synchronized void addTags(String userId, Collection<String> tags) {
        User u = users.get(userId);
        if (u != null) {
            tags.stream().map(String::trim).filter(t -> !t.isEmpty()).forEach(u.tags::add);
        }
    }

    public synchronized List<String> tags(String userId) {
        User u = users.get(userId);
        return u == null ? List.of() : new ArrayList<>(u.tags);
    }

    // ---- used by the routes ----

    /** The profile of the account whose user name or phone number and password match; 400/403 otherwise. */
    synchronized Profile checkPassword(String account, String password) {
        User u = users.values().stream()
                .filter(x -> account.equals(x.phoneNumber) || account.equalsIgnoreCase(x.userName))
                .filter(x -> password.equals(x.password))
                .min(Comparator.comparing((User x) -> x.closed)) // an open account before a closed one
                .orElse(null);
        if (u == null) {
            throw new HttpError(400, "用户名或密码错误");
        }
        if (u.closed) {
            throw new HttpError(403, "该账号已注销");
        }
        return u.profile();
    }

    /** Keeps a new code for that phone and scene (the stand-in for sending it); 400/404/429 as the rules say. */
    synchronized void sendSmsCode(int scene, String phoneNumber, String userId) {
        User owner = byPhone(phoneNumber);
        switch (scene) {
            case REGISTER -> {
                if (owner != null) throw new HttpError(400, "该手机号已注册");
            }
            case CHANGE_PHONE_NUMBER -> {
                if (userId == null) throw new HttpError(401, "登录已过期，请重新登录");
                if (owner != null) throw new HttpError(400, owner.id.equals(userId) ? "新手机号不能与当前手机号相同" : "该手机号已被其他账号绑定");
            }
            case LOGIN, RESET_PASSWORD, DELETE_ACCOUNT -> {
                if (owner == null) throw new HttpError(404, "该手机号未注册");
            }
            default -> throw new HttpError(400, "验证码场景无效");
        }
        String key = phoneNumber + "#" + scene;
        SmsCode previous = codes.get(key);
        if (previous != null && previous.sentAt().plus(smsInterval).isAfter(Instant.now())) {
            throw new HttpError(429, "验证码发送过于频繁，请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new SmsCode(code, Instant.now()));
        lastCodes.put(phoneNumber, code);
    }

    synchronized Profile register(String nickName, String password, String phoneNumber, String code) {
        if (byPhone(phoneNumber) != null) {
            throw new HttpError(400, "该手机号已注册");
        }
        consumeCode(phoneNumber, REGISTER, code);
        return users.get(createUser(phoneNumber, password, nickName)).profile();
    }

    /** Sets a new password after an SMS check; every session of the account ends. */
    synchronized void resetPassword(String phoneNumber, String code, String password) {
        User u = byPhone(phoneNumber);
        if (u == null) {
            throw new HttpError(404, "该手机号未注册");
        }
        consumeCode(phoneNumber, RESET_PASSWORD, code);
        u.password = password;
        tokens.values().removeIf(u.id::equals);
    }

    /** Sets a new password for a logged-in user; every session ends (the app logs out locally). */
    synchronized void changePassword(String userId, String password) {
        User u = users.get(userId);
        if (password.equals(u.password)) {
            throw new HttpError(400, "新密码不能与旧密码相同");
        }
        u.password = password;
        tokens.values().removeIf(userId::equals);
    }

    synchronized boolean revokeToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    /** Applies a profile change under the lock and moves the version on; returns the new profile. */
    synchronized Profile update(String userId, Consumer<User> change) {
        User u = users.get(userId);
        change.accept(u);
        u.version++;
        return u.profile();
    }

    synchronized boolean userNameTaken(String userName, String exceptUserId) {
        return users.values().stream().anyMatch(u -> !u.closed && !u.id.equals(exceptUserId) && userName.equalsIgnoreCase(u.userName));
    }

    /** Checks and uses up the code sent for this phone and scene; 400 when wrong or expired. */
    synchronized void consumeCode(String phoneNumber, int scene, String code) {
        SmsCode sent = codes.get(phoneNumber + "#" + scene);
        if (sent == null || code == null || !sent.code().equals(code.trim())
                || sent.sentAt().plus(CODE_LIFETIME).isBefore(Instant.now())) {
            throw new HttpError(400, "验证码错误或已过期");
        }
        codes.remove(phoneNumber + "#" + scene);
    }

    synchronized Deletion applyDeletion(String userId) {
        User u = users.get(userId);
        if (u.deletion != null && "Reviewing".equals(u.deletion.reviewStatus())) {
            throw new HttpError(400, "注销申请正在审核中，请勿重复提交");
        }
        u.deletion = new Deletion(now(), "Reviewing", null, null);
        return u.deletion;
    }

    synchronized void revokeDeletion(String userId) {
        User u = users.get(userId);
        if (u.deletion == null) {
            throw new HttpError(400, "没有注销申请");
        }
        u.deletion = null;
    }

    private User byPhone(String phoneNumber) {
        return users.values().stream().filter(u -> !u.closed && u.phoneNumber.equals(phoneNumber)).findFirst().orElse(null);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }
}
