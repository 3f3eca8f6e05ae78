/*
 * Binds a detail-item row: three text views, label, value and copy, under a LinearLayout root.
 * inflate creates the row from R.layout.view_detail_item, and bind confirms each text view exists
 * before building the binding. Callers can therefore set texts on the fields without null checks.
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

public final class ViewDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ViewDetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.copy = copy;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Callers that want the row to take layout params from a list or container should use the
    // three-argument overload and pass that parent instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if copy is found but label is missing, the block exits with id equal to R.id.label,
    // and value is never searched for.
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root itself is not checked by id; it only has to be a LinearLayout for this cast.
      return new ViewDetailItemBinding((LinearLayout) rootView, copy, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
