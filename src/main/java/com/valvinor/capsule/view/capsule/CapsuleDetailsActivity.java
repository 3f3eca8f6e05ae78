/*
 * Shows one time capsule chosen by the "KEY" intent extra, loading it through CapsuleViewModel and
 * reacting to its LiveData streams. Each CapsuleDetails value is copied into fields. updateUI then
 * shows either an unopened countdown view, when the text content is empty, or the full letter
 * view. Favorite, unfavorite and report requests go to the view model, and their results come back
 * through separate observers that update the UI and then reset the result. The toolbar's more menu
 * offers sharing, copying the key, reporting, and saving a QR poster drawn onto a bitmap. On older
 * Android versions saving the poster may go through the permission launcher registered in
 * onCreate.
 */
package com.valvinor.capsule.view.capsule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ActivityCapsuleDetailsBinding;
import com.valvinor.capsule.databinding.ViewUnopenedPromptBinding;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.capsule.CapsuleDetails;
import com.valvinor.capsule.repository.CapsuleRepository;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ImageUtil;
import com.valvinor.capsule.view.base.BaseActivity;
import com.valvinor.capsule.view.comment.CommentActivity;
import com.valvinor.capsule.view.common.ImageViewerActivity;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;
import com.valvinor.capsule.viewmodel.CapsuleViewModelFactory;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class CapsuleDetailsActivity extends BaseActivity {
    // 基本属性
    private ActivityCapsuleDetailsBinding binding;
    private final String TAG = "CapsuleDetailsActivity";
    /**
     * Both fields point at this activity. onDestroy sets them to null, so any code that reads them
     * after that sees null.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Shared by createPoster, which makes the QR bitmap, and saveQR, which writes the JPG.
     */
    private final ImageUtil imageUtil = new ImageUtil();

    // 业务属性
    private String mCapsuleKey;

    private CapsuleViewModel viewModel;
    /**
     * The fields from mRevealDate to mStampImageUrl are refilled from every CapsuleDetails the
     * details observer receives. They are then read by updateUI, createPoster and the favorite
     * click listener.
     */
    private LocalDate mRevealDate;
    private LocalDateTime mCreatedAt;
    private String mToName;
    private String mFromName;
    private String mReadCount;
    private String mCommentCount;
    /**
     * Decides whether a favorite tap favorites or unfavorites. It is set from the loaded details
     * and changes afterwards only when a success result arrives.
     */
    private boolean mIsFavorite;
    private String mTextContent;
    private String mImageUrl;
    private String mStampImageUrl;
    /**
     * Latest details, passed to the more-menu sheet and from there to the report sheet, which
     * reads the capsule key from it.
     */
    private CapsuleDetails mDetails;
    /**
     * Holds the last poster drawn from the QR menu item. The permission callback receives only the
     * grant flag, so it reads the bitmap from here.
     */
    private Bitmap mPoster;
    private String mImageName;
    /**
     * Set in onCreate from the key. The name is the file name of the saved poster, and the URL is
     * encoded in the QR code and put in the share text.
     */
    private String mShareUrl;
    private ViewUnopenedPromptBinding unopenedBinding;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        EdgeToEdge.enable(this);

        // 1. 初始化 View Binding
        binding = ActivityCapsuleDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 2. 初始化 Activity 和 Context
        mActivity = this;
        mContext = this;

        // 3. 从 Intent 中获取数据
        Intent intent = getIntent();
        // Every later action uses this value: loading, comments, favorites, reports, the share URL
        // and the poster file name.
        mCapsuleKey = intent.getStringExtra("KEY");

        // 4. 调用 EdgeToEdgeUtils
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.main, binding.appBarLayout, binding.toolbar);

        // 5. ViewModel 初始化和数据加载
        sp = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        // Falls back to "1" when no token is stored. The token is passed to init before
        // loadCapsuleDetails, so the view model already holds it when loading starts.
        String token = sp.getString("UserInfoToken", "1");

        CapsuleRepository repository = CapsuleRepository.getInstance();
        CapsuleViewModelFactory factory = new CapsuleViewModelFactory(repository);
        // The factory supplies the repository singleton. ViewModelProvider keeps the same
        // CapsuleViewModel for this activity across configuration changes.
        viewModel = new ViewModelProvider(this, factory).get(CapsuleViewModel.class);
        viewModel.init(token);
        // Loading starts before the observers below are registered. LiveData delivers its latest
        // value to an observer once the activity is started, so a value set in between is not
        // lost.
        viewModel.loadCapsuleDetails(mCapsuleKey);

        // 6. 将未开启状态的控件单独绑定
        unopenedBinding = binding.unopened;

        // 7. 初始化数据
        mImageName = mCapsuleKey + ".jpg";
        // For a key "abc123" this gives the image name "abc123.jpg", and the URL ends in
        // "/capsule/abc123.html".
        mShareUrl = "https://www.timecapsule.example/capsule/" + mCapsuleKey + ".html";

        // 8. 左上角返回
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 9. 设置点击事件监听
        binding.photo.setOnClickListener(v -> {
            Intent imageViewerIntent = new Intent(mContext, ImageViewerActivity.class);
            // Reads mImageUrl at click time. updateUI makes the photo visible only when that URL
            // is non-empty.
            imageViewerIntent.putExtra("photoURL", mImageUrl);
            startActivity(imageViewerIntent);
        });

        binding.comment.setOnClickListener(v -> {
            Intent commentIntent = new Intent(mContext, CommentActivity.class);
            commentIntent.putExtra("BusinessType", "capsule");
            // The comment screen identifies its target by the business type "capsule" plus the
            // capsule key.
            commentIntent.putExtra("BusinessId", mCapsuleKey);
            startActivity(commentIntent);
        });

        // 点击"收藏/已收藏"
        View.OnClickListener favoriteClickListener = v -> {
            // The flag is read at click time. Until a success result arrives, repeated taps send
            // the same request again.
            if (mIsFavorite) {
                viewModel.unFavoriteCapsule(mCapsuleKey);
            } else {
                viewModel.favoriteCapsule(mCapsuleKey);
            }
        };

        // Both favorite controls share one listener, and updateFavoriteUI sets the icons of both
        // so they always agree.
        binding.favorite.setOnClickListener(favoriteClickListener);  // 已开启界面的收藏按钮
        unopenedBinding.favorite.setOnClickListener(favoriteClickListener);  // 未开启界面的收藏按钮

        // 点击"分享"
        unopenedBinding.share.setOnClickListener(v -> share());

        // 10. 获取权限
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // registerForActivityResult must be called before the activity is started, so
                    // the launcher is created here rather than when the QR option is tapped. A
                    // grant saves the poster stored in mPoster, which was drawn before the request
                    // was made.
                    if (isGranted) {
                        // 用户同意了该权限的请求
                        saveQR(mPoster, mImageName);
                    } else {
                        // 用户拒绝了该权限的请求
                        handlePermissionDenied();
                    }
                });

        // 11. 设置详情数据监听器
        viewModel.capsuleDetails().observe(this, details -> {
            // Null values are ignored, so the view keeps whatever it last showed.
            if (details == null) {
                return;
            }
            Log.d(TAG, "\u89c2\u5bdf\u8be6\u60c5\u6570\u636e\u53d8\u5316");
            mDetails = details;
            mFromName = details.getFromName();
            mToName = details.getToName();
            mCreatedAt = details.getCreatedAt();
            mRevealDate = details.getRevealDate();
            mReadCount = details.getReadCount();
            mCommentCount = details.getCommentCount();
            mIsFavorite = details.isFavorite();
            mTextContent = details.getTextContent();
            mImageUrl = details.getImageUrl();
            mStampImageUrl = details.getStamp().getImageUrl();
            // Runs on every delivery, so each new details value rebuilds the visible layout and
            // reinstalls the toolbar menu.
            updateUI();
        });

        // 12. 监听详情数据加载状态变化
        viewModel.loadStateForDetails().observe(this, loadState -> {
            // Loading hides the prompt, the unopened view and the letter view. Success only hides
            // the spinner, because updateUI, driven by the details observer, decides which content
            // view becomes visible.
            if (loadState instanceof LoadStateForDetails.Loading) {
                showLoading();
                binding.prompt.setVisibility(View.GONE);
                binding.unopened.getRoot().setVisibility(View.GONE);
                binding.nestedScrollView.setVisibility(View.GONE);
            } else if (loadState instanceof LoadStateForDetails.Success) {
                hideLoading();
            } else if (loadState instanceof LoadStateForDetails.Error) {
                hideLoading();
                ((LoadStateForDetails.Error) loadState).error.showErrorPrompt(binding.prompt);
                binding.prompt.setVisibility(View.VISIBLE);
            }
        });

        // 13. 监听添加收藏结果
        viewModel.favoriteOperationResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            Log.d(TAG, "\u89c2\u5bdf\u8ba2\u9605\u80f6\u56ca\u64cd\u4f5c\u7ed3\u679c");

            // On success the icon, the snackbar and the flag change together. On failure only the
            // message is shown, and mIsFavorite keeps its old value.
            if (result.isSuccess()) {
                // 成功
                updateFavoriteUI(true);
                showSnackbar(getString(R.string.toast_favorite_added));
                mIsFavorite = true;
            } else {
                // 失败
                showSnackbar(result.getMessage());
            }

            // 重置结果，避免重复触发
            viewModel.resetFavoriteOperationResult();
        });

        // 14. 监听取消收藏结果
        viewModel.unFavoriteOperationResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            Log.d(TAG, "\u89c2\u5bdf\u53d6\u6d88\u8ba2\u9605\u80f6\u56ca\u64cd\u4f5c\u7ed3\u679c");

            // Mirrors the favorite result handling: success switches the controls back to the
            // not-favorited state and clears the flag, and failure leaves the flag as it was.
            if (result.isSuccess()) {
                // 成功
                updateFavoriteUI(false);
                showSnackbar(getString(R.string.toast_favorite_removed));
                mIsFavorite = false;
            } else {
                // 失败
                showSnackbar(result.getMessage());
            }

            // 重置结果，避免重复触发
            viewModel.resetUnFavoriteOperationResult();
        });

        // 15. 监听举报操作结果
        viewModel.reportOperationResult().observe(this, result -> {
            if (result == null) {
                return;
            }

            Log.d(TAG, "\u89c2\u5bdf\u4e3e\u62a5\u8bc4\u8bba\u7ed3\u679c");

            // Closes the requesting dialog opened in showReportBottomSheet, whether the report
            // succeeded or failed.
            dismissRequestingDialog();
            if (result.isSuccess()) {
                showToast("\u4e3e\u62a5\u6210\u529f");
            } else {
                // 失败
                showStandardDialog(result.getMessage())
                        .setPositiveButton("\u77e5\u9053\u4e86", null)
                        .show();
            }
            // 重置结果，避免重复触发
            viewModel.resetReportOperationResult();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Releases the view bindings and activity references so the destroyed activity is not held
        // through these fields.
        binding = null;
        unopenedBinding = null;
        mActivity = null;
        mContext = null;
    }

    /**
     * Toolbar 更多按钮
     */
    private void loadToolbarMenu() {
        // Called from updateUI each time details arrive. The more item passes mDetails as it is at
        // click time, so the sheet gets the latest details.
        binding.toolbar.inflateMenu(R.menu.toolbar_more_menu);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_more) {
                showBottomSheet(mDetails);
                return true;
            }
            return false;
        });
    }

    /**
     * 显示举报Sheet
     */
    private void showReportBottomSheet(CapsuleDetails details) {
        // 创建 BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.Theme_Capsule_BottomSheetDialog);

        // 从 XML 加载布局
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_report, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        View buttonSubmit = bottomSheetView.findViewById(R.id.button_submit);
        View buttonCancel = bottomSheetView.findViewById(R.id.button_cancel);

        // 提交按钮的逻辑
        buttonSubmit.setOnClickListener(v -> {
            // The radio group is looked up when submit is tapped, so the current selection is
            // read.
            RadioGroup radioGroup = bottomSheetView.findViewById(R.id.radio_group);
            int selectedId = radioGroup.getCheckedRadioButtonId();

            // 如果用户没有选择任何选项，则提示
            if (selectedId == View.NO_ID) {
                // Returning here leaves the sheet open so the user can still pick a type.
                Snackbar.make(radioGroup, "\u8bf7\u9009\u62e9\u4e3e\u62a5\u7c7b\u578b", Snackbar.LENGTH_SHORT).show();
                return; // 阻止提交
            }

            // 根据选项确定举报类型
            String reason = "";
            // Each of the five radio ids maps to a fixed reason text. If the checked id matches
            // none of them, the reason stays an empty string.
            if (selectedId == R.id.radio_spam) {
                reason = "\u5783\u573e\u5e7f\u544a";
            } else if (selectedId == R.id.radio_porn) {
                reason = "\u8272\u60c5\u4f4e\u4fd7";
            } else if (selectedId == R.id.radio_illegal) {
                reason = "\u8fdd\u6cd5\u4fe1\u606f";
            } else if (selectedId == R.id.radio_harass) {
                reason = "\u4eba\u8eab\u653b\u51fb";
            } else if (selectedId == R.id.radio_other) {
                reason = "\u8fdd\u6cd5\u4e3e\u62a5";
            }
            // 构建举报内容
            String content = "\u4e3e\u62a5\u80f6\u56ca\uff1a" + (details.getCapsuleKey());
            // 创建支持请求对象
            SupportCreateRequest request = new SupportCreateRequest(
                    reason,
                    content,
                    "",
                    "",
                    0,
                    details.getCapsuleKey()
            );
            // 显示请求对话框
            showRequestingDialog("\u6b63\u5728\u63d0\u4ea4");
            // The requesting dialog is shown first and is dismissed by the report result observer
            // in onCreate. The sheet is closed right after the request is sent.
            viewModel.reportCapsule(request);

            // 关闭 BottomSheetDialog
            bottomSheetDialog.dismiss();
        });

        // 取消按钮的点击事件
        buttonCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        // 显示 BottomSheetDialog
        bottomSheetDialog.show();
    }

    /**
     * 显示更多操作BottomSheet
     */
    private void showBottomSheet(CapsuleDetails details) {
        // 创建 BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.Theme_Capsule_BottomSheetDialog);

        // 从 XML 加载布局
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_capsule_details, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        // 获取控件并处理点击事件
        View shareTextView = bottomSheetView.findViewById(R.id.share);
        View copyKeyTextView = bottomSheetView.findViewById(R.id.copy);
        View qrTextView = bottomSheetView.findViewById(R.id.qr);
        View reportTextView = bottomSheetView.findViewById(R.id.report);
        View cancelTextView = bottomSheetView.findViewById(R.id.cancel);

        shareTextView.setOnClickListener(v -> {
            // Every option dismisses the sheet before running its own action.
            bottomSheetDialog.dismiss();
            share();
        });

        copyKeyTextView.setOnClickListener(v -> {
            // 关闭 BottomSheetDialog
            bottomSheetDialog.dismiss();
            // String.valueOf turns a null key into the text "null" instead of failing.
            String copyKey = String.valueOf(mCapsuleKey);
            Base.CopyText(mContext, copyKey);
            Toast.makeText(mContext, "\u65f6\u5149\u5bc6\u94a5\uff08KEY\uff09\u5df2\u590d\u5236", Toast.LENGTH_LONG).show();
        });

        qrTextView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Stored in mPoster so the permission callback can still reach it if a permission
            // request is needed before saving.
            mPoster = createPoster();
            checkAndSaveImage(mPoster, mImageName);
        });

        reportTextView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            showReportBottomSheet(details);
        });

        // 取消按钮的点击事件
        cancelTextView.setOnClickListener(v -> bottomSheetDialog.dismiss());

        // 显示 BottomSheetDialog
        bottomSheetDialog.show();
    }

    /**
     * 画二维码海报
     */
    private Bitmap createPoster() {

        // 1. 加载原始图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With scaling off, the resource is decoded at its own pixel size, without density
        // scaling. The fixed pixel coordinates below therefore land in the same place on every
        // screen density.
        options.inScaled = false;// 取消缩放
        int size = 300;
        // Encodes the share URL, with 300 passed as the size.
        Bitmap qrCodeBitmap = imageUtil.CreateQR(mShareUrl, size);
        Bitmap poster = BitmapFactory.decodeResource(getResources(), R.drawable.background_poster_qr, options);
        // Canvas can only draw into a mutable bitmap, so the decoded background is copied as
        // mutable ARGB_8888 before drawing.
        Bitmap targetBitmap = poster.copy(Bitmap.Config.ARGB_8888, true);

        // 2. 创建画布和绘制工具
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 3. 画文字（根据海报调整）
        paint.setColor(Color.RED);
        paint.setTextSize(20); // 字体大小
        float KeyPosition = 200;

        String Key = "\u3014KEY\u3015" + mCapsuleKey;
        // drawText's y is the text baseline. The left column at x 200 has baselines at 480, 520
        // and 560, each 40 px below the last.
        canvas.drawText(Key, KeyPosition, 200 + 280, paint);

        paint.setTextSize(28);
        paint.setColor(Color.BLACK);
        float adresseePosition = 200;
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // 绘制收件人
        String toNameAdresseePosition = "@" + mToName;
        canvas.drawText(toNameAdresseePosition, adresseePosition, 200 + 320, paint);


        paint.setColor(Color.GRAY);
        paint.setTextSize(24);
        float revealDatePosition = 200;

        // 格式化日期，例如：2025年02月01日开启
        DateTimeFormatter revealDateFormatter = DateTimeFormatter.ofPattern("yyyy\u5e74MM\u6708dd\u65e5");
        // The pattern gives a four-digit year and two-digit month and day with fixed characters
        // between them, so February 1, 2025 gives 2025, 02 and 01.
        String formattedRevealDate = mRevealDate.format(revealDateFormatter);
        canvas.drawText(formattedRevealDate + "\u5f00\u542f", revealDatePosition, 200 + 360, paint);

        paint.setTextSize(58);
        paint.setColor(0xFFBA954C);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // 根据收件人显示文案
        String writingTitle;
        // Compares against the same fixed recipient literal that updateUI checks, and picks one of
        // two fixed titles.
        if (mToName.equals("\u81ea\u5df1")) {
            writingTitle = "\u5199\u7ed9\u672a\u6765 \u5bc4\u7ed9\u65f6\u5149\u91cc\u7684\u81ea\u5df1";
        } else {
            writingTitle = "\u6162\u9012\u65f6\u5149 \u73cd\u85cf\u8bb0\u5fc6";
        }
        float writingTitlePosition = paint.measureText(writingTitle);
        // Centers the title: x = width/2 − textWidth/2. For a 1080 px wide poster and a measured
        // text width of 600, x is 540 − 300 = 240, on a baseline of 710.
        canvas.drawText(writingTitle, canvas.getWidth() / 2f - writingTitlePosition / 2f, 200 + 510, paint);
        // 4. 画落款文字（根据海报调整）
        paint.setTextSize(24);
        paint.setColor(Color.BLACK);

        String signature = mFromName;
        float signaturePosition = 650;
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The sender block sits at x 650, with the sender's name, creation date and remark on
        // baselines 880, 920 and 970.
        canvas.drawText(signature, signaturePosition, 880, paint);

        paint.setColor(Color.GRAY);
        paint.setTextSize(22);
        float createTimePosition = 650;

        // 格式化日期，例如：2025年02月01日
        DateTimeFormatter createDateFormatter = DateTimeFormatter.ofPattern("yyyy\u5e74MM\u6708dd\u65e5");
        String formattedCreateDate = mCreatedAt.format(createDateFormatter);
        canvas.drawText(formattedCreateDate, createTimePosition, 920, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(26);

        String remark = "\u7531\u300c\u65f6\u95f4\u6162\u9012\u300d\u627f\u8fd0";
        canvas.drawText(remark, 650, 970, paint);

        // 5.画二维码
        Float qrCodePosition = 800f;
        // Draws the QR bitmap with its top-left corner at (800, 450), without a paint.
        canvas.drawBitmap(qrCodeBitmap, qrCodePosition, 450f, null);

        return targetBitmap;
    }

    /**
     * 保存二维码
     */
    private void saveQR(Bitmap bitmap, String imageName) {
        // ImageUtil returns the text to show, and it is displayed as a snackbar unchanged.
        String msg = imageUtil.saveBitmapToJPG(mContext, bitmap, imageName);
        showSnackbar(msg);
    }

    /**
     * 检查和保存二维码
     */
    private void checkAndSaveImage(Bitmap bitmap, String imageName) {
        // On Android 10 (API 29) and above, saving goes ahead without any permission. Older
        // versions need WRITE_EXTERNAL_STORAGE. If it is missing, an explanation dialog appears
        // whose positive button starts the launcher, and the outcome arrives in the callback set
        // up in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本，不需要 WRITE_EXTERNAL_STORAGE 权限直接保存
            saveQR(bitmap, imageName);
        } else {
            // 检查WRITE_EXTERNAL_STORAGE权限是否已获取
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 权限已经被授予，执行相关操作
                saveQR(bitmap, imageName);
            } else {
                // 显示解释对话框，说明此权限的重要性
                showStandardDialog("\u6211\u4eec\u9700\u8981\u6b64\u6743\u9650\u6765\u4fdd\u5b58\u4e8c\u7ef4\u7801\u5230\u60a8\u7684\u76f8\u518c")
                        .setNegativeButton("\u53d6\u6d88", () -> showSnackbar("\u60a8\u6ca1\u6709\u5141\u8bb8\u6211\u4eec\u4fdd\u5b58\u4e8c\u7ef4\u7801\u5230\u624b\u673a\u4e0a"))
                        .setPositiveButton("\u53bb\u8bbe\u7f6e", () -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)).show();
            }
        }
    }

    /**
     * Assigned in onCreate and launched only from the explanation dialog in checkAndSaveImage.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Called from the launcher callback on denial. If a rationale may still be shown, the user can
     * be asked again, so only a snackbar appears. If not, further requests would be refused
     * without a prompt, so the dialog points to settings.
     */
    private void handlePermissionDenied() {
        // 用户拒绝了该权限的请求
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 用户未勾选“不再询问”，仅提示
            showSnackbar("\u60a8\u6ca1\u6709\u5141\u8bb8\u6211\u4eec\u4fdd\u5b58\u4e8c\u7ef4\u7801\u5230\u8bbe\u5907\u4e0a");
        } else {
            // 用户勾选了“不再询问”选项
            // 引导用户前往“应用详情”手动启用权限
            showStandardDialog("\u60a8\u5df2\u6c38\u4e45\u62d2\u7edd\u6b64\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u624b\u52a8\u5f00\u542f")
                    .setNegativeButton("\u53d6\u6d88", null)
                    .setPositiveButton("\u53bb\u8bbe\u7f6e", () -> {
                        // Opens this app's details page in system settings, built from the package
                        // name. The result is not observed, so after granting there the user has
                        // to pick the QR option again.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = android.net.Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    })
                    .show();
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Reinstalls the toolbar menu on every call.
        loadToolbarMenu();
        // 根据开启状态显示未开启界面
        if (mTextContent.isEmpty()) {
            LocalDateTime currentDateTime = LocalDateTime.now();

            // The countdown runs to midnight at the start of the reveal date, not to the current
            // time of day.
            LocalDateTime revealDateTime = mRevealDate.atStartOfDay(); // 获取 revealDate 的开始时刻 00:00

            // 计算两个 LocalDateTime 之间的总小时数和总分钟数
            long totalHours = ChronoUnit.HOURS.between(currentDateTime, revealDateTime);
            // Both counts truncate partial units. For now = 22:15 on the 3rd and a reveal date of
            // the 5th, the gap is 25 h 45 min: totalHours is 25 and totalMinutes is 1545. That
            // gives days 1, hours 1 and minutes 1545 % 60 = 45.
            long totalMinutes = ChronoUnit.MINUTES.between(currentDateTime, revealDateTime);

            // 计算天数
            long days = totalHours / 24;

            // 计算剩余的小时数
            long hours = totalHours % 24;

            // 计算剩余的分钟数
            long minutes = totalMinutes % 60;

            // %02d pads to two digits, so 1 hour and 45 minutes show as 01 and 45.
            String formattedHours = String.format(Locale.getDefault(), "%02d", hours);
            String formattedMinutes = String.format(Locale.getDefault(), "%02d", minutes);

            unopenedBinding.day.setText(String.valueOf(days));
            unopenedBinding.hour.setText(getString(R.string.hh_ss, formattedHours, formattedMinutes));
            // 格式化 mRevealDate 为“将于 2024年11月05日开启”格式的字符串
            DateTimeFormatter futureDateFormatter = DateTimeFormatter.ofPattern("yyyy\u5e74MM\u6708dd\u65e5");
            String formattedDate = mRevealDate.format(futureDateFormatter);
            String futureDate = "\u5c06\u4e8e" + formattedDate + "\u5f00\u542f";

            unopenedBinding.title.setText(futureDate);
            // Shows the countdown view and hides both the letter view and the action bar that
            // holds the favorite and comment buttons.
            binding.unopened.getRoot().setVisibility(View.VISIBLE);
            binding.nestedScrollView.setVisibility(View.GONE);
            binding.actionbar.setVisibility(View.GONE);
        } else {
            // 根据接收人显示
            if (mToName.equals("\u81ea\u5df1")) {
                binding.toName.setText("\u672a\u6765\u7684\u81ea\u5df1");
            } else {
                binding.toName.setText(mToName);
            }

            // 绑定数据到视图
            binding.fromName.setText(mFromName);

            // 时光信件生成时间
            binding.createTime.setText(getString(R.string.create_time, mCreatedAt.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss"))));

            // 信件投递日期
            binding.revealDate.setText(getString(R.string.reveal_date, mRevealDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))));

            // 显示邮票
            if (!mStampImageUrl.isEmpty()) {
                // If the stamp image fails to load, Glide shows the bundled ic_stamp drawable
                // instead.
                Glide.with(mContext)
                        .load(mStampImageUrl)
                        .error(R.drawable.ic_stamp)
                        .into(binding.stamp);
                binding.stamp.setVisibility(View.VISIBLE);
            } else {
                binding.stamp.setVisibility(View.GONE);
            }

            binding.textContent.setText(mTextContent);
            // The photo is made visible only when an image URL is present. Otherwise its
            // visibility is left unchanged.
            if (!mImageUrl.isEmpty()) {
                Glide.with(mContext)
                        .load(mImageUrl)
                        .into(binding.photo);
                binding.photo.setVisibility(View.VISIBLE);
            }

            // The read and comment counts arrive as strings and are inserted into format
            // resources.
            binding.readCount.setText(getString(R.string.read_count, mReadCount));
            binding.comment.setText(getString(R.string.status_comment, mCommentCount));
            binding.unopened.getRoot().setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.actionbar.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so the favorite controls match mIsFavorite whichever view is
        // shown.
        updateFavoriteUI(mIsFavorite);
    }

    /**
     * 分享时光信件
     */
    private void share() {
        // 发送内容
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain"); // 设置发送内容类型为普通文字
        // The shared text is a fixed line, a blank line, then the capsule's share URL.
        intent.putExtra(Intent.EXTRA_TEXT, "\u4e00\u9897\u795e\u5947\u7684\u65f6\u95f4\u80f6\u56ca\n\n" + mShareUrl); // 设置发送内容
        // 直接打开分享界面
        startActivity(Intent.createChooser(intent, "\u5206\u4eab\u5230"));
    }

    /**
     * 更新收藏UI
     *
     * @param isFavorite 是否收藏
     */
    private void updateFavoriteUI(boolean isFavorite) {
        if (isFavorite) {
            // 已收藏
            Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.icon_capsule_in_favorite);
            // setCompoundDrawables draws the drawable using its own bounds. Setting them to the
            // intrinsic size is what makes the icon appear at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.favorite.setCompoundDrawables(drawable, null, null, null);
            binding.favorite.setText(getString(R.string.status_in_favorite));
            // The unopened view's favorite control shows only an image, so it gets the same icon
            // without any text.
            unopenedBinding.favorite.setImageResource(R.drawable.icon_capsule_in_favorite);
        } else {
            // 收藏
            Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.icon_capsule_favorite);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.favorite.setCompoundDrawables(drawable, null, null, null);
            binding.favorite.setText(getString(R.string.status_favorite));
            unopenedBinding.favorite.setImageResource(R.drawable.icon_capsule_favorite);
        }
    }
}
