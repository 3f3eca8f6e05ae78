/*
 * Binds the item_futuremail layout to typed fields: its ConstraintLayout root, four TextViews, an
 * ImageView and two LinearLayouts. Each inflate path ends in bind, which looks up the seven
 * children in a fixed order and throws, naming the first one absent. A constructed instance
 * therefore never holds a null view, and its final fields are handed out directly.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ItemFuturemailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemFuturemailDate;

  @NonNull
  public final ImageView itemFuturemailImg;

  @NonNull
  public final TextView itemFuturemailName;

  @NonNull
  public final TextView itemFuturemailStatus;

  @NonNull
  public final TextView itemFuturemailTitle;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutTitle;

  private ItemFuturemailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemFuturemailDate, @NonNull ImageView itemFuturemailImg,
      @NonNull TextView itemFuturemailName, @NonNull TextView itemFuturemailStatus,
      @NonNull TextView itemFuturemailTitle, @NonNull LinearLayout layoutName,
      @NonNull LinearLayout layoutTitle) {
    this.rootView = rootView;
    this.itemFuturemailDate = itemFuturemailDate;
    this.itemFuturemailImg = itemFuturemailImg;
    this.itemFuturemailName = itemFuturemailName;
    this.itemFuturemailStatus = itemFuturemailStatus;
    this.itemFuturemailTitle = itemFuturemailTitle;
    this.layoutName = layoutName;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuturemailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuturemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, which bind needs. The parent
    // is still passed so the inflater can derive layout params from it. addView below does the
    // attaching and fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_futuremail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuturemailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and each writes its ID into id before searching. A break
    // therefore leaves id at the first missing view. With date, img and name present but status
    // absent, id is R.id.item_futuremail_status and the lookups for title, layout_name and
    // layout_title never run.
    missingId: {
      id = R.id.item_futuremail_date;
      TextView itemFuturemailDate = ViewBindings.findChildViewById(rootView, id);
      if (itemFuturemailDate == null) {
        break missingId;
      }

      id = R.id.item_futuremail_img;
      ImageView itemFuturemailImg = ViewBindings.findChildViewById(rootView, id);
      if (itemFuturemailImg == null) {
        break missingId;
      }

      id = R.id.item_futuremail_name;
      TextView itemFuturemailName = ViewBindings.findChildViewById(rootView, id);
      if (itemFuturemailName == null) {
        break missingId;
      }

      id = R.id.item_futuremail_status;
      TextView itemFuturemailStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemFuturemailStatus == null) {
        break missingId;
      }

      id = R.id.item_futuremail_title;
      TextView itemFuturemailTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFuturemailTitle == null) {
        break missingId;
      }

      // layout_name and layout_title have no item_futuremail prefix but are required like the
      // other children; if either is absent, bind throws.
      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemFuturemailBinding((ConstraintLayout) rootView, itemFuturemailDate,
          itemFuturemailImg, itemFuturemailName, itemFuturemailStatus, itemFuturemailTitle,
          layoutName, layoutTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the
    // NullPointerException message carries a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
