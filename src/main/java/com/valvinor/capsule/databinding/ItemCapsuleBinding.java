/*
 * Wraps the item_capsule layout, a ConstraintLayout whose fourteen public view fields cover
 * sender, date and recipient texts, a postmark image, a stamp text, and a zip row made up of a
 * LinearLayout and six TextViews numbered 0 to 5. Both inflate overloads inflate the layout and
 * delegate to bind, and bind can also take a root that is already inflated. bind casts the root
 * first and then resolves each child id in a fixed order. It throws at the first missing one, so a
 * returned binding has every field non-null, and item and getRoot return the same root.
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

public final class ItemCapsuleBinding implements ViewBinding {
  /**
   * The object returned by getRoot; bind passes the same root here as item.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself rather than a child, so it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView itemCapsuleFrom;

  @NonNull
  public final TextView itemCapsuleFromDate;

  @NonNull
  public final TextView itemCapsuleFromName;

  @NonNull
  public final ImageView itemCapsulePostmark;

  @NonNull
  public final TextView itemCapsuleStamp;

  @NonNull
  public final TextView itemCapsuleToName;

  @NonNull
  public final LinearLayout itemCapsuleZip;

  @NonNull
  public final TextView itemCapsuleZip0;

  @NonNull
  public final TextView itemCapsuleZip1;

  @NonNull
  public final TextView itemCapsuleZip2;

  @NonNull
  public final TextView itemCapsuleZip3;

  @NonNull
  public final TextView itemCapsuleZip4;

  @NonNull
  public final TextView itemCapsuleZip5;

  private ItemCapsuleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout item,
      @NonNull TextView itemCapsuleFrom, @NonNull TextView itemCapsuleFromDate,
      @NonNull TextView itemCapsuleFromName, @NonNull ImageView itemCapsulePostmark,
      @NonNull TextView itemCapsuleStamp, @NonNull TextView itemCapsuleToName,
      @NonNull LinearLayout itemCapsuleZip, @NonNull TextView itemCapsuleZip0,
      @NonNull TextView itemCapsuleZip1, @NonNull TextView itemCapsuleZip2,
      @NonNull TextView itemCapsuleZip3, @NonNull TextView itemCapsuleZip4,
      @NonNull TextView itemCapsuleZip5) {
    this.rootView = rootView;
    this.item = item;
    this.itemCapsuleFrom = itemCapsuleFrom;
    this.itemCapsuleFromDate = itemCapsuleFromDate;
    this.itemCapsuleFromName = itemCapsuleFromName;
    this.itemCapsulePostmark = itemCapsulePostmark;
    this.itemCapsuleStamp = itemCapsuleStamp;
    this.itemCapsuleToName = itemCapsuleToName;
    this.itemCapsuleZip = itemCapsuleZip;
    this.itemCapsuleZip0 = itemCapsuleZip0;
    this.itemCapsuleZip1 = itemCapsuleZip1;
    this.itemCapsuleZip2 = itemCapsuleZip2;
    this.itemCapsuleZip3 = itemCapsuleZip3;
    this.itemCapsuleZip4 = itemCapsuleZip4;
    this.itemCapsuleZip5 = itemCapsuleZip5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attaching, so the parent only supplies layout params and the
    // addView below adds the view once; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapsuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked; findChildViewById would not match the root
      // itself, which is why item is taken this way.
      ConstraintLayout item = (ConstraintLayout) rootView;

      // Each lookup sets id first, so a break leaves id on the view that failed.
      id = R.id.item_capsule_from;
      TextView itemCapsuleFrom = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleFrom == null) {
        break missingId;
      }

      id = R.id.item_capsule_from_date;
      TextView itemCapsuleFromDate = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleFromDate == null) {
        break missingId;
      }

      id = R.id.item_capsule_from_name;
      TextView itemCapsuleFromName = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleFromName == null) {
        break missingId;
      }

      id = R.id.item_capsule_postmark;
      ImageView itemCapsulePostmark = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsulePostmark == null) {
        break missingId;
      }

      id = R.id.item_capsule_stamp;
      TextView itemCapsuleStamp = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleStamp == null) {
        break missingId;
      }

      id = R.id.item_capsule_to_name;
      TextView itemCapsuleToName = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleToName == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip;
      LinearLayout itemCapsuleZip = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip == null) {
        break missingId;
      }

      // The six zip digit views are looked up separately from their container, each by its own id,
      // in order 0 to 5; if item_capsule_zip_3 were missing, digits 0 to 2 would pass and id would
      // equal R.id.item_capsule_zip_3 at the throw.
      id = R.id.item_capsule_zip_0;
      TextView itemCapsuleZip0 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip0 == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip_1;
      TextView itemCapsuleZip1 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip1 == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip_2;
      TextView itemCapsuleZip2 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip2 == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip_3;
      TextView itemCapsuleZip3 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip3 == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip_4;
      TextView itemCapsuleZip4 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip4 == null) {
        break missingId;
      }

      id = R.id.item_capsule_zip_5;
      TextView itemCapsuleZip5 = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsuleZip5 == null) {
        break missingId;
      }

      // The root is cast once more for rootView, making rootView and item the same object.
      return new ItemCapsuleBinding((ConstraintLayout) rootView, item, itemCapsuleFrom,
          itemCapsuleFromDate, itemCapsuleFromName, itemCapsulePostmark, itemCapsuleStamp,
          itemCapsuleToName, itemCapsuleZip, itemCapsuleZip0, itemCapsuleZip1, itemCapsuleZip2,
          itemCapsuleZip3, itemCapsuleZip4, itemCapsuleZip5);
    }
    // Reached only through a break; the message holds the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
