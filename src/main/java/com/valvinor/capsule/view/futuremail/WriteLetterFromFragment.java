/*
 * Lets the user edit the sender details of the letter being written, using a LetterViewModel
 * shared at activity scope with the other letter-writing screens. On a fresh view, the fields are
 * filled once from the cached letter. After a saved-state restore, they are filled from temporary
 * values held in the view model, and a flag stops the cache observer from overwriting them. Saving
 * trims and validates the input, then hands it to the view model. The update result then either
 * pops back or shows a dialog, and is reset so it is not replayed.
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

import com.valvinor.capsule.databinding.FragmentWriteLetterFromBinding;
import com.valvinor.capsule.model.ValidationResult;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ValidatorUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

/**
 * 修改发件人信息页
 */
public class WriteLetterFromFragment extends BaseFragment {

    private Activity mActivity;
    private Context mContext;
    private final String TAG = "WriteLetterFromFragment";
    private FragmentWriteLetterFromBinding binding;
    private LetterViewModel viewModel;
    /**
     * Guards the cache observer so the cached letter fills the fields at most once. It is cleared
     * by the first delivery or by onViewStateRestored.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // The activity is kept for setupAppBar and released in onDetach. The context is kept so
        // the click handlers can build intents.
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
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. binding stays usable only until onDestroyView nulls it.
        binding = FragmentWriteLetterFromBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());
        // Activity scope makes this screen see the same cached letter and result LiveData as the
        // other writing screens. onViewStateRestored also relies on this field, and it runs after
        // this assignment.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);

        // 监听各种状态
        observeViewModel();

        // 保存按钮点击事件
        binding.save.setOnClickListener(v -> {
            String name = binding.name.getText().toString().trim();
            String phoneNumber = binding.phoneNumber.getText().toString().trim();
            String address = binding.address.getText().toString().trim();
            String notes = binding.notes.getText().toString().trim();

            // 姓名验证
            ValidationResult nameRet = ValidatorUtil.isNotName(name);
            if (nameRet.isInvalid()){
                showStandardDialog(nameRet.getMessage()).setPositiveButton("知道了", null).show();
                return;
            }
            // 手机号验证
            if (!phoneNumber.isEmpty()) {
                ValidationResult phoneRet = ValidatorUtil.isNotPhoneNumber(phoneNumber);
                if (phoneRet.isInvalid()) {
                    showStandardDialog(phoneRet.getMessage()).setPositiveButton("知道了", null).show();
                    return;
                }
            }
            // The outcome is not returned. It arrives through updateFromInfoResult, which
            // observeViewModel handles.
            viewModel.updateLocalFromInfo(name, phoneNumber, address, notes);
        });

        // 示例图
        binding.demo.setOnClickListener(v -> {
            // Opens a fixed example image in the full-screen viewer, passed through the photoURL
            // extra.
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", "https://www.capsule.example/images/demo_letter.png");
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // LiveData hands its latest value to new observers. Clearing the result here keeps an old
        // success from popping the screen as soon as a new view observes it.
        viewModel.resetUpdateFromInfoResult();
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
        // The field text is parked in the activity-scoped view model rather than in outState, and
        // onViewStateRestored reads it back.
        viewModel.updateTempFromName(binding.name.getText().toString().trim());
        viewModel.updateTempFromPhoneNumber(binding.phoneNumber.getText().toString().trim());
        viewModel.updateTempFromAddress(binding.address.getText().toString().trim());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // A null bundle means a fresh view, so the cache observer fills the fields. This runs
        // before the view lifecycle starts, so clearing isFirstLoad here takes effect before the
        // observer's first delivery.
        if (savedInstanceState == null) return;
        binding.name.setText(viewModel.getTempFromName());
        binding.phoneNumber.setText(viewModel.getTempFromPhoneNumber());
        binding.address.setText(viewModel.getTempFromAddress());
        isFirstLoad = false;
    }

    private void observeViewModel() {

        // 观察缓存
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), letter -> {
            // Only the first non-null letter is copied into all four fields. Later emissions, such
            // as after updateLocalFromInfo, leave the user's text alone.
            if (letter == null) return;
            if (isFirstLoad) {
                Log.d(TAG, "观察: getWriteLetter()");
                binding.name.setText(letter.getFromName());
                binding.phoneNumber.setText(letter.getFromPhoneNumber());
                binding.address.setText(letter.getFromAddress());
                binding.notes.setText(letter.getNotes());
                isFirstLoad = false;
            }
        });

        // 保存结果
        viewModel.updateFromInfoResult().observe(getViewLifecycleOwner(), ret -> {
            // Null is the state set by resetUpdateFromInfoResult, so it means there is nothing to
            // handle.
            if (ret == null) return;
            if (ret.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(ret.getMessage())
                        .setPositiveButton("知道了", () -> {})
                        .show();
            }
            // Cleared after handling so the same success or failure is not delivered again to a
            // later observer.
            viewModel.resetUpdateFromInfoResult();
        });


    }

}
