package com.valvinor.capsule.util;

import android.content.Context;

/**
 * Converts dp to pixels for the device's screen density, rounded to the nearest pixel.
 */
public class DipPx {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
