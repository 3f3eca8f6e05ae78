/*
 * Shows a single image full screen with a forced dark theme. The image URL comes from the
 * "photoUrl" intent extra and is loaded into the ImageView with Glide. The download button passes
 * that URL to Download.webImage and shows the file path it returns in a Snackbar.
 */
package com.valvinor.capsule.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.util.Download;

import java.util.Objects;

public class PhotoViewActivity extends AppCompatActivity {

    private String photoUrl;
    private ImageView photoImage;
    /**
     * Built at field initialization with this activity before onCreate runs; it is only used from
     * the download button's click handler.
     */
    private Download download = new Download(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制使用夜间模式
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_photo_view);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 设置工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        photoUrl = getIntent().getStringExtra("photoUrl");

        photoImage = findViewById(R.id.photo);
        TextView downButton = findViewById(R.id.photo_view_down_button);

        // 加载图片
        Glide.with(this)
                .load(photoUrl)
                .into(photoImage);

        downButton.setOnClickListener(v -> {
            // Whatever path webImage returns is shown in the Snackbar exactly as given.
            String filePath = download.webImage(photoUrl);
            Snackbar.make(findViewById(R.id.main), "已保存至" + filePath, Snackbar.LENGTH_LONG).show();
        });

    }
}
