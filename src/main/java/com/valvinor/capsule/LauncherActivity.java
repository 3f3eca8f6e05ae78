/*
 * Startup screen that reads the saved login token from the "ConfigInfo" preferences and hands it
 * to the view model. It then fires the online, community-signature and app-version calls and asks
 * for the splash slogan. The slogan observer decides how the screen ends: either the image is
 * shown and openMain is posted on the shared main-thread handler after a delay, or openMain runs
 * at once. onDestroy clears that handler, so a pending delayed open cannot run after the screen is
 * gone.
 */
package com.valvinor.capsule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.databinding.ActivityLauncherBinding;
import com.valvinor.capsule.model.SloganModel;
import com.valvinor.capsule.repository.LauncherRepository;
import com.valvinor.capsule.viewmodel.LauncherViewModel;
import com.valvinor.capsule.viewmodel.LauncherViewModelFactory;

/**
 * 启动页：上报在线、社区签名、版本号，加载开屏图；
 * 有开屏图且用户允许开屏广告时显示 displaySeconds 秒，然后进入 MainActivity
 */
public class LauncherActivity extends AppCompatActivity {
    private final String TAG = "LauncherActivity";

    private ActivityLauncherBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityLauncherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SharedPreferences sp = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        // With no saved token, init receives an empty string.
        String token = sp.getString("UserInfoToken", "");

        LauncherViewModel viewModel = new ViewModelProvider(this,
                new LauncherViewModelFactory(LauncherRepository.getInstance())).get(LauncherViewModel.class);
        viewModel.init(token);
        viewModel.online();
        viewModel.communitySignature();
        viewModel.getAppVersion();

        // 功能：观察开屏图
        viewModel.slogan().observe(this, slogan -> {
            // Both conditions must hold: a non-empty image URL, and the "UserInfoIsSplashAd"
            // preference, which counts as true when it was never written.
            if (hasImage(slogan) && sp.getBoolean("UserInfoIsSplashAd", true)) {
                Log.d(TAG, "显示开屏图 " + slogan.getSloganId());
                binding.splashAd.setVisibility(View.VISIBLE);
                Glide.with(this).load(slogan.getImageUrl()).into(binding.splashAd);
                // Negative seconds are clamped to 0, so 3 gives a 3000 ms delay and -2 gives 0,
                // which still posts rather than running inline; the product is a long.
                handler.postDelayed(this::openMain, Math.max(0, slogan.getDisplaySeconds()) * 1000L);
            } else {
                openMain();
            }
        });
        viewModel.loadSlogan();
    }

    private boolean hasImage(SloganModel slogan) {
        return slogan != null && slogan.getImageUrl() != null && !slogan.getImageUrl().isEmpty();
    }

    /**
     * 进入主界面，只执行一次
     */
    private void openMain() {
        // Makes any later call a no-op once finish has run, so a repeated slogan emission or a
        // late delayed post cannot start MainActivity twice.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed openMain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
