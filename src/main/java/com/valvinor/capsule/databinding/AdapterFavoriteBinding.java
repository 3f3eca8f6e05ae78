/*
 * Holds direct references to the views of one favorite card so callers avoid repeated findViewById
 * calls. Both inflate overloads lead to bind, which looks up each required child once, throws if
 * any is missing, and otherwise stores them all in final fields; getRoot returns the CardView that
 * bind received.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.adapter_favorite.
 */
public final class AdapterFavoriteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView favoriteTime;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind and every field is non-null once built.
   */
  private AdapterFavoriteBinding(@NonNull CardView rootView, @NonNull ChipGroup chipGroup, @NonNull TextView favoriteTime, @NonNull ImageView more, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.favoriteTime = favoriteTime;
    this.more = more;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root in the XML produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies LayoutParams; the addView
    // below does the attaching and fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.adapter_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.favorite_time;
      TextView favoriteTime = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTime == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a CardView fails
      // with ClassCastException rather than the missing-view error.
      return new AdapterFavoriteBinding((CardView) rootView, chipGroup, favoriteTime, more, status, title);
    }
    // Example: if only title is absent, id holds R.id.title and the message ends with the resource
    // name in package:type/entry form, ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
