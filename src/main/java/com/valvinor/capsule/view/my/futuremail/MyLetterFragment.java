/*
 * Letters tab: lists the user's letters from the activity-scoped LetterViewModel in a RecyclerView
 * wrapped by a SmartRefreshLayout, with pull-to-refresh and load-more. The first load starts in
 * onCreate. onViewCreated builds the adapter and observes three LiveData streams: list contents,
 * load state and delete result. Load states switch visibility between the prompt view and the list
 * and end the header or footer animation. Deleting goes from a bottom sheet to a confirmation
 * dialog, then to a requesting dialog that the delete-result observer closes.
 */
package com.valvinor.capsule.view.my.futuremail;

import android.app.Activity;
import android.content.Context;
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
import com.valvinor.capsule.databinding.FragmentMyLetterBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LetterListItem;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.view.adapter.LetterAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.LetterViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class MyLetterFragment extends BaseFragment {

    private final String TAG = MyLetterFragment.class.getSimpleName();

    private FragmentMyLetterBinding binding;
    private Activity mActivity;
    private Context mContext;

    private NavController mNav;

    // ViewModel
    private LetterViewModel viewModel;
    private LetterAdapter adapter;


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
        // 初始化 ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
        // Done in onCreate, not onViewCreated, so recreating only the view does not fire the
        // initial load again.
        viewModel.loadMyLetters(LoadType.INITIAL_LOAD); // 初始化加载
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyLetterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // 获取NavController
        mNav = Navigation.findNavController(requireActivity(), R.id.fragment_container_view);
        // 初始化 RecyclerView
        adapter = new LetterAdapter(item -> {
            // 处理点击事件
            Bundle bundle = new Bundle();
            // The details destination reads the letter's orderNo from this "orderNo" key.
            bundle.putString("orderNo", item.getOrderNo());
            mNav.navigate(R.id.my_to_letter_details, bundle);
        }, this::showOptionsDialog);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 设置 SmartRefreshLayout
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // 下拉刷新（刷新列表）
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.loadMyLetters(LoadType.REFRESH); // 触发刷新
        });
        // 上拉加载更多（追加更多）
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadMyLetters(LoadType.LOAD_MORE); // 加载下一页
        });
        // Observing with the view lifecycle owner removes these observers in onDestroyView, so a
        // recreated view does not register duplicates.
        viewModel.myLetters().observe(getViewLifecycleOwner(), list -> {
            Log.d(TAG, "列表数据变化: " + list.size());
            // 使用 submitList() 更新数据
            adapter.submitList(list);
        });

        viewModel.loadStateForMyLetters().observe(getViewLifecycleOwner(), state -> {
            if (state == null) return;

            // Loading hides both the prompt and the list while the loading indicator shows.
            if (state instanceof LoadStateForList.Loading) { // 初始化加载中
                Log.d(TAG, "初始化加载中");
                showLoading();
                updateUI(false, false);

            } else if (state instanceof LoadStateForList.Success) { // 初始化加载成功
                Log.d(TAG, "初始化加载成功");
                hideLoading();
                updateUI(false, true);
                // hasMore from the result decides whether the footer may still trigger load-more.
                handleLoadMoreState(((LoadStateForList.Success) state).hasMore);

            } else if (state instanceof LoadStateForList.RefreshSuccess) { // 刷新成功
                Log.d(TAG, "刷新成功");
                updateUI(false, true);
                // Passing true ends the header animation as a success; the new list itself arrives
                // through the myLetters observer.
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) state).hasMore);

            } else if (state instanceof LoadStateForList.LoadMoreSuccess) { // 加载更多成功
                Log.d(TAG, "加载更多成功");
                updateUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) state).hasMore);

            } else if (state instanceof LoadStateForList.Error) { // 初始化加载失败
                Log.d(TAG, "初始化加载失败");
                hideLoading();
                updateUI(true, false);
                // Only a failed initial load replaces the list with the prompt. UNAUTHORIZED shows
                // the login prompt, NO_DATA shows the error message with a "刷新" button, and any
                // other type shows the generic error. Both of the last two retry with
                // INITIAL_LOAD, which goes back through Loading.
                ErrorState error = ((LoadStateForList.Error) state).error;
                switch (error.type()) {
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        binding.prompt.showEmpty(v -> viewModel.loadMyLetters(LoadType.INITIAL_LOAD));
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        binding.prompt.showError(v -> viewModel.loadMyLetters(LoadType.INITIAL_LOAD));
                        break;
                }

            } else if (state instanceof LoadStateForList.RefreshError) { // 刷新失败
                // A failed refresh or load-more keeps the current list visible and only ends the
                // header or footer animation as failed.
                Log.d(TAG, "刷新失败");
                // 刷新失败只需要提示刷新失败
                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (state instanceof LoadStateForList.LoadMoreError) { // 加载更多失败
                Log.d(TAG, "加载更多失败");
                // 加载更多失败只需要提示加载失败
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });

        // LiveData hands its latest value to each new observer. The result is therefore reset
        // after it is handled; otherwise a recreated view would get the same result and show the
        // toast or dialog again.
        viewModel.deleteLetterResult().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            Log.d(TAG, "删除信件结果：" + event.getMessage());
            // This closes the "正在删除" dialog opened when the user confirmed the delete.
            dismissRequestingDialog();
            if (event.isSuccess()) {
                showToast("删除成功");
            } else {
                showStandardDialog(event.getMessage())
                        .setPositiveButton("知道了", null)
                        .show();
            }
            // 重置事件状态
            viewModel.resetDeleteLetterResult();
        });
    }

    @Override
    public void onDestroyView() {
        // The delete result is also reset here, so a result that arrives while no view exists is
        // not replayed to the next view.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // 将viewModel的删除结果置空
        viewModel.resetDeleteLetterResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * Builds a fresh bottom sheet per call with delete and cancel rows. Delete closes the sheet
     * and asks for confirmation. Confirming shows a requesting dialog and calls deleteLetter with
     * the item's orderNo, and the outcome comes back through the deleteLetterResult observer.
     */
    private void showOptionsDialog(LetterListItem item) {

        // 初始化BottomSheetDialog
        BottomSheetDialog mBottomSheet = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        // 初始化BottomSheetDialog布局
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_support_options, null);
        mBottomSheet.setContentView(view);
        // 设置删除信件点击事件
        view.findViewById(R.id.del).setOnClickListener(v -> {
            mBottomSheet.dismiss();
            // 显示删除信件二次确认弹窗
            showStandardDialog("确定删除之后此信件将无法恢复，请谨慎操作。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", () -> {
                        // 显示正在删除弹窗
                        showRequestingDialog("正在删除");
                        viewModel.deleteLetter(item.getOrderNo());
                    })
                    .show();
        });
        // 设置取消关闭弹窗点击事件
        view.findViewById(R.id.cancel).setOnClickListener(v -> mBottomSheet.dismiss());
        mBottomSheet.show();
    }

    // 处理加载更多状态
    private void handleLoadMoreState(boolean hasMore) {
        // After finishLoadMoreWithNoMoreData, the footer stays in its no-more-data state. A
        // refresh that reports more pages must therefore re-enable load-more and clear that flag.
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            // Marks the list as complete, so pulling up no longer triggers LOAD_MORE.
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 辅助方法：更新UI状态
    private void updateUI(boolean showPrompt, boolean showList) {
        // The prompt and the list are toggled independently; Loading passes (false, false) to hide
        // both, and Error passes (true, false) to show only the prompt.
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(showList ? View.VISIBLE : View.GONE);
    }


}
