/*
 * Binds the create screen's layout, which has one looked-up child, a fragment container, and
 * exposes that container along with the ConstraintLayout root. inflate builds the layout and hands
 * it to bind. bind checks the container id and throws a NullPointerException naming it when it is
 * absent; otherwise it casts the root and returns the binding.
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

public final class ActivityCapsuleCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentCapsuleCreateContainer;

  @NonNull
  public final ConstraintLayout main;

  private ActivityCapsuleCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentCapsuleCreateContainer,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragmentCapsuleCreateContainer = fragmentCapsuleCreateContainer;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. When attachToParent is true, the view is
    // added explicitly on the next lines, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_capsule_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.fragment_capsule_create_container;
      FragmentContainerView fragmentCapsuleCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCapsuleCreateContainer == null) {
        break missingId;
      }

      // The cast runs only after the container was found, so a missing container is reported
      // before a wrong root type could raise a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityCapsuleCreateBinding((ConstraintLayout) rootView,
          fragmentCapsuleCreateContainer, main);
    }
    // With a single lookup, reaching this line always means fragment_capsule_create_container was
    // not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
