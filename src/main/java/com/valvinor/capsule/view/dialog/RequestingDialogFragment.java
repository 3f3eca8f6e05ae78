/*
 * Shows a non-cancelable dialog with a message and a looping loading animation on an icon.
 * newInstance stores the message in the fragment arguments so it survives re-creation, and
 * onCreateView reads it back, binds it and starts the animator. onDestroyView cancels the animator
 * if it is still running before the view is torn down.
 */
package com.valvinor.capsule.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvinor.capsule.R;

public class RequestingDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the message and onCreateView reads it.
     */
    private static final String ARG_MESSAGE = "message";

    private Animator loadingAnimator;

    public static RequestingDialogFragment newInstance(String message) {
        RequestingDialogFragment fragment = new RequestingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_requesting, container, false);

        // Without arguments the message stays empty.
        String message = "";
        if (getArguments() != null) {
            message = getArguments().getString(ARG_MESSAGE);
        }

        TextView messageView = view.findViewById(R.id.dialog_loading_message);
        messageView.setText(message);

        // A fresh animator is inflated each time the view is created, replacing the earlier
        // reference.
        loadingAnimator = AnimatorInflater.loadAnimator(requireContext(), R.animator.loading);
        ImageView loadingIcon = view.findViewById(R.id.loading);
        loadingAnimator.setTarget(loadingIcon);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
        // Back presses cannot close this dialog, so the code that shows it must also dismiss it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
        super.onDestroyView();
    }
}
