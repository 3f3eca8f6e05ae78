/*
 * Binds the delete-account layout, where three regions come from included layouts and each is
 * exposed as its own binding object. bind finds each include root by id, then hands it to that
 * layout's binding class to resolve the include's children, alongside plain lookups for the
 * toolbar, scroll view and PromptView. The first absent id in this method ends the block and is
 * reported in a NullPointerException; a failure inside an included binding throws from that
 * binding instead. The constructor receives only fully resolved views and bindings.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.PromptView;

/**
 * Binds R.layout.fragment_set_delete_account. The three state views are includes, bound
 * through their own bindings, of which the fragment shows one at a time.
 */
public final class FragmentSetDeleteAccountBinding implements ViewBinding {
  /**
   * Same object as main; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds a binding, not a view, so callers reach the included root through its getRoot and its
   * children through its own fields.
   */
  @NonNull
  public final LayoutDeleteAccountConfirmBinding confirmView;

  @NonNull
  public final LayoutDeleteAccountFailedBinding failedView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutDeleteAccountProgressBinding progressView;

  /**
   * Typed as the app's PromptView; the layout must declare that class under prompt, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PromptView prompt;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSetDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutDeleteAccountConfirmBinding confirmView,
      @NonNull LayoutDeleteAccountFailedBinding failedView, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LayoutDeleteAccountProgressBinding progressView, @NonNull PromptView prompt,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirmView = confirmView;
    this.failedView = failedView;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.progressView = progressView;
    this.prompt = prompt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater applies none of the root's layout attributes as LayoutParams.
   */
  @NonNull
  public static FragmentSetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true dereferences parent, so it must then be non-null; with false a parent only
   * shapes the root's LayoutParams.
   */
  @NonNull
  public static FragmentSetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_set_delete_account, parent, false);
    if (attachToParent) {
      // Added after inflation so that bind still receives this layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run top to bottom, and an included binding's bind runs as soon as its root is found, so
   * its exception can surface before later ids such as toolbar are checked.
   */
  @NonNull
  public static FragmentSetDeleteAccountBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      // Typed as a plain View because only the include's root is needed here; the concrete class
      // is left to the included binding.
      View confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      // The included layout checks its own children.
      LayoutDeleteAccountConfirmBinding binding_confirmView = LayoutDeleteAccountConfirmBinding.bind(confirmView);

      id = R.id.failed_view;
      View failedView = ViewBindings.findChildViewById(rootView, id);
      if (failedView == null) {
        break missingId;
      }
      // The included layout checks its own children.
      LayoutDeleteAccountFailedBinding binding_failedView = LayoutDeleteAccountFailedBinding.bind(failedView);

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Resolved like the other includes: a null root breaks out with id set to progress_view,
      // otherwise the included binding resolves the children.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The included layout checks its own children.
      LayoutDeleteAccountProgressBinding binding_progressView = LayoutDeleteAccountProgressBinding.bind(progressView);

      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The binding objects are stored rather than the include root views, so the fields expose
      // the included children directly.
      return new FragmentSetDeleteAccountBinding((ConstraintLayout) rootView, appBarLayout,
          binding_confirmView, binding_failedView, main, nestedScrollView, binding_progressView,
          prompt, toolbar);
    }
    // Reached only through a break, so id is the first of this method's own ids that was absent,
    // never one from inside an include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
