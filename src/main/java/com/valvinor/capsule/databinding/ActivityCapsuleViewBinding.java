/*
 * Binds the views of the capsule view layout to typed fields: from and to names, open and add
 * times, a content text inside a scroll view, a photo, a favorite row with icon and label, a
 * footer, a sorry text, an error-and-retry block, and a toolbar with title, subtitle and a more
 * button. Both inflate overloads inflate the layout and pass its root to bind, which also accepts
 * a root inflated elsewhere. bind finds each required child by id in a fixed order and wraps the
 * error-retry child in its own ErrorRetryBinding before it continues. The holder is built only
 * when every lookup succeeds; otherwise the first absent id is named in a NullPointerException.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityCapsuleViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills both this and main from the one root it is given, so they
   * always refer to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capsuleViewAddtime;

  @NonNull
  public final TextView capsuleViewContent;

  @NonNull
  public final ImageView capsuleViewFavoriteIcon;

  @NonNull
  public final TextView capsuleViewFavoriteLabel;

  @NonNull
  public final TextView capsuleViewFromName;

  @NonNull
  public final TextView capsuleViewOpentime;

  @NonNull
  public final ImageView capsuleViewPhoto;

  @NonNull
  public final TextView capsuleViewToName;

  /**
   * The scroll container is bound apart from capsuleViewContent, so the two can be handled
   * separately, for example one hidden while the other keeps its text.
   */
  @NonNull
  public final ScrollView layoutCapsuleViewContent;

  /**
   * Holds a nested binding rather than a View: bind finds the included view under
   * layout_capsule_view_error_retry and passes it to ErrorRetryBinding.bind, so its own child
   * views are reached through this object.
   */
  @NonNull
  public final ErrorRetryBinding layoutCapsuleViewErrorRetry;

  @NonNull
  public final LinearLayout layoutCapsuleViewFavorite;

  @NonNull
  public final LinearLayout layoutCapsuleViewName;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Required like every other field, so a layout without this view makes bind throw, whether or
   * not the screen ever shows it.
   */
  @NonNull
  public final TextView sorry;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarMore;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCapsuleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView capsuleViewAddtime, @NonNull TextView capsuleViewContent,
      @NonNull ImageView capsuleViewFavoriteIcon, @NonNull TextView capsuleViewFavoriteLabel,
      @NonNull TextView capsuleViewFromName, @NonNull TextView capsuleViewOpentime,
      @NonNull ImageView capsuleViewPhoto, @NonNull TextView capsuleViewToName,
      @NonNull ScrollView layoutCapsuleViewContent,
      @NonNull ErrorRetryBinding layoutCapsuleViewErrorRetry,
      @NonNull LinearLayout layoutCapsuleViewFavorite, @NonNull LinearLayout layoutCapsuleViewName,
      @NonNull LinearLayout layoutFooter, @NonNull ConstraintLayout main, @NonNull TextView sorry,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarMore,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.capsuleViewAddtime = capsuleViewAddtime;
    this.capsuleViewContent = capsuleViewContent;
    this.capsuleViewFavoriteIcon = capsuleViewFavoriteIcon;
    this.capsuleViewFavoriteLabel = capsuleViewFavoriteLabel;
    this.capsuleViewFromName = capsuleViewFromName;
    this.capsuleViewOpentime = capsuleViewOpentime;
    this.capsuleViewPhoto = capsuleViewPhoto;
    this.capsuleViewToName = capsuleViewToName;
    this.layoutCapsuleViewContent = layoutCapsuleViewContent;
    this.layoutCapsuleViewErrorRetry = layoutCapsuleViewErrorRetry;
    this.layoutCapsuleViewFavorite = layoutCapsuleViewFavorite;
    this.layoutCapsuleViewName = layoutCapsuleViewName;
    this.layoutFooter = layoutFooter;
    this.main = main;
    this.sorry = sorry;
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
  public static ActivityCapsuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is attached nowhere, so
    // the caller must place getRoot on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapsuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout parameters, and the manual
    // addView below means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_capsule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapsuleViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of the checks decides the reported id: if both the photo and the toolbar are
    // absent, capsule_view_photo is named, since it is checked first and the block is left at
    // once.
    missingId: {
      id = R.id.capsule_view_addtime;
      TextView capsuleViewAddtime = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewAddtime == null) {
        break missingId;
      }

      id = R.id.capsule_view_content;
      TextView capsuleViewContent = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewContent == null) {
        break missingId;
      }

      id = R.id.capsule_view_favorite_icon;
      ImageView capsuleViewFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.capsule_view_favorite_label;
      TextView capsuleViewFavoriteLabel = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewFavoriteLabel == null) {
        break missingId;
      }

      id = R.id.capsule_view_from_name;
      TextView capsuleViewFromName = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewFromName == null) {
        break missingId;
      }

      id = R.id.capsule_view_opentime;
      TextView capsuleViewOpentime = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewOpentime == null) {
        break missingId;
      }

      id = R.id.capsule_view_photo;
      ImageView capsuleViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewPhoto == null) {
        break missingId;
      }

      id = R.id.capsule_view_to_name;
      TextView capsuleViewToName = ViewBindings.findChildViewById(rootView, id);
      if (capsuleViewToName == null) {
        break missingId;
      }

      id = R.id.layout_capsule_view_content;
      ScrollView layoutCapsuleViewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleViewContent == null) {
        break missingId;
      }

      id = R.id.layout_capsule_view_error_retry;
      // Found as a plain View because its children are bound by ErrorRetryBinding, not here; the
      // null check still covers the case where the included block is absent.
      View layoutCapsuleViewErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleViewErrorRetry == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind leaves this
      // method before the favorite row, footer and toolbar views are checked.
      ErrorRetryBinding binding_layoutCapsuleViewErrorRetry = ErrorRetryBinding.bind(layoutCapsuleViewErrorRetry);

      id = R.id.layout_capsule_view_favorite;
      LinearLayout layoutCapsuleViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleViewFavorite == null) {
        break missingId;
      }

      id = R.id.layout_capsule_view_name;
      LinearLayout layoutCapsuleViewName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapsuleViewName == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      // The root is itself the main view, so no lookup is done; a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.sorry;
      TextView sorry = ViewBindings.findChildViewById(rootView, id);
      if (sorry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      // Reached only when every lookup has succeeded; the root appears twice, as rootView and as
      // main, and the error-retry slot gets the nested binding, not the raw view.
      return new ActivityCapsuleViewBinding((ConstraintLayout) rootView, capsuleViewAddtime,
          capsuleViewContent, capsuleViewFavoriteIcon, capsuleViewFavoriteLabel, capsuleViewFromName,
          capsuleViewOpentime, capsuleViewPhoto, capsuleViewToName, layoutCapsuleViewContent,
          binding_layoutCapsuleViewErrorRetry, layoutCapsuleViewFavorite, layoutCapsuleViewName,
          layoutFooter, main, sorry, toolbar, toolbarMore, toolbarSubtitle, toolbarTitle);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName
    // resolves it to the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
