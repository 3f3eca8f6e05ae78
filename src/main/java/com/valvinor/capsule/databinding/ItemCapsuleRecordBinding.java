/*
 * Wraps the item_capsule_record layout, a ConstraintLayout root that holds a single title
 * TextView. The inflate overloads inflate the layout and delegate to bind. bind looks up the title
 * by id and throws a NullPointerException naming that id if it is absent, so
 * itemCapsuleRecordTitle is never null on a returned instance.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ItemCapsuleRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCapsuleRecordTitle;

  private ItemCapsuleRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCapsuleRecordTitle) {
    this.rootView = rootView;
    this.itemCapsuleRecordTitle = itemCapsuleRecordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapsuleRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapsuleRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the addView below attaches the view exactly once; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_capsule_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapsuleRecordBinding bind(@NonNull View rootView) {
    // With only one required view, the missing-id check is written inline and needs no labelled
    // block.
    int id = R.id.item_capsule_record_title;
    TextView itemCapsuleRecordTitle = ViewBindings.findChildViewById(rootView, id);
    if (itemCapsuleRecordTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the title lookup succeeds, so a root that is not a
    // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
    return new ItemCapsuleRecordBinding((ConstraintLayout) rootView, itemCapsuleRecordTitle);
  }
}
