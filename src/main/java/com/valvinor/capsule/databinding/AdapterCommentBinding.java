/*
 * Binds adapter_comment, a ConstraintLayout root with five required children: avatar, like,
 * nick_name, text_content and time. inflate builds the tree and calls bind, which checks each
 * child in that order below the root and either returns a binding with every field set or throws,
 * naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.adapter_comment: one comment with avatar, nickname, time, text and like icon.
 */
public final class AdapterCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView time;

  private AdapterCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView like, @NonNull TextView nickName, @NonNull TextView textContent,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.like = like;
    this.nickName = nickName;
    this.textContent = textContent;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root its layout params; the root is attached by addView
    // below on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // Lookups go avatar, like, nick_name, text_content, time; a row lacking both like and time
      // fails on like, and time is never searched.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The last check: reaching it means the four views before it were all found.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type; it also
      // gives getRoot its ConstraintLayout return type without further casts.
      return new AdapterCommentBinding((ConstraintLayout) rootView, avatar, like, nickName,
          textContent, time);
    }
    // Turns the failing int id into its resource name, such as one ending in id/nick_name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
