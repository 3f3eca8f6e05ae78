/*
 * Edits the letter's text body, using the activity-scoped `LetterViewModel` as the store for the
 * initial text, the temporary text and the save result. On first load it fills the editor from
 * `getWriteLetter` and records that text as the baseline. `hasTextContentChanged` compares against
 * this baseline whenever the toolbar or system back is used, and asks before leaving with unsaved
 * edits. Saving calls `updateLocalTextContent`, and the `updateTextContentResult` observer pops
 * back on success. Across state saves, the current text is stashed in the model in
 * `onSaveInstanceState` and put back in `onViewStateRestored`.
 */
package com.valvinor.capsule.view.futuremail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentWriteLetterContentBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

public class WriteLetterContentFragment extends BaseFragment {

    private final String TAG = "WriteLetterContentFragment";

    private FragmentWriteLetterContentBinding binding;
    private LetterViewModel viewModel;
    private Context mContext;
    private Activity mActivity;
    /**
     * A field on the fragment instance, so it survives view recreation on the back stack but
     * starts true again in a new instance. Once false, it stops later `getWriteLetter` emissions
     * from overwriting text the user is editing.
     */
    private boolean mIsFirstLoad = true;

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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentWriteLetterContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // Created here rather than in `onCreate`, before any observer or listener below uses it.
        // It resolves to the instance stored on the host activity.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);

        viewModel.getWriteLetter().observe(getViewLifecycleOwner(), writeLetter -> {
            if (writeLetter == null || !mIsFirstLoad) return;

            Log.d(TAG, "观察: getWriteLetter()");

            binding.inputContent.setText(writeLetter.getTextContent());
            // Records the loaded text as the baseline for `hasTextContentChanged`. Without it, the
            // back handling could not tell whether the user edited anything.
            viewModel.setInitialTextContent(writeLetter.getTextContent());

            mIsFirstLoad = false;
        });

        viewModel.updateTextContentResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            if (result.isSuccess()) {
                navPopBackStack();
            } else {
                showStandardDialog(result.getMessage()).setPositiveButton("知道了", () -> {}).show();
            }

            // Resets the handled result so it is not delivered again when the view is recreated
            // and this observer re-attaches.
            viewModel.resetUpdateTextContentResult();
        });

        binding.toolbar.setNavigationOnClickListener(v -> {
            // Compares trimmed text, so adding only leading or trailing spaces counts as no change
            // and leaves without asking.
            boolean changed = viewModel.hasTextContentChanged(binding.inputContent.getText().toString().trim());
            if (changed)
                showSaveConfirmationDialog();
            else
                navPopBackStack();
        });

        // Registered against the view lifecycle, so it is removed with the view and only
        // intercepts back while this editor is shown.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                boolean changed = viewModel.hasTextContentChanged(binding.inputContent.getText()
                        .toString().trim());

                if (changed) {
                    showSaveConfirmationDialog();
                } else {
                    // Disables itself before re-dispatching. Otherwise `onBackPressed` would route
                    // straight back into this callback instead of the next handler.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backCallback);

        binding.inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts every character that is not an ISO control character. For example,
                // "ab\ncd" has length 5 but counts 4, because the newline is a control character.
                // The count is shown against a limit of 2000.
                int letterCount = 0; // 存储文字数量

                for(int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if(!Character.isISOControl(c)) {
                        letterCount++; // 如果这个字符不是一个控制符，那么就把letterCount数值+1
                    }
                }
                binding.contentCount.setText(getString(R.string.word_count,
                        letterCount, 2000));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 初始显示字数
        if (binding.inputContent.getText() != null) {
            // The watcher only fires on later edits, so this sets the count for the text present
            // when the view is built, using its raw length.
            int letterCount = binding.inputContent.getText().length();
            binding.contentCount.setText(getString(R.string.word_count, letterCount, 2000));
        }

        // Keeps a scrolling parent from taking the gesture while the finger is down or moving, so
        // the editor itself can scroll; lifting or cancelling hands control back.
        binding.inputContent.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Disallow parent from intercepting touch events
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Allow parent to intercept touch events
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Returning false leaves the event to the editor's own handling, such as cursor
            // placement and selection.
            return false;
        });

        binding.save.setOnClickListener(v -> {
            String content = binding.inputContent.getText().toString().trim();
            // The check uses trimmed text, so input with only whitespace counts as empty and is
            // not saved.
            if (content.isEmpty()) {
                showStandardDialog("请输入内容")
                        .setPositiveButton("知道了", () -> {})
                        .show();
            } else {
                // Navigation happens only after the model posts a successful
                // `updateTextContentResult`.
                viewModel.updateLocalTextContent(content);
            }
        });

        binding.demo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", "https://www.futuremail.example/images/demo_letter_content.png");
            startActivity(intent);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clears a result still pending at this point, so it is not acted on when the editor is
        // shown again.
        viewModel.resetUpdateTextContentResult();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");

        // Stores the trimmed text in the model. Because the model outlives the fragment on
        // configuration change, `onViewStateRestored` can put the text back in the new fragment
        // instance.
        String content = binding.inputContent.getText().toString().trim();
        viewModel.updateTempTextContent(content);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");

        // Null means a fresh creation, when the observer fills the text instead. Empty temp text
        // means the model was recreated, so the observer fills the stored text as well.
        if (savedInstanceState == null) return;
        if (TextUtils.isEmpty(viewModel.getTempTextContent())) return;

        // This runs after `onViewCreated` but before the `getWriteLetter` observer receives data.
        // Clearing `mIsFirstLoad` therefore stops that observer from replacing the restored text
        // with the stored letter.
        binding.inputContent.setText(viewModel.getTempTextContent());
        mIsFirstLoad = false;
    }

    /**
     * Shown only when the trimmed text differs from the baseline. "Save" runs the same
     * `updateLocalTextContent` as the save button, so leaving waits for a successful result.
     * "Don't save" pops the back stack at once, and the third button has no action of its own.
     */
    private void showSaveConfirmationDialog() {

        showStandardDialog("内容已更改，是否保存当前内容？")
                .setPositiveButton("保存", () -> {
                    String content = binding.inputContent.getText().toString().trim();
                    viewModel.updateLocalTextContent(content);
                })
                .setNegativeButton("不保存", this::navPopBackStack)
                .setNeutralButton("取消", null)
                .show();
    }

}
