/*
 * Holds typed references to the views of the activity_capsule_addnew layout so callers can use
 * them without findViewById or casts. A binding is created either by inflate, which inflates the
 * layout and then calls bind, or by bind on an existing root view. bind looks up each child ID in
 * a fixed order and stops at the first one that is missing, throwing a NullPointerException that
 * names that resource. Only when every lookup succeeds does it call the private constructor, so
 * each public field of a returned instance is non-null. The root is reused as the main field
 * rather than looked up again.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

/**
 * Immutable after construction: every field is final and set once in the private constructor, so
 * instances come only from bind or inflate.
 */
public final class ActivityCapsuleAddnewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText capsuleAddnewContentInput;

  @NonNull
  public final Button capsuleAddnewDoneButton;

  @NonNull
  public final EditText capsuleAddnewFromEmailInput;

  @NonNull
  public final TextView capsuleAddnewFromName;

  @NonNull
  public final EditText capsuleAddnewFromNameInput;

  @NonNull
  public final EditText capsuleAddnewFromPhonenumberInput;

  @NonNull
  public final TextView capsuleAddnewOpen;

  /**
   * Declared as RadioButton, so the layout element with this ID must be a RadioButton or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RadioButton capsuleAddnewOpenRadio;

  @NonNull
  public final TextView capsuleAddnewOpentime;

  @NonNull
  public final EditText capsuleAddnewOpentimeInput;

  @NonNull
  public final ImageView capsuleAddnewPhoto;

  @NonNull
  public final TextView capsuleAddnewPhotoLabel;

  @NonNull
  public final TextView capsuleAddnewTips;

  @NonNull
  public final EditText capsuleAddnewToEmailInput;

  @NonNull
  public final TextView capsuleAddnewToName;

  @NonNull
  public final EditText capsuleAddnewToNameInput;

  @NonNull
  public final EditText capsuleAddnewToPhonenumberInput;

  /**
   * The LinearLayout fields are the section containers, for the content, sender, open option, open
   * time, photo and recipient groups.
   */
  @NonNull
  public final LinearLayout layoutCapsuleAddnewContent;

  @NonNull
  public final LinearLayout layoutCapsuleAddnewFromInfo;

  @NonNull
  public final LinearLayout layoutCapsuleAddnewOpen;

  @NonNull
  public final LinearLayout layoutCapsuleAddnewOpentime;

  @NonNull
  public final LinearLayout layoutCapsuleAddnewPhoto;

  @NonNull
  public final LinearLayout layoutCapsuleAddnewToInfo;

  /**
   * Not a child lookup: bind casts the root view itself to ConstraintLayout and stores it here.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The arguments are positional and several share a type, such as the eight EditTexts. Swapping
   * two of them in the call from bind would still compile but would wire the wrong view to a
   * field, so the order here and in bind must match.
   */
  private ActivityCapsuleAddnewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText capsuleAddnewContentInput, @NonNull Button capsuleAddnewDoneButton,
      @NonNull EditText capsuleAddnewFromEmailInput, @NonNull TextView capsuleAddnewFromName,
      @NonNull EditText capsuleAddnewFromNameInput,
      @NonNull EditText capsuleAddnewFromPhonenumberInput, @NonNull TextView capsuleAddnewOpen,
      @NonNull RadioButton capsuleAddnewOpenRadio, @NonNull TextView capsuleAddnewOpentime,
      @NonNull EditText capsuleAddnewOpentimeInput, @NonNull ImageView capsuleAddnewPhoto,
      @NonNull TextView capsuleAddnewPhotoLabel, @NonNull TextView capsuleAddnewTips,
      @NonNull EditText capsuleAddnewToEmailInput, @NonNull TextView capsuleAddnewToName,
      @NonNull EditText capsuleAddnewToNameInput,
      @NonNull EditText capsuleAddnewToPhonenumberInput,
      @NonNull LinearLayout layoutCapsuleAddnewContent,
      @NonNull LinearLayout layoutCapsuleAddnewFromInfo,
      @NonNull LinearLayout layoutCapsuleAddnewOpen,
      @NonNull LinearLayout layoutCapsuleAddnewOpentime,
      @NonNull LinearLayout layoutCapsuleAddnewPhoto,
      @NonNull LinearLayout layoutCapsuleAddnewToInfo, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleAddnewContentInput = capsuleAddnewContentInput;
    this.capsuleAddnewDoneButton = capsuleAddnewDoneButton;
    this.capsuleAddnewFromEmailInput = capsuleAddnewFromEmailInput;
    this.capsuleAddnewFromName = capsuleAddnewFromName;
    this.capsuleAddnewFromNameInput = capsuleAddnewFromNameInput;
    this.capsuleAddnewFromPhonenumberInput = capsuleAddnewFromPhonenumberInput;
    this.capsuleAddnewOpen = capsuleAddnewOpen;
    this.capsuleAddnewOpenRadio = capsuleAddnewOpenRadio;
    this.capsuleAddnewOpentime = capsuleAddnewOpentime;
    this.capsuleAddnewOpentimeInput = capsuleAddnewOpentimeInput;
    this.capsuleAddnewPhoto = capsuleAddnewPhoto;
    this.capsuleAddnewPhotoLabel = capsuleAddnewPhotoLabel;
    this.capsuleAddnewTips = capsuleAddnewTips;
    this.capsuleAddnewToEmailInput = capsuleAddnewToEmailInput;
    this.capsuleAddnewToName = capsuleAddnewToName;
    this.capsuleAddnewToNameInput = capsuleAddnewToNameInput;
    this.capsuleAddnewToPhonenumberInput = capsuleAddnewToPhonenumberInput;
    this.layoutCapsuleAddnewContent = layoutCapsuleAddnewContent;
    this.layoutCapsuleAddnewFromInfo = layoutCapsuleAddnewFromInfo;
    this.layoutCapsuleAddnewOpen = layoutCapsuleAddnewOpen;
    this.layoutCapsuleAddnewOpentime = layoutCapsuleAddnewOpentime;
    this.layoutCapsuleAddnewPhoto = layoutCapsuleAddnewPhoto;
    this.layoutCapsuleAddnewToInfo = layoutCapsuleAddnewToInfo;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapsuleAddnewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout params are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleAddnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the inflater returns the layout root
    // itself and attachment is done by hand below. The parent is still used to generate layout
    // params.
    View root = inflater.inflate(R.layout.activity_capsule_addnew, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The lookup happens after the root was added to the parent, so a missing ID throws with the
    // view already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleAddnewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, with id holding
    // the resource ID that was not found; a successful pass returns from inside the block.
    missingId: {
      id = R.id.capsule_addnew_content_input;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this ID. The id variable is assigned before each lookup so the error message can name the
      // exact view that failed.
      EditText capsuleAddnewContentInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewContentInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_done_button;
      Button capsuleAddnewDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewDoneButton == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_email_input;
      EditText capsuleAddnewFromEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromEmailInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_name;
      TextView capsuleAddnewFromName = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromName == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_name_input;
      EditText capsuleAddnewFromNameInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromNameInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_from_phonenumber_input;
      EditText capsuleAddnewFromPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewFromPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_open;
      TextView capsuleAddnewOpen = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpen == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_open_radio;
      RadioButton capsuleAddnewOpenRadio = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpenRadio == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_opentime;
      TextView capsuleAddnewOpentime = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpentime == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_opentime_input;
      EditText capsuleAddnewOpentimeInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewOpentimeInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_photo;
      ImageView capsuleAddnewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewPhoto == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_photo_label;
      TextView capsuleAddnewPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewPhotoLabel == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_tips;
      TextView capsuleAddnewTips = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewTips == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_email_input;
      EditText capsuleAddnewToEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToEmailInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_name;
      TextView capsuleAddnewToName = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToName == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_name_input;
      EditText capsuleAddnewToNameInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToNameInput == null) {
        break missingId;
      }

      id = R.id.capsule_addnew_to_phonenumber_input;
      EditText capsuleAddnewToPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewToPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_content;
      LinearLayout layoutCapsuleAddnewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewContent == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_from_info;
      LinearLayout layoutCapsuleAddnewFromInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewFromInfo == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_open;
      LinearLayout layoutCapsuleAddnewOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewOpen == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_opentime;
      LinearLayout layoutCapsuleAddnewOpentime = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewOpentime == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_photo;
      LinearLayout layoutCapsuleAddnewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewPhoto == null) {
        break missingId;
      }

      id = R.id.layout_capsule_addnew_to_info;
      LinearLayout layoutCapsuleAddnewToInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleAddnewToInfo == null) {
        break missingId;
      }

      // Taken by casting rather than lookup, so it can never trigger the missing-ID path; a root
      // that is not a ConstraintLayout throws a ClassCastException here instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // The toolbar and its title are checked after the section layouts, so if several IDs are
      // missing the message names the first one in this order.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so getRoot and main return the same object.
      return new ActivityCapsuleAddnewBinding((ConstraintLayout) rootView, capsuleAddnewContentInput,
          capsuleAddnewDoneButton, capsuleAddnewFromEmailInput, capsuleAddnewFromName,
          capsuleAddnewFromNameInput, capsuleAddnewFromPhonenumberInput, capsuleAddnewOpen,
          capsuleAddnewOpenRadio, capsuleAddnewOpentime, capsuleAddnewOpentimeInput,
          capsuleAddnewPhoto, capsuleAddnewPhotoLabel, capsuleAddnewTips, capsuleAddnewToEmailInput,
          capsuleAddnewToName, capsuleAddnewToNameInput, capsuleAddnewToPhonenumberInput,
          layoutCapsuleAddnewContent, layoutCapsuleAddnewFromInfo, layoutCapsuleAddnewOpen,
          layoutCapsuleAddnewOpentime, layoutCapsuleAddnewPhoto, layoutCapsuleAddnewToInfo, main,
          toolbar, toolbarTitle);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.valvinor.capsule:id/toolbar" when the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means a layout that lacks a required view is caught at bind time rather
    // than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
