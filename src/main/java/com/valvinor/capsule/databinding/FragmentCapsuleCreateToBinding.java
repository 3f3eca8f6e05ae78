/*
 * Binds the recipient step's views on a ConstraintLayout root: a toolbar in an app bar, a radio
 * group with me and him buttons, a him layout, name, phone and email inputs, and a done button.
 * bind looks up ten children in declaration order and throws a NullPointerException naming the
 * first one it cannot find. Once built, the binding does not change, and main is the root itself.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_capsule_create_to: the me/him choice and the recipient's name, phone number and email.
 */
public final class FragmentCapsuleCreateToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout himLayout;

  /**
   * Same object as rootView; it is not found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phoneNumber;

  /**
   * radioButtonHim, radioButtonMe and radioGroup are looked up separately, so nothing here checks
   * that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton radioButtonHim;

  @NonNull
  public final RadioButton radioButtonMe;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes rootView as both root and main.
   */
  private FragmentCapsuleCreateToBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton done, @NonNull EditText email,
      @NonNull LinearLayout himLayout, @NonNull ConstraintLayout main, @NonNull EditText name,
      @NonNull EditText phoneNumber, @NonNull RadioButton radioButtonHim,
      @NonNull RadioButton radioButtonMe, @NonNull RadioGroup radioGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.done = done;
    this.email = email;
    this.himLayout = himLayout;
    this.main = main;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.radioButtonHim = radioButtonHim;
    this.radioButtonMe = radioButtonMe;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleCreateToBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's XML layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleCreateToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies LayoutParams, and the addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_capsule_create_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleCreateToBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.him_layout;
      LinearLayout himLayout = ViewBindings.findChildViewById(rootView, id);
      if (himLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast, which leaves id at R.id.him_layout; a root of another type
      // throws ClassCastException before the six remaining checks run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.radio_button_him;
      RadioButton radioButtonHim = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHim == null) {
        break missingId;
      }

      id = R.id.radio_button_me;
      RadioButton radioButtonMe = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMe == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCapsuleCreateToBinding((ConstraintLayout) rootView, appBarLayout, done,
          email, himLayout, main, name, phoneNumber, radioButtonHim, radioButtonMe, radioGroup,
          toolbar);
    }
    // Example: with radio_group missing, every check up to radio_button_me passes, the block
    // breaks at radio_group, toolbar is never searched for, and the message ends with
    // id/radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
