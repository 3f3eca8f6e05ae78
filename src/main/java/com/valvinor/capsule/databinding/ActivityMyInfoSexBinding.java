/*
 * Binds the activity_my_info_sex layout: a radio group, three radio buttons, a save button and a
 * toolbar with a title. inflate creates the view tree and passes its root to bind, which finds
 * each of these six children by id under the root and fills the final fields. main is the cast
 * root itself. If any lookup fails, bind throws NullPointerException naming the first id it could
 * not find, and no binding is returned.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityMyInfoSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The group and the three buttons are separate fields. Each button is found from the root by its
   * own id, not through the group.
   */
  @NonNull
  public final RadioGroup radioGroupSex;

  @NonNull
  public final RadioButton sex1;

  @NonNull
  public final RadioButton sex2;

  @NonNull
  public final RadioButton sex3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is the only caller, and it passes the root twice, as rootView and as main.
   */
  private ActivityMyInfoSexBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSave,
      @NonNull ConstraintLayout main, @NonNull RadioGroup radioGroupSex,
      @NonNull RadioButton sex1, @NonNull RadioButton sex2, @NonNull RadioButton sex3,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.main = main;
    this.radioGroupSex = radioGroupSex;
    this.sex1 = sex1;
    this.sex2 = sex2;
    this.sex3 = sex3;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws. The returned binding's
   * root is the layout's own top view, not parent.
   */
  @NonNull
  public static ActivityMyInfoSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_info_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoSexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The root cast comes second in this order. A wrong root type therefore fails with
      // ClassCastException only after buttonSave has been found; if buttonSave is missing, the
      // missing-view exception comes first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_group_sex;
      RadioGroup radioGroupSex = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSex == null) {
        break missingId;
      }

      // sex_1, sex_2 and sex_3 are checked in that order, so if two are missing the message names
      // the earlier one.
      id = R.id.sex_1;
      RadioButton sex1 = ViewBindings.findChildViewById(rootView, id);
      if (sex1 == null) {
        break missingId;
      }

      id = R.id.sex_2;
      RadioButton sex2 = ViewBindings.findChildViewById(rootView, id);
      if (sex2 == null) {
        break missingId;
      }

      id = R.id.sex_3;
      RadioButton sex3 = ViewBindings.findChildViewById(rootView, id);
      if (sex3 == null) {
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

      return new ActivityMyInfoSexBinding((ConstraintLayout) rootView, buttonSave, main,
          radioGroupSex, sex1, sex2, sex3, toolbar, toolbarTitle);
    }
    // A missing view is reported by its resource name, so the message points at the layout entry
    // to restore rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
