/*
 * Holds typed references to the activity_support_index layout: a search text field and button, a
 * RecyclerView, a SwipeRefreshLayout, add and service buttons, several LinearLayout sections, a
 * label, and a toolbar with a title. inflate creates the view tree and always routes it through
 * bind. bind checks twelve child ids in a fixed order and casts the root for main, and it
 * constructs the instance only when every step succeeds. The fields are final and set once, so
 * each binding describes exactly one inflated tree, and inflating the layout again needs a new
 * binding.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivitySupportIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutMySupport;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button supportAddnewButton;

  @NonNull
  public final Button supportSearchButton;

  @NonNull
  public final EditText supportSearchValue;

  @NonNull
  public final Button supportServiceButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The parameters follow the alphabetical order of the field names, with main placed where it
   * sorts. Among them are three Buttons and two TextViews, so swapping same-typed positional
   * arguments in bind would compile and still wire the wrong views.
   */
  private ActivitySupportIndexBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout layoutFooter, @NonNull LinearLayout layoutMySupport,
      @NonNull LinearLayout layoutSearch, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Button supportAddnewButton,
      @NonNull Button supportSearchButton, @NonNull EditText supportSearchValue,
      @NonNull Button supportServiceButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.label = label;
    this.layoutFooter = layoutFooter;
    this.layoutMySupport = layoutMySupport;
    this.layoutSearch = layoutSearch;
    this.main = main;
    this.recyclerView = recyclerView;
    this.supportAddnewButton = supportAddnewButton;
    this.supportSearchButton = supportSearchButton;
    this.supportSearchValue = supportSearchValue;
    this.supportServiceButton = supportServiceButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent only when attachToParent is true. parent
   * must be non-null in that case.
   */
  @NonNull
  public static ActivitySupportIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup below follows the same pattern: assign id, fetch the view, then break out of
    // the block on null. This lets the single error path after the block report whichever view was
    // missing.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_my_support;
      LinearLayout layoutMySupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutMySupport == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // main is the root cast to ConstraintLayout. A root of another type fails here only after
      // the four earlier lookups succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Unlike the snake case ids around it, this id is camel case, and the layout must use
      // exactly that spelling for the lookup to succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.support_addnew_button;
      Button supportAddnewButton = ViewBindings.findChildViewById(rootView, id);
      if (supportAddnewButton == null) {
        break missingId;
      }

      id = R.id.support_search_button;
      Button supportSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchButton == null) {
        break missingId;
      }

      // supportSearchValue is the EditText and supportSearchButton is the Button. Both are
      // required, so removing either from the layout makes bind throw, whatever its visibility.
      id = R.id.support_search_value;
      EditText supportSearchValue = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchValue == null) {
        break missingId;
      }

      id = R.id.support_service_button;
      Button supportServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (supportServiceButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      // rootView is cast again for the root field, so getRoot and main return the same object.
      return new ActivitySupportIndexBinding((ConstraintLayout) rootView, label, layoutFooter,
          layoutMySupport, layoutSearch, main, recyclerView, supportAddnewButton,
          supportSearchButton, supportSearchValue, supportServiceButton, swipeRefreshLayout,
          toolbar, toolbarTitle);
    }
    // Worked case: with every view present except swipe_refresh_layout, nine lookups pass and the
    // tenth breaks with id equal to R.id.swipe_refresh_layout. The message then ends in
    // id/swipe_refresh_layout, and the toolbar ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
