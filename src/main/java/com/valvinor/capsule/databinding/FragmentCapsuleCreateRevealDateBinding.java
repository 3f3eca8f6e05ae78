/*
 * Exposes the reveal-date step's views: a toolbar in an app bar, a DatePicker and a done button on
 * a ConstraintLayout root. bind resolves appBarLayout, done, picker_reveal_date and toolbar in
 * that order and takes main straight from the root. It returns a binding only when all of them are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_capsule_create_reveal_date: the reveal date picker and the done button.
 */
public final class FragmentCapsuleCreateRevealDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton done;

  /**
   * Same object as rootView and as the value of getRoot; it is not found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final DatePicker pickerRevealDate;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind builds instances, so no field is ever null.
   */
  private FragmentCapsuleCreateRevealDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton done,
      @NonNull ConstraintLayout main, @NonNull DatePicker pickerRevealDate,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.done = done;
    this.main = main;
    this.pickerRevealDate = pickerRevealDate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateRevealDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's XML layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateRevealDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here; attaching is the addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_capsule_create_reveal_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateRevealDateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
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

      // No lookup is needed for the root, so id still holds R.id.done; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the picker and toolbar are
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.picker_reveal_date;
      DatePicker pickerRevealDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerRevealDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCapsuleCreateRevealDateBinding((ConstraintLayout) rootView, appBarLayout,
          done, main, pickerRevealDate, toolbar);
    }
    // Example: if both picker_reveal_date and toolbar are missing, the message names
    // picker_reveal_date, since the block is left at that check first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
