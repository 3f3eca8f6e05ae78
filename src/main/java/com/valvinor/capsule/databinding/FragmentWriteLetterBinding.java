/*
 * Binds the letter-writing form: six MenuView rows, a checkout button, a total-amount label and an
 * included amount-detail popup. One field is itself a nested binding: bind finds the included
 * layout's root view by id, hands it to PopupWriteLetterAmountDetailBinding.bind and stores the
 * result. The rest follows a common pattern. inflate builds a detached tree and optionally adds it
 * to parent. bind then either returns a complete binding or throws for the first view it cannot
 * find.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Binds R.layout.fragment_write_letter.
 */
public final class FragmentWriteLetterBinding implements ViewBinding {
  /**
   * Private root; main refers to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomAppBar;

  @NonNull
  public final MaterialButton checkout;

  @NonNull
  public final MenuView content;

  @NonNull
  public final MenuView date;

  @NonNull
  public final MenuView envelope;

  @NonNull
  public final MenuView from;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed access to the included amount-detail layout; its inner views are reached through this
   * object's own fields.
   */
  @NonNull
  public final PopupWriteLetterAmountDetailBinding popupAmountDetail;

  @NonNull
  public final MenuView stationery;

  @NonNull
  public final MenuView to;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalAmount;

  /**
   * Takes fifteen arguments in the order bind passes them; popupAmountDetail arrives already
   * bound, not as a raw View.
   */
  private FragmentWriteLetterBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBar, @NonNull MaterialButton checkout, @NonNull MenuView content, @NonNull MenuView date, @NonNull MenuView envelope, @NonNull MenuView from, @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView, @NonNull PopupWriteLetterAmountDetailBinding popupAmountDetail, @NonNull MenuView stationery, @NonNull MenuView to, @NonNull MaterialToolbar toolbar, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.checkout = checkout;
    this.content = content;
    this.date = date;
    this.envelope = envelope;
    this.from = from;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.popupAmountDetail = popupAmountDetail;
    this.stationery = stationery;
    this.to = to;
    this.toolbar = toolbar;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is, so inflate returns the layout's root
    // rather than parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_write_letter, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, as the casts below assume.
   */
  @NonNull
  public static FragmentWriteLetterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and lands at the exception, with id
    // still naming the failed lookup.
    missingId: {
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

      id = R.id.content;
      MenuView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      MenuView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.envelope;
      MenuView envelope = ViewBindings.findChildViewById(rootView, id);
      if (envelope == null) {
        break missingId;
      }

      id = R.id.from;
      MenuView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      // main is simply the root, cast; no id search is done for it, so it can never trigger the
      // exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.popup_amount_detail;
      // Held as a plain View because the included layout is resolved in two steps: find its root
      // by id, then bind it.
      View popupAmountDetail = ViewBindings.findChildViewById(rootView, id);
      if (popupAmountDetail == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      PopupWriteLetterAmountDetailBinding binding_popupAmountDetail = PopupWriteLetterAmountDetailBinding.bind(popupAmountDetail);

      id = R.id.stationery;
      MenuView stationery = ViewBindings.findChildViewById(rootView, id);
      if (stationery == null) {
        break missingId;
      }

      id = R.id.to;
      MenuView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups run in this order, so if both to and total_amount were missing, to would be the
      // one reported.
      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // binding_popupAmountDetail, not the raw popupAmountDetail view, is what the constructor
      // stores.
      return new FragmentWriteLetterBinding((ConstraintLayout) rootView, appBarLayout, bottomAppBar, checkout, content, date, envelope, from, main, nestedScrollView, binding_popupAmountDetail, stationery, to, toolbar, totalAmount);
    }
    // Builds the message from the id's full resource name; for a missing checkout button, that is
    // the name of R.id.checkout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a layout that lacks any bound view fails at bind time rather than
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
