/*
 * Binds the error_tips layout, a ConstraintLayout with an icon and a message text, to two typed
 * fields. Inflating defers to bind, which finds both children by id and throws, naming the absent
 * one, when either is missing.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ErrorTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorTipsIcon;

  @NonNull
  public final TextView errorTipsMessage;

  private ErrorTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorTipsIcon,
      @NonNull TextView errorTipsMessage) {
    this.rootView = rootView;
    this.errorTipsIcon = errorTipsIcon;
    this.errorTipsMessage = errorTipsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the return value for bind. The parent only supplies
    // layout params unless attachToParent asks for addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.error_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The icon is checked first, then the message. If both are absent only error_tips_icon is
    // named, since the first break ends the search.
    missingId: {
      id = R.id.error_tips_icon;
      ImageView errorTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorTipsIcon == null) {
        break missingId;
      }

      id = R.id.error_tips_message;
      TextView errorTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorTipsMessage == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here.
      return new ErrorTipsBinding((ConstraintLayout) rootView, errorTipsIcon, errorTipsMessage);
    }
    // Formats the recorded id as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
