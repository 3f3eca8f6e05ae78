/*
 * Binds a form layout with name, phone-number and address inputs, save and demo buttons, a scroll
 * view, and an app bar with toolbar. inflate produces the tree unattached, optionally adds it to a
 * parent, and calls bind. bind fills one local per view in a fixed order. It then either returns a
 * binding holding all of them or throws NullPointerException naming the first id it could not
 * find. The main field and getRoot return the same ConstraintLayout.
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
 * Binds R.layout.fragment_letter_details_to.
 */
public final class FragmentLetterDetailsToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton demo;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText name;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentLetterDetailsToBinding(@NonNull ConstraintLayout rootView, @NonNull EditText address, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton demo, @NonNull ConstraintLayout main, @NonNull EditText name, @NonNull NestedScrollView nestedScrollView, @NonNull EditText phoneNumber, @NonNull MaterialButton save, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.demo = demo;
    this.main = main;
    this.name = name;
    this.nestedScrollView = nestedScrollView;
    this.phoneNumber = phoneNumber;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetterDetailsToBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the root element go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterDetailsToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_letter_details_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterDetailsToBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was absent.
    int id;
    // Any break jumps past the return to the throw below. The only way out of the block other than
    // the return is a break.
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.demo;
      MaterialButton demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      // Not looked up: main is the root itself, so it needs no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Example: if name is present but nested_scroll_view is missing, id is
      // R.id.nested_scroll_view when the break fires, and the message names it.
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and main are passed as the same reference twice.
      return new FragmentLetterDetailsToBinding((ConstraintLayout) rootView, address, appBarLayout, demo, main, name, nestedScrollView, phoneNumber, save, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
