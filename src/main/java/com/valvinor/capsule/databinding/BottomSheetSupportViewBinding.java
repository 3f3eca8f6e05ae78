/*
 * Binds the bottom_sheet_support_view layout to its LinearLayout root and three TextView children,
 * cancel, close and copy, which bind finds by id. The inflate overloads produce the root and pass
 * it to bind, so every route to an instance checks all three ids first.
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

public final class BottomSheetSupportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView copy;

  private BottomSheetSupportViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView close, @NonNull TextView copy) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.copy = copy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSupportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSupportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call and applied through addView afterwards;
    // parent still shapes the root's layout params when given.
    View root = inflater.inflate(R.layout.bottom_sheet_support_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSupportViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that child; the block's only normal exit is the
    // return, so the code after it always reports a missing view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the bound view is this layout's root; a root of another
      // type fails here with ClassCastException.
      return new BottomSheetSupportViewBinding((LinearLayout) rootView, cancel, close, copy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
