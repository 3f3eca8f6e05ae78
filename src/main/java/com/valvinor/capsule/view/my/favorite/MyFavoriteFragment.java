/*
 * Lists the user's favorite capsules page by page, with keyword search, pull-to-refresh, load more
 * and an options sheet per item. State lives in the activity-scoped FavoriteViewModel, and the
 * fragment passes the current keyword with every load. Three LiveData streams drive the screen.
 * The favorites list feeds the adapter, and the load state switches between loading, prompt and
 * list while finishing the header or footer. commonOperationResult reports a removal. The keyword
 * survives recreation through the saved state, and mDeleting ties the removal result to its
 * dialog.
 */
package com.valvinor.capsule.view.my.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.BottomSheetFavoriteOptionsBinding;
import com.valvinor.capsule.databinding.FragmentMyFavoriteBinding;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.FavoriteListItem;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.repository.FavoriteRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.FavoriteAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.viewmodel.FavoriteViewModel;
import com.valvinor.capsule.viewmodel.FavoriteViewModelFactory;

import java.util.ArrayList;

/**
 * Paged list of the user's favorite capsules with a keyword search, pull to refresh, load more and
 * an options sheet per item to edit its tags or remove it.
 */
public class MyFavoriteFragment extends BaseFragment {
    private final String TAG = "MyFavoriteFragment";
    private FragmentMyFavoriteBinding binding;

    private Activity mActivity;
    private Context mContext;

    private FavoriteViewModel viewModel;
    private FavoriteAdapter adapter;

    /**
     * The keyword of the last search; refresh and load more keep using it.
     */
    private String mKeyword = "";
    /**
     * Set while a removal is in flight, so that only its result closes the requesting dialog.
     */
    private boolean mDeleting = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = requireActivity();
        // Both are taken in onAttach because onCreate below already needs the Context to read
        // preferences.
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The keyword saved by onSaveInstanceState is restored before the first load. A recreated
        // screen therefore reloads the search last made instead of all favorites.
        if (savedInstanceState != null) {
            mKeyword = savedInstanceState.getString("keyword", "");
        }
        // This is the same ConfigInfo token the host activity reads, with "1" when none is stored.
        String token = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).getString("UserInfoToken", "1");
        // Activity scoped, so the list and tag screens share it; the factory only builds it when
        // the activity has not yet (e.g. fragments restored after the process was killed).
        viewModel = new ViewModelProvider(requireActivity(),
                new FavoriteViewModelFactory(FavoriteRepository.getInstance())).get(FavoriteViewModel.class);
        // init is called here as well as in the activity, and both pass the same stored token.
        viewModel.init(token);
        // Loads once per view model; coming back from the tag screen keeps the list as it is.
        if (viewModel.loadStateForFavorites().getValue() == null) {
            viewModel.loadMyFavorites(mKeyword, LoadType.INITIAL_LOAD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyFavoriteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        // The back arrow finishes the activity rather than popping the navigation stack.
        binding.toolbar.setNavigationOnClickListener(v -> mActivity.finish());

        // 搜索
        binding.inputSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed. Returning false leaves other actions
            // to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
                return true;
            }
            return false;
        });
        binding.imageSearch.setOnClickListener(v -> startSearch());

        // 列表
        adapter = new FavoriteAdapter(
                item -> {
                    Intent intent = new Intent(mContext, CapsuleDetailsActivity.class);
                    intent.putExtra("KEY", item.getCapsuleKey());
                    startActivity(intent);
                },
                this::showOptionsDialog);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "刷新");
            viewModel.loadMyFavorites(mKeyword, LoadType.REFRESH);
        });
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadMyFavorites(mKeyword, LoadType.LOAD_MORE);
        });

        viewModel.myFavorites().observe(getViewLifecycleOwner(), favorites -> {
            if (favorites == null) return;
            Log.d(TAG, "观察数据变化：" + favorites.size());
            // A fresh copy is submitted so the adapter never holds the same list object that the
            // view model keeps.
            adapter.submitList(new ArrayList<>(favorites));
        });

        viewModel.loadStateForFavorites().observe(getViewLifecycleOwner(), loadState -> {
            if (loadState == null) return;

            // Loading hides both the prompt and the list. The three success states show the list
            // and set the footer from hasMore.
            if (loadState instanceof LoadStateForList.Loading) {
                showLoading();
                showUI(false, false);
            } else if (loadState instanceof LoadStateForList.Success) {
                hideLoading();
                showUI(false, true);
                handleLoadMoreState(((LoadStateForList.Success) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.RefreshSuccess) {
                showUI(false, true);
                binding.swipeRefreshLayout.finishRefresh(true);
                handleLoadMoreState(((LoadStateForList.RefreshSuccess) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.LoadMoreSuccess) {
                showUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);
                handleLoadMoreState(((LoadStateForList.LoadMoreSuccess) loadState).hasMore);
            } else if (loadState instanceof LoadStateForList.Error) {
                hideLoading();
                showUI(true, false);
                ErrorState error = ((LoadStateForList.Error) loadState).error;
                // Retries repeat the initial load with the keyword of the failed search.
                String keyword = mKeyword;
                switch (error.type()) {
                    // An unauthorized load shows the login prompt, which offers no retry.
                    case UNAUTHORIZED:
                        binding.prompt.showLogin();
                        break;
                    case NO_DATA:
                        binding.prompt.showEmpty(v -> viewModel.loadMyFavorites(keyword, LoadType.INITIAL_LOAD));
                        // An empty result shows its own icon, the view model's message and a
                        // refresh button. Other errors use the prompt's error view without setting
                        // any text.
                        binding.prompt.setIcon(R.drawable.icon_no_word);
                        binding.prompt.setText(error.message());
                        binding.prompt.setButtonText("刷新");
                        break;
                    default:
                        binding.prompt.showError(v -> viewModel.loadMyFavorites(keyword, LoadType.INITIAL_LOAD));
                        break;
                }
            } else if (loadState instanceof LoadStateForList.RefreshError) {
                // A failed refresh or load more only stops the header or footer, keeping the list
                // already shown.
                binding.swipeRefreshLayout.finishRefresh(false);
            } else if (loadState instanceof LoadStateForList.LoadMoreError) {
                binding.swipeRefreshLayout.finishLoadMore(false);
            }
        });

        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), result -> {
            // Results that arrive while no removal is pending, and the null after a reset, are
            // ignored. They neither close the requesting dialog nor show a toast.
            if (result == null || !mDeleting) return;
            Log.d(TAG, "观察删除结果：" + result.getMessage());
            mDeleting = false;
            dismissRequestingDialog();
            showToast(result.getMessage());
            // Resetting keeps LiveData from handing the same result to an observer registered
            // later, such as when this view is created again.
            viewModel.resetCommonOperationResult();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the search after recreation.
        outState.putString("keyword", mKeyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    private void startSearch() {
        // An empty keyword lists all favorites again.
        mKeyword = binding.inputSearch.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputSearch.getWindowToken(), 0);
        // A new search always restarts at the first page with an initial load, so the Loading
        // state hides the list until results arrive.
        viewModel.loadMyFavorites(mKeyword, LoadType.INITIAL_LOAD);
    }

    private void showOptionsDialog(FavoriteListItem item) {
        // A new sheet is built for each call, and its listeners capture the tapped item.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        BottomSheetFavoriteOptionsBinding sheetBinding = BottomSheetFavoriteOptionsBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(sheetBinding.getRoot());

        sheetBinding.tag.setOnClickListener(v -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("favoriteId", item.getId());
            // The tag screen receives the favorite's id as "favoriteId" and its tags as "tags".
            // The copy is needed because putStringArrayList takes an ArrayList.
            bundle.putStringArrayList("tags", new ArrayList<>(item.getTags()));
            // The navigation goes through the NavController found from this fragment's view.
            Navigation.findNavController(requireView()).navigate(R.id.action_favorite_to_tag, bundle);
        });

        sheetBinding.delete.setOnClickListener(v -> {
            // The sheet closes before the confirmation dialog opens. Cancelling the confirmation
            // sends no request.
            dialog.dismiss();
            showStandardDialog("确定取消收藏此胶囊？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", () -> {
                        // The flag is set before the request, so the result observer accepts the
                        // answer and closes the requesting dialog.
                        mDeleting = true;
                        showRequestingDialog("正在删除");
                        viewModel.deleteFavorite(item.getId());
                    })
                    .show();
        });

        sheetBinding.cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * hasMore true re-enables load more and clears any earlier no-more state; false switches the
     * footer to its no-more state.
     */
    private void handleLoadMoreState(boolean hasMore) {
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void showUI(boolean prompt, boolean content) {
        // The prompt and the list are toggled independently, so passing false for both leaves only
        // the loading indicator.
        binding.prompt.setVisibility(prompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(content ? View.VISIBLE : View.GONE);
    }
}
