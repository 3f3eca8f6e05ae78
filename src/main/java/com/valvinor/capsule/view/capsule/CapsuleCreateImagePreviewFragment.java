/*
 * Shows the image picked for the capsule being created and lets the user discard it. The image URL
 * comes from the capsuleCreateInfo LiveData of the activity-scoped CapsuleViewModel, and each
 * non-empty value is loaded into photoView with Glide. The delete menu item asks for confirmation,
 * deletes the local file, clears the URL in the view model and leaves the page. When dark mode is
 * off, the system bars are switched with BarUtil in onViewCreated and switched back with the other
 * flag values in onDestroyView.
 */
package com.valvinor.capsule.view.capsule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentCapsuleCreateImagePreviewBinding;
import com.valvinor.capsule.util.BarUtil;
import com.valvinor.capsule.util.DarkModeUtil;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.FileUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

public class CapsuleCreateImagePreviewFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateImagePreviewFragment";
    private FragmentCapsuleCreateImagePreviewBinding binding;
    private CapsuleViewModel viewModel;

    /**
     * Last non-empty image URL received from the view model; null until the first such value
     * arrives, and passed to FileUtil when the user deletes.
     */
    private String mImageUrl;

    public CapsuleCreateImagePreviewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        binding = FragmentCapsuleCreateImagePreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        //处理 Edge-to-Edge
        EdgeToEdgeUtils.setupAppBar(requireActivity(), binding.appBarLayout, binding.toolbar);

        // Bars are changed only in light mode, and onDestroyView undoes this under the same
        // condition so the previous page gets its bar styling back.
        if (!DarkModeUtil.isDarkModeEnabled(requireContext())){
            //状态栏、导航栏、状态栏字体颜色
            BarUtil.setTransparentBars(requireActivity(),false,false);
        }

        //设置toolbar
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_light);
        // The back arrow pops this fragment off the navigation back stack.
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        //获取 ViewModel
       viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);

       //删除图片
        binding.toolbar.setOnMenuItemClickListener(item -> {
            // Returning true marks the delete item as handled; any other menu item returns false
            // so default handling can still run.
            if (item.getItemId() == R.id.action_delete) {
                // The file is deleted before the URL is cleared, because mImageUrl only holds the
                // path and the view model loses it once cleared; navigation happens last.
                showStandardDialog("确定放弃上传这张照片吗?")
                        .setPositiveButton("确定", () -> {
                            //删除本地图片
                            FileUtil.deleteImageFromInternalStorage(mImageUrl);

                            //更新图片地址为：空
                            viewModel.clearLocalCreateImageUrl();

                            navPopBackStack();
                        })
                        .show();
                return true;
            }
            return false;
        });

        //监听更新内容
        viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), info -> {
            // Skips null info and an empty URL, so clearing the image after a delete does not
            // reload or overwrite mImageUrl.
            if (info == null || info.getImageUrl().isEmpty()) return;
            //更新图片
            Log.d(TAG, "观察数据变化: " + info.getImageUrl());
            mImageUrl = info.getImageUrl();
            // The Glide request is tied to the fragment's context and replaces whatever photoView
            // showed before.
            Glide.with(requireContext()).load(mImageUrl).into(binding.photoView);

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // Same light-mode check as in onViewCreated, with the opposite flag values passed to
        // BarUtil.
        if (!DarkModeUtil.isDarkModeEnabled(requireContext())){
            //状态栏、导航栏、状态栏字体颜色
            BarUtil.setTransparentBars(requireActivity(),true,true);
        }
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // sits on the back stack.
        binding = null;
    }

}
