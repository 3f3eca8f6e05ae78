/*
 * Serves as the settings home screen. Its rows navigate to the change-password, delete-account and
 * personalize fragments through the NavController, open the bundled user-agreement and privacy
 * HTML pages in WebActivity, or log out after a confirmation. The userProfile observer hides the
 * account-only rows whenever the profile's token is empty. Logout calls the shared view model, and
 * the updateComplete observer then closes the progress dialog, clears the result and finishes the
 * activity.
 */
package com.valvinor.capsule.view.my.set;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.valvinor.capsule.WebActivity;
import com.valvinor.capsule.databinding.FragmentSetBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

public class SetFragment extends BaseFragment {

    private final String TAG = "SetFragment";
    private Activity mActivity;
    private FragmentSetBinding binding;
    private Context mContext;
    private UserAccountViewModel viewModel;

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
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // 设置状态栏的处理
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 返回事件
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        // requireView works at this point because onCreateView has already returned the root view.
        // The controller is looked up once from that view and captured by each click handler
        // below.
        NavController navController = Navigation.findNavController(requireView());

        // 销毁账号
        binding.deleteAccount.setOnClickListener(v
                -> navController.navigate(R.id.action_set_to_deleteAccount));

        // 个性化
        binding.personalize.setOnClickListener(v
                -> navController.navigate(R.id.action_set_to_personalize));

        // 用户协议
        binding.userAgreement.setOnClickListener(v
                -> startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("webUrl", "file:///android_asset/about/user_agreement.html")));

        // 隐私政策
        binding.privacyPolicy.setOnClickListener(v
                -> startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("webUrl", "file:///android_asset/about/privacy_policy.html")));

        // 修改密码
        binding.changePassword.setOnClickListener(v -> navController.navigate(R.id.action_set_to_changePassword));

        // 退出登录
        binding.logout.setOnClickListener(v -> showStandardDialog("确定退出登录吗？退出后将无法享受与时间舱有关的服务")
                .setNegativeButton("取消", null).setPositiveButton("确定", () -> {
                    // The progress dialog opens before logout is called, and the updateComplete
                    // observer closes it.
                    showRequestingDialog("正在退出");
                    viewModel.logout();
                }).show());

        // 网址备案信息
        SpannableString spannableString = new SpannableString(binding.icp.getText().toString());
        // The underline span covers the whole text, from 0 to its length, so the registration line
        // reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        binding.icp.setText(spannableString);
        // Any installed app that can view the URL is tried first. FLAG_ACTIVITY_NEW_TASK is set
        // because this start goes through mContext rather than through the fragment.
        binding.icp.setOnClickListener(v -> {
            String url = "https://beian.miit.gov.cn";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // If no app can handle the link, the same address opens in the in-app WebActivity.
                startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("webUrl", "https://beian.miit.gov.cn"));
            }
        });

        viewModel.userProfile().observe(getViewLifecycleOwner(), model -> {
            if (model == null) {
                Log.d(TAG, "用户信息为空");
                return;
            }
            // An empty token marks a user who is not signed in (SetActivity passes "" when no
            // token is stored). For that user, the delete-account, change-password and logout rows
            // are hidden; any other token shows them again.
            if (model.getToken().isEmpty()) {
                binding.deleteAccount.setVisibility(View.GONE);
                binding.changePassword.setVisibility(View.GONE);
                binding.logout.setVisibility(View.GONE);
            } else {
                binding.deleteAccount.setVisibility(View.VISIBLE);
                binding.changePassword.setVisibility(View.VISIBLE);
                binding.logout.setVisibility(View.VISIBLE);
            }
        });

        // Logout is the only request this screen sends. The result is not inspected: any non-null
        // value closes the dialog, shows the logout toast and finishes the activity.
        viewModel.updateComplete().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            dismissRequestingDialog();
            showToast("退出登录成功");
            // The reset happens before finishing, so a retained value is not handled a second
            // time.
            viewModel.resetUpdateComplete();
            requireActivity().finish();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Releasing the binding lets the view tree be collected while the fragment may stay in the
        // back stack.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
