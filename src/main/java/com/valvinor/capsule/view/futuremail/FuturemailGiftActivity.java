/*
 * Shows a static gift screen. onCreate turns on edge-to-edge drawing, inflates the view binding
 * and applies window insets to the root, app bar and toolbar, and the toolbar's navigation button
 * finishes the activity.
 */
package com.valvinor.capsule.view.futuremail;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;

import com.valvinor.capsule.databinding.ActivityFuturemailGiftBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseActivity;

public class FuturemailGiftActivity extends BaseActivity {

    private final String TAG = "慢递礼物";
    private ActivityFuturemailGiftBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityFuturemailGiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate()");
        EdgeToEdgeUtils.setupEdgeToEdge(this, binding.main, binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Clearing the binding once the activity is destroyed drops the reference to the whole
        // inflated view hierarchy.
        binding = null;
    }
}
