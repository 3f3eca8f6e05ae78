/*
 * Binds the fragment_capsule_create_access_control layout, a ConstraintLayout holding an
 * AppBarLayout, a MaterialToolbar, a RadioGroup and three RadioButtons. Inflating passes the root
 * to bind, which looks up six children by id and takes main as the root itself. As a result, main
 * and getRoot() return the same object. Any missing child makes bind throw with that child's
 * resource name.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;

public final class FragmentCapsuleCreateAccessControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the same view as rootView, since bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton radioButtonAll;

  @NonNull
  public final RadioButton radioButtonKey;

  @NonNull
  public final RadioButton radioButtonSelf;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCapsuleCreateAccessControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout main,
      @NonNull RadioButton radioButtonAll, @NonNull RadioButton radioButtonKey,
      @NonNull RadioButton radioButtonSelf, @NonNull RadioGroup radioGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.main = main;
    this.radioButtonAll = radioButtonAll;
    this.radioButtonKey = radioButtonKey;
    this.radioButtonSelf = radioButtonSelf;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateAccessControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result for bind. Attaching below happens only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_capsule_create_access_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateAccessControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. With the AppBarLayout absent, id stays appBarLayout and no
    // radio view or toolbar is searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is used directly and id is not updated. This step can only fail by
      // ClassCastException when the root is not a ConstraintLayout, never by reporting a missing
      // id.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_button_all;
      // findChildViewById searches the subtrees of rootView's children, so views at any depth
      // below the root are found.
      RadioButton radioButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAll == null) {
        break missingId;
      }

      id = R.id.radio_button_key;
      RadioButton radioButtonKey = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonKey == null) {
        break missingId;
      }

      id = R.id.radio_button_self;
      RadioButton radioButtonSelf = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelf == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // main and rootView are passed here as the same object.
      return new FragmentCapsuleCreateAccessControlBinding((ConstraintLayout) rootView, appBarLayout,
          main, radioButtonAll, radioButtonKey, radioButtonSelf, radioGroup, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
