// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.util.regex.Pattern;

/**
 * /auth/* (AuthRepository; logout and the logged-in SMS call from UserAccountRepository). Errors are
 * plain text, shown verbatim by the app for 400/403/404 (and 429/503 for the SMS call).
 */
final class AuthRoutes {
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private final AccountState accounts;

    AuthRoutes(AccountState accounts) {
        this.accounts = accounts;
    }

    void register(Router router) {
        router.post("/auth/login", req -> {
            String account = required(req, "UserName", "用户名和密码不能为空");
            String password = required(req, "Password", "用户名和密码不能为空");
            requireTerms(req);
            AccountState.Profile profile = accounts.checkPassword(account.trim(), password);
            String token = accounts.issueToken(profile.userId());
            return Response.details("登录成功", AccountRoutes.profileJson(profile, token));
        });

        router.post("/auth/register", req -> {
            String nickName = checkNickName(req.str("NickName"));
            String password = checkPassword(req.str("Password"));
            String phone = checkPhone(req.str("PhoneNumber"));
            String code = required(req, "Code", "验证码不能为空");
            requireTerms(req);
            AccountState.Profile profile = accounts.register(nickName, password, phone, code);
            String token = accounts.issueToken(profile.userId());
            return Response.details("注册成功", AccountRoutes.profileJson(profile, token));
        });

        // Called anonymously (register, reset password) and with a token (change phone number).
        router.post("/auth/code/sms", req -> {
            Integer scene = req.integer("CodeScene");
            if (scene == null) {
                throw new HttpError(400, "验证码场景不能为空");
            }
            String phone = checkPhone(req.str("PhoneNumber"));
            accounts.sendSmsCode(scene, phone, accounts.userIdForToken(req.bearerToken()));
            return Response.message("验证码已发送");
        });

        router.patch("/auth/password", req -> {
            String password = checkPassword(req.str("Password"));
            String phone = checkPhone(req.str("PhoneNumber"));
            String code = required(req, "Code", "验证码不能为空");
            accounts.resetPassword(phone, code, password);
            return Response.message("密码已重置，请重新登录");
        });

        router.get("/auth/logout", req -> {
            if (!accounts.revokeToken(req.bearerToken())) {
                throw new HttpError(401, "登录已过期，请重新登录");
            }
            return Response.message("已退出登录");
        });
    }

    private static String required(Request req, String key, String message) {
        String value = req.str(key);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, message);
        }
        return value;
    }

    private static void requireTerms(Request req) {
        if (!Boolean.TRUE.equals(req.bool("IsAgreeToTerms"))) {
            throw new HttpError(400, "请先阅读并同意用户协议和隐私政策");
        }
    }

    // The same rules as the app's util/ValidatorUtil.

    static String checkPhone(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            throw new HttpError(400, "手机号不能为空");
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            throw new HttpError(400, "手机号格式错误");
        }
        return phone.trim();
    }

    static String checkPassword(String password) {
        if (password == null || password.trim().isEmpty()) {
            throw new HttpError(400, "密码不能为空");
        }
        if (password.length() < 4 || password.length() > 32) {
            throw new HttpError(400, "密码长度必须为4-32个字符");
        }
        return password;
    }

    /** Full-width characters (CJK, kana, hangul, emoji) count 2, others 1: 2 to 24 units. */
    static String checkNickName(String nickName) {
        if (nickName == null || nickName.trim().isEmpty()) {
            throw new HttpError(400, "昵称不能为空");
        }
        String name = nickName.trim();
        int units = name.codePoints().map(cp -> cp >= 0x3000 ? 2 : 1).sum();
        if (units < 2 || units > 24) {
            throw new HttpError(400, "昵称只能是1-12个全角字符、2-24个半角字符组成");
        }
        return name;
    }
}
