/*
 * Binds the item_support_popular layout to a ConstraintLayout root, a title TextView and an
 * ImageView. inflate builds the tree and calls bind, which finds both children by ID and throws on
 * the first one missing. Instances only come from bind, so both views and the root are always
 * non-null.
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

public final class ItemSupportPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSupportPopularTitle;

  @NonNull
  public final ImageView next;

  private ItemSupportPopularBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSupportPopularTitle, @NonNull ImageView next) {
    this.rootView = rootView;
    this.itemSupportPopularTitle = itemSupportPopularTitle;
    this.next = next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; parent only informs its layout
    // params. Attaching happens by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_support_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportPopularBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that a break leaves the absent view's ID behind. If the
    // title is found but next is not, the message names next.
    missingId: {
      id = R.id.item_support_popular_title;
      TextView itemSupportPopularTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportPopularTitle == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Reached after both lookups succeed; the cast requires a ConstraintLayout root.
      return new ItemSupportPopularBinding((ConstraintLayout) rootView, itemSupportPopularTitle,
          next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
