/*
 * Binds the dialog_loading layout, pairing its LinearLayout root with the dialogLoadingMessage
 * TextView and the loading ImageView. Both inflate overloads feed bind, which must find both
 * children before building the instance.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLoadingMessage;

  @NonNull
  public final ImageView loading;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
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
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without attaching
    // it. Attaching only happens through addView when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, message first: if the message TextView is absent the loading ImageView is never
    // searched for, and the error names dialog_loading_message.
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

      // Reaching this return means both lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new DialogLoadingBinding((LinearLayout) rootView, dialogLoadingMessage, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
