/*
 * Binds the fragment_capsule_index layout, whose ConstraintLayout root carries a toolbar, a
 * banner, a swipe-refresh container, a key EditText, search and add-new buttons, and several text
 * and image views. inflate builds the view tree and passes it to bind. bind looks up eleven
 * children by id, takes the root itself as the main field, and then hands all twelve views to the
 * private constructor. Every field is final and non-null once an instance exists; a view lacking
 * any looked-up id makes bind throw a NullPointerException naming that id.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class FragmentCapsuleIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button capsuleAddnewButton;

  @NonNull
  public final EditText capsuleKeyInput;

  @NonNull
  public final Button capsuleSearchButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutCapsuleBanner;

  /**
   * Holds the same object as rootView: bind assigns the root view here instead of searching for a
   * child, so main and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView or;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarAddnewButton;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentCapsuleIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button capsuleAddnewButton, @NonNull EditText capsuleKeyInput,
      @NonNull Button capsuleSearchButton, @NonNull ImageView imageView,
      @NonNull RelativeLayout layoutCapsuleBanner, @NonNull ConstraintLayout main,
      @NonNull TextView or, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView titleTextView, @NonNull RelativeLayout toolbar,
      @NonNull ImageButton toolbarAddnewButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleAddnewButton = capsuleAddnewButton;
    this.capsuleKeyInput = capsuleKeyInput;
    this.capsuleSearchButton = capsuleSearchButton;
    this.imageView = imageView;
    this.layoutCapsuleBanner = layoutCapsuleBanner;
    this.main = main;
    this.or = or;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarAddnewButton = toolbarAddnewButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapsuleIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapsuleIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so the inflated root, not the parent, comes
    // back. addView attaches it afterwards and throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_capsule_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapsuleIndexBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in declaration order, and the first null breaks out with id on that
    // child. For example, a layout lacking capsule_search_button reports that id after the add-new
    // button and key input were found.
    missingId: {
      id = R.id.capsule_addnew_button;
      Button capsuleAddnewButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleAddnewButton == null) {
        break missingId;
      }

      id = R.id.capsule_key_input;
      EditText capsuleKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (capsuleKeyInput == null) {
        break missingId;
      }

      id = R.id.capsule_search_button;
      Button capsuleSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleSearchButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_capsule_banner;
      RelativeLayout layoutCapsuleBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleBanner == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so there is no null check here and id
      // is not changed. A non-ConstraintLayout root fails this cast with ClassCastException before
      // the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_addnew_button;
      ImageButton toolbarAddnewButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAddnewButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as main.
      return new FragmentCapsuleIndexBinding((ConstraintLayout) rootView, capsuleAddnewButton,
          capsuleKeyInput, capsuleSearchButton, imageView, layoutCapsuleBanner, main, or,
          swipeRefreshLayout, titleTextView, toolbar, toolbarAddnewButton, toolbarTitle);
    }
    // Only reached through a break, when id names the first absent child among the eleven.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
