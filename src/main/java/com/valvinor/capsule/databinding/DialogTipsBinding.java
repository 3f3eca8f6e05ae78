/*
 * Binds the dialog_tips layout: a LinearLayout root with one confirm Button and one message
 * TextView. Both inflate overloads route through bind, which must find both ids before an instance
 * is created.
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

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogTipsButtonConfirm;

  @NonNull
  public final TextView dialogTipsMessage;

  private DialogTipsBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogTipsButtonConfirm, @NonNull TextView dialogTipsMessage) {
    this.rootView = rootView;
    this.dialogTipsButtonConfirm = dialogTipsButtonConfirm;
    this.dialogTipsMessage = dialogTipsMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes the parent only for layout params; when attachToParent is true, addView
    // attaches the root here and the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the message, so a view missing both is reported as missing
    // dialog_tips_button_confirm.
    missingId: {
      id = R.id.dialog_tips_button_confirm;
      Button dialogTipsButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipsButtonConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_tips_message;
      TextView dialogTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipsMessage == null) {
        break missingId;
      }

      return new DialogTipsBinding((LinearLayout) rootView, dialogTipsButtonConfirm,
          dialogTipsMessage);
    }
    // Reached only through a break, with id left on the absent child; the NullPointerException
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
