/*
 * Binds the error_refresh layout, whose root is a ConstraintLayout, to a Button, an ImageView and
 * a TextView. inflate produces the view and hands it to bind. bind resolves button, icon and
 * message in that order and only then calls the private constructor, so every field is non-null.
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

public final class ErrorRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button errorRefreshButton;

  @NonNull
  public final ImageView errorRefreshIcon;

  @NonNull
  public final TextView errorRefreshMessage;

  private ErrorRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button errorRefreshButton, @NonNull ImageView errorRefreshIcon,
      @NonNull TextView errorRefreshMessage) {
    this.rootView = rootView;
    this.errorRefreshButton = errorRefreshButton;
    this.errorRefreshIcon = errorRefreshIcon;
    this.errorRefreshMessage = errorRefreshMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the returned view is the layout root; the
    // addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.error_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_refresh_button;
      Button errorRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshButton == null) {
        break missingId;
      }

      id = R.id.error_refresh_icon;
      ImageView errorRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshIcon == null) {
        break missingId;
      }

      id = R.id.error_refresh_message;
      TextView errorRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshMessage == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; a view whose root is another
      // type fails here with ClassCastException even if all three ids were present.
      return new ErrorRefreshBinding((ConstraintLayout) rootView, errorRefreshButton,
          errorRefreshIcon, errorRefreshMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
