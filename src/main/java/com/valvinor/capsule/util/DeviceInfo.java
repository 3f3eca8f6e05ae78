package com.valvinor.capsule.util;

import android.content.Context;

/**
 * The older generation's User-Agent call; the string is the one DeviceUtil builds.
 */
public class DeviceInfo {
    /**
     * context is not read, so every context gives the same result.
     */
    public static String userAgent(Context context) {
        return DeviceUtil.userAgent();
    }
}
