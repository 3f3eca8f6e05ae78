/*
 * Shows a pageable list of stationery for the letter being written and lets the user choose one,
 * sharing the activity-scoped LetterViewModel with the other writing screens. Three LoadType
 * requests drive loading: an initial load when the view is created, and refresh and load-more from
 * the refresh layout's gestures. The view model reports back through a single LoadStateForList
 * LiveData. This screen maps it to loading, list, empty or error views, and to finishing the
 * matching gesture. Tapping an item marks it selected and stores it on the local letter, and the
 * update result then pops back or shows a dialog.
 */
package com.valvinor.capsule.view.futuremail;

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

import com.valvinor.capsule.databinding.FragmentWriteLetterStationeryBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.StationeryAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.Objects;

public class WriteLetterStationeryFragment extends BaseFragment {

    private Activity mActivity;
    private Context mContext;
    private final String TAG = "WriteLetterStationeryFragment";
    private FragmentWriteLetterStationeryBinding binding;
    private LetterViewModel viewModel;
    /**
     * The item listener reads this field back to mark the selection. It is assigned before the
     * adapter is attached, so no click can reach it while it is still null.
     */
    private StationeryAdapter adapter;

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
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        binding = FragmentWriteLetterStationeryBinding.inflate(inflater
                , container
                , false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());
        // Activity scope lets the choice made here show up on the letter used by the other writing
        // screens.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
        // 加载数据
        viewModel.loadStationerys(LoadType.INITIAL_LOAD);

        adapter = new StationeryAdapter(
                // 点击条目的点击事件
                item -> {
                    // The highlight is set at once on tap. The letter observer below sets the same
                    // id again once the stored letter changes.
                    adapter.setSelectedId(item.getStationeryId());
                    // Storing the choice produces updateStationeryResult, which pops this screen
                    // on success.
                    viewModel.updateLocalStationery(item.getStationeryId()
                            , item.getStationeryName()
                            , item.getPrice());
                },
                // 点击图片的点击事件
                item -> {
                    // The preview only shows the item's image in the full-screen viewer and leaves
                    // the selection unchanged.
                    Intent intent = new Intent(mContext, ImageViewerActivity.class);
                    intent.putExtra("photoURL", item.getImageUrl());
                    startActivity(intent);
                });
        // 2. 设置 RecyclerView（和普通列表一样）
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 3. 设置刷新样式
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // 4. 设置刷新监听（关键！）
        binding.swipeRefreshLayout.setOnRefreshListener(
                refreshLayout -> viewModel.loadStationerys(LoadType.REFRESH));
        // Refresh restarts from the first page, and load-more asks for the next. Each gesture
        // stays active until the state observer calls finishRefresh or finishLoadMore.
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadStationerys(LoadType.LOAD_MORE);
        });

        // 监听
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        viewModel.resetUpdateStationeryResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    private void observeViewModel(){

        // Every emission replaces the adapter's contents with the whole list through submitList.
        viewModel.stationerys().observe(getViewLifecycleOwner(), list -> {
            Log.d(TAG, "列表数据变化: " + list.size());
            adapter.submitList(list);
        });

        viewModel.loadStateForStationerys().observe(getViewLifecycleOwner(), state -> {
            if (state == null) return;

            // Loading hides both the prompt and the list while the loading indicator is shown.
            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                // 初始化加载中状态
                showLoading();
                updateUI(false, false);

            } else if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                // 初始化加载成功状态
                hideLoading();
                updateUI(false, true);
                // hasMore decides whether the footer can still start a load-more.
                handleLoadMoreState(((LoadStateForList.Success) state).hasMore);


            } else if (state instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");
                // 初始化加载错误状态
                hideLoading();
                // An error shows the prompt in place of the list. Both prompt variants retry with
                // a fresh initial load.
                updateUI(true, false);
                ErrorState error = ((LoadStateForList.Error) state).error;
                // 无数据
                if (Objects.requireNonNull(error.type()) == ErrorType.NO_DATA) {
                    binding.prompt.showEmpty(v -> viewModel.loadStationerys(LoadType.INITIAL_LOAD));
                    binding.prompt.setText(error.message());
                    binding.prompt.setButtonText("刷新");
                }
                // 其他错误
                else {
                    binding.prompt.showError(v -> viewModel.loadStationerys(LoadType.INITIAL_LOAD));
                }


            } else if (state instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");
                // Ends the pull gesture as failed. Visibility and list are left as they were, so
                // the old data stays on screen.
                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                // Ends the load-more gesture as failed while keeping the already loaded items.
                binding.swipeRefreshLayout.finishLoadMore(false);

            } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                // Forces the list to be visible and the prompt hidden, whatever state came before.
                updateUI(false, true); // 更新UI显示状态
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) state).hasMore);

            } else if (state instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                updateUI(false, true); // 更新UI显示状态
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) state).hasMore);

            }
        });

        // Keeps the highlighted row in step with the stationery already stored on the letter,
        // including when the screen first opens.
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), letter -> {
            if (letter == null) return;
            Log.d(TAG, "观察本地信件");
            adapter.setSelectedId(letter.getStationeryId());
        });

        viewModel.updateStationeryResult().observe(getViewLifecycleOwner(), ret -> {
            if (ret == null) return;
            Log.d(TAG, "观察本地信纸更新结果");
            if (ret.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(ret.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Cleared after handling so the result is not replayed to a later view; onDestroyView
            // clears it as well.
            viewModel.resetUpdateStationeryResult();
        });

    }

    /**
     * With more pages, load-more is re-enabled and the no-more-data flag cleared, which undoes an
     * earlier finishLoadMoreWithNoMoreData after a refresh. Otherwise the footer is finished in
     * its no-more-data state.
     */
    private void handleLoadMoreState(boolean hasMore) {
        if (hasMore) {
            // 还有更多数据
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            // 没有更多数据了
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Error and success each show exactly one of prompt or list. Passing false for both, as during
     * loading, hides both.
     */
    private void updateUI(boolean isError, boolean isSuccess)  {

        binding.prompt.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
    }
}
