/*
 * Hosts the support screens: enables edge-to-edge drawing, inflates the activity_support layout
 * and logs its creation and destruction.
 */
package com.valvinor.capsule.view.support;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.valvinor.capsule.R;

/**
 * 客服及帮助页面
 */
public class SupportActivity extends AppCompatActivity {

    private final String TAG = "SupportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before setContentView, so the window already draws behind the
        // system bars when the layout is attached.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_support);
        Log.d(TAG, "onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

}
