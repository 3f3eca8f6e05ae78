/*
 * Binds the views of a form layout: four EditText inputs, a CheckBox, three buttons, two text
 * views, a toolbar and a scroll view. Both inflate overloads inflate the layout and pass the root
 * to bind, which can also take a root built elsewhere. bind looks up every required view by id in
 * field-name order and throws NullPointerException naming the first one it cannot find, so a
 * returned binding has all fifteen fields filled. Apart from these final references the object
 * holds no state; main and getRoot return the same root.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_register: nickname, password, phone number and SMS code inputs, the
 * get-code and register buttons, the agreement row and the contact-support button.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Same object as main; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Bound as CheckBox, so any CheckBox subclass at this id passes, and any other class throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final MaterialButton getCode;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final EditText inputNickname;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputPhoneNumber;

  /**
   * Filled by casting the root, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Declared as TextView, so any TextView subclass at this id, a button included, satisfies bind.
   */
  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final MaterialButton register;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private; bind is the only caller and passes only views it has found, so nothing is checked
   * here.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CheckBox checkbox,
      @NonNull MaterialButton contactSupport, @NonNull MaterialButton getCode,
      @NonNull EditText inputCode, @NonNull EditText inputNickname, @NonNull EditText inputPassword,
      @NonNull EditText inputPhoneNumber, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView privacyPolicy,
      @NonNull MaterialButton register, @NonNull MaterialToolbar toolbar,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.checkbox = checkbox;
    this.contactSupport = contactSupport;
    this.getCode = getCode;
    this.inputCode = inputCode;
    this.inputNickname = inputNickname;
    this.inputPassword = inputPassword;
    this.inputPhoneNumber = inputPhoneNumber;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.privacyPolicy = privacyPolicy;
    this.register = register;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // Callers passing true must also pass a parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Lookups follow field-name order, and only the first miss is reported: if both get_code and
      // register are absent, the message names get_code.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contact_support;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.get_code;
      MaterialButton getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.input_code;
      // The four inputs are looked up one after another; each result is cast to EditText, so a
      // different view class at any of these ids throws ClassCastException.
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_nickname;
      EditText inputNickname = ViewBindings.findChildViewById(rootView, id);
      if (inputNickname == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      EditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      // Checked last, so a missing user_agreement is reported only when every other view was
      // found.
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Fifteen positional arguments; the four EditTexts and the two TextViews share types, so any
      // swap among them would compile yet bind the wrong views.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, appBarLayout, checkbox,
          contactSupport, getCode, inputCode, inputNickname, inputPassword, inputPhoneNumber, main,
          nestedScrollView, privacyPolicy, register, toolbar, userAgreement);
    }
    // Runs only after a break; getResourceName turns id into a name such as package:id/register
    // and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
