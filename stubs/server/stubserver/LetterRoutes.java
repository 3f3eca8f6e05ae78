// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * /letter* (LetterRepository) and the checkout's /letter|gift/{orderNo}/payableAmount and
 * /payment/alipay/sign (CheckoutActivity), which send no token and answer plain text. The
 * category, envelopes and stationery need no login; the orders do.
 */
final class LetterRoutes {
    private final LetterState letters;
    private final AccountState accounts;

    LetterRoutes(LetterState letters, AccountState accounts) {
        this.letters = letters;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("/letter/category/{categoryId}", req -> {
            LetterState.Category category = letters.category(req.param("categoryId"));
            if (category == null) {
                throw new HttpError(404, "信件类型不存在");
            }
            return Response.details("ok", category);
        });
        router.get("/letter/envelope", req -> Response.page(letters.envelopes(), req.queryInt("page", 1),
                req.queryInt("pageSize", 10), "暂无信封"));
        router.get("/letter/stationery", req -> Response.page(letters.stationery(), req.queryInt("page", 1),
                req.queryInt("pageSize", 10), "暂无信纸"));

        // The body is the app's LetterCreateRequest; the amounts are worked out here, not taken from it.
        router.post("/letter", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String toName = required(req, "toName", "收信人姓名不能为空");
            String toPhone = AuthRoutes.checkPhone(req.str("toPhoneNumber"));
            String toAddress = required(req, "toAddress", "收信人地址不能为空");
            String fromName = required(req, "fromName", "寄信人姓名不能为空");
            String fromPhone = optionalPhone(req.str("fromPhoneNumber"));
            String fromAddress = optional(req, "fromAddress");
            String text = required(req, "textContent", "信件内容不能为空");
            String notes = optional(req, "notes");
            LocalDate date = deliveryDate(req.str("deliveryDate"));
            String envelopeId = required(req, "envelopeId", "请选择信封");
            String stationeryId = required(req, "stationeryId", "请选择信纸");
            LetterState.Details details = letters.create(userId, envelopeId, stationeryId, l -> {
                l.toName = toName;
                l.toPhoneNumber = toPhone;
                l.toAddress = toAddress;
                l.fromName = fromName;
                l.fromPhoneNumber = fromPhone;
                l.fromAddress = fromAddress;
                l.textContent = text;
                l.notes = notes;
                l.deliveryDate = date;
            });
            return Response.details("信件已创建，请尽快支付", details);
        });

        router.get("/letter", req -> Response.page(letters.mine(accounts.requireUser(req.bearerToken())),
                req.queryInt("page", 1), req.queryInt("pageSize", 10), "还没有信件"));

        router.get("/letter/{orderNo}", req -> Response.details("ok",
                letters.details(accounts.requireUser(req.bearerToken()), req.param("orderNo"))));

        router.patch("/letter/{orderNo}/to", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String name = required(req, "toName", "收信人姓名不能为空");
            String phone = AuthRoutes.checkPhone(req.str("toPhoneNumber"));
            String address = required(req, "toAddress", "收信人地址不能为空");
            letters.update(userId, req.param("orderNo"), l -> {
                l.toName = name;
                l.toPhoneNumber = phone;
                l.toAddress = address;
            });
            return Response.message("收信人已更新");
        });

        router.patch("/letter/{orderNo}/from", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String name = required(req, "fromName", "寄信人姓名不能为空");
            String phone = optionalPhone(req.str("fromPhoneNumber"));
            String address = optional(req, "fromAddress");
            letters.update(userId, req.param("orderNo"), l -> {
                l.fromName = name;
                l.fromPhoneNumber = phone;
                l.fromAddress = address;
            });
            return Response.message("寄信人已更新");
        });

        router.patch("/letter/{orderNo}/content", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            String text = required(req, "textContent", "信件内容不能为空");
            letters.update(userId, req.param("orderNo"), l -> l.textContent = text);
            return Response.message("信件内容已更新");
        });

        // A new date changes the storage fee and so the total.
        router.patch("/letter/{orderNo}/date", req -> {
            String userId = accounts.requireUser(req.bearerToken());
            LocalDate date = deliveryDate(req.str("deliveryDate"));
            letters.update(userId, req.param("orderNo"), l -> l.deliveryDate = date);
            return Response.message("投递日期已更新");
        });

        router.delete("/letter/{orderNo}", req -> {
            letters.delete(accounts.requireUser(req.bearerToken()), req.param("orderNo"));
            return Response.message("信件已删除");
        });

        router.get("/letter/{orderNo}/payableAmount",
                req -> Response.text(200, letters.payableAmount("Letter", req.param("orderNo"))));
        router.get("/gift/{orderNo}/payableAmount",
                req -> Response.text(200, letters.payableAmount("Gift", req.param("orderNo"))));

        // No Alipay signing service (and no merchant key) exists here: the order string is built the
        // way Alipay's app-pay order info is, from the order, but carries no sign, so real Alipay would
        // refuse it. It is what the app hands to PayTask.payV2.
        router.get("/payment/alipay/sign", req -> {
            String orderNo = req.query("orderNo");
            String orderType = req.query("orderType");
            if (!"Letter".equals(orderType) && !"Gift".equals(orderType)) {
                throw new HttpError(400, "orderType 只能是 Letter 或 Gift");
            }
            String amount = letters.payableAmount(orderType, orderNo == null ? "" : orderNo);
            String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                    + (orderType.equals("Letter") ? "时光慢递" : "时光礼物") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            Map<String, String> params = new LinkedHashMap<>();
            // A fixed app_id in this stub: a real Alipay app-pay order string carries the
            // merchant's registered application id, and Alipay refuses an order whose app_id it
            // does not know.
            params.put("app_id", "stub");
            params.put("biz_content", biz);
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("sign_type", "RSA2");
            params.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            params.put("version", "1.0");
            return Response.text(200, params.entrySet().stream()
                    .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                    .collect(Collectors.joining("&")));
        });
    }

    private static String required(Request req, String key, String message) {
        String value = req.str(key);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, message);
        }
        return value.trim();
    }

    private static String optional(Request req, String key) {
        String value = req.str(key);
        return value == null ? "" : value.trim();
    }

    private static String optionalPhone(String phone) {
        return phone == null || phone.trim().isEmpty() ? "" : AuthRoutes.checkPhone(phone);
    }

    /** "yyyy-MM-dd" from today up to 20 years on (the app's date picker range). */
    private static LocalDate deliveryDate(String text) {
        LocalDate date;
        try {
            date = LocalDate.parse(text == null ? "" : text, Json.DATE);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "投递日期格式错误，必须是yyyy-MM-dd");
        }
        if (date.isBefore(LocalDate.now()) || date.isAfter(LocalDate.now().plusYears(20))) {
            throw new HttpError(400, "投递日期必须在今天到20年之内");
        }
        return date;
    }
}
