/*
 * Runs the password reset screen: it inflates a view binding and wires a get-code button and a
 * reset button to an AuthViewModel shared through the host activity. The handlers validate the
 * phone number, SMS code and new password with ValidatorUtil, show a requesting dialog, and call
 * getSmsCode with the RESET_PASSWORD scene or resetPassword. Observers tied to the view lifecycle
 * handle the SMS-code result, the resend countdown and the reset result. Each result is reset
 * after it is handled and again in onDestroyView, before the binding is dropped.
 */
package com.valvinor.capsule.view.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentResetPasswordBinding;
import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.viewmodel.AuthViewModel;

public class ResetPasswordFragment extends BaseFragment {

    private final String TAG = "resetPasswordFragment";

    private FragmentResetPasswordBinding binding;

    /**
     * Host activity set in onAttach, used for app bar setup and cleared in onDetach.
     */
    private Activity mActivity;

    private Context mContext;

    /**
     * Activity-scoped, so it holds the same results and countdown for every fragment of this
     * activity that requests AuthViewModel.
     */
    private AuthViewModel viewModel;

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
        // Obtained before onViewCreated, which registers observers on it.
        viewModel = new ViewModelProvider(requireActivity()).get(AuthViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // The toolbar's navigation icon pops this fragment off the back stack.
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 获取验证码
        binding.getCode.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before validation, so any error dialog appears over a clear
            // screen.
            imm.hideSoftInputFromWindow(binding.phoneNumber.getWindowToken(), 0);
            String phone = binding.phoneNumber.getText().toString();

            ValidationResult result = ValidatorUtil.isNotPhoneNumber(phone);
            if (result.isInvalid()) {
                // 手机号不合法
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // Locked until the smsCodeResult observer reports a failure or the countdown reaches
            // zero.
            binding.getCode.setClickable(false);
            showRequestingDialog("正在发送");

            // The RESET_PASSWORD scene tells the view model which kind of code to request for this
            // phone number.
            viewModel.getSmsCode(CodeScene.RESET_PASSWORD, phone);
        });

        // 重置密码
        binding.reset.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.code.getWindowToken(), 0);
            // Checks run in this order: phone, SMS code, new password, then confirmation. The
            // first failure shows a dialog and stops without calling the view model.
            String phone = binding.phoneNumber.getText().toString();

            ValidationResult result = ValidatorUtil.isNotPhoneNumber(phone);
            if (result.isInvalid()) {
                // 手机号非法
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            String smsCode = binding.code.getText().toString();
            result = ValidatorUtil.isNotSmsCode(smsCode);
            if (result.isInvalid()) {
                // 验证码非法
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // Both entries are trimmed before comparison, so "abc1 " and "abc1" count as matching.
            String password = binding.password.getText().toString().trim();
            String passwordConfirm = binding.passwordConfirm.getText().toString().trim();
            result = ValidatorUtil.isNotPassword(password);
            if (result.isInvalid()) {
                // 新密码非法
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }
            // The confirmation only has to equal the password; it is not validated separately.
            if (!password.equals(passwordConfirm)) {
                // 前后密码输入不一致
                showStandardDialog("两次输入的密码不一致")
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            showRequestingDialog("正在重置");

            viewModel.resetPassword(password, phone, smsCode);
        });

        binding.contactSupport.setOnClickListener(it -> startActivity(
                new Intent(mContext, ContactSupportActivity.class)));

        // 监听result
        viewModel.smsCodeResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }

            dismissRequestingDialog();

            if (result.isSuccess()) {
                showToast("验证码已发送注意查收");
                // Starting at 60 feeds the countdownSec observer, which keeps getCode disabled
                // until the count drops to 0.
                viewModel.startCountdown(60);
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                binding.getCode.setClickable(true);
            }

            // Reset after handling so the same outcome does not fire again for a later observer.
            viewModel.resetSmsCodeResult();
        });

        // Example: 12 shows get_code_again formatted with 12 and keeps the button disabled, while
        // 0 or null restores get_code and re-enables it.
        viewModel.countdownSec().observe(getViewLifecycleOwner(), countdown -> {
            if (countdown != null && countdown > 0) {
                binding.getCode.setText(getString(R.string.get_code_again, countdown));
                binding.getCode.setClickable(false);
            } else {
                binding.getCode.setText(R.string.get_code);
                binding.getCode.setClickable(true);
            }
        });

        viewModel.operationResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }

            dismissRequestingDialog();

            // On success the user stays on this screen until they press the dialog's button, which
            // pops back to the previous fragment.
            if (result.isSuccess()) {
                // 重置密码成功
                showStandardDialog("密码重置成功，请使用新密码登录")
                        .setPositiveButton("去登录", this::navPopBackStack)
                        .show();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                binding.reset.setClickable(true);
            }

            viewModel.resetOperationResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Both results are cleared before the binding is nulled, so nothing pending is applied to
        // a later view.
        viewModel.resetOperationResult();
        viewModel.resetSmsCodeResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
