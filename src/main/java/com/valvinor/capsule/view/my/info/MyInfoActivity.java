/*
 * Hosts the personal-info screens and owns the UserAccountViewModel they share. It builds that
 * view model through a factory over the repository singleton and scopes it to this activity. It
 * then initialises the view model with the token stored in preferences and watches the profile,
 * closing the screen when no token is stored or a profile arrives with an empty token.
 */
package com.valvinor.capsule.view.my.info;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.databinding.ActivityMyInfoBinding;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.valvinor.capsule.viewmodel.UserAccountViewModelFactory;

/**
 * 处理页面数据的展示及用户交互
 * 处理与用户界面相关的逻辑，如按钮点击、界面更新等
 */
public class MyInfoActivity extends AppCompatActivity {

    private final String TAG = "MyInfo";

    private ActivityMyInfoBinding binding;

    //共享 ViewModel
    private UserAccountViewModel sharedViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化共享 ViewModel
        UserAccountRepository repository = UserAccountRepository.getInstance();
        UserAccountViewModelFactory factory = new UserAccountViewModelFactory(repository);
        // Built before setContentView because the fragments inflated by the layout ask
        // ViewModelProvider(requireActivity()) for this class without the factory. They must find
        // this instance already created.
        sharedViewModel = new ViewModelProvider(this, factory).get(UserAccountViewModel.class);

        EdgeToEdge.enable(this);
        binding = ActivityMyInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d(TAG, "onCreate");

        //初始化用户信息
        SharedPreferences sp = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        // A missing entry yields the empty default, which is taken to mean nobody is logged in.
        String token = sp.getString("UserInfoToken", "");
        if (token.isEmpty()) {
            finish();
        }
        // The token is handed over once here; the profile observed below comes from the view model
        // after this call.
        sharedViewModel.init(token);

        //监听用户信息的变化
        sharedViewModel.userProfile().observe(this, profile -> {
            Log.d(TAG, "getProfile");
            // A null profile is ignored rather than treated as logged out; only an empty token
            // closes the screen.
            if (profile == null) {
                return;
            }

            Log.d(TAG, "getProfile: token present = " + !profile.getToken().isEmpty());
            // A profile whose token has become empty is treated as an expired login: the user is
            // told and the whole info flow closes.
            if (profile.getToken().isEmpty()) {
                Toast.makeText(MyInfoActivity.this, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        binding = null; //防止内存泄漏
    }

}
