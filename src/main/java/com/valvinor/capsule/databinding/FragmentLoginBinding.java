/*
 * Binds the login screen layout and exposes as fields the account and password inputs, the
 * agreement checkbox with its two text links, three buttons, a scroll view, and the app bar with
 * toolbar. inflate builds the tree, adds it to a parent when asked, and calls bind. bind runs
 * eleven id lookups plus one direct cast of the root, in the same order as the constructor's
 * parameters, then passes every view to the private constructor. The first lookup that yields null
 * ends the sequence with a NullPointerException naming that id. main and getRoot refer to the same
 * ConstraintLayout.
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
 * Binds R.layout.fragment_login: the account and password inputs, the agreement checkbox and its
 * links, and the login, register and reset-password buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputUserName;

  @NonNull
  public final MaterialButton login;

  /**
   * Same reference as rootView, published as a public field so callers can reach the root without
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final MaterialButton register;

  @NonNull
  public final MaterialButton resetPassword;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView userAgreement;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CheckBox checkbox,
      @NonNull EditText inputPassword, @NonNull EditText inputUserName,
      @NonNull MaterialButton login, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView privacyPolicy,
      @NonNull MaterialButton register, @NonNull MaterialButton resetPassword,
      @NonNull MaterialToolbar toolbar, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.checkbox = checkbox;
    this.inputPassword = inputPassword;
    this.inputUserName = inputUserName;
    this.login = login;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.privacyPolicy = privacyPolicy;
    this.register = register;
    this.resetPassword = resetPassword;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes cannot be resolved, and the caller
    // must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Adding the view here, rather than through inflate's attachToRoot, is what keeps root as the
    // layout's top view. With a null parent this addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Ids are checked in this order, so with checkbox and user_agreement both absent, only
      // checkbox is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The declared local type fixes the cast applied to the looked-up view. A view of another
      // class under this id throws ClassCastException rather than the missing-view error.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_user_name;
      EditText inputUserName = ViewBindings.findChildViewById(rootView, id);
      if (inputUserName == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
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

      id = R.id.resetPassword;
      MaterialButton resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields. The cast of rootView fails
      // with ClassCastException for any other root class.
      return new FragmentLoginBinding((ConstraintLayout) rootView, appBarLayout, checkbox,
          inputPassword, inputUserName, login, main, nestedScrollView, privacyPolicy, register,
          resetPassword, toolbar, userAgreement);
    }
    // Runs only after a break. getResourceName turns id into a name such as package:id/checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
