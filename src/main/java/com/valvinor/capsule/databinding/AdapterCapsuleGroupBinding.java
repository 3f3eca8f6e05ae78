/*
 * Wraps adapter_capsule_group: a ConstraintLayout root holding image_check, text_description and
 * text_name. Both inflate overloads end in bind, which requires all three children and builds the
 * binding from them, so its fields are set once and are never null.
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
 * Binds R.layout.adapter_capsule_group.
 */
public final class AdapterCapsuleGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  private AdapterCapsuleGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCheck, @NonNull TextView textDescription, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.textDescription = textDescription;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCapsuleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCapsuleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout params keeps the root detached; the addView below attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_capsule_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCapsuleGroupBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so breaking out of the labelled block leaves the id of
    // the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // Checked only after image_check was found; if image_check and text_name were both absent,
      // the message would name image_check.
      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterCapsuleGroupBinding((ConstraintLayout) rootView, imageCheck, textDescription, textName);
    }
    // getResourceName converts the int to a name ending in, for example, id/text_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
