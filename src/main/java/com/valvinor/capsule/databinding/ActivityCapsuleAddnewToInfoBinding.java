/*
 * Binds the activity_capsule_addnew_to_info layout: three text inputs, a done button, a
 * LinearLayout container, a RadioGroup named who with two radio buttons, and the toolbar and its
 * title. inflate builds the tree and delegates to bind, which looks up all ten child views in
 * alphabetical order of field name. bind calls the constructor only when every one of them is
 * found. A missing view ends binding with a NullPointerException that names its resource id, and
 * getRoot returns the same ConstraintLayout exposed as main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ActivityCapsuleAddnewToInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText capsuleAddnewToInfoEmailInput;

  @NonNull
  public final EditText capsuleAddnewToInfoNameInput;

  @NonNull
  public final EditText capsuleAddnewToInfoPhonenumberInput;

  @NonNull
  public final Button dialogCapsuleAddnewToDoneButton;

  /**
   * Bound as a LinearLayout, so a view with this id of another type makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout layoutCapsuleAddnewToInfo;

  @NonNull
  public final ConstraintLayout main;

  /**
   * radioHim and radioMe are found from the root by their own ids, not through the who group, so
   * each must carry its own id in the tree.
   */
  @NonNull
  public final RadioButton radioHim;

  @NonNull
  public final RadioButton radioMe;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RadioGroup who;

  /**
   * Takes twelve arguments in field order; bind passes the root twice, as rootView and as main.
   */
  private ActivityCapsuleAddnewToInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText capsuleAddnewToInfoEmailInput,
      @NonNull EditText capsuleAddnewToInfoNameInput,
      @NonNull EditText capsuleAddnewToInfoPhonenumberInput,
      @NonNull Button dialogCapsuleAddnewToDoneButton, @NonNull LinearLayout layoutCapsuleAddnewToInfo,
      @NonNull ConstraintLayout main, @NonNull RadioButton radioHim, @NonNull RadioButton radioMe,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull RadioGroup who) {
    this.rootView = rootView;
    this.capsuleAddnewToInfoEmailInput = capsuleAddnewToInfoEmailInput;
    this.capsuleAddnewToInfoNameInput = capsuleAddnewToInfoNameInput;
    this.capsuleAddnewToInfoPhonenumberInput = capsuleAddnewToInfoPhonenumberInput;
    this.dialogCapsuleAddnewToDoneButton = dialogCapsuleAddnewToDoneButton;
    this.layoutCapsuleAddnewToInfo = layoutCapsuleAddnewToInfo;
    this.main = main;
    this.radioHim = radioHim;
    this.radioMe = radioMe;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.who = who;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleAddnewToInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller gets a detached root and must place it itself,
    // for example through setContentView on getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewToInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the root without attaching; addView below attaches only when asked, and it needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_capsule_addnew_to_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewToInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id left at that view's resource, so only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.capsule_addnew_to_info_email_input;
      EditText capsuleAddnewToInfoEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToInfoEmailInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_info_name_input;
      EditText capsuleAddnewToInfoNameInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToInfoNameInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_info_phonenumber_input;
      EditText capsuleAddnewToInfoPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToInfoPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.dialog_capsule_addnew_to_done_button;
      Button dialogCapsuleAddnewToDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCapsuleAddnewToDoneButton == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_to_info;
      LinearLayout layoutCapsuleAddnewToInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewToInfo == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a root that is not a ConstraintLayout
      // throws ClassCastException once the five lookups above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_him;
      RadioButton radioHim = ViewBindings.findChildViewById(rootView, id);
      if (radioHim == null) {
        break missingId;
      }

      id = R.id.radio_me;
      RadioButton radioMe = ViewBindings.findChildViewById(rootView, id);
      if (radioMe == null) {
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

      // Checked last, so who is reported missing only when every other view exists.
      id = R.id.who;
      RadioGroup who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      return new ActivityCapsuleAddnewToInfoBinding((ConstraintLayout) rootView,
          capsuleAddnewToInfoEmailInput, capsuleAddnewToInfoNameInput,
          capsuleAddnewToInfoPhonenumberInput, dialogCapsuleAddnewToDoneButton,
          layoutCapsuleAddnewToInfo, main, radioHim, radioMe, toolbar, toolbarTitle, who);
    }
    // Example: with all inputs present but the LinearLayout absent, id equals
    // R.id.layout_capsule_addnew_to_info, and the message ends with
    // id/layout_capsule_addnew_to_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
