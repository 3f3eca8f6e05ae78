/*
 * Shows a one-message confirmation dialog with cancel and confirm buttons, built from an inflated
 * layout. Each button first calls its optional listener with a null DialogInterface and
 * BUTTON_NEGATIVE or BUTTON_POSITIVE, then closes the dialog. The dialog is cancelable, so a back
 * press closes it without calling either listener.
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

public class ConfirmDialog {

    private Context context;
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and overwrites the field, so dismiss only reaches the dialog
     * shown most recently.
     */
    public void show(String message, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView messageTextView = view.findViewById(R.id.dialog_confirm_message);
        messageTextView.setText(message);
        Button cancelButton = view.findViewById(R.id.dialog_confirm_button_cancel);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                // The listener runs before dismiss, so it acts while the dialog is still on
                // screen.
                cancelListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        });
        Button confirmButton = view.findViewById(R.id.dialog_confirm_button_confirm);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
        dialog = new Dialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
