/*
 * Shows one image from the photoURL extra full screen in a zoomable PhotoView loaded by Glide, and
 * saves it through the Download helper when the download button is tapped. onCreate forces dark
 * mode and full screen before it sets the layout. The root view is then padded by the system bar
 * insets so the toolbar and image stay clear of the bars.
 */
package com.valvinor.capsule.view.common;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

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
import com.valvinor.capsule.util.BarUtil;
import com.valvinor.capsule.util.Download;

import io.getstream.photoview.PhotoView;

public class ImageViewerActivity extends AppCompatActivity {

    private String photoURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制深色模式
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window flags are set before setContentView, so the layout is first drawn already full
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 边缘到边缘处理
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_image_viewer);
        // Pads the root view by the system bar insets and returns the insets unchanged, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d("ImageViewerActivity", "onCreate");

        // 将状态栏和导航栏设置为透明
        BarUtil.setTransparentBars(this, false, false);

        // 下载工具
        Download downloadUtil = new Download(this);

        // Toolbar
        Toolbar toolbarImageViewer = findViewById(R.id.toolbar_image_viewer);
        // The toolbar's navigation icon behaves like the system back button.
        toolbarImageViewer.setNavigationOnClickListener(v -> onBackPressed());

        // 显示图片
        photoURL = getIntent().getStringExtra("photoURL");
        PhotoView photoView = findViewById(R.id.image_view_image_viewer);
        ImageButton downloadButton = findViewById(R.id.button_image_viewer_download);
        Glide.with(this).load(photoURL).into(photoView);


        // 保存图片到本地
        downloadButton.setOnClickListener(v->{
            // webImage returns the saved location, and the Snackbar on the root view shows that
            // path.
            String path = downloadUtil.webImage(photoURL);
            Snackbar.make(findViewById(R.id.main), "已保存至"+path, Snackbar.LENGTH_LONG).show();
        });
    }
}
