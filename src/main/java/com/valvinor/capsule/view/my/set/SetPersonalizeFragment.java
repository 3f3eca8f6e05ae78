/*
 * Shows two switches, promotion messages and splash ads. Their states come from the shared view
 * model's userProfile, and each change goes back through updatePromotion or updateSplashAd. Every
 * change opens a progress dialog, which the updateComplete observer closes with a toast before
 * clearing the result. Turning splash ads off needs a confirmation, and cancelling it turns the
 * switch back on.
 */
package com.valvinor.capsule.view.my.set;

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

import com.valvinor.capsule.databinding.FragmentSetPersonalizeBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class SetPersonalizeFragment extends BaseFragment {

    private final String TAG = "SetPersonalizeFragment";
    private Activity mActivity;
    private FragmentSetPersonalizeBinding binding;
    private UserAccountViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSetPersonalizeBinding.inflate(inflater, container, false);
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

        // 推广消息
        binding.promotion.setOnClickListener(v -> {
            // A CompoundButton toggles before its click listener runs, so isChecked is already the
            // new state. Switching on therefore shows the "opening" text and sends true.
            showRequestingDialog("正在" + (binding.promotion.isChecked() ? "开启" : "关闭"));
            viewModel.updatePromotion(binding.promotion.isChecked());
        });

        // 开屏广告
        binding.splashAd.setOnClickListener(v -> {
            // Turning splash ads on is sent at once; only turning them off asks for confirmation
            // first.
            if (binding.splashAd.isChecked()) {
                showRequestingDialog("正在开启");
                viewModel.updateSplashAd(true);
            } else {
                // The switch already shows off while this dialog is open, so cancelling sets it
                // back on to match the unchanged setting.
                showStandardDialog("广告是我们提供免费服务的重要支持。您确定要关闭这个广告吗？感谢您的理解与支持！")
                        .setNegativeButton("取消", () -> binding.splashAd.setChecked(true))
                        .setPositiveButton("关闭", () -> {
                            showRequestingDialog("正在关闭");
                            viewModel.updateSplashAd(false);
                        })
                        .show();
            }
        });

        // 获取用户信息
        viewModel.userProfile().observe(getViewLifecycleOwner(), model -> {
            if (model == null) return;
            // Each profile emission overwrites both switches, so the stored values replace any
            // local toggle.
            binding.promotion.setChecked(model.isPromotion());
            binding.splashAd.setChecked(model.isSplashAd());
        });

        // 操作是否成功
        viewModel.updateComplete().observe(getViewLifecycleOwner(), result -> {
            // Null is the cleared value from resetUpdateComplete and is ignored.
            if (result == null) return;
            dismissRequestingDialog();
            showToast("操作成功");
            viewModel.resetUpdateComplete();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // The result is also cleared on teardown, so a value still pending is not picked up by
        // SetFragment after navigating back. SetFragment observes updateComplete and finishes the
        // activity on any non-null value.
        viewModel.resetUpdateComplete();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
