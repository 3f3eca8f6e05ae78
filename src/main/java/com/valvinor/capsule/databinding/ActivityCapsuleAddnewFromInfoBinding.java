/*
 * Turns the activity_capsule_addnew_from_info layout into an object holding typed, final
 * references to its three text inputs, its done button, its toolbar and its toolbar title. Callers
 * either use inflate, which builds the view tree and hands it to bind, or call bind directly on a
 * tree inflated elsewhere. bind looks up every view before calling the private constructor, so a
 * constructed instance has all its references filled. The root ConstraintLayout is held twice: as
 * the private field returned by getRoot and as the public field main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleAddnewFromInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText capsuleAddnewFromInfoEmailInput;

  @NonNull
  public final EditText capsuleAddnewFromInfoNameInput;

  @NonNull
  public final EditText capsuleAddnewFromInfoPhonenumberInput;

  @NonNull
  public final Button dialogCapsuleAddnewFromDoneButton;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleAddnewFromInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText capsuleAddnewFromInfoEmailInput,
      @NonNull EditText capsuleAddnewFromInfoNameInput,
      @NonNull EditText capsuleAddnewFromInfoPhonenumberInput,
      @NonNull Button dialogCapsuleAddnewFromDoneButton, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleAddnewFromInfoEmailInput = capsuleAddnewFromInfoEmailInput;
    this.capsuleAddnewFromInfoNameInput = capsuleAddnewFromInfoNameInput;
    this.capsuleAddnewFromInfoPhonenumberInput = capsuleAddnewFromInfoPhonenumberInput;
    this.dialogCapsuleAddnewFromDoneButton = dialogCapsuleAddnewFromDoneButton;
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
  public static ActivityCapsuleAddnewFromInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewFromInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but not attach, so it can build layout params suited to parent
    // while addView below does the attaching; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_capsule_addnew_from_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewFromInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return, so control reaches the throw below with
    // id still holding the lookup that failed; lookups run in a fixed order and stop at the first
    // missing view.
    missingId: {
      id = R.id.capsule_addnew_from_info_email_input;
      EditText capsuleAddnewFromInfoEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromInfoEmailInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_info_name_input;
      EditText capsuleAddnewFromInfoNameInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromInfoNameInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_info_phonenumber_input;
      EditText capsuleAddnewFromInfoPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromInfoPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.dialog_capsule_addnew_from_done_button;
      Button dialogCapsuleAddnewFromDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCapsuleAddnewFromDoneButton == null) {
        break missingId;
      }

      // Cast rather than lookup: a root of any other type throws ClassCastException here, once the
      // four lookups above have passed.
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

      return new ActivityCapsuleAddnewFromInfoBinding((ConstraintLayout) rootView,
          capsuleAddnewFromInfoEmailInput, capsuleAddnewFromInfoNameInput,
          capsuleAddnewFromInfoPhonenumberInput, dialogCapsuleAddnewFromDoneButton, main, toolbar,
          toolbarTitle);
    }
    // Example: if the email input is found but the name input is not, id is
    // R.id.capsule_addnew_from_info_name_input, and getResourceName returns a name in
    // package:type/entry form ending in id/capsule_addnew_from_info_name_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
