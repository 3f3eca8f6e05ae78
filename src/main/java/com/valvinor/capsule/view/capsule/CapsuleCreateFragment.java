/*
 * Shows the time-capsule composing screen. It mirrors the activity-scoped CapsuleViewModel's
 * capsuleCreateInfo into fields, draws them, and sends the user to sibling destinations to edit
 * the sender, recipient, reveal date, access permission and image preview; only the text body is
 * edited in place. The toolbar's done item validates the fields, asks for confirmation and calls
 * viewModel.createCapsule; createCapsuleResult then drives a progress dialog, a navigation to the
 * success screen or an error dialog. When the text differs from the value loaded first, back and
 * up ask whether to save, and a successful save reported on commonOperationResult finishes the
 * activity. Typed text survives recreation through the view model's temporary text rather than the
 * saved-state bundle.
 */
package com.valvinor.capsule.view.capsule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentCapsuleCreateBinding;
import com.valvinor.capsule.model.OperationResult;
import com.valvinor.capsule.model.capsule.AccessPermission;
import com.valvinor.capsule.model.capsule.CapsuleBasicInfo;
import com.valvinor.capsule.model.capsule.CapsuleCreateInfo;
import com.valvinor.capsule.util.DateUtil;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.FileUtil;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class CapsuleCreateFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateFragment";
    private Activity mActivity;
    private Context mContext;
    private FragmentCapsuleCreateBinding binding;
    private CapsuleViewModel viewModel;
    private NavController mNav;
    private ActivityResultLauncher<Intent> imagePickerLauncher; // 声明为实例变量
    /**
     * Copy of the latest capsuleCreateInfo, overwritten on each emission and read by updateUI and
     * createCapsule; onImagePicked and createCapsule also overwrite mImageUrl and mTextContent
     * locally.
     */
    private String mFromName, mFromPhoneNumber, mFromEMail, mToName, mToPhoneNumber, mToEMail, mTextContent,
            mImageUrl, mAudioUrl, mVideoUrl, mRevealDate;
    private AccessPermission mAccessPermission;
    /**
     * mIsFirstLoad lets the text box be filled from the view model only once, so later emissions
     * do not overwrite what the user typed; onViewStateRestored also clears it after restoring
     * text.
     */
    private boolean mIsRememberMe, mIsToMe, mIsFirstLoad = true; // 初始值表示是第一次加载

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Both are kept for later use by setupEdgeToEdge and FileUtil, which run after attach.
        mActivity = requireActivity();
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
        binding = FragmentCapsuleCreateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        setupEdgeToEdge();

        // 工具栏菜单：点击完成时创建胶囊
        binding.toolbar.setOnMenuItemClickListener(item -> {
            // Only the done item is consumed; returning false for any other item lets it fall
            // through to other handlers.
            if (item.getItemId() == R.id.action_done) {
                createCapsule();
                return true;
            }
            return false;
        });

        // Scoped to the activity, so the sibling edit fragments get the same instance, which is
        // how their saved values reach this screen.
        viewModel = new ViewModelProvider(requireActivity()).get(CapsuleViewModel.class);
        mNav = Navigation.findNavController(view);

        // 处理返回按钮事件
        binding.toolbar.setNavigationOnClickListener(v -> {
            // The trimmed text is compared against the baseline recorded by setInitialTextContent
            // in updateUI; with no change the activity is finished directly instead of popping a
            // back stack.
            if (viewModel.hasTextContentChanged(binding.textContent.getText().toString().trim())) {
                showSaveConfirmationDialog();
            } else {
                requireActivity().finish();
            }
        });

        // 处理返回键事件（手势或物理按钮）
        OnBackPressedCallback mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 核心逻辑：当文本脏了，拦截返回，弹出确认窗
                if (viewModel.hasTextContentChanged(binding.textContent.getText().toString().trim())) {
                    showSaveConfirmationDialog();
                } else {
                    // 文本没脏，说明没改过字。
                    // 禁用当前回调，并手动触发系统的默认返回行为
                    this.setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // re-added for the next view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mOnBackPressedCallback);

        // 处理 textContent EditText 的滚动冲突
        binding.textContent.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // 当手指触摸 EditText 时，请求父布局不要拦截触摸事件。
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 当手指离开或事件被取消时，允许父布局再次拦截，用于后续外部滚动
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });

        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick or a result without data is ignored without any message.
                    if (result.getResultCode() == Activity.RESULT_OK &&
                            result.getData() != null) {
                        Uri imageUri = result.getData().getData();
                        if (imageUri != null) {
                            Log.d(TAG, "imagePickerLauncher URI: " + imageUri);
                            onImagePicked(imageUri);
                        } else {
                            Log.e(TAG, "Selected image URI is null");
                        }
                    }
                }
        );

        // 跳转到相册选择图片
        binding.photoLabel.setOnClickListener(v -> {
            // ACTION_PICK on the external images collection; the chosen URI comes back through
            // imagePickerLauncher's callback.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            imagePickerLauncher.launch(intent);
        });
        // 配置｜跳转到预览图片
        binding.photo.setOnClickListener(v -> {
            // The photo view is only visible once an image is set, so this leads to the preview
            // only when there is something to preview.
            mNav.navigate(R.id.action_to_createImagePreviewFragment);
        });
        // 配置｜跳转到配置创建人
        binding.from.setOnClickListener(v -> {
            mNav.navigate(R.id.action_to_createFromFragment);
        });
        // 配置｜跳转到配置留给谁
        binding.to.setOnClickListener(v -> {
            mNav.navigate(R.id.action_to_createToFragment);
        });
        // 配置｜跳转到配置开启时间
        binding.revealDate.setOnClickListener(v -> {
            mNav.navigate(R.id.action_to_createRevealDateFragment);
        });
        // 配置｜跳转到配置访问权限
        binding.accessPermission.setOnClickListener(v -> {
            mNav.navigate(R.id.action_to_createAccessControlFragment);
        });

        // LiveData delivers the latest value whenever the view becomes active again, so edits
        // saved by the sibling fragments show up here on return; every field is replaced, then the
        // whole screen is redrawn.
        viewModel.capsuleCreateInfo().observe(getViewLifecycleOwner(), capsuleCreateInfo -> {
            if (capsuleCreateInfo == null) return;
            Log.d(TAG, "观察数据变化");
            this.mFromName = capsuleCreateInfo.getFromName();
            this.mFromPhoneNumber = capsuleCreateInfo.getFromPhoneNumber();
            this.mFromEMail = capsuleCreateInfo.getFromEMail();
            this.mToName = capsuleCreateInfo.getToName();
            this.mToPhoneNumber = capsuleCreateInfo.getToPhoneNumber();
            this.mToEMail = capsuleCreateInfo.getToEMail();
            this.mTextContent = capsuleCreateInfo.getTextContent();
            this.mImageUrl = capsuleCreateInfo.getImageUrl();
            this.mAudioUrl = capsuleCreateInfo.getAudioUrl();
            this.mVideoUrl = capsuleCreateInfo.getVideoUrl();
            this.mRevealDate = capsuleCreateInfo.getRevealDate();
            this.mAccessPermission = capsuleCreateInfo.getAccessPermission();
            this.mIsRememberMe = capsuleCreateInfo.isRememberMe();
            this.mIsToMe = capsuleCreateInfo.isToMe();

            updateUI();
        });

        // 由于只有文本内容支持编辑，因此这里只处理文本内容的编辑结果
        viewModel.commonOperationResult().observe(getViewLifecycleOwner(), operationResult -> {
            if (operationResult == null) return;
            Log.d(TAG, "观察文本内容操作结果");
            if (operationResult.isSuccess()) {
                requireActivity().finish();
            } else {
                showStandardDialog("文本内容保存草稿失败")
                        .setNegativeButton("直接退出", () -> {
                            requireActivity().finish();
                        })
                        .setPositiveButton("重新保存", null)
                        .show();
            }
            // Resetting keeps the same result from being handled again when an observer
            // re-attaches, including CapsuleCreateFromFragment's, which shares this LiveData.
            viewModel.resetCommonOperationResult();
        });

        // A Success or Failure is reset once handled, so a re-observe after the view is recreated
        // does not repeat it; an InProgress still held reopens the progress dialog.
        viewModel.createCapsuleResult().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            Log.d(TAG, "观察创建结果");
            // InProgress only opens the dialog; Success and Failure both dismiss it.
            if (result instanceof OperationResult.InProgress) {
                // 显示创建进度条
                showRequestingDialog("正在创建");
            } else if (result instanceof OperationResult.Success) {
                // 隐藏创建进度条
                dismissRequestingDialog();
                // 跳转到创建成功页面
                CapsuleBasicInfo capsuleBasicInfo = ((OperationResult.Success<CapsuleBasicInfo>) result).data;
                Bundle bundle = new Bundle();
                bundle.putString("CapsuleKey", capsuleBasicInfo.getCapsuleKey());
                bundle.putString("CapsuleToName", capsuleBasicInfo.getToName());
                bundle.putString("CapsuleRevealDate", capsuleBasicInfo.getRevealDate().toString());
                bundle.putString("CapsuleFromName", capsuleBasicInfo.getFromName());
                // Zero-padded 24-hour timestamp with seconds, passed as a string because the
                // bundle holds plain strings here.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                bundle.putString("CapsuleCreateTime", capsuleBasicInfo.getCreatedAt().format(formatter));
                mNav.navigate(R.id.action_to_createSuccessFragment, bundle);
                // Reset after navigating so that returning to this view does not navigate to the
                // success screen a second time.
                viewModel.resetCreateCapsuleResult();
            } else if (result instanceof OperationResult.Failure) {
                // 隐藏创建进度条
                dismissRequestingDialog();
                // 显示失败消息
                showStandardDialog(((OperationResult.Failure<?>) result).error.message())
                        .setPositiveButton("知道了", null)
                        .show();
                viewModel.resetCreateCapsuleResult();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // The view is gone; later callbacks such as onSaveInstanceState must check for null before
        // touching the binding.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // 检查 binding 是否为 null
        if (binding == null) return;
        // The text goes into the activity-scoped view model, which outlives a configuration
        // change, instead of into outState; onViewStateRestored reads it back.
        viewModel.updateTempTextContent(binding.textContent.getText().toString().trim());

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        // savedInstanceState 不为 null 才代表是由系统恢复的。
        if (savedInstanceState != null) {
            // 检查 binding 是否为 null
            if (binding == null) return;
            binding.textContent.setText(viewModel.getTempTextContent());
            mIsFirstLoad = false; // 已完成了一次加载和恢复，将标志位设为 false
        }
    }

    private void setupEdgeToEdge() {
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
    }

    private void onImagePicked(@NonNull Uri imageUri) {
        // The picked image is copied into app storage and the returned path is what gets stored;
        // the photo on screen only changes when capsuleCreateInfo emits again and updateUI runs.
        mImageUrl = FileUtil.copyImageToInternalStorage(mContext, imageUri);
        viewModel.updateLocalCreateImageUrl(mImageUrl);
    }

    // 更新图片、文本编辑框和导航 Item
    private void updateUI() {
        // 处理图片的显示逻辑
        if (mImageUrl.isEmpty()) {
            // 显示图标和标签
            binding.photoLabel.setVisibility(View.VISIBLE);
            binding.photo.setVisibility(View.GONE);
        } else {
            // 加载封面图片
            Glide.with(requireContext())
                    .load(mImageUrl)
                    .into(binding.photo);

            // 隐藏图标和标签
            binding.photoLabel.setVisibility(View.GONE);
            binding.photo.setVisibility(View.VISIBLE);
        }
        // 处理文本内容
        if (mIsFirstLoad) {
            binding.textContent.setText(mTextContent);
            viewModel.setInitialTextContent(mTextContent);
            mIsFirstLoad = false;
        }
        // 处理创建人姓名
        binding.from.setSubTitle(mFromName);
        // 处理留给谁
        binding.to.setSubTitle(mToName);
        // 处理揭晓日期
        if (!mRevealDate.isEmpty()) {
            LocalDate localDate = LocalDate.parse(mRevealDate);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日", Locale.CHINA);
            binding.revealDate.setSubTitle(localDate.format(formatter));
        }
        // 处理访问权限
        binding.accessPermission.setSubTitle(mAccessPermission.getDescription());
    }

    /**
     * Save hands the trimmed text to the view model and leaves the screen open; the activity is
     * finished later by the commonOperationResult observer when the save succeeds. Don't save
     * finishes at once, and cancel only closes the dialog.
     */
    private void showSaveConfirmationDialog() {
        showStandardDialog("内容已更改，是否保存当前内容？")
                .setPositiveButton("保存", () -> {
                    String currentText = binding.textContent.getText().toString().trim();
                    viewModel.updateLocalCreateTextContent(currentText);
                })
                .setNegativeButton("不保存", () -> requireActivity().finish())
                .setNeutralButton("取消", null)
                .show();
    }

    /**
     * The checks run in order (text, sender name, recipient name, reveal date); the first one that
     * fails shows its dialog and stops, and the last three offer a shortcut to the destination
     * that edits that field.
     */
    private void createCapsule() {
        // 1. 获取当前文本内容
        mTextContent = binding.textContent.getText().toString().trim();
        if (mTextContent.isEmpty()) {
            // 2.1 告知用户需要输入文本内容
            showStandardDialog("请输入文本内容")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("知道了", null)
                    .show();
            return;
        }
        // 2.2 检查是否有创建人的名字
        if (mFromName.isEmpty()) {
            showStandardDialog("创建人名字不能为空")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去填写", () -> {
                        mNav.navigate(R.id.action_to_createFromFragment);
                    })
                    .show();
            return;
        }
        // 2.3 检查是否有接收人的名字
        if (mToName.isEmpty()) {
            showStandardDialog("留给他/她的名字不能为空")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去填写", () -> {
                        mNav.navigate(R.id.action_to_createToFragment);
                    })
                    .show();
            return;
        }
        // 2.4 检查开启日期是否为未来的日期
        if (mRevealDate.isEmpty() || (DateUtil.isBeforeToday(mRevealDate))) {
            showStandardDialog("请为它设定一个未来的开启日期")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", () -> {
                        mNav.navigate(R.id.action_to_createRevealDateFragment);
                    })
                    .show();
            return;
        }
        // 3. 数据验证通过，确认后提交创建时间胶囊
        CapsuleCreateInfo capsuleCreateInfo = new CapsuleCreateInfo(
                mFromName, mFromPhoneNumber, mFromEMail, mToName, mToPhoneNumber, mToEMail,
                mTextContent, mImageUrl, mAudioUrl, mVideoUrl, mRevealDate, mAccessPermission,
                mIsRememberMe, mIsToMe);


        showStandardDialog("请注意，一旦你创建了时间胶囊，它便成为了一份永恒的回忆，无法修改。因此，请珍惜每一次创建的机会，用心记录下每一个重要的瞬间，让它们在未来的岁月里熠熠生辉。")
                .setNegativeButton("取消", null)
                .setPositiveButton("立即创建", () -> {
                    // Progress and the outcome arrive through the createCapsuleResult observer
                    // registered in onViewCreated.
                    viewModel.createCapsule(capsuleCreateInfo);
                })
                .show();
    }

}
