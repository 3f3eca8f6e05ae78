/*
 * Holds typed references to twelve views of the fragment_futuremail_index layout, among them a
 * toolbar, a banner, a swipe-refresh container with a list, and footer and gift sections. Both
 * inflate overloads inflate the layout and delegate to bind, and bind can also be called on a root
 * that is already inflated. bind resolves each id in a fixed order and stops at the first one that
 * is missing, throwing a NullPointerException that names it. As a result a returned binding never
 * has a null field, and getRoot and main both return the same root object.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class FragmentFuturemailIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button futuremailIndexContactButton;

  @NonNull
  public final TextView futuremailIndexMore;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutFuturemailBanner;

  @NonNull
  public final LinearLayout layoutFuturemailFooter;

  @NonNull
  public final LinearLayout layoutFuturemailGift;

  /**
   * Not a looked-up child: bind fills it from the root view itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentFuturemailIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button futuremailIndexContactButton, @NonNull TextView futuremailIndexMore,
      @NonNull TextView headerTitle, @NonNull ImageView imageView,
      @NonNull RelativeLayout layoutFuturemailBanner, @NonNull LinearLayout layoutFuturemailFooter,
      @NonNull LinearLayout layoutFuturemailGift, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView titleTextView, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.futuremailIndexContactButton = futuremailIndexContactButton;
    this.futuremailIndexMore = futuremailIndexMore;
    this.headerTitle = headerTitle;
    this.imageView = imageView;
    this.layoutFuturemailBanner = layoutFuturemailBanner;
    this.layoutFuturemailFooter = layoutFuturemailFooter;
    this.layoutFuturemailGift = layoutFuturemailGift;
    this.main = main;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuturemailIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuturemailIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false here so that the addView below attaches the view exactly once;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_futuremail_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuturemailIndexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and id is updated before each one, so after a break it holds the
    // first missing id; for example, if recyclerView is absent, the checks before it have passed
    // and id equals R.id.recyclerView.
    missingId: {
      id = R.id.futuremail_index_contact_button;
      Button futuremailIndexContactButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailIndexContactButton == null) {
        break missingId;
      }

      id = R.id.futuremail_index_more;
      TextView futuremailIndexMore = ViewBindings.findChildViewById(rootView, id);
      if (futuremailIndexMore == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_banner;
      RelativeLayout layoutFuturemailBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailBanner == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_footer;
      LinearLayout layoutFuturemailFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailFooter == null) {
        break missingId;
      }

      id = R.id.layout_futuremail_gift;
      LinearLayout layoutFuturemailGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuturemailGift == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself is taken here
      // by cast instead; a non-ConstraintLayout root throws ClassCastException at this point.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and main receive the same object, cast twice from the same argument.
      return new FragmentFuturemailIndexBinding((ConstraintLayout) rootView,
          futuremailIndexContactButton, futuremailIndexMore, headerTitle, imageView,
          layoutFuturemailBanner, layoutFuturemailFooter, layoutFuturemailGift, main, recyclerView,
          swipeRefreshLayout, titleTextView, toolbar);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
