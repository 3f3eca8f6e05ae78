/*
 * Wraps the archive screen's layout in an object whose public fields point at its app bar,
 * toolbar, prompt, list and refresh container, so callers can reach them without their own
 * lookups. An instance is only created by bind, either directly on an existing view or through
 * inflate, which builds the layout first and then binds it. bind resolves each child id in a fixed
 * order and stops at the first absent one with a NullPointerException naming that id. The root is
 * cast rather than looked up, and it is exposed both as getRoot() and as main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.PromptView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCapsuleArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PromptView prompt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup succeeded; no
   * field of an instance is ever null.
   */
  private ActivityCapsuleArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout main,
      @NonNull PromptView prompt, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.main = main;
    this.prompt = prompt;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view tree is built with no parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while any attaching is done below by
    // addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_capsule_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleArchiveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise a ClassCastException is thrown here, after
      // the app bar check but before the remaining ones. main and rootView are the same object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCapsuleArchiveBinding((ConstraintLayout) rootView, appBarLayout, main,
          prompt, recyclerView, swipeRefreshLayout, toolbar);
    }
    // Reached only through a break. For example, a layout without recycler_view passes the
    // appBarLayout and prompt checks and then breaks with id set to recycler_view, so the message
    // ends in that full resource name, of the form package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
