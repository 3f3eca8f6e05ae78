/*
 * Lets the user set the capsule's access permission from three radio options in the capsule-create
 * flow. It reads and writes the draft held by the host activity's CapsuleViewModel.
 * capsuleCreateInfo preselects a button once, and each click asks the view model to save the new
 * value. commonOperationResult reports the outcome, which is reset after handling.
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

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentCapsuleCreateAccessControlBinding;
import com.valvinor.capsule.model.capsule.AccessPermission;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

/**
 * Picks who may see the capsule: everyone, whoever knows the key, or only the creator. A choice is
 * saved at once and the screen pops back once commonOperationResult reports success.
 */
public class CapsuleCreateAccessControlFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateAccessControlFragment";
    private Activity mActivity;
    private FragmentCapsuleCreateAccessControlBinding binding;
    private CapsuleViewModel viewModel;
    /**
     * 只在第一次收到数据时勾选当前的访问权限，之后的数据变化不再改动用户的选择
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // The activity is kept for the setupAppBar call below.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCapsuleCreateAccessControlBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // Only the app bar is fitted to the status bar here; the root gets no inset padding.
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // The view model is looked up without a factory, so the host activity must already have
        // created it with CapsuleViewModelFactory. The fragment then shares the activity's draft.
        viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);

        // 显示当前的访问权限
        viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), info -> {
            if (info == null || !isFirstLoad) return;
            Log.d(TAG, "观察数据变化");
            AccessPermission permission = info.getAccessPermission();
            // A permission other than these three leaves no button checked, but isFirstLoad is
            // still cleared.
            if (permission == AccessPermission.ALL) {
                binding.radioGroup.check(R.id.radio_button_all);
            } else if (permission == AccessPermission.KEY) {
                binding.radioGroup.check(R.id.radio_button_key);
            } else if (permission == AccessPermission.SELF) {
                binding.radioGroup.check(R.id.radio_button_self);
            }
            isFirstLoad = false;
        });

        // 选择即保存。监听器在上面的初始勾选之后才会被用户操作触发
        binding.radioButtonAll.setOnClickListener(v -> viewModel.updateLocalCreateAccessPermission(AccessPermission.ALL));
        binding.radioButtonKey.setOnClickListener(v -> viewModel.updateLocalCreateAccessPermission(AccessPermission.KEY));
        binding.radioButtonSelf.setOnClickListener(v -> viewModel.updateLocalCreateAccessPermission(AccessPermission.SELF));

        // 保存成功后返回上一页
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            Log.d(TAG, "观察更新结果");
            // On failure the screen stays open, so the user can pick again.
            if (result.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog("保存失败")
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Resetting stops LiveData from handing the same result to an observer registered
            // later. Otherwise, when this view is created again, the old success would pop the
            // screen at once.
            viewModel.resetCommonOperationResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Dropped because the view is gone, while the fragment instance may outlive it.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
