/*
 * Binds the dialog_success layout, holding its LinearLayout root, one Button, and message and
 * title TextViews. inflate produces the view and passes it to bind, which resolves button, message
 * and title by id before the private constructor stores them in final fields.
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

public final class DialogSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogSuccessButton;

  @NonNull
  public final TextView dialogSuccessMessage;

  @NonNull
  public final TextView dialogSuccessTitle;

  private DialogSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button dialogSuccessButton,
      @NonNull TextView dialogSuccessMessage, @NonNull TextView dialogSuccessTitle) {
    this.rootView = rootView;
    this.dialogSuccessButton = dialogSuccessButton;
    this.dialogSuccessMessage = dialogSuccessMessage;
    this.dialogSuccessTitle = dialogSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the form to use when no container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this call returns it rather than the parent; addView then
    // attaches it when requested, throwing if parent is null.
    View root = inflater.inflate(R.layout.dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks out past the return to the error path with id
    // pointing at that child. For example, a layout without dialog_success_message fails after the
    // button is found.
    missingId: {
      id = R.id.dialog_success_button;
      Button dialogSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSuccessButton == null) {
        break missingId;
      }

      id = R.id.dialog_success_message;
      TextView dialogSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSuccessMessage == null) {
        break missingId;
      }

      id = R.id.dialog_success_title;
      TextView dialogSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSuccessTitle == null) {
        break missingId;
      }

      return new DialogSuccessBinding((LinearLayout) rootView, dialogSuccessButton,
          dialogSuccessMessage, dialogSuccessTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
