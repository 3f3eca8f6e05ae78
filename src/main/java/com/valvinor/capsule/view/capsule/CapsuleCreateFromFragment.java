/*
 * Edits the capsule's sender: a name, an optional phone number and email, and a remember-me flag.
 * On its first emission the shared activity-scoped CapsuleViewModel prefills the fields. The done
 * button validates them and calls updateLocalCreateFrom, and a success on commonOperationResult
 * pops back to the composing screen. Unsaved input survives recreation through the view model's
 * temporary sender fields.
 */
package com.valvinor.capsule.view.capsule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.FragmentCapsuleCreateFromBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

public class CapsuleCreateFromFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateFromFragment";
    private Activity mActivity;
    private FragmentCapsuleCreateFromBinding binding;
    private CapsuleViewModel viewModel;
    /**
     * Prefill happens only once per view, so later capsuleCreateInfo emissions do not wipe out
     * what the user typed; onViewStateRestored also clears it.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCapsuleCreateFromBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        setupEdgeToEdge();

        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Same activity-scoped instance as CapsuleCreateFragment, so a successful update is
        // visible there on return.
        viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);
        // 点击完成按钮，更新创建人
        binding.done.setOnClickListener(v -> {
            String fromName = binding.name.getText().toString().trim();
            String fromPhoneNumber = binding.phoneNumber.getText().toString().trim();
            String fromEMail = binding.email.getText().toString().trim();
            boolean isRememberMe = binding.rememberMe.isChecked();
            // Without a phone number, the only check is that the name is not empty. With one, the
            // name must pass isNotName, because it is used in SMS notifications, and the number
            // must pass isNotPhoneNumber. The email is optional and checked only when given. For
            // example, an empty name with an empty phone shows the name dialog, while a non-empty
            // name with empty phone and email goes straight to the update.
            if (fromPhoneNumber.isEmpty()) {
                if (fromName.isEmpty()) {
                    showStandardDialog("你的名字不能为空，可以写昵称，也可以写姓名")
                            .setPositiveButton("知道了", null)
                            .show();
                    return;
                }
            } else {
                ValidationResult isNotNameResult = ValidatorUtil.isNotName(fromName);
                if (isNotNameResult.isInvalid()) {
                    showStandardDialog(isNotNameResult.getMessage()
                            + "\n" + " 填写手机号码后，名字不能含有特殊字符，否则无法发送短信通知。")
                            .setNegativeButton("清空号码", () -> {
                                // Clearing the number lets the next done press take the name-only
                                // branch.
                                binding.phoneNumber.setText("");
                            })
                            .setPositiveButton("知道了", null)
                            .show();
                    return;
                }
                ValidationResult isNotPhoneNumberResult = ValidatorUtil.isNotPhoneNumber(fromPhoneNumber);
                if (isNotPhoneNumberResult.isInvalid()) {
                    showStandardDialog(isNotPhoneNumberResult.getMessage())
                            .setPositiveButton("知道了", null).show();
                    return;
                }
            }
            if (!fromEMail.isEmpty()) {
                ValidationResult isNotEMailResult = ValidatorUtil.isNotEMail(fromEMail);
                if (isNotEMailResult.isInvalid()) {
                    showStandardDialog(isNotEMailResult.getMessage())
                            .setPositiveButton("知道了", null)
                            .show();
                    return;
                }
            }

            // The outcome arrives through the commonOperationResult observer below, not as a
            // return value.
            viewModel.updateLocalCreateFrom(fromName, fromPhoneNumber, fromEMail, isRememberMe);
        });

        viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), capsuleCreateInfo -> {
            if (capsuleCreateInfo == null) return;
            // The field values are set only the first time, so a later emission cannot overwrite
            // input the user is editing.
            if (isFirstLoad) {
                Log.d(TAG, "观察数据变化");
                binding.name.setText(capsuleCreateInfo.getFromName());
                binding.phoneNumber.setText(capsuleCreateInfo.getFromPhoneNumber());
                binding.email.setText(capsuleCreateInfo.getFromEMail());
                binding.rememberMe.setChecked(capsuleCreateInfo.isRememberMe());
                isFirstLoad = false;
            }
        });

        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), operationResult -> {
            if (operationResult == null) return;
            Log.d(TAG, "观察更新结果");
            if (operationResult.isSuccess()) {
                // Only a confirmed save leaves the screen, so input is never dropped on failure.
                navPopBackStack();
            } else {
                showStandardDialog("保存失败")
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // 重置结果
            viewModel.resetCommonOperationResult();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Cleared so the fragment does not keep a reference to the activity after detaching;
        // setupEdgeToEdge reads it only while the view exists.
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Input goes into the view model's temporary fields rather than outState;
        // onViewStateRestored reads it back.
        viewModel.updateTempFromName(binding.name.getText().toString().trim());
        viewModel.updateTempFromPhoneNumber(binding.phoneNumber.getText().toString().trim());
        viewModel.updateTempFromEMail(binding.email.getText().toString().trim());
        viewModel.updateTempRememberMe(binding.rememberMe.isChecked());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // A null bundle means a fresh view, which is left to the first-load prefill. Otherwise the
        // restored values are applied before LiveData delivers at onStart, and isFirstLoad is
        // cleared so that prefill does not replace them.
        if (savedInstanceState == null) return;
        binding.name.setText(viewModel.getTempFromName());
        binding.phoneNumber.setText(viewModel.getTempFromPhoneNumber());
        binding.email.setText(viewModel.getTempFromEMail());
        binding.rememberMe.setChecked(viewModel.getTempRememberMe());
        isFirstLoad = false;
    }

    private void setupEdgeToEdge() {
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
    }
}
