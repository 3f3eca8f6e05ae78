/*
 * Binds the item_gift layout: a ConstraintLayout root, a Button, an ImageView and a TextView. bind
 * finds the three children by ID and throws on the first one missing. The item field is not looked
 * up but is the root itself, so item and getRoot() always return the same ConstraintLayout.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final Button itemGiftAddnewButton;

  @NonNull
  public final ImageView itemGiftPic;

  @NonNull
  public final TextView itemGiftTitle;

  private ItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout item,
      @NonNull Button itemGiftAddnewButton, @NonNull ImageView itemGiftPic,
      @NonNull TextView itemGiftTitle) {
    this.rootView = rootView;
    this.item = item;
    this.itemGiftAddnewButton = itemGiftAddnewButton;
    this.itemGiftPic = itemGiftPic;
    this.itemGiftTitle = itemGiftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root, with layout params taken
    // from parent when one is given. Attaching happens only through addView below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // item comes straight from rootView, not from a search, so it can never be the missing view.
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      // Each lookup stores its ID first, so a break leaves id at the absent view. If the button is
      // found but the picture is not, the message names item_gift_pic.
      id = R.id.item_gift_addnew_button;
      Button itemGiftAddnewButton = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftAddnewButton == null) {
        break missingId;
      }

      id = R.id.item_gift_pic;
      ImageView itemGiftPic = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftPic == null) {
        break missingId;
      }

      id = R.id.item_gift_title;
      TextView itemGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTitle == null) {
        break missingId;
      }

      return new ItemGiftBinding((ConstraintLayout) rootView, item, itemGiftAddnewButton,
          itemGiftPic, itemGiftTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
