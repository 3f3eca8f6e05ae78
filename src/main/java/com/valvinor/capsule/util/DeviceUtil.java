package com.valvinor.capsule.util;

import android.os.Build;

/**
 * User-Agent sent with every request of the newer repositories; needs no Context.
 */
public class DeviceUtil {
    public static String userAgent() {
        // Shape: "Capsule (Android <release>; <manufacturer> <model>)".
        String ua = "Capsule (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
        // OkHttp rejects header values outside printable ASCII, and device names may hold other
        // characters, so those are dropped.
        return ua.replaceAll("[^\\x20-\\x7E]", "");
    }
}
