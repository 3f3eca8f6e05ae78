/*
 * Hub screen of the letter-writing flow. Each row navigates to a sub-screen for recipient, sender,
 * content, date, envelope or stationery, and all of them share the activity-scoped
 * LetterViewModel. The getWriteLetter observer copies the letter into fields and refreshes the row
 * subtitles and the fee breakdown. onResume asks for the total to be recomputed whenever the
 * screen shows again. Checkout validates the copied fields in a fixed order and stops at the first
 * failure with a dialog; otherwise it sends a LetterCreateRequest, and success opens
 * CheckoutActivity with the returned order number.
 */
package com.valvinor.capsule.view.futuremail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentWriteLetterBinding;
import com.valvinor.capsule.model.LetterCreateRequest;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.model.WriteLetterModel;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

public class WriteLetterFragment extends BaseFragment {
    private final String TAG = "WriteLetterFragment";

    private Context mContext;
    private Activity mActivity;
    private NavController mNav;
    private LetterViewModel viewModel;
    private FragmentWriteLetterBinding binding;

    /**
     * These fields are a snapshot of the latest letter emission, read by updateUI and
     * createLetter. They stay null until the first non-null emission arrives.
     */
    private String mToName;
    private String mToPhoneNumber;
    private String mToAddress;
    private String mFromName;
    private String mFromPhoneNumber;
    private String mFromAddress;
    private String mTextContent;
    private String mDeliveryDate;

    private String mEnvelopeId;
    private String mStationeryId;
    private String mNotes;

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
        binding = FragmentWriteLetterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        EdgeToEdgeUtils.setupBottomAppBar(binding.bottomAppBar);
        // The navigation icon closes the whole host activity rather than popping the navigation
        // back stack.
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().finish());
        // requireView() is valid here because onCreateView has already returned the view.
        mNav = Navigation.findNavController(requireView());

        // region ==================== 页面导航 ====================
        binding.to.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_to));
        binding.from.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_from));
        binding.content.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_content));
        binding.date.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_date));
        binding.envelope.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_envelope));
        binding.stationery.setOnClickListener(v ->
                mNav.navigate(R.id.action_write_letter_to_stationery));
        // Tapping the total toggles the fee-detail popup between VISIBLE and GONE.
        binding.totalAmount.setOnClickListener(v -> {
            boolean visible = binding.popupAmountDetail.getRoot().getVisibility() == View.VISIBLE;
            binding.popupAmountDetail.getRoot().setVisibility(visible ? View.GONE : View.VISIBLE);
        });
        binding.checkout.setOnClickListener(v -> createLetter());
        // endregion ==================== 页面导航 ====================

        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
        // Every change made on a sub-screen reaches this observer through the shared view model,
        // so the fields and rows stay current.
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), letterModel -> {
            if (letterModel == null) return;
            mToName = letterModel.getToName();
            mToPhoneNumber = letterModel.getToPhoneNumber();
            mToAddress = letterModel.getToAddress();
            mFromName = letterModel.getFromName();
            mFromPhoneNumber = letterModel.getFromPhoneNumber();
            mFromAddress = letterModel.getFromAddress();
            mTextContent = letterModel.getTextContent();
            mDeliveryDate = letterModel.getDeliveryDate();
            mEnvelopeId = letterModel.getEnvelopeId();
            mStationeryId = letterModel.getStationeryId();
            mNotes = letterModel.getNotes();
            updateUI(letterModel);
        });
        viewModel.createLetterResult().observe(getViewLifecycleOwner(), res -> {
            if (res == null) return;
            // The requesting dialog is dismissed first, so it never stays on screen behind the
            // result dialog or the next activity.
            dismissRequestingDialog();
            if (res.isSuccess()) {
                Intent it = new Intent(mContext, CheckoutActivity.class);
                it.putExtra("orderType", "Letter");
                // On success, the result message carries the order number passed to checkout.
                it.putExtra("orderNo", res.getMessage());
                startActivity(it);

                // Finishing removes this activity, so backing out of checkout does not return to
                // the filled form.
                requireActivity().finish();
            } else {
                showStandardDialog(res.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Resetting stops LiveData from replaying this result and starting checkout again when
            // the view is recreated.
            viewModel.resetCreateLetterResult();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Recomputes the total each time the screen returns, for example after a sub-screen
        // changed the envelope, stationery or date.
        viewModel.updateLocalTotalAmount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        viewModel.resetCreateLetterResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    // region ==================== 私有函数 ====================
    private void updateUI(WriteLetterModel letterModel) {
        // 收件人
        if (!mToName.isEmpty()) {
            // Subtitles are only set for non-empty values, so an empty field leaves whatever
            // subtitle the row already showed.
            binding.to.setSubTitle(mToName);
        }
        // 寄件人
        if (!mFromName.isEmpty()) {
            binding.from.setSubTitle(mFromName);
        }
        // 信件内容
        int printableChars = 0;
        // Counts UTF-16 chars that are not ISO control characters. For example, "Hi\nyo" gives 4,
        // and a character outside the BMP counts as 2.
        for (int i = 0; i < mTextContent.length(); i++) {
            char c = mTextContent.charAt(i);

            // 排除所有不可见控制字符（包括换行、制表符等）
            if (!Character.isISOControl(c)) {
                printableChars++;
            }
        }
        // Content made only of control characters, or no content at all, leaves the word-count
        // subtitle unset.
        if (printableChars > 0) {
            binding.content.setSubTitle(printableChars + " 字");
        }
        // 投递日期
        if (!mDeliveryDate.isEmpty()) {
            binding.date.setSubTitle(mDeliveryDate);
        }
        // 信封
        if (!letterModel.getEnvelopeName().isEmpty()) {
            binding.envelope.setSubTitle(letterModel.getEnvelopeName());
        }
        // 信纸
        if (!letterModel.getStationeryName().isEmpty()) {
            binding.stationery.setSubTitle(letterModel.getStationeryName());
        }

        // 费用明细
        binding.popupAmountDetail.envelope.setText(letterModel.getEnvelopePrice());
        binding.popupAmountDetail.stationery.setText(letterModel.getStationeryPrice());
        // Before a date is chosen, the breakdown shows the minimum storage fee. After that, it
        // shows the date-based subtotal.
        if (letterModel.getDeliveryDate().isEmpty()) {
            binding.popupAmountDetail.storageFee.setText(letterModel.getStorageFeeMin());
        } else {
            binding.popupAmountDetail.storageFee.setText(letterModel.getStorageFeeSubTotal());
        }
        binding.popupAmountDetail.postage.setText(letterModel.getPostage());
        // 总金额
        binding.totalAmount.setText(letterModel.getTotalAmount());
    }

    /**
     * Checks run from recipient to stationery and return at the first failure, so only one dialog
     * appears per tap. Name and phone use ValidatorUtil and show its message. The other checks
     * only reject empty strings. Sender phone, sender address and notes are passed through without
     * checks.
     */
    private void createLetter() {
        // 验证收件人信息
        ValidationResult nameValidation = ValidatorUtil.isNotName(mToName);
        if (nameValidation.isInvalid()) {
            showStandardDialog(nameValidation.getMessage())
                    .setPositiveButton("知道了", null)
                    .show();
            return;
        }
        ValidationResult phoneValidation = ValidatorUtil.isNotPhoneNumber(mToPhoneNumber);
        if (phoneValidation.isInvalid()) {
            showStandardDialog(phoneValidation.getMessage())
                    .setPositiveButton("知道了", null)
                    .show();
            return;
        }
        if (mToAddress.isEmpty()) {
            showStandardDialog("收信人地址不能为空")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }
        // 验证发件人信息
        if (mFromName.isEmpty()) {
            showStandardDialog("寄信人姓名不能为空")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }
        // 验证信件内容
        if (mTextContent.isEmpty()) {
            showStandardDialog("信件内容不能为空")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }
        // 投递日期
        if (mDeliveryDate.isEmpty()) {
            showStandardDialog("请选择日期")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }
        // 信封
        if (mEnvelopeId.isEmpty()) {
            showStandardDialog("请选择信封")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }
        // 信纸
        if (mStationeryId.isEmpty()) {
            showStandardDialog("请选择信纸")
                    .setPositiveButton("知道了", () -> {
                    })
                    .show();
            return;
        }

        // Argument order follows the LetterCreateRequest constructor, so reordering either side
        // swaps fields silently.
        LetterCreateRequest newLetter = new LetterCreateRequest(
                mToName, mToPhoneNumber, mToAddress,
                mFromName, mFromPhoneNumber, mFromAddress,
                mTextContent, mDeliveryDate,
                mEnvelopeId, mStationeryId, mNotes);
        // The outcome comes back through the createLetterResult observer set up in onViewCreated.
        viewModel.createLetter(newLetter);
    }
    // endregion ==================== 私有函数 ====================
}
