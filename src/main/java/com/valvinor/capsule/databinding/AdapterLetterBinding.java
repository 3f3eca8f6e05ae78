/*
 * Holds direct references to the child views of the adapter_letter layout so a caller can fill in
 * one letter entry without searching the view tree each time. An instance comes from either
 * inflate overload, which inflates the layout and hands its root to bind, or from bind on a root
 * the caller already has. bind resolves all seventeen required children by ID and throws a
 * NullPointerException naming the first ID it cannot find. So every instance that exists has all
 * its references set. Nothing changes after construction, and every field is final.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class AdapterLetterBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type; reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fromAddress;

  /**
   * Guidelines are required by bind like the visible views, so a layout without any one of the
   * three fails to bind.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout stampLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView toAddress;

  @NonNull
  public final TextView toName;

  /**
   * zip and zip1 through zip5 are six separate TextViews, each checked by bind under its own ID.
   */
  @NonNull
  public final TextView zip;

  @NonNull
  public final TextView zip1;

  @NonNull
  public final TextView zip2;

  @NonNull
  public final TextView zip3;

  @NonNull
  public final TextView zip4;

  @NonNull
  public final TextView zip5;

  @NonNull
  public final LinearLayout zipLayout;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private AdapterLetterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView fromAddress, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineTop,
      @NonNull ImageView more, @NonNull LinearLayout stampLayout, @NonNull TextView status,
      @NonNull TextView toAddress, @NonNull TextView toName, @NonNull TextView zip,
      @NonNull TextView zip1, @NonNull TextView zip2, @NonNull TextView zip3, @NonNull TextView zip4,
      @NonNull TextView zip5, @NonNull LinearLayout zipLayout) {
    this.rootView = rootView;
    this.date = date;
    this.fromAddress = fromAddress;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineTop = guidelineTop;
    this.more = more;
    this.stampLayout = stampLayout;
    this.status = status;
    this.toAddress = toAddress;
    this.toName = toName;
    this.zip = zip;
    this.zip1 = zip1;
    this.zip2 = zip2;
    this.zip3 = zip3;
    this.zip4 = zip4;
    this.zip5 = zip5;
    this.zipLayout = zipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater builds no layout params for the root. Its
    // layout_width and layout_height attributes are dropped until a container adds it with params
    // of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. attachToRoot
    // stays false because attaching there would make inflate return the parent instead of this
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.adapter_letter, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLetterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id still holding the ID that failed. Lookups run in a fixed
    // order, so if both date and status are missing the message names date. A view found under the
    // right ID but of another type fails with ClassCastException at its assignment instead.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.from_address;
      TextView fromAddress = ViewBindings.findChildViewById(rootView, id);
      if (fromAddress == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.stamp_layout;
      LinearLayout stampLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.to_address;
      TextView toAddress = ViewBindings.findChildViewById(rootView, id);
      if (toAddress == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      id = R.id.zip;
      TextView zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip1;
      TextView zip1 = ViewBindings.findChildViewById(rootView, id);
      if (zip1 == null) {
        break missingId;
      }

      id = R.id.zip2;
      TextView zip2 = ViewBindings.findChildViewById(rootView, id);
      if (zip2 == null) {
        break missingId;
      }

      id = R.id.zip3;
      TextView zip3 = ViewBindings.findChildViewById(rootView, id);
      if (zip3 == null) {
        break missingId;
      }

      id = R.id.zip4;
      TextView zip4 = ViewBindings.findChildViewById(rootView, id);
      if (zip4 == null) {
        break missingId;
      }

      id = R.id.zip5;
      TextView zip5 = ViewBindings.findChildViewById(rootView, id);
      if (zip5 == null) {
        break missingId;
      }

      id = R.id.zip_layout;
      LinearLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView itself is not a ConstraintLayout.
      return new AdapterLetterBinding((ConstraintLayout) rootView, date, fromAddress,
          guidelineBottom, guidelineMiddle, guidelineTop, more, stampLayout, status, toAddress,
          toName, zip, zip1, zip2, zip3, zip4, zip5, zipLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
