package com.valvinor.capsule.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fits screens drawn edge to edge (EdgeToEdge.enable in the activity) to the system bars. Each
 * method keeps the view's own padding and adds the inset to it, so insets applied again do not
 * add up.
 */
public class EdgeToEdgeUtils {

    /**
     * The app bar takes the status bar height as extra top padding, so the toolbar sits below it.
     */
    public static void setupAppBar(Activity activity, AppBarLayout appBarLayout, Toolbar toolbar) {
        // Read once, outside the listener, so each inset pass adds to the original padding rather
        // than to the last result.
        int paddingTop = appBarLayout.getPaddingTop();
        // Replaces any listener already on this view. Call once per view: a second call would read
        // padding that already includes the inset.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, (view, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            view.setPadding(view.getPaddingLeft(), paddingTop + statusBars.top, view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        });
    }

    /**
     * For a whole screen: the root keeps its content clear of the side and bottom bars, and the app
     * bar is fitted as in setupAppBar.
     */
    public static void setupEdgeToEdge(Activity activity, View root, AppBarLayout appBarLayout, Toolbar toolbar) {
        // Captured before the listener for the same reason as in setupAppBar; top padding is left
        // to the app bar.
        int paddingLeft = root.getPaddingLeft();
        int paddingRight = root.getPaddingRight();
        int paddingBottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(paddingLeft + systemBars.left, view.getPaddingTop(), paddingRight + systemBars.right, paddingBottom + systemBars.bottom);
            // Not consumed, so the app bar below still receives the status bar inset.
            return insets;
        });
        // Relies on the root listener returning the insets unconsumed.
        setupAppBar(activity, appBarLayout, toolbar);
    }

    /**
     * A bar at the bottom of the screen takes the navigation bar height as extra bottom padding.
     */
    public static void setupBottomAppBar(View bottomBar) {
        // Captured once so repeated inset passes do not stack the navigation bar height.
        int paddingBottom = bottomBar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar, (view, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom + navigationBars.bottom);
            return insets;
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the whole window, so the keyboard hides whichever view
        // has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
