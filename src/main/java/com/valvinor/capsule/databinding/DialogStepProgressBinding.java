/*
 * Binds the dialog_step_progress layout into final typed fields: a LinearLayout with a close
 * MaterialButton, an icon, a ProgressBar, and message and status texts. Both inflate overloads
 * build the views and defer to bind. bind finds all five children by id before constructing, so a
 * binding never exists with a missing view.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

public final class DialogStepProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonStepProgressClose;

  @NonNull
  public final ImageView imageStepProgressIcon;

  @NonNull
  public final ProgressBar progressStepProgress;

  @NonNull
  public final TextView textStepProgressMessage;

  @NonNull
  public final TextView textStepProgressStatus;

  private DialogStepProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonStepProgressClose, @NonNull ImageView imageStepProgressIcon,
      @NonNull ProgressBar progressStepProgress, @NonNull TextView textStepProgressMessage,
      @NonNull TextView textStepProgressStatus) {
    this.rootView = rootView;
    this.buttonStepProgressClose = buttonStepProgressClose;
    this.imageStepProgressIcon = imageStepProgressIcon;
    this.progressStepProgress = progressStepProgress;
    this.textStepProgressMessage = textStepProgressMessage;
    this.textStepProgressStatus = textStepProgressStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStepProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStepProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result so bind can cast it. The parent,
    // when given, still supplies layout params, and attaching below needs it non-null.
    View root = inflater.inflate(R.layout.dialog_step_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStepProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow the field order and stop at the first miss. With the close button and icon
    // present but the ProgressBar absent, id is left as progress_step_progress and the two texts
    // are not searched.
    missingId: {
      id = R.id.button_step_progress_close;
      MaterialButton buttonStepProgressClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonStepProgressClose == null) {
        break missingId;
      }

      id = R.id.image_step_progress_icon;
      ImageView imageStepProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageStepProgressIcon == null) {
        break missingId;
      }

      id = R.id.progress_step_progress;
      ProgressBar progressStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressStepProgress == null) {
        break missingId;
      }

      id = R.id.text_step_progress_message;
      TextView textStepProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (textStepProgressMessage == null) {
        break missingId;
      }

      id = R.id.text_step_progress_status;
      TextView textStepProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStepProgressStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogStepProgressBinding((LinearLayout) rootView, buttonStepProgressClose,
          imageStepProgressIcon, progressStepProgress, textStepProgressMessage,
          textStepProgressStatus);
    }
    // Turns the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
