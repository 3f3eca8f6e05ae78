/*
 * Mirrors the activity base helpers for fragments: a loading overlay laid on the fragment's root
 * view, requesting and standard dialogs shown through the child fragment manager, and toasts,
 * snackbars and navigation pops. UI work goes through this class's runOnUiThread, which posts to
 * the root view's queue. That method drops the action when the fragment is not added or has no
 * view. The loading view is tied to one view lifecycle: onDestroyView detaches and clears it, so
 * the next showLoading builds a fresh one for the new view. onPause dismisses both dialogs while
 * state is not yet saved.
 */
package com.valvinor.capsule.view.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.view.dialog.RequestingDialogFragment;
import com.valvinor.capsule.view.dialog.StandardDialogFragment;
import com.valvinor.capsule.view.widget.LoadingView;

public abstract class BaseFragment extends Fragment {
  private LoadingView mLoadingView;
  private RequestingDialogFragment mRequestingDialog;
  private StandardDialogFragment mStandardDialog;

  protected void showLoading() {
    if (getView() == null) {
      return;
    }

    if (mLoadingView == null) {
      mLoadingView = new LoadingView(requireContext());
    }

    // Assumes the fragment's root view is a ViewGroup; any other root type makes this cast throw.
    ViewGroup root = (ViewGroup) getView();
    // Skips re-adding an overlay that an earlier call already attached.
    if (mLoadingView.getParent() == null) {
      root.addView(mLoadingView);
    }
    mLoadingView.setVisibility(View.VISIBLE);
  }

  protected void hideLoading() {
    if (mLoadingView != null && mLoadingView.getParent() != null) {
      mLoadingView.setVisibility(View.GONE);
    }
  }

  protected void showRequestingDialog(String message) {
    dismissRequestingDialog();

    mRequestingDialog = RequestingDialogFragment.newInstance(message);
    mRequestingDialog.show(getChildFragmentManager(), "RequestingDialog");
  }

  protected void dismissRequestingDialog() {
    // Unlike dismissStandardDialog, there is no isAdded check here, so any dialog still held is
    // dismissed.
    if (mRequestingDialog != null) {
      mRequestingDialog.dismiss();
      mRequestingDialog = null;
    }
  }

  protected DialogBuilder showStandardDialog(String message) {
    dismissStandardDialog();
    return new DialogBuilder(this, message);
  }

  protected void dismissStandardDialog() {
    if (mStandardDialog != null && mStandardDialog.isAdded()) {
      mStandardDialog.dismiss();
      mStandardDialog = null;
    }
  }

  /**
   * Inner class whose show() writes the enclosing fragment's mStandardDialog, so
   * dismissStandardDialog and onPause can later reach the dialog it created.
   */
  public class DialogBuilder {
    private final Fragment mHost;
    private final String mMessage;
    private String mTitle;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private StandardDialogFragment.OnPositiveClickListener mPositiveListener;
    private StandardDialogFragment.OnNegativeClickListener mNegativeListener;
    private StandardDialogFragment.OnNeutralClickListener mNeutralListener;

    public DialogBuilder(Fragment host, String message) {
      this.mHost = host;
      this.mMessage = message;
    }

    public DialogBuilder setTitle(String title) {
      this.mTitle = title;
      return this;
    }

    public DialogBuilder setPositiveButton(String text, StandardDialogFragment.OnPositiveClickListener listener) {
      this.mPositiveText = text;
      this.mPositiveListener = listener;
      return this;
    }

    public DialogBuilder setNegativeButton(String text, StandardDialogFragment.OnNegativeClickListener listener) {
      this.mNegativeText = text;
      this.mNegativeListener = listener;
      return this;
    }

    public DialogBuilder setNeutralButton(String text, StandardDialogFragment.OnNeutralClickListener listener) {
      this.mNeutralText = text;
      this.mNeutralListener = listener;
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

      // The child fragment manager makes the dialog a child of the host fragment rather than of
      // its activity.
      mStandardDialog.show(mHost.getChildFragmentManager(), "StandardDialog");
    }
  }

  protected void runOnUiThread(Runnable action) {
    // Always posts, even on the UI thread, so the action runs on a later pass of the main loop;
    // when the fragment is detached or its view is gone the action is silently dropped.
    if (isAdded() && getView() != null) {
      getView().post(action);
    }
  }

  /**
   * Helper method for one-line Toasts.
   */
  protected void showToast(String message) {
    runOnUiThread(() -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show());
  }

  protected void showSnackbar(String message) {
    runOnUiThread(() -> {
      View decorView = getView();
      if (decorView != null) {
        final Snackbar sb = Snackbar.make(decorView, message, Snackbar.LENGTH_LONG);
        sb.show();
      }
    });
  }

  //Posts the pop to the view's message queue
  protected void navPopBackStack() {
    // requireView is evaluated when the posted action runs, after the isAdded and view checks made
    // at posting time.
    runOnUiThread(() ->
        Navigation.findNavController(requireView()).popBackStack()
    );
  }


  @Override
  public void onDestroyView() {
    // Needed because showLoading attached the overlay to this view, which is about to be
    // discarded.
    if (mLoadingView != null && mLoadingView.getParent() != null) {
      ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
    }
    mLoadingView = null;
    super.onDestroyView();
  }

  //dismiss open dialogs unless the state is already saved
  @Override
  public void onPause() {
    super.onPause();
    // DialogFragment.dismiss commits a fragment transaction, which is not allowed once state has
    // been saved.
    if (!isStateSaved()) {
      dismissRequestingDialog();
      dismissStandardDialog();
    }
  }
}
