/*
 * Binds the activity_capsule_addnew_photo_view layout: an ImageView for the photo, a reselect
 * button, the toolbar and a second ImageView, toolbarDeleteButton, all under a root
 * ConstraintLayout. inflate produces the tree and hands it to bind. bind calls the constructor
 * only after all four child lookups succeed, and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleAddnewPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView capsuleAddnewPhotoView;

  @NonNull
  public final Button capsuleAddnewPhotoViewReselectButton;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as an ImageView, not a Button, so the view carrying this id must be an ImageView or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView toolbarDeleteButton;

  private ActivityCapsuleAddnewPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView capsuleAddnewPhotoView,
      @NonNull Button capsuleAddnewPhotoViewReselectButton, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarDeleteButton) {
    this.rootView = rootView;
    this.capsuleAddnewPhotoView = capsuleAddnewPhotoView;
    this.capsuleAddnewPhotoViewReselectButton = capsuleAddnewPhotoViewReselectButton;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarDeleteButton = toolbarDeleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleAddnewPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches through the inflater;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_capsule_addnew_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewPhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The photo view is checked first and the delete button last, so when several views are
    // missing the message names the earliest in this order.
    missingId: {
      id = R.id.capsule_addnew_photo_view;
      ImageView capsuleAddnewPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewPhotoView == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_photo_view_reselect_button;
      Button capsuleAddnewPhotoViewReselectButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewPhotoViewReselectButton == null) {
        break missingId;
      }

      // The root is taken as main by a cast; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_delete_button;
      ImageView toolbarDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeleteButton == null) {
        break missingId;
      }

      return new ActivityCapsuleAddnewPhotoViewBinding((ConstraintLayout) rootView,
          capsuleAddnewPhotoView, capsuleAddnewPhotoViewReselectButton, main, toolbar,
          toolbarDeleteButton);
    }
    // Example: if the photo view is found but the reselect button is absent, id is
    // R.id.capsule_addnew_photo_view_reselect_button and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
