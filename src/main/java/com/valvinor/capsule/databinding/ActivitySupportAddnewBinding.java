/*
 * Binds the activity_support_addnew layout, which holds two spinners, two text inputs, a save
 * button and a toolbar with a title, each exposed as a non-null final field. Callers can inflate
 * the layout through either inflate overload or pass an already inflated root straight to bind.
 * Every path ends in bind, which resolves the seven child views in a fixed order and builds the
 * instance only after all of them were found. The constructor is private and is called only from
 * bind after every null check, so any instance obtained has all fields set.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivitySupportAddnewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText supportAddnewContentInput;

  @NonNull
  public final EditText supportAddnewImInput;

  @NonNull
  public final Spinner supportAddnewImTypeSpinner;

  @NonNull
  public final Button supportAddnewSaveButton;

  @NonNull
  public final Spinner supportAddnewTypeSpinner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores the references only, with no lookup or validation. It relies on bind having already
   * rejected any missing view.
   */
  private ActivitySupportAddnewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull EditText supportAddnewContentInput,
      @NonNull EditText supportAddnewImInput, @NonNull Spinner supportAddnewImTypeSpinner,
      @NonNull Button supportAddnewSaveButton, @NonNull Spinner supportAddnewTypeSpinner,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.main = main;
    this.supportAddnewContentInput = supportAddnewContentInput;
    this.supportAddnewImInput = supportAddnewImInput;
    this.supportAddnewImTypeSpinner = supportAddnewImTypeSpinner;
    this.supportAddnewSaveButton = supportAddnewSaveButton;
    this.supportAddnewTypeSpinner = supportAddnewTypeSpinner;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportAddnewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller must place getRoot into
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, then added to parent by hand only when attachToParent is
   * true. parent must be non-null in that case.
   */
  @NonNull
  public static ActivitySupportAddnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_addnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportAddnewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in the shared id variable, then breaks out of this labeled
    // block on a null result. The code after the block therefore runs only when some view is
    // absent, and id names that view.
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.support_addnew_content_input;
      EditText supportAddnewContentInput = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewContentInput == null) {
        break missingId;
      }

      id = R.id.support_addnew_im_input;
      EditText supportAddnewImInput = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewImInput == null) {
        break missingId;
      }

      id = R.id.support_addnew_im_type_spinner;
      // The two spinners share a type and are told apart only by id. Swapping their ids in the
      // layout would swap which field each control lands in, with no error.
      Spinner supportAddnewImTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewImTypeSpinner == null) {
        break missingId;
      }

      id = R.id.support_addnew_save_button;
      Button supportAddnewSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewSaveButton == null) {
        break missingId;
      }

      id = R.id.support_addnew_type_spinner;
      Spinner supportAddnewTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewTypeSpinner == null) {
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

      return new ActivitySupportAddnewBinding((ConstraintLayout) rootView, main,
          supportAddnewContentInput, supportAddnewImInput, supportAddnewImTypeSpinner,
          supportAddnewSaveButton, supportAddnewTypeSpinner, toolbar, toolbarTitle);
    }
    // Worked case: if both inputs exist but support_addnew_im_type_spinner does not, the third
    // check breaks with id set to that spinner's id. The message then carries its full resource
    // name, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
