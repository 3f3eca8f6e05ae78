/*
 * Edits the tag list of one favorite and sends it back through the activity-scoped
 * FavoriteViewModel. The starting list comes from the "tags" argument, or from "editedTags" after
 * the fragment is recreated. Selected tags are shown as removable chips, and the user's own tags
 * (loaded through a fragment-scoped UserAccountViewModel) are shown as chips that add themselves,
 * capped at MAX_TAGS. Toolbar navigation, the done action and back all compare the current tags
 * with the originals as sets; a difference either opens a save prompt or saves at once. A save
 * sets mSaving, and only then does the commonOperationResult observer act, popping back on
 * success.
 */
package com.valvinor.capsule.view.my.favorite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentMyFavoriteTagBinding;
import com.valvinor.capsule.repository.FavoriteRepository;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.FavoriteViewModel;
import com.valvinor.capsule.viewmodel.FavoriteViewModelFactory;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.valvinor.capsule.viewmodel.UserAccountViewModelFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Edits the tags of one favorite (arguments "favoriteId" and "tags"). The user's own tags are
 * offered as chips; leaving with unsaved changes asks whether to save. The shared
 * FavoriteViewModel updates the list item once the server accepts the tags.
 */
public class MyFavoriteTagFragment extends BaseFragment {
    private final String TAG = "MyFavoriteTagFragment";
    /**
     * Checked only in addTag, so every path that adds a tag (typed input or a tag chip) is capped
     * here.
     */
    private static final int MAX_TAGS = 10;
    private FragmentMyFavoriteTagBinding binding;

    private Activity mActivity;
    private Context mContext;

    private FavoriteViewModel viewModel;
    private UserAccountViewModel userAccountViewModel;

    private String mFavoriteId;
    /**
     * The working selection, changed by addTag and by the close icons of the selected chips; the
     * contains checks before addTag keep it free of duplicates.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * Baseline for isTagsModified, always built from the arguments and never from saved state.
     */
    private List<String> mOriginalTags = new ArrayList<>();
    /**
     * Set while the save is in flight, so that only its result is handled here.
     */
    private boolean mSaving = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        mActivity = requireActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        if (getArguments() != null) {
            mFavoriteId = getArguments().getString("favoriteId");
            List<String> tags = getArguments().getStringArrayList("tags");
            if (tags != null) {
                mTags = new ArrayList<>(tags);
            }
            // A separate copy, so later edits to mTags do not move the baseline; with no arguments
            // both lists stay empty.
            mOriginalTags = new ArrayList<>(mTags);
        }
        // Restored edits replace mTags but not mOriginalTags, so a recreated screen with unsaved
        // changes still counts as modified.
        if (savedInstanceState != null) {
            ArrayList<String> savedTags = savedInstanceState.getStringArrayList("editedTags");
            if (savedTags != null) {
                mTags = savedTags;
            }
        }

        // Falls back to "1" when no token is stored; both view models are initialised with this
        // same value.
        String token = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).getString("UserInfoToken", "1");

        // Activity scoped, so the list and tag screens share it; the factory only builds it when
        // the activity has not yet (e.g. fragments restored after the process was killed).
        viewModel = new ViewModelProvider(requireActivity(),
                new FavoriteViewModelFactory(FavoriteRepository.getInstance())).get(FavoriteViewModel.class);
        viewModel.init(token);

        UserAccountViewModelFactory factory = new UserAccountViewModelFactory(UserAccountRepository.getInstance());
        // Scoped to this fragment, unlike viewModel, so the loaded tag list lives and dies with
        // this screen.
        userAccountViewModel = new ViewModelProvider(this, factory).get(UserAccountViewModel.class);
        userAccountViewModel.init(token);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyFavoriteTagBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // Requested on every view creation; the result arrives through the myTags observer
        // registered below.
        userAccountViewModel.loadMyTags();

        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        // Routed through leave so the toolbar arrow applies the same unsaved-changes check as the
        // back button.
        binding.toolbar.setNavigationOnClickListener(v -> leave());
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_done) {
                // Done saves without asking when there are changes, and simply closes when there
                // are none.
                if (isTagsModified()) {
                    updateTags();
                } else {
                    navPopBackStack();
                }
                return true;
            }
            return false;
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isTagsModified()) {
                    showSaveDialog();
                } else {
                    // Disabled first, so the dispatcher pops instead of calling this again.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };
        // Bound to the view lifecycle, so the callback is removed with the view and a fresh one is
        // added each time the view is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        // Only the IME done action is consumed; other actions return false and keep their default
        // handling.
        binding.inputTags.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addInputTag();
                return true;
            }
            return false;
        });
        binding.buttonAdd.setOnClickListener(v -> addInputTag());

        // Draws mTags right away, which after recreation already holds the restored edits.
        refreshSelectedChips();

        userAccountViewModel.myTags().observe(getViewLifecycleOwner(), myTags -> {
            if (myTags == null) return;
            Log.d(TAG, "观察我的标签数据变化");
            // Each emission rebuilds the group from scratch, so repeated loads never stack
            // duplicate chips.
            binding.chipGroupMyTags.removeAllViews();
            for (String tag : myTags) {
                Chip chip = new Chip(mContext);
                chip.setText(tag);
                chip.setCheckable(false);
                chip.setClickable(true);
                chip.setOnClickListener(v -> {
                    if (mTags.contains(tag)) {
                        showToast("标签已添加");
                    } else {
                        addTag(tag);
                    }
                });
                binding.chipGroupMyTags.addView(chip);
            }
        });

        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), result -> {
            // Observing can deliver a value the shared view model already holds; the mSaving guard
            // ignores any result that arrives while this screen has no save in flight.
            if (result == null || !mSaving) return;
            Log.d(TAG, "观察标签更新结果: " + result.getMessage());
            mSaving = false;
            dismissRequestingDialog();
            if (result.isSuccess()) {
                showToast("成功更新标签");
                navPopBackStack();
            } else {
                showSnackbar("更新标签失败");
            }
            // Clears the shared result so it is not handled again by this or another observer
            // later.
            viewModel.resetCommonOperationResult();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is stored; onCreate reads it back as the edited list.
        outState.putStringArrayList("editedTags", new ArrayList<>(mTags));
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

    /**
     * Hides the keyboard first, then trims the input; an empty result is ignored, and duplicates
     * are matched exactly, so case differences count as different tags. The field is cleared only
     * when the tag was added, so a refused tag stays there for editing.
     */
    private void addInputTag() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputTags.getWindowToken(), 0);
        String tag = binding.inputTags.getText().toString().trim();
        if (tag.isEmpty()) return;
        if (mTags.contains(tag)) {
            showToast("标签已存在");
        } else if (addTag(tag)) {
            binding.inputTags.setText("");
        }
    }

    /**
     * Adds a tag that is not yet selected, up to MAX_TAGS; returns whether it was added.
     */
    private boolean addTag(String tag) {
        // With 10 tags already selected, an 11th is refused with a toast and false is returned,
        // leaving the input text in place.
        if (mTags.size() >= MAX_TAGS) {
            showToast("最多只能添加10个标签");
            return false;
        }
        mTags.add(tag);
        refreshSelectedChips();
        return true;
    }

    /**
     * Rebuilds every selected chip from mTags; each close icon removes its own tag and rebuilds
     * again, so the chips always mirror the list.
     */
    private void refreshSelectedChips() {
        binding.chipGroupSelected.removeAllViews();
        for (String tag : mTags) {
            Chip chip = new Chip(mContext);
            chip.setText(tag);
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(v -> {
                mTags.remove(tag);
                refreshSelectedChips();
            });
            binding.chipGroupSelected.addView(chip);
        }
    }

    /**
     * Order does not count: the tags are unique, so equal sizes and equal sets mean no change.
     */
    private boolean isTagsModified() {
        // Example: original [a, b] against current [b, a] gives equal sizes and equal sets, so not
        // modified; [a, b] against [a, c] is modified.
        return mOriginalTags.size() != mTags.size()
                || !new HashSet<>(mOriginalTags).equals(new HashSet<>(mTags));
    }

    private void leave() {
        if (isTagsModified()) {
            showSaveDialog();
        } else {
            navPopBackStack();
        }
    }

    /**
     * "Don't save" leaves without sending anything; "Save" goes through updateTags and leaves only
     * after the result comes back.
     */
    private void showSaveDialog() {
        showStandardDialog("标签已修改，是否保存？")
                .setNegativeButton("不保存", this::navPopBackStack)
                .setPositiveButton("保存", this::updateTags)
                .show();
    }

    private void updateTags() {
        // Set before the request so that the result observer accepts the reply that follows.
        mSaving = true;
        showRequestingDialog("正在保存");
        // A copy is sent, so edits made while the save is running do not change the list already
        // in the request.
        viewModel.updateTags(mFavoriteId, new ArrayList<>(mTags));
    }
}
