/*
 * Shows one of three prompt layouts (login, empty, error) inside a caller-supplied FrameLayout and
 * reports button taps back through PromptActionListener. showPrompt removes any previous prompt
 * view, inflates the layout for the type, wires the type's button, centers the view and makes the
 * container visible. hidePrompt only hides the container. The last view stays attached until the
 * next showPrompt removes it, so the container holds at most one prompt from this controller.
 */
package com.valvinor.capsule.view.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valvinor.capsule.R;

/**
 * 提示控制器：动态管理提示视图的显示与行为
 */
public class PromptController {

    private final Context context;
    private final FrameLayout container;
    /**
     * May be null; the button handlers check for it, and taps then do nothing.
     */
    private final PromptActionListener listener;

    // 当前显示的提示视图
    private View currentPrompt;

    /**
     * 枚举提示类型
     */
    public enum PromptType {
        LOGIN, EMPTY, ERROR
    }

    /**
     * 监听接口：定义提示行为
     */
    public interface PromptActionListener {
        void onPromptAction(PromptType type);
    }

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param container FrameLayout 容器
     * @param listener  提示行为监听器
     */
    public PromptController(Context context, FrameLayout container, PromptActionListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    /**
     * 显示提示
     *
     * @param type 提示类型
     */
    public void showPrompt(PromptType type) {
        // 清理当前提示
        if (currentPrompt != null) {
            // Removing the old view first keeps repeated calls, even with the same type, from
            // stacking prompts in the container.
            container.removeView(currentPrompt);
        }

        // 创建新提示视图
        currentPrompt = createPromptView(type);

        // 设置容器布局参数，确保提示视图居中
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Width matches the container and height wraps the content, so CENTER places the prompt in
        // the middle vertically.
        containerParams.gravity = Gravity.CENTER; // 布局参数控制居中
        currentPrompt.setLayoutParams(containerParams);

        // 添加视图到容器并显示
        container.addView(currentPrompt);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏提示
     */
    public void hidePrompt() {
        // Leaves currentPrompt attached; a later showPrompt replaces it, and showing the container
        // again without showPrompt reveals the same view.
        container.setVisibility(View.GONE);
    }

    /**
     * 创建提示视图
     */
    private View createPromptView(PromptType type) {
        // The container is passed only so the layout's root parameters are resolved; attachToRoot
        // is false because showPrompt adds the view itself.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(type), container, false);

        // 绑定交互事件
        setupButtonActions(view, type);

        return view;
    }

    /**
     * 获取布局文件资源
     */
    private int getLayoutRes(PromptType type) {
        switch (type) {
            case LOGIN:
                return R.layout.view_login_prompt;
            case EMPTY:
                return R.layout.view_empty_prompt;
            case ERROR:
                return R.layout.view_error_prompt;
            default:
                // Reached only if PromptType gains a value with no layout here; the three current
                // values each return a layout.
                throw new IllegalArgumentException("Unknown prompt type");
        }
    }

    /**
     * 设置提示按钮行为
     */
    private void setupButtonActions(View view, PromptType type) {
        // Each button reports the same type that was shown, so the listener can tell a login tap
        // from a retry after an error.
        switch (type) {
            case LOGIN:
                View loginButton = view.findViewById(R.id.view_login_prompt_button);
                loginButton.setOnClickListener(v -> {
                    if (listener != null) listener.onPromptAction(PromptType.LOGIN);
                });
                break;
            case EMPTY:
                View emptyButton = view.findViewById(R.id.view_empty_prompt_button);
                emptyButton.setOnClickListener(v -> {
                    if (listener != null) listener.onPromptAction(PromptType.EMPTY);
                });
                break;
            case ERROR:
                View retryButton = view.findViewById(R.id.view_error_prompt_retry_button);
                retryButton.setOnClickListener(v -> {
                    if (listener != null) listener.onPromptAction(PromptType.ERROR);
                });
                break;
        }
    }
}
