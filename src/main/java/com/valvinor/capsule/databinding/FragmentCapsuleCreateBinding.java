/*
 * Binds the fragment_capsule_create layout, a ConstraintLayout holding these views: an
 * AppBarLayout, a MaterialToolbar, a NestedScrollView, a content ConstraintLayout, two CardViews,
 * four MenuViews, a photo with a label, an EditText and a tips text. Both inflate overloads create
 * the views and call bind, which resolves fourteen children by id in field order and takes main as
 * the root itself. The first absent child stops the search and bind throws, naming its resource.
 * Otherwise the private constructor stores all fifteen references, so none is null.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.MenuView;

public final class FragmentCapsuleCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView accessControlLayout;

  @NonNull
  public final MenuView accessPermission;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MenuView from;

  @NonNull
  public final CardView infoLayout;

  /**
   * This is the root itself under a second name; getRoot() returns the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoLabel;

  @NonNull
  public final MenuView revealDate;

  @NonNull
  public final EditText textContent;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MenuView to;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCapsuleCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView accessControlLayout, @NonNull MenuView accessPermission,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull MenuView from, @NonNull CardView infoLayout, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView photo,
      @NonNull TextView photoLabel, @NonNull MenuView revealDate, @NonNull EditText textContent,
      @NonNull TextView tips, @NonNull MenuView to, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.accessControlLayout = accessControlLayout;
    this.accessPermission = accessPermission;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.from = from;
    this.infoLayout = infoLayout;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.photo = photo;
    this.photoLabel = photoLabel;
    this.revealDate = revealDate;
    this.textContent = textContent;
    this.tips = tips;
    this.to = to;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and with no parent its layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps this layout's root as the return value so bind can cast it. The parent
    // still supplies layout params, and attaching below requires it non-null.
    View root = inflater.inflate(R.layout.fragment_capsule_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Fourteen lookups run in field order and stop at the first miss. If both tips and to are
    // absent, the message names tips, since to is never searched.
    missingId: {
      id = R.id.access_control_layout;
      CardView accessControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessControlLayout == null) {
        break missingId;
      }

      id = R.id.access_permission;
      MenuView accessPermission = ViewBindings.findChildViewById(rootView, id);
      if (accessPermission == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // findChildViewById searches the subtrees of the root's children, so a view at any depth is
      // found. A view of another class under an id fails the typed assignment with
      // ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.from;
      MenuView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.info_layout;
      CardView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup and without updating id, so this step cannot produce
      // a missing-view message. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_label;
      TextView photoLabel = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel == null) {
        break missingId;
      }

      id = R.id.reveal_date;
      MenuView revealDate = ViewBindings.findChildViewById(rootView, id);
      if (revealDate == null) {
        break missingId;
      }

      id = R.id.text_content;
      // The local is typed as EditText, so the view under text_content must be an EditText or a
      // subclass.
      EditText textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.to;
      MenuView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView and main are passed as the same
      // object.
      return new FragmentCapsuleCreateBinding((ConstraintLayout) rootView, accessControlLayout,
          accessPermission, appBarLayout, contentLayout, from, infoLayout, main, nestedScrollView,
          photo, photoLabel, revealDate, textContent, tips, to, toolbar);
    }
    // Only a break gets here, so id holds exactly the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
