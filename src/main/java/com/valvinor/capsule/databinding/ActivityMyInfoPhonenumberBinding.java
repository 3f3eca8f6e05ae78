/*
 * Binds the activity_my_info_phonenumber layout: a text view, two text inputs, two buttons, a
 * nested ConstraintLayout and a toolbar with a title. inflate creates the tree and passes its root
 * to bind. bind looks up the eight children by id and builds the object only if all are found; any
 * gap ends in a NullPointerException naming the first missing id. Fields are final and set once in
 * the private constructor.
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

public final class ActivityMyInfoPhonenumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGetcode;

  @NonNull
  public final Button buttonSave;

  /**
   * A ConstraintLayout found by its own id. It is distinct from main, which is the root of the
   * whole layout.
   */
  @NonNull
  public final ConstraintLayout code;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final EditText inputPhonenumber;

  /**
   * Same object as rootView and getRoot(); it is not searched for by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView oldPhonenumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMyInfoPhonenumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGetcode, @NonNull Button buttonSave, @NonNull ConstraintLayout code,
      @NonNull EditText inputCode, @NonNull EditText inputPhonenumber,
      @NonNull ConstraintLayout main, @NonNull TextView oldPhonenumber, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonGetcode = buttonGetcode;
    this.buttonSave = buttonSave;
    this.code = code;
    this.inputCode = inputCode;
    this.inputPhonenumber = inputPhonenumber;
    this.main = main;
    this.oldPhonenumber = oldPhonenumber;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoPhonenumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoPhonenumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets LayoutInflater assign layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.activity_my_info_phonenumber, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoPhonenumberBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Each step writes id before its search, so the exit carries the failing id. For example, if
    // code is absent, id equals R.id.code and the two buttons already found are dropped.
    missingId: {
      id = R.id.button_getcode;
      Button buttonGetcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetcode == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.code;
      // findChildViewById is generic, so the found view is cast to the variable's type on
      // assignment. If the view with this id is not a ConstraintLayout, this line throws
      // ClassCastException instead of breaking out.
      ConstraintLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.input_code;
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_phonenumber;
      EditText inputPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhonenumber == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.old_phonenumber;
      TextView oldPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (oldPhonenumber == null) {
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

      return new ActivityMyInfoPhonenumberBinding((ConstraintLayout) rootView, buttonGetcode,
          buttonSave, code, inputCode, inputPhonenumber, main, oldPhonenumber, toolbar,
          toolbarTitle);
    }
    // Builds the message from the resource name of the id left by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
