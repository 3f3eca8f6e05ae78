/*
 * Wraps the inflated R.layout.layout_my_login root as a LinearLayout. There are no child lookups,
 * so bind can fail only on a null view or a root of another type.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.layout_my_login, the login panel of the me tab; it has no child with an id.
 */
public final class LayoutMyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMyLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyLoginBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this is the only null check, and it throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutMyLoginBinding((LinearLayout) rootView);
  }
}
