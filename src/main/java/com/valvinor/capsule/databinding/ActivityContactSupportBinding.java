/*
 * Typed view binding for the contact-support layout: an app bar and toolbar, a scroll container,
 * and three MenuView rows. inflate builds the layout detached and adds it to a parent only on
 * request, and bind resolves each required child by id into a final field. A missing child makes
 * bind throw with that child's resource name, and the root is exposed both through getRoot and as
 * main.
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
import com.valvinor.capsule.view.widget.MenuView;

/**
 * Binds R.layout.activity_contact_support; the wechat, email and qq rows copy their value
 * when tapped.
 */
public final class ActivityContactSupportBinding implements ViewBinding {
  /**
   * Returned by getRoot; main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * MenuView rows, like qq and wechat below; this binding only locates them by id.
   */
  @NonNull
  public final MenuView email;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MenuView qq;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MenuView wechat;

  private ActivityContactSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MenuView email, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull MenuView qq,
      @NonNull MaterialToolbar toolbar, @NonNull MenuView wechat) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.email = email;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.qq = qq;
    this.toolbar = toolbar;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_contact_support, parent, false);
    // Passing true with a null parent makes this addView call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSupportBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.email;
      MenuView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Every lookup searches below rootView, so finding a row does not depend on which container
      // in between holds it.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qq;
      MenuView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wechat;
      MenuView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded, with the cast root supplying both rootView
      // and main.
      return new ActivityContactSupportBinding((ConstraintLayout) rootView, appBarLayout, email,
          main, nestedScrollView, qq, toolbar, wechat);
    }
    // e.g. with the qq row absent, id still holds R.id.qq and the message names it as
    // package:id/qq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
