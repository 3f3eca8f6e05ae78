/*
 * Binds the dialog_standard_confirm layout: a LinearLayout root with cancel and confirm Buttons
 * plus message and title TextViews. The inflate overloads produce the root and hand it to bind.
 * bind checks the four ids in turn and constructs the instance only once all are found, so callers
 * can use every field without null checks. A view lacking any of them makes bind throw a
 * NullPointerException that names the first missing id.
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

public final class DialogStandardConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogStandardConfirmCancelButton;

  @NonNull
  public final Button dialogStandardConfirmConfirmButton;

  @NonNull
  public final TextView dialogStandardConfirmMessage;

  @NonNull
  public final TextView dialogStandardConfirmTitle;

  private DialogStandardConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogStandardConfirmCancelButton,
      @NonNull Button dialogStandardConfirmConfirmButton,
      @NonNull TextView dialogStandardConfirmMessage,
      @NonNull TextView dialogStandardConfirmTitle) {
    this.rootView = rootView;
    this.dialogStandardConfirmCancelButton = dialogStandardConfirmCancelButton;
    this.dialogStandardConfirmConfirmButton = dialogStandardConfirmConfirmButton;
    this.dialogStandardConfirmMessage = dialogStandardConfirmMessage;
    this.dialogStandardConfirmTitle = dialogStandardConfirmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStandardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent, so the inflater returns the inflated root
    // rather than the parent; attachment is done separately below.
    View root = inflater.inflate(R.layout.dialog_standard_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandardConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cancel button, confirm button, message, title; with only the title missing,
    // the first three succeed and id ends on dialog_standard_confirm_title.
    missingId: {
      id = R.id.dialog_standard_confirm_cancel_button;
      Button dialogStandardConfirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogStandardConfirmCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_standard_confirm_confirm_button;
      Button dialogStandardConfirmConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogStandardConfirmConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_standard_confirm_message;
      TextView dialogStandardConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogStandardConfirmMessage == null) {
        break missingId;
      }

      id = R.id.dialog_standard_confirm_title;
      TextView dialogStandardConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogStandardConfirmTitle == null) {
        break missingId;
      }

      // The root itself is stored as rootView and returned by getRoot; the cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new DialogStandardConfirmBinding((LinearLayout) rootView,
          dialogStandardConfirmCancelButton, dialogStandardConfirmConfirmButton,
          dialogStandardConfirmMessage, dialogStandardConfirmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
