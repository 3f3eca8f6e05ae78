/*
 * Hosts the "my capsule" screens: it inflates the view-bound layout edge to edge and creates a
 * MyCapsuleSharedViewModel owned by this activity.
 */
package com.valvinor.capsule.view.my.capsule;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityMyCapsuleBinding;
import com.valvinor.capsule.viewmodel.MyCapsuleSharedViewModel;

public class MyCapsuleActivity extends AppCompatActivity {
    private final String TAG = "我的胶囊";

    public static final String REQUEST_KEY_TAG = "TAG_REQUEST_KEY";
    private ActivityMyCapsuleBinding binding;
    private MyCapsuleSharedViewModel sharedViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMyCapsuleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate");
        // With the activity as owner, any fragment that asks this activity's provider for the
        // class gets this same instance.
        sharedViewModel = new ViewModelProvider(this).get(MyCapsuleSharedViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The binding is cleared so the destroyed activity's views are not kept.
        binding = null;
    }
}
