/*
 * Support home screen. It lists popular feedback items fetched from the server and links to ticket
 * lookup, the user's own tickets, contact details and the new-feedback form. GetSupportPopular is
 * started from onStart and from pull-to-refresh. The isRequesting flag, set before each fetch and
 * cleared when its callback finishes, keeps the two from overlapping. Items are parsed off the
 * main thread and copied into the shared data list on the UI thread before the adapter is
 * notified. Choosing a popular item or entering a ticket number both open SupportViewActivity with
 * the id under "ID".
 */
package com.valvinor.capsule.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.valvinor.capsule.adapter.SupportPopularAdapter;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.SupportItem;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Loading;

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

public class SupportIndexActivity extends AppCompatActivity implements SupportPopularAdapter.OnItemClickListener {
    private final String TAG = "问题反馈";
    private final Activity myActivity = this;
    /**
     * The same list is handed to the adapter and later refilled in place on the UI thread,
     * followed by notifyDataSetChanged.
     */
    private final List<SupportItem> data = new ArrayList<>();
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private SwipeRefreshLayout swipeRefreshLayout;
    private SupportPopularAdapter adapter;
    private Loading loading;
    private String tokenString = "1001";
    /**
     * Prevents overlapping fetches. It is set on the main thread and cleared from OkHttp's
     * callback thread.
     */
    private boolean isRequesting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_support_index);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        // 设置工具条
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 根布局，用于显示加载层
        ViewGroup relativeLayout = findViewById(R.id.main);
        // The Loading overlay attaches to the root layout. It is shown only by pull-to-refresh and
        // hidden in every handled fetch outcome.
        loading = new Loading(this, relativeLayout);
        // 获取RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // 创建适配器
        adapter = new SupportPopularAdapter(data, this);
        // 设置布局管理器：线性垂直
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置适配器
        recyclerView.setAdapter(adapter);
        // 获取我的反馈布局
        LinearLayout mySupport = findViewById(R.id.layout_my_support);
        // 获取操作按钮
        Button loadupButton = findViewById(R.id.support_search_button);
        Button supportButton = findViewById(R.id.support_service_button);
        Button addNewButton = findViewById(R.id.support_addnew_button);
        EditText feedbackIdInput = findViewById(R.id.support_search_value);
        // 下拉刷新
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // If a fetch is already running, only a Snackbar is shown. In both cases the swipe spinner
        // stops at once, and progress is shown through the Loading overlay instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // 判断是否正在请求
            if (!isRequesting) {
                Log.d(TAG, "准备就绪：下拉刷新");
                loading.show("请稍后");
                isRequesting = true;
                GetSupportPopular();
            } else {
                Snackbar.make(findViewById(R.id.main), "别刷那么快，我要爆炸了", Snackbar.LENGTH_LONG).show();
            }
            swipeRefreshLayout.setRefreshing(false);
        });
        // 添加查询点击
        loadupButton.setOnClickListener(v -> {
            // Empty, non-numeric or out-of-int-range input such as "12a" or "99999999999" throws
            // NumberFormatException and only shows a tip. A trimmed " 42 " opens ticket 42.
            String idString = feedbackIdInput.getText().toString().trim();
            int feedbackId;
            try {
                // 将 EditText 输入的内容转换为 int
                feedbackId = Integer.parseInt(idString);
            } catch (NumberFormatException e) {
                // 处理转换异常
                tipsDialog.show("请输入有效的工单号码");
                return;
            }
            // 打开工单查看页
            Intent intent = new Intent(this, SupportViewActivity.class);
            intent.putExtra("ID", feedbackId);
            startActivity(intent);
        });
        // 添加我的反馈点击事件
        mySupport.setOnClickListener(v -> {
            Intent intent = new Intent(this, SupportActivity.class);
            startActivity(intent);
        });
        // 添加客服点击事件
        supportButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SupportContactActivity.class);
            startActivity(intent);
        });
        // 添加反馈点击事件
        addNewButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SupportAddnewActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // 获取热门反馈
        if (!isRequesting) {
            isRequesting = true;
            GetSupportPopular();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // 释放资源
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onItemClick(SupportItem item) {
        // 点击后跳转反馈页
        Intent intent = new Intent(this, SupportViewActivity.class);
        // The item's id is passed under the same "ID" key that the lookup button and the add-new
        // screen use.
        intent.putExtra("ID", item.getId());
        startActivity(intent);
    }

    /**
     * Sends a GET for the popular list with only a User-Agent header and no Authorization. The
     * base address comes from the app_url string resource. A new OkHttpClient is built for each
     * call.
     */
    private void GetSupportPopular() {
        // 创建请求
        Request request = new Request.Builder().url(getString(R.string.app_url) + "/v1/support/popular")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get().build();
        OkHttpClient client = new OkHttpClient();
        // 创建异步请求
        client.newCall(request).enqueue(new Callback() {
            // Failures are logged and the overlay is hidden; isRequesting is reset so that a later
            // swipe or onStart can retry.
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> loading.hide());
                isRequesting = false;
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 处理成功的响应
                    String responseData = response.body().string();
                    // 解析 JSON 数据
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        int code = jsonResponse.getInt("code");
                        String message = jsonResponse.getString("message");
                        // Items are collected into a local list on the worker thread so the shared
                        // data list changes only on the UI thread. For a non-zero code this list
                        // stays empty.
                        List<SupportItem> items = new ArrayList<>();
                        if (code == 0){
                            JSONArray jsonArrayData = jsonResponse.getJSONArray("data");
                            // 遍历 JSON 数组并解析每个对象
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                // A single item missing id, title, content, status or addTime
                                // throws JSONException and abandons the whole batch, so the
                                // visible list keeps its previous contents.
                                JSONObject jsonObject = jsonArrayData.getJSONObject(i);
                                // 解析 JSON 对象为 SupportItem
                                SupportItem item = new SupportItem(
                                        jsonObject.getInt("id"),
                                        jsonObject.getString("title"),
                                        jsonObject.getString("content"),
                                        jsonObject.getInt("status"),
                                        jsonObject.getString("addTime")
                                );
                                items.add(item);
                            }
                        }
                        // The overlay is hidden for every parsed reply code.
                        runOnUiThread(() -> {
                            loading.hide();
                            // Only code 0 replaces the list. Code 1001 and any other code just log
                            // the server message and leave the displayed items unchanged.
                            switch (code) {
                                case 0:
                                    // 清除旧数据
                                    data.clear();
                                    data.addAll(items);
                                    // 刷新列表
                                    Log.d(TAG, "服务端：" + message);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 1001:
                                    Log.d(TAG, "服务端：" + message);
                                    break;
                                default:
                                    Log.d(TAG, "服务端：" + message);
                                    break;
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> loading.hide());
                    }
                } else {
                    // 处理服务器错误
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> loading.hide());
                }
                // This is cleared on the callback thread once the reply has been handled, letting
                // the next onStart or pull-to-refresh fetch again.
                isRequesting = false;
            }
        });
    }
}
