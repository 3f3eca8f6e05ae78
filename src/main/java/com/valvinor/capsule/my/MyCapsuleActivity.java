/*
 * Shows the signed-in user's capsules in a RecyclerView and reloads them on start, on
 * pull-to-refresh and from the retry button. Every load goes through GetCapsule, which sends an
 * authorized GET with OkHttp, parses the JSON on the callback thread and applies the result inside
 * runOnUiThread. The data list is shared with the adapter and is changed only in those UI-thread
 * blocks. isRequesting is set by each caller before GetCapsule and cleared by the callback, so
 * refresh and retry cannot start a second request. Tapping a row opens CapsuleViewActivity with
 * that capsule's key.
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
import com.valvinor.capsule.adapter.CapsuleAdapter;
import com.valvinor.capsule.capsule.CapsuleViewActivity;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.CapsuleItem;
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

public class MyCapsuleActivity extends AppCompatActivity implements CapsuleAdapter.OnItemClickListener {

    private final Activity myActivity = this;
    private final String TAG = "我的胶囊";
    private final TipsDialog tipsDialog = new TipsDialog(this);
    /**
     * This is the same list instance the adapter receives in onCreate. It is changed in place with
     * clear/addAll and never reassigned, so the adapter always sees the current rows.
     */
    private final List<CapsuleItem> data = new ArrayList<>();
    private CapsuleAdapter adapter;
    /**
     * Sent as the bearer token. onStart overwrites it with the logged-in user's token before its
     * fetch, and refresh and retry reuse whatever value it last held.
     */
    private String tokenString = "1001";
    private Loading loading;
    /**
     * True from when a caller starts a fetch until the OkHttp callback finishes. Refresh and retry
     * check it, but onStart sets it without checking.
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

        setContentView(R.layout.activity_my_capsule);
        // EdgeToEdge lets content draw under the status and navigation bars, so the root is padded
        // by the system-bar insets to keep the toolbar and list clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the previous line makes this getter non-null. requireNonNull
        // turns an unexpected null into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ViewGroup rootView = findViewById(R.id.main);
        // layoutErrorTips shows a message through tipsMessageText, and layoutErrorRetry holds the
        // retry button. GetCapsule hides both before every request, and the callback shows at most
        // one of them.
        layoutErrorTips = findViewById(R.id.layout_my_capsule_error_tips);
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        layoutErrorRetry = findViewById(R.id.layout_my_capsule_error_retry);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter reads the shared data list and reports taps to this activity through
        // onItemClick.
        adapter = new CapsuleAdapter(data, this);
        loading = new Loading(this, rootView);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 获取 SwipeRefreshLayout 实例
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // In both branches the swipe spinner is stopped right after this block, because the
            // loading overlay shows progress instead. A swipe during a running request only
            // produces a snackbar.
            if (!isRequesting) {
                Log.d(TAG, "准备就绪：下拉刷新");
                loading.show("请稍后");
                isRequesting = true;
                GetCapsule(tokenString);
            } else {
                Snackbar.make(findViewById(R.id.main), "别刷那么快，我要爆炸了", Snackbar.LENGTH_LONG).show();
            }
            // 隐藏刷新动画
            swipeRefreshLayout.setRefreshing(false);
        });

        // 获取 error_retry 布局中的 Button 实例
        Button retryButton = layoutErrorRetry.findViewById(R.id.error_retry_button);

        // 设置点击事件
        retryButton.setOnClickListener(v -> {
            // Unlike the swipe handler, a tap while a request is running is silently ignored.
            if (!isRequesting) {
                loading.show("搜寻中");
                isRequesting = true;
                GetCapsule(tokenString);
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
            GetCapsule(tokenString);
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
    public void onItemClick(CapsuleItem item) {
        Intent intent = new Intent(this, CapsuleViewActivity.class);
        // The extra name "KEY" must match the name CapsuleViewActivity reads the capsule key back
        // under.
        intent.putExtra("KEY", item.getCapsuleKey());
        startActivity(intent);
    }

    /**
     * Callers must show the loading overlay and set isRequesting first, because this method does
     * neither. The callback hides the overlay and clears the flag.
     */
    private void GetCapsule(String tokenString) {
        // 隐藏错误（默认没有错误）
        layoutErrorTips.setVisibility(View.GONE);
        layoutErrorRetry.setVisibility(View.GONE);
        // 创建 Request 对象
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/capsule")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        // 创建 OkHttpClient 对象
        OkHttpClient client  = new OkHttpClient();
        // 发送请求
        client.newCall(request).enqueue(new Callback() {
            // Runs on an OkHttp worker thread for transport errors such as no connection or a
            // timeout. View changes are therefore posted with runOnUiThread.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!isActivity) return;
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loading.hide();
                    layoutErrorRetry.setVisibility(View.VISIBLE);
                });
                // Cleared on the worker thread, so it can become false before the posted
                // hide/retry block has run.
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status, for example HTTP 500, skips parsing entirely. It logs the
                // status and shows the retry view, leaving the rows unchanged.
                if (response.isSuccessful()) {
                    if (!isActivity) return;
                    try {
                        // string() reads and closes the whole body and can only be called once. A
                        // read failure is an IOException and is caught below like a JSON error.
                        final String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A missing "code" or "message" key, or a non-numeric code, throws
                        // JSONException. The catch then shows retry and leaves the rows as they
                        // were.
                        int code = jsonObject.getInt("code");
                        final String message = jsonObject.getString("message");
                        // Code 0 rebuilds the list and 1001 clears it; for any other code the old
                        // rows stay in place while a tip or retry view covers them.
                        final List<CapsuleItem> newData = new ArrayList<>();
                        // Example: data holding 3 objects yields 3 items in newData. If any object
                        // lacks a field, getString or getBoolean throws, and the whole batch is
                        // dropped.
                        if (code == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // 新数据先放入临时列表，在UI线程替换
                            // 解析并添加新数据
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject capsuleObject = jsonArray.getJSONObject(i);
                                CapsuleItem capsuleItem = new CapsuleItem(
                                        capsuleObject.getString("capsuleKey"),
                                        capsuleObject.getString("toName"),
                                        capsuleObject.getString("toDate"),
                                        capsuleObject.getString("fromName"),
                                        capsuleObject.getString("fromDate"),
                                        capsuleObject.getBoolean("ratify")
                                );
                                newData.add(capsuleItem);
                            }
                        }
                        // 更新UI列表
                        runOnUiThread(() -> {
                            loading.hide();
                            switch (code) {
                                case 0:
                                    Log.d(TAG, "服务端：" + message);
                                    // clear then addAll keeps the list object that the adapter
                                    // holds. notifyDataSetChanged below then rebinds every row.
                                    data.clear();
                                    data.addAll(newData);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // The server reports the session as not logged in. The tip is
                                // shown, but the current rows are not cleared.
                                case 1000:
                                    Log.d(TAG, "服务端：" + message);
                                    tipsMessageText.setText("您还没有登录时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001:
                                    Log.d(TAG, "服务端：" + message);
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    tipsMessageText.setText("暂无任何时间胶囊");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                // Any other code, for example 2000, shows the retry view and keeps
                                // the current rows.
                                default:
                                    Log.d(TAG, "服务端：" + message);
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
                    Log.e(TAG, "服务端：" + response.code());
                    runOnUiThread(() -> {
                        loading.hide();
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                }
                // Reached after success, after a parse error or after an HTTP error, which lets
                // refresh and retry run again.
                isRequesting = false;
            }
        });
    }
}
