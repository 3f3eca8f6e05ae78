/*
 * Wraps the settings layout's toolbar, menu rows, text view and logout button as typed fields. The
 * inflate overloads create the tree and pass its root to bind; bind resolves each required id in a
 * fixed order, stops at the first that is absent and throws a NullPointerException naming it, and
 * otherwise builds the binding through the private constructor. Every field therefore holds a
 * non-null view, and rootView and main are one object.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.valvinor.capsule.view.widget.MenuView;

/**
 * Binds R.layout.fragment_set. The account rows (change password, delete account, logout) are hidden
 * by the fragment when nobody is logged in.
 */
public final class FragmentSetBinding implements ViewBinding {
  /**
   * Same object as main; getRoot hands it out as the view a fragment returns or a container adds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the app's MenuView, so the layout must declare that class under change_password,
   * otherwise the assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final MenuView changePassword;

  @NonNull
  public final MenuView deleteAccount;

  @NonNull
  public final TextView icp;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MenuView personalize;

  @NonNull
  public final MenuView privacyPolicy;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MenuView userAgreement;

  private FragmentSetBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MenuView changePassword, @NonNull MenuView deleteAccount, @NonNull TextView icp,
      @NonNull MaterialButton logout, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull MenuView personalize,
      @NonNull MenuView privacyPolicy, @NonNull MaterialToolbar toolbar,
      @NonNull MenuView userAgreement) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changePassword = changePassword;
    this.deleteAccount = deleteAccount;
    this.icp = icp;
    this.logout = logout;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.personalize = personalize;
    this.privacyPolicy = privacyPolicy;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach; the root then carries no LayoutParams from its layout
   * attributes until a container assigns some.
   */
  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies the LayoutParams type here; the view is added to it
   * afterwards, and only when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_set, parent, false);
    if (attachToParent) {
      // Attaching after bind's input is fixed keeps the returned binding rooted at the layout, not
      // at the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id just before searching, so when the block is left id still names the
   * view that was not found, e.g. delete_account if only that row is absent.
   */
  @NonNull
  public static FragmentSetBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.change_password;
      // Searches the root's children recursively; the root itself is never matched, which is why
      // main is taken from rootView directly.
      MenuView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.delete_account;
      MenuView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.icp;
      TextView icp = ViewBindings.findChildViewById(rootView, id);
      if (icp == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.personalize;
      MenuView personalize = ViewBindings.findChildViewById(rootView, id);
      if (personalize == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      MenuView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      MenuView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so the private constructor is only ever called
      // with complete, non-null views.
      return new FragmentSetBinding((ConstraintLayout) rootView, appBarLayout, changePassword,
          deleteAccount, icp, logout, main, nestedScrollView, personalize, privacyPolicy, toolbar,
          userAgreement);
    }
    // Resolves the numeric id to its readable resource name only on this failure path, so
    // successful binds pay no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
