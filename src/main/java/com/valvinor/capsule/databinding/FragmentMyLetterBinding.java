/*
 * Binds the three child views of a layout with a ConstraintLayout root: a PromptView, a
 * RecyclerView and a SmartRefreshLayout. The inflate overloads inflate the layout and pass the
 * root to bind, which finds each child by id and throws NullPointerException naming the first one
 * it cannot find. The instance holds only these final references and the root.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.PromptView;

/**
 * Binds R.layout.fragment_my_letter.
 */
public final class FragmentMyLetterBinding implements ViewBinding {
  /**
   * Returned by getRoot; there is no separate field for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PromptView prompt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind passes only children it has found, so no checks are repeated.
   */
  private FragmentMyLetterBinding(@NonNull ConstraintLayout rootView, @NonNull PromptView prompt, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.prompt = prompt;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_my_letter, parent, false);
    // Attaching is manual; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLetterBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    missingId: {
      // Lookups run in field-name order and stop at the first miss: with prompt and recycler_view
      // both absent, only prompt is named.
      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException only once all three children were found.
      return new FragmentMyLetterBinding((ConstraintLayout) rootView, prompt, recyclerView, swipeRefreshLayout);
    }
    // Runs only after a break; getResourceName turns id into a name such as package:id/prompt for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
