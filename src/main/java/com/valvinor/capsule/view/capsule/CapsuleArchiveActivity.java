/*
 * Shows the paged capsule archive and opens a capsule's details on tap. The activity gets
 * CapsuleViewModel through a factory and asks it for three kinds of load: initial, pull-to-refresh
 * and load more. Two LiveData streams drive the screen. Archives feeds the adapter, and
 * loadStateForArchives decides whether the prompt or the list container is visible and finishes
 * the refresh header or footer. Error prompts retry with another initial load.
 */
package com.valvinor.capsule.view.capsule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.valvinor.capsule.databinding.ActivityCapsuleArchiveBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.repository.CapsuleRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.ArchiveAdapter;
import com.valvinor.capsule.view.base.BaseActivity;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;
import com.valvinor.capsule.viewmodel.CapsuleViewModelFactory;

/**
 * 时光档案：分页浏览公开的胶囊，点击进入胶囊详情。
 */
public class CapsuleArchiveActivity extends BaseActivity {

    private final String TAG = "档案";
    private ActivityCapsuleArchiveBinding binding;
    private Context mContext;
    private CapsuleViewModel viewModel;
    private ArchiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = ActivityCapsuleArchiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "onCreate");

        mContext = this;

        // 边到边
        EdgeToEdgeUtils.setupEdgeToEdge(this, binding.main, binding.appBarLayout, binding.toolbar);
        // The toolbar's back arrow ends the activity.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // ViewModel初始化
        CapsuleRepository repository = CapsuleRepository.getInstance();
        CapsuleViewModelFactory factory = new CapsuleViewModelFactory(repository);
        // The factory passes the shared CapsuleRepository singleton into the view model.
        viewModel = new ViewModelProvider(this, factory).get(CapsuleViewModel.class);
        // 只在还没有加载过时加载，配置变更后沿用已加载的列表
        if (viewModel.loadStateForArchives().getValue() == null) {
            viewModel.loadArchives(LoadType.INITIAL_LOAD);
        }

        // 列表——点击进入胶囊详情
        adapter = new ArchiveAdapter(item -> {
            Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
            // The details screen receives the capsule's key under the extra name "KEY".
            intent.putExtra("KEY", item.getCapsuleKey());
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 上下拉刷新
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The layout's gestures start refresh and load more. Each one finishes only when the
        // matching success or error state arrives in the observer below.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> viewModel.loadArchives(LoadType.REFRESH));
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadArchives(LoadType.LOAD_MORE);
        });

        // 观察档案列表数据
        viewModel.archives().observe(this, data -> {
            // A null list is ignored, so the adapter keeps showing what it has.
            if (data == null) return;
            Log.d(TAG, "观察档案列表数据变化: " + data.size());
            adapter.submitList(data);
        });

        // 观察档案列表加载状态
        viewModel.loadStateForArchives().observe(this, state -> {
            if (state == null) return;

            // While the first page loads, both the prompt and the list are hidden, leaving only
            // the loading indicator.
            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");
                showLoading();
                showUI(false, false);

            } else if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                showUI(false, true);
                handleLoadMoreState(((LoadStateForList.Success) state).hasMore);

            } else if (state instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");
                showUI(false, true);
                // finishRefresh(true) stops the header animation; without it the header would stay
                // in its refreshing position.
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) state).hasMore);

            } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");
                showUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) state).hasMore);

            } else if (state instanceof LoadStateForList.Error) {
                // Error stands for a failed initial load, so the list container is hidden and the
                // prompt takes its place.
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                showUI(true, false);
                ErrorState errorState = ((LoadStateForList.Error) state).error;
                switch (errorState.type()) {
                    case NO_DATA -> {
                        // Both branches show the view model's message, but only the empty case
                        // relabels the button. Both buttons request a fresh initial load.
                        binding.prompt.showEmpty(v -> viewModel.loadArchives(LoadType.INITIAL_LOAD));
                        binding.prompt.setText(errorState.message());
                        binding.prompt.setButtonText("刷新");
                    }
                    default -> {
                        binding.prompt.showError(v -> viewModel.loadArchives(LoadType.INITIAL_LOAD));
                        binding.prompt.setText(errorState.message());
                    }
                }

            } else if (state instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");
                // A failed refresh only stops the header, so the list already shown stays visible.
                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * 没有更多数据时显示"没有更多"，否则允许继续加载
     */
    private void handleLoadMoreState(boolean hasMore) {
        // The true branch undoes an earlier no-more state. For example, page three reports hasMore
        // false, then a refresh returns a first page with hasMore true, and load more must work
        // again.
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 提示容器，下拉刷新容器显示的控制
    private void showUI(boolean showPrompt, boolean showContent) {
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The binding is dropped so the activity no longer holds the destroyed view hierarchy.
        binding = null;
    }
}
