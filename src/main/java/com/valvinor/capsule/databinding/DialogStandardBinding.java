/*
 * Binds the dialog_standard layout into one object of typed fields: a ConstraintLayout holding a
 * title, a message, a neutral text, and positive and negative MaterialButtons. Either inflate
 * overload creates the view tree and hands its root to bind. bind must find all five children
 * before the private constructor runs, so every field is non-null once a binding exists.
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

import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

public final class DialogStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDialogStandardNegative;

  @NonNull
  public final MaterialButton buttonDialogStandardPositive;

  @NonNull
  public final TextView textDialogStandardMessage;

  @NonNull
  public final TextView textDialogStandardNeutral;

  @NonNull
  public final TextView textDialogStandardTitle;

  private DialogStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDialogStandardNegative,
      @NonNull MaterialButton buttonDialogStandardPositive,
      @NonNull TextView textDialogStandardMessage, @NonNull TextView textDialogStandardNeutral,
      @NonNull TextView textDialogStandardTitle) {
    this.rootView = rootView;
    this.buttonDialogStandardNegative = buttonDialogStandardNegative;
    this.buttonDialogStandardPositive = buttonDialogStandardPositive;
    this.textDialogStandardMessage = textDialogStandardMessage;
    this.textDialogStandardNeutral = textDialogStandardNeutral;
    this.textDialogStandardTitle = textDialogStandardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and with no parent its layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching is done below only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run negative, positive, message, neutral, title and stop at the first miss. If only
    // the positive button is absent, id holds button_dialog_standard_positive and the three texts
    // are never searched.
    missingId: {
      id = R.id.button_dialog_standard_negative;
      // The lookup searches the subtrees of rootView's children. A view of another class under
      // this id fails this typed assignment with ClassCastException instead of breaking.
      MaterialButton buttonDialogStandardNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogStandardNegative == null) {
        break missingId;
      }

      id = R.id.button_dialog_standard_positive;
      MaterialButton buttonDialogStandardPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogStandardPositive == null) {
        break missingId;
      }

      id = R.id.text_dialog_standard_message;
      TextView textDialogStandardMessage = ViewBindings.findChildViewById(rootView, id);
      if (textDialogStandardMessage == null) {
        break missingId;
      }

      id = R.id.text_dialog_standard_neutral;
      TextView textDialogStandardNeutral = ViewBindings.findChildViewById(rootView, id);
      if (textDialogStandardNeutral == null) {
        break missingId;
      }

      id = R.id.text_dialog_standard_title;
      TextView textDialogStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDialogStandardTitle == null) {
        break missingId;
      }

      return new DialogStandardBinding((ConstraintLayout) rootView, buttonDialogStandardNegative,
          buttonDialogStandardPositive, textDialogStandardMessage, textDialogStandardNeutral,
          textDialogStandardTitle);
    }
    // Only a break reaches here, so id names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
