/*
 * Shows a list of capsules from MyCapsuleViewModel in a pull-to-refresh layout and offers per-item
 * actions (tags, copy key, delete). onCreate reads a token from preferences, initialises the view
 * model and starts the first load before any view exists. onViewCreated builds the adapter and
 * refresh layout, then observes list data, load state, delete results and tag changes coming from
 * an activity-scoped shared view model. Deletion runs through a confirmation dialog and then a
 * step-progress dialog whose network callback calls deleteCapsule; the result observer writes the
 * outcome back into that dialog.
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
import com.valvinor.capsule.databinding.FragmentMyCapsuleGroupBinding;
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

public class MyCapsuleGroupFragment extends BaseFragment {
    private final String TAG = "MyCapsuleGroupFragment";

    /**
     * Captured in onAttach so onCreate can reach preferences before any view exists; also used for
     * the adapter click intent, the refresh header and footer, and the dialogs.
     */
    private Context mContext;

    private FragmentMyCapsuleGroupBinding binding;

    private MyCapsuleViewModel viewModel;

    private MyCapsuleSharedViewModel sharedViewModel;

    private MyCapsuleAdapter adapter;

    /**
     * Progress dialog of the current delete; assigned only in the delete confirmation callback, or
     * looked up by tag in the result observer after view recreation.
     */
    private StepProgressDialogFragment stepDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // The token is read from the "ConfigInfo" file under "UserInfoToken" and falls back to "1"
        // when absent, so init always receives a non-null string.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        String UserInfoToken = sharedPreferences.getString("UserInfoToken", "1");

        MyCapsuleRepository repository = new MyCapsuleRepository();

        MyCapsuleViewModelFactory factory = new MyCapsuleViewModelFactory(repository);

        // Scoped to this fragment, so data survives view recreation; the factory is what hands the
        // repository to the view model.
        viewModel = new ViewModelProvider(this, factory).get(MyCapsuleViewModel.class);

        // init runs before the first loadMyCapsules call so the view model has its token when
        // loading starts.
        viewModel.init(UserInfoToken, "None");

        // Loading here rather than in onViewCreated means returning to an existing fragment
        // instance reuses the loaded list instead of reloading it.
        viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD);

        // Activity scope lets another fragment in the same activity post tag changes that this
        // fragment observes.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MyCapsuleSharedViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyCapsuleGroupBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated");

        // The first callback opens the details screen with the capsule key under "KEY"; the second
        // opens the options bottom sheet for that item.
        adapter = new MyCapsuleAdapter(item -> {
            // 跳转到胶囊详情页
            Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
            intent.putExtra("KEY", item.getCapsuleKey());
            startActivity(intent);
        }, item -> {
            // 显示操作项
            showOptionsDialog(item);
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // Refresh and load-more pass the same empty first argument as the initial load; only the
        // LoadType tells the view model which kind of load it is.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "下拉刷新");
            viewModel.loadMyCapsules("", LoadType.REFRESH);
        });

        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadMyCapsules("", LoadType.LOAD_MORE);
        });

        // Observers use the view lifecycle owner, so they stop before onDestroyView nulls the
        // binding they touch.
        viewModel.myCapsules().observe(getViewLifecycleOwner(), capsules -> {
            if (capsules == null) return;

            Log.d(TAG, "观察数据变化: " + capsules.size());

            adapter.submitList(capsules);
        });

        // Each state decides visibility through showUI: Loading hides both the prompt and the
        // list, successes show only the list, and Error shows only the prompt.
        viewModel.loadStateForCapsules().observe(getViewLifecycleOwner(), state -> {
            if (state == null) return;

            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");

                showLoading();

                showUI(false, false);
            } else if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");

                boolean hasMore = ((LoadStateForList.Success) state).hasMore;

                hideLoading();

                showUI(false,true);

                handleLoadMoreState(hasMore);
            } else if (state instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");

                boolean hasMore = ((LoadStateForList.RefreshSuccess) state).hasMore;

                // Refresh and load-more successes only end the header or footer animation;
                // hideLoading is called only on the Success and Error branches.
                showUI(false,true);

                binding.swipeRefreshLayout.finishRefresh(true);

                handleLoadMoreState(hasMore);
            } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");

                boolean hasMore = ((LoadStateForList.LoadMoreSuccess) state).hasMore;

                showUI(false,true);

                binding.swipeRefreshLayout.finishLoadMore(true);

                handleLoadMoreState(hasMore);
            } else if (state instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");

                hideLoading();

                showUI(true,false);

                ErrorState error = ((LoadStateForList.Error) state).error;

                switch (error.type()) {
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        binding.prompt.showEmpty(v -> viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD));
                        // NO_DATA customises the prompt with its own icon, the error's message and
                        // a "刷新" button label.
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        binding.prompt.showError(v -> viewModel.loadMyCapsules("", LoadType.INITIAL_LOAD));
                        break;
                }
            } else if (state instanceof LoadStateForList.RefreshError) {
                // Refresh and load-more failures only end their animation with false; the current
                // list and visibility stay as they were.
                Log.d(TAG, "刷新失败");

                binding.swipeRefreshLayout.finishRefresh(false);
            } else if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");

                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });

        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            Log.d(TAG, "观察删除结果：" + result.getMessage());

            // stepDialog is only assigned when a delete is confirmed; after the view is recreated
            // the restored dialog is looked up by its tag, and a result with no dialog to report
            // to is only cleared.
            if (stepDialog == null) {
                stepDialog = (StepProgressDialogFragment) getChildFragmentManager().findFragmentByTag("StepProgressDialog");
            }
            if (stepDialog == null) {
                viewModel.resetCommonOperationResult();
                return;
            }

            // A failed result marks the dialog for early termination before the final text is set,
            // so the dialog shows the failure message instead of running to its normal end.
            if (!result.isSuccess()) {
                stepDialog.setEarlyTermination(true);
            }

            stepDialog.setFinalStepText(result.getMessage());

            // Clearing the result stops the same outcome being delivered again when an observer
            // re-subscribes.
            viewModel.resetCommonOperationResult();
        });

        sharedViewModel.CapsuleTagsData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) return;

            String capsuleKey = data.capsuleKey();
            List<String> tags = data.tags();

            Log.d(TAG, "观察标签变化:" + tags.size());

            // The view model updates the tags of the matching capsule in its local list, so the
            // change shows without reloading.
            viewModel.updateLocalTags(capsuleKey ,tags);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset here as well so a result left pending when the view is destroyed is not replayed
        // into the next view.
        viewModel.resetCommonOperationResult();

        binding = null;
    }

    /**
     * A new bottom sheet is built on each call; every option dismisses it before acting, so it
     * never stays on screen behind a dialog or navigation.
     */
    private void showOptionsDialog(MyCapsuleListItem item) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);

        BottomSheetCapsuleOptionsBinding bottomSheetCapsuleOptionsBinding = BottomSheetCapsuleOptionsBinding.inflate(LayoutInflater.from(mContext));

        bottomSheetDialog.setContentView(bottomSheetCapsuleOptionsBinding.getRoot());

        bottomSheetCapsuleOptionsBinding.tag.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            Bundle bundle = new Bundle();

            bundle.putString("capsuleKey", item.getCapsuleKey());
            // putStringArrayList takes an ArrayList, so the item's tag list is copied into one.
            bundle.putStringArrayList("tags" ,new ArrayList<>(item.getTags()));
            bundle.putString("groupId", item.getGroup().getGroupId());

            Navigation.findNavController(requireView()).navigate(R.id.action_capsule_to_tag, bundle);
        });

        bottomSheetCapsuleOptionsBinding.copy.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            // The key is copied as text with String.valueOf before the toast confirms it.
            Base.CopyText(mContext, String.valueOf(item.getCapsuleKey()));

            Toast.makeText(mContext, "时光密钥已复制", Toast.LENGTH_LONG).show();
        });

        bottomSheetCapsuleOptionsBinding.delete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            // 显示确认删除胶囊的弹窗
            StandardDialogFragment.newInstance("确定将此胶囊送回过去的时空？此操作将会永久删除胶囊，所有痕迹将被时间抹去。")
                    .setNegativeText("取消")
                    .setOnPositiveClickListener(() -> {
                        // Seven step labels are shown in order by the progress dialog; the result
                        // observer later supplies the final step's text.
                        String[] steps = new String[]{
                                "建立时空回廊连接...",
                                "连接时间之源...",
                                "锁定封存坐标",
                                "启动逆流压缩...",
                                "从时间舱移除...",
                                "写入《时光之书》",
                                "归还完成"
                        };

                        stepDialog = new StepProgressDialogFragment();

                        stepDialog.setSteps(steps);

                        // The dialog triggers the request itself through this listener, so
                        // deleteCapsule runs only once the progress dialog is active.
                        stepDialog.setOnNetworkRequestListener(() -> {
                            viewModel.deleteCapsule(item.getCapsuleKey());
                        });

                        // This tag must match the findFragmentByTag lookup in the result observer,
                        // or a restored dialog would not receive the delete result.
                        stepDialog.show(getChildFragmentManager(), "StepProgressDialog");
                    })
                    .show(getChildFragmentManager(), "StandardDialog");
        });

        bottomSheetCapsuleOptionsBinding.cancel.setOnClickListener(v ->
                bottomSheetDialog.dismiss()
        );

        bottomSheetDialog.show();
    }

    /**
     * true re-enables loading more and clears the no-more flag, so a refresh after reaching the
     * end lets paging resume; false ends the footer and marks that no more data exists.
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
     * For example, Error calls showUI(true, false), making the prompt VISIBLE and the list GONE;
     * GONE also removes the hidden view from layout.
     */
    private void showUI(boolean promptVisible, boolean refreshVisible) {
        binding.prompt.setVisibility(promptVisible ? View.VISIBLE : View.GONE);

        binding.swipeRefreshLayout.setVisibility(refreshVisible ? View.VISIBLE : View.GONE);
    }
}
