/*
 * Runs the login screen. It checks the entered name, the password and the agreement checkbox, then
 * asks the activity-scoped AuthViewModel to log in and reacts to its operationResult. While a
 * request runs, the login button is unclickable and a requesting dialog is shown. Success finishes
 * the hosting activity; failure shows the message and enables the button again. Links open the
 * bundled user agreement and privacy policy in WebActivity, and other buttons navigate to
 * registration and to password reset.
 */
package com.valvinor.capsule.view.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.valvinor.capsule.R;
import com.valvinor.capsule.WebActivity;
import com.valvinor.capsule.databinding.FragmentLoginBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.AuthViewModel;

public class LoginFragment extends BaseFragment {
    private FragmentLoginBinding binding;
    private final String TAG = "loginFragment";
    private AuthViewModel viewModel;
    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Both are cached for later use; mContext builds the WebActivity intents, and mActivity is
        // cleared again in onDetach.
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Scoped to the activity, so this resolves to the instance the activity made with its
        // factory; no factory is passed here.
        viewModel = new ViewModelProvider(requireActivity()).get(AuthViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 设置 toolBar 的返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        TextView userAgreement = binding.userAgreement;
        TextView privacyPolicy = binding.privacyPolicy;

        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreement.getPaint().setAntiAlias(true);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setAntiAlias(true);

        userAgreement.setOnClickListener(v -> startActivity(new Intent(mContext, WebActivity.class).putExtra("webUrl", "file:///android_asset/about/user_agreement.html")));
        privacyPolicy.setOnClickListener(v -> startActivity(new Intent(mContext, WebActivity.class).putExtra("webUrl", "file:///android_asset/about/privacy_policy.html")));

        binding.login.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure with a dialog. Both fields are
            // trimmed first, so a password typed as three letters with spaces around them has
            // length 3 and is refused by the minimum of 4.
            String username = binding.inputUserName.getText().toString().trim();
            if (username.isEmpty()) {
                showStandardDialog("请输入登录名").setPositiveButton("知道了", null).show();
                return;
            }
            String password = binding.inputPassword.getText().toString().trim();
            if (password.isEmpty()) {
                showStandardDialog("请输入登录密码").setPositiveButton("知道了", null).show();
                return;
            }
            if (password.length() < 4) {
                showStandardDialog("密码长度不能小于4位").setPositiveButton("知道了", null).show();
                return;
            }
            if (!binding.checkbox.isChecked()) {
                showStandardDialog("您必须勾选用户协议和隐私政策才能登录!").setPositiveButton("知道了", null).show();
                return;
            }
            // Blocks further taps while the request runs; only a failed result makes the button
            // clickable again.
            binding.login.setClickable(false);
            showRequestingDialog("正在登录");
            viewModel.login(username, password, true);
        });

        NavController controller = Navigation.findNavController(requireView());
        binding.register.setOnClickListener(v -> controller.navigate(R.id.action_login_to_register));
        binding.resetPassword.setOnClickListener(v -> controller.navigate(R.id.action_login_to_resetPassword));

        // A null result is skipped. Each handled result is reset afterwards, since a recreated
        // view's new observer is handed the latest value and would otherwise act on it again.
        viewModel.operationResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            dismissRequestingDialog();
            if (result.isSuccess()) {
                requireActivity().finish();
            } else {
                showStandardDialog(result.getMessage()).setPositiveButton("知道了", null).show();
                binding.login.setClickable(true);
            }
            viewModel.resetOperationResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clears any pending result as the view goes away, and drops the binding because the
        // fragment can outlive its view.
        viewModel.resetOperationResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
