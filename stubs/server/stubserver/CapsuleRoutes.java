// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * /capsule*, /copywriting (CapsuleRepository) and "my capsules" (MyCapsuleRepository). Viewing a
 * capsule needs no login unless its access permission does. A capsule still sealed answers 200 with
 * its reveal date and "" as textContent and imageUrl, which the app shows as a countdown.
 */
final class CapsuleRoutes {
    private static final List<String> MY_STATES = List.of("sealed", "unsealed", "None");

    /** The app's CapsuleBasicInfo, CapsuleDetails, MyCapsuleListItem and ArchiveListItem. */
    record BasicInfo(String capsuleKey, String fromName, String toName, LocalDate revealDate, LocalDateTime createdAt) {
    }

    record Details(String capsuleKey, String fromName, String toName, LocalDateTime createdAt, LocalDate revealDate,
                   String readCount, String commentCount, boolean favorite, String textContent, String imageUrl,
                   CapsuleState.Stamp stamp) {
    }

    record MyItem(String capsuleKey, List<String> tags, String fromName, String toName, LocalDateTime createdAt,
                  LocalDate revealDate, String capsuleType, boolean isPublic, boolean isRatify,
                  CapsuleState.Group group, CapsuleState.Stamp stamp) {
    }

    record ArchiveItem(String capsuleKey, String fromName, String toName, String imageUrl, LocalDateTime createdAt,
                       LocalDate revealDate) {
    }

    private final CapsuleState capsules;
    private final FavoriteState favorites;
    private final CommentState comments;
    private final SupportState support;
    private final AccountState accounts;
    private final FileStore files;

    CapsuleRoutes(CapsuleState capsules, FavoriteState favorites, CommentState comments, SupportState support,
                  AccountState accounts, FileStore files) {
        this.capsules = capsules;
        this.favorites = favorites;
        this.comments = comments;
        this.support = support;
        this.accounts = accounts;
        this.files = files;
    }

    void register(Router router) {
        router.post("/capsule", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String text = required(req, "TextContent", "请输入文本内容");
            String fromName = required(req, "FromName", "创建人名字不能为空");
            String toName = required(req, "ToName", "留给他/她的名字不能为空");
            String fromPhone = phone(form(req, "FromPhoneNumber"));
            String toPhone = phone(form(req, "ToPhoneNumber"));
            LocalDate revealDate = revealDate(form(req, "RevealDate"));
            String permission = form(req, "AccessPermission");
            if (!CapsuleState.PERMISSIONS.contains(permission)) {
                throw new HttpError(400, "访问权限只能是 Key、Self、All 或 Specified");
            }
            if (permission.equals("Specified") && toPhone.isEmpty()) {
                throw new HttpError(400, "指定好友可见需要填写收件人手机号");
            }
            String imageUrl = image(req);
            String key = capsules.create(userId, fromName, fromPhone, form(req, "FromEMail"), toName, toPhone,
                    form(req, "ToEMail"), text, imageUrl, revealDate, permission);
            CapsuleState.Capsule c = capsules.capsule(key);
            return Response.details("时间胶囊已封存", new BasicInfo(key, c.fromName(), c.toName(), c.revealDate(), c.createdAt()));
        });

        router.get("/capsule/{capsuleKey}", req -> {
            String userId = accounts.userIdForToken(req.bearerToken());
            CapsuleState.Capsule c = visible(capsules, accounts, req.param("capsuleKey"), userId);
            if (c.isOpen()) {
                c = capsules.recordRead(c.capsuleKey());
            }
            return Response.details("ok", details(c, userId));
        });

        // A GET that favourites (the app's choice); POST /favorite does the same.
        router.get("/capsule/{capsuleKey}/favorite", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            favorites.add(userId, visible(capsules, accounts, req.param("capsuleKey"), userId).capsuleKey());
            return Response.message("已收藏");
        });
        router.delete("/capsule/{capsuleKey}/favorite", req -> {
            favorites.removeByCapsule(accounts.requireUser(req.bearerToken()), req.param("capsuleKey"));
            return Response.message("已取消收藏");
        });

        // Filed as a support ticket of the reporter, with the capsule key as its business id.
        router.post("/capsule/{capsuleKey}/report", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            CapsuleState.Capsule c = visible(capsules, accounts, req.param("capsuleKey"), userId);
            SupportRoutes.file(support, accounts, req, userId, c.capsuleKey());
            return Response.details("举报已提交，我们会尽快处理", details(c, userId));
        });

        router.get("/copywriting", req -> Response.page(capsules.copywriting(), req.queryInt("page", 1),
                req.queryInt("pageSize", 10), "暂无文案"));

        router.get("/capsule/explore", req -> {
            List<BasicInfo> all = capsules.publicCapsules().stream()
                    .map(c -> new BasicInfo(c.capsuleKey(), c.fromName(), c.toName(), c.revealDate(), c.createdAt()))
                    .toList();
            return Response.page(all, req.queryInt("page", 1), req.queryInt("pageSize", Math.max(1, all.size())),
                    "还没有公开的时间胶囊");
        });

        // Public capsules already opened, latest reveal date first.
        router.get("/capsule/archive", req -> {
            List<ArchiveItem> all = capsules.publicCapsules().stream().filter(CapsuleState.Capsule::isOpen)
                    .sorted((a, b) -> b.revealDate().compareTo(a.revealDate()))
                    .map(c -> new ArchiveItem(c.capsuleKey(), c.fromName(), c.toName(), c.imageUrl(), c.createdAt(),
                            c.revealDate()))
                    .toList();
            return Response.page(all, req.queryInt("page", 1), req.queryInt("pageSize", 10), "暂无归档的时间胶囊");
        });

        router.get("/capsule/my", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String state = req.query("state") == null || req.query("state").isEmpty() ? "None" : req.query("state");
            if (!MY_STATES.contains(state)) {
                throw new HttpError(400, "state 只能是 sealed、unsealed 或 None");
            }
            List<MyItem> items = capsules.mine(userId, state, keyword(req)).stream().map(this::myItem).toList();
            return Response.page(items, req.queryInt("page", 1), req.queryInt("pageSize", 10), "还没有时间胶囊");
        });

        router.patch("/capsule/{capsuleKey}/tag", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            List<String> tags = tags(req);
            String key = capsules.requireOwn(req.param("capsuleKey"), userId).capsuleKey();
            capsules.setTags(key, tags);
            accounts.addTags(userId, tags);
            return Response.message("标签已更新");
        });

        // Its favourites and comments go with it.
        router.delete("/capsule/{capsuleKey}", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String key = capsules.requireOwn(req.param("capsuleKey"), userId).capsuleKey();
            capsules.delete(key);
            favorites.removeCapsule(key);
            comments.removeBusiness(CommentRoutes.CAPSULE, key);
            return Response.message("时间胶囊已删除");
        });

        router.get("/capsule/group", req -> {
            List<CapsuleState.GroupItem> groups = capsules.groups();
            return Response.page(groups, req.queryInt("page", 1), req.queryInt("pageSize", Math.max(1, groups.size())),
                    "暂无分组");
        });
    }

    /** The capsule if the user (null = anonymous) may see it; 404, 401 or 403 otherwise. */
    static CapsuleState.Capsule visible(CapsuleState capsules, AccountState accounts, String capsuleKey, String userId) {
        AccountState.Profile viewer = userId == null ? null : accounts.profile(userId);
        return capsules.requireVisible(capsuleKey, userId, viewer == null ? null : viewer.phoneNumber());
    }

    /** A "Tags" array: trimmed, blanks and repeats dropped, at most CapsuleState.MAX_TAGS; 400 otherwise. */
    static List<String> tags(Request req) {
        JsonElement v = req.field("Tags");
        if (v == null || !v.isJsonArray()) {
            throw new HttpError(400, "Tags 必须是字符串数组");
        }
        Set<String> tags = new LinkedHashSet<>();
        for (JsonElement e : (JsonArray) v) {
            if (!e.isJsonPrimitive()) {
                throw new HttpError(400, "Tags 必须是字符串数组");
            }
            String tag = e.getAsString().trim();
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        if (tags.size() > CapsuleState.MAX_TAGS) {
            throw new HttpError(400, "最多只能添加" + CapsuleState.MAX_TAGS + "个标签");
        }
        return new ArrayList<>(tags);
    }

    /** The q parameter; the app may send it missing, empty or as the literal "null" for "no search". */
    static String keyword(Request req) {
        String q = req.query("q");
        return q == null || q.equals("null") ? "" : q.trim();
    }

    private Details details(CapsuleState.Capsule c, String userId) {
        boolean open = c.isOpen();
        return new Details(c.capsuleKey(), c.fromName(), c.toName(), c.createdAt(), c.revealDate(),
                String.valueOf(c.readCount()), String.valueOf(comments.list(CommentRoutes.CAPSULE, c.capsuleKey()).size()),
                userId != null && favorites.isFavorite(userId, c.capsuleKey()),
                open ? c.textContent() : "", open ? c.imageUrl() : "", CapsuleState.STAMP);
    }

    /** Self is shown as "Private"; there is no review step here, so a public capsule counts as ratified. */
    private MyItem myItem(CapsuleState.Capsule c) {
        boolean isPublic = c.accessPermission().equals("All");
        return new MyItem(c.capsuleKey(), c.tags(), c.fromName(), c.toName(), c.createdAt(), c.revealDate(),
                c.accessPermission().equals("Self") ? "Private" : "Normal", isPublic, isPublic, capsules.group(c),
                CapsuleState.STAMP);
    }

    /** The optional ImageFile part, stored and served at /files/...; "" without one. */
    private String image(Request req) {
        Request.Part file = req.part("ImageFile");
        if (file == null || file.data().length == 0) {
            return "";
        }
        String extension = AccountRoutes.extension(file.filename());
        String type = file.contentType() != null && file.contentType().startsWith("image/")
                ? file.contentType() : AccountRoutes.IMAGE_TYPES.get(extension);
        if (type == null) {
            throw new HttpError(400, "图片只支持 jpg、png、gif、webp");
        }
        return req.baseUrl() + "/files/" + files.put("capsule", extension, type, file.data());
    }

    private static String form(Request req, String name) {
        Request.Part part = req.part(name);
        return part == null ? "" : part.text().trim();
    }

    private static String required(Request req, String name, String message) {
        String value = form(req, name);
        if (value.isEmpty()) {
            throw new HttpError(400, message);
        }
        return value;
    }

    private static String phone(String phone) {
        return phone.isEmpty() ? phone : AuthRoutes.checkPhone(phone);
    }

    private static LocalDate revealDate(String text) {
        LocalDate date;
        try {
            date = LocalDate.parse(text, Json.DATE);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "开启日期格式错误，必须是yyyy-MM-dd");
        }
        if (date.isBefore(LocalDate.now())) {
            throw new HttpError(400, "请为它设定一个未来的开启日期");
        }
        return date;
    }
}
