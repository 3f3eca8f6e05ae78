/*
 * Hosts the future-mail screen: it inflates the view binding, reads a token from the private
 * "ConfigInfo" preferences and builds a LetterViewModel scoped to this activity. The view model
 * comes from a factory wrapping the LetterRepository singleton, and init receives the token.
 * Fragments that ask this activity's ViewModelProvider for LetterViewModel get this same
 * initialized instance.
 */
package com.valvinor.capsule.view.my.futuremail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityMyFuturemailBinding;
import com.valvinor.capsule.repository.LetterRepository;
import com.valvinor.capsule.viewmodel.LetterViewModel;
import com.valvinor.capsule.viewmodel.LetterViewModelFactory;

public class MyFuturemailActivity extends AppCompatActivity {

    private final String TAG = MyFuturemailActivity.class.getSimpleName();

    private ActivityMyFuturemailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMyFuturemailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate");

        // 从sharedpreferences获得token
        SharedPreferences preferences = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        // When no token has been saved, the default "1" is what init receives.
        String token = preferences.getString("UserInfoToken", "1");

        // 依赖注入：LetterViewModelFactory
        LetterRepository repository = LetterRepository.getInstance();
        LetterViewModelFactory factory = new LetterViewModelFactory(repository);
        // ViewModelProvider keeps the view model across configuration changes, so a recreated
        // activity gets the existing instance back and calls init on it again.
        LetterViewModel viewModel = new ViewModelProvider(this, factory).get(LetterViewModel.class);
        viewModel.init(token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The binding is dropped so the destroyed view hierarchy is not kept reachable from the
        // activity.
        binding = null;
    }
}
