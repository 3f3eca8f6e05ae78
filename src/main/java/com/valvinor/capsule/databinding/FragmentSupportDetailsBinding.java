/*
 * Holds the views of the support-details screen: header text views, a refreshable RecyclerView, a
 * PromptView and two buttons in a bottom bar. inflate creates the tree and delegates to bind,
 * which resolves eleven children by id and the root by a cast, then stores them in final public
 * fields. If a view is missing from the layout, bind stops at the first failing id in its sequence
 * and throws a NullPointerException carrying that id's resource name. A partly bound object is
 * therefore never returned.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.PromptView;

/**
 * Binds R.layout.fragment_support_details: the ticket status block, the refreshable
 * conversation list, the prompt, and the bottom bar with reply and completed.
 */
public final class FragmentSupportDetailsBinding implements ViewBinding {
  /**
   * Private root reference behind getRoot; main points at the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomAppBar;

  @NonNull
  public final MaterialButton completed;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Not a looked-up child: bind fills it by casting rootView, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PromptView prompt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton reply;

  @NonNull
  public final TextView status;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes thirteen views in the order bind passes them; changing the parameter order requires the
   * same change at the single call site in bind.
   */
  private FragmentSupportDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBar,
      @NonNull MaterialButton completed, @NonNull TextView createdTime,
      @NonNull LinearLayout infoLayout, @NonNull ConstraintLayout main, @NonNull PromptView prompt,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton reply, @NonNull TextView status,
      @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.completed = completed;
    this.createdTime = createdTime;
    this.infoLayout = infoLayout;
    this.main = main;
    this.prompt = prompt;
    this.recyclerView = recyclerView;
    this.reply = reply;
    this.status = status;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, not a wrapper around it.
    return rootView;
  }

  @NonNull
  public static FragmentSupportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container-derived layout params until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  /**
   * If parent is given but attachToParent is false, parent only supplies the root's layout params,
   * and the caller adds the view later.
   */
  @NonNull
  public static FragmentSupportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_support_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided its root is a ConstraintLayout holding all
   * eleven ids below it.
   */
  @NonNull
  public static FragmentSupportDetailsBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Order matters only for error reporting: with both status and reply missing, reply is
      // checked first and is the one reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      LinearLayout bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.completed;
      MaterialButton completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.prompt;
      PromptView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply;
      MaterialButton reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here even though main already holds the cast; both refer to one
      // object.
      return new FragmentSupportDetailsBinding((ConstraintLayout) rootView, appBarLayout,
          bottomAppBar, completed, createdTime, infoLayout, main, prompt, recyclerView, reply,
          status, swipeRefreshLayout, toolbar);
    }
    // Reached only through a break, with id set to the failing lookup's value, for example
    // R.id.completed when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, so a mismatched layout fails
    // right here and not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
