/*
 * Wraps the capsule options sheet, a LinearLayout holding four text rows, so callers can reach
 * each row through a typed field. inflate builds the view tree and passes it to bind, which
 * fetches cancel, copy, delete and tag in that order and either returns a filled binding or
 * throws, naming the first id it could not find.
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

/**
 * Binds R.layout.bottom_sheet_capsule_options.
 */
public final class BottomSheetCapsuleOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView tag;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private BottomSheetCapsuleOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView copy, @NonNull TextView delete, @NonNull TextView tag) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.copy = copy;
    this.delete = delete;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCapsuleOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCapsuleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so a caller passing attachToParent true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_capsule_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCapsuleOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, so when both copy and tag are absent the error names copy, which
    // is reached first.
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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws ClassCastException otherwise.
      return new BottomSheetCapsuleOptionsBinding((LinearLayout) rootView, cancel, copy, delete, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
