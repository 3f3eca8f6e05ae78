/*
 * Lets the user edit the recipient details of the letter being written, using the same
 * activity-scoped LetterViewModel as the other writing screens. On a fresh view, the fields are
 * filled once from the cached letter. After a restore, they come from this fragment's saved Bundle
 * instead, and a flag keeps the cache observer from overwriting them. Saving trims the fields and
 * requires a valid name, a valid phone number and a non-empty address before passing them to the
 * view model. The update result then pops back or shows a dialog, and is reset afterwards.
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

import com.valvinor.capsule.databinding.FragmentWriteLetterToBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

/**
 * 修改收件人信息页
 */
public class WriteLetterToFragment extends BaseFragment {

    private Activity mActivity;
    private Context mContext;
    private final String TAG = "WriteLetterToFragment";
    /**
     * Bundle keys for the three recipient fields. They are written in onSaveInstanceState and read
     * in onViewStateRestored, so both sides must use the same constants.
     */
    private static final String KEY_TO_NAME = "toName";
    private static final String KEY_TO_PHONE_NUMBER = "toPhoneNumber";
    private static final String KEY_TO_ADDRESS = "toAddress";
    private FragmentWriteLetterToBinding binding;
    private LetterViewModel viewModel;
    /**
     * Turned false by the first cache delivery or by a restore. After that, changes to the letter
     * no longer touch the fields.
     */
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        binding = FragmentWriteLetterToBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());
        // Activity scope shares the cached letter and the result LiveData with the other writing
        // screens.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);

        // 监听各种状态
        observeViewModel();

        // 保存按钮点击事件
        binding.save.setOnClickListener(v -> {
            String name = binding.name.getText().toString().trim();
            String phoneNumber = binding.phoneNumber.getText().toString().trim();
            String address = binding.address.getText().toString().trim();

            // 姓名验证
            ValidationResult nameRet = ValidatorUtil.isNotName(name);
            if (nameRet.isInvalid()){
                showStandardDialog(nameRet.getMessage()).setPositiveButton("知道了", null).show();
                return;
            }
            // 手机号验证
            ValidationResult phoneRet = ValidatorUtil.isNotPhoneNumber(phoneNumber);
            if (phoneRet.isInvalid()){
                showStandardDialog(phoneRet.getMessage()).setPositiveButton("知道了", null).show();
                return;
            }
            // The address is only checked for emptiness after trimming, so a value made only of
            // spaces is rejected.
            if (address.isEmpty()){
                showStandardDialog("收信人地址不能为空").setPositiveButton("知道了", () -> {}).show();
                return;
            }
            // The outcome arrives through updateToInfoResult, which observeViewModel handles.
            viewModel.updateLocalToInfo(name, phoneNumber, address);
        });


        // 示例图
        binding.demo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", "https://www.capsule.example/images/demo_letter.png");
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clears the result so a stored success does not pop the screen as soon as a new view
        // observes it.
        viewModel.resetUpdateToInfoResult();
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
        // The text is saved in the Bundle, so it also survives process death.
        outState.putString(KEY_TO_NAME, binding.name.getText().toString().trim());
        outState.putString(KEY_TO_PHONE_NUMBER, binding.phoneNumber.getText().toString().trim());
        outState.putString(KEY_TO_ADDRESS, binding.address.getText().toString().trim());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // A null bundle means a fresh view, left to the cache observer. The restore runs before
        // the view lifecycle starts, so the observer's first delivery already sees isFirstLoad as
        // false.
        if (savedInstanceState == null) return;
        binding.name.setText(savedInstanceState.getString(KEY_TO_NAME));
        binding.phoneNumber.setText(savedInstanceState.getString(KEY_TO_PHONE_NUMBER));
        binding.address.setText(savedInstanceState.getString(KEY_TO_ADDRESS));
        isFirstLoad = false;
    }

    private void observeViewModel() {

        // 观察缓存
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), letter -> {
            if (letter == null) return;
            // Only the first non-null letter fills the three fields. Later letter changes, such as
            // from updateLocalToInfo, do not overwrite the user's typing.
            if (isFirstLoad) {
                Log.d(TAG, "观察: getWriteLetter()");
                binding.name.setText(letter.getToName());
                binding.phoneNumber.setText(letter.getToPhoneNumber());
                binding.address.setText(letter.getToAddress());
                isFirstLoad = false;
            }
        });

        // 保存结果
        viewModel.updateToInfoResult().observe(getViewLifecycleOwner(), ret -> {
            // Null is the state set by resetUpdateToInfoResult, so it is ignored.
            if (ret == null) return;
            if (ret.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(ret.getMessage())
                        .setPositiveButton("知道了", () -> {})
                        .show();
            }
            // Reset after handling so the same result is not handled again by a recreated view.
            viewModel.resetUpdateToInfoResult();
        });

    }

}
