/*
 * Binds the error_retry layout, a ConstraintLayout with a Button, an icon and a message text, to
 * typed fields. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves the three children in order and throws, naming the first one missing.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ErrorRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button errorRetryButton;

  @NonNull
  public final ImageView errorRetryIcon;

  @NonNull
  public final TextView errorRetryMessage;

  private ErrorRetryBinding(@NonNull ConstraintLayout rootView, @NonNull Button errorRetryButton,
      @NonNull ImageView errorRetryIcon, @NonNull TextView errorRetryMessage) {
    this.rootView = rootView;
    this.errorRetryButton = errorRetryButton;
    this.errorRetryIcon = errorRetryIcon;
    this.errorRetryMessage = errorRetryMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is this layout's root. Adding it to parent below
    // happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.error_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorRetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is button, icon, then message. If the button is absent, id stays
    // error_retry_button and neither later view is searched.
    missingId: {
      id = R.id.error_retry_button;
      // A non-Button view under this id throws ClassCastException at this assignment rather than
      // breaking out.
      Button errorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      id = R.id.error_retry_icon;
      ImageView errorRetryIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryIcon == null) {
        break missingId;
      }

      id = R.id.error_retry_message;
      TextView errorRetryMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ErrorRetryBinding((ConstraintLayout) rootView, errorRetryButton, errorRetryIcon,
          errorRetryMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
