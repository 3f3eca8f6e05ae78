package com.valvinor.capsule.view.my.set;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.R;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.viewmodel.UserAccountViewModel;
import com.valvinor.capsule.viewmodel.UserAccountViewModelFactory;

/**
 * Hosts the settings screens. It creates the UserAccountViewModel scoped to this activity, and the
 * fragments below fetch that same instance through requireActivity().
 */
public class SetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserAccountRepository userAccountRepository = UserAccountRepository.getInstance();
        UserAccountViewModelFactory viewModelFactory =
                new UserAccountViewModelFactory(userAccountRepository);
        // The factory is needed here because the ViewModel takes the repository in its
        // constructor. Fragments later get the existing instance without a factory, so this line
        // must run before any of them asks for it, even before super.onCreate, which creates the
        // fragments restored from saved state.
        UserAccountViewModel viewModel =
                new ViewModelProvider(this, viewModelFactory).get(UserAccountViewModel.class);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_set);
        Log.d("SetActivity", "onCreate");

        // 获取 SharedPreferences 中的用户信息
        SharedPreferences userInfoPref = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        // An empty token means no stored login. SetFragment hides the account-only entries when
        // the profile token is empty.
        String token = userInfoPref.getString("UserInfoToken", "");
        viewModel.init(token);
    }
}
