package com.valvinor.capsule.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Date helpers; date strings are ISO "yyyy-MM-dd".
 */
public class DateUtil {
    /**
     * True when the date is earlier than today's date in the device's time zone.
     */
    public static boolean isBeforeToday(String date) {
        // Throws DateTimeParseException for text not in ISO form; today's own date gives false.
        return LocalDate.parse(date).isBefore(LocalDate.now());
    }

    /**
     * "2031-03-09" gives "2031年03月09日".
     */
    public static String cnDate(String date) {
        // Malformed input throws DateTimeParseException.
        return LocalDate.parse(date).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    /**
     * An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDateTime(LocalDateTime dateTime, String pattern) {
        return dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }
}
