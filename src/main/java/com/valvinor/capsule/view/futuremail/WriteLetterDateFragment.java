/*
 * Lets the user pick a letter's delivery date between now and twenty years ahead, using the
 * LetterViewModel shared by the host activity. The first non-null letter emission seeds the picker
 * once, and later emissions leave the user's choice alone. Save formats the picker as a yyyy-MM-dd
 * string for the view model, whose result LiveData either refreshes the storage fee and pops back,
 * or shows a dialog. Across state saving, the picked date is parked in the view model's temp field
 * and reapplied in onViewStateRestored.
 */
package com.valvinor.capsule.view.futuremail;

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

import com.valvinor.capsule.databinding.FragmentWriteLetterDateBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.LetterViewModel;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

public class WriteLetterDateFragment extends BaseFragment {
    private final String TAG = "WriteLetterDateFragment";

    private Context mContext;
    private Activity mActivity;
    private LetterViewModel viewModel;
    private FragmentWriteLetterDateBinding binding;

    // 记录是否首次加载
    private boolean isFirstLoad = true;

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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWriteLetterDateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Both bounds come from one ZonedDateTime, so the allowed range is exactly twenty years
        // from this instant in the device zone. DatePicker takes epoch milliseconds.
        ZonedDateTime nowDateTime = ZonedDateTime.now();
        long nowMilliseconds = nowDateTime.toInstant().toEpochMilli();
        long after20YearsMilliseconds = nowDateTime.plusYears(20).toInstant().toEpochMilli();
        binding.pickerDate.setMinDate(nowMilliseconds);
        binding.pickerDate.setMaxDate(after20YearsMilliseconds);

        // Scoping to requireActivity() returns the same instance the other letter screens use, so
        // the date saved here is what they read.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), writeLetterModel -> {
            if (writeLetterModel != null) {
                // Without this guard, every later change to the letter would reset the picker to
                // the stored date.
                if (isFirstLoad) {
                    Log.d(TAG, "观察: getWriteLetter()");
                    setDefaultDate(writeLetterModel.getDeliveryDate());
                    isFirstLoad = false;
                }
            }
        });
        viewModel.updateDeliveryDateResult().observe(getViewLifecycleOwner(), res -> {
            if (res == null) return;
            if (res.isSuccess()) {
                // The storage fee depends on the delivery date, so it is recomputed before popping
                // back to the screen that shows it.
                viewModel.updateLocalStorageFeeSubtotal();

                navPopBackStack();
            } else {
                showStandardDialog(res.getMessage())
                        .setPositiveButton("知道了", () -> {
                        })
                        .show();
            }
            // Clearing the result stops LiveData from replaying this success or error to the next
            // observer that attaches.
            viewModel.resetUpdateDeliveryDateResult();
        });

        binding.save.setOnClickListener(v -> {
            // DatePicker months are zero-based, so +1 is needed. For example, month index 0 and
            // day 5 become "-01-05". Locale.CHINA keeps the digits ASCII for LocalDate.parse
            // later.
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                    binding.pickerDate.getYear(),
                    binding.pickerDate.getMonth() + 1,
                    binding.pickerDate.getDayOfMonth());
            viewModel.updateLocalDeliveryDate(date);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Drops any pending result so a later view of this screen does not act on it.
        viewModel.resetUpdateDeliveryDateResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                binding.pickerDate.getYear(),
                binding.pickerDate.getMonth() + 1,
                binding.pickerDate.getDayOfMonth());
        // The view model outlives the view, so the date survives recreation without touching the
        // Bundle.
        viewModel.updateTempDeliveryDate(date);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // onViewStateRestored runs before onStart, so it runs before the LiveData observer first
        // fires. Setting isFirstLoad false here keeps that first emission from overwriting the
        // restored date.
        if (savedInstanceState != null) {
            setDefaultDate(viewModel.getTempDeliveryDate());
            isFirstLoad = false;
        }
    }

    /**
     * A null argument throws from requireNonNull, and a blank string leaves the picker unchanged.
     * Otherwise the text must be ISO yyyy-MM-dd, or LocalDate.parse throws. The month is shifted
     * back to the picker's zero-based index.
     */
    private void setDefaultDate(String defaultDate) {
        if (!Objects.requireNonNull(defaultDate).trim().isEmpty()) {
            LocalDate localDate = LocalDate.parse(defaultDate);

            binding.pickerDate.updateDate(
                    localDate.getYear(),
                    localDate.getMonthValue() - 1,
                    localDate.getDayOfMonth());
        }
    }
}
