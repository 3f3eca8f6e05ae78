/*
 * Shows a paged, pull-to-refresh list of envelopes and lets the user choose one for the letter
 * being written, through the activity-scoped LetterViewModel. The envelope LiveData feeds the
 * adapter. The load-state LiveData decides whether the prompt view or the list is visible and
 * finishes the refresh and load-more indicators. Tapping an envelope marks it selected and stores
 * its id, name and price on the local letter, while tapping its image opens a full-screen viewer.
 * The update result either pops back or shows a dialog, and it is then reset so it is handled only
 * once.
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

import com.valvinor.capsule.databinding.FragmentWriteLetterEnvelopeBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.EnvelopeAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.Objects;

public class WriteLetterEnvelopeFragment extends BaseFragment {
    private final String TAG = "WriteLetterEnvelopeFragment";

    private Context mContext;
    private Activity mActivity;
    private LetterViewModel viewModel;
    private FragmentWriteLetterEnvelopeBinding binding;
    private EnvelopeAdapter adapter;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWriteLetterEnvelopeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> navPopBackStack());
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
        // The load is requested before the observers below exist, which is harmless: LiveData
        // hands its latest value to an observer when it attaches.
        viewModel.loadEnvelopes(LoadType.INITIAL_LOAD);

        // The lambdas read the adapter field, which is assigned by the time any click can arrive.
        adapter = new EnvelopeAdapter(
                (envelope) -> {
                    // Highlighting right away gives instant feedback, and the getWriteLetter
                    // observer later sets the same id from the stored letter.
                    adapter.setSelectedId(envelope.getEnvelopeId());
                    viewModel.updateLocalEnvelope(envelope.getEnvelopeId(),
                            envelope.getEnvelopeName(), envelope.getPrice());
                },
                (envelope) -> {
                    Intent it = new Intent(mContext, ImageViewerActivity.class);
                    // Passes the envelope's image URL to the viewer under the "photoURL" key.
                    it.putExtra("photoURL", envelope.getImageUrl());
                    startActivity(it);
                }
        );

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-down reloads from the start, and pull-up asks for the next page. The view model
        // tells the two apart by LoadType.
        binding.swipeRefreshLayout.setOnRefreshListener(
                refreshLayout -> viewModel.loadEnvelopes(LoadType.REFRESH)
        );
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadEnvelopes(LoadType.LOAD_MORE);
        });

        viewModel.envelopes().observe(getViewLifecycleOwner(), envelopes -> {
            Log.d(TAG, "列表数据变化: " + envelopes.size());
            adapter.submitList(envelopes);
        });

        // Loading hides both the prompt and the list. Every success shows the list and updates the
        // load-more footer. A failed initial load swaps the list for the prompt. A failed refresh
        // or load-more only stops its indicator and keeps the list already shown.
        viewModel.loadStateForEnvelopes().observe(getViewLifecycleOwner(), state -> {
            if (state != null) {
                if (state instanceof LoadStateForList.Loading) {
                    Log.d(TAG, "初始化加载中");
                    showLoading();
                    updateUI(false, false);
                } else if (state instanceof LoadStateForList.Success) {
                    Log.d(TAG, "初始化加载成功");
                    hideLoading();
                    updateUI(false, true);
                    boolean hasMore = ((LoadStateForList.Success) state).hasMore;
                    handleLoadMoreState(hasMore);
                } else if (state instanceof LoadStateForList.RefreshSuccess) {
                    Log.d(TAG, "刷新成功");
                    updateUI(false, true);
                    binding.swipeRefreshLayout.finishRefresh(true);
                    boolean hasMore = ((LoadStateForList.RefreshSuccess) state).hasMore;
                    handleLoadMoreState(hasMore);
                } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                    Log.d(TAG, "加载更多成功");
                    updateUI(false, true);
                    binding.swipeRefreshLayout.finishLoadMore(true);
                    boolean hasMore = ((LoadStateForList.LoadMoreSuccess) state).hasMore;
                    handleLoadMoreState(hasMore);
                } else if (state instanceof LoadStateForList.Error) {
                    Log.d(TAG, "初始化加载失败");
                    hideLoading();
                    updateUI(true, false);
                    ErrorState error = ((LoadStateForList.Error) state).error;
                    // NO_DATA shows an empty-state prompt with the server message and a "刷新"
                    // button. Any other error type shows the generic error prompt. Both retry with
                    // an initial load, and a null type throws from requireNonNull.
                    if (Objects.requireNonNull(error.type()) == ErrorType.NO_DATA) {
                        binding.prompt.showEmpty(it -> viewModel.loadEnvelopes(LoadType.INITIAL_LOAD));
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                    } else {
                        binding.prompt.showError(it -> viewModel.loadEnvelopes(LoadType.INITIAL_LOAD));
                    }
                } else if (state instanceof LoadStateForList.RefreshError) {
                    Log.d(TAG, "刷新失败");
                    binding.swipeRefreshLayout.finishRefresh(false);
                } else if (state instanceof LoadStateForList.LoadMoreError) {
                    Log.d(TAG, "加载更多失败");
                    binding.swipeRefreshLayout.finishLoadMore(false);
                }
            }
        });
        // Keeps the highlight matching the envelope stored on the letter, including when this
        // screen opens with an envelope already chosen.
        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), writeLetter -> {
            if (writeLetter == null) return;
            Log.d(TAG, "观察本地信件");
            adapter.setSelectedId(writeLetter.getEnvelopeId());
        });
        viewModel.updateEnvelopeResult().observe(getViewLifecycleOwner(), res -> {
            if (res == null) return;
            Log.d(TAG, "观察本地信封更新结果");
            if (res.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(res.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // Resetting after handling stops a replayed result from popping back or reopening the
            // dialog when an observer attaches again.
            viewModel.resetUpdateEnvelopeResult();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        viewModel.resetUpdateEnvelopeResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * On true, load-more is re-enabled and the no-more flag is cleared. A refresh needs this after
     * an earlier last page set that flag. On false, load-more is finished and the footer shows
     * that no more data remains.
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
     * The two flags are independent, so (false, false) during loading hides both the prompt and
     * the list.
     */
    private void updateUI(boolean isEmpty, boolean showList) {
        binding.prompt.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(showList ? View.VISIBLE : View.GONE);
    }
}
