/*
 * Binds the activity_my_repass layout: it holds the root plus nine children found by id, three of
 * them text inputs for passwords and a phone number, one a code input, and two buttons. inflate
 * builds the tree and gives its root to bind, or bind can take a tree built elsewhere. bind looks
 * children up in alphabetical order of their id names and stops at the first one missing. The
 * private constructor runs only after every lookup succeeds, so all fields are non-null.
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

public final class ActivityMyRepassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMyRepassCode;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button myRepassButton;

  @NonNull
  public final EditText myRepassCodeInput;

  @NonNull
  public final Button myRepassGetcodeButton;

  /**
   * A separate view from myRepassPasswordInput, with its own id; bind requires both.
   */
  @NonNull
  public final EditText myRepassPassword1Input;

  @NonNull
  public final EditText myRepassPasswordInput;

  @NonNull
  public final EditText myRepassPhonenumberInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reachable only from bind, which passes references it has already null-checked.
   */
  private ActivityMyRepassBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMyRepassCode, @NonNull ConstraintLayout main,
      @NonNull Button myRepassButton, @NonNull EditText myRepassCodeInput,
      @NonNull Button myRepassGetcodeButton, @NonNull EditText myRepassPassword1Input,
      @NonNull EditText myRepassPasswordInput, @NonNull EditText myRepassPhonenumberInput,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.layoutMyRepassCode = layoutMyRepassCode;
    this.main = main;
    this.myRepassButton = myRepassButton;
    this.myRepassCodeInput = myRepassCodeInput;
    this.myRepassGetcodeButton = myRepassGetcodeButton;
    this.myRepassPassword1Input = myRepassPassword1Input;
    this.myRepassPasswordInput = myRepassPasswordInput;
    this.myRepassPhonenumberInput = myRepassPhonenumberInput;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRepassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the call returns the layout root. Attaching is done
    // separately below, and bind always receives the view it expects.
    View root = inflater.inflate(R.layout.activity_my_repass, parent, false);
    // A true flag with a null parent reaches addView on null, so callers must pass a parent when
    // they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRepassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // id is rewritten before each lookup, so after a break it still names the failed one.
      // Lookups follow alphabetical id order: my_repass_password1_input comes before
      // my_repass_password_input because '1' sorts before '_'.
      id = R.id.layout_my_repass_code;
      // The generic result is cast to LinearLayout at this assignment, so a view with this id of
      // another class throws ClassCastException instead of breaking out.
      LinearLayout layoutMyRepassCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRepassCode == null) {
        break missingId;
      }

      // The root cast happens after one lookup. A non-ConstraintLayout root whose code layout is
      // present throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my_repass_button;
      Button myRepassButton = ViewBindings.findChildViewById(rootView, id);
      if (myRepassButton == null) {
        break missingId;
      }

      id = R.id.my_repass_code_input;
      EditText myRepassCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (myRepassCodeInput == null) {
        break missingId;
      }

      id = R.id.my_repass_getcode_button;
      Button myRepassGetcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (myRepassGetcodeButton == null) {
        break missingId;
      }

      id = R.id.my_repass_password1_input;
      EditText myRepassPassword1Input = ViewBindings.findChildViewById(rootView, id);
      if (myRepassPassword1Input == null) {
        break missingId;
      }

      id = R.id.my_repass_password_input;
      EditText myRepassPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (myRepassPasswordInput == null) {
        break missingId;
      }

      id = R.id.my_repass_phonenumber_input;
      EditText myRepassPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (myRepassPhonenumberInput == null) {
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

      // Every lookup above has succeeded by this point. rootView and main receive the same object.
      return new ActivityMyRepassBinding((ConstraintLayout) rootView, layoutMyRepassCode, main,
          myRepassButton, myRepassCodeInput, myRepassGetcodeButton, myRepassPassword1Input,
          myRepassPasswordInput, myRepassPhonenumberInput, toolbar, toolbarTitle);
    }
    // Only a break reaches this line. getResourceName renders id as its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing a required id fails at bind time, not later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
