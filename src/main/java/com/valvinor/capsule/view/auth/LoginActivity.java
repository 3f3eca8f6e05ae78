package com.valvinor.capsule.view.auth;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityLoginBinding;
import com.valvinor.capsule.repository.AuthRepository;
import com.valvinor.capsule.viewmodel.AuthViewModel;
import com.valvinor.capsule.viewmodel.AuthViewModelFactory;

/**
 * Hosts the login flow and creates the shared AuthViewModel, which the fragments fetch by activity
 * scope.
 */
public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    private final String TAG = "loginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AuthRepository repository = AuthRepository.getInstance();
        AuthViewModelFactory factory = new AuthViewModelFactory(repository);
        // Must run before the fragments are created, since they obtain the ViewModel without a
        // factory and depend on this instance existing first. Fragments restored from saved state
        // are created in super.onCreate, so that call comes after this line.
        AuthViewModel viewModel = new ViewModelProvider(this, factory).get(AuthViewModel.class);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Releases the view binding so the destroyed view hierarchy is not kept alive.
        binding = null;
    }
}
