/*
 * Typed view binding for the checkout layout. inflate always creates the layout detached, adds it
 * to a parent only on request, and passes the root to bind. bind looks up each required child by
 * id and either builds the object, with every view as a final field, or throws for the first id it
 * cannot find. The root is also exposed as main, and getRoot returns it for setContentView.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * Binds R.layout.activity_checkout.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * The layout root, as returned by getRoot; main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomAppBar;

  @NonNull
  public final MaterialButton checkout;

  @NonNull
  public final MaterialButton contactSupport;

  /**
   * Not a looked-up child: bind sets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton radioAlipay;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalEnd;

  @NonNull
  public final TextView totalStart;

  private ActivityCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout amountLayout, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBar, @NonNull MaterialButton checkout, @NonNull MaterialButton contactSupport, @NonNull ConstraintLayout main, @NonNull RadioButton radioAlipay, @NonNull RadioGroup radioGroup, @NonNull MaterialToolbar toolbar, @NonNull TextView totalEnd, @NonNull TextView totalStart) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.checkout = checkout;
    this.contactSupport = contactSupport;
    this.main = main;
    this.radioAlipay = radioAlipay;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
    this.totalEnd = totalEnd;
    this.totalStart = totalStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes only take effect once a later container
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is the layout's own root, not the
    // parent. It is added afterwards only when asked, and attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's resource id. Reaching
    // the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent the first in that order is
      // reported; with checkout and toolbar both missing, checkout is named.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      LinearLayout bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.checkout;
      MaterialButton checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.contact_support;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_alipay;
      RadioButton radioAlipay = ViewBindings.findChildViewById(rootView, id);
      if (radioAlipay == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_end;
      TextView totalEnd = ViewBindings.findChildViewById(rootView, id);
      if (totalEnd == null) {
        break missingId;
      }

      id = R.id.total_start;
      TextView totalStart = ViewBindings.findChildViewById(rootView, id);
      if (totalStart == null) {
        break missingId;
      }

      return new ActivityCheckoutBinding((ConstraintLayout) rootView, amountLayout, appBarLayout, bottomAppBar, checkout, contactSupport, main, radioAlipay, radioGroup, toolbar, totalEnd, totalStart);
    }
    // Only reached through a break. If total_end is absent, id still holds R.id.total_end, and the
    // message ends with that id's full resource name in the form package:id/total_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
