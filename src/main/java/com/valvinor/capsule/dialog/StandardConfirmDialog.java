/*
 * Shows a non-cancelable dialog with a title, a message and two labelled buttons, configured
 * through show or the nested Builder. show builds the view through createDialogView, shows the
 * dialog, and then stores it in the field. The button handlers read that field when clicked, so
 * listeners receive the live Dialog as their DialogInterface. Each button calls its optional
 * listener first and then dismisses the dialog. The context is held only weakly, and show does
 * nothing once it has been collected.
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

import java.lang.ref.WeakReference;

public class StandardConfirmDialog {

    /**
     * A weak reference lets the context be garbage-collected while this object still exists; show
     * checks for that before building anything.
     */
    private WeakReference<Context> contextRef;
    private Dialog dialog;

    public StandardConfirmDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void show(String title, String message, String cancelButtonText, DialogInterface.OnClickListener cancelListener, String confirmButtonText, DialogInterface.OnClickListener confirmListener) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // This local shadows the field, and the field is assigned only after the dialog is shown.
        Dialog dialog = new Dialog(context, R.style.Theme_Capsule_Dialog);
        View rootView = createDialogView(context, title, message, cancelButtonText, confirmButtonText, cancelListener, confirmListener);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        dialog.show();
        this.dialog = dialog;
    }

    private View createDialogView(Context context, String title, String message, String cancelButtonText, String confirmButtonText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_standard_confirm, null);
        TextView titleTextView = rootView.findViewById(R.id.dialog_standard_confirm_title);
        titleTextView.setText(title);
        TextView messageTextView = rootView.findViewById(R.id.dialog_standard_confirm_message);
        messageTextView.setText(message);
        Button cancelButton = rootView.findViewById(R.id.dialog_standard_confirm_cancel_button);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                // Here dialog means the field, read at click time, when show has already stored
                // it.
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        });
        cancelButton.setText(cancelButtonText);
        Button confirmButton = rootView.findViewById(R.id.dialog_standard_confirm_confirm_button);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
        confirmButton.setText(confirmButtonText);
        return rootView;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Collects the texts and listeners and passes them to a fresh StandardConfirmDialog on show.
     * Anything left unset is passed as null, and a null listener makes its button only close the
     * dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String cancelButtonText;
        private String confirmButtonText;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener) {
            this.cancelButtonText = cancelButtonText;
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(String confirmButtonText, DialogInterface.OnClickListener listener) {
            this.confirmButtonText = confirmButtonText;
            this.confirmListener = listener;
            return this;
        }

        /**
         * The new dialog object is not returned, so a dialog shown this way is closed only by its
         * own buttons.
         */
        public void show() {
            StandardConfirmDialog dialog = new StandardConfirmDialog(context);
            dialog.show(title, message, cancelButtonText, cancelListener, confirmButtonText, confirmListener);
        }
    }

}
