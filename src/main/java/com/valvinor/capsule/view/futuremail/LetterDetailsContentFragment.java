/*
 * Edits a letter's text through the activity-scoped LetterViewModel, which it shares with the
 * other letter fragments. The first non-null letterDetails value fills the editor and records the
 * initial text in the ViewModel, and later values are ignored so that user edits are not
 * overwritten. Save, the toolbar back button and system back all work on the trimmed text: they
 * either send an update request or ask whether to save when it differs from the initial text. A
 * successful update result pops the back stack, a failure shows its message, and the result is
 * reset after handling.
 */
package com.valvinor.capsule.view.futuremail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.valvinor.capsule.databinding.FragmentLetterDetailsContentBinding;
import com.valvinor.capsule.model.LetterUpdateTextContentRequest;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.LetterViewModel;

public class LetterDetailsContentFragment extends BaseFragment {

    private final String TAG = "LetterDetailsContentFragment";

    private Activity mActivity;
    private Context mContext;
    private String mOrderNo;
    private FragmentLetterDetailsContentBinding binding;
    private LetterViewModel viewModel;
    /**
     * Guards the one-time fill from letterDetails. onViewStateRestored also clears it, so a
     * restored draft is not replaced by the loaded text.
     */
    private boolean isFirstLoad = true;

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
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the order number stays null, and it is passed unchanged to every
            // update request.
            mOrderNo = bundle.getString("orderNo");
        }
        // Scoping to the activity gives this fragment the same ViewModel instance, and the same
        // LiveData, as LetterDetailsFragment and the other detail screens.
        viewModel = new ViewModelProvider(requireActivity()).get(LetterViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLetterDetailsContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        viewModel.letterDetails().observe(getViewLifecycleOwner(), letterDetails -> {
            if (letterDetails == null) {
                return;
            }
            // 在视图创建时设置原始内容，只会在首次加载时执行一遍
            if (isFirstLoad) {
                binding.textContent.setText(letterDetails.textContent);
                viewModel.setInitialTextContent(letterDetails.textContent);
                isFirstLoad = false;
                // 如果内容为空则显示提示控件
                if (letterDetails.textContent.isEmpty()) {
                    // With empty text the scroll view holding the editor is hidden and only the
                    // tips view shows. Otherwise the reverse applies.
                    showUI(false, true);
                } else {
                    showUI(true, false);
                }
            }
        });
        // 观察是否更新成功
        viewModel.updateTextContentResult().observe(getViewLifecycleOwner(), result -> {
            // LiveData hands its last value to each new observer, so the reset below (and the one
            // in onDestroyView) keeps an old result from popping or opening a dialog again when
            // the view is rebuilt. The null left by the reset is skipped here.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                // Both the Save button and the Save choice in the confirmation dialog arrive here,
                // so either path leaves the page only after the update succeeds.
                navPopBackStack();
            } else {
                showStandardDialog(result.getMessage())
                        .setPositiveButton("知道了", () -> {

                        }).show();
            }
            // 重置更新结果
            viewModel.resetUpdateTextContentResult();
        });
        binding.save.setOnClickListener( v -> {
            // 1. 获取最终检查
            String finalText = binding.textContent.getText().toString().trim();
            // Trimming first makes whitespace-only input count as empty. For example, "   "
            // becomes "", so only the dialog shows and no request is sent.
            if (finalText.isEmpty()) {
                showStandardDialog("信件内容不能为空")
                        .setPositiveButton("知道了", () -> {
                        }).show();
                return;
            }
            // 2. 构造请求
            LetterUpdateTextContentRequest viewModel = new LetterUpdateTextContentRequest(finalText);
            // The local request variable shadows the viewModel field, so this.viewModel is needed
            // to reach the LetterViewModel.
            this.viewModel.updateLetterTextContent(mOrderNo, viewModel);
        });

        binding.toolbar.setNavigationOnClickListener( v -> {
            // The comparison is against the initial text stored at first load. Unchanged text
            // leaves at once, with no dialog.
            if (viewModel.hasTextContentChanged(binding.textContent.getText().toString().trim())) {
                showSaveConfirmationDialog();
            } else {
                navPopBackStack();
            }
        });

        // --- 处理系统返回键 (按钮导航也会触发这里) ---
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Uses the same check as the toolbar, so gesture, button and toolbar navigation
                // all behave alike.
                if (viewModel.hasTextContentChanged(binding.textContent.getText().toString().trim())) {
                    showSaveConfirmationDialog();
                } else {
                    // 如果没变，需要暂时禁用回调才能生效
                    this.setEnabled(false);
                    // Disabling first is required. While the callback is still enabled,
                    // re-dispatching would call this same handler again without end. Once it is
                    // disabled, the dispatcher passes the event on to the next handler.
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };
        // 将回调添加到 Activity 的分发器中，并绑定到当前 Fragment 的生命周期
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        binding.textContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 统计只包含可见字符
                int visibleCharacterCount = 0;
                // Counts every character outside the ISO control ranges, so newlines and tabs are
                // skipped while spaces are counted. For example, "ab\ncd" gives 4. The fixed
                // figure 2000 is passed as the second format argument.
                for (int i = 0; i < s.length(); i++) {
                    if (!Character.isISOControl(s.charAt(i))) {
                        visibleCharacterCount++;
                    }
                }
                // 更新字数统计
                binding.contentCount.setText(getString(R.string.word_count, visibleCharacterCount, 2000));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 初始化字数提示
        if (binding.textContent.getText() != null) {
            // Sets the counter before any text change happens. The observer fills the editor
            // later, once the view's lifecycle starts, and its setText then fires onTextChanged,
            // which recomputes the count.
            int length = binding.textContent.getText().length();
            binding.contentCount.setText(
                    getString(R.string.word_count, length, 2000)
            );
        }
        // Lets a long letter scroll inside the EditText without the enclosing NestedScrollView
        // taking over the drag.
        binding.textContent.setOnTouchListener((v, event) -> {
            // 事件拦截逻辑
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    // 当手指触摸 EditText 区域时，禁止父容器 (NestedScrollView) 拦截触摸事件，
                    // 让 EditText 独享当前事件流
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 手指抬起或取消时，恢复父容器的拦截
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles it for
            // cursor placement, selection and its own scrolling.
            return false;
        });
        // Opens the shared image viewer on a fixed sample image, passed through the "photoURL"
        // extra.
        binding.demo.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, ImageViewerActivity.class);
            intent.putExtra("photoURL", "https://www.futuremail.example/images/demo_letter_content.png");
            startActivity(intent);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clears any pending update result, so a new view does not react to a result left over
        // from this one.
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
        String tempText = binding.textContent.getText().toString().trim();
        // The trimmed draft goes into the activity-scoped ViewModel, which survives configuration
        // changes, instead of into the bundle. It is read back in onViewStateRestored.
        viewModel.updateTempTextContent(tempText);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // A non-null bundle means the fragment is being recreated. The saved draft then takes the
        // place of whatever the letterDetails observer would have loaded.
        if (savedInstanceState != null) {
            binding.textContent.setText(viewModel.getTempTextContent());
            isFirstLoad = false; // 状态恢复后，isFirstLoad 逻辑结束
        }
    }

    /**
     * Save sends the same update request as the Save button and leaves through the result observer
     * once the update succeeds. Don't save pops straight away without a request. Cancel has a null
     * action and just closes the dialog.
     */
    private void showSaveConfirmationDialog() {
        showStandardDialog("内容已更改，是否保存当前内容？")
                .setPositiveButton("保存", () -> {
                    //正面按钮
                    String finalText = binding.textContent.getText().toString().trim();
                    LetterUpdateTextContentRequest viewModel = new LetterUpdateTextContentRequest(finalText);
                    this.viewModel.updateLetterTextContent(mOrderNo, viewModel);
                })
                .setNegativeButton("不保存", this::navPopBackStack)
                .setNeutralButton("取消", null)
                .show();
    }

    /**
     * Toggles the editor's scroll container and the tips view separately. The callers in this file
     * always pass opposite values.
     */
    private void showUI(boolean showContent, boolean showTips) {
        binding.nestedScrollView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        binding.tips.setVisibility(showTips ? View.VISIBLE : View.GONE);
    }
}
