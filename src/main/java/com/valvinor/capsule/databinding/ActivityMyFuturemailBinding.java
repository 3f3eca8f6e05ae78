/*
 * Wraps the activity_my_futuremail layout in an object whose fields point at its root and its
 * FragmentContainerView. The inflate overloads build the view tree, then bind checks that the
 * container exists, takes the root as main and constructs the binding; callers that already hold
 * the tree can call bind directly.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.activity_my_futuremail.
 */
public final class ActivityMyFuturemailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Aliases rootView: the main id sits on the root view, not on a child.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityMyFuturemailBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainerView, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFuturemailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFuturemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets matching layout params, but attachment is left to addView
    // below; that call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_futuremail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFuturemailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The one required child; if findChildViewById returns null, control leaves the block with
      // this id still set for the error message.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root is cast rather than searched, as findChildViewById looks only beneath it; a root
      // of another type throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityMyFuturemailBinding((ConstraintLayout) rootView, fragmentContainerView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
