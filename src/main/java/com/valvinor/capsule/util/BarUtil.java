package com.valvinor.capsule.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Makes the status and navigation bars transparent. A light bar (true) gets dark icons, for light
 * content behind it; false gives light icons for dark content.
 */
public class BarUtil {
    public static void setTransparentBars(Activity activity, boolean lightStatusBar, boolean lightNavigationBar) {
        Window window = activity.getWindow();
        // Lets content draw under the bars. Callers must then apply insets themselves, for example
        // through EdgeToEdgeUtils, or content sits beneath the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(lightStatusBar);
        controller.setAppearanceLightNavigationBars(lightNavigationBar);
    }
}
