/*
 * Hosts the favorites navigation graph and prepares the FavoriteViewModel that its fragments
 * share, scoped to this activity and given the stored user token.
 */
package com.valvinor.capsule.view.my.favorite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityMyFavoriteBinding;
import com.valvinor.capsule.repository.FavoriteRepository;
import com.valvinor.capsule.viewmodel.FavoriteViewModel;
import com.valvinor.capsule.viewmodel.FavoriteViewModelFactory;

/**
 * Hosts my_favorite_nav and creates the activity-scoped FavoriteViewModel that the list and tag
 * screens share.
 */
public class MyFavoriteActivity extends AppCompatActivity {
    private final String TAG = "我的收藏";

    private ActivityMyFavoriteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMyFavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate");

        SharedPreferences spf = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        // The token comes from the ConfigInfo preferences, with "1" returned when no UserInfoToken
        // is stored.
        String token = spf.getString("UserInfoToken", "1");

        FavoriteViewModelFactory factory = new FavoriteViewModelFactory(FavoriteRepository.getInstance());
        // Created here with the factory. The same instance is returned across configuration
        // changes, so init runs again on an existing view model.
        FavoriteViewModel viewModel = new ViewModelProvider(this, factory).get(FavoriteViewModel.class);
        viewModel.init(token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Cleared so the destroyed views are not kept reachable.
        binding = null;
    }
}
