/*
 * Shows a non-cancelable success dialog with a title, a message and one labelled button. The
 * button calls its optional listener with a null DialogInterface and BUTTON_POSITIVE, then closes
 * the dialog.
 */
package com.valvinor.capsule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvinor.capsule.R;

public class SuccessDialog {

    private Context context;
    private Dialog dialog;

    public SuccessDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and replaces the field, so dismiss affects only the latest
     * one.
     */
    public void show(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_success, null);

        TextView titleTextView = view.findViewById(R.id.dialog_success_title);
        titleTextView.setText(title);
        TextView messageTextView = view.findViewById(R.id.dialog_success_message);
        messageTextView.setText(message);

        Button closeButton = view.findViewById(R.id.dialog_success_button);
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
        closeButton.setText(buttonText);

        dialog = new Dialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(view);
        // Back presses leave the dialog open; only the button or an explicit dismiss closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
