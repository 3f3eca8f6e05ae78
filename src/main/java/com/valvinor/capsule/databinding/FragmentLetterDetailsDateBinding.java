/*
 * Binds the views of the fragment_letter_details_date layout to final fields, among them a
 * DatePicker, three TextViews and a save button. inflate creates the tree and passes the root to
 * bind. bind searches for each id in field order and throws a NullPointerException naming the
 * first one not found; otherwise it hands every view to the private constructor. The root
 * ConstraintLayout is both what getRoot returns and the main field.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * The private constructor means every instance comes from bind, with each view already found and
 * cast.
 */
@SuppressWarnings("ALL")
public final class FragmentLetterDetailsDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final DatePicker pickerDate;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextView suggest;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * prompt, suggest and tips are all TextView, so their argument order must match bind's call
   * exactly, or text meant for one view would land in another.
   */
  private FragmentLetterDetailsDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardView,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull DatePicker pickerDate, @NonNull TextView prompt, @NonNull MaterialButton save,
      @NonNull TextView suggest, @NonNull TextView tips, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardView = cardView;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.pickerDate = pickerDate;
    this.prompt = prompt;
    this.save = save;
    this.suggest = suggest;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetterDetailsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterDetailsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root; attaching, if
    // requested, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_letter_details_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterDetailsDateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // id is updated before every lookup so that, when the block is left early, it names the view
      // that was missing rather than an earlier one.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // main is the root cast directly, with no lookup; this throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // picker_date must name a DatePicker or a subclass of it; any other view class fails the
      // cast on this assignment.
      id = R.id.picker_date;
      DatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.suggest;
      TextView suggest = ViewBindings.findChildViewById(rootView, id);
      if (suggest == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, so no field of the new binding can be null.
      return new FragmentLetterDetailsDateBinding((ConstraintLayout) rootView, appBarLayout,
          cardView, main, nestedScrollView, pickerDate, prompt, save, suggest, tips, toolbar);
    }
    // Resolves the remembered id into its full resource name so that the exception message shows
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
