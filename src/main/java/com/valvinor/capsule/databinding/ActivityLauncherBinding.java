/*
 * Typed view binding for the launcher layout, which holds two image views under a ConstraintLayout
 * root. inflate builds the layout detached and adds it to a parent only on request, then bind
 * finds both images by id. If either is absent, bind throws instead, naming the first missing id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.activity_launcher: the slogan shown at start and the splash image that may cover it.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * Returned by getRoot; this binding exposes no separate main field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slogan;

  /**
   * The image that LauncherActivity makes visible and loads when a splash slogan with an image
   * arrives.
   */
  @NonNull
  public final ImageView splashAd;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView slogan,
      @NonNull ImageView splashAd) {
    this.rootView = rootView;
    this.slogan = slogan;
    this.splashAd = splashAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so bind sees the layout root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // slogan is checked first, so with both images absent the error names slogan.
      id = R.id.slogan;
      ImageView slogan = ViewBindings.findChildViewById(rootView, id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.splash_ad;
      ImageView splashAd = ViewBindings.findChildViewById(rootView, id);
      if (splashAd == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, slogan, splashAd);
    }
    // Reached only through a break, with id naming the missing image, e.g. package:id/splash_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
