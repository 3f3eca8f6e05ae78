/*
 * Binds the empty-state prompt layout: an icon, a message and a button under a ConstraintLayout
 * root. inflate builds the tree from R.layout.view_empty_prompt, and bind fetches the three
 * children by id in the order button, icon, message. The first one absent stops the search and
 * raises an exception naming it. On success the private constructor stores the references, which
 * stay fixed.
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

public final class ViewEmptyPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once bind returns, since bind throws rather than passing a missing view into the
   * constructor.
   */
  @NonNull
  public final Button viewEmptyPromptButton;

  @NonNull
  public final ImageView viewEmptyPromptIcon;

  @NonNull
  public final TextView viewEmptyPromptMessage;

  private ViewEmptyPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button viewEmptyPromptButton, @NonNull ImageView viewEmptyPromptIcon,
      @NonNull TextView viewEmptyPromptMessage) {
    this.rootView = rootView;
    this.viewEmptyPromptButton = viewEmptyPromptButton;
    this.viewEmptyPromptIcon = viewEmptyPromptIcon;
    this.viewEmptyPromptMessage = viewEmptyPromptMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the root gets that parent's layout params.
    // It is attached only by the addView call below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.view_empty_prompt_button;
      Button viewEmptyPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyPromptButton == null) {
        break missingId;
      }

      id = R.id.view_empty_prompt_icon;
      ImageView viewEmptyPromptIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyPromptIcon == null) {
        break missingId;
      }

      id = R.id.view_empty_prompt_message;
      TextView viewEmptyPromptMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyPromptMessage == null) {
        break missingId;
      }

      return new ViewEmptyPromptBinding((ConstraintLayout) rootView, viewEmptyPromptButton,
          viewEmptyPromptIcon, viewEmptyPromptMessage);
    }
    // id holds the last id tried, which is the one whose lookup returned null, since every success
    // path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
