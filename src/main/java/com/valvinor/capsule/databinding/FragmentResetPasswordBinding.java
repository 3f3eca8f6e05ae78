/*
 * Wraps the views of the reset-password layout so callers reach them as typed, non-null fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind, which looks up each required child in a fixed order and only then calls the private
 * constructor, so no binding exists with a view missing. A layout lacking any required id makes
 * bind throw a NullPointerException naming that id. The root returned by getRoot is the same
 * object as the main field.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * Binds R.layout.fragment_reset_password: phone number, SMS code and the new password twice,
 * with the get-code, reset and contact-support buttons.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind passes the same cast object for this field and for main, so
   * the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText code;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final MaterialButton getCode;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordConfirm;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final MaterialButton reset;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EditText code,
      @NonNull MaterialButton contactSupport, @NonNull MaterialButton getCode,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull EditText password, @NonNull EditText passwordConfirm, @NonNull EditText phoneNumber,
      @NonNull MaterialButton reset, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.code = code;
    this.contactSupport = contactSupport;
    this.getCode = getCode;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.phoneNumber = phoneNumber;
    this.reset = reset;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater turns none of the root's layout_ attributes into
   * LayoutParams, so whoever adds this root to a container later must supply them.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching lets the inflater build LayoutParams of the parent's type
   * from the root's layout attributes; attachToParent true requires a non-null parent, since it is
   * dereferenced below.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // Added only after inflation, so the root keeps the LayoutParams the inflater built from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, provided it is a ConstraintLayout, otherwise the
   * casts throw ClassCastException. Lookups run top to bottom, so when several views are missing
   * only the first one checked is reported, for example code ahead of toolbar.
   */
  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when no view has the id; a view found under the id but of another class fails the
      // assignment with ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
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

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument meets the constructor's
      // non-null annotations.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, appBarLayout, code,
          contactSupport, getCode, main, nestedScrollView, password, passwordConfirm, phoneNumber,
          reset, toolbar);
    }
    // getResourceName yields the package:type/entry form, so a missing get_code view produces a
    // message ending in ":id/get_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
