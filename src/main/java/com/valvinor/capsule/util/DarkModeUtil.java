package com.valvinor.capsule.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the context's configuration is in night mode.
 */
public class DarkModeUtil {
    public static boolean isDarkModeEnabled(Context context) {
        // uiMode packs several flags; the mask keeps only the night bits, so other flags cannot
        // affect the comparison.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
