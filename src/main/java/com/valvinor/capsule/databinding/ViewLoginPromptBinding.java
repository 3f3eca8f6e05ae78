/*
 * Binds the login prompt layout: an icon, a message and a button under a ConstraintLayout root.
 * Inflation goes through R.layout.view_login_prompt and then bind, which resolves the children by
 * id in the order button, icon, message. It builds the binding only when all three are present;
 * otherwise it throws with the missing child's resource name.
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

public final class ViewLoginPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id during bind; a binding never exists without it.
   */
  @NonNull
  public final Button viewLoginPromptButton;

  @NonNull
  public final ImageView viewLoginPromptIcon;

  @NonNull
  public final TextView viewLoginPromptMessage;

  private ViewLoginPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button viewLoginPromptButton, @NonNull ImageView viewLoginPromptIcon,
      @NonNull TextView viewLoginPromptMessage) {
    this.rootView = rootView;
    this.viewLoginPromptButton = viewLoginPromptButton;
    this.viewLoginPromptIcon = viewLoginPromptIcon;
    this.viewLoginPromptMessage = viewLoginPromptMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root has no container layout params until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if the button exists but view_login_prompt_icon does not, the block exits with id
      // set to that icon id, and the message lookup is skipped.
      id = R.id.view_login_prompt_button;
      Button viewLoginPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginPromptButton == null) {
        break missingId;
      }

      id = R.id.view_login_prompt_icon;
      ImageView viewLoginPromptIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginPromptIcon == null) {
        break missingId;
      }

      id = R.id.view_login_prompt_message;
      TextView viewLoginPromptMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginPromptMessage == null) {
        break missingId;
      }

      // Only the root's type is checked here, by this ConstraintLayout cast.
      return new ViewLoginPromptBinding((ConstraintLayout) rootView, viewLoginPromptButton,
          viewLoginPromptIcon, viewLoginPromptMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
