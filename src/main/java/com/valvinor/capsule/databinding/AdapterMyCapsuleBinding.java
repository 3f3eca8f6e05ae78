/*
 * Holds direct references to the child views of the adapter_my_capsule layout, whose root is a
 * CardView, so a caller can fill in one capsule entry without searching the view tree each time.
 * Either inflate overload inflates the layout and passes its root to bind, and bind can also be
 * called on a root the caller already has. bind resolves seventeen required children by ID in a
 * fixed order and throws a NullPointerException naming the first missing one. An instance
 * therefore only exists with every reference set. The references are final, and the class keeps no
 * other state.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.valvinor.capsule.R;

public final class AdapterMyCapsuleBinding implements ViewBinding {
  /**
   * The card itself. bind casts the root to CardView, so this layout's root must stay a CardView
   * or binding fails.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A Barrier and two Guidelines are layout helpers, yet bind requires each of them just like the
   * visible views.
   */
  @NonNull
  public final Barrier barrierDaysAndStatus;

  /**
   * References the ChipGroup container only; individual chips inside it get no fields here.
   */
  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imagePostmark;

  @NonNull
  public final ImageView imageStamp;

  /**
   * item is a ConstraintLayout found by ID beneath the card, distinct from the root view returned
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCreateDate;

  @NonNull
  public final TextView textDays;

  @NonNull
  public final TextView textDaysUnit;

  @NonNull
  public final TextView textGroup;

  @NonNull
  public final TextView textRevealDate;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView unsealed;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private AdapterMyCapsuleBinding(@NonNull CardView rootView,
      @NonNull Barrier barrierDaysAndStatus, @NonNull ChipGroup chipGroupTags,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineMiddle,
      @NonNull ImageView imageMore, @NonNull ImageView imagePostmark, @NonNull ImageView imageStamp,
      @NonNull ConstraintLayout item, @NonNull ProgressBar progressBar,
      @NonNull TextView textCreateDate, @NonNull TextView textDays, @NonNull TextView textDaysUnit,
      @NonNull TextView textGroup, @NonNull TextView textRevealDate,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle, @NonNull ImageView unsealed) {
    this.rootView = rootView;
    this.barrierDaysAndStatus = barrierDaysAndStatus;
    this.chipGroupTags = chipGroupTags;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.imageMore = imageMore;
    this.imagePostmark = imagePostmark;
    this.imageStamp = imageStamp;
    this.item = item;
    this.progressBar = progressBar;
    this.textCreateDate = textCreateDate;
    this.textDays = textDays;
    this.textDaysUnit = textDaysUnit;
    this.textGroup = textGroup;
    this.textRevealDate = textRevealDate;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.unsealed = unsealed;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the card. Its layout_width and
    // layout_height attributes are not applied until a container adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, because passing true here would make inflate return
    // the parent rather than the card, and bind must receive the card. The parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.adapter_my_capsule, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyCapsuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks here with id still set to the ID that failed, so the message
    // after the block names exactly that view. With image_stamp and text_title both absent it
    // names image_stamp, the earlier lookup.
    missingId: {
      id = R.id.barrier_days_and_status;
      Barrier barrierDaysAndStatus = ViewBindings.findChildViewById(rootView, id);
      if (barrierDaysAndStatus == null) {
        break missingId;
      }

      id = R.id.chip_group_tags;
      ChipGroup chipGroupTags = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTags == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_postmark;
      ImageView imagePostmark = ViewBindings.findChildViewById(rootView, id);
      if (imagePostmark == null) {
        break missingId;
      }

      id = R.id.image_stamp;
      ImageView imageStamp = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp == null) {
        break missingId;
      }

      id = R.id.item;
      // A view carrying this ID that is not a ConstraintLayout fails with ClassCastException at
      // this assignment rather than through the missing-view path. The same holds for every typed
      // lookup here.
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_create_date;
      TextView textCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (textCreateDate == null) {
        break missingId;
      }

      id = R.id.text_days;
      TextView textDays = ViewBindings.findChildViewById(rootView, id);
      if (textDays == null) {
        break missingId;
      }

      id = R.id.text_days_unit;
      TextView textDaysUnit = ViewBindings.findChildViewById(rootView, id);
      if (textDaysUnit == null) {
        break missingId;
      }

      id = R.id.text_group;
      TextView textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.text_reveal_date;
      TextView textRevealDate = ViewBindings.findChildViewById(rootView, id);
      if (textRevealDate == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.unsealed;
      ImageView unsealed = ViewBindings.findChildViewById(rootView, id);
      if (unsealed == null) {
        break missingId;
      }

      // All seventeen lookups succeeded; only the root cast can still fail here.
      return new AdapterMyCapsuleBinding((CardView) rootView, barrierDaysAndStatus, chipGroupTags,
          guidelineBottom, guidelineMiddle, imageMore, imagePostmark, imageStamp, item, progressBar,
          textCreateDate, textDays, textDaysUnit, textGroup, textRevealDate, textSubTitle,
          textTitle, unsealed);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
