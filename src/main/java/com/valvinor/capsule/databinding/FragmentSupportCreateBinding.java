/*
 * Resolves the views of the support-create screen once and hands them out as typed, non-null
 * fields, so callers never look up view ids themselves. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required child in a fixed order and either
 * returns a complete binding or throws, naming the first view it could not find. All fields are
 * final and set once by the private constructor, so a binding always points into one inflated
 * tree.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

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
 * Binds R.layout.fragment_support_create: the type spinner, the content, the contact method
 * spinner and value, and the submit button.
 */
public final class FragmentSupportCreateBinding implements ViewBinding {
  /**
   * Same object as main; kept private and exposed through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Spinner contactMethod;

  @NonNull
  public final EditText contactMethodValue;

  /**
   * The layout root itself, identical to what getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final Spinner supportTypeSpinner;

  @NonNull
  public final EditText textContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private FragmentSupportCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Spinner contactMethod,
      @NonNull EditText contactMethodValue, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull MaterialButton submit,
      @NonNull Spinner supportTypeSpinner, @NonNull EditText textContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contactMethod = contactMethod;
    this.contactMethodValue = contactMethodValue;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.submit = submit;
    this.supportTypeSpinner = supportTypeSpinner;
    this.textContent = textContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static FragmentSupportCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentSupportCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_support_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches fragment_support_create; rootView must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentSupportCreateBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Lookups search below rootView in field-name order; if both submit and toolbar are absent,
      // the exception names submit because that check comes first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contact_method;
      Spinner contactMethod = ViewBindings.findChildViewById(rootView, id);
      if (contactMethod == null) {
        break missingId;
      }

      id = R.id.contact_method_value;
      EditText contactMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (contactMethodValue == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.support_type_spinner;
      Spinner supportTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (supportTypeSpinner == null) {
        break missingId;
      }

      id = R.id.text_content;
      EditText textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentSupportCreateBinding((ConstraintLayout) rootView, appBarLayout,
          contactMethod, contactMethodValue, main, nestedScrollView, submit, supportTypeSpinner,
          textContent, toolbar);
    }
    // id still holds the value assigned just before the failing lookup; getResourceName turns it
    // into the full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an unchecked NullPointerException at bind time, instead of as a
    // null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
