/*
 * Binds adapter_envelope: a ConstraintLayout root with a Guideline, an image and two text views,
 * name and price. inflate builds the tree and calls bind, which searches below the root for all
 * four by id in a fixed order and builds the binding only when each is found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.adapter_envelope.
 */
public final class AdapterEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a view in the tree, so bind requires it like the others and fails if it is
   * missing.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private AdapterEnvelopeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineMiddle, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.guidelineMiddle = guidelineMiddle;
    this.image = image;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but left detached; addView attaches it only on
    // request, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEnvelopeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the first view that was
    // absent.
    int id;
    missingId: {
      // Order: guideline_middle, image, name, price. A layout missing both image and price fails
      // on image, and price is never searched.
      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new AdapterEnvelopeBinding((ConstraintLayout) rootView, guidelineMiddle, image, name, price);
    }
    // For a missing price view the message ends in id/price, the resource name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
