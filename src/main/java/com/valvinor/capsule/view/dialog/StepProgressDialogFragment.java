/*
 * Steps a non-cancelable dialog through an array of step texts on the main looper, advancing every
 * STEP_DURATION ms. Each step updates the message, the percentage text and the progress bar while
 * an icon spins. onStart shows the first step, may start networkRequestListener on a new thread
 * and set isWaitingForNetwork, then starts stepRunnable, which polls every 500 ms while that flag
 * is set. setFinalStepText clears the wait. After the last step the icon shows success and the
 * dialog dismisses itself after 3 s, or, with early termination, shows failure and a close button.
 * onStop removes pending callbacks, and a later onStart resumes from currentStep.
 */
package com.valvinor.capsule.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.DialogStepProgressBinding;

public class StepProgressDialogFragment extends DialogFragment {

    public interface OnStepsCompletedListener {
        void onStepsCompleted();
    }

    public interface OnStepChangedListener {
        void onStepChanged(int stepIndex, String stepText);
    }

    public interface OnNetworkRequestListener {
        void executeNetworkRequest();
    }

    /**
     * Milliseconds between steps.
     */
    private final static long STEP_DURATION = 1500;
    private final static int FIRST_STEP = 0;
    /**
     * Index of the last step, set by setSteps.
     */
    private int LAST_STEP;

    private Animator loadingAnimator;
    private Handler handler;
    private Runnable stepRunnable;

    private DialogStepProgressBinding binding;
    private String[] steps;
    private int currentStep = 0;
    private OnStepsCompletedListener stepsCompletedListener;
    private OnStepChangedListener stepChangedListener;
    private OnNetworkRequestListener networkRequestListener;
    private boolean isEarlyTermination = false;
    private boolean isWaitingForNetwork = false;
    private boolean isStarted = false;
    private Runnable dismissRunnable;

    /**
     * Null or empty arrays are ignored, so the previous steps are kept.
     */
    public void setSteps(String[] steps) {
        if (steps != null && steps.length > 0) {
            this.steps = steps;
            this.LAST_STEP = steps.length - 1;
        }
    }

    public void setEarlyTermination(boolean isEarlyTermination) {
        this.isEarlyTermination = isEarlyTermination;
    }

    public void setOnStepsCompletedListener(OnStepsCompletedListener listener) {
        this.stepsCompletedListener = listener;
    }

    public void setOnStepChangedListener(OnStepChangedListener listener) {
        this.stepChangedListener = listener;
    }

    public void setOnNetworkRequestListener(OnNetworkRequestListener listener) {
        this.networkRequestListener = listener;
    }

    /**
     * Acts only when there are at least two steps. The work is posted to the handler so the UI
     * changes run on the main thread even when called from the network thread. The handler is
     * created in startStepExecution, so onStart must already have run.
     */
    public void setFinalStepText(String finalText) {
        if (steps != null && steps.length >= 2) {
            handler.post(() -> {
                steps[steps.length - 1] = finalText;
                // If the view is gone, nothing else changes, including the wait flag.
                if (binding == null) {
                    return;
                }
                binding.textStepProgressMessage.setText(finalText);
                binding.progressStepProgress.setProgress(LAST_STEP);
                binding.textStepProgressStatus.setText(getString(R.string.progress_percent_status, 100));
                isWaitingForNetwork = false;
                // With early termination, currentStep jumps to the last step and the next polling
                // run finishes from there, skipping the middle steps. Otherwise stepRunnable is
                // re-posted at once instead of waiting for its next poll.
                if (isEarlyTermination) {
                    currentStep = steps.length - 1;
                    updateStepUI(currentStep);
                } else {
                    handler.removeCallbacks(stepRunnable);
                    handler.post(stepRunnable);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listeners on detach drops the references to the host.
        stepsCompletedListener = null;
        stepChangedListener = null;
        networkRequestListener = null;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding is made here because its root becomes the AlertDialog's view.
        binding = DialogStepProgressBinding.inflate(getLayoutInflater());
        binding.buttonStepProgressClose.setOnClickListener(v -> dismiss());

        loadingAnimator = AnimatorInflater.loadAnimator(requireContext(), R.animator.loading);
        loadingAnimator.setTarget(binding.imageStepProgressIcon);
        loadingAnimator.setInterpolator(new LinearInterpolator());

        Dialog dialog = new MaterialAlertDialogBuilder(requireActivity())
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
        // isStarted limits showing the first step and the network call to the first onStart only.
        if (!isStarted) {
            updateStepUI(FIRST_STEP);
        }

        if (networkRequestListener != null && !isStarted) {
            isWaitingForNetwork = true;
            // The listener runs off the main thread. In the code shown, only setFinalStepText
            // clears isWaitingForNetwork, so until it is called the steps do not advance.
            new Thread(() -> {
                networkRequestListener.executeNetworkRequest();
            }).start();
        }

        isStarted = true;
        // Creates a new handler and runnable and posts at once, so a restart after onStop resumes
        // at currentStep.
        startStepExecution();
        // Re-posts an auto-dismiss that onStop removed, restarting its 3 s delay.
        if (dismissRunnable != null) {
            handler.postDelayed(dismissRunnable, 3000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Returning true for the back key consumes it, so back cannot close the dialog.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.pause();
        }
        // Removes pending step and dismiss callbacks. dismissRunnable stays set so onStart can
        // post it again.
        stopStepExecution();
    }

    private void startStepExecution() {
        handler = new Handler(Looper.getMainLooper());

        stepRunnable = new Runnable() {
            @Override
            public void run() {
                if (isWaitingForNetwork) {
                    handler.postDelayed(this, 500);
                    return;
                }

                // Once currentStep reaches steps.length, later runs do nothing.
                if (currentStep < steps.length) {
                    // The first step is already shown in onStart
                    if (currentStep != FIRST_STEP) {
                        updateStepUI(currentStep);

                        if (stepChangedListener != null) {
                            stepChangedListener.onStepChanged(currentStep, steps[currentStep]);
                        }
                    }

                    // For example, with 3 steps the runs at 0 (no UI change), 1 and 2 raise
                    // currentStep to 3, and that last run takes the completion branch.
                    currentStep++;

                    if (currentStep == steps.length) {
                        if (loadingAnimator != null && loadingAnimator.isRunning()) {
                            loadingAnimator.cancel();
                            // Resets the rotation so the result icon is not left at a mid-spin
                            // angle.
                            binding.imageStepProgressIcon.setRotation(0);
                        }
                        int iconRes = isEarlyTermination ? R.drawable.icon_fail : R.drawable.icon_success;
                        binding.imageStepProgressIcon.setImageResource(iconRes);

                        if (!isEarlyTermination) {
                            // Clears itself first so a later onStart does not post it again. The
                            // completion listener runs after dismiss.
                            dismissRunnable = () -> {
                                dismissRunnable = null;
                                dismiss();
                                if (stepsCompletedListener != null) {
                                    stepsCompletedListener.onStepsCompleted();
                                }
                            };
                            handler.postDelayed(dismissRunnable, 3000);
                        } else {
                            binding.buttonStepProgressClose.setVisibility(View.VISIBLE);
                            if (stepsCompletedListener != null) {
                                stepsCompletedListener.onStepsCompleted();
                            }
                        }
                    } else {
                        handler.postDelayed(this, STEP_DURATION);
                    }
                }
            }
        };

        handler.post(stepRunnable);
    }

    private void stopStepExecution() {
        if (handler != null && stepRunnable != null) {
            handler.removeCallbacks(stepRunnable);
        }
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    private void updateStepUI(int step) {
        if (steps != null && step < steps.length) {
            binding.textStepProgressMessage.setText(steps[step]);
            // Counts the current step as reached; for example step 1 of 3 gives 200/3 = 66.67,
            // truncated to 66, and the last step gives 100.
            int progress = (int) ((step + 1) * 100.0f / steps.length);
            binding.textStepProgressStatus.setText(getString(R.string.progress_percent_status, progress));
            binding.progressStepProgress.setProgress(progress);
        }
    }
}
