/*
 * Holds typed references to the message text and the loading image of the dialog_requesting
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which finds each child
 * by id in a fixed order. It then either builds the binding or throws, naming the first id that
 * was absent.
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

public final class DialogRequestingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLoadingMessage;

  @NonNull
  public final ImageView loading;

  private DialogRequestingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLoadingMessage, @NonNull ImageView loading) {
    this.rootView = rootView;
    this.dialogLoadingMessage = dialogLoadingMessage;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result bind receives, not the parent. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_requesting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past this block with id left at the lookup that failed. If the message is
    // found but loading is not, id ends as R.id.loading.
    missingId: {
      id = R.id.dialog_loading_message;
      TextView dialogLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingMessage == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new DialogRequestingBinding((LinearLayout) rootView, dialogLoadingMessage, loading);
    }
    // Resolves the recorded id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
