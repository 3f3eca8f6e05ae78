/*
 * Binds the capture screen's layout, whose root is a RelativeLayout, to an object exposing its
 * header and bottom layouts, three image views and their two linear containers, a text view, a
 * SurfaceView and a ViewfinderView. inflate builds the tree and passes it to bind. bind looks up
 * ten children in a fixed order and throws a NullPointerException naming the first missing id.
 * There is no main field, so the root is reachable only through getRoot().
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;
import com.valvinor.capsule.view.zxinglibrary.view.ViewfinderView;

public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * Reached only through getRoot(), since this class has no public field that aliases the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView albumIv;

  @NonNull
  public final LinearLayoutCompat albumLayout;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageView flashLightIv;

  @NonNull
  public final LinearLayoutCompat flashLightLayout;

  @NonNull
  public final TextView flashLightTv;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes was found
   * non-null.
   */
  private ActivityCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView albumIv, @NonNull LinearLayoutCompat albumLayout,
      @NonNull AppCompatImageView backIv, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull AppCompatImageView flashLightIv, @NonNull LinearLayoutCompat flashLightLayout,
      @NonNull TextView flashLightTv, @NonNull RelativeLayout headerLayout,
      @NonNull SurfaceView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.albumLayout = albumLayout;
    this.backIv = backIv;
    this.bottomLayout = bottomLayout;
    this.flashLightIv = flashLightIv;
    this.flashLightLayout = flashLightLayout;
    this.flashLightTv = flashLightTv;
    this.headerLayout = headerLayout;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded: parent only supplies layout parameters. When
    // the flag is true, addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // No cast precedes these lookups, so a root that is not a RelativeLayout is detected only at
      // construction, after all ten ids were found.
      id = R.id.albumIv;
      AppCompatImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.albumLayout;
      LinearLayoutCompat albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.flashLightIv;
      AppCompatImageView flashLightIv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightIv == null) {
        break missingId;
      }

      id = R.id.flashLightLayout;
      LinearLayoutCompat flashLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLightLayout == null) {
        break missingId;
      }

      id = R.id.flashLightTv;
      TextView flashLightTv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightTv == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The ids switch from camel case to underscores here; each lookup must use exactly the name
      // declared in the layout.
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // This cast is the only root type check. A root of any other type throws a
      // ClassCastException here instead of the missing-id exception.
      return new ActivityCaptureBinding((RelativeLayout) rootView, albumIv, albumLayout, backIv,
          bottomLayout, flashLightIv, flashLightLayout, flashLightTv, headerLayout, previewView,
          viewfinderView);
    }
    // Reached only by a break. For example, a layout without viewfinder_view passes the nine
    // earlier checks and then reports a full name of the form package:id/viewfinder_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
