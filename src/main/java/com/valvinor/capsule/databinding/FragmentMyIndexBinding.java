/*
 * Maps the sixteen named views of the fragment_my_index layout to typed fields: an avatar frame
 * with avatar, nickname and user id, a list frame of entry rows, a login row, a navbar and a
 * swipe-refresh container. Both inflate overloads inflate the layout and pass the root to bind,
 * and bind is also usable on its own with an existing root. bind checks every required id in order
 * and throws at the first missing one, so a returned binding has no null fields, and main is the
 * same object as the root returned by getRoot.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class FragmentMyIndexBinding implements ViewBinding {
  /**
   * The object returned by getRoot; bind passes the same root here and to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarFrame;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout listCapsule;

  @NonNull
  public final LinearLayout listFavorite;

  @NonNull
  public final ConstraintLayout listFrame;

  @NonNull
  public final LinearLayout listFuturemail;

  @NonNull
  public final LinearLayout listSet;

  @NonNull
  public final LinearLayout listSupport;

  @NonNull
  public final LinearLayout login;

  /**
   * Filled from the root view itself rather than by lookup, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout my;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final TextView myNickname;

  @NonNull
  public final TextView myUserid;

  @NonNull
  public final LinearLayout navbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMyIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarFrame, @NonNull TextView headerTitle,
      @NonNull LinearLayout listCapsule, @NonNull LinearLayout listFavorite,
      @NonNull ConstraintLayout listFrame, @NonNull LinearLayout listFuturemail,
      @NonNull LinearLayout listSet, @NonNull LinearLayout listSupport, @NonNull LinearLayout login,
      @NonNull ConstraintLayout main, @NonNull LinearLayout my, @NonNull ImageView myAvatar,
      @NonNull TextView myNickname, @NonNull TextView myUserid, @NonNull LinearLayout navbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.headerTitle = headerTitle;
    this.listCapsule = listCapsule;
    this.listFavorite = listFavorite;
    this.listFrame = listFrame;
    this.listFuturemail = listFuturemail;
    this.listSet = listSet;
    this.listSupport = listSupport;
    this.login = login;
    this.main = main;
    this.my = my;
    this.myAvatar = myAvatar;
    this.myNickname = myNickname;
    this.myUserid = myUserid;
    this.navbar = navbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that attaching happens only through the addView below; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyIndexBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup lands after this block with id naming the missing view; the
    // lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.avatar_frame;
      ConstraintLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // header_title and swipe_refresh_layout are also used by the futuremail binding, but each
      // lookup searches only below this root, so the same id in another layout does not clash.
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.list_capsule;
      LinearLayout listCapsule = ViewBindings.findChildViewById(rootView, id);
      if (listCapsule == null) {
        break missingId;
      }

      id = R.id.list_favorite;
      LinearLayout listFavorite = ViewBindings.findChildViewById(rootView, id);
      if (listFavorite == null) {
        break missingId;
      }

      id = R.id.list_frame;
      ConstraintLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = R.id.list_futuremail;
      LinearLayout listFuturemail = ViewBindings.findChildViewById(rootView, id);
      if (listFuturemail == null) {
        break missingId;
      }

      id = R.id.list_set;
      LinearLayout listSet = ViewBindings.findChildViewById(rootView, id);
      if (listSet == null) {
        break missingId;
      }

      id = R.id.list_support;
      LinearLayout listSupport = ViewBindings.findChildViewById(rootView, id);
      if (listSupport == null) {
        break missingId;
      }

      id = R.id.login;
      LinearLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so main comes from a direct cast; a root
      // of another type fails here with ClassCastException, partway through the lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my;
      LinearLayout my = ViewBindings.findChildViewById(rootView, id);
      if (my == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.my_nickname;
      TextView myNickname = ViewBindings.findChildViewById(rootView, id);
      if (myNickname == null) {
        break missingId;
      }

      id = R.id.my_userid;
      TextView myUserid = ViewBindings.findChildViewById(rootView, id);
      if (myUserid == null) {
        break missingId;
      }

      id = R.id.navbar;
      LinearLayout navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and main are the same object.
      return new FragmentMyIndexBinding((ConstraintLayout) rootView, avatarFrame, headerTitle,
          listCapsule, listFavorite, listFrame, listFuturemail, listSet, listSupport, login, main,
          my, myAvatar, myNickname, myUserid, navbar, swipeRefreshLayout);
    }
    // getResourceName converts the failing id into a readable name for the exception message; for
    // example, a missing navbar reports the navbar id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
