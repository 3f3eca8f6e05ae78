/*
 * Lets the user edit their user name and save it through the Activity-scoped UserAccountViewModel.
 * The done button trims and validates the input, then compares it with the name in the current
 * profile. Only after both checks does it show a requesting dialog and call updateUserName. The
 * profile observer fills the field with the stored name, and the updateComplete observer closes
 * the dialog, reports the result and pops back on success.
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

import com.valvinor.capsule.databinding.FragmentMyInfoUserNameBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class MyInfoUserNameFragment extends BaseFragment {

    private final String TAG = "MyUserNameFragment";
    private FragmentMyInfoUserNameBinding binding;
    private UserAccountViewModel viewModel;
    private Activity mActivity;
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

        // 获取现有 ViewModel 实例（作用域为 Activity）
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        binding = FragmentMyInfoUserNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // toolbar返回键监听器
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 确定按钮监听器
        binding.done.setOnClickListener(v -> {
            // 隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binding.userName.getWindowToken(), 0);

            // Trimming happens before validation and before the unchanged check, so "  abc " is
            // validated and compared as "abc".
            String userName = binding.userName.getText().toString().trim();
            ValidationResult result = ValidatorUtil.isNotUserName(userName);

            // 校验用户名
            if (result.isInvalid()) {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            // 判断是否有变化
            if (viewModel.userProfile().getValue() != null && userName.equals(viewModel.userProfile().getValue().getUserName())) {
                // An unchanged name gets only a snackbar and no request. If no profile is loaded,
                // this check is skipped.
                showSnackbar("用户名未改变");
                return;
            }

            // Reached when the name is valid and either differs from the stored name or no profile
            // is loaded yet.
            showRequestingDialog("正在设置");
            viewModel.updateUserName(userName);
        });

        // 获取用户信息监听器
        viewModel.userProfile().observe(getViewLifecycleOwner(), userInfo -> {
            // Each new profile value overwrites the text field with the stored name, including any
            // edits not yet saved.
            if (userInfo == null) return;

            // 更新UI展示
            binding.userName.setText(userInfo.getUserName());
        });

        // 更新用户名完成UI更新监听器
        viewModel.updateComplete().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Null values are ignored. Otherwise the dialog is closed, then the screen navigates
            // back on success or shows the message on failure.
            if (commonOperationResult == null) return;
            dismissRequestingDialog();

            if (commonOperationResult.isSuccess()) {
                showToast("更新成功");
                navPopBackStack();
            } else {
                showStandardDialog(commonOperationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // The result is reset once handled, because LiveData delivers its latest value to each
            // new observer and this LiveData is shared through the Activity-scoped ViewModel.
            viewModel.resetUpdateComplete();
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing the result here matters because the other info screens observe the same
        // updateComplete on the shared ViewModel.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // 重置 ViewModel中的操作结果
        viewModel.resetUpdateComplete();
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
