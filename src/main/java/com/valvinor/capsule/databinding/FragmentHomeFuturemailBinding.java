/*
 * Binds the future-mail tab layout and exposes its app bar, toolbar, banner image, letter button
 * and two text links as final public fields. inflate builds the tree unattached, adds it to a
 * parent only on request, then calls bind. bind resolves six ids in a fixed sequence and hands the
 * views to the private constructor. If an id resolves to nothing, bind stops there and throws
 * NullPointerException carrying that id's resource name. getRoot returns the same ConstraintLayout
 * that bind received.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_home_futuremail: the future-mail tab's app bar, banner, write-letter button and links.
 */
public final class FragmentHomeFuturemailBinding implements ViewBinding {
  /**
   * The root, cast to ConstraintLayout. Every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView contactSupport;

  @NonNull
  public final MaterialButton letterButton;

  @NonNull
  public final TextView moreGift;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentHomeFuturemailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView banner,
      @NonNull TextView contactSupport, @NonNull MaterialButton letterButton,
      @NonNull TextView moreGift, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.contactSupport = contactSupport;
    this.letterButton = letterButton;
    this.moreGift = moreGift;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFuturemailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container
    // later if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFuturemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built for it. Attaching here is
    // suppressed so the returned view stays the layout root that bind expects. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_futuremail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFuturemailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // If banner and more_gift are both missing, id still holds R.id.banner when the block is
      // left, so only banner is reported.
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contact_support;
      // The lookup is generic, so the declared type TextView decides the cast. A view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      TextView contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.letter_button;
      MaterialButton letterButton = ViewBindings.findChildViewById(rootView, id);
      if (letterButton == null) {
        break missingId;
      }

      id = R.id.more_gift;
      TextView moreGift = ViewBindings.findChildViewById(rootView, id);
      if (moreGift == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null. The root cast fails with
      // ClassCastException if the layout root is of another class.
      return new FragmentHomeFuturemailBinding((ConstraintLayout) rootView, appBarLayout, banner,
          contactSupport, letterButton, moreGift, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
