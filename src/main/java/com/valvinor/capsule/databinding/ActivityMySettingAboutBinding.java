/*
 * Binds the activity_my_setting_about layout: a ConstraintLayout root holding a toolbar, its title
 * and a WebView. inflate creates the tree and passes its root to bind, and bind casts that root,
 * then finds each of the three children by id in a fixed order. Only when all three are found does
 * it build the binding; otherwise it throws with the id of the first one absent.
 */
package com.valvinor.capsule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvinor.capsule.R;

public final class ActivityMySettingAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as main, since bind derives both from one cast of the
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView wap;

  private ActivityMySettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull WebView wap) {
    this.rootView = rootView;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wap = wap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. That way the call returns the layout root, which bind
    // needs, while parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySettingAboutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // This cast comes before any lookup, so a wrong root type fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      // A view with id wap that is not a WebView throws ClassCastException at this assignment
      // rather than taking the break below.
      id = R.id.wap;
      WebView wap = ViewBindings.findChildViewById(rootView, id);
      if (wap == null) {
        break missingId;
      }

      return new ActivityMySettingAboutBinding((ConstraintLayout) rootView, main, toolbar,
          toolbarTitle, wap);
    }
    // id keeps the value set before the failed lookup. A missing toolbar is reported even if wap
    // is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
