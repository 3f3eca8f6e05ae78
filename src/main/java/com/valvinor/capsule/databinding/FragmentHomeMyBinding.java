/*
 * Binds the me-tab layout: an app bar and toolbar, a SwipeRefreshLayout, five MenuView rows and
 * two included sub-layouts. inflate creates the view tree without attaching it, optionally adds it
 * to a parent, and passes it to bind. bind resolves each id in order. For the two included
 * sub-layouts it finds their root views and hands them to the matching nested binding's bind, so
 * login and myProfile expose those bindings rather than plain views. Any id that resolves to null
 * stops the sequence with a NullPointerException naming that id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.MenuView;

/**
 * Binds R.layout.fragment_home_my: the me tab's app bar, login panel, profile card and menu rows.
 */
public final class FragmentHomeMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MenuView capsule;

  @NonNull
  public final MenuView favorite;

  @NonNull
  public final MenuView futuremail;

  /**
   * Binding of the included login sub-layout; its views are reached through that binding's own
   * fields, not as a View here.
   */
  @NonNull
  public final LayoutMyLoginBinding login;

  /**
   * Binding for the included profile sub-layout, built from the view found under the my_profile
   * id.
   */
  @NonNull
  public final LayoutMyProfileBinding myProfile;

  @NonNull
  public final MenuView set;

  @NonNull
  public final MenuView support;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentHomeMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MenuView capsule, @NonNull MenuView favorite,
      @NonNull MenuView futuremail, @NonNull LayoutMyLoginBinding login,
      @NonNull LayoutMyProfileBinding myProfile, @NonNull MenuView set, @NonNull MenuView support,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.capsule = capsule;
    this.favorite = favorite;
    this.futuremail = futuremail;
    this.login = login;
    this.myProfile = myProfile;
    this.set = set;
    this.support = support;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own top view, and parent, if any, only shapes
    // its layout params. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_home_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.capsule;
      MenuView capsule = ViewBindings.findChildViewById(rootView, id);
      if (capsule == null) {
        break missingId;
      }

      id = R.id.favorite;
      MenuView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.futuremail;
      MenuView futuremail = ViewBindings.findChildViewById(rootView, id);
      if (futuremail == null) {
        break missingId;
      }

      // Only the included layout's root is looked up here, typed as a plain View. Its id is set
      // first, so a missing include is reported as login.
      id = R.id.login;
      View login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }
      // Hands the found view to the sub-layout's binding, which treats it as its root.
      LayoutMyLoginBinding binding_login = LayoutMyLoginBinding.bind(login);

      id = R.id.my_profile;
      View myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }
      // Same two steps as login: the included root must be found before its binding is built from
      // it.
      LayoutMyProfileBinding binding_myProfile = LayoutMyProfileBinding.bind(myProfile);

      id = R.id.set;
      MenuView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.support;
      MenuView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // Lookup order follows the field list. With both swipe_refresh_layout and toolbar missing,
      // the message names swipe_refresh_layout.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, go into the constructor. The root cast
      // fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentHomeMyBinding((ConstraintLayout) rootView, appBarLayout, capsule, favorite,
          futuremail, binding_login, binding_myProfile, set, support, swipeRefreshLayout, toolbar);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
