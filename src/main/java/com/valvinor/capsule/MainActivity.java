/*
 * Hosts the main tabs by inflating a layout that holds a bottom navigation bar and a navigation
 * host container. Icon tinting is turned off, and the bar is linked to the host's NavController,
 * so tapping an item navigates and each navigation updates the selected item.
 */
package com.valvinor.capsule;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.valvinor.capsule.databinding.ActivityMainBinding;

/**
 * 主界面：底部导航 + 四个首页 Tab（胶囊、发现、信箱、我的）
 */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 各 Tab 自行处理状态栏（EdgeToEdgeUtils.setupAppBar），底部导航自行处理导航栏
        EdgeToEdge.enable(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 图标使用 selector_nav_* 自带的选中/未选中图片，不着色
        binding.bottomNav.setItemIconTintList(null);

        // The lookup only works after setContentView has put the container in place, and the cast
        // needs that container to hold a NavHostFragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(binding.bottomNav, navController);
    }
}
