/*
 * Gives typed handles to the image preview screen: an app bar with a toolbar and a PhotoView, all
 * inside a ConstraintLayout root. Callers get an instance through inflate or bind. bind checks the
 * three children it looks up, in order, and throws a NullPointerException naming the first one
 * missing, while main is the root itself.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import io.getstream.photoview.PhotoView;

/**
 * Binds R.layout.fragment_capsule_create_image_preview: a full-screen PhotoView under a toolbar with a delete action.
 */
public final class FragmentCapsuleCreateImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCapsuleCreateImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout main,
      @NonNull PhotoView photoView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.main = main;
    this.photoView = photoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied; the three-argument form
    // gives them a container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams; the addView below attaches the view and throws
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_capsule_create_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup; a root that is not a
      // ConstraintLayout throws ClassCastException here, before photo_view and toolbar are
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and main refer to one view.
      return new FragmentCapsuleCreateImagePreviewBinding((ConstraintLayout) rootView, appBarLayout,
          main, photoView, toolbar);
    }
    // If only toolbar is absent, id was last set to R.id.toolbar and the message ends with
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
