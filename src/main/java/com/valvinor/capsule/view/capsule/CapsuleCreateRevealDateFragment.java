/*
 * Lets the user pick the reveal date of the capsule being created, limited to the range from now
 * to twenty years ahead. The picker is first set from the date in the view model's
 * capsuleCreateInfo, and only once per fragment instance. The Done button writes a yyyy-MM-dd
 * string back through the view model, and the page pops or shows an error depending on
 * commonOperationResult. When the fragment is recreated, onSaveInstanceState stores the current
 * picker value in the view model's temporary reveal date. onViewStateRestored then reapplies it
 * before the LiveData observers fire.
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

import com.valvinor.capsule.databinding.FragmentCapsuleCreateRevealDateBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

public class CapsuleCreateRevealDateFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateRevealDateFragment";
    private FragmentCapsuleCreateRevealDateBinding binding;
    /**
     * Host activity captured in onAttach and cleared in onDetach; used for the app bar setup.
     */
    private Activity mActivity;

    private CapsuleViewModel viewModel;
    /**
     * Guards the one-time copy of the stored reveal date into the picker; set false after that
     * copy or after a state restore so later emissions don't undo the user's choice.
     */
    private boolean isFirstLoad = true;

    public CapsuleCreateRevealDateFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // The fragment is already attached at this point, so requireActivity returns the host
        // instead of throwing.
        mActivity = requireActivity();

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCapsuleCreateRevealDateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        //处理 Edge-to-Edge
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        //设置toolbar
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        //获取 ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);

        //设置允许日期的最小、最大值 - 当前时间、向后延期+20
        ZonedDateTime currentTimeZoned = ZonedDateTime.now();

        // DatePicker limits are epoch milliseconds, so the current zoned time is turned into an
        // Instant first; dates before today cannot be chosen.
        long currentMillis = currentTimeZoned.toInstant().toEpochMilli();

        // The upper bound is the same moment twenty calendar years later in the device time zone,
        // not a fixed count of days.
        long maxRevealMillis = currentTimeZoned.plusYears(20).toInstant().toEpochMilli();

        // Min is set before max so the two limits stay in order when the picker applies them.
        binding.pickerRevealDate.setMinDate(currentMillis);
        binding.pickerRevealDate.setMaxDate(maxRevealMillis);

        //完成按钮
        binding.done.setOnClickListener(v -> {
            //获取日期
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                    binding.pickerRevealDate.getYear(),
                    binding.pickerRevealDate.getMonth() + 1, // DatePicker 的月份从 0 开始
                    binding.pickerRevealDate.getDayOfMonth());

            //更新时间
            viewModel.updateLocalCreateRevealDate(date);
        });

        //监听日期
        viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), info -> {
            // Null info is ignored without touching isFirstLoad, so the first non-null value still
            // seeds the picker.
            if (info == null) return;

            //设置默认时间- 只执行一次
            if (isFirstLoad) {
                // The stored date is expected as yyyy-MM-dd; a blank value leaves the picker on
                // its current date.
                setDefaultDate(info.getRevealDate());
                isFirstLoad = false;
            }
        });

        //更新CapsuleInfo，并返回上一页
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Null results are skipped so only a real save outcome triggers navigation or the
            // error dialog.
            if (commonOperationResult == null) return;
            Log.d(TAG, "观察更新结果");

            // On success the page closes. Either way the result is reset afterwards, since
            // LiveData hands its latest value to new observers and an old result would otherwise
            // act again when the view is recreated.
            if (commonOperationResult.isSuccess()) {
                navPopBackStack();
            } else {
                // On failure the user stays on the page with the chosen date and can press Done
                // again.
                showStandardDialog("保存失败")
                        .setPositiveButton("知道了", null).show();
            }

            //重置UpdateResult
            viewModel.resetCommonOperationResult();

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        // Releases the view hierarchy; onSaveInstanceState checks this null to know the view is
        // gone.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Cleared so the fragment holds no reference to an activity it is no longer attached to.
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved after onDestroyView, for example while the fragment is on the back
        // stack, so there may be no picker to read.
        Log.d(TAG, "onSaveInstanceState");

        //View销毁时，如果binding为null的，则忽略
        if (binding == null) return;

        //获取日期
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                binding.pickerRevealDate.getYear(),
                binding.pickerRevealDate.getMonth() + 1, // DatePicker 的月份从 0 开始
                binding.pickerRevealDate.getDayOfMonth());

        // The date is formatted the same way as the Done button does it: four-digit year, the
        // zero-based picker month plus one, and zero-padded month and day under a fixed locale.
        // The result is parked in the view model, which outlives the fragment instance.
        viewModel.updateTempRevealDate(date);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");

        // A null bundle means a fresh start, so the capsuleCreateInfo observer supplies the
        // initial date instead.
        if (savedInstanceState == null) return;
        if (binding != null) {
            // Runs before onStart, when LiveData first delivers to the observers. Setting
            // isFirstLoad to false here keeps the observer from replacing the restored date with
            // the stored one.
            setDefaultDate(viewModel.getTempRevealDate());
            isFirstLoad = false;
        }
    }

    /**
     * 设置默认时间
     * @param date yyyy-MM-dd 字符串
     */
    private void setDefaultDate(String date) {
        // requireNonNull throws on a null date. LocalDate.parse accepts only ISO yyyy-MM-dd and
        // throws on anything else. The one-based month is turned back into DatePicker's zero-based
        // index.
        if (!Objects.requireNonNull(date).trim().isEmpty()) {
            // 解析字符串为 LocalDate 对象
            LocalDate localDate = LocalDate.parse(date);

            // 更新 DatePicker
            binding.pickerRevealDate.updateDate(localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
        }
    }


}
