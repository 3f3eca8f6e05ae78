/*
 * Binds the activity_my_info_birthday layout. inflate creates the view tree and hands its root to
 * bind, which finds the date picker, save button, text view, toolbar and toolbar title by id and
 * keeps them in final fields. If any of these five lookups fails, bind throws NullPointerException
 * naming the first missing id, in the order the lookups appear. main is the root itself and is
 * never looked up.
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

public final class ActivityMyInfoBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker birthday;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView myTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after each argument has been found, so every field is non-null for the
   * life of the object.
   */
  private ActivityMyInfoBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker birthday, @NonNull Button buttonSave, @NonNull ConstraintLayout main,
      @NonNull TextView myTextView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.buttonSave = buttonSave;
    this.main = main;
    this.myTextView = myTextView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_info_birthday, parent, false);
    // With attachToParent true, parent must be non-null. The root is added after inflation, so the
    // returned binding still wraps the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBirthdayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.birthday;
      DatePicker birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // main comes from casting the root, so it is always present. The cast throws
      // ClassCastException if bind is handed a root that is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.myTextView;
      TextView myTextView = ViewBindings.findChildViewById(rootView, id);
      if (myTextView == null) {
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

      return new ActivityMyInfoBirthdayBinding((ConstraintLayout) rootView, birthday, buttonSave,
          main, myTextView, toolbar, toolbarTitle);
    }
    // id still holds the last value assigned in the block. For example, it is R.id.toolbar if
    // birthday, buttonSave and myTextView were found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
