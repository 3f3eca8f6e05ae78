/*
 * Shows the state of an account-deletion request and lets the user apply for deletion or withdraw
 * the request. On creation the fragment asks the shared view model to load the current progress.
 * The load-state observer switches between a loading state, an error prompt and the content, and
 * it treats a NO_DATA error as "no request yet" by showing the confirm panel. The progress
 * observer chooses the rejected panel or the reviewing panel from reviewStatus. When an apply or
 * revoke request succeeds, commonOperationResult triggers a reload, so the panel on screen is
 * refreshed after each successful action.
 */
package com.valvinor.capsule.view.my.set;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentSetDeleteAccountBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;

import java.util.Objects;

public class SetDeleteAccountFragment extends BaseFragment {

    private final String TAG = "SetDeleteAccountFragment";
    private Activity mActivity;
    private FragmentSetDeleteAccountBinding binding;
    private UserAccountViewModel viewModel;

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
        // The load starts here, once per fragment creation and before any observer exists; the
        // observers attached in onViewCreated then receive the latest value.
        viewModel = new ViewModelProvider(requireActivity()).get(UserAccountViewModel.class);
        viewModel.loadDeleteAccountProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSetDeleteAccountBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // 设置状态栏的处理
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 返回事件
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // 申请销号/重新申请
        binding.confirmView.apply.setOnClickListener(v -> viewModel.applyDeleteAccount());
        // The failed panel offers both actions, so a rejected request can be submitted again or
        // withdrawn.
        binding.failedView.apply.setOnClickListener(v -> viewModel.applyDeleteAccount());

        // 撤销申请
        binding.progressView.revoke.setOnClickListener(v -> viewModel.revokeDeleteAccount());
        binding.failedView.revoke.setOnClickListener(v -> viewModel.revokeDeleteAccount());

        // 删除账号申请状态
        viewModel.deleteAccountProgress().observe(getViewLifecycleOwner(), model -> {
            if (model == null) return;
            // Objects.equals tolerates a null reviewStatus. A status other than these two leaves
            // the panels as they are.
            if (Objects.equals(model.reviewStatus, "Rejected")) {
                // A rejection shows only the failed panel, with the reviewer's comment as its
                // message, and returns so the reviewing check is skipped.
                showStatusUI(false, false, true);
                binding.failedView.message.setText(model.reviewComment);
                return;
            }
            if (Objects.equals(model.reviewStatus, "Reviewing")) {
                showStatusUI(false, true, false);
            }
        });
        // 观察删除账号申请状态加载状态
        viewModel.loadStateForDeleteAccountProgress().observe(getViewLifecycleOwner(), loadStateForDetails -> {
            // While loading, both the prompt and the content are hidden, so no stale panel shows
            // during a reload.
            if (loadStateForDetails instanceof LoadStateForDetails.Loading) {
                showLoading();
                showUI(false, false);
            } else if (loadStateForDetails instanceof LoadStateForDetails.Success) {
                hideLoading();
                // Success only reveals the content area; the progress observer above decides which
                // status panel is visible.
                showUI(false, true);
            } else if (loadStateForDetails instanceof LoadStateForDetails.Error) {
                hideLoading();
                ErrorState error = ((LoadStateForDetails.Error) loadStateForDetails).error;
                Log.e(TAG, "loadStateForDeleteAccountProgress: 我触发了");
                // NO_DATA means no deletion request exists, so the content is shown with the
                // confirm panel instead of an error. The panel's text is an HTML string resource,
                // rendered with line breaks between paragraphs, lists and list items.
                if (error.type() == ErrorType.NO_DATA) {
                    Log.e(TAG, "loadStateForDeleteAccountProgress: 没有数据");
                    showUI(false, true);
                    binding.confirmView.message.setText(Html.fromHtml(getString(R.string.delete_account_confirm),
                            Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    showStatusUI(true, false, false);
                } else {
                    // Any other error hides the content and lets the error state render itself
                    // into the prompt view.
                    error.showErrorPrompt(binding.prompt);
                    showUI(true, false);
                }
            }
        });

        // 观察是否申请销毁账号或撤销申请
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            if (commonOperationResult == null) return;
            // After an apply or revoke succeeds, the progress is fetched again, which drives both
            // observers above to show the new state.
            if (commonOperationResult.isSuccess()) {
                viewModel.loadDeleteAccountProgress();
            } else {
                showStandardDialog(commonOperationResult.getMessage())
                        .setPositiveButton("知道了", () -> {})
                        .show();
            }
            // Resetting stops the same result from being handled again when this observer attaches
            // to a new view.
            viewModel.resetCommonOperationResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clearing the progress on view teardown keeps the next view of this screen from first
        // drawing the old request status.
        viewModel.resetDeleteAccountProgress();
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * Switches between the error prompt and the scrollable content; passing false for both hides
     * both, as the loading branch does.
     */
    private void showUI(boolean showPrompt, boolean showContent) {
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        binding.nestedScrollView.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Each caller here passes exactly one true, so one status panel shows at a time.
     */
    private void showStatusUI(boolean showConfirm, boolean showProgress, boolean showFailed) {
        binding.confirmView.getRoot().setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        binding.progressView.getRoot().setVisibility(showProgress ? View.VISIBLE : View.GONE);
        binding.failedView.getRoot().setVisibility(showFailed ? View.VISIBLE : View.GONE);
    }
}
