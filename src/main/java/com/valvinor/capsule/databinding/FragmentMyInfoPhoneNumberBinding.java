/*
 * Gives typed access to the views of a layout with two text inputs, one read-only text view, two
 * buttons, a toolbar and a scroll view. The inflate overloads inflate the layout and hand its root
 * to bind, which finds each view by id in field-name order. At the first view it cannot find, bind
 * throws NullPointerException carrying that view's resource name, so no partly filled binding is
 * ever returned. The object holds nothing but these final view references, with the root reachable
 * through both getRoot and main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds R.layout.fragment_my_info_phone_number: the bound number, the new number and
 * SMS code inputs, and the get-code and done buttons.
 */
public final class FragmentMyInfoPhoneNumberBinding implements ViewBinding {
  /**
   * The same view as main, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final MaterialButton getCode;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final EditText inputPhoneNumber;

  /**
   * Filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Declared as TextView, so any TextView subclass at this id, EditText included, satisfies bind.
   */
  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private FragmentMyInfoPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton done,
      @NonNull MaterialButton getCode, @NonNull EditText inputCode,
      @NonNull EditText inputPhoneNumber, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView phoneNumber,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.done = done;
    this.getCode = getCode;
    this.inputCode = inputCode;
    this.inputPhoneNumber = inputPhoneNumber;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.phoneNumber = phoneNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, so LayoutInflater applies none of its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_info_phone_number, parent, false);
    // Needs a non-null parent whenever attachToParent is true; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoPhoneNumberBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // The first missing view in this order is the one named: with get_code and toolbar both
      // absent, the message names get_code.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.get_code;
      MaterialButton getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.input_code;
      // Assignment casts the generic lookup result, so a non-EditText view with this id throws
      // ClassCastException here.
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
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

      id = R.id.phone_number;
      // Uses the same lookup as the inputs; a missing view here ends the block just like any
      // other.
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Ten positional arguments; inputCode and inputPhoneNumber are both EditText, so swapping
      // them would still compile but bind the wrong views.
      return new FragmentMyInfoPhoneNumberBinding((ConstraintLayout) rootView, appBarLayout, done,
          getCode, inputCode, inputPhoneNumber, main, nestedScrollView, phoneNumber, toolbar);
    }
    // Runs only when a lookup breaks out; getResourceName turns id into a name such as
    // package:id/input_code and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
