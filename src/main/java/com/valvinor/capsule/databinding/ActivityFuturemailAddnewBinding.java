/*
 * Gives typed, final access to the views of the activity_futuremail_addnew layout, so callers
 * reach the price, fee, total, date and recipient views and the checkout button without their own
 * id lookups. Both inflate overloads turn the layout resource into a view tree and pass its root
 * to bind. bind finds each required child by id and builds the object through the private
 * constructor, and code that already holds an inflated tree can call bind directly. After
 * construction nothing is looked up again. A missing id, or a root that is not a ConstraintLayout,
 * makes bind throw rather than return a partial binding.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Implementing ViewBinding lets code that handles bindings generically call getRoot without
 * knowing this layout.
 */
public final class ActivityFuturemailAddnewBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; bind only gets here with a root that passed
   * the ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button futuremailAddnewCheckoutButton;

  @NonNull
  public final TextView futuremailAddnewDate;

  @NonNull
  public final TextView futuremailAddnewExpressFee;

  @NonNull
  public final TextView futuremailAddnewInfo;

  @NonNull
  public final TextView futuremailAddnewInfoLabel;

  @NonNull
  public final ImageView futuremailAddnewPic;

  @NonNull
  public final TextView futuremailAddnewPrice;

  @NonNull
  public final TextView futuremailAddnewServiceCharge;

  @NonNull
  public final TextView futuremailAddnewToName;

  @NonNull
  public final TextView futuremailAddnewTotal;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutFuturemailAddnewDate;

  @NonNull
  public final LinearLayout layoutFuturemailAddnewExpressFee;

  @NonNull
  public final LinearLayout layoutFuturemailAddnewInfo;

  @NonNull
  public final LinearLayout layoutFuturemailAddnewPrice;

  @NonNull
  public final LinearLayout layoutFuturemailAddnewServiceCharge;

  @NonNull
  public final NestedScrollView layoutMain;

  /**
   * Same object as rootView, since bind takes it from the root by cast instead of by id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which passes each view after its null check; the
   * constructor stores the references unchecked.
   */
  private ActivityFuturemailAddnewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button futuremailAddnewCheckoutButton, @NonNull TextView futuremailAddnewDate,
      @NonNull TextView futuremailAddnewExpressFee, @NonNull TextView futuremailAddnewInfo,
      @NonNull TextView futuremailAddnewInfoLabel, @NonNull ImageView futuremailAddnewPic,
      @NonNull TextView futuremailAddnewPrice, @NonNull TextView futuremailAddnewServiceCharge,
      @NonNull TextView futuremailAddnewToName, @NonNull TextView futuremailAddnewTotal,
      @NonNull LinearLayout layoutFooter, @NonNull LinearLayout layoutFuturemailAddnewDate,
      @NonNull LinearLayout layoutFuturemailAddnewExpressFee,
      @NonNull LinearLayout layoutFuturemailAddnewInfo,
      @NonNull LinearLayout layoutFuturemailAddnewPrice,
      @NonNull LinearLayout layoutFuturemailAddnewServiceCharge,
      @NonNull NestedScrollView layoutMain, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailAddnewCheckoutButton = futuremailAddnewCheckoutButton;
    this.futuremailAddnewDate = futuremailAddnewDate;
    this.futuremailAddnewExpressFee = futuremailAddnewExpressFee;
    this.futuremailAddnewInfo = futuremailAddnewInfo;
    this.futuremailAddnewInfoLabel = futuremailAddnewInfoLabel;
    this.futuremailAddnewPic = futuremailAddnewPic;
    this.futuremailAddnewPrice = futuremailAddnewPrice;
    this.futuremailAddnewServiceCharge = futuremailAddnewServiceCharge;
    this.futuremailAddnewToName = futuremailAddnewToName;
    this.futuremailAddnewTotal = futuremailAddnewTotal;
    this.layoutFooter = layoutFooter;
    this.layoutFuturemailAddnewDate = layoutFuturemailAddnewDate;
    this.layoutFuturemailAddnewExpressFee = layoutFuturemailAddnewExpressFee;
    this.layoutFuturemailAddnewInfo = layoutFuturemailAddnewInfo;
    this.layoutFuturemailAddnewPrice = layoutFuturemailAddnewPrice;
    this.layoutFuturemailAddnewServiceCharge = layoutFuturemailAddnewServiceCharge;
    this.layoutMain = layoutMain;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * For an inflate call this is the layout's own top view, never the parent it may have been added
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller attaches it.
   */
  @NonNull
  public static ActivityFuturemailAddnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuturemailAddnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the parent only supplies layout params and inflate returns the
    // layout's root rather than the parent, which is the view bind needs; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_futuremail_addnew, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly; with
    // parent null it throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when it throws for a missing id the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Checks the required views one at a time in field-name order and stops at the first whose id
   * has no match below rootView; every failed check breaks out of the labelled block to the shared
   * error path, so reaching the return inside it means all lookups succeeded.
   */
  @NonNull
  public static ActivityFuturemailAddnewBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.futuremail_addnew_checkout_button;
      // findChildViewById returns null rather than throwing when nothing below rootView has the
      // id, and assigning its result to a Button casts it, so a view with this id but another
      // class fails with ClassCastException instead of the missing-view message.
      Button futuremailAddnewCheckoutButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewCheckoutButton == null) {
        break missingId;
      }

      // Example: if only the date view is absent, the button lookup above succeeds, id becomes
      // R.id.futuremail_addnew_date here, the check breaks, and the message names
      // futuremail_addnew_date even if later views are missing too.
      id = R.id.futuremail_addnew_date;
      TextView futuremailAddnewDate = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewDate == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_express_fee;
      TextView futuremailAddnewExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewExpressFee == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_info;
      TextView futuremailAddnewInfo = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewInfo == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_info_label;
      TextView futuremailAddnewInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewInfoLabel == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_pic;
      ImageView futuremailAddnewPic = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewPic == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_price;
      TextView futuremailAddnewPrice = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewPrice == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_service_charge;
      TextView futuremailAddnewServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewServiceCharge == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_name;
      TextView futuremailAddnewToName = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToName == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_total;
      TextView futuremailAddnewTotal = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewTotal == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_addnew_date;
      LinearLayout layoutFuturemailAddnewDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailAddnewDate == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_addnew_express_fee;
      LinearLayout layoutFuturemailAddnewExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailAddnewExpressFee == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_addnew_info;
      LinearLayout layoutFuturemailAddnewInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailAddnewInfo == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_addnew_price;
      LinearLayout layoutFuturemailAddnewPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailAddnewPrice == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_addnew_service_charge;
      LinearLayout layoutFuturemailAddnewServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailAddnewServiceCharge == null) {
        break missingId;
      }

      id = R.id.layout_main;
      NestedScrollView layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // No lookup for main: the root itself is cast, so a root of any other type throws
      // ClassCastException here, before the toolbar checks and without the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casts rootView once more for the private field, yielding the same object as main.
      return new ActivityFuturemailAddnewBinding((ConstraintLayout) rootView,
          futuremailAddnewCheckoutButton, futuremailAddnewDate, futuremailAddnewExpressFee,
          futuremailAddnewInfo, futuremailAddnewInfoLabel, futuremailAddnewPic,
          futuremailAddnewPrice, futuremailAddnewServiceCharge, futuremailAddnewToName,
          futuremailAddnewTotal, layoutFooter, layoutFuturemailAddnewDate,
          layoutFuturemailAddnewExpressFee, layoutFuturemailAddnewInfo, layoutFuturemailAddnewPrice,
          layoutFuturemailAddnewServiceCharge, layoutMain, main, toolbar, toolbarTitle);
    }
    // Only reached after a break, so id is always assigned here. getResourceName gives the full
    // "package:type/entry" name, for example "com.valvinor.capsule:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, so fixing it can expose the next missing one on a
    // later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
