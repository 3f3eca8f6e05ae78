/*
 * Holds typed references to the views of the fragment_letter_details layout, so callers reach each
 * view through a field instead of repeating id lookups. inflate builds the view tree from that
 * layout and hands its root to bind. bind finds every required descendant by id and stops at the
 * first one that is absent, throwing an exception that names it. Otherwise it passes all the views
 * to the private constructor. The resulting object is immutable: every field is final and
 * non-null, and getRoot returns the same ConstraintLayout that bind received, also exposed as
 * main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.DetailItemView;
import com.valvinor.capsule.view.widget.MenuView;
import com.valvinor.capsule.view.widget.PromptView;

/**
 * Instances come only from bind, because the constructor is private, so holding one means every
 * listed view was found with the expected type.
 */
@SuppressWarnings("ALL")
public final class FragmentLetterDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot so the ViewBinding contract
   * can return it typed as a ConstraintLayout.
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
  public final MaterialButton contactSupport;

  @NonNull
  public final MenuView content;

  @NonNull
  public final DetailItemView createdAt;

  @NonNull
  public final MenuView date;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final DetailItemView discountAmount;

  @NonNull
  public final MenuView envelope;

  @NonNull
  public final DetailItemView envelopePrice;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final MenuView from;

  @NonNull
  public final CardView letterLayout;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child with this
   * id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final DetailItemView orderNo;

  @NonNull
  public final DetailItemView payableAmount;

  @NonNull
  public final DetailItemView paymentStatus;

  @NonNull
  public final DetailItemView postage;

  @NonNull
  public final PromptView prompt;

  @NonNull
  public final MenuView stationery;

  @NonNull
  public final DetailItemView stationeryPrice;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final DetailItemView storageFee;

  @NonNull
  public final MenuView to;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalAmount;

  /**
   * Only stores references and performs no checks, since bind has already rejected any missing
   * view before calling it. The argument order must match bind's call exactly, because many
   * parameters share a type (nine DetailItemView and six MenuView values), so a swap would still
   * compile but would bind the wrong views.
   */
  private FragmentLetterDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBar,
      @NonNull MaterialButton checkout, @NonNull MaterialButton contactSupport,
      @NonNull MenuView content, @NonNull DetailItemView createdAt, @NonNull MenuView date,
      @NonNull TextView deliveryDate, @NonNull DetailItemView discountAmount,
      @NonNull MenuView envelope, @NonNull DetailItemView envelopePrice,
      @NonNull LinearLayout feeLayout, @NonNull MenuView from, @NonNull CardView letterLayout,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout orderLayout, @NonNull DetailItemView orderNo,
      @NonNull DetailItemView payableAmount, @NonNull DetailItemView paymentStatus,
      @NonNull DetailItemView postage, @NonNull PromptView prompt, @NonNull MenuView stationery,
      @NonNull DetailItemView stationeryPrice, @NonNull TextView status,
      @NonNull LinearLayout statusLayout, @NonNull DetailItemView storageFee, @NonNull MenuView to,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.checkout = checkout;
    this.contactSupport = contactSupport;
    this.content = content;
    this.createdAt = createdAt;
    this.date = date;
    this.deliveryDate = deliveryDate;
    this.discountAmount = discountAmount;
    this.envelope = envelope;
    this.envelopePrice = envelopePrice;
    this.feeLayout = feeLayout;
    this.from = from;
    this.letterLayout = letterLayout;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.orderLayout = orderLayout;
    this.orderNo = orderNo;
    this.payableAmount = payableAmount;
    this.paymentStatus = paymentStatus;
    this.postage = postage;
    this.prompt = prompt;
    this.stationery = stationery;
    this.stationeryPrice = stationeryPrice;
    this.status = status;
    this.statusLayout = statusLayout;
    this.storageFee = storageFee;
    this.to = to;
    this.toolbar = toolbar;
    this.totalAmount = totalAmount;
  }

  /**
   * Returns the root passed to bind, which for inflate is the view created from the layout,
   * whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentLetterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater returns the layout's own root rather than the
    // parent. The parent is still given so that layout parameters for that container are generated
    // for the root.
    View root = inflater.inflate(R.layout.fragment_letter_details, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree at once, so a layout that lacks any required id fails here rather
    // than later when a field is first used.
    return bind(root);
  }

  /**
   * Looks up each required view among the descendants of rootView and returns a fully populated
   * binding or throws; it never returns null. rootView must be a ConstraintLayout, otherwise the
   * cast for main throws ClassCastException.
   */
  @NonNull
  public static FragmentLetterDetailsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit: any missing view breaks out to the code after
    // the block, and only the full success path reaches the return inside it.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found. Lookups run in field order, so the first absent view in that order is the one
      // reported. For example, if both checkout and toolbar were missing, the message would name
      // checkout.
      id = R.id.appBarLayout;
      // The found view is cast to the declared type on assignment, so an id placed on a view of a
      // different class fails with ClassCastException, not with the missing-view message.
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

      // Layout ids with underscores, such as contact_support, map to camelCase fields, so renaming
      // an id in the layout changes which R.id constant this line needs.
      id = R.id.contact_support;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.content;
      MenuView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.created_at;
      DetailItemView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.date;
      MenuView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.discount_amount;
      DetailItemView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.envelope;
      MenuView envelope = ViewBindings.findChildViewById(rootView, id);
      if (envelope == null) {
        break missingId;
      }

      id = R.id.envelope_price;
      DetailItemView envelopePrice = ViewBindings.findChildViewById(rootView, id);
      if (envelopePrice == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.from;
      MenuView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.letter_layout;
      CardView letterLayout = ViewBindings.findChildViewById(rootView, id);
      if (letterLayout == null) {
        break missingId;
      }

      // No lookup is made for main because it is the root itself. This cast succeeds only when the
      // layout's root element is a ConstraintLayout and throws ClassCastException otherwise.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_no;
      DetailItemView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.payable_amount;
      DetailItemView payableAmount = ViewBindings.findChildViewById(rootView, id);
      if (payableAmount == null) {
        break missingId;
      }

      id = R.id.payment_status;
      DetailItemView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.postage;
      DetailItemView postage = ViewBindings.findChildViewById(rootView, id);
      if (postage == null) {
        break missingId;
      }

      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.stationery;
      MenuView stationery = ViewBindings.findChildViewById(rootView, id);
      if (stationery == null) {
        break missingId;
      }

      id = R.id.stationery_price;
      DetailItemView stationeryPrice = ViewBindings.findChildViewById(rootView, id);
      if (stationeryPrice == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.storage_fee;
      DetailItemView storageFee = ViewBindings.findChildViewById(rootView, id);
      if (storageFee == null) {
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

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded, so every argument is non-null. rootView
      // is cast again because the constructor takes the root as a ConstraintLayout.
      return new FragmentLetterDetailsBinding((ConstraintLayout) rootView, appBarLayout,
          bottomAppBar, checkout, contactSupport, content, createdAt, date, deliveryDate,
          discountAmount, envelope, envelopePrice, feeLayout, from, letterLayout, main,
          nestedScrollView, orderLayout, orderNo, payableAmount, paymentStatus, postage, prompt,
          stationery, stationeryPrice, status, statusLayout, storageFee, to, toolbar, totalAmount);
    }
    // Converts the id kept from the failed lookup into its full resource name (package, type and
    // entry), so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so callers of inflate and bind are not forced to
    // handle it. It signals that the inflated layout lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
