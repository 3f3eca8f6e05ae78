/*
 * Binds the views of a layout holding one EditText, a button, a toolbar and a scroll view, giving
 * callers typed fields in place of id lookups. The inflate overloads inflate the layout and pass
 * its root to bind; bind can also be called on a root created elsewhere. bind fills each field by
 * id in a fixed order and throws NullPointerException, naming the resource, at the first view it
 * cannot find. A returned instance holds only these final references.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valvinor.capsule.R;

/**
 * Binds R.layout.fragment_my_info_nick_name; done is the save button inside the toolbar.
 */
public final class FragmentMyInfoNickNameBinding implements ViewBinding {
  /**
   * Shares its object with main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton done;

  /**
   * Not looked up: bind casts the root to fill it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText nickName;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reachable only from bind, which has already checked each looked-up view for null, so no checks
   * are repeated here.
   */
  private FragmentMyInfoNickNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton done,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull EditText nickName, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.done = done;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.nickName = nickName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind() always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_info_nick_name, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoNickNameBinding bind(@NonNull View rootView) {
    // The block is left at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Only the first missing view is reported: if appBarLayout and nickName are both absent, the
      // message names appBarLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The root carries this id itself, so it needs no lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nick_name;
      // The result is cast to EditText on assignment, so a view of another type at R.id.nick_name
      // throws ClassCastException rather than reaching the null check.
      EditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order.
      return new FragmentMyInfoNickNameBinding((ConstraintLayout) rootView, appBarLayout, done,
          main, nestedScrollView, nickName, toolbar);
    }
    // Only reached after a break; id still holds the missing view's resource id, which
    // getResourceName expands into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
