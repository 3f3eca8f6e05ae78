/*
 * Binds fragment_my_favorite_tag, which has a tag input with an add button, two chip groups, three
 * LinearLayout sections, a scroll view, an app bar and a toolbar. Compared with the capsule tag
 * binding it has no recommend chip group, no recommend section and no RecyclerView, so code
 * written against that binding's fields cannot use those here. inflate builds the tree detached,
 * optionally adds it to a parent, and calls bind. bind resolves ten children in field order, takes
 * the root as main, and calls the private constructor only when every lookup succeeded.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_my_favorite_tag.
 */
public final class FragmentMyFavoriteTagBinding implements ViewBinding {
  /**
   * Same object as main; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonAdd;

  /**
   * chipGroupMyTags and chipGroupSelected share the ChipGroup type, so only their ids in bind keep
   * them apart.
   */
  @NonNull
  public final ChipGroup chipGroupMyTags;

  @NonNull
  public final ChipGroup chipGroupSelected;

  @NonNull
  public final EditText inputTags;

  @NonNull
  public final LinearLayout layoutAllTags;

  @NonNull
  public final LinearLayout layoutInputTags;

  @NonNull
  public final LinearLayout layoutSelectedTags;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Argument order must match bind's final call. Many parameters share a type, so a swapped pair
   * would compile and bind the wrong views.
   */
  private FragmentMyFavoriteTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton buttonAdd, @NonNull ChipGroup chipGroupMyTags, @NonNull ChipGroup chipGroupSelected, @NonNull EditText inputTags, @NonNull LinearLayout layoutAllTags, @NonNull LinearLayout layoutInputTags, @NonNull LinearLayout layoutSelectedTags, @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonAdd = buttonAdd;
    this.chipGroupMyTags = chipGroupMyTags;
    this.chipGroupSelected = chipGroupSelected;
    this.inputTags = inputTags;
    this.layoutAllTags = layoutAllTags;
    this.layoutInputTags = layoutInputTags;
    this.layoutSelectedTags = layoutSelectedTags;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoriteTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a parent at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoriteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and handed to bind, whatever parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_my_favorite_tag, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoriteTagBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set. Example: if layout_input_tags is absent, the six
    // lookups before it succeed, id becomes R.id.layout_input_tags, and the exception below names
    // it.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks only below rootView and returns null for a root that is not a
      // ViewGroup, which is then reported as a missing app bar.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_add;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.chip_group_my_tags;
      ChipGroup chipGroupMyTags = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupMyTags == null) {
        break missingId;
      }

      id = R.id.chip_group_selected;
      ChipGroup chipGroupSelected = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupSelected == null) {
        break missingId;
      }

      id = R.id.input_tags;
      EditText inputTags = ViewBindings.findChildViewById(rootView, id);
      if (inputTags == null) {
        break missingId;
      }

      id = R.id.layout_all_tags;
      LinearLayout layoutAllTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllTags == null) {
        break missingId;
      }

      id = R.id.layout_input_tags;
      LinearLayout layoutInputTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputTags == null) {
        break missingId;
      }

      id = R.id.layout_selected_tags;
      LinearLayout layoutSelectedTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedTags == null) {
        break missingId;
      }

      // The root is main. The cast throws ClassCastException for a non-ConstraintLayout root, and
      // it only runs once the eight lookups above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views.
      return new FragmentMyFavoriteTagBinding((ConstraintLayout) rootView, appBarLayout, buttonAdd, chipGroupMyTags, chipGroupSelected, inputTags, layoutAllTags, layoutInputTags, layoutSelectedTags, main, nestedScrollView, toolbar);
    }
    // The full package:type/entry name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
