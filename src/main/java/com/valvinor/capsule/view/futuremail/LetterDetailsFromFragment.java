/*
 * Lets the user edit a letter's sender name, phone and address. The order number comes from the
 * fragment arguments, and the `LetterViewModel` is scoped to the host activity, so its state is
 * shared with sibling fragments. Current values arrive through `letterDetails`. The save button
 * validates the trimmed input and calls `updateLetterFrom`. The fragment then waits on
 * `updateFromInfoResult`, which pops the back stack on success or shows a dialog on failure.
 */
package com.valvinor.capsule.view.futuremail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.FragmentLetterDetailsFromBinding;
import com.valvinor.capsule.model.LetterUpdateFromRequest;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

public class LetterDetailsFromFragment extends BaseFragment {

    private final String TAG = "LetterDetailsFromFragment";

    /**
     * Set in `onAttach` and cleared in `onDetach`. It is only used for the edge-to-edge setup in
     * `onViewCreated`.
     */
    private Activity mActivity;
    private Context mContext;
    private FragmentLetterDetailsFromBinding binding;
    private LetterViewModel viewModel;
    /**
     * Stays null when the fragment has no arguments, and is passed as is to `updateLetterFrom`.
     */
    private String mOrderNo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        Bundle args = getArguments();
        if (args != null) {
            mOrderNo = args.getString("orderNo");
        }
        // Using `requireActivity()` as the owner returns the instance held by the activity's
        // store, not a fragment-private one, so the details loaded there are visible here.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLetterDetailsFromBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and re-added on the next `onViewCreated`. Each new observer first receives the
        // latest details and fills the fields again.
        viewModel.letterDetails().observe(getViewLifecycleOwner(), details -> {
            if (details == null) return;

            binding.name.setText(details.fromName);
            binding.phoneNumber.setText(details.fromPhoneNumber);
            binding.address.setText(details.fromAddress);
        });

        // A success pops back to the previous screen; a failure shows its message in a dialog
        // whose button adds no action.
        viewModel.updateFromInfoResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            if (result.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", () -> {}) // 什么都不执行
                        .show();
            }
            // The result is reset after handling. Otherwise the latest value would be delivered
            // again to the observer attached when this view is recreated, repeating the pop or the
            // dialog.
            viewModel.resetUpdateFromInfoResult();
        });

        binding.save.setOnClickListener(v -> {
            String nameText = binding.name.getText().toString().trim();
            String phoneText = binding.phoneNumber.getText().toString().trim();
            String addressText = binding.address.getText().toString().trim();

            // Checks run in order, and the first invalid one shows its message and returns, so no
            // request is sent. For example, a valid name with phone "" skips the phone check and
            // sends an empty phone.
            ValidationResult nameError = ValidatorUtil.isNotName(nameText);
            if (nameError.isInvalid()) {
                showStandardDialog(nameError.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // The sender phone is optional, so it is only validated when non-empty after trimming.
            // The address is sent without any check.
            if (!phoneText.isEmpty()) {
                ValidationResult phoneError = ValidatorUtil.isNotPhoneNumber(phoneText);
                if (phoneError.isInvalid()) {
                    showStandardDialog(phoneError.getMessage())
                            .setPositiveButton("知道了", null)
                            .show();
                    return;
                }
            }

            LetterUpdateFromRequest request = new LetterUpdateFromRequest(
                    nameText,
                    phoneText,  // 允许为空
                    addressText);

            // The outcome is not handled here but arrives later through `updateFromInfoResult`.
            viewModel.updateLetterFrom(mOrderNo, request);
        });

        binding.demo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", "https://www.futuremail.example/images/demo_letter.png");
            startActivity(intent);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // Clears a result that may still be pending when the view goes away, so returning to this
        // screen does not act on an old update.
        viewModel.resetUpdateFromInfoResult();

        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on, for example on the back stack.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

}
