/*
 * Binds the item_favorite layout to typed fields: a ConstraintLayout root and three TextViews.
 * Both inflate overloads end in bind, which finds each child by ID and throws on the first one
 * missing. The constructor is private, so every instance comes from bind and holds all four
 * references non-null and fixed for its lifetime.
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

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemFavoriteDate;

  @NonNull
  public final TextView itemFavoriteStatus;

  @NonNull
  public final TextView itemFavoriteTitle;

  private ItemFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemFavoriteDate, @NonNull TextView itemFavoriteStatus,
      @NonNull TextView itemFavoriteTitle) {
    this.rootView = rootView;
    this.itemFavoriteDate = itemFavoriteDate;
    this.itemFavoriteStatus = itemFavoriteStatus;
    this.itemFavoriteTitle = itemFavoriteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back rather than parent; parent
    // only supplies layout params. Attaching is done below by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it still holds the view that was not found.
    // For example, if the date view exists but the status view does not, the message names
    // item_favorite_status.
    missingId: {
      id = R.id.item_favorite_date;
      TextView itemFavoriteDate = ViewBindings.findChildViewById(rootView, id);
      if (itemFavoriteDate == null) {
        break missingId;
      }

      id = R.id.item_favorite_status;
      TextView itemFavoriteStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemFavoriteStatus == null) {
        break missingId;
      }

      id = R.id.item_favorite_title;
      TextView itemFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFavoriteTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemFavoriteBinding((ConstraintLayout) rootView, itemFavoriteDate,
          itemFavoriteStatus, itemFavoriteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
