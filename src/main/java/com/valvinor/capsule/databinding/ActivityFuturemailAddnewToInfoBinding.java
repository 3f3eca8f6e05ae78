/*
 * Binds the activity_futuremail_addnew_to_info form to final fields: four EditText inputs for
 * name, address, phone number and notes, a notes label, a done button, and a toolbar with its
 * title. Both inflate overloads end in bind, which looks up each child by id below the root and
 * throws a NullPointerException naming the first missing one, so a partial binding is never
 * returned. The fields hold the widgets themselves, so reading them later gives whatever the user
 * has typed by then.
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

public final class ActivityFuturemailAddnewToInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText futuremailAddnewToInfoAddressInput;

  @NonNull
  public final Button futuremailAddnewToInfoDoneButton;

  @NonNull
  public final EditText futuremailAddnewToInfoNameInput;

  @NonNull
  public final EditText futuremailAddnewToInfoNotesInput;

  @NonNull
  public final TextView futuremailAddnewToInfoNotesLabel;

  @NonNull
  public final EditText futuremailAddnewToInfoPhonenumberInput;

  /**
   * Same object as rootView; bind casts the root instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Four parameters share the EditText type, so a call that swaps two of them still compiles and
   * binds the wrong inputs; bind's argument order must match this list.
   */
  private ActivityFuturemailAddnewToInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText futuremailAddnewToInfoAddressInput,
      @NonNull Button futuremailAddnewToInfoDoneButton,
      @NonNull EditText futuremailAddnewToInfoNameInput,
      @NonNull EditText futuremailAddnewToInfoNotesInput,
      @NonNull TextView futuremailAddnewToInfoNotesLabel,
      @NonNull EditText futuremailAddnewToInfoPhonenumberInput, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.futuremailAddnewToInfoAddressInput = futuremailAddnewToInfoAddressInput;
    this.futuremailAddnewToInfoDoneButton = futuremailAddnewToInfoDoneButton;
    this.futuremailAddnewToInfoNameInput = futuremailAddnewToInfoNameInput;
    this.futuremailAddnewToInfoNotesInput = futuremailAddnewToInfoNotesInput;
    this.futuremailAddnewToInfoNotesLabel = futuremailAddnewToInfoNotesLabel;
    this.futuremailAddnewToInfoPhonenumberInput = futuremailAddnewToInfoPhonenumberInput;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the layout's top view, which is also main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuturemailAddnewToInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuturemailAddnewToInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root rather than the parent, so
    // bind can cast it; the root is added to parent below only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_futuremail_addnew_to_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuturemailAddnewToInfoBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.futuremail_addnew_to_info_address_input;
      // A view with this id that is not an EditText fails the implicit cast here with
      // ClassCastException rather than taking the missing-view path.
      EditText futuremailAddnewToInfoAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoAddressInput == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_info_done_button;
      Button futuremailAddnewToInfoDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoDoneButton == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_info_name_input;
      EditText futuremailAddnewToInfoNameInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoNameInput == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_info_notes_input;
      EditText futuremailAddnewToInfoNotesInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoNotesInput == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_info_notes_label;
      TextView futuremailAddnewToInfoNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoNotesLabel == null) {
        break missingId;
      }

      id = R.id.futuremail_addnew_to_info_phonenumber_input;
      EditText futuremailAddnewToInfoPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (futuremailAddnewToInfoPhonenumberInput == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-ConstraintLayout root throws ClassCastException
      // here, after the six form lookups above succeed.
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

      return new ActivityFuturemailAddnewToInfoBinding((ConstraintLayout) rootView,
          futuremailAddnewToInfoAddressInput, futuremailAddnewToInfoDoneButton,
          futuremailAddnewToInfoNameInput, futuremailAddnewToInfoNotesInput,
          futuremailAddnewToInfoNotesLabel, futuremailAddnewToInfoPhonenumberInput, main, toolbar,
          toolbarTitle);
    }
    // Reached only through a break; for example, with the address input present but the name input
    // absent, id was last set to R.id.futuremail_addnew_to_info_name_input and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
