/*
 * Host screen of the letter-writing flow. It creates the `LetterViewModel` through
 * `LetterViewModelFactory` with the shared `LetterRepository` instance, initialises it with the
 * stored user token, and starts loading the registered letter details. The fragments then fetch
 * the same activity-scoped instance and observe the loaded data.
 */
package com.valvinor.capsule.view.futuremail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityWriteLetterBinding;
import com.valvinor.capsule.repository.LetterRepository;
import com.valvinor.capsule.viewmodel.LetterViewModel;
import com.valvinor.capsule.viewmodel.LetterViewModelFactory;

public class WriteLetterActivity extends AppCompatActivity {

    private final String TAG = "写信";

    private ActivityWriteLetterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityWriteLetterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "onCreate()");

        // The token is read from private preferences and falls back to "1" when the
        // "UserInfoToken" key is absent.
        SharedPreferences spf = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        String userInfoToken = spf.getString("UserInfoToken", "1");

        LetterRepository repository = LetterRepository.getInstance();
        LetterViewModelFactory factory = new LetterViewModelFactory(repository);
        // Supplying the factory here is what lets the model receive the repository; later lookups
        // from fragments with the activity as owner return this same stored instance.
        LetterViewModel viewModel = new ViewModelProvider(this, factory).get(LetterViewModel.class);
        // `init` gets the token before `loadRegisteredLetterDetails` runs, so the load has it
        // available.
        viewModel.init(userInfoToken);
        viewModel.loadRegisteredLetterDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        binding = null;
    }

}
