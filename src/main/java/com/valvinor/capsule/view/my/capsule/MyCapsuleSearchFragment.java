/*
 * Shows a searchable list of the user's capsules with pull-to-refresh, load-more and per-item
 * actions for tagging, copying the key and deleting. A search, refresh or load-more sends the
 * search box text and a load type to a fragment-scoped view model. That view model's list and
 * load-state LiveData then drive the adapter, the refresh layout and the prompt view. Deletion
 * runs inside a step progress dialog whose final text comes from the operation-result LiveData,
 * and tag edits arrive through an activity-scoped shared view model.
 */
package com.valvinor.capsule.view.my.capsule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.BottomSheetCapsuleOptionsBinding;
import com.valvinor.capsule.databinding.FragmentMyCapsuleSearchBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;
import com.valvinor.capsule.repository.MyCapsuleRepository;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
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

public class MyCapsuleSearchFragment extends BaseFragment {
    private String TAG = "MyCapsuleSearchFragment";
    private FragmentMyCapsuleSearchBinding binding;
    private Activity mActivity;
    private Context mContext;
    /**
     * Read once in onCreate from the "ConfigInfo" preferences, falling back to "1" when no token
     * is stored, then handed to the view model's init.
     */
    private String mToken;
    private MyCapsuleViewModel viewModel;
    private MyCapsuleSharedViewModel sharedViewModel;
    private MyCapsuleAdapter adapter;
    /**
     * Created in onCreate and replaced by a fresh instance on every confirmed delete; the
     * operation-result observer reads this field, so it always updates the most recently created
     * dialog.
     */
    private StepProgressDialogFragment stepDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Both calls succeed here because the fragment is attached; they are stored for later
        // callbacks, and onCreate depends on mContext being set first.
        mActivity = requireActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        stepDialog = new StepProgressDialogFragment();
        // 获取Token
        SharedPreferences sp = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        mToken = sp.getString("UserInfoToken", "1");

        MyCapsuleRepository repository = new MyCapsuleRepository();
        ViewModelProvider.Factory factory = new MyCapsuleViewModelFactory(repository);
        // Scoped to this fragment through the factory, while init runs on every onCreate with the
        // token and "None".
        viewModel = new ViewModelProvider(this, factory).get(MyCapsuleViewModel.class);
        viewModel.init(mToken, "None");

        // 获取Activity级别的SharedViewModel
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MyCapsuleSharedViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container because the fragment manager adds the returned root view
        // itself.
        binding = FragmentMyCapsuleSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // 启用 Edge-to-Edge 和处理 WindowInsets
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        // 设置工具栏
        binding.toolbar.setNavigationOnClickListener(v -> mActivity.finish());

        // 设置搜索框
        binding.inputSearch.setOnEditorActionListener(
                (v, actionId, event) -> {
                    // Only the keyboard's search action starts a search; returning true consumes
                    // it, and any other action falls through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        startSearch();
                        return true;
                    }
                    return false;
                });
        binding.imageSearch.setOnClickListener(v -> startSearch());

        // 初始化 RecyclerView
        adapter =
                new MyCapsuleAdapter(
                        item -> {
                            // 胶囊项点击处理
                            Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
                            // The details screen receives the capsule key under "KEY".
                            intent.putExtra("KEY", item.getCapsuleKey());
                            startActivity(intent);
                        },
                        this::showOptionsDialog); // 直接传递方法引用
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 设置下拉刷新上拉加载（Smart SwipeRefresh Layout 自带动画效果）
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Refresh and load-more read the box text at the moment of the gesture, so they use
        // whatever is typed now, even an empty string, unlike startSearch which rejects empty
        // input.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "刷新");
            String query = binding.inputSearch.getText().toString().trim();
            viewModel.loadMyCapsules(query, LoadType.REFRESH);
        });
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            String query = binding.inputSearch.getText().toString().trim();
            viewModel.loadMyCapsules(query, LoadType.LOAD_MORE);
        });

        // 观察数据变化
        viewModel.myCapsules().observe(getViewLifecycleOwner(), capsules -> {
            if (capsules == null) return; // 忽略初始化观察
            Log.d(TAG, "观察数据变化：" + capsules.size());
            adapter.submitList(capsules);
        });
        viewModel.loadStateForCapsules().observe(getViewLifecycleOwner(), state -> {
            if (state == null) {
                return; // 忽略初始化观察
            }
            // 初始化加载中
            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                showLoading();
                showUI(false, false);
                return;
            }

            // 初始化加载成功
            if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                showUI(false, true);
                // hasMore decides whether the footer keeps offering further pages.
                handleLoadMoreState(((LoadStateForList.Success) state).hasMore);
                return;
            }
            // 刷新成功
            if (state instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                showUI(false, true);
                // Ends the header animation; without finishRefresh the refresh spinner would keep
                // running.
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) state).hasMore);
                return;
            }
            // 加载更多成功
            if (state instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                showUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) state).hasMore);
                return;
            }
            // 加载失败(完全替换空提示页)
            if (state instanceof LoadStateForList.Error error) {
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                showUI(true, false);
                String query = binding.inputSearch.getText().toString().trim();
                ErrorState errorState = error.error;
                // UNAUTHORIZED shows a login prompt, NO_DATA shows an empty page with the message
                // from the state and a refresh button, and every other type shows a generic error
                // with retry.
                switch (errorState.type()) {
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        binding.prompt.showEmpty(v ->
                                viewModel.loadMyCapsules(query, LoadType.INITIAL_LOAD));
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(errorState.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        binding.prompt.showError(v ->
                                viewModel.loadMyCapsules(query, LoadType.INITIAL_LOAD));
                        break;
                }
                return;
            }

            // 刷新失败
            if (state instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");
                binding.swipeRefreshLayout.finishRefresh(false);
                return;
            }

            // 加载更多失败
            if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });
        viewModel.commonOperationResult().observe(
                getViewLifecycleOwner(),
                result -> {
                    if (result == null) return; // 忽略初始化观察
                    Log.d(TAG, "观察删除结果：" + result.getMessage());
                    if (!result.isSuccess()) {
                        // On failure the dialog is told to end its steps early so only the error
                        // message is shown.
                        stepDialog.setEarlyTermination(true); // 失败时提前结束步骤，只显示错误信息
                    }
                    stepDialog.setFinalStepText(result.getMessage());
                    // Resetting lets the null check skip this result, so the same result is not
                    // handled a second time.
                    viewModel.resetCommonOperationResult(); // 重置结果
                });
        sharedViewModel.CapsuleTagsData().observe(
                getViewLifecycleOwner(),
                data -> {
                    if (data == null) return; // 忽略初始化观察
                    String capsuleKey = data.capsuleKey();
                    List<String> tags = data.tags();
                    Log.d(TAG, "观察标签变化:" + tags.size());
                    // Tags edited on the tag screen are applied to the local list by capsule key,
                    // so the list shows them without a reload.
                    viewModel.updateLocalTags(capsuleKey, tags);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before the view goes away, so a new view's observer does not receive a result
        // from an earlier delete.
        viewModel.resetCommonOperationResult();
        // 防止内存泄漏
        binding = null;
    }

    private void startSearch() {
        String query = binding.inputSearch.getText().toString().trim();
        // An empty query sends no request and leaves the keyboard open.
        if (query.isEmpty()) return;
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the load starts so it does not cover the results.
        imm.hideSoftInputFromWindow(binding.inputSearch.getWindowToken(), 0);
        viewModel.loadMyCapsules(query, LoadType.INITIAL_LOAD);
    }

    private void showOptionsDialog(MyCapsuleListItem item) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        // This local binding shadows the field, so inside this method binding refers to the bottom
        // sheet, not the fragment layout.
        BottomSheetCapsuleOptionsBinding binding = BottomSheetCapsuleOptionsBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());

        // 设置选项点击事件
        binding.tag.setOnClickListener(
                v -> {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("capsuleKey", item.getCapsuleKey());
                    // putStringArrayList needs an ArrayList, so the item's tags are copied into
                    // one; the edited tags come back through the shared view model's observer.
                    bundle.putStringArrayList("tags", new ArrayList<>(item.getTags()));
                    bundle.putString("groupId", item.getGroup().getGroupId());
                    Navigation.findNavController(requireView()).navigate(R.id.action_search_to_tag, bundle);
                });
        binding.copy.setOnClickListener(
                v -> {
                    dialog.dismiss();
                    // The key is converted to a string before it goes to the clipboard helper.
                    Base.CopyText(mContext, String.valueOf(item.getCapsuleKey()));
                    Toast.makeText(mContext, "时光密钥已复制", Toast.LENGTH_LONG).show();
                });
        binding.delete.setOnClickListener(
                v -> {
                    dialog.dismiss();
                    // Deletion runs only after the user confirms in this dialog; cancelling does
                    // nothing.
                    StandardDialogFragment.newInstance("确定将此胶囊送回过去的时空？此操作将会永久删除胶囊，所有痕迹将被时间抹去。")
                            .setNegativeText("取消")
                            .setOnPositiveClickListener(
                                    () -> {
                                        String[] steps = {
                                                "建立时空回廊连接...",
                                                "连接时间之源...",
                                                "锁定封存坐标",
                                                "启动逆流压缩...",
                                                "从时间舱移除...",
                                                "写入《时光之书》",
                                                "归还完成"
                                        };
                                        // A new progress dialog per confirmation keeps earlier
                                        // step state out, and assigning it to the field lets the
                                        // operation-result observer reach this instance.
                                        stepDialog = new StepProgressDialogFragment();
                                        stepDialog.setSteps(steps);
                                        stepDialog.setOnNetworkRequestListener(
                                                () -> viewModel.deleteCapsule(item.getCapsuleKey()));
                                        stepDialog.show(getChildFragmentManager(), "StepProgressDialog");
                                    })
                            .show(getChildFragmentManager(), "StandardDialog");
                });
        binding.cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // 处理 SmartRefreshLayout 加载更多的状态
    private void handleLoadMoreState(boolean hasMore) {
        // When more pages exist, load-more is re-enabled and a no-more-data mark from an earlier
        // last page is cleared, for example after a refresh following the end of the list.
        if (hasMore) {
            // 还有更多数据
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            // 没有更多数据
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // UI切换
    private void showUI(boolean prompt, boolean content) {
        // Prompt and content toggle independently: (false, false) during the first load, (true,
        // false) on an initial error and (false, true) on any success.
        binding.prompt.setVisibility(prompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(content ? View.VISIBLE : View.GONE);
    }
}
