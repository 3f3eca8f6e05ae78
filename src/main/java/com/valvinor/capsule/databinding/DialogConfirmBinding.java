/*
 * Binds the dialog_confirm layout: a LinearLayout root holding two Button children for cancel and
 * confirm and a TextView for the message. inflate builds the view tree and delegates to bind,
 * which resolves the three ids in the order cancel button, confirm button, message. Only then is
 * the instance constructed, with all fields final.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogConfirmButtonCancel;

  @NonNull
  public final Button dialogConfirmButtonConfirm;

  @NonNull
  public final TextView dialogConfirmMessage;

  private DialogConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogConfirmButtonCancel, @NonNull Button dialogConfirmButtonConfirm,
      @NonNull TextView dialogConfirmMessage) {
    this.rootView = rootView;
    this.dialogConfirmButtonCancel = dialogConfirmButtonCancel;
    this.dialogConfirmButtonConfirm = dialogConfirmButtonConfirm;
    this.dialogConfirmMessage = dialogConfirmMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent the root carries no container
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported: if both buttons were missing, id would still hold
    // dialog_confirm_button_cancel when the block breaks.
    missingId: {
      id = R.id.dialog_confirm_button_cancel;
      Button dialogConfirmButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button_confirm;
      Button dialogConfirmButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButtonConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_message;
      TextView dialogConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmMessage == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, dialogConfirmButtonCancel,
          dialogConfirmButtonConfirm, dialogConfirmMessage);
    }
    // getResourceName turns the int id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
