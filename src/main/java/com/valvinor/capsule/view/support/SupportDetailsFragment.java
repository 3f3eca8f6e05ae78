/*
 * Shows one support ticket: its header details, a paged conversation list, and actions to reply or
 * mark the ticket completed. The ticket id comes from the "supportId" argument. onCreate
 * initialises the SupportViewModel with the stored token and starts loading both the details and
 * the first conversation page before the view exists. The LiveData observers set up in
 * onViewCreated then receive the latest value already posted. Pull-to-refresh and load-more call
 * getConversations with REFRESH or LOAD_MORE, and the list load state drives the refresh layout's
 * finish and no-more-data flags. Terminate and reply results each close the progress dialog,
 * reload the details on success, and are reset after handling.
 */
package com.valvinor.capsule.view.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentSupportDetailsBinding;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.util.DateUtil;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.SupportConversationAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.SupportViewModel;
import com.valvinor.capsule.viewmodel.SupportViewModelFactory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * 反馈详情页面
 */
public class SupportDetailsFragment extends BaseFragment {

    private final String TAG = "SupportDetailsFragment";

    private Activity mActivity;
    private Context mContext;
    private SupportViewModel viewModel;
    private FragmentSupportDetailsBinding binding;

    /**
     * Stays null when no arguments were passed. It is then handed unchanged to every ViewModel
     * call and shown as the toolbar subtitle.
     */
    private String mSupportId;
    private SupportConversationAdapter adapter;
    private boolean isLoadingMore = false;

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

        // 读取反馈ID
        Bundle args = getArguments();

        if (args != null) {
            mSupportId = args.getString("supportId");
        }
        // 读取用户token
        String token = mContext
                .getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE)
                .getString("UserInfoToken", "1");

        // 反馈ViewModel初始化
        SupportRepository originRepository = SupportRepository.getInstance();
        SupportViewModelFactory factory = new SupportViewModelFactory(originRepository);
        viewModel = new ViewModelProvider(this, factory).get(SupportViewModel.class);
        viewModel.init(token);
        // Both loads start in onCreate, so they run again whenever the fragment is recreated, not
        // only on first entry.
        viewModel.getSupportDetails(mSupportId);
        viewModel.getConversations(mSupportId, LoadType.INITIAL_LOAD);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSupportDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // 边缘到边缘显示
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        // The toolbar's back arrow pops this destination from the navigation stack.
        binding.toolbar.setNavigationOnClickListener((v) -> navPopBackStack());

        adapter = new SupportConversationAdapter(item -> {

        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        binding.reply.setOnClickListener((v) -> showReplyDialog());
        binding.completed.setOnClickListener(v -> {
            // The warning says a completed ticket can no longer be replied to. Confirming shows a
            // progress dialog and asks for status "Completed"; the terminateResult observer below
            // dismisses that dialog.
            showStandardDialog("确定解决之后此工单将无法继续回复，后续有其它需要可以提交新的工单。").setNegativeButton("取消", null).setPositiveButton("确定", () -> {
                showRequestingDialog("请稍后");
                viewModel.terminateSupport(mSupportId, "Completed");
            }).show();
        });

        // The classic header and footer give the refresh layout its pull-down and pull-up
        // indicators.
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "刷新");
            // A refresh reloads the conversation list only; the ticket details are not reloaded by
            // this gesture.
            viewModel.getConversations(mSupportId, LoadType.REFRESH);
        });

        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isLoadingMore = true;
            Log.d(TAG, "加载更多");
            viewModel.getConversations(mSupportId, LoadType.LOAD_MORE);
        });

        viewModel.supportDetails().observe(getViewLifecycleOwner(), item -> {
            if (item == null) return;
            // The title comes from the ticket, and the subtitle shows the ticket id this screen
            // was opened with.
            binding.toolbar.setTitle(item.getTitle());
            binding.toolbar.setSubtitle(mSupportId);
            binding.status.setText(item.getStatusDescription());
            // The created time's toString must be in the ISO local date-time form that
            // LocalDateTime.parse accepts, otherwise parse throws DateTimeParseException. The
            // parsed value is then reformatted to yyyy-MM-dd HH:mm:ss.
            String createdTime = DateUtil.formatDateTime(LocalDateTime.parse(item.getCreatedAt().toString()), "yyyy-MM-dd HH:mm:ss");
            binding.createdTime.setText(createdTime);

            // Closed tickets ("Completed" or "Cancelled") hide the bottom bar holding the reply
            // and complete buttons. Objects.equals tolerates a null status, and a null status
            // leaves the bar visible.
            if (Objects.equals(item.getStatus(), "Completed") || Objects.equals(item.getStatus(), "Cancelled")) {
                binding.bottomAppBar.setVisibility(View.GONE);
            } else {
                binding.bottomAppBar.setVisibility(View.VISIBLE);
            }

        });

        viewModel.loadStateForDetails().observe(getViewLifecycleOwner(), state -> {
            // The details load state drives all three areas through updateUI. Loading hides
            // everything, success shows the info and the list, and an error shows only the prompt
            // after the error writes its message into it.
            if (state instanceof LoadStateForDetails.Loading) {
                showLoading();
                updateUI(false, false, false);
            } else if (state instanceof LoadStateForDetails.Success) {
                hideLoading();
                updateUI(false, true, true);
            } else if (state instanceof LoadStateForDetails.Error) {
                hideLoading();
                ((LoadStateForDetails.Error) state).error.showErrorPrompt(binding.prompt);
                updateUI(true, false, false);
            }
        });

        viewModel.conversations().observe(getViewLifecycleOwner(), list -> {
            if (list == null) return;
            // A null list is ignored; otherwise the list is handed to the adapter, which renders
            // it.
            adapter.submitList(list);
        });

        viewModel.loadStateForConversations().observe(getViewLifecycleOwner(), state -> {
            if (state == null) return;

            // The initial load never started a refresh or load-more gesture, so no finish call is
            // needed here; it only sets whether more pages can be loaded.
            if (state instanceof LoadStateForList.Success) {
                LoadStateForList.Success successState = (LoadStateForList.Success) state;
                Log.d(TAG, "初始化加载成功");
                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.RefreshSuccess) {
                LoadStateForList.RefreshSuccess successState = (LoadStateForList.RefreshSuccess) state;
                Log.d(TAG, "刷新成功");

                // finishRefresh(true) ends the pull-down animation. The load-more state is then
                // reset, because the refresh may have returned a different page count.
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                LoadStateForList.LoadMoreSuccess successState = (LoadStateForList.LoadMoreSuccess) state;
                Log.d(TAG, "加载更多成功");
                // 加载更多完成时必须调用此方法，参数true表示加载成功，false表示加载失败
                binding.swipeRefreshLayout.finishLoadMore(true);

                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.RefreshError) {
                // On a failed refresh, the load-more flags are left as they were.
                Log.d(TAG, "刷新失败");
                // 刷新结束时必须调用此方法，参数true表示刷新成功，false表示刷新失败
                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                // 加载更多完成时必须调用此方法，参数false表示加载失败
                binding.swipeRefreshLayout.finishLoadMore(false);

            }

        });

        // The terminate result is handled once per emission; a null value marks a result that has
        // already been handled.
        viewModel.terminateResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            Log.d(TAG, "观察终止工单结果：" + result.getMessage());

            dismissRequestingDialog();

            if (result.isSuccess()) {
                // Reloading the details on success fetches the new status, and the details
                // observer then hides the bottom bar for the closed ticket.
                viewModel.getSupportDetails(mSupportId);
                showToast("操作成功，工单已完成");
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }

            // Resetting keeps the toast or dialog from repeating when the view is recreated and
            // the observer re-attaches.
            viewModel.resetTerminateResult();

        });

        viewModel.createConversationResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            Log.d(TAG, "观察对话创建结果：" + result.getMessage());

            dismissRequestingDialog();

            if (result.isSuccess()) {
                // A successful reply reloads the ticket details so the header reflects the current
                // state.
                viewModel.getSupportDetails(mSupportId);
                showToast("内容提交成功，客服会尽快处理");
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }

            viewModel.resetCreateConversationResult();

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Both one-shot results are cleared with the view, so a new view starts with no pending
        // outcome.
        viewModel.resetTerminateResult();
        viewModel.resetCreateConversationResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * 辅助方法：统一管理可见性切换逻辑
     */
    private void updateUI(boolean showPrompt, boolean showInfo, boolean showList) {
        // 1. 提示信息（错误信息）
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);

        // 2. 详情信息区域
        binding.infoLayout.setVisibility(showInfo ? View.VISIBLE : View.GONE);

        // 3. 刷新列表
        binding.swipeRefreshLayout.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    /**
     * When more pages exist, load-more is re-enabled and any earlier no-more-data flag is cleared.
     * Otherwise the footer is finished in its no-more-data state, which stops further load-more
     * triggers.
     */
    private void handleLoadMoreState(boolean hasNext) {
        if (hasNext) {
            // 重新启用加载更多
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Opens a bottom-sheet reply form that can only be closed through its cancel or submit
     * buttons. Submitting sends the text through createConversation, and the
     * createConversationResult observer reports the outcome.
     */
    private void showReplyDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);

        // 添加对话框视图
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_support_reply, null);
        dialog.setContentView(view);

        // 完全不可取消配置
        dialog.setCancelable(false);
        // Back presses and outside touches do not close the sheet.
        dialog.setCanceledOnTouchOutside(false);

        // 强制展开
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material container that holds the content. It is checked for
        // null because its behavior can only be adjusted once the container has been found.
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // 禁止拖动：用户必须点击按钮关闭
            behavior.setDraggable(false);
            // The sheet opens fully expanded rather than at its peek height, so the whole form is
            // visible at once.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // 取消按钮、提交按钮
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.submit).setOnClickListener(v -> {
            String text = ((EditText) view.findViewById(R.id.text_content)).getText().toString().trim();
            // Blank or whitespace-only text does nothing, and the sheet stays open.
            if (text.isEmpty()) return;

            showRequestingDialog("正在提交");
            viewModel.createConversation(mSupportId, text);
            // The sheet closes right after the request is sent; the progress dialog stays until
            // the result observer dismisses it.
            dialog.dismiss();
        });

        dialog.show();
    }

}
