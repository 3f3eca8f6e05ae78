/*
 * Lets the user edit a letter's recipient name, phone and address, using the activity-scoped
 * `LetterViewModel` shared with the other screens of the flow. Fields are filled from
 * `letterDetails`. On save, the trimmed input is validated and sent through `updateLetterTo`
 * together with the order number taken from the arguments. The reply comes back through
 * `updateToInfoResult`: success pops the back stack, failure shows the message in a dialog.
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

import com.valvinor.capsule.databinding.FragmentLetterDetailsToBinding;
import com.valvinor.capsule.model.LetterUpdateToRequest;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

public class LetterDetailsToFragment extends BaseFragment {

    private final String TAG = "LetterDetailsToFragment";

    private FragmentLetterDetailsToBinding binding;
    private LetterViewModel viewModel;
    /**
     * Read once in `onCreate` from the "orderNo" argument; it stays null if no arguments were
     * given.
     */
    private String mOrderNo;
    private Context mContext;
    private Activity mActivity;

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
        // Obtains the instance stored on the host activity, so the letter details and update
        // results are the ones the activity and sibling fragments see.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLetterDetailsToBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Bound to the view lifecycle, so every recreated view gets the latest details on attach
        // and the fields are refilled.
        viewModel.letterDetails().observe(getViewLifecycleOwner(), details -> {
            if (details == null) return;

            binding.name.setText(details.toName);
            binding.phoneNumber.setText(details.toPhoneNumber);
            binding.address.setText(details.toAddress);
        });

        // Handles the one-shot outcome of `updateLetterTo`.
        viewModel.updateToInfoResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            if (result.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", () -> {}) // 什么都不执行
                        .show();
            }
            // Resetting after each handled result stops the same value from being delivered again
            // to the observer added when the view is recreated.
            viewModel.resetUpdateToInfoResult();
        });

        binding.save.setOnClickListener(v -> {
            String nameText = binding.name.getText().toString().trim();
            String phoneText = binding.phoneNumber.getText().toString().trim();
            String addressText = binding.address.getText().toString().trim();

            // Validation stops at the first failure and shows that message, so a bad name hides
            // any phone or address problem.
            ValidationResult nameError = ValidatorUtil.isNotName(nameText);
            if (nameError.isInvalid()) {
                showStandardDialog(nameError.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // Unlike the sender screen, the recipient phone is always validated, so an empty phone
            // is handed to `isNotPhoneNumber` and accepted only if that check passes.
            ValidationResult phoneError = ValidatorUtil.isNotPhoneNumber(phoneText);
            if (phoneError.isInvalid()) {
                showStandardDialog(phoneError.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // The address only has to be non-empty after trimming; for example, "   " becomes ""
            // and is rejected here.
            if (addressText.isEmpty()) {
                showStandardDialog("收信人地址不能为空")
                        .setPositiveButton("知道了", () -> {}) // 什么都不执行
                        .show();
                return;
            }

            LetterUpdateToRequest request = new LetterUpdateToRequest(
                    nameText,
                    phoneText,
                    addressText);

            // Only starts the update; navigation waits for the observer on `updateToInfoResult`.
            viewModel.updateLetterTo(mOrderNo, request);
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

        // Releases the view hierarchy while the fragment itself may stay on the back stack.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Only the activity reference is cleared here; `mContext` keeps the value set in
        // `onAttach`.
        mActivity = null;
    }

}
