/*
 * Turns the activity_futuremail_customer_service layout into an object of typed view references.
 * inflate builds the view tree and hands its root to bind, which looks up each required child by
 * id and passes the results to the private constructor. The result holds the root
 * ConstraintLayout, an avatar image, four text views that each pair with a copy button and a row
 * container, a staff-number and a work-time text, the toolbar pieces, and two nested bindings for
 * the error-retry and error-tips sections. bind either returns a binding with every field filled
 * or throws, so callers never see a partial object, and all fields are final once it is built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityFuturemailCustomerServiceBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot; bind stores the same object
   * in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView futuremailCustomerServiceAvatar;

  @NonNull
  public final TextView futuremailCustomerServiceEmail;

  @NonNull
  public final Button futuremailCustomerServiceEmailCopyButton;

  @NonNull
  public final TextView futuremailCustomerServiceQq;

  @NonNull
  public final Button futuremailCustomerServiceQqCopyButton;

  @NonNull
  public final TextView futuremailCustomerServiceStaffNo;

  @NonNull
  public final TextView futuremailCustomerServiceTel;

  @NonNull
  public final Button futuremailCustomerServiceTelCopyButton;

  @NonNull
  public final TextView futuremailCustomerServiceWechat;

  @NonNull
  public final Button futuremailCustomerServiceWechatCopyButton;

  @NonNull
  public final TextView futuremailCustomerServiceWorkTime;

  @NonNull
  public final LinearLayout layoutFuturemailCustomerServiceEmail;

  /**
   * Holds a nested binding rather than a View: bind finds the included section as a plain View and
   * wraps it with ErrorRetryBinding.bind, so that section's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final ErrorRetryBinding layoutFuturemailCustomerServiceErrorRetry;

  /**
   * Built the same way as the error-retry field, from the view found under
   * layout_futuremail_customer_service_error_tips and wrapped by ErrorTipsBinding.bind.
   */
  @NonNull
  public final ErrorTipsBinding layoutFuturemailCustomerServiceErrorTips;

  @NonNull
  public final LinearLayout layoutFuturemailCustomerServiceQq;

  @NonNull
  public final LinearLayout layoutFuturemailCustomerServiceTel;

  @NonNull
  public final LinearLayout layoutFuturemailCustomerServiceWechat;

  /**
   * Always the same object as rootView: bind casts the root once for this field and again for the
   * constructor's first argument, so the two cannot differ.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup; the
   * constructor stores the references without checking them itself.
   */
  private ActivityFuturemailCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView futuremailCustomerServiceAvatar,
      @NonNull TextView futuremailCustomerServiceEmail,
      @NonNull Button futuremailCustomerServiceEmailCopyButton,
      @NonNull TextView futuremailCustomerServiceQq,
      @NonNull Button futuremailCustomerServiceQqCopyButton,
      @NonNull TextView futuremailCustomerServiceStaffNo,
      @NonNull TextView futuremailCustomerServiceTel,
      @NonNull Button futuremailCustomerServiceTelCopyButton,
      @NonNull TextView futuremailCustomerServiceWechat,
      @NonNull Button futuremailCustomerServiceWechatCopyButton,
      @NonNull TextView futuremailCustomerServiceWorkTime,
      @NonNull LinearLayout layoutFuturemailCustomerServiceEmail,
      @NonNull ErrorRetryBinding layoutFuturemailCustomerServiceErrorRetry,
      @NonNull ErrorTipsBinding layoutFuturemailCustomerServiceErrorTips,
      @NonNull LinearLayout layoutFuturemailCustomerServiceQq,
      @NonNull LinearLayout layoutFuturemailCustomerServiceTel,
      @NonNull LinearLayout layoutFuturemailCustomerServiceWechat,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailCustomerServiceAvatar = futuremailCustomerServiceAvatar;
    this.futuremailCustomerServiceEmail = futuremailCustomerServiceEmail;
    this.futuremailCustomerServiceEmailCopyButton = futuremailCustomerServiceEmailCopyButton;
    this.futuremailCustomerServiceQq = futuremailCustomerServiceQq;
    this.futuremailCustomerServiceQqCopyButton = futuremailCustomerServiceQqCopyButton;
    this.futuremailCustomerServiceStaffNo = futuremailCustomerServiceStaffNo;
    this.futuremailCustomerServiceTel = futuremailCustomerServiceTel;
    this.futuremailCustomerServiceTelCopyButton = futuremailCustomerServiceTelCopyButton;
    this.futuremailCustomerServiceWechat = futuremailCustomerServiceWechat;
    this.futuremailCustomerServiceWechatCopyButton = futuremailCustomerServiceWechatCopyButton;
    this.futuremailCustomerServiceWorkTime = futuremailCustomerServiceWorkTime;
    this.layoutFuturemailCustomerServiceEmail = layoutFuturemailCustomerServiceEmail;
    this.layoutFuturemailCustomerServiceErrorRetry = layoutFuturemailCustomerServiceErrorRetry;
    this.layoutFuturemailCustomerServiceErrorTips = layoutFuturemailCustomerServiceErrorTips;
    this.layoutFuturemailCustomerServiceQq = layoutFuturemailCustomerServiceQq;
    this.layoutFuturemailCustomerServiceTel = layoutFuturemailCustomerServiceTel;
    this.layoutFuturemailCustomerServiceWechat = layoutFuturemailCustomerServiceWechat;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuturemailCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuturemailCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so inflate returns the layout's own root
    // rather than the parent, which bind needs; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_futuremail_customer_service, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind later casts this root to ConstraintLayout, so the layout's top element must be one.
    return bind(root);
  }

  @NonNull
  public static ActivityFuturemailCustomerServiceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still set to that
    // lookup's resource, and reaching the return means every lookup succeeded. Lookups run in
    // field order, so when several views are missing only the first is reported, for example the
    // avatar rather than the email text.
    missingId: {
      id = R.id.futuremail_customer_service_avatar;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // typed assignment adds a cast, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      ImageView futuremailCustomerServiceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceAvatar == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_email;
      TextView futuremailCustomerServiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceEmail == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_email_copy_button;
      Button futuremailCustomerServiceEmailCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceEmailCopyButton == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_qq;
      TextView futuremailCustomerServiceQq = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceQq == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_qq_copy_button;
      Button futuremailCustomerServiceQqCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceQqCopyButton == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_staff_no;
      TextView futuremailCustomerServiceStaffNo = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceStaffNo == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_tel;
      TextView futuremailCustomerServiceTel = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceTel == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_tel_copy_button;
      Button futuremailCustomerServiceTelCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceTelCopyButton == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_wechat;
      TextView futuremailCustomerServiceWechat = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceWechat == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_wechat_copy_button;
      Button futuremailCustomerServiceWechatCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceWechatCopyButton == null) {
        break missingId;
      }

      id = R.id.futuremail_customer_service_work_time;
      TextView futuremailCustomerServiceWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (futuremailCustomerServiceWorkTime == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_customer_service_email;
      LinearLayout layoutFuturemailCustomerServiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceEmail == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_customer_service_error_retry;
      View layoutFuturemailCustomerServiceErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceErrorRetry == null) {
        break missingId;
      }
      // Only the null check above belongs to this block; any failure raised while wrapping the
      // section comes from ErrorRetryBinding.bind itself.
      ErrorRetryBinding binding_layoutFuturemailCustomerServiceErrorRetry = ErrorRetryBinding.bind(layoutFuturemailCustomerServiceErrorRetry);

      id = R.id.layout_futuremail_customer_service_error_tips;
      View layoutFuturemailCustomerServiceErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceErrorTips == null) {
        break missingId;
      }
      // Same two steps as the error-retry section: find the included view as a plain View, then
      // wrap it in its own binding.
      ErrorTipsBinding binding_layoutFuturemailCustomerServiceErrorTips = ErrorTipsBinding.bind(layoutFuturemailCustomerServiceErrorTips);

      id = R.id.layout_futuremail_customer_service_qq;
      LinearLayout layoutFuturemailCustomerServiceQq = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceQq == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_customer_service_tel;
      LinearLayout layoutFuturemailCustomerServiceTel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceTel == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_customer_service_wechat;
      LinearLayout layoutFuturemailCustomerServiceWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailCustomerServiceWechat == null) {
        break missingId;
      }

      // main is not looked up: the root itself is cast. A root of another type therefore throws
      // ClassCastException here, before the toolbar lookups run, instead of the missing-view
      // exception.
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

      // Reached only when all lookups succeeded, so every argument is non-null as the @NonNull
      // annotations require.
      return new ActivityFuturemailCustomerServiceBinding((ConstraintLayout) rootView,
          futuremailCustomerServiceAvatar, futuremailCustomerServiceEmail,
          futuremailCustomerServiceEmailCopyButton, futuremailCustomerServiceQq,
          futuremailCustomerServiceQqCopyButton, futuremailCustomerServiceStaffNo,
          futuremailCustomerServiceTel, futuremailCustomerServiceTelCopyButton,
          futuremailCustomerServiceWechat, futuremailCustomerServiceWechatCopyButton,
          futuremailCustomerServiceWorkTime, layoutFuturemailCustomerServiceEmail,
          binding_layoutFuturemailCustomerServiceErrorRetry,
          binding_layoutFuturemailCustomerServiceErrorTips, layoutFuturemailCustomerServiceQq,
          layoutFuturemailCustomerServiceTel, layoutFuturemailCustomerServiceWechat, main, toolbar,
          toolbarTitle);
    }
    // id still holds the resource of the lookup that broke out, so getResourceName turns that
    // number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the full resource name in
    // package:type/entry form, for example "com.valvinor.capsule:id/toolbar". Callers get a
    // NullPointerException, not a null binding, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
