/*
 * Shows the user's support tickets as a list the user can pull to refresh and page through, and
 * lets the user open or delete any ticket. onCreate reads a token from the "ConfigInfo"
 * preferences, sets up a SupportViewModel shared with the host activity and starts the first load.
 * onViewCreated then wires up the list, the refresh layout and the observers. The load state from
 * the ViewModel decides whether the prompt or the list is visible and how the refresh header and
 * footer finish, while the ticket list itself arrives through a separate observable. Deletion goes
 * through a bottom sheet, a confirmation dialog and a progress dialog, which the delete-result
 * observer closes.
 */
package com.valvinor.capsule.view.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentSupportMyBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.SupportListItem;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.SupportAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.SupportViewModel;
import com.valvinor.capsule.viewmodel.SupportViewModelFactory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 支持中心 我的工单 Fragment
 */
public class SupportMyFragment extends BaseFragment {

    private final String TAG = "SupportMyFragment";

    // 成员变量
    private Activity mActivity;
    private Context mContext;

    // 视图相关
    private FragmentSupportMyBinding binding;
    private SupportAdapter adapter;

    // 数据相关
    private SupportViewModel viewModel;

    public SupportMyFragment() {
    }

    // 生命周期方法 - Fragment与Activity关联
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Log.d(TAG, "onAttach");
        mActivity = getActivity();
        // onCreate reads preferences through mContext, so it relies on this assignment having run
        // in onAttach, which the lifecycle calls first.
        mContext = requireContext();
    }

    //生命周期方法 - 创建SupportMyFragment
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // 从SharedPreferences中读取UserInfoToken
        SharedPreferences sharedPref = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        // Falls back to "1" when no token is stored, and the value is passed unchanged to
        // viewModel.init.
        String UserInfoToken = sharedPref.getString("UserInfoToken", "1");

        // 通过工厂获取与Activity共享的SupportViewModel实例
        SupportRepository repository = SupportRepository.getInstance();
        SupportViewModelFactory factory = new SupportViewModelFactory(repository);
        // Scoping the provider to requireActivity() gives this fragment the activity's ViewModel
        // instance, so its state outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity(), factory).get(SupportViewModel.class);

        // 使用UserInfoToken初始化ViewModel
        viewModel.init(UserInfoToken);
        // The first load starts here rather than in onViewCreated, so it runs once per fragment
        // instance and not again each time the view is recreated.
        viewModel.LoadMySupports(LoadType.INITIAL_LOAD);
    }

    // 生命周期方法 - 创建视图
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSupportMyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    // 生命周期方法 - 视图创建完成
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated");

        // 配置边到边
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        // 工具栏导航监听
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());

        // Looked up once here and captured by the item-click lambda below, so navigation uses the
        // controller that hosts this view.
        NavController navController = Navigation.findNavController(requireView());

        // 初始化列表
        adapter = new SupportAdapter(
                // 点击工单列表项跳转到详情页面
                item -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("supportId", item.getSupportId()); // 传递主键到工单详情页面
                    navController.navigate(R.id.action_supportMy_to_details, bundle);
                },
                // 显示工单列表项的操作选项
                this::showOptionsDialog
        );
        // 设置 RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 设置 SwipeRefreshLayout
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)); // 设置刷新头
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext)); // 设置加载更多尾
        // Pulling down requests a REFRESH load, and the matching RefreshSuccess or RefreshError
        // state below is what stops the header animation.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout ->
                viewModel.LoadMySupports(LoadType.REFRESH));
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            Log.d(TAG, "加载更多");
            // The footer spinner keeps running until a LoadMoreSuccess or LoadMoreError state
            // calls finishLoadMore.
            viewModel.LoadMySupports(LoadType.LOAD_MORE);
        });

        // 监听工单列表数据变化
        viewModel.mySupports().observe(getViewLifecycleOwner(), supports -> {
            Log.d(TAG, "工单列表数据变化: " + supports.size());
            // Only hands the new list to the adapter, because whether the list is visible at all
            // is decided by the load-state observer below.
            adapter.submitList(supports);
        });
        // 监听视图状态变化
        viewModel.loadStateForSupports().observe(getViewLifecycleOwner(), supportLoadState -> {
            // Each state type maps to one combination of the loading indicator, prompt and list
            // visibility, and refresh-layout finish call, and a null value is ignored.
            if (supportLoadState != null) {
                if (supportLoadState instanceof LoadStateForList.Loading) {
                    // 首次加载
                    Log.d(TAG, "初始化加载中");
                    showLoading();
                    // While the first load runs, both the prompt and the list are hidden, so only
                    // the loading indicator is left on screen.
                    updateUI(false, false);
                } else if (supportLoadState instanceof LoadStateForList.Success) {
                    // 首次加载成功
                    Log.d(TAG, "初始化加载成功");
                    hideLoading();
                    updateUI(false, true);
                    // The hasMore flag carried by each success state decides whether the footer
                    // may request another page.
                    handleLoadMoreState(((LoadStateForList.Success) supportLoadState).hasMore);
                } else if (supportLoadState instanceof LoadStateForList.RefreshSuccess) {
                    // 刷新成功
                    Log.d(TAG, "刷新成功");
                    updateUI(false, true);
                    binding.swipeRefreshLayout.finishRefresh(true);
                    handleLoadMoreState(((LoadStateForList.RefreshSuccess) supportLoadState).hasMore);
                } else if (supportLoadState instanceof LoadStateForList.LoadMoreSuccess) {
                    // 加载更多成功
                    Log.d(TAG, "加载更多成功");
                    updateUI(false, true);
                    binding.swipeRefreshLayout.finishLoadMore(true);
                    handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) supportLoadState).hasMore);

                } else if (supportLoadState instanceof LoadStateForList.Error) {
                    // 首次加载失败
                    Log.d(TAG, "初始化加载失败");
                    hideLoading();
                    // A failed first load hides the list and shows the prompt, and the error type
                    // then picks which prompt variant appears.
                    updateUI(true, false);
                    ErrorState error = ((LoadStateForList.Error) supportLoadState).error;
                    switch (error.type()) {
                        case UNAUTHORIZED:
                            // 未登录
                            binding.prompt.showLogin();
                            break;
                        case NO_DATA:
                            // 没有数据
                            binding.prompt.showEmpty(v -> viewModel.LoadMySupports(LoadType.INITIAL_LOAD));
                            binding.prompt.setText(error.message()); // 设置提示文案
                            binding.prompt.setButtonText("刷新"); // 设置按钮文案
                            break;
                        default:
                            // 其他错误
                            binding.prompt.showError(v -> viewModel.LoadMySupports(LoadType.INITIAL_LOAD));
                            break;
                    }
                } else if (supportLoadState instanceof LoadStateForList.RefreshError) {
                    // 刷新失败
                    Log.d(TAG, "刷新失败");
                    // Refresh and load-more failures only stop the header or footer with a failure
                    // flag, so the list and the tickets already loaded stay on screen.
                    binding.swipeRefreshLayout.finishRefresh(false);
                } else if (supportLoadState instanceof LoadStateForList.LoadMoreError) {
                    // 加载更多失败
                    Log.d(TAG, "加载更多失败");
                    binding.swipeRefreshLayout.finishLoadMore(false);
                }
            }
        });
        // 监听删除工单结果
        viewModel.deleteResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            if (commonOperationResult == null) {
                return;
            }
            Log.d(TAG, "删除工单结果：" + commonOperationResult.getMessage());
            // Closes the progress dialog opened by the delete confirmation on either outcome,
            // before the result is reported.
            dismissRequestingDialog();
            if (commonOperationResult.isSuccess()) {
                showToast("删除成功");
            } else {
                // On failure, the message from the result is shown in a dialog with a single
                // button that only closes it.
                showStandardDialog(commonOperationResult.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Clears the consumed result so a recreated view does not show the same toast or
            // dialog again.
            viewModel.resetDeleteResult();
        });
    }

    // 生命周期方法 - 销毁视图
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "onDestroyView");

        // Runs at view teardown as well as after handling, so a result still held when this view
        // closes does not reach the next view's observer.
        viewModel.resetDeleteResult();

        // The observers are bound to the view lifecycle and stop before this, and binding must not
        // be used again until onCreateView runs.
        binding = null;
    }

    // 生命周期方法 - 与Activity解除关联
    @Override
    public void onDetach() {
        super.onDetach();

        Log.d(TAG, "onDetach");

        mActivity = null;
    }

    // 显示工单列表项的操作选项对话框
    private void showOptionsDialog(@NonNull SupportListItem supportListItem) {
        // The sheet's layout is inflated with a null parent because setContentView below supplies
        // its container.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_support_options, null);

        dialog.setContentView(view);

        // 删除
        view.findViewById(R.id.del).setOnClickListener(v -> {
            // The sheet closes before the confirmation appears, so only one dialog is on screen at
            // a time.
            dialog.dismiss();
            showStandardDialog("确定删除之后此工单将无法恢复，后续有其它需要可以提交新的工单。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", () -> {
                        // The progress dialog stays open until the deleteResult observer in
                        // onViewCreated dismisses it.
                        showRequestingDialog("正在删除");
                        viewModel.deleteSupport(supportListItem.getSupportId());
                    })
                    .show();
        });
        // 取消
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // 处理加载更多状态
    private void handleLoadMoreState(boolean hasMore) {
        // When true, re-enables the footer and clears any earlier no-more-data mark, e.g. after a
        // refresh follows a last page; when false, the footer shows its no-more-data state and
        // stops offering further loads.
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 更新UI
    private void updateUI(boolean showPrompt, boolean showContent) {
        // Prompt and list are toggled independently, e.g. (false, false) during the first load
        // hides both, and (true, false) after a failed one shows only the prompt.
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }
}
