/*
 * Hosts the message screen by inflating its view-bound layout and drawing it edge to edge; all
 * content comes from that layout.
 */
package com.valvinor.capsule.view.message;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.valvinor.capsule.databinding.ActivityMessageBinding;

public class MessageActivity extends AppCompatActivity {
    private final String TAG = "Message";
    private ActivityMessageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped after the activity is destroyed so it no longer holds the view
        // tree.
        binding = null;
    }
}
