/*
 * Binds a list item layout with an icon, a label, a content text and an arrow image under a
 * ConstraintLayout root. bind differs from a plain lookup in one respect: the root itself is
 * exposed a second time as viewItem, taken straight from the cast root rather than searched for by
 * id. The other four children are found by id in the order arrow, content, icon, label. The first
 * one missing ends binding with an exception naming it.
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

public final class ViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  @NonNull
  public final ImageView viewItemArrow;

  @NonNull
  public final TextView viewItemContent;

  @NonNull
  public final ImageView viewItemIcon;

  @NonNull
  public final TextView viewItemLabel;

  private ViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viewItem, @NonNull ImageView viewItemArrow,
      @NonNull TextView viewItemContent, @NonNull ImageView viewItemIcon,
      @NonNull TextView viewItemLabel) {
    this.rootView = rootView;
    this.viewItem = viewItem;
    this.viewItemArrow = viewItemArrow;
    this.viewItemContent = viewItemContent;
    this.viewItemIcon = viewItemIcon;
    this.viewItemLabel = viewItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given here only shapes the root's layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      id = R.id.view_item_arrow;
      ImageView viewItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewItemArrow == null) {
        break missingId;
      }

      id = R.id.view_item_content;
      TextView viewItemContent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemContent == null) {
        break missingId;
      }

      id = R.id.view_item_icon;
      ImageView viewItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewItemIcon == null) {
        break missingId;
      }

      id = R.id.view_item_label;
      TextView viewItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewItemLabel == null) {
        break missingId;
      }

      return new ViewItemBinding((ConstraintLayout) rootView, viewItem, viewItemArrow,
          viewItemContent, viewItemIcon, viewItemLabel);
    }
    // Only the four child ids can reach this line; viewItem has no id check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
