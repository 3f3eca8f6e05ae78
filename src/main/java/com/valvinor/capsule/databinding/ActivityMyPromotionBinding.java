/*
 * Binds the activity_my_promotion layout, which has a toolbar, its title text and a WebView under
 * a ConstraintLayout root. inflate builds the tree and hands its root to bind. bind casts the root
 * first, then looks up the three children by id, and builds the binding only if all three exist;
 * otherwise it throws an exception naming the first absent id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityMyPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Looked up as a WebView. A descendant with id wap of any other class makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final WebView wap;

  private ActivityMyPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull WebView wap) {
    this.rootView = rootView;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wap = wap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root, and the optional addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_my_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPromotionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wap;
      WebView wap = ViewBindings.findChildViewById(rootView, id);
      if (wap == null) {
        break missingId;
      }

      return new ActivityMyPromotionBinding((ConstraintLayout) rootView, main, toolbar,
          toolbarTitle, wap);
    }
    // id still holds the value assigned just before the failed lookup. For example, a missing
    // toolbar_title reports that id even if wap is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
