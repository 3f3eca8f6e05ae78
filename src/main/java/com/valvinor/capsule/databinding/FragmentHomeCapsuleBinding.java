/*
 * Exposes the capsule home tab's views on a ConstraintLayout root: a toolbar in an app bar, a
 * banner image, a search input, a scan image and an add-new button. bind finds all six children in
 * declaration order. It returns a binding only if every one exists, and otherwise throws a
 * NullPointerException with the resource name of the first missing id. Unlike the create-step
 * screens it has no main field, so the root is reached only through getRoot.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
 * Binds R.layout.fragment_home_capsule: the capsule tab's app bar, key search, scan button, banner and create button.
 */
public final class FragmentHomeCapsuleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout when the binding
   * is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addnew;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchScan;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, with all six children non-null.
   */
  private FragmentHomeCapsuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addnew, @NonNull AppBarLayout appBarLayout, @NonNull ImageView banner,
      @NonNull EditText searchInput, @NonNull ImageView searchScan, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addnew = addnew;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.searchInput = searchInput;
    this.searchScan = searchScan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only sets LayoutParams; the addView below attaches the view and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCapsuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.addnew;
      MaterialButton addnew = ViewBindings.findChildViewById(rootView, id);
      if (addnew == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_scan;
      ImageView searchScan = ViewBindings.findChildViewById(rootView, id);
      if (searchScan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all six lookups, so a root of another
      // type raises ClassCastException instead of the missing-view error.
      return new FragmentHomeCapsuleBinding((ConstraintLayout) rootView, addnew, appBarLayout,
          banner, searchInput, searchScan, toolbar);
    }
    // Example: if search_input is absent, the banner check passes, the block breaks there with id
    // at R.id.search_input, and search_scan and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
