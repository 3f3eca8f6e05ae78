/*
 * A placeholder that shows an icon, a message and an optional button. XML attributes set its first
 * look in the constructor, with the button hidden unless buttonVisible is true. showLogin,
 * showEmpty and showError switch it at run time through the private show method, which also makes
 * the view visible. The setters change a single part and leave visibility alone.
 */
package com.valvinor.capsule.view.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ViewPromptBinding;
import com.valvinor.capsule.view.auth.LoginActivity;

/**
 * 提示视图：登录、空数据、错误三种状态（图标 + 文案 + 按钮）
 */
public class PromptView extends FrameLayout {
    /**
     * Binding to the inflated prompt layout, shared by the constructor, the show methods and the
     * setters.
     */
    private final ViewPromptBinding binding;

    public PromptView(@NonNull Context context) {
        this(context, null);
    }

    public PromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewPromptBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PromptView, defStyleAttr, 0);
        int icon = a.getResourceId(R.styleable.PromptView_icon, 0);
        // Each attribute is applied only when present, so the layout's own icon, message and
        // button text stay as the defaults.
        if (icon != 0) {
            binding.icon.setImageResource(icon);
        }
        String message = a.getString(R.styleable.PromptView_message);
        if (message != null) {
            binding.message.setText(message);
        }
        String buttonText = a.getString(R.styleable.PromptView_buttonText);
        if (buttonText != null) {
            binding.button.setText(buttonText);
        }
        // buttonVisible defaults to false, so a PromptView declared in XML has no button unless
        // asked.
        binding.button.setVisibility(a.getBoolean(R.styleable.PromptView_buttonVisible, false) ? VISIBLE : GONE);
        a.recycle();
    }

    /**
     * 未登录：按钮打开登录页
     */
    public void showLogin() {
        // Opens the login screen from this view's context; like every show call, it replaces any
        // earlier click listener on the button.
        show(R.drawable.icon_login, "登录后才能查看哦", "去登录",
                v -> getContext().startActivity(new Intent(getContext(), LoginActivity.class)));
    }

    public void showEmpty() {
        // With no button text the button is hidden, so there is nothing to click.
        show(R.drawable.icon_empty, "这里空空如也", null, null);
    }

    public void showEmpty(View.OnClickListener listener) {
        // Same empty state, but with a refresh button wired to the caller's listener.
        show(R.drawable.icon_empty, "这里空空如也", "刷新", listener);
    }

    public void showError() {
        show(R.drawable.icon_error, "加载失败", null, null);
    }

    public void showError(View.OnClickListener listener) {
        show(R.drawable.icon_error, "加载失败", "重试", listener);
    }

    /**
     * Changes only the message; icon, button and visibility stay as they are.
     */
    public void setText(String text) {
        binding.message.setText(text);
    }

    public void setButtonText(String text) {
        binding.button.setText(text);
    }

    public void setIcon(@DrawableRes int resId) {
        binding.icon.setImageResource(resId);
    }

    /**
     * 按钮文案为空时隐藏按钮
     */
    private void show(@DrawableRes int icon, String message, String buttonText, View.OnClickListener listener) {
        // The listener is set even when null, which clears a handler left by an earlier state
        // before the button is hidden.
        binding.icon.setImageResource(icon);
        binding.message.setText(message);
        binding.button.setOnClickListener(listener);
        if (buttonText == null) {
            binding.button.setVisibility(GONE);
        } else {
            binding.button.setText(buttonText);
            binding.button.setVisibility(VISIBLE);
        }
        // The prompt ends visible whatever its earlier state, so callers need not show it
        // themselves.
        setVisibility(VISIBLE);
    }
}
