/*
 * Lets the user bind a new phone number in two steps: request an SMS code for the entered number,
 * then submit the number and code together. Both button handlers validate input locally before
 * calling the Activity-scoped UserAccountViewModel, and a requesting dialog stays up until the
 * matching LiveData result arrives. Four observers drive the screen: the profile shows the
 * currently bound number, smsCodeSent and updateComplete close the dialog and report the outcome,
 * and countdownSec toggles the code button. Each one-shot result is reset after handling and again
 * in onDestroyView, because the ViewModel outlives this fragment's view.
 */
package com.valvinor.capsule.view.my.info;

import android.app.Activity;
import android.content.Context;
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
import com.valvinor.capsule.databinding.FragmentMyInfoPhoneNumberBinding;
import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class MyInfoPhoneNumberFragment extends BaseFragment {

    private final String TAG = "MyInfoPhoneNumberFragment";
    /**
     * Assigned in onCreateView and set to null in onDestroyView, so it is only usable while the
     * view exists.
     */
    private FragmentMyInfoPhoneNumberBinding binding;
    private UserAccountViewModel viewModel;
    /**
     * Taken in onAttach and set to null in onDetach; it is passed to EdgeToEdgeUtils when the view
     * is created.
     */
    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // 获取现有的ViewModel实例（作用域为Activity）
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMyInfoPhoneNumberBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // toolbar返回键监听器
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 点击获取验证码按钮监听器
        binding.getCode.setOnClickListener(v -> {
            // 隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binding.inputPhoneNumber.getWindowToken(), 0);

            String phoneNumber = binding.inputPhoneNumber.getText().toString();
            // When isInvalid is true, the result's message is shown in a dialog and no code is
            // requested.
            ValidationResult result = ValidatorUtil.isNotPhoneNumber(phoneNumber);

            if (result.isInvalid()) {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // The button stays unclickable while the request runs. It becomes clickable again when
            // smsCodeSent reports a failure, or when countdownSec holds a value that is null or
            // not above zero.
            binding.getCode.setClickable(false);
            showRequestingDialog("正在发送");
            // 调用viewModel获取验证码
            viewModel.getSmsCode(phoneNumber, CodeScene.CHANGE_PHONE_NUMBER);
        });

        // 点击确认按钮监听器
        binding.done.setOnClickListener(v -> {
            // 隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binding.inputCode.getWindowToken(), 0);

            // The number is read from the field again rather than reused from the code request, so
            // the submitted number is whatever the field holds now. The two checks run in order,
            // and the first one that fails stops the submit.
            String phoneNumber = binding.inputPhoneNumber.getText().toString();
            String smsCode = binding.inputCode.getText().toString();

            // 校验手机号
            ValidationResult phoneResult = ValidatorUtil.isNotPhoneNumber(phoneNumber);
            if (phoneResult.isInvalid()) {
                showStandardDialog(phoneResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // 校验验证码
            ValidationResult smsCodeResult = ValidatorUtil.isNotSmsCode(smsCode);
            if (smsCodeResult.isInvalid()) {
                showStandardDialog(smsCodeResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            showRequestingDialog("正在绑定");
            viewModel.updatePhoneNumber(phoneNumber, smsCode);
        });

        // 获取用户信息监听器
        viewModel.userProfile().observe(getViewLifecycleOwner(), userInfo -> {
            // A null profile is only logged, and the bound-number text keeps its layout value.
            if (userInfo == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }

            // 更新UI展示
            binding.phoneNumber.setText(getString(R.string.bound_phone_number, userInfo.getPhoneNumber()));
        });

        // 绑定手机号完成UI更新监听器
        viewModel.updateComplete().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Null values are ignored and leave any requesting dialog open. Otherwise the dialog
            // is closed before the outcome is shown.
            if (commonOperationResult == null) return;
            dismissRequestingDialog();

            if (commonOperationResult.isSuccess()) {
                showToast("更新成功");
                // Success closes the screen. On failure the screen stays open so the user can
                // correct the code and submit again.
                navPopBackStack();
            } else {
                showStandardDialog(commonOperationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // The result is reset once handled, because LiveData delivers its latest value to each
            // new observer and this one is shared through the Activity-scoped ViewModel.
            viewModel.resetUpdateComplete();
        });

        // Reports the outcome of getSmsCode and is reset in the same way once handled.
        viewModel.smsCodeSent().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            dismissRequestingDialog();
            if (result.isSuccess()) {
                showToast("验证码已发送注意查收");
                // Success starts a 60-second countdown in the ViewModel. The button stays locked
                // until countdownSec drops to zero.
                viewModel.startCountdown(60);
            } else {
                // Failure unlocks the button right away, because no countdown was started.
                binding.getCode.setClickable(true);
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            viewModel.resetSmsCodeSent();
        });

        // 获取验证码按钮倒计时更新监听器
        viewModel.countdownSec().observe(getViewLifecycleOwner(), second -> {
            // For example, after startCountdown(60) a value of 60 shows get_code_again formatted
            // with 60 and keeps the button locked. A value of 0 or null restores the get_code
            // label and unlocks the button.
            if (second != null && second > 0) {
                binding.getCode.setText(getString(R.string.get_code_again, second));
                binding.getCode.setClickable(false);
            } else {
                binding.getCode.setText(R.string.get_code);
                binding.getCode.setClickable(true);
            }
        });
    }

    /**
     * countdownSec is not reset here, so a new view receives its current value when it observes
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // 重置viewModel中的操作结果
        viewModel.resetUpdateComplete();
        viewModel.resetSmsCodeSent();
        // binding置空
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");

        // Activity置空
        mActivity = null;
    }
}
