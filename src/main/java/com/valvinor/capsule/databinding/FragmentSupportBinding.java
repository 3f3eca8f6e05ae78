/*
 * Wraps the support layout's search field and button, FAQ list, bottom bar buttons and toolbar as
 * typed fields. The inflate overloads build the tree and pass its root to bind, which looks up
 * each required id in fixed order, throws a NullPointerException naming the first absent id, and
 * otherwise builds the binding through the private constructor. Only view references are stored;
 * bind attaches no listeners and sets up no list contents.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_support: the ticket-id search, the FAQ list and the bottom bar with the
 * my-tickets, new-ticket and contact buttons.
 */
public final class FragmentSupportBinding implements ViewBinding {
  /**
   * Same object as main, returned by getRoot as the view to display or attach.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Declared as a LinearLayout, so the layout must use that class or a subclass under
   * bottomAppBar; any other class throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout bottomAppBar;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final MaterialButton createSupport;

  /**
   * Bound as a plain EditText; reading its text and wiring the search button are left to the
   * caller.
   */
  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialButton mySupport;

  /**
   * bind only finds this view; it sets no adapter or layout manager, so the caller must do both
   * before items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton search;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBar,
      @NonNull MaterialButton contactSupport, @NonNull MaterialButton createSupport,
      @NonNull EditText inputSearch, @NonNull TextView label, @NonNull LinearLayout layoutSearch,
      @NonNull ConstraintLayout main, @NonNull MaterialButton mySupport,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton search,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.contactSupport = contactSupport;
    this.createSupport = createSupport;
    this.inputSearch = inputSearch;
    this.label = label;
    this.layoutSearch = layoutSearch;
    this.main = main;
    this.mySupport = mySupport;
    this.recyclerView = recyclerView;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its layout attributes until a
   * container supplies them.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because it is dereferenced; a parent passed with
   * false only shapes the root's LayoutParams.
   */
  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      // Attached after inflation so bind below still receives the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated root of this layout, provided it is a ConstraintLayout. With a
   * dozen required views, only the first missing in check order is reported, e.g. contact_support
   * before search if both are absent.
   */
  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Returns null rather than throwing when no descendant has the id, which the check below
      // turns into a break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      LinearLayout bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.contact_support;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.create_support;
      MaterialButton createSupport = ViewBindings.findChildViewById(rootView, id);
      if (createSupport == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my_support;
      MaterialButton mySupport = ViewBindings.findChildViewById(rootView, id);
      if (mySupport == null) {
        break missingId;
      }

      // Found like the other views, so a list moved deeper into the layout still binds as long as
      // the id is kept.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every field of the new binding is non-null.
      return new FragmentSupportBinding((ConstraintLayout) rootView, appBarLayout, bottomAppBar,
          contactSupport, createSupport, inputSearch, label, layoutSearch, main, mySupport,
          recyclerView, search, toolbar);
    }
    // The resource name is built only on this failure path, so the message shows a readable id
    // such as one ending in ":id/recycler_view" instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
