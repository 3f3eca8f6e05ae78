/*
 * Turns the inflated tree of R.layout.layout_delete_account_failed into a LinearLayout root with
 * two buttons and a text view. inflate creates the tree, adds it to the parent only on request,
 * and calls bind. bind finds each of the three children by id, in order, and throws on the first
 * one missing. A binding exists only if all three were found.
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

import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.layout_delete_account_failed, shown when an application was rejected;
 * message carries the review comment.
 */
public final class LayoutDeleteAccountFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton revoke;

  /**
   * Private, so only bind builds instances, and only after every lookup succeeded.
   */
  private LayoutDeleteAccountFailedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton apply, @NonNull TextView message, @NonNull MaterialButton revoke) {
    this.rootView = rootView;
    this.apply = apply;
    this.message = message;
    this.revoke = revoke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteAccountFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so placing getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteAccountFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.layout_delete_account_failed, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteAccountFailedBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // The order is apply, message, revoke, so if message and revoke are both missing, message is
      // reported.
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.revoke;
      MaterialButton revoke = ViewBindings.findChildViewById(rootView, id);
      if (revoke == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LayoutDeleteAccountFailedBinding((LinearLayout) rootView, apply, message, revoke);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
