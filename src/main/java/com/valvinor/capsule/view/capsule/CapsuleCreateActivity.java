package com.valvinor.capsule.view.capsule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityCapsuleCreateBinding;
import com.valvinor.capsule.repository.CapsuleRepository;
import com.valvinor.capsule.viewmodel.CapsuleViewModel;
import com.valvinor.capsule.viewmodel.CapsuleViewModelFactory;

/**
 * Host of capsule_create_nav. It creates the shared CapsuleViewModel that the create fragments
 * read through requireActivity(), and loads the saved draft.
 */
public class CapsuleCreateActivity extends AppCompatActivity {

    private final String TAG = "创建胶囊";

    private ActivityCapsuleCreateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityCapsuleCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "onCreate()");

        // Same preferences file and key that the favorite screens read the token from.
        SharedPreferences spf = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        String userInfoToken = spf.getString("UserInfoToken", "1");

        CapsuleRepository repository = CapsuleRepository.getInstance();
        CapsuleViewModelFactory factory = new CapsuleViewModelFactory(repository);
        // Must be created here with the factory; the fragments look it up without one.
        CapsuleViewModel viewModel = new ViewModelProvider(this, factory).get(CapsuleViewModel.class);
        // init runs on every onCreate, including when the view model survived a configuration
        // change.
        viewModel.init(userInfoToken);
        // 只在 ViewModel 还没有草稿时读取本地草稿，配置变更后保留已编辑的内容
        if (viewModel.capsuleCreateInfo().getValue() == null) {
            viewModel.loadLocalCapsuleCreateInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Only clears the reference. Nothing else holds this binding.
        binding = null;
    }
}
