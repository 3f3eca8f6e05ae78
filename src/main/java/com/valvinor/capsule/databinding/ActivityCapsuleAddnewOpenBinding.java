/*
 * Binds the activity_capsule_addnew_open layout, which holds a radio group, two radio buttons, a
 * toolbar and its title under a root ConstraintLayout. inflate creates the view tree and passes it
 * to bind. bind finds every view before calling the constructor, and otherwise throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleAddnewOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup capsuleAddnewOpenRadioGroup;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Looked up from the root by its own id, independently of capsuleAddnewOpenRadioGroup, so the
   * layout must give it that id.
   */
  @NonNull
  public final RadioButton radioFalse;

  @NonNull
  public final RadioButton radioTrue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleAddnewOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup capsuleAddnewOpenRadioGroup, @NonNull ConstraintLayout main,
      @NonNull RadioButton radioFalse, @NonNull RadioButton radioTrue, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleAddnewOpenRadioGroup = capsuleAddnewOpenRadioGroup;
    this.main = main;
    this.radioFalse = radioFalse;
    this.radioTrue = radioTrue;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleAddnewOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; only attachToParent adds the root to parent, so
    // passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_capsule_addnew_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewOpenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The radio group is checked first, so a layout missing both the group and the radio buttons
    // reports the group's id.
    missingId: {
      id = R.id.capsule_addnew_open_radio_group;
      RadioGroup capsuleAddnewOpenRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpenRadioGroup == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout; a root of another type throws ClassCastException here,
      // after the radio group has been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_false;
      RadioButton radioFalse = ViewBindings.findChildViewById(rootView, id);
      if (radioFalse == null) {
        break missingId;
      }

      id = R.id.radio_true;
      RadioButton radioTrue = ViewBindings.findChildViewById(rootView, id);
      if (radioTrue == null) {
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

      return new ActivityCapsuleAddnewOpenBinding((ConstraintLayout) rootView,
          capsuleAddnewOpenRadioGroup, main, radioFalse, radioTrue, toolbar, toolbarTitle);
    }
    // Reached only by a break, with id holding the lookup that returned null: for example
    // R.id.radio_true when radio_false exists but radio_true does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
