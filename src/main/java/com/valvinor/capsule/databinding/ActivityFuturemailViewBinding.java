/*
 * Holds typed references to the views of the activity_futuremail_view layout, so an activity can
 * reach them without its own findViewById calls. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up every required child by id in a fixed order and builds the object only when all are present;
 * otherwise it throws, naming the first missing id. After construction every field is final and
 * non-null, and main and getRoot() refer to the same root ConstraintLayout.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityFuturemailViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind passes the same cast root for both this field and main, so
   * the two are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields from here to futuremailViewTotal hold the text and button views found in bind. Each
   * is set once by the constructor and is never null, because bind throws before construction if
   * any lookup fails.
   */
  @NonNull
  public final TextView futuremailViewAddtime;

  @NonNull
  public final Button futuremailViewContactButton;

  @NonNull
  public final Button futuremailViewCopyButton;

  @NonNull
  public final TextView futuremailViewDate;

  @NonNull
  public final TextView futuremailViewExpressFee;

  @NonNull
  public final TextView futuremailViewGoods;

  @NonNull
  public final TextView futuremailViewGoodsPrice;

  @NonNull
  public final Button futuremailViewPayButton;

  @NonNull
  public final TextView futuremailViewPayStatus;

  @NonNull
  public final TextView futuremailViewServiceCharge;

  @NonNull
  public final TextView futuremailViewSn;

  @NonNull
  public final TextView futuremailViewStatus;

  @NonNull
  public final TextView futuremailViewToName;

  @NonNull
  public final TextView futuremailViewTotal;

  /**
   * The four LinearLayout containers are required by bind just like the leaf views, so removing
   * any of them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutFuturemailViewGoods;

  @NonNull
  public final LinearLayout layoutFuturemailViewInfo;

  @NonNull
  public final LinearLayout layoutFuturemailViewStatus;

  @NonNull
  public final LinearLayout layoutFuturemailViewToInfo;

  /**
   * Same instance as rootView. It is not looked up by id; bind takes it from the cast root.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The toolbar and its three child views are found from the root like every other view, so they
   * must lie under rootView in the view tree.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarMore;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances only come from bind, which has already found every argument. The
   * parameter order must match the constructor call at the end of bind.
   */
  private ActivityFuturemailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView futuremailViewAddtime, @NonNull Button futuremailViewContactButton,
      @NonNull Button futuremailViewCopyButton, @NonNull TextView futuremailViewDate,
      @NonNull TextView futuremailViewExpressFee, @NonNull TextView futuremailViewGoods,
      @NonNull TextView futuremailViewGoodsPrice, @NonNull Button futuremailViewPayButton,
      @NonNull TextView futuremailViewPayStatus, @NonNull TextView futuremailViewServiceCharge,
      @NonNull TextView futuremailViewSn, @NonNull TextView futuremailViewStatus,
      @NonNull TextView futuremailViewToName, @NonNull TextView futuremailViewTotal,
      @NonNull LinearLayout layoutFuturemailViewGoods, @NonNull LinearLayout layoutFuturemailViewInfo,
      @NonNull LinearLayout layoutFuturemailViewStatus,
      @NonNull LinearLayout layoutFuturemailViewToInfo, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarMore,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailViewAddtime = futuremailViewAddtime;
    this.futuremailViewContactButton = futuremailViewContactButton;
    this.futuremailViewCopyButton = futuremailViewCopyButton;
    this.futuremailViewDate = futuremailViewDate;
    this.futuremailViewExpressFee = futuremailViewExpressFee;
    this.futuremailViewGoods = futuremailViewGoods;
    this.futuremailViewGoodsPrice = futuremailViewGoodsPrice;
    this.futuremailViewPayButton = futuremailViewPayButton;
    this.futuremailViewPayStatus = futuremailViewPayStatus;
    this.futuremailViewServiceCharge = futuremailViewServiceCharge;
    this.futuremailViewSn = futuremailViewSn;
    this.futuremailViewStatus = futuremailViewStatus;
    this.futuremailViewToName = futuremailViewToName;
    this.futuremailViewTotal = futuremailViewTotal;
    this.layoutFuturemailViewGoods = layoutFuturemailViewGoods;
    this.layoutFuturemailViewInfo = layoutFuturemailViewInfo;
    this.layoutFuturemailViewStatus = layoutFuturemailViewStatus;
    this.layoutFuturemailViewToInfo = layoutFuturemailViewToInfo;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarMore = toolbarMore;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the top-level view for the caller to attach, for example with setContentView. It is
   * the very object that was passed into bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityFuturemailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityFuturemailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent lets LayoutInflater give the root
    // layout params suited to that parent while keeping it detached. The returned view is
    // therefore the layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_futuremail_view, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps root pointing at the layout's own top view,
      // which bind needs to cast to ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout. A root of another type fails
   * the cast with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public static ActivityFuturemailViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Each lookup first stores the id it is about to search for, so the block exits with id still
    // holding that value. For example, if addtime and both buttons are found but
    // futuremail_view_date is not, id equals R.id.futuremail_view_date when control reaches the
    // throw, and the views already found are discarded.
    missingId: {
      id = R.id.futuremail_view_addtime;
      TextView futuremailViewAddtime = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewAddtime == null) {
        break missingId;
      }

      id = R.id.futuremail_view_contact_button;
      Button futuremailViewContactButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewContactButton == null) {
        break missingId;
      }

      id = R.id.futuremail_view_copy_button;
      Button futuremailViewCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewCopyButton == null) {
        break missingId;
      }

      id = R.id.futuremail_view_date;
      TextView futuremailViewDate = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewDate == null) {
        break missingId;
      }

      id = R.id.futuremail_view_express_fee;
      TextView futuremailViewExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewExpressFee == null) {
        break missingId;
      }

      id = R.id.futuremail_view_goods;
      TextView futuremailViewGoods = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewGoods == null) {
        break missingId;
      }

      id = R.id.futuremail_view_goods_price;
      TextView futuremailViewGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewGoodsPrice == null) {
        break missingId;
      }

      id = R.id.futuremail_view_pay_button;
      Button futuremailViewPayButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewPayButton == null) {
        break missingId;
      }

      id = R.id.futuremail_view_pay_status;
      TextView futuremailViewPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewPayStatus == null) {
        break missingId;
      }

      id = R.id.futuremail_view_service_charge;
      TextView futuremailViewServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewServiceCharge == null) {
        break missingId;
      }

      id = R.id.futuremail_view_sn;
      TextView futuremailViewSn = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewSn == null) {
        break missingId;
      }

      id = R.id.futuremail_view_status;
      TextView futuremailViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewStatus == null) {
        break missingId;
      }

      id = R.id.futuremail_view_to_name;
      TextView futuremailViewToName = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewToName == null) {
        break missingId;
      }

      id = R.id.futuremail_view_total;
      TextView futuremailViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (futuremailViewTotal == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_view_goods;
      LinearLayout layoutFuturemailViewGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailViewGoods == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_view_info;
      LinearLayout layoutFuturemailViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailViewInfo == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_view_status;
      LinearLayout layoutFuturemailViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailViewStatus == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_view_to_info;
      LinearLayout layoutFuturemailViewToInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailViewToInfo == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated. The cast cannot break out of the block; it
      // can only throw ClassCastException if the root has another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageButton toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the rootView field,
      // and main carries the same object.
      return new ActivityFuturemailViewBinding((ConstraintLayout) rootView, futuremailViewAddtime,
          futuremailViewContactButton, futuremailViewCopyButton, futuremailViewDate,
          futuremailViewExpressFee, futuremailViewGoods, futuremailViewGoodsPrice,
          futuremailViewPayButton, futuremailViewPayStatus, futuremailViewServiceCharge,
          futuremailViewSn, futuremailViewStatus, futuremailViewToName, futuremailViewTotal,
          layoutFuturemailViewGoods, layoutFuturemailViewInfo, layoutFuturemailViewStatus,
          layoutFuturemailViewToInfo, main, toolbar, toolbarMore, toolbarSubtitle, toolbarTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying the resource name, so a layout and
    // binding that disagree fail at bind time instead of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
