/*
 * Binds the views of the capsule report layout to typed fields, so a screen can reach its content
 * input, key text, key row, save button and toolbar without repeated lookups. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also take a root inflated
 * elsewhere. bind builds the holder only when every required child is found by id, and otherwise
 * throws naming the first one it could not find.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills both this and main from the same root view, so the two always
   * refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText capsuleReportContentInput;

  @NonNull
  public final TextView capsuleReportKey;

  @NonNull
  public final Button capsuleReportSaveButton;

  @NonNull
  public final LinearLayout layoutCapsuleReportKey;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText capsuleReportContentInput, @NonNull TextView capsuleReportKey,
      @NonNull Button capsuleReportSaveButton, @NonNull LinearLayout layoutCapsuleReportKey,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleReportContentInput = capsuleReportContentInput;
    this.capsuleReportKey = capsuleReportKey;
    this.capsuleReportSaveButton = capsuleReportSaveButton;
    this.layoutCapsuleReportKey = layoutCapsuleReportKey;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is attached
    // nowhere, so the caller must add getRoot to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters for the
    // root and the view is added by hand below; attachToParent set to true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_capsule_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Checks run top to bottom, so if both the key text and the toolbar are absent, the error
    // names capsule_report_key, the earlier one.
    missingId: {
      id = R.id.capsule_report_content_input;
      EditText capsuleReportContentInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleReportContentInput == null) {
        break missingId;
      }

      id = R.id.capsule_report_key;
      TextView capsuleReportKey = ViewBindings.findChildViewById(rootView, id);
      if (capsuleReportKey == null) {
        break missingId;
      }

      id = R.id.capsule_report_save_button;
      Button capsuleReportSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleReportSaveButton == null) {
        break missingId;
      }

      id = R.id.layout_capsule_report_key;
      LinearLayout layoutCapsuleReportKey = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleReportKey == null) {
        break missingId;
      }

      // The root itself is the main view, so no lookup is done; a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the missing-view
      // error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityCapsuleReportBinding((ConstraintLayout) rootView,
          capsuleReportContentInput, capsuleReportKey, capsuleReportSaveButton,
          layoutCapsuleReportKey, main, toolbar, toolbarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
