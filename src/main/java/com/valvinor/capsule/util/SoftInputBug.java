/*
 * Resizes the first child of the activity's content frame while the soft keyboard is shown. A
 * global layout listener compares the visible window frame with the root view height. When more
 * than a quarter of the root is covered, it shrinks the child to the visible height plus 200 px,
 * and it restores the saved height when the keyboard hides. assistActivity must run after the
 * content view is set, because it reads child 0 of android.R.id.content and that child's
 * FrameLayout params. The listener holds the only reference to the instance.
 */
package com.valvinor.capsule.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputBug {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private int frameLayoutHeight = 0;
    private boolean keyboardVisible;

    public static void assistActivity(Activity activity){
        new SoftInputBug(activity);
    }

    private SoftInputBug(Activity activity) {

        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The layout is only changed when the visible height differs from the last pass, which
        // keeps requestLayout from looping on every layout.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Worked case: with a root of 2000 and a visible height of 1200, the difference is
            // 800, which exceeds 500, so the height becomes 2000-800+200 = 1400.
            if (heightDifference > usableHeightSansKeyboard / 4) {

                // keyboard probably just became visible
                if (!keyboardVisible) {
                    // The height is saved only on the hidden-to-shown change, so repeated passes
                    // while the keyboard is open don't save the shrunk value over it.
                    frameLayoutHeight = frameLayoutParams.height;
                }
                keyboardVisible = true;
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference+200;
            } else {
                // keyboard probably just became hidden
                keyboardVisible = false;
                // A saved 0 is treated as nothing saved. MATCH_PARENT (-1) is non-zero, so it is
                // restored.
                if (frameLayoutHeight != 0) {
                    frameLayoutParams.height = frameLayoutHeight;
                }
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
