/*
 * Binds the views of the capsule success layout to typed fields: the key text with its copy
 * button, the QR image with its save button, a tips text, a done button, and a toolbar holding a
 * title and a share image. Both inflate overloads inflate the layout and hand its root to bind,
 * which also accepts a root inflated elsewhere. bind looks up eleven child views by id in a fixed
 * order and treats the root itself as main. The holder is built only when all eleven are present;
 * the first absent one is reported by resource name in a NullPointerException.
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

public final class ActivityCapsuleSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets this and main from the same root, so they are always the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button capsuleSuccessCopyButton;

  @NonNull
  public final Button capsuleSuccessDoneButton;

  @NonNull
  public final TextView capsuleSuccessKey;

  @NonNull
  public final ImageView capsuleSuccessQr;

  @NonNull
  public final Button capsuleSuccessSaveQrButton;

  @NonNull
  public final TextView capsuleSuccessTips;

  /**
   * This row and the QR row below are looked up on their own ids, apart from the views inside
   * them, so the layout must give each container its own id or bind fails.
   */
  @NonNull
  public final LinearLayout layoutCapsuleSuccessKey;

  @NonNull
  public final LinearLayout layoutCapsuleSuccessQr;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button capsuleSuccessCopyButton, @NonNull Button capsuleSuccessDoneButton,
      @NonNull TextView capsuleSuccessKey, @NonNull ImageView capsuleSuccessQr,
      @NonNull Button capsuleSuccessSaveQrButton, @NonNull TextView capsuleSuccessTips,
      @NonNull LinearLayout layoutCapsuleSuccessKey, @NonNull LinearLayout layoutCapsuleSuccessQr,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull ImageView toolbarShare,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleSuccessCopyButton = capsuleSuccessCopyButton;
    this.capsuleSuccessDoneButton = capsuleSuccessDoneButton;
    this.capsuleSuccessKey = capsuleSuccessKey;
    this.capsuleSuccessQr = capsuleSuccessQr;
    this.capsuleSuccessSaveQrButton = capsuleSuccessSaveQrButton;
    this.capsuleSuccessTips = capsuleSuccessTips;
    this.layoutCapsuleSuccessKey = layoutCapsuleSuccessKey;
    this.layoutCapsuleSuccessQr = layoutCapsuleSuccessQr;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached, so the
    // caller is responsible for placing getRoot on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only shapes the root's layout
    // parameters, and when attachToParent is true the view is added below, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_capsule_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of the lookups decides which id is reported: if both the copy button and the share
    // image are absent, only capsule_success_copy_button is named, since it is checked first and
    // the block is left at once.
    missingId: {
      id = R.id.capsule_success_copy_button;
      Button capsuleSuccessCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessCopyButton == null) {
        break missingId;
      }

      id = R.id.capsule_success_done_button;
      Button capsuleSuccessDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessDoneButton == null) {
        break missingId;
      }

      id = R.id.capsule_success_key;
      TextView capsuleSuccessKey = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessKey == null) {
        break missingId;
      }

      id = R.id.capsule_success_qr;
      ImageView capsuleSuccessQr = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessQr == null) {
        break missingId;
      }

      id = R.id.capsule_success_save_qr_button;
      Button capsuleSuccessSaveQrButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessSaveQrButton == null) {
        break missingId;
      }

      id = R.id.capsule_success_tips;
      TextView capsuleSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSuccessTips == null) {
        break missingId;
      }

      id = R.id.layout_capsule_success_key;
      LinearLayout layoutCapsuleSuccessKey = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleSuccessKey == null) {
        break missingId;
      }

      id = R.id.layout_capsule_success_qr;
      LinearLayout layoutCapsuleSuccessQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleSuccessQr == null) {
        break missingId;
      }

      // No lookup is needed because the root is the main view; a root that is not a
      // ConstraintLayout ends here with a ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is passed twice, once as rootView
      // and once as main.
      return new ActivityCapsuleSuccessBinding((ConstraintLayout) rootView, capsuleSuccessCopyButton,
          capsuleSuccessDoneButton, capsuleSuccessKey, capsuleSuccessQr, capsuleSuccessSaveQrButton,
          capsuleSuccessTips, layoutCapsuleSuccessKey, layoutCapsuleSuccessQr, main, toolbar,
          toolbarShare, toolbarTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // resolves it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
