/*
 * Wraps the activity_photo_view layout so callers reach its image, down button and toolbar through
 * typed final fields. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child in turn. It either returns a fully populated instance or throws an
 * exception naming the first id it could not find. The root is held twice, as the private rootView
 * returned by getRoot and as the public main field, and both refer to the same ConstraintLayout.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoViewDownButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ImageView photo,
      @NonNull TextView photoViewDownButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.main = main;
    this.photo = photo;
    this.photoViewDownButton = photoViewDownButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and the root is added to parent only when
   * attachToParent is true. In that case parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The layout root must be a ConstraintLayout. Any other root type throws ClassCastException
      // here, before any child is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_view_down_button;
      TextView photoViewDownButton = ViewBindings.findChildViewById(rootView, id);
      if (photoViewDownButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPhotoViewBinding((ConstraintLayout) rootView, main, photo,
          photoViewDownButton, toolbar);
    }
    // id still holds the last value assigned before the break. For example, a layout that has
    // photo but lacks photo_view_down_button yields a message ending in id/photo_view_down_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
