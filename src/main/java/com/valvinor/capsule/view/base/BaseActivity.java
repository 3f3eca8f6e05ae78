/*
 * Gives every subclass activity shared helpers for a loading overlay, two kinds of dialog
 * fragment, toasts and snackbars. The loading view is created once and attached to the window's
 * content view. After that it is only toggled between visible and gone until onDestroy detaches
 * it. Each dialog kind is held in its own field, so showing one first dismisses the previous
 * instance of that kind, and onPause dismisses both unless the activity is finishing. Standard
 * dialogs are configured through the inner DialogBuilder, whose show() stores the new fragment
 * back into this activity's field so the dismiss methods can reach it.
 */
package com.valvinor.capsule.view.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.view.dialog.RequestingDialogFragment;
import com.valvinor.capsule.view.dialog.StandardDialogFragment;
import com.valvinor.capsule.view.widget.LoadingView;

/**
 * All Activities in this application should extend this BaseActivity (it has
 * the common method like show loading and show toast).
 */
public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Created lazily by showLoading and reused across calls; onDestroy detaches it and sets it back
   * to null.
   */
  private LoadingView mLoadingView;
  private RequestingDialogFragment mRequestingDialog;
  private StandardDialogFragment mStandardDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  protected void showLoading() {
    // Returns without effect when the content view is absent, so an early call is ignored instead
    // of failing on addView below.
    if (getWindow().getDecorView().findViewById(android.R.id.content) == null) {
      return;
    }
    if (mLoadingView == null) {
      mLoadingView = new LoadingView(this);
    }
    ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    // Adding only when unparented lets repeated calls reuse the same overlay, since a view can
    // have only one parent and a second addView would throw.
    if (mLoadingView.getParent() == null) {
      decorView.addView(mLoadingView);
    }
    mLoadingView.setVisibility(View.VISIBLE);
  }

  protected void hideLoading() {
    if (mLoadingView != null && mLoadingView.getParent() != null) {
      // Only hidden, not removed, so the next showLoading just switches visibility back on.
      mLoadingView.setVisibility(View.GONE);
    }
  }

  protected void showRequestingDialog(String message) {
    dismissRequestingDialog();

    mRequestingDialog = RequestingDialogFragment.newInstance(message);
    mRequestingDialog.show(getSupportFragmentManager(), "RequestingDialog");
  }

  protected void dismissRequestingDialog() {
    if (mRequestingDialog != null && mRequestingDialog.isAdded()) {
      mRequestingDialog.dismiss();
      mRequestingDialog = null;
    }
  }

  /**
   * Dismisses any standard dialog already showing right away, but the new one appears only when
   * show() is called on the returned builder, e.g.
   * showStandardDialog(msg).setTitle(t).setPositiveButton(ok, l).show().
   */
  protected BaseActivity.DialogBuilder showStandardDialog(String message) {
    dismissStandardDialog();
    return new BaseActivity.DialogBuilder(this, message);//return a config dialog builder
  }

  protected void dismissStandardDialog() {
    if (mStandardDialog != null && mStandardDialog.isAdded()) {
      mStandardDialog.dismiss();
      mStandardDialog = null;
    }
  }

  /**
   * Inner (non-static) class, so show() writes the enclosing activity's mStandardDialog; texts and
   * listeners never set are passed on as null.
   */
  public class DialogBuilder {
    private final BaseActivity mHost;
    private final String mMessage;
    private String mTitle;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private StandardDialogFragment.OnPositiveClickListener mPositiveListener;
    private StandardDialogFragment.OnNegativeClickListener mNegativeListener;
    private StandardDialogFragment.OnNeutralClickListener mNeutralListener;

    public DialogBuilder(BaseActivity host, String message) {
      mHost = host;
      mMessage = message;
    }

    public BaseActivity.DialogBuilder setTitle(String title) {
      mTitle = title;
      return this;
    }

    public BaseActivity.DialogBuilder setPositiveButton(String text, StandardDialogFragment.OnPositiveClickListener listener) {
      mPositiveText = text;
      mPositiveListener = listener;
      return this;
    }

    public BaseActivity.DialogBuilder setNegativeButton(String text, StandardDialogFragment.OnNegativeClickListener listener) {
      mNegativeText = text;
      mNegativeListener = listener;
      return this;
    }

    public BaseActivity.DialogBuilder setNeutralButton(String text, StandardDialogFragment.OnNeutralClickListener listener) {
      mNeutralText = text;
      mNeutralListener = listener;
      return this;
    }

    public void show() {
      mStandardDialog = StandardDialogFragment.newInstance(mMessage)
              .setTitle(mTitle)
              .setPositiveText(mPositiveText)
              .setNegativeText(mNegativeText)
              .setNeutralText(mNeutralText)
              .setOnPositiveClickListener(mPositiveListener)
              .setOnNegativeClickListener(mNegativeListener)
              .setOnNeutralClickListener(mNeutralListener);
      // The fixed tag means every standard dialog from this activity is registered under the same
      // fragment-manager tag.
      mStandardDialog.show(mHost.getSupportFragmentManager(), "StandardDialog");
    }
  }

  protected void showToast(String message) {
    // Activity.runOnUiThread runs the lambda at once when already on the UI thread and posts it
    // otherwise, so these helpers may be called from background threads.
    runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
  }

  protected void showSnackbar(String message) {
    runOnUiThread(() -> {
      final View decorView = getWindow().getDecorView();
      View portalView = decorView.findViewById(android.R.id.content);
      if (portalView != null) {
        // Anchored on the content view; when that view is missing the message is dropped without
        // notice.
        final Snackbar sb = Snackbar.make(portalView, message, Snackbar.LENGTH_LONG);
        sb.show();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Removes the overlay from whatever parent holds it before the activity goes away, and
    // clearing the field drops the last reference this class keeps.
    if(mLoadingView != null && mLoadingView.getParent() != null) {
      ((ViewGroup)mLoadingView.getParent()).removeView(mLoadingView);
    }
    mLoadingView = null;
    super.onDestroy();
  }

  //dismiss open dialogs unless the activity is finishing
  @Override
  protected void onPause(){
    super.onPause();
    if(!(isFinishing())){
      dismissRequestingDialog();
      dismissStandardDialog();
    }
  }

}
