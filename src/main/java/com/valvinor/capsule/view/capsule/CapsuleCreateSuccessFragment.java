/*
 * Final screen after a capsule is created. It shows the capsule key and a warning tip, and draws a
 * poster bitmap with the recipient, reveal date, sender, creation time and a QR code for a share
 * link built from the key. The capsule fields come from the fragment arguments in onCreate. The
 * poster is drawn once per view creation, and the same bitmap is shared by the QR image view, the
 * save button and the permission callback. Saving goes straight to ImageUtil on API 29 and above.
 * Below that, it first goes through a WRITE_EXTERNAL_STORAGE check, an explanation dialog and the
 * runtime request. The back arrow and the Done button both finish the host activity.
 */
package com.valvinor.capsule.view.capsule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentCapsuleCreateSuccessBinding;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DateUtil;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.util.ImageUtil;
import com.valvinor.capsule.view.base.BaseFragment;

public class CapsuleCreateSuccessFragment extends BaseFragment {
    private final String TAG = "CapsuleCreateSuccessFragment";
    /**
     * Host activity and context cached in onAttach; mContext is used for the storage permission
     * check.
     */
    private Activity mActivity;
    private Context mContext;
    private FragmentCapsuleCreateSuccessBinding binding;

    /**
     * Capsule key from the arguments; it names the saved image and builds the share URL, and it is
     * drawn on the poster and copied to the clipboard.
     */
    private String mCapsuleKey;

    private String mCapsuleToName;

    private String mCapsuleFromName;

    /**
     * Reveal date from the arguments, rewritten by DateUtil.cnDate in onCreate before it is drawn
     * on the poster.
     */
    private String mCapsuleRevealDate;

    private String mCapsuleCreateTime;

    //图片名称
    private String mImageName;

    //Url
    private String mShareUrl;

    /**
     * Shared helper that builds the QR bitmap and writes the poster to a JPG.
     */
    private final ImageUtil imageUtil = new ImageUtil();

    //权限申请场景：保存图片
    private ActivityResultLauncher<String> requestPermissionLauncher;

    public CapsuleCreateSuccessFragment() {
    }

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

        // Each argument is read separately and is null when absent. String concatenation turns a
        // null key into the text null in the image name and the URL.
        mCapsuleKey = getArguments() != null ? getArguments().getString("CapsuleKey") : null;
        mCapsuleToName = getArguments() != null ? getArguments().getString("CapsuleToName") : null;
        mCapsuleFromName = getArguments() != null ? getArguments().getString("CapsuleFromName") : null;
        mCapsuleRevealDate = getArguments() != null ? getArguments().getString("CapsuleRevealDate") : null;
        mCapsuleCreateTime = getArguments() != null ? getArguments().getString("CapsuleCreateTime") : null;

        // Converted once here, so createPoster draws the converted text.
        mCapsuleRevealDate = DateUtil.cnDate(mCapsuleRevealDate);

        // Saved file name is the key plus .jpg, so saving the same capsule again reuses the same
        // name.
        mImageName = mCapsuleKey + ".jpg";

        //Url
        mShareUrl = "https://www.capsule-share.example/capsule/" + mCapsuleKey + ".html";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCapsuleCreateSuccessBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        //处理 Edge-to-Edge
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);
        // Applies bottom insets to the Done button so it stays clear of the navigation bar.
        EdgeToEdgeUtils.setupBottomAppBar(binding.done);

        //设置toolbar
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        binding.capsuleKey.setText(mCapsuleKey);

        //设置小贴士
        String tips = "<b>请您一定、务必、千万要保管好时光密钥（KEY）和二维码！</b>它是打开时间胶囊的唯一“钥匙”，一旦泄露，任何持有该密钥/二维码的人都能查阅这颗时间胶囊里的内容！";
        // Legacy mode renders the leading b tag as bold and the rest of the tip as plain text.
        binding.tips.setText(Html.fromHtml(tips, Html.FROM_HTML_MODE_LEGACY));

        //生成海报
        Bitmap poster = createPoster();

        //显示二维码
        binding.qr.setImageBitmap(poster);

        //权限申请：存储权限
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // The callback captures the poster built in this onViewCreated call. A grant
                    // saves it immediately, and a denial is routed to handlePermissionDenied.
                    if (isGranted) {
                        // If the request is granted
                        saveQR(poster,mImageName);
                    } else {
                        // If the request is denied, show the dialog
                        handlePermissionDenied();
                    }
                });

        //复制KEY
        binding.keyLayout.setOnClickListener(v -> {
            // Tapping the key row copies the raw key, not the bracketed form drawn on the poster.
            Base.CopyText(requireContext(), mCapsuleKey);
            showToast("时光密钥(KEY)已复制");
        });

        //保存
        binding.save.setOnClickListener(v -> checkAndSaveImage(poster, mImageName));

        //完成
        binding.done.setOnClickListener(v -> requireActivity().finish());


    }

    /**
     * 创建海报
     */
    private Bitmap createPoster() {
        //创建Bitmap对象 - 海报背景图
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling so the background keeps the pixel size of the resource and the
        // fixed coordinates below land in the same place on every device.
        options.inScaled = false;

        //创建二维码对象
        Bitmap QRCode = imageUtil.CreateQR(mShareUrl,300);

        //背景图片
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.background_poster_qr, options).copy(Bitmap.Config.ARGB_8888, true);

        // The decoded background is copied into a mutable ARGB_8888 bitmap because a Canvas can
        // only draw into a mutable bitmap; all drawing below changes this copy.
        Bitmap bitmap = background;

        // 创建 Canvas
        Canvas canvas = new Canvas(bitmap);

        //创建Paint对象
        Paint paint = new Paint();
        // Anti-aliasing smooths the text edges on the poster.
        paint.setAntiAlias(true);

        // 在海报上绘制与创建人相关的文本
        paint.setColor(Color.RED);
        // Text positions are baseline points in bitmap pixels. The key, recipient and reveal-date
        // lines share x 200 and step down 40 px each.
        paint.setTextSize(20);
        canvas.drawText("〔KEY〕" + mCapsuleKey, 200, 480, paint);

        paint.setTextSize(28);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText("@" + mCapsuleToName, 200, 520, paint);

        paint.setColor(Color.GRAY);
        paint.setTextSize(24);
        canvas.drawText(mCapsuleRevealDate + "开启", 200, 560, paint);

        // The slogan is horizontally centred. With a 1080 px canvas and a 400 px measured width, x
        // = 540 - 200 = 340.
        paint.setTextSize(58);
        paint.setColor(0xFFBA954C);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        //如果写给自己
        String slogan;

        // One slogan is used when the recipient name equals the fixed self label, and another for
        // any other recipient.
        if (mCapsuleToName.equals("自己")) {
            slogan = "写给未来 寄给时光里的自己";
        } else {
            slogan = "慢递时光 珍藏记忆";
        }

        // 测量文本宽度
        float textWidth = paint.measureText(slogan);

        // 计算居中的x坐标，使文本在canvas中居中显示
        float x = (canvas.getWidth() / 2f) - (textWidth / 2f);

        // 绘制文本
        canvas.drawText(slogan, x, 710, paint);

        //创建人信息
        paint.setTextSize(24);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Sender name, creation time and the carrier line form a right-hand column at x 650 with
        // baselines 880, 920 and 970.
        canvas.drawText(mCapsuleFromName, 650, 880, paint);

        paint.setColor(Color.GRAY);
        paint.setTextSize(22);
        canvas.drawText(mCapsuleCreateTime, 650, 920, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(26);
        canvas.drawText("由「时间慢递」承运", 650, 970, paint);

        // 在指定位置绘制二维码
        canvas.drawBitmap(QRCode, 800, 450, null);

        // The QR code is drawn last with its top-left at (800, 450), so it sits above any text
        // already drawn there.
        return bitmap;

    }

    /**
     * 保存二维码
     */
    private void saveQR(Bitmap poster, String imageName) {
        //保存二维码
        String filePath = imageUtil.saveBitmapToJPG(requireContext(), poster, imageName);

        // The snackbar shows whatever path string saveBitmapToJPG returns.
        showSnackbar(filePath);
    }

    /**
     * 保存二维码之前，检查权限
     */
    private void checkAndSaveImage(Bitmap poster, String imageName) {
        // If the SDK version >= 29, save directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above no storage permission is checked or requested before saving.
            saveQR(poster, imageName);
            return;
        }


        // If the SDK version < 29, Check if the permission is granted
        int permissionStatus = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // An existing grant saves at once. Otherwise a dialog explains the need first: Cancel only
        // shows a snackbar, and the other button launches the system permission request.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            // If the permission is already granted, save the image
            saveQR(poster, imageName);
        } else {
            // If the permission is not granted, request the permission
            showStandardDialog("我们需要此权限来保存二维码到您的相册")
                    .setTitle("存储权限申请")
                    .setNegativeButton("取消", () -> showSnackbar("您没有允许我们保存二维码到相册."))
                    .setPositiveButton("去设置", () -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)).show();
        }
    }

    /**
     * 权限被拒绝
     */
    private void handlePermissionDenied() {//If the user has denied the permission previously and not checked the "Never ask again" checkbox
        // After a denial, a rationale flag of true means the user may still be asked again, so
        // only the reason is shown. False is treated as a permanent denial, and the user is
        // offered the app's settings page.
        if(ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //告诉他原因
            showStandardDialog("你拒绝了保存二维码到设备上的权限，请允许我们保存二维码到设备上。")
                    .setPositiveButton("知道了",null).show();
        } else {
            //如果是永久拒绝，则跳转到设置页面
            showStandardDialog("您已永久拒绝此权限，请在设置中手动开启")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", () -> {
                        //跳转到设置界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's package name makes the details-settings
                        // screen open for this app.
                        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                        startActivity(intent);
                    }).show();
        }
    }

}
