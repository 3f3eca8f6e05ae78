// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * /account/* (UserAccountRepository). Every call needs a known token (401 otherwise). The profile
 * calls answer with the whole updated UserProfileModel, whose version has moved on.
 */
final class AccountRoutes {
    private static final Pattern USER_NAME = Pattern.compile("^[a-zA-Z0-9_-]{4,32}$");
    private static final List<String> SEXES = List.of("男", "女", "保密");
    static final Map<String, String> IMAGE_TYPES = Map.of(
            "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "webp", "image/webp");

    private final AccountState accounts;
    private final FileStore files;

    AccountRoutes(AccountState accounts, FileStore files) {
        this.accounts = accounts;
        this.files = files;
    }

    /** UserProfileModel as the app parses it: isX also as x, eMail also as email, plus the token. */
    static JsonObject profileJson(AccountState.Profile profile, String token) {
        JsonObject o = Json.tree(profile);
        o.addProperty("email", profile.eMail());
        o.addProperty("token", token);
        return o;
    }

    void register(Router router) {
        router.get("/account/userprofile", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            return Response.details("ok", profileJson(accounts.profile(userId), req.bearerToken()));
        });

        router.post("/account/avatar", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            Request.Part file = req.part("file");
            if (file == null || file.data().length == 0) {
                throw new HttpError(400, "请选择要上传的头像");
            }
            String extension = extension(file.filename());
            String type = file.contentType() != null && file.contentType().startsWith("image/")
                    ? file.contentType() : IMAGE_TYPES.get(extension);
            if (type == null) {
                throw new HttpError(400, "头像只支持 jpg、png、gif、webp 图片");
            }
            String url = req.baseUrl() + "/files/" + files.put("avatar-" + userId, extension, type, file.data());
            return updated(req, "头像已更新", userId, u -> u.avatarUrl = url);
        });

        router.patch("/account/username", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String userName = req.str("UserName");
            if (userName == null || !USER_NAME.matcher(userName.trim()).matches()) {
                throw new HttpError(400, "用户名长度必须为4-32个字符，只允许字母、数字、下划线和中划线");
            }
            String name = userName.trim();
            return updated(req, "用户名已更新", userId, u -> {
                if (accounts.userNameTaken(name, userId)) {
                    throw new HttpError(400, "该用户名已被使用");
                }
                u.userName = name;
            });
        });

        router.patch("/account/nickname", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String nickName = AuthRoutes.checkNickName(req.str("NickName"));
            return updated(req, "昵称已更新", userId, u -> u.nickName = nickName);
        });

        router.patch("/account/sex", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String sex = req.str("Sex");
            if (!SEXES.contains(sex)) {
                throw new HttpError(400, "性别只能是男、女或保密");
            }
            return updated(req, "性别已更新", userId, u -> u.sex = sex);
        });

        router.patch("/account/birthday", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String birthday = checkBirthday(req.str("Birthday"));
            return updated(req, "生日已更新", userId, u -> u.birthday = birthday);
        });

        router.patch("/account/phoneNumber", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String phone = AuthRoutes.checkPhone(req.str("PhoneNumber"));
            String code = req.str("Code");
            return updated(req, "手机号已更新", userId, u -> {
                String owner = accounts.userIdByPhone(phone);
                if (owner != null) {
                    throw new HttpError(400, owner.equals(userId) ? "新手机号不能与当前手机号相同" : "该手机号已被其他账号绑定");
                }
                accounts.consumeCode(phone, AccountState.CHANGE_PHONE_NUMBER, code);
                u.phoneNumber = phone;
            });
        });

        router.patch("/account/promotion", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            boolean on = requiredBool(req, "IsPromotion");
            return updated(req, "设置已保存", userId, u -> u.promotion = on);
        });

        router.patch("/account/splashAd", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            boolean on = requiredBool(req, "IsSplashAd");
            return updated(req, "设置已保存", userId, u -> u.splashAd = on);
        });

        router.patch("/account/password", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            accounts.changePassword(userId, AuthRoutes.checkPassword(req.str("Password")));
            return Response.message("密码已修改，请重新登录");
        });

        router.get("/account/deleteAccount", req -> {
            AccountState.Deletion deletion = accounts.deletion(accounts.requireUser(req.bearerToken()));
            return Response.details(deletion == null ? "暂无注销申请" : "ok", deletion);
        });
        router.post("/account/deleteAccount", req -> {
            accounts.applyDeletion(accounts.requireUser(req.bearerToken()));
            return Response.message("注销申请已提交，请等待审核");
        });
        router.delete("/account/deleteAccount", req -> {
            accounts.revokeDeletion(accounts.requireUser(req.bearerToken()));
            return Response.message("注销申请已撤销");
        });

        router.get("/account/tag", req -> {
            List<String> tags = accounts.tags(accounts.requireUser(req.bearerToken()));
            return Response.page(tags, 1, Math.max(1, tags.size()), "暂无标签");
        });
    }

    private Response updated(Request req, String message, String userId,
                             Consumer<AccountState.User> change) {
        return Response.details(message, profileJson(accounts.update(userId, change), req.bearerToken()));
    }

    private static boolean requiredBool(Request req, String key) {
        Boolean value = req.bool(key);
        if (value == null) {
            throw new HttpError(400, key + " 不能为空");
        }
        return value;
    }

    /** "yyyy-MM-dd" from 1900-01-01 to today, or "0001-01-01" to clear it (as the app's ValidatorUtil). */
    private static String checkBirthday(String birthday) {
        if (AccountState.NO_BIRTHDAY.equals(birthday)) {
            return birthday;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(birthday == null ? "" : birthday, Json.DATE);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "生日格式错误，必须是yyyy-MM-dd");
        }
        if (date.isBefore(LocalDate.of(1900, 1, 1)) || date.isAfter(LocalDate.now())) {
            throw new HttpError(400, "生日必须在1900-01-01到今天之间");
        }
        return Json.DATE.format(date);
    }

    static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1).toLowerCase();
    }
}
