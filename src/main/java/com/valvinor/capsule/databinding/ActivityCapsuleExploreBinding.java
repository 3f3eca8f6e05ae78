/*
 * Binds the explore screen's layout to an object exposing its toolbar, nested scroll view,
 * recycler view, tag cloud view, tip text, a linear layout under the prompt id, and a reconnect
 * button. inflate builds the tree and calls bind. Unlike the other screens, bind casts the root to
 * a ConstraintLayout before any lookup. It then checks seven child ids in a fixed order and throws
 * a NullPointerException naming the first one that is missing. main and getRoot() return the same
 * object.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.tagcloud.view.TagCloudView;

public final class ActivityCapsuleExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Here the prompt id is a LinearLayout, while the archive and details layouts bind the same id
   * as a PromptView. Code that works across these screens must not assume a single type for it.
   */
  @NonNull
  public final LinearLayout prompt;

  @NonNull
  public final MaterialButton reconnect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TagCloudView tagCloud;

  @NonNull
  public final TextView tip;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, and only with views it has already found.
   */
  private ActivityCapsuleExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout prompt, @NonNull MaterialButton reconnect,
      @NonNull RecyclerView recyclerView, @NonNull TagCloudView tagCloud, @NonNull TextView tip,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.prompt = prompt;
    this.reconnect = reconnect;
    this.recyclerView = recyclerView;
    this.tagCloud = tagCloud;
    this.tip = tip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. When attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_capsule_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleExploreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // Runs before every lookup, so a root that is not a ConstraintLayout raises a
      // ClassCastException even when all the children exist, and the missing-id message is never
      // reached in that case.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Checks run in this order, and the first miss decides the reported id.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.prompt;
      LinearLayout prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.reconnect;
      MaterialButton reconnect = ViewBindings.findChildViewById(rootView, id);
      if (reconnect == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag_cloud;
      TagCloudView tagCloud = ViewBindings.findChildViewById(rootView, id);
      if (tagCloud == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passing the same root twice fills both the private root field and the public main field.
      return new ActivityCapsuleExploreBinding((ConstraintLayout) rootView, main, nestedScrollView,
          prompt, reconnect, recyclerView, tagCloud, tip, toolbar);
    }
    // Reached only by a break. For example, a layout lacking tag_cloud passes the
    // nested_scroll_view, prompt, reconnect and recycler_view checks, leaves with id set to
    // R.id.tag_cloud, and the message ends with that full resource name, of the form
    // package:id/tag_cloud.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
