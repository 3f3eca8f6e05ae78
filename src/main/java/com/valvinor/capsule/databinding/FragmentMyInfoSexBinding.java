/*
 * Binds the views of a layout holding a RadioGroup, three RadioButtons, a toolbar and a scroll
 * view, exposing them as final fields. inflate inflates the layout and passes the root to bind,
 * which can also be called on its own. bind looks up each required view by id, casts the root for
 * main, and throws NullPointerException naming the first missing view. Apart from these references
 * the instance holds no state, and the same root object is reachable through both getRoot and
 * main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_my_info_sex: a RadioGroup with the male, female and secret buttons.
 */
public final class FragmentMyInfoSexBinding implements ViewBinding {
  /**
   * Identical to main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RadioButton female;

  /**
   * Taken by casting the root in bind, without a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Bound independently of the three buttons; no relation between them is checked.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton secret;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private FragmentMyInfoSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RadioButton female,
      @NonNull ConstraintLayout main, @NonNull RadioButton male,
      @NonNull NestedScrollView nestedScrollView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton secret, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.female = female;
    this.main = main;
    this.male = male;
    this.nestedScrollView = nestedScrollView;
    this.radioGroup = radioGroup;
    this.secret = secret;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoSexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_info_sex, parent, false);
    // Callers passing true must also pass a parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoSexBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Field-name order decides which missing view gets reported: with female and secret both
      // absent, the message names female.
      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.male;
      // Buttons are found from the root, so they bind whether or not they sit inside radioGroup;
      // this method does not check that nesting.
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The lookup's generic result is cast to RadioGroup, so a different view class at this id
      // throws ClassCastException.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.secret;
      RadioButton secret = ViewBindings.findChildViewById(rootView, id);
      if (secret == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Positional arguments: female, male and secret are all RadioButton, so their order must
      // match the constructor or they would bind silently swapped.
      return new FragmentMyInfoSexBinding((ConstraintLayout) rootView, appBarLayout, female, main,
          male, nestedScrollView, radioGroup, secret, toolbar);
    }
    // Reached only through a break; id still holds the missing view's id, which getResourceName
    // expands into a full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
