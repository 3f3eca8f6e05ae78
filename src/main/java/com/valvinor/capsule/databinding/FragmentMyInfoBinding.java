/*
 * Binds fragment_my_info: an app bar and toolbar, a scroll view, an avatar ImageView and its edit
 * row, and five MenuView rows. The inflate overloads create the tree and pass its root to bind.
 * bind checks ten children in field order, treats the root itself as main, and builds the object
 * only when all of them exist; otherwise it throws with the first missing id's resource name. The
 * object keeps only these final references.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.widget.MenuView;

/**
 * Binds R.layout.fragment_my_info. The avatar row is a plain LinearLayout; the other rows are
 * MenuViews whose subtitle shows the current value.
 */
public final class FragmentMyInfoBinding implements ViewBinding {
  /**
   * Same object as main; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  /**
   * birthday, nickname, phoneNumber, sex and userName share the MenuView type, so only the ids
   * used in bind keep them apart.
   */
  @NonNull
  public final MenuView birthday;

  @NonNull
  public final LinearLayout editAvatar;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MenuView nickname;

  @NonNull
  public final MenuView phoneNumber;

  @NonNull
  public final MenuView sex;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MenuView userName;

  /**
   * Argument order must match bind's final call. The five MenuView parameters are interchangeable
   * to the compiler, so a swapped pair would still compile.
   */
  private FragmentMyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView avatar, @NonNull MenuView birthday,
      @NonNull LinearLayout editAvatar, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull MenuView nickname,
      @NonNull MenuView phoneNumber, @NonNull MenuView sex, @NonNull MaterialToolbar toolbar,
      @NonNull MenuView userName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.birthday = birthday;
    this.editAvatar = editAvatar;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.nickname = nickname;
    this.phoneNumber = phoneNumber;
    this.sex = sex;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so no parent layout params are applied at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches only the root's descendants and returns null if rootView is not
      // a ViewGroup, which would be reported as a missing app bar.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks an avatar view, the app bar lookup passes, id becomes
      // R.id.avatar, the lookup returns null, and the exception names that id.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.birthday;
      MenuView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.edit_avatar;
      LinearLayout editAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editAvatar == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nickname;
      MenuView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.phone_number;
      MenuView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sex;
      MenuView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_name;
      MenuView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; a root that is not a ConstraintLayout
      // would already have thrown ClassCastException at the main cast.
      return new FragmentMyInfoBinding((ConstraintLayout) rootView, appBarLayout, avatar, birthday,
          editAvatar, main, nestedScrollView, nickname, phoneNumber, sex, toolbar, userName);
    }
    // The package:type/entry name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
