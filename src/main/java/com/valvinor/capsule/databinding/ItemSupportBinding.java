/*
 * Binds the item_support layout to a ConstraintLayout root and three TextViews. inflate creates
 * the view tree and hands it to bind, which resolves the children in order and throws a
 * NullPointerException naming the first one not found. Only bind reaches the private constructor,
 * so every field of an instance is set and non-null.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ItemSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSupportAddtime;

  @NonNull
  public final TextView itemSupportStatus;

  @NonNull
  public final TextView itemSupportTitle;

  private ItemSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSupportAddtime, @NonNull TextView itemSupportStatus,
      @NonNull TextView itemSupportTitle) {
    this.rootView = rootView;
    this.itemSupportAddtime = itemSupportAddtime;
    this.itemSupportStatus = itemSupportStatus;
    this.itemSupportTitle = itemSupportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the item root itself; parent only shapes
    // its layout params. When attachToParent is true, addView below attaches the root and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, and break jumps past the return with id still naming the
    // failed lookup. With addtime present but status missing, the message names
    // item_support_status.
    missingId: {
      id = R.id.item_support_addtime;
      TextView itemSupportAddtime = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportAddtime == null) {
        break missingId;
      }

      id = R.id.item_support_status;
      TextView itemSupportStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportStatus == null) {
        break missingId;
      }

      id = R.id.item_support_title;
      TextView itemSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTitle == null) {
        break missingId;
      }

      // Reached only once all three views are found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemSupportBinding((ConstraintLayout) rootView, itemSupportAddtime,
          itemSupportStatus, itemSupportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
