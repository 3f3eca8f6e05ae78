/*
 * Runs an explore screen that starts two loads on a CapsuleViewModel: the explore list and the
 * first page of the copywriting list. It then attaches three observers. Explore items become
 * two-entry tag cloud rows, copywriting items go to a vertical list, and the explore list's load
 * state switches between a loading indicator, the scrollable content and a retry prompt. Tapping a
 * copywriting item opens CapsuleDetailsActivity with the item's business id under the extra "KEY".
 * The tag cloud rows live in one shared list that the adapter wraps once and is later only
 * notified about.
 */
package com.valvinor.capsule.view.capsule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ActivityCapsuleExploreBinding;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.capsule.CapsuleBasicInfo;
import com.valvinor.capsule.repository.CapsuleRepository;
import com.valvinor.capsule.util.BarUtil;
import com.valvinor.capsule.view.adapter.CopywritingAdapter;
import com.valvinor.capsule.view.base.BaseActivity;
import com.valvinor.capsule.view.tagcloud.TextTagsAdapter;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;
import com.valvinor.capsule.viewmodel.CapsuleViewModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CapsuleExploreActivity extends BaseActivity {

    private final String TAG = "探索";
    private ActivityCapsuleExploreBinding binding;
    private Context mContext;
    /**
     * Each inner list holds the source name at index 0 and the capsule key at index 1. This exact
     * instance is handed to TextTagsAdapter, so updates must clear and refill it rather than
     * assign a new list.
     */
    private final List<List<Object>> tagCloudData = new ArrayList<>();
    private CopywritingAdapter copywritingAdapter;
    private TextTagsAdapter tagCloudAdapter;


    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        EdgeToEdge.enable(this);
        binding = ActivityCapsuleExploreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "onCreate");

        mContext = this;

        CapsuleRepository repository = CapsuleRepository.getInstance();
        CapsuleViewModelFactory factory = new CapsuleViewModelFactory(repository);
        CapsuleViewModel viewModel = new ViewModelProvider(this, factory).get(CapsuleViewModel.class);

        // The loads start before the observers are attached. LiveData hands an observer the latest
        // value when it becomes active, so a result that arrives in between is still shown.
        viewModel.loadExploreList();
        viewModel.loadCopywritingList(LoadType.INITIAL_LOAD);

        BarUtil.setTransparentBars(this, false, false);

        // 返回
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 文案列表
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        copywritingAdapter = new CopywritingAdapter(item -> {
            Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
            intent.putExtra("KEY", item.getBusinessId());
            startActivity(intent);
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_copywriting)));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        binding.recyclerView.setAdapter(copywritingAdapter);

        // 观察探索列表数据
        viewModel.exploreList().observe(this, exploreList -> {
            // A null or empty list returns early and leaves the previously built tag cloud as it
            // was.
            if (exploreList == null || exploreList.isEmpty()) return;
            Log.d(TAG, "观察探索列表数据变化");

            // 拼接一份Tag数据 用于标签云的展示 每条数据为来源名称与胶囊的key
            tagCloudData.clear();
            for (CapsuleBasicInfo item : exploreList) {
                String key = item.getFromName();
                String value = item.getCapsuleKey();
                List<Object> tagInfo = List.of(key, value);
                tagCloudData.add(tagInfo);
            }

            // The adapter is built on the first non-empty emission. Later emissions only notify
            // it, because it already reads the refilled tagCloudData.
            if (tagCloudAdapter == null) {
                tagCloudAdapter = new TextTagsAdapter(tagCloudData);
                binding.tagCloud.setAdapter(tagCloudAdapter);
            } else {
                tagCloudAdapter.notifyDataSetChanged();
            }
        });

        // 观察文案列表数据
        viewModel.copywritingList().observe(this, copywritingList -> {
            // Only null is skipped; an empty list is still submitted and clears the displayed
            // items.
            if (copywritingList == null) return;
            Log.d(TAG, "观察文案列表数据变化");
            copywritingAdapter.submitList(copywritingList);
        });

        // 观察探索列表加载状态
        viewModel.loadStateForExploreList().observe(this, state -> {
            if (state == null) return;
            // Only the explore list's state drives what is visible; the copywriting list has no
            // load-state handling here.
            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");

                showLoading();
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.prompt.setVisibility(View.GONE);
            } else if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                binding.nestedScrollView.setVisibility(View.VISIBLE);
                binding.prompt.setVisibility(View.GONE);

            } else if (state instanceof LoadStateForList.Error) {
                // The retry listener is set again on every error. It only reloads the explore
                // list, not the copywriting list.
                Log.e(TAG, "初始化加载失败");

                hideLoading();
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.prompt.setVisibility(View.VISIBLE);

                // 重试
                binding.reconnect.setOnClickListener(v -> {
                    Log.d(TAG, "重新连接");
                    viewModel.loadExploreList();
                });
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");

        // The binding is released so views are not kept alive past destruction; the observers are
        // tied to this activity's lifecycle.
        binding = null;

    }


}
