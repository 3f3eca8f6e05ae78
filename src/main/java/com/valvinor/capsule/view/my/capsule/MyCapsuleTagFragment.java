/*
 * Edits the tag list of one capsule. The capsule key, its current tags and its group id arrive as
 * arguments. `mTags` is the working list; every add path (typed input, chips from the selected
 * group, chips from the user's own tags) and every remove path changes it and then redraws the
 * selected chips. `mOriginalTags` is kept unchanged so that leaving can tell whether anything
 * changed. Saving goes through `MyCapsuleViewModel.updateTags`. On a successful result, a copy of
 * the tags is published to the activity-scoped shared view model and the fragment pops back.
 */
package com.valvinor.capsule.view.my.capsule;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentMyCapsuleTagBinding;
import com.valvinor.capsule.repository.MyCapsuleRepository;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.CapsuleGroupAdapter;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.MyCapsuleSharedViewModel;
import com.valvinor.capsule.viewmodel.MyCapsuleViewModel;
import com.valvinor.capsule.viewmodel.MyCapsuleViewModelFactory;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.valvinor.capsule.viewmodel.UserAccountViewModelFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyCapsuleTagFragment extends BaseFragment {
    private final String TAG = "MyCapsuleTagFragment";
    private FragmentMyCapsuleTagBinding binding;

    private Activity mActivity;
    private Context mContext;
    private String mToken;

    private MyCapsuleViewModel viewModel;
    private MyCapsuleSharedViewModel sharedViewModel;
    private UserAccountViewModel userAccountViewModel;

    private CapsuleGroupAdapter adapter;

    private String mCapsuleKey;
    /**
     * Shared working list read and changed by every chip and input listener. It must be non-null
     * once the view exists, because the listeners call `size()` and `contains()` on it without
     * checks.
     */
    private List<String> mTags;
    /**
     * Snapshot of the tags passed in as arguments. It never changes after `onCreate`, so
     * `isTagsModified` always compares against the tags the screen was opened with.
     */
    private List<String> mOriginalTags;
    private String mGroupId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Log.d(TAG, "onAttach");

        // Held so that `EdgeToEdgeUtils` can be given the activity in `onViewCreated`; cleared
        // again in `onDetach`.
        mActivity = requireActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        if (getArguments() != null) {
            mCapsuleKey = getArguments().getString("capsuleKey");
            ArrayList<String> tags = getArguments().getStringArrayList("tags");
            // Copied so that adding and removing tags does not change the list stored in the
            // arguments Bundle.
            mTags = tags != null ? new ArrayList<>(tags) : null;
            // Snapshot taken before any saved state is applied. A missing tag list becomes an
            // empty snapshot, so the modification check still has something to compare against.
            mOriginalTags = new ArrayList<>(mTags != null ? mTags : Collections.emptyList());
            // After recreation the saved selection replaces the working list but not the snapshot.
            // For example, if one tag was added before a rotation, the screen still reports the
            // tags as modified.
            if (savedInstanceState != null && savedInstanceState.getStringArrayList("selectedTags") != null) {
                mTags = savedInstanceState.getStringArrayList("selectedTags");
            }
            mGroupId = getArguments().getString("groupId");
        }

        // The token comes from the "ConfigInfo" preferences, with "1" returned when no token is
        // stored. It is used for the user-tags view model and for the save request.
        mToken = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).getString("UserInfoToken", "1");

        adapter = new CapsuleGroupAdapter();

        // Scoped to the activity, so the capsule list fragment that observes `CapsuleTagsData`
        // reads from this same instance after this fragment pops.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MyCapsuleSharedViewModel.class);

        MyCapsuleRepository repository = new MyCapsuleRepository();
        MyCapsuleViewModelFactory factory1 = new MyCapsuleViewModelFactory(repository);
        viewModel = new ViewModelProvider(this, factory1).get(MyCapsuleViewModel.class);
        // Groups are requested in `onCreate`, so they load once per fragment instance rather than
        // again each time the view is recreated.
        viewModel.loadCapsuleGroups();

        UserAccountRepository politeUserAccountRepository = UserAccountRepository.getInstance();
        UserAccountViewModelFactory factory2 = new UserAccountViewModelFactory(politeUserAccountRepository);
        userAccountViewModel = new ViewModelProvider(this, factory2).get(UserAccountViewModel.class);
        userAccountViewModel.init(mToken);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyCapsuleTagBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user's own tags are requested again every time the view is created; the `myTags`
        // observer further down renders them.
        userAccountViewModel.loadMyTags();

        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(v -> {
            if (isTagsModified()) {
                showSaveDialog();
            } else {
                navPopBackStack();
            }
        });

        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_done) {
                if (isTagsModified()) {
                    updateTags();
                } else {
                    navPopBackStack();
                }
                return true;
            }
            return false;
        });

        // When nothing changed, the callback disables itself before re-dispatching. The dispatcher
        // then skips it and runs the next handler, instead of calling this one again.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isTagsModified()) {
                    showSaveDialog();
                } else {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };

        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        // The keyboard Done action applies the same rules as the add button. The text is trimmed
        // and empty text is ignored. The list is capped at 10 tags, and duplicates are refused.
        // The input field is cleared only when the tag was actually added.
        binding.inputTags.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(binding.inputTags.getWindowToken(), 0);
                String tag = binding.inputTags.getText().toString().trim();
                if (!tag.isEmpty()) {
                    // The limit is checked before the duplicate test. With 10 tags selected,
                    // retyping an existing tag shows the limit toast, not the "already exists"
                    // one.
                    if (mTags.size() >= 10) {
                        showToast("最多只能添加10个标签");
                    } else if (!mTags.contains(tag)) {
                        mTags.add(tag);
                        binding.inputTags.setText("");
                        refreshSelectedChips();
                    } else {
                        showToast("标签已存在");
                    }
                }
                return true;
            }
            return false;
        });

        // Same logic as the Done action, so that either way of submitting a typed tag behaves the
        // same.
        binding.buttonAdd.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.inputTags.getWindowToken(), 0);
            String tag = binding.inputTags.getText().toString().trim();
            if (!tag.isEmpty()) {
                if (mTags.size() >= 10) {
                    showToast("最多只能添加10个标签");
                } else if (!mTags.contains(tag)) {
                    mTags.add(tag);
                    binding.inputTags.setText("");
                    refreshSelectedChips();
                } else {
                    showToast("标签已存在");
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // Selecting a group replaces all recommended chips with that group's tags. Each chip
        // checks for a duplicate before the limit, the reverse of typed input. At 10 tags, tapping
        // a tag that is already selected shows "already added".
        adapter.setOnGroupSelectedListener(group -> {
            binding.chipGroupRecommend.removeAllViews();
            for (String tag : group.getTagList()) {
                Chip chip = new Chip(mContext);
                chip.setText(tag);
                chip.setCheckable(false);
                chip.setClickable(true);
                chip.setOnClickListener(v -> {
                    if (!mTags.contains(tag)) {
                        if (mTags.size() >= 10) {
                            showToast("最多只能添加10个标签");
                        } else {
                            mTags.add(tag);
                            refreshSelectedChips();
                        }
                    } else {
                        showToast("标签已添加");
                    }
                });
                binding.chipGroupRecommend.addView(chip);
            }
            });

        // Draws the chips for the initial or restored tags before any observer delivers data.
        initSelectedTags();

        // The user's-tags chips are rebuilt from scratch on each emission. Their tap rules match
        // the recommended-group chips: duplicate check first, then the 10-tag limit.
        userAccountViewModel.myTags().observe(getViewLifecycleOwner(), myTags -> {
            if (myTags == null) return;

            Log.d(TAG, "观察我的标签数据变化");

            binding.chipGroupMyTags.removeAllViews();
            for (String tag : myTags) {
                Chip chip = new Chip(mContext);
                chip.setText(tag);
                chip.setCheckable(false);
                chip.setClickable(true);
                chip.setOnClickListener(v -> {
                    if (!mTags.contains(tag)) {
                        if (mTags.size() >= 10) {
                            showToast("最多只能添加10个标签");
                        } else {
                            mTags.add(tag);
                            refreshSelectedChips();
                        }
                    } else {
                        showToast("标签已添加");
                    }
                });
                binding.chipGroupMyTags.addView(chip);
            }
        });

        viewModel.capsuleGroups().observe(getViewLifecycleOwner(), capsuleGroupListItems -> {
            if (capsuleGroupListItems == null) return;

            Log.d(TAG, "观察分组数据变化:" + capsuleGroupListItems.size());
            // The selection runs in the `submitList` commit callback, after the list has been
            // applied, so the group id passed in as an argument can be matched against the new
            // items.
            adapter.submitList(capsuleGroupListItems, () -> adapter.setSelectedGroupById(mGroupId));
        });

        // Fires after `updateTags`. The requesting dialog that `updateTags` opened is closed
        // whether the save succeeded or failed.
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), commonOperationResult -> {
            if (commonOperationResult == null) return;

            Log.d(TAG, "观察标签更新结果: " + commonOperationResult.getMessage());

            dismissRequestingDialog();

            if (commonOperationResult.isSuccess()) {
                // 更新成功，通知回传数据
                sharedViewModel.setCapsuleTagsData(mCapsuleKey, new ArrayList<>(mTags));

                showToast("成功更新标签");

                navPopBackStack();
            } else {
                showSnackbar("更新标签失败");
            }

            // 重置操作结果
            viewModel.resetCommonOperationResult();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTags != null) {
            // Saved as a copy and read back in `onCreate`, where it replaces the working list.
            outState.putStringArrayList("selectedTags", new ArrayList<>(mTags));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "onDestroyView");

        // Clears any pending result so a later view of this fragment does not react to an old
        // save.
        viewModel.resetCommonOperationResult();

        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d(TAG, "onDetach");

        mActivity = null;
    }

    private void initSelectedTags() {
        refreshSelectedChips();
    }

    /**
     * Rebuilds every selected chip from `mTags` in list order. All add and remove paths call this
     * method rather than adding or removing single views.
     */
    private void refreshSelectedChips() {
        binding.chipGroupSelected.removeAllViews();
        for (String tag : mTags) {
            binding.chipGroupSelected.addView(createSelectedChip(tag));
        }
    }

    private Chip createSelectedChip(String tag) {
        Chip chip = new Chip(mContext);
        chip.setText(tag);
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(v -> {
            // `remove(Object)` removes the first equal entry. The add paths refuse duplicates, so
            // that is the only entry.
            mTags.remove(tag);
            refreshSelectedChips();
        });
        return chip;
    }

    /**
     * Order is ignored. For example, original [a, b] against current [b, a] gives equal sizes and
     * equal sets, so the result is false; [a, b] against [a, c] gives true.
     */
    private boolean isTagsModified() {
        // The size check comes first. It settles changed counts directly, and it catches cases
        // that would collapse into equal sets.
        if (mOriginalTags.size() != mTags.size()) {
            return true;
        }

        Set<String> intersectionSet = new HashSet<>(mOriginalTags);
        Set<String> currentList = new HashSet<>(mTags);

        return !intersectionSet.equals(currentList);
    }

    private void showSaveDialog() {
        // Choosing not to save pops without sending anything. Choosing to save runs the same
        // request as the Done menu item.
        showStandardDialog("标签已修改，是否保存？")
            .setNegativeButton("不保存", this::navPopBackStack)
            .setPositiveButton("保存", this::updateTags)
            .show();
    }

    private void updateTags() {
        // The progress dialog stays open until the `commonOperationResult` observer dismisses it.
        showRequestingDialog("正在保存");

        viewModel.updateTags(mToken, mCapsuleKey, mTags);
    }
}
