/*
 * Lets the user pick a sex from three radio buttons, and each click saves the choice at once
 * through the Activity-scoped UserAccountViewModel. The profile observer keeps currentSex and the
 * checked button in step with the stored data. The click handler compares the tapped option
 * against currentSex, so tapping the option that is already saved sends nothing. While an update
 * runs a requesting dialog is shown, and the updateComplete observer closes it and navigates back
 * on success.
 */
package com.valvinor.capsule.view.my.info;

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

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentMyInfoSexBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class MyInfoSexFragment extends BaseFragment {

    private final String TAG = "SexFragment";
    private FragmentMyInfoSexBinding binding;
    private UserAccountViewModel viewModel;
    private Activity mActivity;
    private Context mContext;
    /**
     * Holds 保密 until a profile arrives, which matches the button checked by the switch's default
     * case.
     */
    private String currentSex = "保密";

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

        // 获取现有 ViewModel 实例（作用域为 Activity）
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyInfoSexBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // toolbar返回键监听器
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 点击radioButton监听器
        View.OnClickListener clickListener = v -> {
            // A click on the option equal to currentSex returns early, with no dialog and no
            // request. For example, with currentSex 女, tapping female does nothing, while tapping
            // male calls updateSex("男").
            if ((v.getId() == binding.male.getId() && "男".equals(currentSex)) ||
                    (v.getId() == binding.female.getId() && "女".equals(currentSex)) ||
                    (v.getId() == binding.secret.getId() && "保密".equals(currentSex))) {
                return;
            }

            showRequestingDialog("设置中");
            if (v.getId() == binding.male.getId()) {
                viewModel.updateSex("男");
            } else if (v.getId() == binding.female.getId()) {
                viewModel.updateSex("女");
            } else if (v.getId() == binding.secret.getId()) {
                viewModel.updateSex("保密");
            }
        };

        // A single listener is shared by all three buttons and tells them apart by view id.
        binding.male.setOnClickListener(clickListener);
        binding.female.setOnClickListener(clickListener);
        binding.secret.setOnClickListener(clickListener);

        // 获取用户信息监听器
        viewModel.userProfile().observe(getViewLifecycleOwner(), userInfo -> {
            if (userInfo == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }

            // 更新UI展示
            currentSex = userInfo.getSex();
            // Any value other than 男 or 女 falls to the default case and checks secret, while
            // currentSex still keeps the raw value.
            switch (currentSex) {
                case "男":
                    binding.radioGroup.check(R.id.male);
                    break;
                case "女":
                    binding.radioGroup.check(R.id.female);
                    break;
                default:
                    binding.radioGroup.check(R.id.secret);
            }
        });

        // 更新性别完成UI更新监听器
        viewModel.updateComplete().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Null values are ignored. If the update fails, currentSex is unchanged, so tapping
            // the same option again retries the update.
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
        // Only updateComplete is reset here, because this screen never requests an SMS code.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // 重置 ViewModel中的操作结果
        viewModel.resetUpdateComplete();
        // binding 置空
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");

        // Activity 置空
        mActivity = null;
    }
}
