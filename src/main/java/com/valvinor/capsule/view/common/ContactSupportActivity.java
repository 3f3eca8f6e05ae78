/*
 * Lists support contact channels. Tapping one copies its fixed id or address to the clipboard
 * through Base.CopyText and confirms with a short Toast.
 */
package com.valvinor.capsule.view.common;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.valvinor.capsule.databinding.ActivityContactSupportBinding;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.EdgeToEdgeUtils;

public class ContactSupportActivity extends AppCompatActivity {

    private final String TAG = "ContactSupportActivity";
    private ActivityContactSupportBinding binding;

    // 生命周期方法：创建活动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityContactSupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate()");

        // 边缘到边缘处理
        EdgeToEdgeUtils.setupEdgeToEdge(this, binding.getRoot(), binding.appBarLayout, binding.toolbar);

        // Toolbar 返回导航
        binding.toolbar.setNavigationOnClickListener(view -> ContactSupportActivity.this.finish());

        // click to copy contact information
        binding.wechat.setOnClickListener(view -> {
            // Each listener copies its own value first, then shows the Toast that names which
            // contact was copied.
            Base.CopyText(this, "ExampleWechatId");
            Toast.makeText(this, "微信号已复制", Toast.LENGTH_SHORT).show();
        });
        binding.email.setOnClickListener(view -> {
            Base.CopyText(this, "support@mail.example");
            Toast.makeText(this, "邮箱已复制", Toast.LENGTH_SHORT).show();
        });
        binding.qq.setOnClickListener(view -> {
            Base.CopyText(this, "10000000");
            Toast.makeText(this, "QQ号码已复制", Toast.LENGTH_SHORT).show();
        });
    }



    // 生命周期方法：销毁活动
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding after destroy so the activity no longer holds the inflated view tree.
        binding = null;
        Log.d(TAG, "onDestroy()");
    }
}
