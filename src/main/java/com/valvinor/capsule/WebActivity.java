/*
 * Shows one page, given by the "webUrl" intent extra, in a WebView. The toolbar title follows the
 * page title, and a progress bar is shown while the page loads. Back presses walk the WebView's
 * history first and close the screen only when none is left, while the toolbar's navigation button
 * closes it directly. A missing or empty extra leaves the WebView blank, and onDestroy destroys
 * the WebView before the activity's own teardown.
 */
package com.valvinor.capsule;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.valvinor.capsule.databinding.ActivityWebBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;

/**
 * 网页：加载 Intent 额外参数 "webUrl"（用户协议、隐私政策等本地页面或网址），标题取网页标题
 */
public class WebActivity extends AppCompatActivity {
    private ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EdgeToEdgeUtils.setupEdgeToEdge(this, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 链接在本页内打开
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // Hidden only at exactly 100: a report of 35 shows the bar at 35, and the final
                // 100 hides it.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.toolbar.setTitle(title);
            }
        });

        // 返回键：网页可后退时先后退
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is enabled from the start, so it receives every back press: after
                // two followed links, two presses go back and a third closes the screen.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
            }
        });

        String webUrl = getIntent().getStringExtra("webUrl");
        if (webUrl != null && !webUrl.isEmpty()) {
            binding.webView.loadUrl(webUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen is destroyed, before the superclass teardown.
        binding.webView.destroy();
        super.onDestroy();
    }
}
