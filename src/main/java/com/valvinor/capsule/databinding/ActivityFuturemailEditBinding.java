/*
 * Turns the activity_futuremail_edit layout into an object of typed view references. inflate
 * builds the view tree and hands its root to bind, which finds four text inputs, two labels, a
 * done button and the toolbar pieces by id and passes them to the private constructor. bind either
 * returns a fully populated binding or throws a NullPointerException naming the first missing
 * view, so no field is ever null.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityFuturemailEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText futuremailEditAddressInput;

  @NonNull
  public final Button futuremailEditDoneButton;

  @NonNull
  public final EditText futuremailEditNameInput;

  @NonNull
  public final EditText futuremailEditNotesInput;

  @NonNull
  public final TextView futuremailEditNotesLabel;

  @NonNull
  public final EditText futuremailEditPhonenumberInput;

  @NonNull
  public final TextView futuremailEditTips;

  /**
   * Same object as the private rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reachable only through bind, which has already checked every view for null.
   */
  private ActivityFuturemailEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText futuremailEditAddressInput, @NonNull Button futuremailEditDoneButton,
      @NonNull EditText futuremailEditNameInput, @NonNull EditText futuremailEditNotesInput,
      @NonNull TextView futuremailEditNotesLabel, @NonNull EditText futuremailEditPhonenumberInput,
      @NonNull TextView futuremailEditTips, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailEditAddressInput = futuremailEditAddressInput;
    this.futuremailEditDoneButton = futuremailEditDoneButton;
    this.futuremailEditNameInput = futuremailEditNameInput;
    this.futuremailEditNotesInput = futuremailEditNotesInput;
    this.futuremailEditNotesLabel = futuremailEditNotesLabel;
    this.futuremailEditPhonenumberInput = futuremailEditPhonenumberInput;
    this.futuremailEditTips = futuremailEditTips;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuturemailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuturemailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the call returns the layout root itself. When the
    // flag is set, the root is added by hand, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_futuremail_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuturemailEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any null lookup leaves id at the failing resource and jumps to the throw. Lookups run top to
    // bottom, so a layout missing both the done button and the tips text reports only the done
    // button.
    missingId: {
      id = R.id.futuremail_edit_address_input;
      // A view with this id but another class makes the typed assignment throw ClassCastException,
      // not the missing-view error.
      EditText futuremailEditAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditAddressInput == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_done_button;
      Button futuremailEditDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditDoneButton == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_name_input;
      EditText futuremailEditNameInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditNameInput == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_notes_input;
      EditText futuremailEditNotesInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditNotesInput == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_notes_label;
      TextView futuremailEditNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditNotesLabel == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_phonenumber_input;
      EditText futuremailEditPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.futuremail_edit_tips;
      TextView futuremailEditTips = ViewBindings.findChildViewById(rootView, id);
      if (futuremailEditTips == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type fails here with
      // ClassCastException even when the toolbar is also absent.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      return new ActivityFuturemailEditBinding((ConstraintLayout) rootView,
          futuremailEditAddressInput, futuremailEditDoneButton, futuremailEditNameInput,
          futuremailEditNotesInput, futuremailEditNotesLabel, futuremailEditPhonenumberInput,
          futuremailEditTips, main, toolbar, toolbarTitle);
    }
    // Only the first missing id ever reaches this point, and the message is built from its full
    // resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
