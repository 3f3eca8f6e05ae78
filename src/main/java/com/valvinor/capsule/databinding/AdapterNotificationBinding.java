/*
 * Holds direct references to the seven required child views of the adapter_notification layout. An
 * inflate overload inflates the layout and passes its root to bind, or a caller binds an existing
 * root. bind throws a NullPointerException naming the first missing ID, so every instance has all
 * seven references set.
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

public final class AdapterNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  /**
   * Typed as a plain View, so whatever view class carries the divider ID satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView type;

  /**
   * Private; instances come only from bind.
   */
  private AdapterNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull View divider, @NonNull ImageView dot,
      @NonNull ImageView more, @NonNull TextView subject, @NonNull TextView type) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.divider = divider;
    this.dot = dot;
    this.more = more;
    this.subject = subject;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_width and layout_height are not applied at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind always gets this layout's root, which inflate
    // would not return if it attached.
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id holding that ID, so
    // the error names the earliest missing view.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Only the root cast can fail now, with ClassCastException if rootView is not a
      // ConstraintLayout.
      return new AdapterNotificationBinding((ConstraintLayout) rootView, date, description, divider,
          dot, more, subject, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
