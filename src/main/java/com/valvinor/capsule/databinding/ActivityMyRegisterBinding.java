/*
 * Binds the activity_my_register layout: it keeps non-null references to the root and to thirteen
 * children found by id, among them four text inputs, two buttons, a checkbox and the toolbar.
 * inflate creates the tree from the layout resource and passes its root to bind, which may also be
 * called on a tree inflated elsewhere. bind looks the children up in alphabetical order of their
 * id names and casts the root to ConstraintLayout once the two layout ids are found. The binding
 * is built only after every lookup succeeds; the first absent id ends bind with an exception.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityMyRegisterBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It is assigned the same ConstraintLayout as main, so the two refer
   * to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMyRegisterCode;

  @NonNull
  public final LinearLayout layoutMyRegisterUa;

  /**
   * The root cast to ConstraintLayout, not a looked-up child. Reading it equals calling getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button myRegisterButton;

  @NonNull
  public final CheckBox myRegisterCheckbox;

  @NonNull
  public final EditText myRegisterCodeInput;

  @NonNull
  public final Button myRegisterGetcodeButton;

  @NonNull
  public final EditText myRegisterNicknameInput;

  @NonNull
  public final EditText myRegisterPasswordInput;

  @NonNull
  public final EditText myRegisterPhonenumberInput;

  @NonNull
  public final TextView myRegisterPp;

  @NonNull
  public final TextView myRegisterUa;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, with references it has already checked for null, so every public field
   * is non-null once construction returns.
   */
  private ActivityMyRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMyRegisterCode, @NonNull LinearLayout layoutMyRegisterUa,
      @NonNull ConstraintLayout main, @NonNull Button myRegisterButton,
      @NonNull CheckBox myRegisterCheckbox, @NonNull EditText myRegisterCodeInput,
      @NonNull Button myRegisterGetcodeButton, @NonNull EditText myRegisterNicknameInput,
      @NonNull EditText myRegisterPasswordInput, @NonNull EditText myRegisterPhonenumberInput,
      @NonNull TextView myRegisterPp, @NonNull TextView myRegisterUa, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.layoutMyRegisterCode = layoutMyRegisterCode;
    this.layoutMyRegisterUa = layoutMyRegisterUa;
    this.main = main;
    this.myRegisterButton = myRegisterButton;
    this.myRegisterCheckbox = myRegisterCheckbox;
    this.myRegisterCodeInput = myRegisterCodeInput;
    this.myRegisterGetcodeButton = myRegisterGetcodeButton;
    this.myRegisterNicknameInput = myRegisterNicknameInput;
    this.myRegisterPasswordInput = myRegisterPasswordInput;
    this.myRegisterPhonenumberInput = myRegisterPhonenumberInput;
    this.myRegisterPp = myRegisterPp;
    this.myRegisterUa = myRegisterUa;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root's layout_ attributes then have no container
    // to generate params from until one is supplied later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still gives the root layout params for
    // that parent's type, and keeping attach false makes the call return the layout root, which
    // bind requires.
    View root = inflater.inflate(R.layout.activity_my_register, parent, false);
    // When true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout. The cast after the first two
   * lookups throws ClassCastException for any other type.
   */
  @NonNull
  public static ActivityMyRegisterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The order follows the id names, not their place on screen. Example: if
      // my_register_code_input and my_register_pp are both absent, the error names
      // my_register_code_input, because it is looked up first and the search stops there.
      id = R.id.layout_my_register_code;
      // The generic lookup is checked by a cast at this assignment, so a view with this id that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout layoutMyRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRegisterCode == null) {
        break missingId;
      }

      id = R.id.layout_my_register_ua;
      LinearLayout layoutMyRegisterUa = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRegisterUa == null) {
        break missingId;
      }

      // Comes from the root, not from a lookup, so it cannot be null and needs no break check.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my_register_button;
      Button myRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterButton == null) {
        break missingId;
      }

      id = R.id.my_register_checkbox;
      CheckBox myRegisterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterCheckbox == null) {
        break missingId;
      }

      id = R.id.my_register_code_input;
      EditText myRegisterCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterCodeInput == null) {
        break missingId;
      }

      id = R.id.my_register_getcode_button;
      Button myRegisterGetcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterGetcodeButton == null) {
        break missingId;
      }

      id = R.id.my_register_nickname_input;
      EditText myRegisterNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterNicknameInput == null) {
        break missingId;
      }

      id = R.id.my_register_password_input;
      EditText myRegisterPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterPasswordInput == null) {
        break missingId;
      }

      id = R.id.my_register_phonenumber_input;
      EditText myRegisterPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.my_register_pp;
      TextView myRegisterPp = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterPp == null) {
        break missingId;
      }

      id = R.id.my_register_ua;
      TextView myRegisterUa = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterUa == null) {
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

      // Runs only when every lookup above succeeded. The second cast of rootView yields the same
      // object already stored in main.
      return new ActivityMyRegisterBinding((ConstraintLayout) rootView, layoutMyRegisterCode,
          layoutMyRegisterUa, main, myRegisterButton, myRegisterCheckbox, myRegisterCodeInput,
          myRegisterGetcodeButton, myRegisterNicknameInput, myRegisterPasswordInput,
          myRegisterPhonenumberInput, myRegisterPp, myRegisterUa, toolbar, toolbarTitle);
    }
    // Reached only after a break. id holds the first missing view's id, which getResourceName
    // renders in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers learn of a layout without a required id at bind time, not at the first
    // access of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
