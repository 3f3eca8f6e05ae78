/*
 * Binds the error-state prompt layout: an icon, a message text and a retry button under a
 * ConstraintLayout root. inflate creates the tree from R.layout.view_error_prompt, and bind
 * resolves the three children by id, icon first and retry button last. The binding is built only
 * when all are found. A missing child stops binding with a NullPointerException that names its
 * resource.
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

public final class ViewErrorPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewErrorPromptIcon;

  @NonNull
  public final TextView viewErrorPromptMessage;

  /**
   * Always present on a returned binding; bind throws before construction if the layout lacks it.
   */
  @NonNull
  public final Button viewErrorPromptRetryButton;

  private ViewErrorPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewErrorPromptIcon, @NonNull TextView viewErrorPromptMessage,
      @NonNull Button viewErrorPromptRetryButton) {
    this.rootView = rootView;
    this.viewErrorPromptIcon = viewErrorPromptIcon;
    this.viewErrorPromptMessage = viewErrorPromptMessage;
    this.viewErrorPromptRetryButton = viewErrorPromptRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.view_error_prompt_icon;
      ImageView viewErrorPromptIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPromptIcon == null) {
        break missingId;
      }

      id = R.id.view_error_prompt_message;
      TextView viewErrorPromptMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPromptMessage == null) {
        break missingId;
      }

      // Example: if icon and message are found but this button is not, id is
      // R.id.view_error_prompt_retry_button when the block exits, and the message names that
      // resource.
      id = R.id.view_error_prompt_retry_button;
      Button viewErrorPromptRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPromptRetryButton == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a ConstraintLayout; the children
      // were already found.
      return new ViewErrorPromptBinding((ConstraintLayout) rootView, viewErrorPromptIcon,
          viewErrorPromptMessage, viewErrorPromptRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
