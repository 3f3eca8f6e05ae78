/*
 * Screen for submitting a new support ticket. onCreate reads the user token from the ConfigInfo
 * preferences and initialises a SupportViewModel built around the SupportRepository singleton. In
 * onViewCreated, the submit button validates the form, shows a progress dialog and calls
 * createSupport. The createSupportResult observer closes that dialog, shows the server message and
 * pops back only on success, then resets the result. onDestroyView resets the result again and
 * drops the binding, so a recreated view starts without a stale outcome.
 */
package com.valvinor.capsule.view.support;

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

import com.valvinor.capsule.databinding.FragmentSupportCreateBinding;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.SupportViewModel;
import com.valvinor.capsule.viewmodel.SupportViewModelFactory;

/**
 * 创建工单页面
 */
public class SupportCreateFragment extends BaseFragment {

    private final String TAG = "SupportCreateFragment";

    /**
     * Set in onAttach and cleared in onDetach; it is used for edge-to-edge setup and for hiding
     * the keyboard.
     */
    private Activity mActivity;
    private Context mContext;
    private SupportViewModel viewModel;
    private FragmentSupportCreateBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        // onCreate reads preferences through this context, which works because onAttach always
        // runs before onCreate.
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取用户token
        String token = mContext
                .getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE)
                .getString("UserInfoToken", "1");

        // 反馈ViewModel初始化
        SupportRepository originRepository = SupportRepository.getInstance();
        // The provider is scoped to this fragment, so it returns the same ViewModel across
        // configuration changes; init is still called with the current token on every onCreate.
        SupportViewModelFactory factory = new SupportViewModelFactory(originRepository);
        viewModel = new ViewModelProvider(this, factory).get(SupportViewModel.class);
        viewModel.init(token);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSupportCreateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // 边缘到边缘显示
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());


        binding.submit.setOnClickListener(v -> {
            // The keyboard is hidden before validation, so it is already gone when an error dialog
            // or the progress dialog appears.
            EdgeToEdgeUtils.hideKeyboard(mActivity);

            String type = binding.supportTypeSpinner.getSelectedItem().toString();
            String content = binding.textContent.getText().toString().trim();
            String methodLabel = binding.contactMethod.getSelectedItem().toString();
            // The contact method is sent as the spinner's visible label text, with no mapping to a
            // code.
            String contactMethod = methodLabel;
            String methodValue = binding.contactMethodValue.getText().toString().trim();

            // Empty content stops here before any request is made. The type check comes after
            // this, so leaving the type unselected never blocks submission on its own.
            if (content.isEmpty()) {
                showStandardDialog("请输入要反馈的内容").setPositiveButton("知道了", null).show();
                return;
            }
            // The spinner's placeholder entry ("select feedback type") is replaced with "其它"
            // (other), so the request never carries the placeholder as its type.
            if (type.equals("请选择反馈类型")) {
                type = "其它";
            }
            showRequestingDialog("正在提交");
            SupportCreateRequest request = new SupportCreateRequest(type, content, contactMethod, methodValue, 0, "");
            viewModel.createSupport(request);
        });

        // The observer is bound to the view lifecycle, so it is removed with the view. A null
        // value is skipped, which covers the state after the result has been reset.
        viewModel.createSupportResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            dismissRequestingDialog();

            // On success, confirming the dialog pops this screen. On failure, the dialog only
            // closes, and the form keeps its input so the user can retry.
            if (result.isSuccess()) {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", this::navPopBackStack)
                        .show();
            } else {
                showStandardDialog(result.getMessage()).setPositiveButton("知道了", null).show();
            }

            // Resetting after handling keeps a re-attached observer from showing the same outcome
            // a second time.
            viewModel.resetCreateSupportResult();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clears any pending result so that a recreated view does not show a dialog for an earlier
        // submission.
        viewModel.resetCreateSupportResult();
        // The binding is released with the view; any use of it after this point would throw.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

}
