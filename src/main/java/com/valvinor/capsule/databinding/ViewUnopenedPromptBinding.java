/*
 * Wraps the view_unopened_prompt layout under a ConstraintLayout root. Its ten children include a
 * CardView bar with favorite and share icons, a countdown block with day, day-unit and hour texts,
 * a title and a center guideline. Both inflate overloads funnel into bind. bind resolves every
 * child in a fixed order and returns a binding only when all ten are found. Otherwise it throws
 * with the name of the first ID it could not find, so the layout and this class must keep the same
 * IDs.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ViewUnopenedPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actionBarLayout;

  @NonNull
  public final ConstraintLayout countdownLayout;

  @NonNull
  public final TextView day;

  @NonNull
  public final ConstraintLayout dayLayout;

  @NonNull
  public final TextView dayUnit;

  @NonNull
  public final ImageView favorite;

  /**
   * The guideline has no visible content, yet bind looks it up like any other child. Removing it
   * from the layout therefore makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView hour;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  private ViewUnopenedPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actionBarLayout, @NonNull ConstraintLayout countdownLayout,
      @NonNull TextView day, @NonNull ConstraintLayout dayLayout, @NonNull TextView dayUnit,
      @NonNull ImageView favorite, @NonNull Guideline guidelineCenter, @NonNull TextView hour,
      @NonNull ImageView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.countdownLayout = countdownLayout;
    this.day = day;
    this.dayLayout = dayLayout;
    this.dayUnit = dayUnit;
    this.favorite = favorite;
    this.guidelineCenter = guidelineCenter;
    this.hour = hour;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnopenedPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnopenedPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards, so the returned binding's root is
    // always the inflated layout, not the parent. A non-null parent still supplies layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_unopened_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewUnopenedPromptBinding.bind(root);
  }

  @NonNull
  public static ViewUnopenedPromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: actionBar_layout, countdown_layout, day, day_layout, day_unit,
    // favorite, guideline_center, hour, share, title. id is set before each search, so a break
    // leaves it naming the first missing view. For example, if day exists but day_layout does not,
    // the error reports day_layout and skips the remaining lookups.
    missingId: {
      id = R.id.actionBar_layout;
      CardView actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.countdown_layout;
      ConstraintLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_layout;
      ConstraintLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.day_unit;
      TextView dayUnit = ViewBindings.findChildViewById(rootView, id);
      if (dayUnit == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The cast needs the layout root to
      // be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ViewUnopenedPromptBinding((ConstraintLayout) rootView, actionBarLayout,
          countdownLayout, day, dayLayout, dayUnit, favorite, guidelineCenter, hour, share, title);
    }
    // Turns the numeric ID into its full resource name so the failure message points at the view
    // to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
