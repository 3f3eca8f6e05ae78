/*
 * Shows a confirm-style dialog with a title, a message, a positive button, an optional negative
 * button and optional neutral text. Content and click listeners are set through chained setters
 * that write plain fields. setupViews reads those fields only once, in onCreateView, so they must
 * be set before the view is created. Each click runs its listener, if one is set, and then
 * dismisses the dialog. onStart sizes the window to 85% of the screen width.
 */
package com.valvinor.capsule.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

public class StandardDialogFragment extends DialogFragment {

    /**
     * Used when no title was set.
     */
    private static final String DEFAULT_TITLE = "温馨提示";
    /**
     * Used when no positive text was set.
     */
    private static final String DEFAULT_POSITIVE_TEXT = "确定";

    private TextView titleText;
    private TextView messageText;
    private TextView neutralText;
    private MaterialButton negativeButton;
    private MaterialButton positiveButton;

    private String title;
    private String message;
    private String positive;
    private String negative;
    private String neutral;

    private OnNegativeClickListener negativeClickListener;
    private OnPositiveClickListener positiveClickListener;
    private OnNeutralClickListener neutralClickListener;

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public interface OnNeutralClickListener {
        void onNeutralClick();
    }

    /**
     * The message goes into a field rather than the arguments Bundle, so it is not restored if the
     * system re-creates the fragment; the setters below behave the same way.
     */
    public static StandardDialogFragment newInstance(String message) {
        StandardDialogFragment fragment = new StandardDialogFragment();
        fragment.message = message;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses do not dismiss the dialog, so only the buttons and neutral text close it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Capsule_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the window are ignored as well.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // For example, a 1080 px wide screen gives 918 px, and the height wraps the
                // content.
                int width = (int) (getScreenWidth() * 0.85);
                dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Returns the pixel width of the default display and needs an attached activity.
     */
    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_standard, container, false);
        initViews(view);
        setupViews();
        return view;
    }

    private void initViews(View view) {
        titleText = view.findViewById(R.id.text_dialog_standard_title);
        messageText = view.findViewById(R.id.text_dialog_standard_message);
        neutralText = view.findViewById(R.id.text_dialog_standard_neutral);
        negativeButton = view.findViewById(R.id.button_dialog_standard_negative);
        positiveButton = view.findViewById(R.id.button_dialog_standard_positive);
    }

    private void setupViews() {
        // Null fields fall back to the defaults, or to an empty message.
        titleText.setText(title != null ? title : DEFAULT_TITLE);
        messageText.setText(message != null ? message : "");
        // The negative button and neutral text are shown only when their text is set; otherwise
        // they keep the visibility from the layout.
        if (negative != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negative);
        }
        positiveButton.setText(positive != null ? positive : DEFAULT_POSITIVE_TEXT);
        if (neutral != null) {
            neutralText.setVisibility(View.VISIBLE);
            neutralText.setText(neutral);
        }
        // The listener runs before dismiss, while the dialog is still showing.
        negativeButton.setOnClickListener(v -> {
            if (negativeClickListener != null) {
                negativeClickListener.onNegativeClick();
            }
            dismiss();
        });
        positiveButton.setOnClickListener(v -> {
            if (positiveClickListener != null) {
                positiveClickListener.onPositiveClick();
            }
            dismiss();
        });
        neutralText.setOnClickListener(v -> {
            if (neutralClickListener != null) {
                neutralClickListener.onNeutralClick();
            }
            dismiss();
        });
    }

    /**
     * Each setter returns this for chaining, for example
     * newInstance(msg).setTitle(t).setNegativeText(n).
     */
    public StandardDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public StandardDialogFragment setPositiveText(String text) {
        this.positive = text;
        return this;
    }

    public StandardDialogFragment setNegativeText(String text) {
        this.negative = text;
        return this;
    }

    public StandardDialogFragment setNeutralText(String text) {
        this.neutral = text;
        return this;
    }

    public StandardDialogFragment setOnNegativeClickListener(OnNegativeClickListener listener) {
        this.negativeClickListener = listener;
        return this;
    }

    public StandardDialogFragment setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.positiveClickListener = listener;
        return this;
    }

    public StandardDialogFragment setOnNeutralClickListener(OnNeutralClickListener listener) {
        this.neutralClickListener = listener;
        return this;
    }
}
