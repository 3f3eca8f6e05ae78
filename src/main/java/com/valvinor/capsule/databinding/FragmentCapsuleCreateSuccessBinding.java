/*
 * Holds the views of the capsule-created screen under a ConstraintLayout root: a toolbar in an app
 * bar, a nested scroll view, a key text and a key layout, a QR image, a tips text, and save and
 * done buttons. inflate hands the new tree to bind, which finds nine children by id in declaration
 * order and stops at the first missing one with a NullPointerException carrying its resource name.
 * A successful bind returns a binding whose fields do not change, and whose main field and getRoot
 * both give the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_capsule_create_success: the new capsule's key, its QR poster, tips and the save and done buttons.
 */
public final class FragmentCapsuleCreateSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView capsuleKey;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final LinearLayout keyLayout;

  /**
   * The root view itself, not a child found by lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; called only by bind after all nine lookups succeed.
   */
  private FragmentCapsuleCreateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView capsuleKey,
      @NonNull MaterialButton done, @NonNull LinearLayout keyLayout, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView qr,
      @NonNull MaterialButton save, @NonNull TextView tips, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.capsuleKey = capsuleKey;
    this.done = done;
    this.keyLayout = keyLayout;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.qr = qr;
    this.save = save;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the parent here is used only for LayoutParams;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_capsule_create_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.capsule_key;
      TextView capsuleKey = ViewBindings.findChildViewById(rootView, id);
      if (capsuleKey == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.key_layout;
      LinearLayout keyLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyLayout == null) {
        break missingId;
      }

      // Cast, not looked up: id is still R.id.key_layout at this point, and a root of another type
      // throws ClassCastException before the five remaining checks run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time, so rootView and main point at the same ConstraintLayout.
      return new FragmentCapsuleCreateSuccessBinding((ConstraintLayout) rootView, appBarLayout,
          capsuleKey, done, keyLayout, main, nestedScrollView, qr, save, tips, toolbar);
    }
    // Example: with qr absent, the checks pass appBarLayout through nested_scroll_view, break at
    // qr, and the message ends with id/qr; save, tips and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
