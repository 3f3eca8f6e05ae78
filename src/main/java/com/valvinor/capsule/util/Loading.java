/*
 * Shows a loading overlay, an inflated layout with a message and a rotating image, centred in the
 * given container, and removes it again. The view and its animator are created once, on the first
 * show, and then reused, so show can be called again to change the message, and hide then show
 * puts the same view back. The layout params are ConstraintLayout ones, so centring depends on the
 * container being a ConstraintLayout.
 */
package com.valvinor.capsule.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvinor.capsule.R;

public class Loading {
    private final Context context;
    // 定义自定义Loading的样式
    private View loadingView;
    private Animator animator;
    private final ViewGroup container;
    public Loading(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
    // 初始化自定义Loading的样式
    private void initLoadingView() {
        // Inflating with a null root drops the layout's own root params; show supplies params each
        // time instead.
        if (loadingView == null) {
            // 加载Loading布局并查找其中的ImageView
            loadingView = LayoutInflater.from(context).inflate(R.layout.loading, null);
            ImageView progressBar = loadingView.findViewById(R.id.loading);
            // If the layout has no loading image, animator stays null and the overlay shows
            // without animation.
            if (progressBar != null) {
                // 加载旋转动画
                animator = AnimatorInflater.loadAnimator(context, R.animator.loading);
                animator.setTarget(progressBar);

                // 设置匀速插值器
                animator.setInterpolator(new LinearInterpolator());

            }
        }
    }
    // 显示自定义的Loading View
    public void show(String text) {
        initLoadingView();
        TextView loading_message = loadingView.findViewById(R.id.loading_message);
        if (loading_message != null) {
            loading_message.setText(text);
        }
        // 设置自定义的LayoutParams以定义Loading View的显示位置和大小
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置Loading View在父容器中的位置
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Tying all four edges to the parent centres the view both ways.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(0, 0, 0, 0);
        // 添加Loading View到容器并显示
        if (container.indexOfChild(loadingView) == -1) {
            container.addView(loadingView, layoutParams);
            if (animator !=null){
                animator.start();
            }
        }
        else{
            // 更新自定义的LayoutParams以调整Loading View的大小和位置
            loadingView.setLayoutParams(layoutParams);
        }
    }

    // 隐藏自定义的Loading View
    public void hide() {
        // Before any show, loadingView is null and is found in no container, so hide does nothing.
        if (container.indexOfChild(loadingView) != -1) {
            // Cancelling stops the rotation here; the next show that re-adds the view starts it
            // again.
            if (animator != null && animator.isRunning()) {
                // 停止动画
                animator.cancel();
            }

            // 从容器中移除Loading View
            container.removeView(loadingView);
        }
    }
}
