/*
 * Binds the activity_capsule_addnew_opentime layout, holding a done button, a DatePicker, two text
 * views named tips and tips1, the toolbar and its title. Either inflate overload builds the tree
 * and delegates to bind. bind resolves each view in a fixed order and constructs the binding only
 * when all of them are present. getRoot and the field main both yield the root ConstraintLayout.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleAddnewOpentimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button capsuleAddnewOpentimeDoneButton;

  /**
   * Declared as a DatePicker, so the view found under this id must be a DatePicker or a subclass;
   * any other type throws ClassCastException inside bind.
   */
  @NonNull
  public final DatePicker capsuleAddnewOpentimePicker;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleAddnewOpentimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button capsuleAddnewOpentimeDoneButton,
      @NonNull DatePicker capsuleAddnewOpentimePicker, @NonNull ConstraintLayout main,
      @NonNull TextView tips, @NonNull TextView tips1, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleAddnewOpentimeDoneButton = capsuleAddnewOpentimeDoneButton;
    this.capsuleAddnewOpentimePicker = capsuleAddnewOpentimePicker;
    this.main = main;
    this.tips = tips;
    this.tips1 = tips1;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleAddnewOpentimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewOpentimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; attaching happens only through addView
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_capsule_addnew_opentime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewOpentimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookup order is the done button, the picker, the root cast, tips, tips1, the toolbar and the
    // title; the first null breaks out, leaving later views unchecked.
    missingId: {
      id = R.id.capsule_addnew_opentime_done_button;
      Button capsuleAddnewOpentimeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpentimeDoneButton == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_opentime_picker;
      DatePicker capsuleAddnewOpentimePicker = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpentimePicker == null) {
        break missingId;
      }

      // main is not searched for: it is the root itself, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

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

      return new ActivityCapsuleAddnewOpentimeBinding((ConstraintLayout) rootView,
          capsuleAddnewOpentimeDoneButton, capsuleAddnewOpentimePicker, main, tips, tips1, toolbar,
          toolbarTitle);
    }
    // Example: if tips exists but tips1 does not, id is R.id.tips1 at this point and the exception
    // message ends with id/tips1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
