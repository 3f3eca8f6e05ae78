/*
 * Lists the user's favorite capsules and reloads them on start, on pull-to-refresh and from the
 * retry button. Each load calls GetFavorite, which sends an authorized GET with OkHttp, turns each
 * element of the JSON data array into a FavoriteItem on the callback thread, and then swaps the
 * rows in on the UI thread. isRequesting is raised by the callers and cleared by the callback, so
 * refresh and retry do not overlap. Tapping a favorite opens CapsuleViewActivity with its capsule
 * key.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.adapter.FavoriteAdapter;
import com.valvinor.capsule.capsule.CapsuleViewActivity;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.FavoriteItem;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Loading;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoriteActivity extends AppCompatActivity implements FavoriteAdapter.OnItemClickListener {
    private final Activity myActivity = this;
    private final String TAG = "收藏夹";
    /**
     * Shared with FavoriteAdapter by reference. It is only cleared and refilled, never replaced,
     * and only inside runOnUiThread blocks.
     */
    private final List<FavoriteItem> data = new ArrayList<>();
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private FavoriteAdapter adapter;
    /**
     * Used as the bearer token. onStart replaces it with the logged-in token, and the later
     * refresh or retry sends the last stored value.
     */
    private String tokenString = "1001";
    private Loading loading;
    /**
     * Raised by each caller just before GetFavorite and lowered at the end of the callback. Only
     * refresh and retry consult it.
     */
    private boolean isRequesting = false;
    private boolean isActivity = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tipsMessageText;
    private View layoutErrorTips;
    private View layoutErrorRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_favorite);
        // With edge-to-edge drawing, padding the root by the system-bar insets keeps the content
        // out from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar was just installed from the toolbar, so this getter is expected to be
        // non-null. requireNonNull fails fast if it is not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ViewGroup rootView = findViewById(R.id.main);
        // GetFavorite hides both views before each request. The callback reveals the tip view for
        // codes 1000 and 1001 and the retry view for failures.
        layoutErrorTips = findViewById(R.id.layout_my_favorite_error_tips);
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        layoutErrorRetry = findViewById(R.id.layout_my_favorite_error_retry);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new FavoriteAdapter(data, this);
        loading = new Loading(this, rootView);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 获取 SwipeRefreshLayout 实例
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is switched off right after this block either way. The loading overlay
            // shows progress, and a swipe during a request only shows a snackbar.
            if (!isRequesting) {
                Log.d(TAG, "准备就绪：下拉刷新");
                loading.show("请稍后");
                isRequesting = true;
                GetFavorite(tokenString);
            } else {
                Snackbar.make(findViewById(R.id.main), "别刷那么快，我要爆炸了o(╥﹏╥)o", Snackbar.LENGTH_LONG).show();
            }
            // 隐藏刷新动画
            swipeRefreshLayout.setRefreshing(false);
        });

        // 获取 error_retry 布局中的 Button 实例
        Button retryButton = layoutErrorRetry.findViewById(R.id.error_retry_button);

        // 设置点击事件
        retryButton.setOnClickListener(v -> {
            // A tap during a running request does nothing, not even a snackbar.
            if (!isRequesting) {
                loading.show("请稍后");
                isRequesting = true;
                GetFavorite(tokenString);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // 检测用户登录状态
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            loading.show("请稍后");
            isRequesting = true;
            GetFavorite(tokenString);
        } else {
            tipsMessageText.setText("您还没有登录时间舱");
            layoutErrorTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onItemClick(FavoriteItem item) {
        Intent intent = new Intent(this, CapsuleViewActivity.class);
        // CapsuleViewActivity receives the same "KEY" extra as from the capsule list, so both
        // screens open a capsule the same way.
        intent.putExtra("KEY", item.getCapsuleKey());
        startActivity(intent);
    }

    /**
     * Does not show the loading overlay or set isRequesting itself; the caller does both. The
     * callback hides the overlay and clears the flag.
     */
    private void GetFavorite(String tokenString) {
        // 隐藏错误（默认没有错误）
        layoutErrorTips.setVisibility(View.GONE);
        layoutErrorRetry.setVisibility(View.GONE);
        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/favorite")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        // 创建 OkHttpClient 对象
        OkHttpClient client  = new OkHttpClient();
        // 发送请求
        client.newCall(request).enqueue(new Callback() {
            // Invoked on an OkHttp worker thread for network-level failures. UI changes are
            // posted, and the flag is reset directly on this thread.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!isActivity) return;
                Log.e(TAG, "GetFavorite - 请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loading.hide();
                    layoutErrorRetry.setVisibility(View.VISIBLE);
                });
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only 2xx responses are parsed. Example: HTTP 401 logs 401 and shows retry
                // without touching the list.
                if (response.isSuccessful()) {
                    if (!isActivity) return;
                    try {
                        // The body can be read only once, and string() consumes it. An IOException
                        // while reading lands in the catch below.
                        final String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.getInt("code");
                        final String message = jsonObject.getString("message");
                        // Code 0 replaces the rows and 1001 clears them; other codes leave the old
                        // rows under the tip or retry view.
                        final List<FavoriteItem> newData = new ArrayList<>();
                        // Building newData here, off the main thread, means the adapter's list is
                        // untouched until the UI block swaps it in. A parse error therefore leaves
                        // the old rows intact.
                        if (code == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // 解析并添加新数据
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject favoriteObject = jsonArray.getJSONObject(i);
                                // Arguments go in the order title, capsuleKey, status, addTime. A
                                // missing or null field throws JSONException and discards the
                                // whole batch.
                                FavoriteItem favoriteItem = new FavoriteItem(
                                        favoriteObject.getString("title"),
                                        favoriteObject.getString("capsuleKey"),
                                        favoriteObject.getString("status"),
                                        favoriteObject.getString("addTime")
                                );
                                newData.add(favoriteItem);
                            }
                        }
                        // 更新UI列表
                        runOnUiThread(() -> {
                            loading.hide();
                            // The server message is logged once for every code, before the switch
                            // chooses what to display.
                            Log.d(TAG, "GetFavorite：" + message);
                            switch (code) {
                                case 0:
                                    // 清空现有数据
                                    data.clear();
                                    data.addAll(newData);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Treated as logged out. The tip appears, but the old rows are
                                // kept.
                                case 1000:
                                    tipsMessageText.setText("您还没有登录时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001:
                                    // An empty-favorites answer clears the rows before showing the
                                    // tip, so stale favorites do not remain visible beneath it.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    tipsMessageText.setText("暂无任何收藏");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                // Unknown codes, for example 500 in the JSON body, show the retry
                                // view and keep the current rows.
                                default:
                                    layoutErrorRetry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });
                    } catch (JSONException | IOException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loading.hide();
                            layoutErrorRetry.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loading.hide();
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                }
                // Reached after every outcome that did not return early, so the swipe and retry
                // handlers accept the next request.
                isRequesting = false;
            }
        });
    }
}
