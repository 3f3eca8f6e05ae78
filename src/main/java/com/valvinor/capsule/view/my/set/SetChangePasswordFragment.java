/*
 * Lets a signed-in user set a new password through the activity-scoped UserAccountViewModel that
 * the other settings screens share. A tap on done hides the keyboard and checks the password
 * format with ValidatorUtil. It then checks that both fields match, and only after the user
 * accepts a confirmation dialog does it call updatePassword and show a progress dialog. The
 * updateComplete observer closes that dialog, reports success or the failure message, and clears
 * the result so it is handled once.
 */
package com.valvinor.capsule.view.my.set;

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

import com.valvinor.capsule.databinding.FragmentSetChangePasswordBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class SetChangePasswordFragment extends BaseFragment {

    private final String TAG = "SetChangePasswordFragment";
    private Activity mActivity;
    private FragmentSetChangePasswordBinding binding;
    private UserAccountViewModel viewModel;
    private Context mContext;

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
        // The provider is scoped to the activity, not the fragment, so this returns the same
        // instance that SetActivity built with its factory and initialised with the stored token.
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSetChangePasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // 设置状态栏的处理
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 返回事件
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 修改密码
        binding.done.setOnClickListener(v -> {
            // Hides the soft keyboard before any dialog opens, using the confirm field's window
            // token, which belongs to the same window as the password field.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.passwordConfirm.getWindowToken(), 0);
            // Both values are trimmed, so surrounding spaces never reach the request and "abc " in
            // one field matches "abc" in the other.
            String password = binding.password.getText().toString().trim();
            String passwordConfirm = binding.passwordConfirm.getText().toString().trim();
            // 验证密码格式是否正确
            ValidationResult result = ValidatorUtil.isNotPassword(password);
            // The format check runs before the equality check, so a badly formed password reports
            // its format error even when the two fields also differ.
            if (result.isInvalid()) {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            } else {
                // 两次输入的密码是否一致
                if (password.equals(passwordConfirm)) {
                    // 显示确认对话框
                    showStandardDialog("修改密码后，您将无法使用原密码登录，只能使用新密码登录。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确认", () -> {
                                // The request is sent first and the progress dialog is shown right
                                // after it; the updateComplete observer below closes that dialog.
                                viewModel.updatePassword(password);
                                showRequestingDialog("正在修改");
                            })
                            .show();
                } else {
                    showStandardDialog("两次输入的密码不一致")
                            .setPositiveButton("知道了", null)
                            .show();
                }
            }
        });

        // 观察密码修改是否成功
        viewModel.updateComplete().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Null is the cleared value that resetUpdateComplete sets, so it is skipped rather
            // than treated as an outcome.
            if (commonOperationResult == null) return;
            dismissRequestingDialog();
            // On success, acknowledging the dialog finishes the whole activity instead of only
            // popping this screen.
            if (commonOperationResult.isSuccess()) {
                showStandardDialog("密码修改成功，请使用新密码登录")
                        .setPositiveButton("知道了", () -> requireActivity().finish())
                        .show();
            } else {
                showStandardDialog(commonOperationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Clearing the result stops a retained value from being handled again when a new view
            // attaches this observer.
            viewModel.resetUpdateComplete();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // stays alive in the back stack.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
