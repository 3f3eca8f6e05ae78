/*
 * Binds the activity_my_login layout: it keeps one final, non-null reference to each required view
 * so callers reach them as fields rather than by repeated id lookups. inflate builds the view tree
 * from the layout resource and passes its root to bind, and bind can also be called directly on a
 * tree built elsewhere. bind resolves each child by id in a fixed order and stops at the first one
 * that is absent. The private constructor only stores what bind found, so an instance exists only
 * when every view was present.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityMyLoginBinding implements ViewBinding {
  /**
   * The view this binding was made from; bind casts it to ConstraintLayout before storing it, so
   * no other root type reaches this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMyLoginRegister;

  @NonNull
  public final LinearLayout layoutMyLoginRepass;

  @NonNull
  public final LinearLayout layoutMyLoginUa;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the root cast, not from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button myLoginButton;

  @NonNull
  public final CheckBox myLoginCheckbox;

  @NonNull
  public final EditText myLoginPasswordInput;

  @NonNull
  public final TextView myLoginPp;

  @NonNull
  public final TextView myLoginUa;

  @NonNull
  public final EditText myLoginUserInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that only bind creates instances, after all of its lookups succeeded; it copies
   * references and runs no checks of its own.
   */
  private ActivityMyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMyLoginRegister, @NonNull LinearLayout layoutMyLoginRepass,
      @NonNull LinearLayout layoutMyLoginUa, @NonNull ConstraintLayout main,
      @NonNull Button myLoginButton, @NonNull CheckBox myLoginCheckbox,
      @NonNull EditText myLoginPasswordInput, @NonNull TextView myLoginPp,
      @NonNull TextView myLoginUa, @NonNull EditText myLoginUserInput, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.layoutMyLoginRegister = layoutMyLoginRegister;
    this.layoutMyLoginRepass = layoutMyLoginRepass;
    this.layoutMyLoginUa = layoutMyLoginUa;
    this.main = main;
    this.myLoginButton = myLoginButton;
    this.myLoginCheckbox = myLoginCheckbox;
    this.myLoginPasswordInput = myLoginPasswordInput;
    this.myLoginPp = myLoginPp;
    this.myLoginUa = myLoginUa;
    this.myLoginUserInput = myLoginUserInput;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params for the root, so
    // the root's layout_ attributes are not applied until some container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // params suited to that parent's type. Attaching is done by hand below because LayoutInflater
    // returns the parent, not the layout root, when it attaches itself, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.activity_my_login, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. rootView must be a ConstraintLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityMyLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, not in screen order. id is overwritten
      // before each lookup, so after a break it holds the first missing id. Example: if the three
      // layouts are found but both my_login_button and toolbar are absent, the error names only
      // my_login_button.
      id = R.id.layout_my_login_register;
      // findChildViewById is generic, so the LinearLayout type is enforced by a cast at this
      // assignment. A view with this id but another class fails here with ClassCastException, not
      // with the missing-view error.
      LinearLayout layoutMyLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyLoginRegister == null) {
        break missingId;
      }

      id = R.id.layout_my_login_repass;
      LinearLayout layoutMyLoginRepass = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyLoginRepass == null) {
        break missingId;
      }

      id = R.id.layout_my_login_ua;
      LinearLayout layoutMyLoginUa = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyLoginUa == null) {
        break missingId;
      }

      // Taken from the root itself, so no null check is needed. If the root is not a
      // ConstraintLayout, this cast throws only after the three lookups above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my_login_button;
      Button myLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (myLoginButton == null) {
        break missingId;
      }

      id = R.id.my_login_checkbox;
      CheckBox myLoginCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myLoginCheckbox == null) {
        break missingId;
      }

      id = R.id.my_login_password_input;
      EditText myLoginPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (myLoginPasswordInput == null) {
        break missingId;
      }

      id = R.id.my_login_pp;
      TextView myLoginPp = ViewBindings.findChildViewById(rootView, id);
      if (myLoginPp == null) {
        break missingId;
      }

      id = R.id.my_login_ua;
      TextView myLoginUa = ViewBindings.findChildViewById(rootView, id);
      if (myLoginUa == null) {
        break missingId;
      }

      id = R.id.my_login_user_input;
      EditText myLoginUserInput = ViewBindings.findChildViewById(rootView, id);
      if (myLoginUserInput == null) {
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

      // Reached only when every lookup found its view. The root is cast again for rootView, so
      // rootView and main hold the same object.
      return new ActivityMyLoginBinding((ConstraintLayout) rootView, layoutMyLoginRegister,
          layoutMyLoginRepass, layoutMyLoginUa, main, myLoginButton, myLoginCheckbox,
          myLoginPasswordInput, myLoginPp, myLoginUa, myLoginUserInput, toolbar, toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no signature declares it, and a layout lacking a required id
    // fails here at bind time rather than later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
