/*
 * Shows the result of creating a time capsule. The key from the launching intent becomes a share
 * link, a QR code of that link with the app logo drawn on it, and a JPG file name. The share icon
 * sends the link through the system chooser, and the copy button puts the key on the clipboard.
 * The save button builds a composed image into timeCapsuleQR, then checkPower decides whether
 * storage permission is needed before saveQR writes the file. When permission has to be asked for,
 * onRequestPermissionsResult resumes the save, which is why the image is kept in a field.
 */
package com.valvinor.capsule.capsule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.Image;

import java.util.Objects;

public class CapsuleSuccessActivity extends AppCompatActivity {
    //变量
    private Bitmap timeCapsuleQR;
    //常量
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;
    //获取控件
    private TextView keyText;
    private ImageView qrImageView;
    //使用类
    Image imageUtil = new Image();
    //数据
    private String shareUrl;//二维码分享链接
    /**
     * The key drives the shown text, the share link and the saved file name.
     */
    private String keyString;//时间胶囊KEY
    private String fileName;//准备保存的图片名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_capsule_success);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        //获取Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        //数据
        keyString = getIntent().getStringExtra("KEY");
        // For example, key ABC gives ABC.jpg.
        fileName = keyString + ".jpg";
        // The share link puts the key into a fixed page path ending in .html.
        shareUrl = "https://www.timecapsule.example/capsule/" + keyString + ".html";
        //获取几个数据控件
        qrImageView = findViewById(R.id.capsule_success_qr);
        keyText = findViewById(R.id.capsule_success_key);
        keyText.setText(keyString);
        TextView tipsText = findViewById(R.id.capsule_success_tips);
        // The HTML markup makes the first sentence of the tip bold and underlined.
        tipsText.setText(Html.fromHtml("<b><u>如果你不是在登录时间舱后创建的，请你务必妥善保存胶囊号或者二维码，以免错过这颗时间胶囊。</u></b>因为一旦错过，你可能只能等到时间胶囊可以拆开的那一天才能再次获取到它。而更为关键的是，如果在创建胶囊的过程中，你没有留下有效的手机号码或邮箱，那么即使胶囊到期，我们也无法将胶囊号发送给你。所以，请重视并妥善保存，以免造成遗憾。",Html.FROM_HTML_MODE_LEGACY));
        //获取Logo，原始图像和合并图像
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.capsule);
        // CreateQR gets 500 as its size argument, and addLogoToQR overlays the decoded logo on the
        // result, which is both displayed and reused for saving.
        Bitmap qrWithoutLogo = imageUtil.CreateQR(shareUrl,500);
        Bitmap qrWithLogoBitmap = imageUtil.addLogoToQR(qrWithoutLogo, logo);
        qrImageView.setImageBitmap(qrWithLogoBitmap);
        //分享
        ImageView shareIcon = findViewById(R.id.toolbar_share);
        // ACTION_SEND with text/plain sends the link plus a short caption, and the chooser lets
        // the user pick the target app.
        shareIcon.setOnClickListener(shareView -> {
            //使用android原生分享组件
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT,"一颗神奇的时间胶囊\n\n" + shareUrl);
            startActivity(Intent.createChooser(shareIntent,"分享到"));
        });
        //复制按钮
        Button copyButton = findViewById(R.id.capsule_success_copy_button);
        copyButton.setOnClickListener(v -> {
            // Base.CopyText puts the raw key on the clipboard; the toast only confirms it.
            Base.CopyText(this, keyString);
            Toast.makeText(this, "胶囊号(KEY)已复制", Toast.LENGTH_LONG).show();
        });
        //保存二维码
        Button saveButton = findViewById(R.id.capsule_success_save_qr_button);
        saveButton.setOnClickListener(v -> {
            // The composed image is rebuilt on each tap from the logo QR and the key, and stored
            // so a save that waits for a permission result still has it.
            timeCapsuleQR = imageUtil.TimeCapsuleQR(qrWithLogoBitmap, keyString);
            checkPower();//检测权限并保存
        });
        //完成
        Button doneButton = findViewById(R.id.capsule_success_done_button);
        // Done simply closes the screen.
        doneButton.setOnClickListener(v -> finish());
    }

    /**
     * Writes timeCapsuleQR under fileName through Image.saveBitmapToJPG and shows whatever string
     * that call returns in a Snackbar; it needs the save button to have set timeCapsuleQR first.
     */
    public void saveQR() {
        String saved =imageUtil.saveBitmapToJPG(this,timeCapsuleQR,fileName);
        Snackbar.make(findViewById(android.R.id.content), saved, Snackbar.LENGTH_LONG).show();
    }

    /**
     * SDK_INT above P means Android 10 or later, where this code saves without checking
     * WRITE_EXTERNAL_STORAGE.
     */
    public void checkPower() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {// Android Q+（10+）
            saveQR();
        } else {
            // On older versions there are three paths: a confirm dialog when a rationale should be
            // shown, a direct request otherwise, or an immediate save if permission is already
            // granted. Both request paths use the same request code, which
            // onRequestPermissionsResult matches.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 如果权限未被授予
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 如果用户之前拒绝了权限但未选择"不再询问"
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("存储权限申请")
                            .setMessage("我们需要此权限来保存二维码到您的相册")
                            .setCancelButton("取消", (dialog, which) ->
                                    Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show()
                            )
                            .setConfirmButton("去设置", (dialog, which) -> {
                                // 请求权限
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            })
                            .show();
                } else {
                    // 第一次请求权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                // Permission was granted earlier, so the save runs immediately.
                saveQR();
            }
        }
    }

    /**
     * Completes a save that checkPower had to defer behind a permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, which Android delivers when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限被授予，执行相关操作
                saveQR();
            } else {
                // 权限被拒绝
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // A denial that still allows a rationale shows the same dialog as checkPower,
                    // whose confirm button asks again; once asking is no longer allowed, only the
                    // Snackbar is shown.
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("存储权限申请")
                            .setMessage("我们需要此权限来保存二维码到您的相册")
                            .setCancelButton("取消", (dialog, which) ->
                                    Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show()
                            )
                            .setConfirmButton("去设置", (dialog, which) -> {
                                // 请求权限
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            })
                            .show();
                } else {
                    // 用户已选择不再询问
                    Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
