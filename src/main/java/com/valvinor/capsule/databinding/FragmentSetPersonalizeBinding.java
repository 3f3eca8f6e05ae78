/*
 * Wraps the personalize layout's two switches, the rows that contain them, the toolbar and the
 * scroll view as typed fields. inflate builds the tree and passes its root to bind, which resolves
 * each required id in fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. Each row container and its switch
 * are separate fields, so a layout that keeps a switch but drops its row still fails to bind.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_set_personalize: the promotion and splash-ad switches and the rows
 * around them.
 */
public final class FragmentSetPersonalizeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A separate view from the promotion switch; both ids are required, so renaming either in the
   * layout breaks bind.
   */
  @NonNull
  public final LinearLayout layoutPromotion;

  @NonNull
  public final LinearLayout layoutSplashAd;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as SwitchMaterial; a plain switch declared under this id would fail the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final SwitchMaterial promotion;

  @NonNull
  public final SwitchMaterial splashAd;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSetPersonalizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout layoutPromotion,
      @NonNull LinearLayout layoutSplashAd, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull SwitchMaterial promotion,
      @NonNull SwitchMaterial splashAd, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layoutPromotion = layoutPromotion;
    this.layoutSplashAd = layoutSplashAd;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.promotion = promotion;
    this.splashAd = splashAd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root is inflated without LayoutParams taken from its layout attributes.
   */
  @NonNull
  public static FragmentSetPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true parent must be non-null; when false a parent only supplies the
   * LayoutParams type.
   */
  @NonNull
  public static FragmentSetPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_set_personalize, parent, false);
    if (attachToParent) {
      // The root is attached after inflating, so the binding still wraps the layout root, not the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout, which must be a ConstraintLayout, or the casts throw
   * ClassCastException. If both layout_promotion and splash_ad were absent, only layout_promotion
   * would be reported, since it is checked first.
   */
  @NonNull
  public static FragmentSetPersonalizeBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layout_promotion;
      // Searches the root's children recursively, returning null when no descendant has the id.
      LinearLayout layoutPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.layout_splash_ad;
      LinearLayout layoutSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplashAd == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.promotion;
      SwitchMaterial promotion = ViewBindings.findChildViewById(rootView, id);
      if (promotion == null) {
        break missingId;
      }

      // A missing splash_ad leaves id at this value, so the thrown message names splash_ad even
      // though earlier views were found.
      id = R.id.splash_ad;
      SwitchMaterial splashAd = ViewBindings.findChildViewById(rootView, id);
      if (splashAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only once every lookup has passed, so all nine constructor arguments are non-null.
      return new FragmentSetPersonalizeBinding((ConstraintLayout) rootView, appBarLayout,
          layoutPromotion, layoutSplashAd, main, nestedScrollView, promotion, splashAd, toolbar);
    }
    // Converts the numeric id into its package:type/entry name so the message shows the layout id,
    // e.g. one ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
