// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Paid letters ("时光慢递"): the letter category with its fees, envelopes and stationery (seeded:
 * the app can't make them), the orders, and gift orders (only a test makes those; the app just pays
 * them). Money is a string with two decimals, as the app parses it; amounts are computed here as the
 * app's LetterViewModel computes them.
 */
public final class LetterState {
    /** Order (status) and payment (paymentStatus) states of the app's LetterDetails. */
    public static final String PENDING_PAYMENT = "PendingPayment", PAID = "Paid";

    /** The app's LetterCategoryDetails; storageFee is per day, kept between storageFeeMin and storageFeeMax. */
    public record Category(String categoryId, String categoryName, String description, String imageUrl,
                           String postage, String storageFee, String storageFeeMin, String storageFeeMax) {
    }

    /** The app's EnvelopeListItem and StationeryListItem. */
    public record Envelope(String envelopeId, String envelopeName, String imageUrl, String price) {
    }

    public record Stationery(String stationeryId, String stationeryName, String imageUrl, String price) {
    }

    /** LetterDetails.Stationery, whose id is an int. */
    public record StationeryRef(int stationeryId, String stationeryName, String imageUrl, String price) {
    }

    /** The app's LetterDetails and LetterListItem; postal codes and tracking number stay "" (the app sends none). */
    public record Details(String orderNo, String totalAmount, String payableAmount, String discountAmount,
                          String paymentStatus, LocalDateTime deliveryDate, String postage, String storageFee,
                          String textContent, String textContentLength, String notes, String toName,
                          String toPhoneNumber, String toAddress, String toPostalCode, String fromName,
                          String fromPhoneNumber, String fromAddress, String fromPostalCode, Envelope envelope,
                          StationeryRef stationery, String status, String trackingNumber, LocalDateTime createdAt) {
    }

    public record ListItem(String orderNo, String toName, String toPhoneNumber, String toAddress, String toPostalCode,
                           String fromName, String fromPhoneNumber, String fromAddress, String fromPostalCode,
                           String status, LocalDateTime deliveryDate, LocalDateTime createdAt) {
    }

    /** A stored order; changed only under the state's lock (see update), then priced again. */
    static final class Letter {
        final String orderNo;
        final String userId;
        final LocalDateTime createdAt = LocalDateTime.now().withNano(0);
        String toName, toPhoneNumber, toAddress, fromName, fromPhoneNumber, fromAddress, textContent, notes;
        LocalDate deliveryDate;
        Envelope envelope;
        Stationery stationery;
        String postage, storageFee, totalAmount;
        String status = PENDING_PAYMENT, paymentStatus = PENDING_PAYMENT;

        Letter(String orderNo, String userId) {
            this.orderNo = orderNo;
            this.userId = userId;
        }

        Details details() {
            return new Details(orderNo, totalAmount, totalAmount, "0.00", paymentStatus, deliveryDate.atStartOfDay(),
                    postage, storageFee, textContent, String.valueOf(textContent.codePointCount(0, textContent.length())),
                    notes, toName, toPhoneNumber, toAddress, "", fromName, fromPhoneNumber, fromAddress, "", envelope,
                    new StationeryRef(Integer.parseInt(stationery.stationeryId()), stationery.stationeryName(),
                            stationery.imageUrl(), stationery.price()),
                    status, "", createdAt);
        }

        ListItem listItem() {
            return new ListItem(orderNo, toName, toPhoneNumber, toAddress, "", fromName, fromPhoneNumber, fromAddress,
                    "", status, deliveryDate.atStartOfDay(), createdAt);
        }
    }

    /** The one category; the app always asks for 1. */
    private final Category category =
            new Category("1", "挂号信", "实体信件，由邮局挂号寄出，保管至约定日期投递", "", "8.00", "0.50", "5.00", "20.00");
    private final List<Envelope> envelopes = List.of(
            new Envelope("1", "牛皮纸信封", "", "10.00"), new Envelope("2", "素白信封", "", "5.00"));
    private final List<Stationery> stationery = List.of(
            new Stationery("1", "横线信纸", "", "5.00"), new Stationery("2", "花笺信纸", "", "8.00"));
    private final Map<String, Letter> letters = new LinkedHashMap<>();
    private final Map<String, String> gifts = new LinkedHashMap<>(); // orderNo -> payable amount
    private int nextOrder = 1;

    // ---- for tests (and the routes) ----

    /** The order as GET /letter/{orderNo} shows it, or null. */
    public synchronized Details details(String orderNo) {
        Letter l = letters.get(orderNo);
        return l == null ? null : l.details();
    }

    /** What the app can't say: the payment went through (Alipay's notify). */
    public synchronized void markPaid(String orderNo) {
        Letter l = letters.get(orderNo);
        if (l == null) {
            throw new IllegalArgumentException("no letter " + orderNo);
        }
        l.status = PAID;
        l.paymentStatus = PAID;
    }

    /** A gift order to be paid through the checkout (GET /gift/{orderNo}/payableAmount); returns its number. */
    public synchronized String addGiftOrder(BigDecimal amount) {
        String orderNo = orderNo("G");
        gifts.put(orderNo, money(amount));
        return orderNo;
    }

    /**
     * An unpaid order of the user as POST /letter makes it: to toName (13900000000, 北京市朝阳区), from 小明,
     * with envelope and stationery 1; returns its number.
     */
    public String create(String userId, String toName, String textContent, LocalDate deliveryDate) {
        return create(userId, "1", "1", l -> {
            l.toName = toName;
            l.toPhoneNumber = "13900000000";
            l.toAddress = "北京市朝阳区";
            l.fromName = "小明";
            l.fromPhoneNumber = "";
            l.fromAddress = "";
            l.textContent = textContent;
            l.notes = "";
            l.deliveryDate = deliveryDate;
        }).orderNo();
    }

    /** The category with that id, or null. */
    public Category category(String categoryId) {
        return category.categoryId().equals(categoryId) ? category : null;
    }

    public List<Envelope> envelopes() {
        return envelopes;
    }

    public List<Stationery> stationery() {
        return stationery;
    }

    /** The storage fee for keeping a letter until that day: per day from today, within min and max. */
    public String storageFee(LocalDate deliveryDate) {
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), deliveryDate));
        BigDecimal fee = new BigDecimal(category.storageFee()).multiply(BigDecimal.valueOf(days))
                .max(new BigDecimal(category.storageFeeMin())).min(new BigDecimal(category.storageFeeMax()));
        return money(fee);
    }

    // ---- used by the routes ----

    /** Makes an unpaid order; change() fills in what the user sent (envelope and stationery by id: 404 if unknown). */
    synchronized Details create(String userId, String envelopeId, String stationeryId, Consumer<Letter> change) {
        Envelope e = envelopes.stream().filter(x -> x.envelopeId().equals(envelopeId)).findFirst()
                .orElseThrow(() -> new HttpError(404, "信封不存在"));
        Stationery s = stationery.stream().filter(x -> x.stationeryId().equals(stationeryId)).findFirst()
                .orElseThrow(() -> new HttpError(404, "信纸不存在"));
        Letter l = new Letter(orderNo("L"), userId);
        l.envelope = e;
        l.stationery = s;
        change.accept(l);
        price(l);
        letters.put(l.orderNo, l);
        return l.details();
    }

    /** The user's letters, newest first. */
    public synchronized List<ListItem> mine(String userId) {
        List<ListItem> list = new ArrayList<>(letters.values().stream().filter(l -> l.userId.equals(userId))
                .map(Letter::listItem).toList());
        Collections.reverse(list);
        return list;
    }

    synchronized Details details(String userId, String orderNo) {
        return requireOwn(userId, orderNo).details();
    }

    /** Changes an unpaid letter of the user (409 once paid); the amounts are worked out again. */
    synchronized void update(String userId, String orderNo, Consumer<Letter> change) {
        Letter l = requireUnpaid(userId, orderNo, "信件已支付，不能再修改");
        change.accept(l);
        price(l);
    }

    /** Deletes an unpaid letter of the user; a paid one is on its way (409). */
    synchronized void delete(String userId, String orderNo) {
        letters.remove(requireUnpaid(userId, orderNo, "信件已支付，不能删除").orderNo);
    }

    /** The amount of an unpaid letter ("Letter") or gift ("Gift") order; 404 unknown, 409 already paid. */
    synchronized String payableAmount(String orderType, String orderNo) {
        String amount = orderType.equals("Gift") ? gifts.get(orderNo)
                : letters.containsKey(orderNo) ? letters.get(orderNo).totalAmount : null;
        if (amount == null) {
            throw new HttpError(404, "订单不存在");
        }
        if (orderType.equals("Letter") && !letters.get(orderNo).paymentStatus.equals(PENDING_PAYMENT)) {
            throw new HttpError(409, "订单已支付");
        }
        return amount;
    }

    private Letter requireOwn(String userId, String orderNo) {
        Letter l = letters.get(orderNo);
        if (l == null || !l.userId.equals(userId)) {
            throw new HttpError(404, "信件不存在");
        }
        return l;
    }

    private Letter requireUnpaid(String userId, String orderNo, String message) {
        Letter l = requireOwn(userId, orderNo);
        if (!l.paymentStatus.equals(PENDING_PAYMENT)) {
            throw new HttpError(409, message);
        }
        return l;
    }

    /** Postage, storage fee and total (envelope + stationery + storage + postage), as the app's LetterViewModel. */
    private void price(Letter l) {
        l.postage = category.postage();
        l.storageFee = storageFee(l.deliveryDate);
        l.totalAmount = money(new BigDecimal(l.envelope.price()).add(new BigDecimal(l.stationery.price()))
                .add(new BigDecimal(l.storageFee)).add(new BigDecimal(l.postage)));
    }

    private String orderNo(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", nextOrder++);
    }

    /** Two decimals, rounded half-even as the app's DecimalFormat("0.00"). */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
    }
}
