/*
 * Binds the capsule details layout to an object holding typed references to its app bar, toolbar,
 * two linear layouts, a nested scroll view, several text views, two image views, a prompt view,
 * and a nested binding for the child under R.id.unopened. inflate creates the view tree and passes
 * it to bind. bind looks up seventeen children one by one and casts the root to get main. On the
 * first missing id it leaves the block and throws a NullPointerException naming that id. Only when
 * all are present does it bind the included child and call the private constructor.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.PromptView;

public final class ActivityCapsuleDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final PromptView prompt;

  @NonNull
  public final TextView readCount;

  @NonNull
  public final TextView revealDate;

  @NonNull
  public final ImageView stamp;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView toName;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds a binding, not a view. It wraps the child found under R.id.unopened, and that child's
   * own views are reached through it.
   */
  @NonNull
  public final ViewUnopenedPromptBinding unopened;

  /**
   * Private, and its only caller is bind, which passes only views it actually found, so all
   * nineteen references are non-null.
   */
  private ActivityCapsuleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionbar, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView comment, @NonNull TextView createTime, @NonNull TextView favorite,
      @NonNull TextView fromName, @NonNull LinearLayout infoLayout,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView photo, @NonNull PromptView prompt, @NonNull TextView readCount,
      @NonNull TextView revealDate, @NonNull ImageView stamp, @NonNull TextView textContent,
      @NonNull TextView toName, @NonNull MaterialToolbar toolbar,
      @NonNull ViewUnopenedPromptBinding unopened) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.appBarLayout = appBarLayout;
    this.comment = comment;
    this.createTime = createTime;
    this.favorite = favorite;
    this.fromName = fromName;
    this.infoLayout = infoLayout;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.photo = photo;
    this.prompt = prompt;
    this.readCount = readCount;
    this.revealDate = revealDate;
    this.stamp = stamp;
    this.textContent = textContent;
    this.toName = toName;
    this.toolbar = toolbar;
    this.unopened = unopened;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so parent only supplies layout parameters. Attaching
    // happens through addView, which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_capsule_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      // The checks run in the order written here, and the first absent id decides the message. A
      // layout missing both comment and photo reports comment.
      id = R.id.actionbar;
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.from_name;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // This cast follows the info_layout check, so a root that is not a ConstraintLayout raises a
      // ClassCastException only when the first seven ids were all found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.read_count;
      TextView readCount = ViewBindings.findChildViewById(rootView, id);
      if (readCount == null) {
        break missingId;
      }

      id = R.id.reveal_date;
      TextView revealDate = ViewBindings.findChildViewById(rootView, id);
      if (revealDate == null) {
        break missingId;
      }

      id = R.id.stamp;
      ImageView stamp = ViewBindings.findChildViewById(rootView, id);
      if (stamp == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unopened;
      // Fetched as a plain View because the included layout is wrapped in its own binding on the
      // next line.
      View unopened = ViewBindings.findChildViewById(rootView, id);
      if (unopened == null) {
        break missingId;
      }
      // Runs only after all sixteen direct children were found. It receives the included view as
      // the root for its own lookups.
      ViewUnopenedPromptBinding binding_unopened = ViewUnopenedPromptBinding.bind(unopened);

      // rootView is cast again for the root field; it is the same object already held in main.
      return new ActivityCapsuleDetailsBinding((ConstraintLayout) rootView, actionbar, appBarLayout,
          comment, createTime, favorite, fromName, infoLayout, main, nestedScrollView, photo,
          prompt, readCount, revealDate, stamp, textContent, toName, toolbar, binding_unopened);
    }
    // Reached only by a break. For example, a missing stamp view leaves id at R.id.stamp, and the
    // message ends with its full name, of the form package:id/stamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
