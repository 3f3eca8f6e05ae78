/*
 * Lets the user choose a birthday on a date picker capped at today and sends it through the
 * activity-scoped UserAccountViewModel. "0001-01-01" marks an unset birthday and is also what
 * delete sends. Save formats the picker date, validates it and skips the request when nothing
 * changed; otherwise it opens a progress dialog and calls updateBirthday. The updateComplete
 * observer then closes that dialog, pops back on success or shows the message on failure, and
 * resets the shared result so it is handled once.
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

import com.valvinor.capsule.databinding.FragmentMyInfoBirthdayBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

import java.time.LocalDate;
import java.util.Locale;

public class MyInfoBirthdayFragment extends BaseFragment {

    private final String TAG = "MyInfoBirthdayFragment";

    private Activity mActivity;
    private FragmentMyInfoBirthdayBinding binding;
    private UserAccountViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for setupAppBar in onViewCreated; cleared in onDetach so the activity is not held
        // after detaching.
        mActivity = getActivity();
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
        binding = FragmentMyInfoBirthdayBinding.inflate(inflater, container, false);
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

        //初始化：设置日期选择器的最大日期为当前日期
        binding.birthday.setMaxDate(System.currentTimeMillis());

        //保存
        binding.done.setOnClickListener(v -> {
            // DatePicker months run 0–11, hence the +1; e.g. year 1990, month 0, day 5 gives
            // "1990-01-05". The fixed locale keeps the digits ASCII, matching the stored format
            // compared below.
            String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d",
                    binding.birthday.getYear(),
                    binding.birthday.getMonth() + 1,
                    binding.birthday.getDayOfMonth());
            ValidationResult result = ValidatorUtil.isNotBirthday(birthday);
            if (result.isInvalid()) {
                //数据校验不合格
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }

            //如果与当前的一致则不发起请求
            if (viewModel.userProfile().getValue() != null
                    && birthday.equals(viewModel.userProfile().getValue().getBirthday())) {
                showSnackbar("生日未改变");
                return;
            }

            //显示进度条
            showRequestingDialog("正在设置");

            //修改用户信息
            viewModel.updateBirthday(birthday);
        });

        //删除
        binding.delete.setOnClickListener(v -> {
            showStandardDialog("确定要删除生日吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", () -> {
                        //显示进度条
                        showRequestingDialog("正在删除");

                        //修改用户信息
                        viewModel.updateBirthday("0001-01-01");
                    })
                    .show();
        });

        //监听用户信息的变化
        viewModel.userProfile().observe(getViewLifecycleOwner(), userProfile -> {
            if (userProfile == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }

            String birthdayStr = userProfile.getBirthday();
            // For the unset marker the picker keeps its current date instead of jumping to year 1.
            if (birthdayStr.equals("0001-01-01")) {
                return;
            }

            // LocalDate.parse needs ISO yyyy-MM-dd and throws DateTimeParseException on anything
            // else. The month is turned back to the picker's zero-based form, e.g. 1990-01-05
            // becomes updateDate(1990, 0, 5).
            LocalDate localDate = LocalDate.parse(birthdayStr);
            binding.birthday.updateDate(localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
        });

        //监听用户信息是否更新完成
        viewModel.updateComplete().observe(getViewLifecycleOwner(), updateComplete -> {
            if (updateComplete == null) {
                return;
            }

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

        // Also cleared when the view goes away, so a result left in the shared view model does not
        // reach the next screen that observes it.
        viewModel.resetUpdateComplete();
        binding = null; //防止内存泄漏
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

}
