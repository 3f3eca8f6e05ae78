/*
 * A settings-style row that inflates its layout into itself and fills the icon, title, subtitle
 * and arrow once from the MenuView XML attributes; only the subtitle can be changed afterwards.
 */
package com.valvinor.capsule.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ViewMenuBinding;

/**
 * 菜单行：图标、标题、副标题和右侧箭头
 */
public class MenuView extends FrameLayout {
    /**
     * Binding of the inflated row, filled by the constructor and written again by setSubTitle.
     */
    private final ViewMenuBinding binding;

    public MenuView(@NonNull Context context) {
        this(context, null);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewMenuBinding.inflate(LayoutInflater.from(context), this, true);

        // Values come from the XML tag first, then from the default style attribute; the
        // TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuView, defStyleAttr, 0);
        int icon = a.getResourceId(R.styleable.MenuView_icon, 0);
        // A resource id of 0 means no icon attribute, so the icon view is removed from layout
        // rather than left as empty space.
        if (icon != 0) {
            binding.icon.setImageResource(icon);
        } else {
            binding.icon.setVisibility(GONE);
        }
        binding.title.setText(a.getString(R.styleable.MenuView_title));
        setSubTitle(a.getString(R.styleable.MenuView_subTitle));
        // The arrow shows by default and is hidden only when the arrow attribute is false.
        binding.arrow.setVisibility(a.getBoolean(R.styleable.MenuView_arrow, true) ? VISIBLE : GONE);
        // Centering is opt-in; otherwise the title keeps the alignment from the layout.
        if (a.getBoolean(R.styleable.MenuView_titleCenter, false)) {
            binding.title.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        a.recycle();
    }

    public void setSubTitle(CharSequence subTitle) {
        binding.subTitle.setText(subTitle);
    }
}
