/*
 * Gives typed access to the amount-detail popup layout: five text views, for title, envelope,
 * stationery, postage and storage fee, under a LinearLayout root. inflate turns
 * R.layout.popup_write_letter_amount_detail into a view tree and hands it to bind. bind resolves
 * each child by id and throws on the first one that is absent, so a returned binding never holds a
 * null field. The binding only stores these references; it sets no text itself.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class PopupWriteLetterAmountDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView envelope;

  @NonNull
  public final TextView postage;

  @NonNull
  public final TextView stationery;

  @NonNull
  public final TextView storageFee;

  @NonNull
  public final TextView title;

  private PopupWriteLetterAmountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView envelope, @NonNull TextView postage, @NonNull TextView stationery,
      @NonNull TextView storageFee, @NonNull TextView title) {
    this.rootView = rootView;
    this.envelope = envelope;
    this.postage = postage;
    this.stationery = stationery;
    this.storageFee = storageFee;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWriteLetterAmountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWriteLetterAmountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_write_letter_amount_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWriteLetterAmountDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run envelope, postage, stationery, storageFee, title. When several are missing,
      // the exception names the first in this order, and later ones stay unchecked.
      id = R.id.envelope;
      TextView envelope = ViewBindings.findChildViewById(rootView, id);
      if (envelope == null) {
        break missingId;
      }

      id = R.id.postage;
      TextView postage = ViewBindings.findChildViewById(rootView, id);
      if (postage == null) {
        break missingId;
      }

      id = R.id.stationery;
      TextView stationery = ViewBindings.findChildViewById(rootView, id);
      if (stationery == null) {
        break missingId;
      }

      id = R.id.storageFee;
      TextView storageFee = ViewBindings.findChildViewById(rootView, id);
      if (storageFee == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PopupWriteLetterAmountDetailBinding((LinearLayout) rootView, envelope, postage,
          stationery, storageFee, title);
    }
    // getResourceName turns the int id into a readable resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
