/*
 * Edits the nickname through the activity-scoped UserAccountViewModel, filling the field from the
 * current profile. Save hides the keyboard, trims and validates the input and skips unchanged
 * values. Otherwise it opens a progress dialog and calls updateNickName. The updateComplete
 * observer closes the dialog, pops back on success or shows the error message, and resets the
 * shared result.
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

import com.valvinor.capsule.databinding.FragmentMyInfoNickNameBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class MyInfoNickNameFragment extends BaseFragment {

    private final String TAG = "MyInfoNickNameFragment";

    private Activity mActivity;
    private Context mContext;
    private FragmentMyInfoNickNameBinding binding;
    private UserAccountViewModel viewModel;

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
        //获取ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyInfoNickNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        //设置沉浸式
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        //toolbar
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        //保存
        binding.done.setOnClickListener(v -> {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before any dialog or snackbar appears, so it does not cover
            // them.
            imm.hideSoftInputFromWindow(binding.nickName.getWindowToken(), 0);

            //检查昵称是否符合要求
            String nickName = binding.nickName.getText().toString().trim();
            ValidationResult result = ValidatorUtil.isNotNickName(nickName);
            if (result.isInvalid()) {
                //不合格：弹出提示
                //构建弹窗
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();

                return;
            }

            //如果与当前的一致则不发起请求
            if (viewModel.userProfile().getValue() != null
                    && nickName.equals(viewModel.userProfile().getValue().getNickName())) {
                showSnackbar("昵称未改变");
                return;
            }

            //显示进度条
            showRequestingDialog("正在设置");

            //修改用户信息
            viewModel.updateNickName(nickName);
        });

        //监听用户信息的变化
        viewModel.userProfile().observe(getViewLifecycleOwner(), userProfile -> {
            if (userProfile == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }

            //更新界面
            binding.nickName.setText(userProfile.getNickName());
        });

        //监听用户信息是否更新完成
        viewModel.updateComplete().observe(getViewLifecycleOwner(), updateComplete -> {
            if (updateComplete == null) return;

            //更新完成：关闭进度条
            dismissRequestingDialog();

            if (updateComplete.isSuccess()) {
                //更新成功：弹出提示，返回上一个页面
                showToast("更新成功");
                navPopBackStack();
            } else {
                //构建弹窗
                showStandardDialog(updateComplete.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }

            //还原成初始状态
            viewModel.resetUpdateComplete();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // Clears any result still held in the shared view model when the view is destroyed, so the
        // next screen does not see it.
        viewModel.resetUpdateComplete();
        binding = null; //防止内存泄漏
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Drops the activity reference once detached; mContext is left as it is.
        mActivity = null;
    }

}
