/*
 * Lists, posts, likes, deletes and reports comments for a business type and id taken from the
 * launching intent. A stored user token from the "ConfigInfo" preferences is also used, and all
 * three are passed to CommentViewModel before the first load. The input box grows line by line
 * between 48dp and 120dp, and the send button's gravity moves with it. Pull-to-refresh, load-more
 * and the initial load all go through loadComments and report back through one load-state
 * LiveData. Each operation result is observed, closes any progress dialog, and is then reset on
 * the view model so a handled result is not processed again.
 */
package com.valvinor.capsule.view.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ActivityCommentBinding;
import com.valvinor.capsule.model.CommentCreateRequest;
import com.valvinor.capsule.model.CommentListItem;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.repository.CommentRepository;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.SoftInputBug;
import com.valvinor.capsule.view.adapter.CommentAdapter;
import com.valvinor.capsule.view.base.BaseActivity;
import com.valvinor.capsule.viewmodel.CommentViewModel;
import com.valvinor.capsule.viewmodel.CommentViewModelFactory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class CommentActivity extends BaseActivity {

    private final String TAG = "Comment";
    private ActivityCommentBinding binding;
    private Context mContext;
    private CommentViewModel viewModel;

    /**
     * Read from the "BusinessType" and "BusinessId" intent extras; they are null if the launcher
     * did not supply them.
     */
    private String mBusinessType;
    private String mBusinessId;
    /**
     * Overwritten in onCreate; "1" is also the fallback when no "UserInfoToken" is stored.
     */
    private String mToken = "1";

    private CommentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = ActivityCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SoftInputBug.assistActivity(this);

        mContext = this;

        mBusinessType = getIntent().getStringExtra("BusinessType");
        mBusinessId = getIntent().getStringExtra("BusinessId");
        mToken = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).getString("UserInfoToken", "1");

        // 边到边
        EdgeToEdgeUtils.setupEdgeToEdge(this, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // ViewModel初始化
        CommentRepository repository = CommentRepository.getInstance();
        CommentViewModelFactory factory = new CommentViewModelFactory(repository);
        viewModel = new ViewModelProvider(this, factory).get(CommentViewModel.class);
        // init runs before the first loadComments call so the load has the business type, id and
        // token to work with.
        viewModel.init(mBusinessType, mBusinessId, mToken);
        // 初始化加载
        viewModel.loadComments(LoadType.INITIAL_LOAD);

        // Converts dp to pixels and truncates the result. For example, at density 2.0 this gives
        // 96 and 240 px.
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        binding.inputComment.setMinHeight(minHeight);
        binding.inputComment.setMaxHeight(maxHeight);

        binding.inputComment.addTextChangedListener(new TextWatcher() {

            // Starts at 1 so a single-line box does not trigger a resize on the first keystroke.
            private int previousLineCount = 1;  // 上一次的行数，初始化时假定为1行

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentLineCount = binding.inputComment.getLineCount();  // 当前行数

                // 仅在行数发生变化时检查
                if (currentLineCount != previousLineCount) {
                    previousLineCount = currentLineCount;  // 更新行数记录

                    int lineHeight = binding.inputComment.getLineHeight();  // 每行的高度
                    // Example: with a line height of 40 and 12 px of top and bottom padding, 3
                    // lines give 144, which is kept when the bounds are 96 to 240. One line gives
                    // 64, which is raised to 96 and centres the button. Seven lines give 304,
                    // which is capped at 240 and moves the button to the bottom. Heights within
                    // the bounds leave the button's gravity as it was last set.
                    int desiredHeight = lineHeight * currentLineCount + binding.inputComment.getPaddingTop() + binding.inputComment.getPaddingBottom();  // 总高度计算

                    // 初始化为计算出的所需高度
                    int newHeightForInputComment = desiredHeight;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.buttonCommentSend.getLayoutParams();

                    // 根据所需的高度设置输入框高度
                    if (desiredHeight < minHeight) {
                        desiredHeight = minHeight;
                        newHeightForInputComment = desiredHeight;

                        params.gravity = Gravity.CENTER;
                        binding.buttonCommentSend.setLayoutParams(params);

                    } else if (desiredHeight > maxHeight) {
                        desiredHeight = maxHeight;
                        newHeightForInputComment = desiredHeight;

                        params.gravity = Gravity.BOTTOM;
                        binding.buttonCommentSend.setLayoutParams(params);
                    }

                    // 只有在高度发生变化时才设置新高度
                    if (binding.inputComment.getHeight() != newHeightForInputComment) {
                        binding.inputComment.setHeight(newHeightForInputComment);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在输入变化后再确认光标是否可以正常移动
                binding.inputComment.post(() -> {
                    // 获取光标位置
                    int cursorPos = binding.inputComment.getSelectionStart();
                    // getSelectionStart returns -1 when there is no selection, so no scrolling
                    // happens then.
                    if (cursorPos >= 0) {
                        // 将光标移到可见区域
                        binding.inputComment.bringPointIntoView(cursorPos);
                    }
                });
            }
        });


        // 列表——评论长按、点赞点击事件
        adapter = new CommentAdapter(item -> {
            // The first callback handles a long press and opens the options sheet; the second
            // handles the like button.
            Log.d(TAG, "列表长按事件");

            showOptionsDialog(item);

        }, item -> {
            Log.d(TAG, "点赞点击事件");


            // 切换点赞状态
            if (item.isLiked()) {
                viewModel.unLikeComment(item.getCommentId());
            } else {
                viewModel.likeComment(item.getCommentId());

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);

        // 上下拉刷新
        binding.swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Refresh and load-more reuse loadComments with their own LoadType. Their results arrive
        // as RefreshSuccess/RefreshError or LoadMoreSuccess/LoadMoreError, which stop the matching
        // indicator.
        binding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.loadComments(LoadType.REFRESH);
        });
        binding.swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.d(TAG, "加载更多");
            viewModel.loadComments(LoadType.LOAD_MORE);
        });


        // 【————评论功能——】————————————————
        // 发表评论
        binding.buttonCommentSend.setOnClickListener(v -> {
            // The keyboard is hidden before validation, so it also closes when the empty-content
            // dialog appears.
            EdgeToEdgeUtils.hideKeyboard(this);

            String commentContent = binding.inputComment.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input is rejected and no request is
            // sent.
            if (commentContent.isEmpty()) {
                showStandardDialog("评论内容不能为空").setPositiveButton("知道了", null).show();
                return;
            }

            // This dialog is closed by the commonOperationResult observer when the create result
            // arrives.
            showRequestingDialog("正在发表");

            CommentCreateRequest commentRequest = new CommentCreateRequest(commentContent);
            viewModel.createComment(commentRequest);
        });


        // 观察评论列表数据
        viewModel.comments().observe(this, data -> {
            Log.d(TAG, "观察评论列表数据变化: " + data.size());
            adapter.submitList(data);

        });

        // 观察评论列表加载状态
        viewModel.loadStateForComments().observe(this, state -> {
            // Loading hides both the prompt and the list. Success states show the list and update
            // load-more. Refresh and load-more errors only stop their indicator, leaving the
            // current list and visibility unchanged.
            if (state == null) return;

            if (state instanceof LoadStateForList.Loading) {
                Log.d(TAG, "初始化加载中");

                showLoading();
                showUI(false, false);

            } else if (state instanceof LoadStateForList.Success) {
                Log.d(TAG, "初始化加载成功");

                hideLoading();
                showUI(false, true);

                // hasMore from the first page decides whether pulling up can request another page.
                LoadStateForList.Success successState = (LoadStateForList.Success) state;
                // 处理加载更多状态
                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.RefreshSuccess) {
                Log.d(TAG, "刷新成功");

                showUI(false, true);
                binding.swipeRefreshLayout.finishRefresh(true);

                LoadStateForList.RefreshSuccess successState = (LoadStateForList.RefreshSuccess) state;
                // 处理加载更多状态
                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.LoadMoreSuccess) {
                Log.d(TAG, "加载更多成功");

                showUI(false, true);
                binding.swipeRefreshLayout.finishLoadMore(true);

                LoadStateForList.LoadMoreSuccess successState = (LoadStateForList.LoadMoreSuccess) state;
                // 处理加载更多状态
                handleLoadMoreState(successState.hasMore);

            } else if (state instanceof LoadStateForList.Error) {
                Log.d(TAG, "初始化加载失败");

                hideLoading();
                showUI(true, false);
                ErrorState errorState = ((LoadStateForList.Error) state).error;
                // 显示不同的错误UI和重试按钮
                switch (errorState.type()) {
                    case NO_DATA -> {
                        binding.prompt.showEmpty(v -> viewModel.loadComments(LoadType.INITIAL_LOAD));
                        binding.prompt.setText(errorState.message());
                        binding.prompt.setButtonText("刷新");
                    }
                    default -> binding.prompt.showError(v -> viewModel.loadComments(LoadType.INITIAL_LOAD));
                }

            } else if (state instanceof LoadStateForList.RefreshError) {
                Log.d(TAG, "刷新失败");

                binding.swipeRefreshLayout.finishRefresh(false);

            } else if (state instanceof LoadStateForList.LoadMoreError) {
                Log.d(TAG, "加载更多失败");

                binding.swipeRefreshLayout.finishLoadMore(false);

            }
        });


        // 观察发表评论结果
        viewModel.commonOperationResult().observe(this, result -> {
            // Null values are skipped, and the reset after handling keeps the same result from
            // being processed again.
            if (result == null) return;

            Log.d(TAG, "观察发表评论结果");

            // 关闭进度弹窗
            dismissRequestingDialog();

            // The input is cleared only on success, so after a failure the text stays in the box
            // for another try.
            if (result.isSuccess()) {
                // 清空
                binding.inputComment.setText("");

                // 弹出提示
                showSnackbar("留言成功");
            } else {
                String message = result.getMessage();
                showStandardDialog(message).setPositiveButton("知道了", null).show();
            }


            // 重置
            viewModel.resetCommonOperationResult();
        });

        // 观察删除评论结果
        viewModel.deleteOperationResult().observe(this, result -> {
            if (result == null) return;

            Log.d(TAG, "观察删除评论结果");

            // 关闭进度弹窗
            dismissRequestingDialog();

            if (result.isSuccess()) {
                // 弹出提示
                showToast("删除成功");

            } else {
                String message = result.getMessage();
                showStandardDialog(message).setPositiveButton("知道了", null).show();
            }

            // 重置
            viewModel.resetDeleteOperationResult();
        });

        // 观察举报评论结果
        viewModel.reportOperationResult().observe(this, result -> {
            if (result == null) return;

            Log.d(TAG, "观察举报评论结果");

            // 关闭进度弹窗
            dismissRequestingDialog();

            if (result.isSuccess()) {
                // 弹出提示
                showToast("举报成功");

            } else {
                String message = result.getMessage();
                showStandardDialog(message).setPositiveButton("知道了", null).show();
            }

            // 重置
            viewModel.resetReportOperationResult();
        });

        // 观察点赞评论结果
        viewModel.likeOperationResult().observe(this, result -> {
            // Likes open no progress dialog, so nothing is dismissed here. Only failures produce
            // visible feedback, as a snackbar with the returned message.
            if (result == null) return;

            Log.d(TAG, "观察点赞评论结果");

            if (!result.isSuccess()) {
                String message = result.getMessage();
                showSnackbar(message);
            }

            // 重置
            viewModel.resetLikeOperationResult();
        });


    }


    /**
     * When more pages exist, load-more is re-enabled and the no-more-data flag is cleared. This is
     * needed after a refresh following an earlier end of list. Otherwise the footer finishes in
     * its no-more-data state.
     */
    private void handleLoadMoreState(boolean hasMore) {
        // 有更多数据时启用加载更多，否则结束加载并显示没有更多数据
        if (hasMore) {
            binding.swipeRefreshLayout.setEnableLoadMore(true);
            binding.swipeRefreshLayout.setNoMoreData(false);
        } else {
            binding.swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");

        binding = null;
    }

    // 提示容器，下拉刷新容器显示的控制
    private void showUI(boolean showPrompt, boolean showContent) {
        // The prompt container and the refresh container are toggled separately; passing false
        // twice, as during loading, hides both.
        binding.prompt.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    // 举报BottomSheetDialog
    private void showCommentReportBottomSheet(CommentListItem item) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_report, null);
        bottomSheetDialog.setContentView(sheetView);

        sheetView.findViewById(R.id.button_submit).setOnClickListener(v -> {

            RadioGroup radioGroup = sheetView.findViewById(R.id.radio_group);
            // RadioGroup reports -1 when no button is checked, which stops submission with a
            // snackbar.
            int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (selectedRadioButtonId == -1) { // 没有选中任何 RadioButton
                Snackbar.make(radioGroup, "请选择举报类型", BaseTransientBottomBar.LENGTH_SHORT).show();
                return;
            }
            // Stays empty if the checked id matches none of the five listed buttons.
            String reportType = "";
            if (selectedRadioButtonId == R.id.radio_spam) reportType = "垃圾广告";
            else if (selectedRadioButtonId == R.id.radio_porn) reportType = "色情低俗";
            else if (selectedRadioButtonId == R.id.radio_illegal) reportType = "违法信息";
            else if (selectedRadioButtonId == R.id.radio_harass) reportType = "人身攻击";
            else if (selectedRadioButtonId == R.id.radio_other) reportType = "违法举报";

            String reason = reportType;
            // 获取被举报的内容
            StringBuilder reportingTarget = new StringBuilder();
            // Builds two lines: the reported user's nickname and the comment text, each behind its
            // label.
            reportingTarget.append("举报对象：").append(item.getUser().getNickName());
            reportingTarget.append("\n");
            reportingTarget.append("评论内容：").append(item.getTextContent());


            // The request carries the report type, the two-line description, two empty strings, 0
            // and the reported comment's id.
            SupportCreateRequest supportCreateRequest = new SupportCreateRequest(
                    reason,
                    reportingTarget.toString(),
                    "",
                    "",
                    0,
                    item.getCommentId()
            );

            // The reportOperationResult observer closes this dialog; the sheet is dismissed right
            // after the request is sent.
            showRequestingDialog("正在提交");

            viewModel.reportComment(supportCreateRequest);

            bottomSheetDialog.dismiss();
        });

        sheetView.findViewById(R.id.button_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    // 操作BottomSheetDialog
    private void showOptionsDialog(CommentListItem item) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_comment_options, null);
        bottomSheetDialog.setContentView(sheetView);

        // 根据是否为评论的发布者显示或隐藏删除按钮
        if (item.isOwner()) {
            Log.d(TAG, "评论发布者，显示删除按钮");
            sheetView.findViewById(R.id.del).setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "非评论发布者，隐藏删除按钮");
            sheetView.findViewById(R.id.del).setVisibility(View.GONE);
        }

        // 复制评论内容
        sheetView.findViewById(R.id.copy).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            // 复制评论内容到剪贴板
            Base.CopyText(mContext, String.valueOf(item.getTextContent()));
            showSnackbar("评论内容已复制");
        });

        // 举报评论
        sheetView.findViewById(R.id.report).setOnClickListener(v -> {
            // The options sheet closes before the report sheet opens, so the two sheets are never
            // stacked.
            bottomSheetDialog.dismiss();

            showCommentReportBottomSheet(item);
        });

        // 删除评论
        sheetView.findViewById(R.id.del).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            // The deleteOperationResult observer closes this dialog and shows the outcome.
            showRequestingDialog("正在删除");
            viewModel.deleteComment(item.getCommentId());

        });

        // 取消
        sheetView.findViewById(R.id.cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

        });


        bottomSheetDialog.show();
    }


}
