/*
 * Shows the user's sealed capsules in a paged list with pull-to-refresh and load-more, and lets
 * each item be opened, re-tagged, copied or deleted. onCreate builds the view model from a
 * repository through a factory, initialises it with the stored token and the "sealed" type and
 * starts the first load, so data can arrive before any view exists. onViewCreated then wires the
 * adapter, the refresh layout and observers that turn list data, load states and operation results
 * into view changes. Deletion passes through a confirm dialog and a step progress dialog whose
 * network callback calls the view model. Tag edits made on another page arrive through an
 * activity-scoped shared view model and are merged into the local list.
 */
package com.valvinor.capsule.view.my.capsule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.BottomSheetCapsuleOptionsBinding;
import com.valvinor.capsule.databinding.FragmentMyCapsuleSealedBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;
import com.valvinor.capsule.repository.MyCapsuleRepository;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.view.adapter.MyCapsuleAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.dialog.StandardDialogFragment;
import com.valvinor.capsule.view.dialog.StepProgressDialogFragment;
import com.valvinor.capsule.viewmodel.MyCapsuleSharedViewModel;
import com.valvinor.capsule.viewmodel.MyCapsuleViewModel;
import com.valvinor.capsule.viewmodel.MyCapsuleViewModelFactory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MyCapsuleSealedFragment extends BaseFragment {

    /**
     * Log tag for every message this fragment writes.
     */
    private final String TAG = "MyCapsuleSealedFragment";

    private Context mContext;                                       // 上下文
    private FragmentMyCapsuleSealedBinding binding;                 // 视图绑定对象
    private MyCapsuleAdapter adapter;                               // 胶囊列表适配器
    private MyCapsuleViewModel viewModel;                           // 视图模型，通过工厂注入Repository
    private MyCapsuleSharedViewModel sharedViewModel;               // 用于接收编辑页面传回的数据
    private StepProgressDialogFragment stepDialog;                  // 删除进度条弹窗

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is available once attached, and onCreate reads mContext right after this, so
        // the assignment must stay here.
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // 从本地获取用户令牌
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        // When no token is stored the default "1" is used, and it is passed unchanged to
        // viewModel.init.
        String UserInfoToken = sharedPreferences.getString("UserInfoToken", "1");
        // 1. 创建仓库对象
        MyCapsuleRepository repository = new MyCapsuleRepository();

        // 2. 创建Factory并初始化ViewModel
        MyCapsuleViewModelFactory factory = new MyCapsuleViewModelFactory(repository);
        // The provider is scoped to this fragment, so after a configuration change onCreate runs
        // again and calls init and the initial load on the retained instance.
        viewModel = new ViewModelProvider(this, factory).get(MyCapsuleViewModel.class);
        viewModel.init(UserInfoToken, "sealed");
        // Every load call in this fragment passes an empty string as the first argument; only the
        // LoadType differs between initial load, refresh and load-more.
        viewModel.loadMyCapsules("",LoadType.INITIAL_LOAD); // 初始加载数据

        // 初始化用于同级页面通讯的ViewModel
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MyCapsuleSharedViewModel.class);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // 初始化视图绑定
        binding = FragmentMyCapsuleSealedBinding.inflate(inflater, container, false);

        // The binding is cleared in onDestroyView, so any code that touches it must run only while
        // this view exists.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // 初始化适配器
        adapter = new MyCapsuleAdapter(
                item ->{
                    // 点击事件处理
                    Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
                    // The detail activity receives only the capsule key, under the extra name
                    // "KEY".
                    intent.putExtra("KEY",item.getCapsuleKey());
                    startActivity(intent);
                },
                this::showOptionsDialog
        );

        // 初始化RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 2. 配置SmartRefreshLayout
        // 设置头部（经典主题）
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // 设置底部（经典主题）
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // 设置下拉刷新监听
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "刷新");
            // The header spinner keeps turning until the state observer gets RefreshSuccess or
            // RefreshError and calls finishRefresh.
            viewModel.loadMyCapsules("", LoadType.REFRESH);
        });
        // 设置上拉加载更多监听
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            // The footer stays busy until LoadMoreSuccess or LoadMoreError reaches the state
            // observer and ends it.
            viewModel.loadMyCapsules("", LoadType.LOAD_MORE);
        });

        // 观察胶囊数据变化
        viewModel.myCapsules().observe(getViewLifecycleOwner(), myCapsules -> {
            // Observers use the view lifecycle owner, so they stop before onDestroyView nulls the
            // binding they write to.
            Log.d(TAG, "观察数据变化：" + myCapsules.size());
            // 数据变化时更新适配器数据
            adapter.submitList(myCapsules);
        });

        // 观察加载状态变化
        viewModel.loadStateForCapsules().observe(getViewLifecycleOwner(), loadStateForList -> {
            // Null states are ignored, leaving the views as they were.
            if(loadStateForList == null) return;
            // 根据加载状态更新UI
            if (loadStateForList instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                // While loading, both the prompt and the list are hidden by showUI(false, false).
                showLoading();
                showUI(false, false);

            } else if (loadStateForList instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                showUI(false, true);

                // 处理上拉加载更多
                LoadStateForList.Success state = (LoadStateForList.Success) loadStateForList;
                // The success flag hasMore decides whether the footer can still page, see
                // handleLoadMoreState.
                handleLoadMoreState(state.hasMore);

            } else if (loadStateForList instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                showUI(false, true);
                // 关闭刷新
                binding.swipeRefreshLayout.finishRefresh(true);

                // 处理上拉加载更多
                LoadStateForList.RefreshSuccess state = (LoadStateForList.RefreshSuccess) loadStateForList;
                handleLoadMoreState(state.hasMore);

            } else if (loadStateForList instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                showUI(false, true);

                // 关闭加载更多
                binding.swipeRefreshLayout.finishLoadMore(true);

                // 处理上拉加载更多
                LoadStateForList.LoadMoreSuccess state = (LoadStateForList.LoadMoreSuccess) loadStateForList;
                handleLoadMoreState(state.hasMore);

            } else if (loadStateForList instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                // An initial-load error shows the prompt and hides the list; the prompt content
                // then depends on the error type.
                showUI(true, false);

                LoadStateForList.Error errorState = (LoadStateForList.Error) loadStateForList;
                ErrorState error = errorState.error;
                // NO_DATA shows the empty view with a retry button, UNAUTHORIZED shows the login
                // prompt, and every other type shows the generic error; both retry paths restart
                // with INITIAL_LOAD.
                switch (error.type()) {
                    case NO_DATA:
                        binding.prompt.showEmpty(v -> viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD));
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;

                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;

                    default:
                        binding.prompt.showError(v -> viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD));
                        break;
                }

            } else if (loadStateForList instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");
                // Refresh and load-more failures only end the indicator as failed, keeping the
                // current list and prompt visibility.
                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (loadStateForList instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });

        // 观察通用操作结果
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            // Every handled result is followed by resetCommonOperationResult, and onDestroyView
            // calls it too.
            if (commonOperationResult == null) return;
            Log.d(TAG, "观察删除结果：" + commonOperationResult.getMessage());
            // stepDialog is only assigned inside the delete confirmation, so a recreated fragment
            // instance takes the restored progress dialog from the child fragment manager.
            if (stepDialog == null) {
                stepDialog = (StepProgressDialogFragment) getChildFragmentManager().findFragmentByTag("StepProgressDialog");
            }
            if (stepDialog == null) {
                // Without a progress dialog there is nothing to finish, so the result is reset and
                // dropped.
                viewModel.resetCommonOperationResult();
                return;
            }
            // 根据结果设置中断
            if (!commonOperationResult.isSuccess()) {
                // A failed result marks early termination before the final message is set, so the
                // dialog stops short of its last step.
                stepDialog.setEarlyTermination(true);
            }
            // 定格最后一步的提示语
            stepDialog.setFinalStepText(commonOperationResult.getMessage());
            // Reset after use so the same result is not applied to the dialog again.
            viewModel.resetCommonOperationResult();
        });

        // 观察从编辑页面返回的标签变化
        sharedViewModel.CapsuleTagsData().observe(getViewLifecycleOwner(), capsuleTagsData -> {
            if (capsuleTagsData == null) return;
            String capsuleKey = capsuleTagsData.capsuleKey();
            List<String> tags = capsuleTagsData.tags();
            Log.d(TAG, "观察标签变化:"+tags.size());
            // Tags are merged into the local list by capsule key without reloading from the
            // repository.
            viewModel.updateLocalTags(capsuleKey,tags);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 重置通用操作结果
        viewModel.resetCommonOperationResult();
        // Released views must not be touched after this; showUI and handleLoadMoreState
        // dereference the binding directly.
        binding = null;
    }

    /**
     * 显示选项菜单
     */
    private void showOptionsDialog(MyCapsuleListItem item) {
        // 显示底部弹窗，提供删除等操作选项
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        // A fresh bottom sheet and binding are built on each long-press, so listeners capture the
        // item that was pressed.
        BottomSheetCapsuleOptionsBinding optionsBinding = BottomSheetCapsuleOptionsBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(optionsBinding.getRoot());

        optionsBinding.tag.setOnClickListener(v -> {
            dialog.dismiss();
            // 跳转到标签编辑页面
            Bundle bundle = new Bundle();
            bundle.putString("capsuleKey", item.getCapsuleKey());
            // The tags are copied into a new ArrayList because putStringArrayList takes an
            // ArrayList.
            bundle.putStringArrayList("tags", new ArrayList<>(item.getTags())); // 传递现有标签
            // The group id is read from item.getGroup(), so an item without a group fails here.
            bundle.putString("groupId", item.getGroup().getGroupId());
            Navigation.findNavController(requireView()).navigate(R.id.action_capsule_to_tag,bundle);
        });

        optionsBinding.copy.setOnClickListener(v -> {
            dialog.dismiss();

            // Copies the capsule key as text to the clipboard through Base.CopyText, then confirms
            // with a toast.
            Base.CopyText(mContext,String.valueOf(item.getCapsuleKey()));
            Toast.makeText(mContext, "时光密钥已复制", Toast.LENGTH_LONG).show();
        });

        optionsBinding.delete.setOnClickListener(v -> {
            dialog.dismiss();

            // 显示标准确认弹窗
            StandardDialogFragment confirmDialog = StandardDialogFragment.newInstance("确定将此胶囊送回过去的时空？此操作将会永久删除胶囊，所有痕迹将被时间抹去。")
                    .setNegativeText("取消")
                    .setOnPositiveClickListener(() -> {
                        // 删除流程各步骤提示
                        String[] DELETE_STEPS = new String[] {
                                "建立时空回廊连接...",
                                "连接时间之源...",
                                "锁定封存坐标",
                                "启动逆流压缩...",
                                "从时间舱移除...",
                                "写入《时光之书》",
                                "归还完成"
                        };
                        // 显示步骤进度弹窗
                        stepDialog = new StepProgressDialogFragment();
                        // The step texts are handed over before the dialog is shown, one message
                        // per step.
                        stepDialog.setSteps(DELETE_STEPS);
                        // The delete request is only sent when the progress dialog invokes this
                        // listener, not when the user confirms.
                        stepDialog.setOnNetworkRequestListener(() -> {
                            String capsuleKey = item.getCapsuleKey();
                            viewModel.deleteCapsule(capsuleKey);
                        });
                        // This tag must match the findFragmentByTag lookup in the result observer,
                        // or a restored dialog would not be found.
                        stepDialog.show(getChildFragmentManager(), "StepProgressDialog");
                    });
            // Both dialogs use the child fragment manager so they are tied to this fragment.
            confirmDialog.show(getChildFragmentManager(), "StandardDialog");
        });

        optionsBinding.cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 显示底部弹窗
        dialog.show();
    }

    /**
     * With more pages, load-more is re-enabled and the no-more flag cleared, which reopens paging
     * after an earlier last page; otherwise load-more ends with the no-more-data footer.
     */
    private void handleLoadMoreState(boolean hasMore) {
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Flags map to visibility: Error passes (true, false) to show only the prompt, each success
     * passes (false, true) to show only the list, Loading passes (false, false) to hide both.
     */
    private void showUI(boolean hasError, boolean hasData) {
        binding.prompt.setVisibility(hasError ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }
}
