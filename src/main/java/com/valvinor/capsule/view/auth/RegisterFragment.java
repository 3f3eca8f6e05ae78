/*
 * Runs the registration screen: it inflates a view binding, wires two agreement links, a get-code
 * button and a register button, and passes validated input to an AuthViewModel shared through the
 * host activity. Click handlers check fields with ValidatorUtil, show a requesting dialog and call
 * the view model. Three observers tied to the view lifecycle then react to the SMS-code result,
 * the resend countdown and the registration result. Each result observer dismisses the dialog,
 * reports the outcome and resets that result in the view model. onDestroyView resets both results
 * again before dropping the binding.
 */
package com.valvinor.capsule.view.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.WebActivity;
import com.valvinor.capsule.databinding.FragmentRegisterBinding;
import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.viewmodel.AuthViewModel;

public class RegisterFragment extends BaseFragment {

    private final String TAG = "registerFragment";
    private FragmentRegisterBinding binding;
    /**
     * Host activity taken in onAttach and cleared in onDetach; only used to set up the app bar.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Fetched from the activity-scoped provider, so any fragment in the same activity that asks
     * for AuthViewModel gets this same instance and its results.
     */
    private AuthViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        // Kept for building intents and looking up the input method service inside the click
        // handlers.
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Created in onCreate so it already exists when onViewCreated registers observers on it.
        viewModel = new ViewModelProvider(requireActivity()).get(AuthViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRegisterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(it -> navPopBackStack());
        TextView tvUserOperationAgreement = binding.userAgreement;
        TextView tvPrivacyAgreement = binding.privacyPolicy;
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // switched back on right after it.
        tvUserOperationAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserOperationAgreement.getPaint().setAntiAlias(true);
        tvPrivacyAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyAgreement.getPaint().setAntiAlias(true);
        // Each link opens WebActivity with a "webUrl" extra that points at a page bundled in the
        // app's assets.
        tvUserOperationAgreement.setOnClickListener(it -> startActivity(
                new Intent(mContext, WebActivity.class)
                        .putExtra("webUrl",
                                "file:///android_asset/about/user_agreement.html")));
        tvPrivacyAgreement.setOnClickListener(it -> startActivity(
                new Intent(mContext, WebActivity.class)
                        .putExtra("webUrl",
                                "file:///android_asset/about/privacy_policy.html")));

        // 获取验证码
        binding.getCode.setOnClickListener(it -> {
            // The keyboard is hidden before any dialog or request starts.
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.inputPhoneNumber.getWindowToken(), 0);
            String phone = binding.inputPhoneNumber.getText().toString();

            // isInvalid() being true means the number is rejected, and its message becomes the
            // dialog text.
            ValidationResult result = ValidatorUtil.isNotPhoneNumber(phone);
            if (result.isInvalid()) {
                // 手机号不合法
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // Disabling the button blocks a second send while the request runs. It is enabled
            // again by the smsCodeResult observer on failure, or by the countdown observer once
            // the countdown ends.
            binding.getCode.setClickable(false);
            showRequestingDialog("正在发送");

            viewModel.getSmsCode(CodeScene.REGISTER, phone);
        });

        // 注册
        binding.register.setOnClickListener(it -> {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.inputCode.getWindowToken(), 0);

            // Nickname and password are trimmed, while phone and code are passed as typed.
            String nickname = binding.inputNickname.getText().toString().trim();
            // Checks run in this order: nickname, password, phone, code, then the agreement box.
            // The first one that fails shows a dialog and returns before any request is made.
            ValidationResult validationResult = ValidatorUtil.isNotNickName(nickname);
            if (validationResult.isInvalid()) {
                // 昵称不合法
                showStandardDialog(validationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            String password = binding.inputPassword.getText().toString().trim();
            validationResult = ValidatorUtil.isNotPassword(password);
            if (validationResult.isInvalid()) {
                // 密码不合法
                showStandardDialog(validationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            String phone = binding.inputPhoneNumber.getText().toString();
            validationResult = ValidatorUtil.isNotPhoneNumber(phone);
            if (validationResult.isInvalid()) {
                // 手机号不合法
                showStandardDialog(validationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            String code = binding.inputCode.getText().toString();
            validationResult = ValidatorUtil.isNotSmsCode(code);
            if (validationResult.isInvalid()) {
                // 验证码不合法
                showStandardDialog(validationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // Registration is refused until the agreement checkbox is ticked, even if every field
            // is valid.
            if (!binding.checkbox.isChecked()) {
                // 未同意协议
                showStandardDialog("您必须勾选用户协议和隐私政策才能登录!")
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            showRequestingDialog("正在注册");

            viewModel.register(nickname, password, phone, code, true);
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
                // Starting at 60 drives the countdownSec observer below, which keeps the button
                // locked until the count runs out.
                viewModel.startCountdown(60);
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                binding.getCode.setClickable(true);
            }

            // Clearing the result keeps an outcome that was already handled from being acted on
            // again when a new view observes it.
            viewModel.resetSmsCodeResult();
        });

        // Example: a value of 60 shows get_code_again formatted with 60 and keeps the button
        // unclickable. A value of 0 or null restores the get_code text and makes the button
        // clickable.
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

            if (result.isSuccess()) {
                // 注册成功
                requireActivity().finish();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                binding.register.setClickable(true);
            }

            viewModel.resetOperationResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Both results are cleared before the binding is released, so a result that arrives now is
        // not replayed onto the next view.
        viewModel.resetOperationResult();
        viewModel.resetSmsCodeResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Only mActivity is cleared here; mContext keeps its value.
        mActivity = null;
    }
}
