/*
 * Binds the views of the fragment_find_index layout to typed fields, so callers can reach the
 * record list, the tips label and the tag cloud without looking them up again. Callers either use
 * an inflate method, which inflates the layout and hands the root to bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by id and throws if any is
 * absent, so every public field of a returned instance is non-null.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;
import com.valvinor.capsule.view.tagcloud.view.TagCloudView;

public final class FragmentFindIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView findCapsuleRecord;

  @NonNull
  public final TextView findTipsLabel;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TagCloudView tagCloud;

  private FragmentFindIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView findCapsuleRecord, @NonNull TextView findTipsLabel,
      @NonNull ConstraintLayout main, @NonNull TagCloudView tagCloud) {
    this.rootView = rootView;
    this.findCapsuleRecord = findCapsuleRecord;
    this.findTipsLabel = findTipsLabel;
    this.main = main;
    this.tagCloud = tagCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false even when attaching, so the parent supplies only
    // layout params and the single addView below does the attaching; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.find_capsule_record;
      RecyclerView findCapsuleRecord = ViewBindings.findChildViewById(rootView, id);
      if (findCapsuleRecord == null) {
        break missingId;
      }

      id = R.id.find_tips_label;
      TextView findTipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (findTipsLabel == null) {
        break missingId;
      }

      // main is the root itself rather than a child, so it needs no lookup or null check; a root
      // that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tag_cloud;
      TagCloudView tagCloud = ViewBindings.findChildViewById(rootView, id);
      if (tagCloud == null) {
        break missingId;
      }

      return new FragmentFindIndexBinding((ConstraintLayout) rootView, findCapsuleRecord,
          findTipsLabel, main, tagCloud);
    }
    // getResourceName turns the failing int id into its full resource name for the message, so a
    // missing tag cloud names the tag_cloud id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
