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
 * Binds R.layout.activity_message: the root and the NavHostFragment container of message_nav.
 */
public final class ActivityMessageBinding implements ViewBinding {
  /**
   * Same object as main; getRoot() hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentMessageContainer;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Private, so every instance comes from bind() after the container has been found.
   */
  private ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentMessageContainer, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragmentMessageContainer = fragmentMessageContainer;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.fragment_message_container;
      // ViewBindings searches only below rootView, never rootView itself.
      FragmentContainerView fragmentMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageContainer == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view message.
      return new ActivityMessageBinding((ConstraintLayout) rootView, fragmentMessageContainer,
          main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of id, in the package:id/entry form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
