/*
 * Binds the letter-content editor: an EditText inside a CardView, a counter TextView, and save and
 * demo buttons under a toolbar. The two inflate methods create the view tree detached and pass its
 * root to bind. bind locates eight children by id, casts the root for main, and either returns the
 * finished object or throws for the first missing id. Once construction succeeds, every field is
 * final, public and non-null.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binds R.layout.fragment_write_letter_content.
 */
public final class FragmentWriteLetterContentBinding implements ViewBinding {
  /**
   * Backing field for getRoot; main holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final MaterialButton demo;

  @NonNull
  public final EditText inputContent;

  /**
   * Filled from rootView by a cast, not by findChildViewById.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private: its only caller is bind, which supplies non-null arguments in this order.
   */
  private FragmentWriteLetterContentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CardView cardView, @NonNull TextView contentCount, @NonNull MaterialButton demo, @NonNull EditText inputContent, @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView, @NonNull MaterialButton save, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardView = cardView;
    this.contentCount = contentCount;
    this.demo = demo;
    this.inputContent = inputContent;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes are dropped and the view is left
   * unattached.
   */
  @NonNull
  public static FragmentWriteLetterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteLetterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_write_letter_content, parent, false);
    // Attaches by hand, which requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a ConstraintLayout, and with
   * NullPointerException if a required child id is absent.
   */
  @NonNull
  public static FragmentWriteLetterContentBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block; the code after it reads id to report which lookup
    // failed.
    missingId: {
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

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.demo;
      MaterialButton demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.input_content;
      EditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      // The root is used as main directly; because it is not searched for, it never causes a
      // break.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      // Reached only after all eight lookups have returned views.
      return new FragmentWriteLetterContentBinding((ConstraintLayout) rootView, appBarLayout, cardView, contentCount, demo, inputContent, main, nestedScrollView, save, toolbar);
    }
    // id holds the failing id; a missing save button, for example, puts its full resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
