/*
 * Binds adapter_copywriting, whose root is a LinearLayout holding the subject and summary text
 * views. inflate creates the tree and hands it to bind, which requires both views and returns a
 * binding whose getRoot is typed as LinearLayout.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Binds R.layout.adapter_copywriting: one copywriting card with its subject and summary.
 */
public final class AdapterCopywritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView summary;

  private AdapterCopywritingBinding(@NonNull LinearLayout rootView, @NonNull TextView subject,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.subject = subject;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCopywritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCopywritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_copywriting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCopywritingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // subject is checked first, so if both text views are absent the error names subject.
      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a ConstraintLayout or any other root throws
      // ClassCastException here.
      return new AdapterCopywritingBinding((LinearLayout) rootView, subject, summary);
    }
    // getResourceName gives the name of the failing id, ending in id/summary when only summary is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
