/*
 * Exposes the views of the activity_support_contact layout: three LinearLayout rows whose ids name
 * email, qq and wechat, plus a toolbar and its title text. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks for each required child and stops at the first
 * missing one, throwing with that view's resource name. The root is cast for main only after the
 * three row lookups. As a result, a root of the wrong type that also lacks a row reports the
 * missing row rather than failing the cast.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivitySupportContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSupportContactEmail;

  @NonNull
  public final LinearLayout layoutSupportContactQq;

  @NonNull
  public final LinearLayout layoutSupportContactWechat;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySupportContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSupportContactEmail,
      @NonNull LinearLayout layoutSupportContactQq,
      @NonNull LinearLayout layoutSupportContactWechat, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.layoutSupportContactEmail = layoutSupportContactEmail;
    this.layoutSupportContactQq = layoutSupportContactQq;
    this.layoutSupportContactWechat = layoutSupportContactWechat;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false), so the returned root has no parent yet.
   */
  @NonNull
  public static ActivitySupportContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and parent must then be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivitySupportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup so that, when the block is left early, it holds the id
    // of the view that was not found.
    missingId: {
      id = R.id.layout_support_contact_email;
      LinearLayout layoutSupportContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportContactEmail == null) {
        break missingId;
      }

      id = R.id.layout_support_contact_qq;
      LinearLayout layoutSupportContactQq = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportContactQq == null) {
        break missingId;
      }

      id = R.id.layout_support_contact_wechat;
      LinearLayout layoutSupportContactWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportContactWechat == null) {
        break missingId;
      }

      // The cast is placed after the row checks. A root that is not a ConstraintLayout throws
      // ClassCastException here only when all three rows were found.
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

      // rootView is cast a second time here, so rootView and main refer to the same object.
      return new ActivitySupportContactBinding((ConstraintLayout) rootView,
          layoutSupportContactEmail, layoutSupportContactQq, layoutSupportContactWechat, main,
          toolbar, toolbarTitle);
    }
    // Worked case: when only toolbar_title is absent, the first four checks pass and the fifth
    // breaks with id set to R.id.toolbar_title, so the message ends in id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
