/*
 * Binds the activity_support_view layout, which combines a RecyclerView and a SwipeRefreshLayout
 * with a content input, a save button, status and title texts, and a toolbar carrying a title, a
 * subtitle and an ImageButton. Two children are not stored as views. bind finds each of them by id
 * and passes it to ErrorRetryBinding.bind or ErrorTipsBinding.bind, keeping the returned binding
 * object instead. Every other child is fetched directly, and the first missing one aborts
 * construction with its resource name in the exception. inflate always funnels into bind, so the
 * field values come from bind whichever entry point is used.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class ActivitySupportViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the result of ErrorRetryBinding.bind applied to the child with id
   * layout_support_view_error_retry, not the child view itself.
   */
  @NonNull
  public final ErrorRetryBinding layoutSupportViewErrorRetry;

  /**
   * Holds the result of ErrorTipsBinding.bind applied to the child with id
   * layout_support_view_error_tips.
   */
  @NonNull
  public final ErrorTipsBinding layoutSupportViewErrorTips;

  @NonNull
  public final LinearLayout layoutSupportViewFooter;

  @NonNull
  public final LinearLayout layoutSupportViewTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText supportViewContentInput;

  @NonNull
  public final Button supportViewSaveButton;

  @NonNull
  public final TextView supportViewStatus;

  @NonNull
  public final TextView supportViewTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarMore;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The sixteen parameters follow the alphabetical order of the field names. The call in bind
   * passes the two nested bindings in their place rather than the raw views found by id.
   */
  private ActivitySupportViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorRetryBinding layoutSupportViewErrorRetry,
      @NonNull ErrorTipsBinding layoutSupportViewErrorTips,
      @NonNull LinearLayout layoutSupportViewFooter,
      @NonNull LinearLayout layoutSupportViewTitle, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull EditText supportViewContentInput,
      @NonNull Button supportViewSaveButton, @NonNull TextView supportViewStatus,
      @NonNull TextView supportViewTitle, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarMore,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.layoutSupportViewErrorRetry = layoutSupportViewErrorRetry;
    this.layoutSupportViewErrorTips = layoutSupportViewErrorTips;
    this.layoutSupportViewFooter = layoutSupportViewFooter;
    this.layoutSupportViewTitle = layoutSupportViewTitle;
    this.main = main;
    this.recyclerView = recyclerView;
    this.supportViewContentInput = supportViewContentInput;
    this.supportViewSaveButton = supportViewSaveButton;
    this.supportViewStatus = supportViewStatus;
    this.supportViewTitle = supportViewTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarMore = toolbarMore;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent only when attachToParent is true. parent
   * must be non-null in that case.
   */
  @NonNull
  public static ActivitySupportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups assign id before each fetch and break out of this block on null, so the code after
    // it knows which view is missing.
    missingId: {
      id = R.id.layout_support_view_error_retry;
      // Fetched as a plain View. The null check comes first, so the nested bind below is never
      // handed null.
      View layoutSupportViewErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportViewErrorRetry == null) {
        break missingId;
      }
      // Runs before any later child is looked up. Anything thrown by this nested bind surfaces
      // ahead of a missing-id error for views further down the list.
      ErrorRetryBinding binding_layoutSupportViewErrorRetry = ErrorRetryBinding.bind(layoutSupportViewErrorRetry);

      id = R.id.layout_support_view_error_tips;
      View layoutSupportViewErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportViewErrorTips == null) {
        break missingId;
      }
      ErrorTipsBinding binding_layoutSupportViewErrorTips = ErrorTipsBinding.bind(layoutSupportViewErrorTips);

      id = R.id.layout_support_view_footer;
      LinearLayout layoutSupportViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportViewFooter == null) {
        break missingId;
      }

      id = R.id.layout_support_view_title;
      LinearLayout layoutSupportViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportViewTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast fails only after the first four lookups have
      // succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.support_view_content_input;
      EditText supportViewContentInput = ViewBindings.findChildViewById(rootView, id);
      if (supportViewContentInput == null) {
        break missingId;
      }

      id = R.id.support_view_save_button;
      Button supportViewSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (supportViewSaveButton == null) {
        break missingId;
      }

      id = R.id.support_view_status;
      TextView supportViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (supportViewStatus == null) {
        break missingId;
      }

      id = R.id.support_view_title;
      TextView supportViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportViewTitle == null) {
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

      // The declared type must match the layout. findChildViewById returns whatever view has this
      // id, so an element of another class throws ClassCastException at this assignment instead of
      // taking the missing-id path.
      id = R.id.toolbar_more;
      ImageButton toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so getRoot and main return the same ConstraintLayout.
      return new ActivitySupportViewBinding((ConstraintLayout) rootView,
          binding_layoutSupportViewErrorRetry, binding_layoutSupportViewErrorTips,
          layoutSupportViewFooter, layoutSupportViewTitle, main, recyclerView,
          supportViewContentInput, supportViewSaveButton, supportViewStatus, supportViewTitle,
          swipeRefreshLayout, toolbar, toolbarMore, toolbarSubtitle, toolbarTitle);
    }
    // Worked case: if only toolbar_subtitle is absent, twelve checks pass and the thirteenth
    // breaks with id set to R.id.toolbar_subtitle. The message then ends in id/toolbar_subtitle,
    // and toolbar_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
