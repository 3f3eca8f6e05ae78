/*
 * Binds the activity_futuremail_addnew_date layout to final fields: its done button, DatePicker,
 * the text views tips and tips1, and the toolbar with its title. Either inflate overload inflates
 * the layout and passes its root to bind, which checks each child id in turn and throws on the
 * first missing one, so a returned object holds every view. The root must be a ConstraintLayout;
 * it is cast once and kept both as rootView and as main.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityFuturemailAddnewDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button futuremailAddnewDateDoneButton;

  @NonNull
  public final DatePicker futuremailAddnewDatePicker;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityFuturemailAddnewDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button futuremailAddnewDateDoneButton,
      @NonNull DatePicker futuremailAddnewDatePicker, @NonNull ConstraintLayout main,
      @NonNull TextView tips, @NonNull TextView tips1, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailAddnewDateDoneButton = futuremailAddnewDateDoneButton;
    this.futuremailAddnewDatePicker = futuremailAddnewDatePicker;
    this.main = main;
    this.tips = tips;
    this.tips1 = tips1;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuturemailAddnewDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuturemailAddnewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout root, which bind needs; a true flag
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_futuremail_addnew_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuturemailAddnewDateBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.futuremail_addnew_date_done_button;
      Button futuremailAddnewDateDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewDateDoneButton == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_date_picker;
      // A view with this id that is not a DatePicker fails the implicit cast in this assignment
      // with ClassCastException, not through the missing-view path.
      DatePicker futuremailAddnewDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewDatePicker == null) {
        break missingId;
      }

      // Cast rather than lookup: a root other than a ConstraintLayout throws ClassCastException
      // here, after the two checks above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityFuturemailAddnewDateBinding((ConstraintLayout) rootView,
          futuremailAddnewDateDoneButton, futuremailAddnewDatePicker, main, tips, tips1, toolbar,
          toolbarTitle);
    }
    // All checks share id, so the name resolved here is the one set just before the failed check,
    // for example tips1's id when only tips1 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
