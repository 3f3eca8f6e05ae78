/*
 * Shows support contact options. Tapping any of the three rows copies a fixed contact value to the
 * clipboard through Base.CopyText and confirms with a short Toast naming what was copied. The
 * screen makes no network requests and keeps no state, and the toolbar's navigation button acts as
 * Back.
 */
package com.valvinor.capsule.support;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valvinor.capsule.R;
import com.valvinor.capsule.util.Base;

import java.util.Objects;

public class SupportContactActivity extends AppCompatActivity {

    private final String TAG = "联系客服";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_support_contact);
        // Padding the root view by the system-bar insets keeps the rows clear of the status and
        // navigation bars once edge-to-edge drawing is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        // 设置工具条
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 点击复制联系方式
        LinearLayout wechat = findViewById(R.id.layout_support_contact_wechat);
        LinearLayout email = findViewById(R.id.layout_support_contact_email);
        LinearLayout qq = findViewById(R.id.layout_support_contact_qq);
        // Each row's handler copies only its own hard-coded value. Changing a contact detail means
        // editing the string passed here.
        wechat.setOnClickListener(v -> {
            Base.CopyText(SupportContactActivity.this, "SupportDeskDemo");
            Toast.makeText(this, "微信号已复制", Toast.LENGTH_SHORT).show();
        });
        email.setOnClickListener(v -> {
            Base.CopyText(SupportContactActivity.this, "support@mail.example");
            Toast.makeText(this, "邮箱已复制", Toast.LENGTH_SHORT).show();
        });
        qq.setOnClickListener(v ->{
            Base.CopyText(SupportContactActivity.this, "10000001");
            Toast.makeText(this, "QQ号码已复制", Toast.LENGTH_SHORT).show();
        });
    }
}
