/*
 * Binds the bottom_sheet_capsule_view layout to five TextView fields (cancel, copy, qr, report,
 * share) plus its LinearLayout root. Both inflate overloads end in bind, which can also be called
 * on a view already inflated from this layout. bind resolves all five children before the private
 * constructor runs, so an instance either has every field set or is never built.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class BottomSheetCapsuleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView qr;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView share;

  private BottomSheetCapsuleViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView copy, @NonNull TextView qr, @NonNull TextView report,
      @NonNull TextView share) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.copy = copy;
    this.qr = qr;
    this.report = report;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCapsuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is inflated without container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCapsuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here; the parent only supplies layout params, and the
    // addView below does the attaching, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_capsule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCapsuleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it on the first absent child; with
    // copy and qr both missing, the error names copy, since cancel is checked first and copy next.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.qr;
      TextView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new BottomSheetCapsuleViewBinding((LinearLayout) rootView, cancel, copy, qr, report,
          share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name makes the failure point at the exact id missing from the layout
    // rather than at a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
