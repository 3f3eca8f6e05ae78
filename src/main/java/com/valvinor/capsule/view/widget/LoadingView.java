/*
 * Inflates a progress layout into a frame that covers its parent and takes every touch, so it can
 * be added over a screen while work runs.
 */
package com.valvinor.capsule.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valvinor.capsule.databinding.ViewLoadingBinding;

/**
 * 加载遮罩：铺满父布局，拦截触摸，居中显示进度
 */
public class LoadingView extends FrameLayout {

    public LoadingView(@NonNull Context context) {
        super(context);
        ViewLoadingBinding.inflate(LayoutInflater.from(context), this, true);
        // MATCH_PARENT in both directions makes the mask span the whole parent it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Being clickable and focusable makes this view consume taps and focus, so the controls
        // underneath do not respond while it is shown.
        setClickable(true);
        setFocusable(true);
        // 位于其他控件（如带阴影的按钮）之上
        setElevation(100 * context.getResources().getDisplayMetrics().density);
    }
}
