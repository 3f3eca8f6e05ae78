/*
 * A detail row that inflates its layout into itself and takes its label, value and copy-button
 * visibility from XML attributes. The copy button puts the value text on the clipboard, using the
 * label text as the clip's label, and shows a toast. At runtime only the value can be changed,
 * through setValue.
 */
package com.valvinor.capsule.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ViewDetailItemBinding;

/**
 * 详情行：标签 + 值，可选“复制”
 */
public class DetailItemView extends FrameLayout {
    private final ViewDetailItemBinding binding;

    public DetailItemView(@NonNull Context context) {
        this(context, null);
    }

    public DetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewDetailItemBinding.inflate(LayoutInflater.from(context), this, true);

        // Passing defStyleAttr lets a theme style supply defaults for these attributes; a label or
        // value that is not set anywhere comes back null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView, defStyleAttr, 0);
        binding.label.setText(a.getString(R.styleable.DetailItemView_label));
        binding.value.setText(a.getString(R.styleable.DetailItemView_value));
        // The copy button is hidden unless the attribute turns it on.
        binding.copy.setVisibility(a.getBoolean(R.styleable.DetailItemView_copy, false) ? VISIBLE : GONE);
        a.recycle();

        binding.copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads both texts at click time, so a value set later through setValue is the one
            // copied.
            clipboard.setPrimaryClip(ClipData.newPlainText(binding.label.getText(), binding.value.getText()));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        });
    }

    public void setValue(String value) {
        binding.value.setText(value);
    }
}
