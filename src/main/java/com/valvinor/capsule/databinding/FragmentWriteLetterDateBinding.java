/*
 * Binds the letter date screen: a DatePicker in a CardView, a tips text and a save button under a
 * toolbar. inflate builds the tree without letting the inflater attach it. bind then resolves
 * seven children by id and the root by a cast. The result either has every field set, or bind
 * throws naming the first absent view.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_write_letter_date.
 */
public final class FragmentWriteLetterDateBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also published as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardView;

  /**
   * The root ConstraintLayout, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final DatePicker pickerDate;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Argument order must match the single call in bind.
   */
  private FragmentWriteLetterDateBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CardView cardView, @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView, @NonNull DatePicker pickerDate, @NonNull MaterialButton save, @NonNull TextView tips, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardView = cardView;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.pickerDate = pickerDate;
    this.save = save;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not applied and the view stays detached.
   */
  @NonNull
  public static FragmentWriteLetterDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Set attachToParent only with a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentWriteLetterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_write_letter_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all seven ids below it.
   */
  @NonNull
  public static FragmentWriteLetterDateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is exited at the first null lookup, leaving id set to that view's id.
    missingId: {
      // Lookup order decides what is reported: with both tips and save absent, save is named,
      // because it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // main comes from the root by a cast and is never searched for.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.picker_date;
      DatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentWriteLetterDateBinding((ConstraintLayout) rootView, appBarLayout, cardView, main, nestedScrollView, pickerDate, save, tips, toolbar);
    }
    // Turns id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing the date picker or any other bound view stops bind
    // immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
