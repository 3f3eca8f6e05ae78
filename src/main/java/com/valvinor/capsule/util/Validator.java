package com.valvinor.capsule.util;

/**
 * The older generation's input checks, as booleans; the phone and code patterns are ValidatorUtil's.
 */
public class Validator {

    /** True for null, blank, or the text "null" that org.json gives for a JSON null. */
    public static boolean isNull(String value) {
        // A value of only spaces also counts. "null" is matched exactly, so "NULL" does not.
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    /** True for a mainland China mobile number (11 digits starting 13-19). */
    public static boolean PhoneNumber(String value) {
        // isInvalid is true for a bad number, so the result is inverted here.
        return !ValidatorUtil.isNotPhoneNumber(value).isInvalid();
    }

    /** True for a six-digit SMS code. */
    public static boolean SmsCode(String value) {
        return !ValidatorUtil.isNotSmsCode(value).isInvalid();
    }

    /** True when the value is longer than max characters. */
    public static boolean isMaxLen(String value, int max) {
        // null counts as not too long.
        return value != null && value.length() > max;
    }

    /** True when the value is shorter than min characters (null counts as empty). */
    public static boolean isMinLen(String value, int min) {
        return value == null || value.length() < min;
    }
}
