/*
 * Maps the adapter_archive layout to a binding with a ConstraintLayout root and four required
 * children: date, from_name, photo and to_name. inflate creates the tree and defers to bind, which
 * finds the children one by one below the root and returns a binding only when every one is
 * present, so callers can use all fields without null checks.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.adapter_archive: one archived capsule with its photo, names and reveal date.
 */
public final class AdapterArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView toName;

  private AdapterArchiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView fromName, @NonNull ImageView photo, @NonNull TextView toName) {
    this.rootView = rootView;
    this.date = date;
    this.fromName = fromName;
    this.photo = photo;
    this.toName = toName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params while the tree stays detached; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.adapter_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterArchiveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // Checks run in the order date, from_name, photo, to_name. With photo and to_name both
      // missing, the error names photo, since the search stops there.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.from_name;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      // All four children exist at this point; the cast requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new AdapterArchiveBinding((ConstraintLayout) rootView, date, fromName, photo, toName);
    }
    // Resolves the failing int id to its resource name, for example one ending in id/from_name
    // when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
