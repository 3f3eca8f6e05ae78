/*
 * Lets the user change a letter's delivery date with a DatePicker, through the activity-scoped
 * LetterViewModel shared with the other letter screens. The picker is limited to the span from now
 * to twenty years ahead. Each letterDetails value then moves the picker to the stored delivery
 * date and, based on the payment status, shows either the picker or a prompt. Save formats the
 * chosen date and sends an update request. A successful result pops the back stack, a failure
 * shows its message, and the result is reset either way.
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

import com.valvinor.capsule.databinding.FragmentLetterDetailsDateBinding;
import com.valvinor.capsule.model.LetterUpdateDeliveryDateRequest;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.LetterViewModel;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

public class LetterDetailsDateFragment extends BaseFragment {

    private final String TAG = "LetterDetailsDateFragment";
    private Activity mActivity;
    private String mOrderNo;
    private FragmentLetterDetailsDateBinding binding;
    private LetterViewModel viewModel;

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
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the order number stays null, and it is sent unchanged in the
            // update request.
            mOrderNo = bundle.getString("orderNo");
        }
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLetterDetailsDateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Both limits come from a single "now": the minimum is the current moment and the maximum
        // is that same moment twenty years later.
        ZonedDateTime now = ZonedDateTime.now();
        long minDate = now.toInstant().toEpochMilli();
        long maxDate = now.plusYears(20).toInstant().toEpochMilli();

        // DatePicker takes these limits as epoch milliseconds, which is why both ZonedDateTime
        // values go through toInstant.
        binding.pickerDate.setMinDate(minDate);
        binding.pickerDate.setMaxDate(maxDate);

        viewModel.letterDetails().observe(getViewLifecycleOwner(), details -> {
            if (details == null) {
                return; // 如果数据为空，则不执行任何操作
            }
            Log.d(TAG, "letterDetails: " + details.paymentStatus);
            // Only the calendar date is kept, and the time and offset of deliveryDate are dropped.
            // The month is then converted to the picker's zero-based form, so July is passed as 6.
            LocalDate deliveryDate = details.deliveryDate.toLocalDate();
            // 更新 DatePicker 的日期
            binding.pickerDate.updateDate(deliveryDate.getYear(),
                    deliveryDate.getMonthValue() - 1, // Month is 0-indexed in DatePicker
                    deliveryDate.getDayOfMonth());
            // Objects.equals treats a null status as unequal. Only "PendingPayment" shows the
            // picker and Save, and any other or missing status shows the prompt instead.
            if (Objects.equals(details.paymentStatus, "PendingPayment")) {
                showUI(true, false);
            } else {
                showUI(false, true);
            }
        });

        // 观察是否更新成功
        viewModel.updateDeliveryDateResult().observe(getViewLifecycleOwner(), result -> {
            // The reset below leaves null, which this check skips. It also keeps a result from a
            // finished update from acting again when the view is rebuilt.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", () -> {

                        }).show();
            }
            // 重置更新结果
            viewModel.resetUpdateDeliveryDateResult();
        });

        binding.save.setOnClickListener(v -> {
            int year = binding.pickerDate.getYear();
            // getMonth is zero-based, so a picker showing March returns 2, which becomes 3 here.
            int month = binding.pickerDate.getMonth() + 1; // Month is 0-indexed, so add 1 for human readable format
            int day = binding.pickerDate.getDayOfMonth();

            // 格式化日期字符串
            String selectedDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
            // 构造请求
            LetterUpdateDeliveryDateRequest viewModel = new LetterUpdateDeliveryDateRequest(selectedDate);
            // The date string is zero-padded year-month-day, so month 3 and day 7 become "03" and
            // "07". The fixed locale keeps the formatting the same whatever the device setting.
            // The local request shadows the viewModel field, so this.viewModel is needed.
            this.viewModel.updateLetterDeliveryDate(mOrderNo, viewModel);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Dropping the binding releases the destroyed view hierarchy, which the fragment would
        // otherwise hold.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * Picker area and prompt are toggled separately. The observer passes opposite values based on
     * payment status.
     */
    private void showUI(boolean showContent, boolean showPrompt) {
        binding.nestedScrollView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
    }
}
