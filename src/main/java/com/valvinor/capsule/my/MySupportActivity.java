/*
 * Lists the logged-in user's support feedback entries from a GET request in a RecyclerView, and
 * opens SupportViewActivity with the entry id on tap. A load starts on every onStart, and on
 * pull-to-refresh or the retry button. The isRequesting flag keeps the refresh and retry triggers
 * from starting a second request while one is pending. The isActivity flag makes late callbacks
 * stop once the activity is destroyed. Entries are parsed on the network thread and swapped into
 * the adapter's list on the UI thread. Error states use two layouts: one for message tips such as
 * not logged in or no entries, and one with a retry button.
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
import com.valvinor.capsule.adapter.SupportAdapter;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.SupportItem;
import com.valvinor.capsule.support.SupportViewActivity;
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

/**
 * Implements the adapter's click interface, so the adapter passes taps on entries to onItemClick.
 */
public class MySupportActivity extends AppCompatActivity implements SupportAdapter.OnItemClickListener {
    // 一、声明变量和对象
    private final String TAG = "我的反馈";
    private final Activity myActivity = this;
    private SupportAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changing it and then notifying is what
     * refreshes the screen.
     */
    private final List<SupportItem> data = new ArrayList<>();
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private Loading loading;

    // 二、变量
    private String tokenString = "1001";
    private TextView tipsMessageText;
    private View layoutErrorTips;
    private View layoutErrorRetry;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set to true just before each GetSupport call and cleared in the callback. The refresh and
     * retry handlers check it, but onStart does not.
     */
    private boolean isRequesting = false;
    /**
     * Cleared in onDestroy, and checked by the network callbacks before they touch any view.
     */
    private boolean isActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用Edge-to-Edge布局
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_support);
        // 设置WindowInsetsListener，处理系统窗口的插图（insets）
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // 获取系统栏的 insets（包括状态栏和导航栏）
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 设置主视图的内边距，以适应系统栏的占用空间
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // 返回处理后的 WindowInsetsCompat 对象
            return insets;
        });
        // 准备就绪：onCreate()
        Log.d(TAG, "准备就绪：onCreate()");

        // 设置工具栏并处理返回按钮点击事件
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 注册XML元素
        ViewGroup contentMain = findViewById(R.id.main);
        // Tip layout for informational messages, with its text view taken from inside it.
        layoutErrorTips = findViewById(R.id.layout_my_support_error_tips);
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        // Retry layout, shown after network, HTTP or parsing failures.
        layoutErrorRetry = findViewById(R.id.layout_my_support_error_retry);
        // The loading overlay is attached to the root view, and every request path hides it again.
        loading = new Loading(this, contentMain);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new SupportAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // While a request is pending, a pull only shows a snackbar and starts nothing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isRequesting) {
                Log.d(TAG, "准备就绪：下拉刷新");
                loading.show("请稍后");
                isRequesting = true;
                GetSupport(tokenString);
            } else {
                Snackbar.make(findViewById(R.id.main), "别刷那么快，我要爆炸了", Snackbar.LENGTH_LONG).show();
            }
            // The swipe spinner is stopped at once, and the loading overlay shows progress
            // instead.
            swipeRefreshLayout.setRefreshing(false);
        });

        // 设置重新请求按钮点击事件
        Button errorBtn = layoutErrorRetry.findViewById(R.id.error_retry_button);
        // Taps during a pending request are ignored without any message.
        errorBtn.setOnClickListener(view -> {
            if (!isRequesting) {
                loading.show("请稍后");
                isRequesting = true;
                GetSupport(tokenString);
            }
        });
    }

    /**
     * 当活动进入“已启动”状态时调用。
     */
    @Override
    public void onStart() {
        // onStart runs each time the activity becomes visible again, for example on return from
        // SupportViewActivity, so the list reloads every time.
        super.onStart();
        // 准备就绪：onStart()
        Log.d(TAG, "准备就绪：onStart()");

        // 校验登陆状态
        Token.UserInfo userInfo =Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            loading.show("请稍后");
            isRequesting = true;
            GetSupport(tokenString);
        } else {
            // Without a login no request is sent, and only the tip layout is shown.
            tipsMessageText.setText("您还没有登录时间舱");
            layoutErrorTips.setVisibility(View.VISIBLE);
        }
    }

    // 清理资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 准备销毁：清理资源
        Log.d(TAG, "准备销毁：清理资源");
        // Cleared first, so callbacks that arrive after destruction skip their view updates.
        isActivity = false;
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onItemClick(SupportItem supportItem) {
        Intent intent = new Intent(this, SupportViewActivity.class);
        // The detail screen receives the tapped entry's id under the key "ID".
        intent.putExtra("ID", supportItem.getId());
        startActivity(intent);
    }

    /**
     * Hides both error layouts first, so an earlier failure or tip does not stay on screen during
     * a new load. It touches views, so it must be called on the UI thread, as all shown callers
     * do.
     */
    private void GetSupport(String token) {
        // 重置异常状态
        layoutErrorTips.setVisibility(View.GONE);
        layoutErrorRetry.setVisibility(View.GONE);
        // 进行服务端数据请求
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/support")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this)) // 添加User-Agent头
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Once the activity is destroyed, the callback returns before any logging or view
                // update.
                if (!isActivity) {
                    // 页面销毁后，停止处理数据
                    return;
                }
                // 准备就绪：请求失败
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    // 服务端参数异常
                    loading.hide();
                    layoutErrorRetry.setVisibility(View.VISIBLE);
                });
                // The flag is cleared on the network thread right after the UI update is posted.
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (!isActivity) {
                        // 页面销毁后，停止处理数据
                        return;
                    }
                    try {
                        // string() reads the whole body; an IOException from it is caught together
                        // with JSON errors and treated as a failure.
                        String responseData = response.body().string();
                        // 主体结构
                        JSONObject root = new JSONObject(responseData);
                        // 通信状态
                        int code = root.getInt("code");
                        String message = root.getString("message");
                        // The items are parsed here on the network thread into a local list, and
                        // the shared list is only replaced on the UI thread right before the
                        // adapter is notified.
                        List<SupportItem> items = new ArrayList<>();
                        // Only code 0 carries a data array, so for other codes the local list
                        // stays empty.
                        if (code == 0) {
                            // A missing or non-array data field throws here, and the reply is
                            // treated as a parse failure that offers retry.
                            JSONArray dataArray = root.getJSONArray("data");
                            // 0000为查询完成
                            // Every item needs id, title, content, status and addTime. One missing
                            // field throws JSONException and discards the whole response, not just
                            // that item.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject item = dataArray.getJSONObject(i);
                                int id = item.getInt("id");
                                String title = item.getString("title");
                                String content = item.getString("content");
                                int status = item.getInt("status");
                                String addTime = item.getString("addTime");
                                // For example,
                                // {"id":7,"title":"A","content":"B","status":0,"addTime":"t"}
                                // becomes SupportItem(7, "A", "B", 0, "t").
                                items.add(new SupportItem(id, title, content, status, addTime));
                            }
                        }
                        // 更新UI界面必须在一个在主线程中进行
                        runOnUiThread(() -> {
                            loading.hide();
                            switch (code) {
                                case 0:
                                    // 通信正常
                                    Log.d(TAG, "服务端：" + message);
                                    // Replaces the old entries entirely rather than appending, so
                                    // a refresh never duplicates entries.
                                    data.clear();
                                    data.addAll(items);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 1000:
                                    // 用户未登录
                                    Log.d(TAG, "服务端：" + message);
                                    // Code 1000 shows the not-logged-in tip and leaves any entries
                                    // already listed in place.
                                    tipsMessageText.setText("您还没有登录时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001:
                                    // 服务端空数据
                                    Log.d(TAG, "服务端：" + message);
                                    // Code 1001 clears the list, so old entries do not remain
                                    // behind the tip saying there are no entries.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    tipsMessageText.setText("暂无任何反馈");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    // 服务端参数异常
                                    Log.d(TAG, "服务端：" + message);
                                    // Unknown codes offer retry and leave the current list
                                    // untouched.
                                    layoutErrorRetry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // JSON 解析错误
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        // 在UI线程中更新界面
                        runOnUiThread(() -> {
                            // 服务端参数异常
                            loading.hide();
                            // Parse and read failures end the same way as network failures: the
                            // overlay is hidden and retry is offered.
                            layoutErrorRetry.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    // 服务端参数异常
                    Log.e(TAG, "服务端: " + response.code());
                    // 在UI线程中更新界面
                    runOnUiThread(() -> {
                        // 服务端参数异常
                        loading.hide();
                        // Non-2xx statuses are handled the same way, with only the status code
                        // logged.
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                }
                // Reached after both the success and the HTTP-error branches, but not after the
                // early return for a destroyed activity.
                isRequesting = false;
            }
        });
    }
}
