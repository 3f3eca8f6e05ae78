/*
 * Shows the user's notifications as a list with pull-to-refresh and load-more, driven by a
 * fragment-scoped NotificationViewModel built from the repository singleton and a stored token.
 * onCreate starts the initial load, and onViewCreated connects the refresh and load-more gestures
 * to the same loadNotifications call with a different LoadType. Three LiveData streams are
 * observed: the list itself goes to the adapter, the load state switches between loading, prompt
 * and list and closes the refresh animations, and delete results close the progress dialog. Item
 * callbacks either open a detail screen or show a copy/delete sheet whose delete goes through the
 * ViewModel and returns through the delete-result observer.
 */
package com.valvinor.capsule.view.message;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentNotificationBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.NotificationListItem;
import com.valvinor.capsule.repository.NotificationRepository;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.NotificationAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.viewmodel.NotificationViewModel;
import com.valvinor.capsule.viewmodel.NotificationViewModelFactory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class NotificationFragment extends BaseFragment {
    private final String TAG = "NotificationFragment";
    /**
     * Both are captured in onAttach, so onCreate can already use mContext, and mActivity is
     * cleared again in onDetach.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentNotificationBinding binding;
    private NotificationViewModel viewModel;
    private NotificationAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The token comes from the "ConfigInfo" preferences and falls back to "1" when nothing is
        // stored.
        String token = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE)
                .getString("UserInfoToken", "1");
        // 创建依赖项
        NotificationRepository repository = NotificationRepository.getInstance();
        // 创建ViewModel工厂
        NotificationViewModelFactory factory = new NotificationViewModelFactory(repository);
        // 创建ViewModel
        viewModel = new ViewModelProvider(this, factory).get(NotificationViewModel.class);

        // 初始化数据
        viewModel.init(token);
        // init receives the token before the first load is requested.
        viewModel.loadNotifications("all", LoadType.INITIAL_LOAD);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // 设置边到边
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.main, binding.appBarLayout, binding.toolbar);
        // Back navigation finishes the whole host activity rather than popping this fragment.
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        // The first callback handles opening an item and the second shows its options sheet.
        adapter = new NotificationAdapter(this::gotoDetailPage, this::showOptionsDialog);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // The header and footer give the refresh layout its pull-down and pull-up indicators.
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // 刷新监听
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.loadNotifications("all", LoadType.REFRESH);
        });
        // 加载更多监听
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadNotifications("all", LoadType.LOAD_MORE);
        });

        // 观察通知列表数据变化
        viewModel.notifications().observe(getViewLifecycleOwner(), notificationData -> {
            Log.d(TAG, "观察通知列表数据变化: " + notificationData.size());
            adapter.submitList(notificationData);
        });
        // 观察加载状态
        viewModel.loadStateForNotifications().observe(getViewLifecycleOwner(), loadState -> {
            if (loadState == null) {
                return;
            }
            // A full load hides both the prompt and the list while the loading indicator is shown.
            if (loadState instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                showLoading();
                updateUI(false, false);
            } else if (loadState instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                updateUI(false, true);
                handleLoadMoreState(((LoadStateForList.Success) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                updateUI(false, true);
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                updateUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                updateUI(true, false);

                ErrorState error = ((LoadStateForList.Error) loadState).error;
                switch (error.type()) {
                    // An unauthorized error offers login instead of a retry.
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        // The empty view's button repeats the initial load, and its text comes
                        // from the error message.
                        binding.prompt.showEmpty(v -> viewModel.loadNotifications("all", LoadType.INITIAL_LOAD));
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        // Any other error type gets a generic error view whose retry also repeats
                        // the initial load.
                        binding.prompt.showError(v -> viewModel.loadNotifications("all", LoadType.INITIAL_LOAD));
                        break;
                }
            } else if (loadState instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");
                binding.swipeRefreshLayout.finishRefresh(false);
            } else if (loadState instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });

        // 观察删除操作结果
        viewModel.deleteResult().observe(getViewLifecycleOwner(), result -> {
            // A null value is skipped so nothing is handled twice after it is reset below.
            if (result == null) {
                return;
            }
            Log.d(TAG, "观察删除操作结果");
            // The "正在删除" dialog opened by the delete option is closed here, on success or failure.
            dismissRequestingDialog();
            if (result.isSuccess()) {
                showSnackbar("删除成功");
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了",null)
                        .show();
            }
            // Resetting matters because LiveData hands its current value to each new observer, so
            // a recreated view would otherwise repeat the snackbar or dialog.
            viewModel.resetDeleteResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    private void gotoDetailPage(NotificationListItem item) {
        // 先将消息标记为已读
        if (!item.isRead()) {
            // Marking as read is requested and not awaited, so the detail screen opens at once.
            viewModel.readNotification(item.getNotificationId());
        }
        Intent intent;
        // "Capsule" opens capsule details with extra "KEY", and "Support" opens the support screen
        // with extra "SupportId". Any other type is only logged, though the read request above has
        // already been sent.
        switch (item.getBusinessType()) {
            case "Capsule":
                intent = new Intent(mActivity, CapsuleDetailsActivity.class);
                intent.putExtra("KEY", item.getBusinessId());
                startActivity(intent);
                break;
            case "Support":
                intent = new Intent(mActivity, SupportActivity.class);
                intent.putExtra("SupportId", item.getBusinessId());
                startActivity(intent);
                break;
            default:
                Log.e(TAG, "未知业务类型: " + item.getBusinessType());
                break;
        }
    }

    private void showOptionsDialog(NotificationListItem item) {
        // The sheet is built each time the options callback runs, with its own theme.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_notification, null);
        dialog.setContentView(view);
        view.findViewById(R.id.copy).setOnClickListener(v -> {
            dialog.dismiss();
            // The sheet is dismissed first, then the description is copied and confirmed with a
            // snackbar.
            Base.CopyText(mContext, String.valueOf(item.getDescription()));
            showSnackbar("消息内容已复制");
        });
        view.findViewById(R.id.delete).setOnClickListener(v -> {
            dialog.dismiss();
            // The progress dialog stays up until the deleteResult observer dismisses it.
            showRequestingDialog("正在删除");
            viewModel.deleteNotification(item.getNotificationId());
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // 辅助方法：处理加载更多状态
    private void handleLoadMoreState(boolean hasMore) {
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 辅助方法：更新UI可见性
    private void updateUI(boolean isShowPrompt, boolean isShowContent) {
        binding.prompt.setVisibility(isShowPrompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }
}
