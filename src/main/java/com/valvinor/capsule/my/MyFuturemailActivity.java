/*
 * Shows the signed-in user's list of future mails in a RecyclerView, and opens a detail screen for
 * an item when it is tapped. onStart reads the login token and starts a fetch, and pull-to-refresh
 * and the retry button start the same fetch. GetFutureMail sends a GET on an OkHttp worker thread
 * and parses the JSON there. It then refills the shared data list and notifies the adapter on the
 * UI thread. The isRequesting flag allows one fetch at a time: each caller sets it before calling
 * GetFutureMail, and the network callbacks clear it.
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
import com.valvinor.capsule.adapter.FutureMailAdapter;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.futuremail.FuturemailViewActivity;
import com.valvinor.capsule.model.FutureMailItem;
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
 * Acts as the adapter's click listener, so taps on rows arrive in onItemClick.
 */
public class MyFuturemailActivity extends AppCompatActivity implements FutureMailAdapter.OnItemClickListener {

    //变量
    private final Activity myActivity = this;

    private FutureMailAdapter adapter;
    /**
     * Passed to the adapter in onCreate; it is cleared and refilled only on the UI thread,
     * followed by notifyDataSetChanged.
     */
    private final List<FutureMailItem> data = new ArrayList<>();
    private Loading loading;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Dismissed in onDestroy so it does not outlive the activity window.
     */
    private final TipsDialog tipsDialog = new TipsDialog(this);
    /**
     * Tips panel for server answers that are not failures; its text is set through tipsMessageText
     * before it is shown.
     */
    private View layoutErrorTips;
    private TextView tipsMessageText;
    /**
     * Retry panel, shown on network failure, HTTP error, an unreadable body or an unknown server
     * code; its button starts a new fetch.
     */
    private View layoutErrorRetry;
    /**
     * Overwritten with the stored token in onStart when a user is signed in; pull-to-refresh and
     * retry reuse the last value set here.
     */
    private String tokenString = "1001";

    //常量
    private final String TAG = "我的慢递";
    //标识
    private boolean isRequesting = false;
    /**
     * Checked by the network callbacks: when false, onFailure does nothing and a successful
     * response returns before its body is read.
     */
    private boolean isActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_futuremail);
        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets to keep the content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");

        //隐藏标题
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes the action bar non-null here; requireNonNull throws at
        // once if that stops holding.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //获取主视图
        ViewGroup layoutMain = findViewById(R.id.main);
        //页面隐藏空占位布局
        layoutErrorTips = findViewById(R.id.layout_my_futuremail_error_tips);
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        layoutErrorRetry = findViewById(R.id.layout_my_futuremail_error_retry);
        //列表
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new FutureMailAdapter(data, this);
        // The overlay is given the root view group; it is shown before each fetch and hidden in
        // every callback path that updates the UI.
        loading = new Loading(this,layoutMain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 初始化SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The swipe spinner is stopped at once in both branches; progress is shown by the loading
        // overlay instead, and a refresh during a running fetch only shows a Snackbar.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //刷新逻辑
            if (!isRequesting){
                //准备就绪
                Log.d(TAG, "准备就绪：下拉刷新");
                //显示加载动画
                loading.show("请稍后");
                isRequesting = true;
                //执行请求
                GetFutureMail(tokenString);
            } else {
                Snackbar.make(findViewById(R.id.main),"别刷那么快，我要爆炸了", Snackbar.LENGTH_LONG).show();
            }
            swipeRefreshLayout.setRefreshing(false);
        });

        //错误提示重试按钮自定义
        Button button = layoutErrorRetry.findViewById(R.id.error_retry_button);
        // Unlike pull-to-refresh, a tap while a fetch is running is ignored without any message.
        button.setOnClickListener(v -> {
            if (!isRequesting){
                //显示加载动画
                loading.show("搜寻中");
                isRequesting = true;
                //执行请求
                GetFutureMail(tokenString);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        //检查登录状态
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        // onStart runs on every return to the screen, so the list reloads each time, unless a
        // request is still running.
        if (userInfo != null){
            //准备数据
            tokenString = userInfo.getToken();
            if (isRequesting) return;
            //显示加载动画
            loading.show("请稍后");
            isRequesting = true;
            //执行请求
            GetFutureMail(tokenString);
        } else {
            // No fetch runs when no user is signed in; the tips panel stays up until a later fetch
            // hides it at its start.
            tipsMessageText.setText("您还没有登录时间舱");
            layoutErrorTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"准备销毁：清理资源");
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onItemClick(FutureMailItem item) {
        Intent intent = new Intent(this, FuturemailViewActivity.class);
        // Only the item's SN is passed to the detail screen.
        intent.putExtra("SN",item.getSn());
        startActivity(intent);
    }

    private void GetFutureMail(String tokenString){
        // Both panels are hidden before each fetch so the previous outcome does not stay on screen
        // while the new one loads.
        layoutErrorTips.setVisibility(View.GONE);
        layoutErrorRetry.setVisibility(View.GONE);
        String URL = getString(R.string.app_url) + "/v1/my/futuremail";
        //声明Request请求
        Request request = new Request.Builder()
                .url(URL)
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        // enqueue runs the call on an OkHttp worker thread, so every view change in the callbacks
        // is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //关闭进度动画
                if (isActivity) {
                    Log.e(TAG, "请求失败：" + e.getMessage());
                    runOnUiThread(() -> {
                        loading.hide();
                        //显示错误提示
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                    // Cleared on the worker thread right after posting the hide, so a new fetch
                    // may be allowed before that posted work has run.
                    isRequesting = false;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only 2xx answers are parsed; any other HTTP status shows retry without reading
                // the body.
                if (response.isSuccessful()) {
                    //请求成功
                    if (!isActivity) {
                        return;
                    }
                    try {
                        // The body can be read only once. Reading it blocks this worker thread,
                        // not the UI; an I/O error while reading shows retry like a bad body.
                        String responseData = response.body().string();
                        JSONObject responseJson = new JSONObject(responseData);
                        // getInt and getString throw JSONException when code or message is missing
                        // or has the wrong type, which also leads to retry.
                        int code = responseJson.getInt("code");
                        String message = responseJson.getString("message");
                        // The items are read into a list of their own here on the worker
                        // thread; the adapter's list is replaced on the UI thread below.
                        List<FutureMailItem> items = new ArrayList<>();
                        // Items are parsed only for code 0; for other codes the list stays empty
                        // and the switch below decides what to show.
                        if (code == 0) {
                            JSONArray dataArray = responseJson.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject obj = dataArray.getJSONObject(i);
                                // A missing field or wrong type in any item throws JSONException.
                                // The catch then shows retry, and the shown list stays as it was.
                                items.add(new FutureMailItem(obj.getString("sn"),
                                        obj.getString("goods"),
                                        obj.getString("goodsImage"),
                                        obj.getString("toName"),
                                        obj.getString("toDate"),
                                        obj.getInt("status")));
                            }
                        }
                        //回调主线程处理
                        int finalCode = code;
                        runOnUiThread(() -> {
                            loading.hide();
                            // Example: code 1001 hides loading, sets the tips text and shows the
                            // tips panel, and the list keeps its old rows; any unlisted code such
                            // as 500 shows retry.
                            switch (finalCode) {
                                case 0://请求成功
                                    Log.d(TAG, "服务端：" + message);
                                    //更新列表
                                    data.clear();
                                    data.addAll(items);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 1000://未登录
                                    Log.d(TAG, "服务端：" + message);
                                    tipsMessageText.setText("您还没有登录时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001://无任何时间慢递
                                    Log.d(TAG, "服务端：" + message);
                                    tipsMessageText.setText("暂无任何时间慢递");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    Log.d(TAG, "服务端：" + message);
                                    //显示错误提示
                                    layoutErrorRetry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });
                    } catch (JSONException | IOException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        //显示错误提示
                        runOnUiThread(() -> {
                            loading.hide();
                            layoutErrorRetry.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    //服务端返回错误信息
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loading.hide();
                        //显示错误提示
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                }
                // Reached after successful, unparsable and HTTP-error responses alike, but not
                // when isActivity is false, since that path returns earlier.
                isRequesting = false;
            }
        });
    }
}
