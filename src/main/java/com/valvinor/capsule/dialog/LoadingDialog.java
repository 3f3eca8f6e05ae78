/*
 * Shows a non-cancelable progress dialog with a message and an icon driven by an animator loaded
 * from resources. dismiss stops the animation and closes the dialog. show and dismiss share the
 * dialog and animator fields, so dismiss acts on the pair created by the latest show.
 */
package com.valvinor.capsule.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvinor.capsule.R;

public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private Animator animator;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView textView = view.findViewById(R.id.dialog_loading_message);
        textView.setText(message);

        animator = AnimatorInflater.loadAnimator(context, R.animator.loading);
        ImageView loadingIcon = view.findViewById(R.id.loading);
        animator.setTarget(loadingIcon);
        // A linear interpolator keeps the animation's rate constant, in place of the default
        // easing in and out.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        dialog = new Dialog(context, R.style.Theme_Capsule_Dialog);
        dialog.setContentView(view);
        // Back presses cannot close it, so the caller must call dismiss, even when the work fails.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            dialog.dismiss();
        }
    }

}
