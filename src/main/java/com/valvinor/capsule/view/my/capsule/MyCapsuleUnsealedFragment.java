/*
 * Lists the user's unsealed capsules in a pull-to-refresh, load-more list. The view model is set
 * up with the token and the "unsealed" filter, and makes its first load in `onCreate`. Refresh and
 * load-more reuse `loadMyCapsules` with a different `LoadType`. A single load-state observer then
 * switches between the loading indicator, the list and the prompt view, and finishes the header or
 * footer animation. Tapping an item opens its details. The adapter's second callback opens an
 * options sheet that can edit tags, copy the key or delete the capsule through a step progress
 * dialog. Tags saved on the tag screen come back through the activity-scoped shared view model and
 * are patched into the local list.
 */
package com.valvinor.capsule.view.my.capsule;

import android.content.Context;
import android.content.Intent;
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
import com.valvinor.capsule.databinding.FragmentMyCapsuleUnsealedBinding;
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

public class MyCapsuleUnsealedFragment extends BaseFragment {
    private final String TAG = "MyCapsuleUnsealedFragment";
    private FragmentMyCapsuleUnsealedBinding binding;

    private Context mContext;

    private MyCapsuleViewModel viewModel;
    private MyCapsuleSharedViewModel sharedViewModel;

    private MyCapsuleAdapter adapter;

    private StepProgressDialogFragment stepDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // Kept local because it is only needed to initialise the view model.
        String mToken = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).getString("UserInfoToken", "1");

        MyCapsuleRepository repository = new MyCapsuleRepository();
        MyCapsuleViewModelFactory factory1 = new MyCapsuleViewModelFactory(repository);
        viewModel = new ViewModelProvider(this, factory1).get(MyCapsuleViewModel.class);
        // `init` runs before the first load so the request carries the token and the "unsealed"
        // filter. Running it in `onCreate` means it happens once per fragment, not on every view
        // recreation.
        viewModel.init(mToken, "unsealed");
        viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD);

        sharedViewModel = new ViewModelProvider(requireActivity()).get(MyCapsuleSharedViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyCapsuleUnsealedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated");

        // 设置适配器
        adapter = new MyCapsuleAdapter(
                item -> {
                    Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
                    intent.putExtra("KEY", item.getCapsuleKey());
                    startActivity(intent);
                },
                this::showOptionsDialog
        );
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 设置SmartRefresh相关配置
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Neither listener stops its own animation. That is done by the
        // `RefreshSuccess`/`RefreshError` and `LoadMoreSuccess`/`LoadMoreError` branches of the
        // load-state observer below.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "刷新");
            viewModel.loadMyCapsules("", LoadType.REFRESH);
        });
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadMyCapsules("", LoadType.LOAD_MORE);
        });

        // 观察LiveData数据变化
        viewModel.myCapsules().observe(getViewLifecycleOwner(), myCapsules -> {
            if (myCapsules == null) return;

            Log.d(TAG, "观察数据变化：" + myCapsules.size());
            adapter.submitList(myCapsules);
        });

        // `Loading` hides both the prompt and the list while the loading indicator shows. The
        // three success states show the list and update the footer from `hasMore`. `Error` shows
        // only the prompt. Refresh and load-more errors just stop the animation, so the list
        // already on screen stays visible.
        viewModel.loadStateForCapsules().observe(getViewLifecycleOwner(), loadState -> {
            if (loadState == null) return;

            if (loadState instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                showLoading();
                showUI(false, false);
            } else if (loadState instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                showUI(false, true);

                boolean hasMore = ((LoadStateForList.Success) loadState).hasMore;
                handleLoadMoreState(hasMore);
            } else if (loadState instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                showUI(false, true);
                binding.swipeRefreshLayout.finishRefresh(true);

                boolean hasMore = ((LoadStateForList.RefreshSuccess) loadState).hasMore;
                handleLoadMoreState(hasMore);
            } else if (loadState instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                showUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);

                boolean hasMore = ((LoadStateForList.LoadMoreSuccess) loadState).hasMore;
                handleLoadMoreState(hasMore);
            } else if (loadState instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                showUI(true, false);

                ErrorState error = ((LoadStateForList.Error) loadState).error;

                // `UNAUTHORIZED` asks the user to log in. `NO_DATA` shows an empty prompt with the
                // error message and a refresh button. Every other error type shows the generic
                // error prompt. Both retry buttons repeat the initial load.
                switch (error.type()) {
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        binding.prompt.showEmpty(v -> {
                            viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD);
                        });
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        binding.prompt.showError(v -> {
                            viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD);
                        });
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

        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            if (commonOperationResult == null) return;

            Log.d(TAG, "观察删除结果：" + commonOperationResult.getMessage());

            // stepDialog is assigned only when the user confirms a delete. After recreation it is
            // looked up by tag, and a result with no dialog shown is cleared without display.
            if (stepDialog == null) {
                stepDialog = (StepProgressDialogFragment) getChildFragmentManager().findFragmentByTag("StepProgressDialog");
            }
            if (stepDialog == null) {
                viewModel.resetCommonOperationResult();
                return;
            }
            // On failure, early termination is set before the final step text is given, so both
            // reach the dialog together. On success only the text is set.
            if (!commonOperationResult.isSuccess()) {
                // 失败时提前结束步骤
                stepDialog.setEarlyTermination(true);
            }

            stepDialog.setFinalStepText(commonOperationResult.getMessage());
            // Cleared after handling so a re-attached observer does not apply the same delete
            // result again.
            viewModel.resetCommonOperationResult();
        });

        // Emitted by the tag screen after a successful save. Only the item with that capsule key
        // is updated locally, with no reload.
        sharedViewModel.CapsuleTagsData().observe(getViewLifecycleOwner(), tagsData -> {
            if (tagsData == null) return;

            String capsuleKey = tagsData.capsuleKey();
            List<String> tags = tagsData.tags();

            Log.d(TAG, "观察标签变化:" + tags.size());

            viewModel.updateLocalTags(capsuleKey, tags);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops a pending delete result so a later view does not handle it.
        viewModel.resetCommonOperationResult();

        binding = null;
    }

    private void showOptionsDialog(MyCapsuleListItem item) {
        // A new sheet and binding are created on every call, so each listener captures only the
        // item it was opened for.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        BottomSheetCapsuleOptionsBinding sheetBinding = BottomSheetCapsuleOptionsBinding.inflate(LayoutInflater.from(mContext));
        bottomSheetDialog.setContentView(sheetBinding.getRoot());

        sheetBinding.tag.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("capsuleKey", item.getCapsuleKey());
            // These keys match the ones `MyCapsuleTagFragment` reads in `onCreate`. The tags are
            // wrapped in an `ArrayList` because `putStringArrayList` requires one.
            bundle.putStringArrayList("tags", new ArrayList<>(item.getTags()));
            bundle.putString("groupId", item.getGroup().getGroupId());
            Navigation.findNavController(requireView()).navigate(R.id.action_capsule_to_tag, bundle);
        });

        sheetBinding.copy.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // 复制KEY到剪切板
            Base.CopyText(mContext, String.valueOf(item.getCapsuleKey()));
            Toast.makeText(mContext, "时光密钥已复制", Toast.LENGTH_LONG).show();
        });

        sheetBinding.delete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            StandardDialogFragment dialogFragment = StandardDialogFragment.newInstance("确定将此胶囊送回过去的时空？此操作将会永久删除胶囊，所有痕迹将被时间抹去。")
                    .setNegativeText("取消")
                    .setOnPositiveClickListener(() -> {
                        // These labels are the steps shown by the progress dialog. The delete
                        // request is not sent here; it is sent from the dialog's network-request
                        // callback.
                        String[] delete = {
                                "建立时空回廊连接...",
                                "连接时间之源...",
                                "锁定封存坐标",
                                "启动逆流压缩...",
                                "从时间舱移除...",
                                "写入《时光之书》",
                                "归还完成"
                        };

                        // Assigned here so the `commonOperationResult` observer can reach it. The
                        // tag used in `show` matches the one that observer searches for after
                        // recreation.
                        stepDialog = new StepProgressDialogFragment();
                        stepDialog.setSteps(delete);

                        // 步骤加载完成回调，进行网络请求，删除时光胶囊
                        stepDialog.setOnNetworkRequestListener(() -> {
                            viewModel.deleteCapsule(item.getCapsuleKey());
                        });

                        stepDialog.show(getChildFragmentManager(), "StepProgressDialog");
                    });

            dialogFragment.show(getChildFragmentManager(), "StandardDialog");
        });

        sheetBinding.cancel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    /**
     * When more data exists, load-more is re-enabled and any earlier no-more-data flag is cleared,
     * for example one left over before a refresh. Otherwise the footer is finished in its
     * no-more-data state.
     */
    private void handleLoadMoreState(boolean hasMore) {
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            // 设置无更多数据状态
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The two flags set visibility independently. `(false, false)` hides both the prompt and the
     * list while loading; `(true, false)` shows only the prompt; `(false, true)` shows only the
     * list.
     */
    private void showUI(boolean error, boolean data) {
        binding.prompt.setVisibility(error ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(data ? View.VISIBLE : View.GONE);
    }
}
