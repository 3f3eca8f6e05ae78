/*
 * Wraps the toolbar done-button layout, a ConstraintLayout holding one MaterialButton, in a typed
 * binding. inflate builds the tree and passes it to bind. With a single child to find, bind checks
 * it and throws at once rather than tracking which of several ids failed.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

public final class ToolbarDoneButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonToolbarDone;

  private ToolbarDoneButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonToolbarDone) {
    this.rootView = rootView;
    this.buttonToolbarDone = buttonToolbarDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDoneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_done_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDoneButtonBinding bind(@NonNull View rootView) {
    int id = R.id.button_toolbar_done;
    MaterialButton buttonToolbarDone = ViewBindings.findChildViewById(rootView, id);
    if (buttonToolbarDone == null) {
      // The id's resource name goes into the message, so the missing view is named rather than
      // just numbered.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only when the button was found; the root must be a ConstraintLayout or the cast
    // throws ClassCastException.
    return new ToolbarDoneButtonBinding((ConstraintLayout) rootView, buttonToolbarDone);
  }
}
