/*
 * Gives typed access to the views of the my-profile layout: an avatar image and four text views
 * under a LinearLayout root. Both inflate overloads build the tree from R.layout.layout_my_profile
 * and pass its root to bind. bind looks up each required child by id and builds the binding only
 * when all are present; it can also wrap a tree inflated elsewhere. The constructor is private, so
 * bind is the only way to get an instance, and its final fields keep pointing at that one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class LayoutMyProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which is how the ViewBinding interface hands the root to
   * callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView imprints;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView postage;

  @NonNull
  public final TextView userName;

  private LayoutMyProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView imprints, @NonNull TextView nickName, @NonNull TextView postage,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imprints = imprints;
    this.nickName = nickName;
    this.postage = postage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params. Attaching is left to
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.layout_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imprints;
      TextView imprints = ViewBindings.findChildViewById(rootView, id);
      if (imprints == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.postage;
      TextView postage = ViewBindings.findChildViewById(rootView, id);
      if (postage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new LayoutMyProfileBinding((LinearLayout) rootView, avatar, imprints, nickName,
          postage, userName);
    }
    // Example: with avatar and imprints found but nickName absent, id still holds R.id.nickName,
    // postage and userName are never looked up, and the message carries nickName's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
