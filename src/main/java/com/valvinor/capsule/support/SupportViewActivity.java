/*
 * Shows one support ticket's conversation and lets the user reply to it or end it, all through
 * asynchronous HTTP calls. onCreate reads the ticket ID from the launching Intent and wires the
 * views, list adapter, bottom-sheet menu, reply button, pull-to-refresh and retry button. onStart
 * picks up the login token and starts the first load. GetSupportChat fetches title, status and
 * messages, then on the UI thread fills the header, shows or hides the reply footer and refills
 * the list; a successful reply reloads it. isRequesting stops onStart, refresh and retry from
 * starting a chat load while it is set, and isActivity, cleared in onDestroy, makes late network
 * callbacks return before they touch any view.
 */
package com.valvinor.capsule.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.adapter.SupportChatAdapter;
import com.valvinor.capsule.dialog.ConfirmDialog;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.SuccessDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.SupportChatItem;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Loading;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because OkHttp callbacks on background threads read and write it.
 * The view fields are filled in onCreate and stay null until then, so no request may start before
 * onCreate has run.
 */
public class SupportViewActivity extends AppCompatActivity {
    // 设置Activity
    private final Activity myActivity = this;
    // 工单ID
    private int ID;
    // 工单记录数据
    private final List<SupportChatItem> data = new ArrayList<>();
    // 实例SupportChatAdapter
    private SupportChatAdapter adapter;
    // 实例SuccessDialog
    private final SuccessDialog successDialog = new SuccessDialog(this);
    // 实例TipsDialog
    private final TipsDialog tipsDialog = new TipsDialog(this);
    // 实例ConfirmDialog
    private final ConfirmDialog confirmDialog = new ConfirmDialog(this);
    // 实例LoadingDialog
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    // 实例Loading
    private Loading loading;
    // 实例SwipeRefreshLayout
    private SwipeRefreshLayout swipeRefreshLayout;
    // 实例错误提示布局
    private View layoutErrorTips;
    /**
     * Message line inside the error-tips layout; GetSupportChat writes a text chosen by the server
     * code here before making that layout visible.
     */
    private TextView tipsMessageText;
    // 实例错误重试布局
    private View layoutErrorRetry;
    // 标题文本
    private TextView titleText;
    // 状态文本
    private TextView statusText;
    // 顶部标题布局
    private LinearLayout layoutTitle;
    // 底部输入布局
    private LinearLayout layoutFooter;
    // 回复内容输入框
    private EditText contentInput;
    /**
     * Text read from the reply box when the reply button is pressed and passed to
     * PostSupportReply; the box itself is only emptied after the server answers with code 0.
     */
    private String contentString;
    // 回复按钮
    private Button saveButton;
    // 保存Token字符串
    private String tokenString = "1001";
    // 日志标签
    private final String TAG = "工单详情";
    // 防止重复请求的标志
    private boolean isRequesting = false;
    // Activity 状态标志，用于 onDestroy 后的网络回调检查
    private boolean isActivity = true;

    /**
     * Only builds the screen and attaches listeners; no request is sent here, the first load comes
     * from onStart, which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式模式
        EdgeToEdge.enable(this);
        // Must come before every findViewById below, which would return null if the layout were
        // not set yet.
        setContentView(R.layout.activity_support_view);
        // With edge-to-edge on, content draws under the status and navigation bars; padding the
        // root by the system-bar insets keeps the toolbar and reply footer out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");

        // 获取传递过来的参数
        Intent intent = getIntent();
        // Falls back to -1 when the Intent carries no "ID" extra; nothing here rejects that value,
        // so it is still shown in the subtitle and sent with every request.
        ID = intent.getIntExtra("ID", -1);

        // 工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The action bar exists once setSupportActionBar has run, so requireNonNull passes;
        // turning off its title leaves room for the layout's own subtitle view.
        setSupportActionBar(toolbar);
        // 禁用不需要的功能
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 设置副标题
        TextView subtitle = findViewById(R.id.toolbar_subtitle);
        // The ticket ID is shown as the subtitle, so -1 appears when no ID was passed.
        subtitle.setText(String.valueOf(ID));

        // Loading
        ViewGroup parent = findViewById(R.id.main);
        // The Loading overlay is given the root view group; show and hide on it mark a chat load
        // in progress.
        loading = new Loading(this, parent);

        // 错误提示布局
        layoutErrorTips = findViewById(R.id.layout_support_view_error_tips);
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        // 错误重试布局
        layoutErrorRetry = findViewById(R.id.layout_support_view_error_retry);
        // 标题文本
        titleText = findViewById(R.id.support_view_title);
        // 状态文本
        statusText = findViewById(R.id.support_view_status);


        // 初始化RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // data is final and is cleared and refilled in place by GetSupportChat before
        // notifyDataSetChanged, so the list handed over here is the one that gets updated.
        adapter = new SupportChatAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 顶部标题布局
        layoutTitle = findViewById(R.id.layout_support_view_title);
        // 底部输入布局
        layoutFooter = findViewById(R.id.layout_support_view_footer);

        // 回复内容输入框
        contentInput = findViewById(R.id.support_view_content_input);
        // 回复按钮
        saveButton = findViewById(R.id.support_view_save_button);

        // 初始化 BottomSheetDialog
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // 将 XML 布局加载到底部菜单
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_support_view, null);
        // The sheet is inflated once with no parent and reused for every press of the toolbar's
        // more button.
        bottomSheetDialog.setContentView(bottomSheetView);
        // 显示菜单
        ImageButton showBottomSheetButton = findViewById(R.id.toolbar_more);
        showBottomSheetButton.setOnClickListener(v -> bottomSheetDialog.show());
        // 底部菜单功能处理
        int[] menuItemIds = {R.id.copy, R.id.close, R.id.cancel};
        // One listener body serves all three menu items and branches on the clicked view's ID; an
        // item the sheet layout lacks gives null from findViewById and is skipped.
        for (int menuItemId : menuItemIds) {
            TextView menuItem = bottomSheetView.findViewById(menuItemId);
            if (menuItem != null) {
                menuItem.setOnClickListener(v -> {
                    if (v.getId() == R.id.copy) {
                        // 复制工单号
                        Base.CopyText(myActivity, String.valueOf(ID));
                        // The ID is copied as plain digits, the same text the subtitle shows.
                        Toast.makeText(myActivity, "工单号码已复制", Toast.LENGTH_SHORT).show();
                        bottomSheetDialog.dismiss();
                    } else if (v.getId() == R.id.close) {
                        // The first listener only closes the confirmation; the second shows the
                        // loading dialog and sends the close request, whose callbacks dismiss that
                        // dialog.
                        confirmDialog.show("工单结束后将无法继续回复此工单，确定要结束吗?", (dialog, which) -> {
                            confirmDialog.dismiss();
                        }, (dialog, which) -> {
                            // 弹出加载提示
                            loadingDialog.show("提交中");
                            // 结束工单
                            PostSupportClose(tokenString, ID);
                        });
                        // The sheet closes at once while the confirmation stays open on its own.
                        bottomSheetDialog.dismiss();
                    } else if (v.getId() == R.id.cancel) {
                        // 关闭菜单
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        }

        // 回复按钮
        saveButton.setOnClickListener(v -> {
            // 获取回复内容
            contentString = contentInput.getText().toString();
            // trim() rejects blank input such as three spaces, but the untrimmed text is what gets
            // sent. A valid reply disables the button until a PostSupportReply callback makes it
            // clickable again.
            if (contentString.trim().isEmpty()) {
                tipsDialog.show("请输入要回复的内容");
            } else {
                // 弹出加载提示
                loadingDialog.show("提交中");
                // 禁用点击
                saveButton.setClickable(false);
                // 提交回复
                PostSupportReply(tokenString, ID, contentString);
            }
        });

        // 获取 SwipeRefreshLayout 实例
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // 如果不在加载中
            if (!isRequesting) {
                // Either branch ends by turning off the swipe spinner straight away, so progress
                // is shown by the Loading overlay rather than by the refresh indicator; a pull
                // during a load only shows a Snackbar.
                Log.d(TAG, "准备就绪：下拉刷新");
                // 弹出加载提示
                loading.show("请稍后");
                // 设置正在请求
                isRequesting = true;
                // 刷新
                GetSupportChat(tokenString);
            } else {
                // 弹出正在请求的提示
                Snackbar.make(findViewById(R.id.main), "别刷那么快，我要爆炸了o(╥﹏╥)o", Snackbar.LENGTH_LONG).show();
            }
            // 停止刷新动画
            swipeRefreshLayout.setRefreshing(false);
        });

        // 错误重试布局按钮
        Button retryLoginButton = layoutErrorRetry.findViewById(R.id.error_retry_button);
        // Same guarded reload as pull-to-refresh, except that a press during a load does nothing
        // at all.
        retryLoginButton.setOnClickListener(v -> {
            // 如果不在加载中
            if (!isRequesting) {
                // 弹出加载提示
                loading.show("请稍后");
                // 设置正在请求
                isRequesting = true;
                // 刷新
                GetSupportChat(tokenString);
            }
        });
    }

    /**
     * Runs on every return to the foreground, so the chat is reloaded each time unless a load is
     * still outstanding.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "准备就绪：onStart()");

        // 检查用户登录状态
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        // When checkUserLoginStatus returns null, tokenString keeps its previous value, which on
        // the first start is the field's initial value.
        if (userInfo != null) {
            tokenString = userInfo.getToken();
        }

        // 如果不在加载中
        if (!isRequesting) {
            // 弹出加载提示
            loading.show("请稍后");
            // 设置正在请求
            isRequesting = true;
            // 刷新
            GetSupportChat(tokenString);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and isActivity cleared so that callbacks finishing after destruction
        // find the flag false and return early.
        super.onDestroy();

        // 在 Activity 销毁时清理资源
        Log.d(TAG, "准备销毁：清理资源");

        // 停止处理网络回调
        isActivity = false;

        // 清理资源
        if (tipsDialog != null) tipsDialog.dismiss();
        // These dialogs and the overlay are closed so that no window is left attached to the
        // destroyed Activity. Callbacks arriving later are dropped by the isActivity checks in
        // the network callbacks.
        if (loading != null) loading.hide();
        if (successDialog != null) successDialog.dismiss();
    }

    // 获取工单详情
    private void GetSupportChat(String tokenString) {
        // 隐藏错误布局
        layoutErrorTips.setVisibility(View.GONE);
        // Both error layouts are hidden before the request so a retry or refresh does not leave an
        // old error on screen; the callbacks show one of them again if this load fails.
        layoutErrorRetry.setVisibility(View.GONE);

        // 请求API
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/support/chat?support_id=" + ID)
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();

        // 发送请求
        OkHttpClient client = new OkHttpClient();
        // Each call builds its own OkHttpClient; enqueue runs the request off the main thread and
        // calls back on a background thread, which is why every view change below goes through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Once onDestroy has run, the result is dropped without touching views.
                if (!isActivity) return;
                Log.e(TAG, "GetSupportChat - 请求失败：" + e.getMessage());
                // isRequesting is reset on this background thread right after posting, so it can
                // turn false before the posted block has run.
                runOnUiThread(() -> {
                    // 隐藏加载
                    loading.hide();
                    // 显示错误重试布局
                    layoutErrorRetry.setVisibility(View.VISIBLE);
                });
                // 重置请求标志
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!isActivity) return;
                // A non-2xx status skips parsing and shows the retry layout.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // code and message are read before any branching, so a 2xx body missing
                        // either key goes to the JSONException path and shows the retry layout.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        String title = "";
                        String status = "";
                        // Entries are parsed into a fresh list here and only copied into data on
                        // the UI thread, so the adapter never sees a half-filled list while this
                        // thread is still parsing.
                        List<SupportChatItem> newData = new ArrayList<>();
                        // title, status and the entries are read only for code 0; for any other
                        // code they stay empty and the code alone picks what is shown.
                        if (code == 0) {
                            title = jsonObject.getString("title");
                            int intStatus = jsonObject.getInt("status");
                            // Maps 0 to finished, 1 to submitted and waiting, 2 to handled and
                            // awaiting a reply; any other value leaves status as the empty string.
                            switch (intStatus) {
                                case 0:
                                    // This exact text is compared later to decide whether the
                                    // reply footer is shown.
                                    status = "已完结";
                                    break;
                                case 1:
                                    status = "已提交,待处理";
                                    break;
                                case 2:
                                    status = "已处理,待回复";
                                    break;
                            }
                            // 解析数组内容
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // 先解析到临时列表
                            // 处理解析到的数据
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Every entry needs nickName, addTime and content; one missing key
                                // abandons the whole response through the JSONException path,
                                // leaving the previous list on screen.
                                JSONObject dataObject = jsonArray.getJSONObject(j);
                                String nickName = dataObject.getString("nickName");
                                String addTime = dataObject.getString("addTime");
                                String dataContent = dataObject.getString("content");
                                newData.add(new SupportChatItem(nickName, addTime, dataContent));
                            }
                        }
                        // title and status are reassigned above, so they are copied into final
                        // locals that the lambda can capture; message and code are copied in the
                        // same way.
                        String finalTitle = title;
                        String finalStatus = status;
                        String finalMessage = message;
                        int finalCode = code;
                        runOnUiThread(() -> {
                            // 隐藏加载
                            loading.hide();
                            // 打印日志
                            Log.d(TAG, "GetSupportChat: " + finalMessage);
                            // Each case changes only its own views; on an error code the header
                            // and list keep whatever an earlier successful load put there.
                            switch (finalCode) {
                                // Example: status 2 gives 已处理,待回复, which differs from 已完结, so the
                                // footer becomes visible; status 0 hides it, and an unknown status
                                // gives "" and so also shows it.
                                case 0:
                                    // 设置标题
                                    titleText.setText(finalTitle);
                                    // 设置详情
                                    statusText.setText(finalStatus);
                                    // 显示顶部标题布局
                                    layoutTitle.setVisibility(View.VISIBLE);
                                    // 如果尚未结束
                                    if (!finalStatus.equals("已完结")) {
                                        // 显示底部输入布局
                                        layoutFooter.setVisibility(View.VISIBLE);
                                    } else {
                                        // 隐藏底部输入布局
                                        layoutFooter.setVisibility(View.GONE);
                                    }
                                    // 更新适配器的数据
                                    data.clear();
                                    data.addAll(newData);
                                    // notifyDataSetChanged redraws the whole list, since the clear
                                    // and refill can change any number of rows.
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Codes 1000 to 1002 each put a fixed text into the tips layout:
                                // 1000 asks the user to log in, 1001 says no such ticket exists,
                                // 1002 says the ticket belongs to another account.
                                case 1000:
                                    // 显示错误提示
                                    tipsMessageText.setText("请先登录时间舱，此工单只属于创建它的时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001:
                                    // 显示错误提示
                                    tipsMessageText.setText("不存在这条工单记录，请检查工单号码是否正确");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1002:
                                    // 显示错误提示
                                    tipsMessageText.setText("无权限查看此工单，这条工单不是由您的时间舱创建的");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                // Any other server code is treated like a network failure and
                                // offers the retry layout.
                                default:
                                    // 显示错误重试布局
                                    layoutErrorRetry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });

                    } catch (JSONException e) {
                        Log.e(TAG,"GetSupportChat - JSON解析错误：" + e.getMessage());
                        // Parse failure ends the load the same way as a network failure.
                        runOnUiThread(() -> {
                            // 隐藏加载
                            loading.hide();
                            // 显示错误重试布局
                            layoutErrorRetry.setVisibility(View.VISIBLE);
                        });
                    }

                } else {
                    Log.e(TAG, "GetSupportChat - HTTP错误: " + response.code());
                    runOnUiThread(() -> {
                        // 隐藏加载
                        loading.hide();
                        // 显示错误重试布局
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });

                }
                // 重置请求标志
                isRequesting = false;
            }
        });
    }

    // 提交回复
    private void PostSupportReply(String tokenString, int id, String contentString) {
        // 构造提交数据
        JsonObject postDataJson = new JsonObject();
        // The body is a JSON object with supportId and content; Gson escapes quotes and line
        // breaks in the reply text when it is turned into a string.
        postDataJson.addProperty("supportId", id);
        postDataJson.addProperty("content", contentString);
        String jsonData = postDataJson.toString();

        // 设置请求的媒体类型为application/json
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // RequestBody.create encodes the string with the charset named in the media type, here
        // UTF-8.
        RequestBody body = RequestBody.create(jsonData, JSON);

        // 请求API
        Request request = new Request.Builder()
                .url("https://support-api.example/v1/support/reply")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        // 创建OkHttpClient实例
        OkHttpClient client = new OkHttpClient();

        // 发送异步的POST请求 enqueue
        client.newCall(request).enqueue(new Callback() {
            // Failure makes the button clickable again and leaves the text in the box, so the same
            // reply can be sent again.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!isActivity) return;
                Log.e(TAG, "GetSupportReply - 请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    // 关闭加载对话框
                    loadingDialog.dismiss();
                    // 提示失败
                    tipsDialog.show(getString(R.string.error));
                    // 允许点击按钮
                    saveButton.setClickable(true);
                });
                // 重置请求标志
                isRequesting = false;
            }

            // Every non-dropped path below dismisses the loading dialog and makes the reply button
            // clickable again.
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Same destroyed-screen guard as in GetSupportChat.
                if (!isActivity) return;
                if (response.isSuccessful()) {
                    // Read on the background thread; only the parsed code and message are passed
                    // to the UI thread.
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // 在 UI 线程上处理结果
                        runOnUiThread(() -> {
                            // 打印服务端返回消息
                            Log.d(TAG, "GetSupportReply：" + message);
                            // 关闭加载对话框
                            loadingDialog.dismiss();
                            // 允许点击按钮
                            saveButton.setClickable(true);
                            // On code 0 the box is emptied and the chat reloaded.
                            // SupportViewActivity.this.tokenString names the field because this
                            // method's parameter has the same name; the reload does not set
                            // isRequesting or show the Loading overlay.
                            if (code == 0) {
                                // 清空输入框
                                contentInput.setText("");
                                // 刷新页面
                                GetSupportChat(SupportViewActivity.this.tokenString);
                            } else {
                                // For a non-zero code the server's own message text is shown as
                                // is.
                                tipsDialog.show(message);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "GetSupportReply - JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            // 关闭加载对话框
                            loadingDialog.dismiss();
                            // 提示失败
                            tipsDialog.show(getString(R.string.error));
                            // 允许点击按钮
                            saveButton.setClickable(true);
                        });
                    }
                } else {
                    // A non-2xx status gets the same generic error dialog as a network failure.
                    Log.e(TAG, "GetSupportReply - HTTP错误: " + response.code());
                    // 在 UI 线程上显示失败对话框
                    runOnUiThread(() -> {
                        // 关闭加载对话框
                        loadingDialog.dismiss();
                        // 提示失败
                        tipsDialog.show(getString(R.string.error));
                        // 允许点击按钮
                        saveButton.setClickable(true);
                    });
                }
                // 重置请求标志
                isRequesting = false;
            }
        });
    }

    // 结束工单
    private void PostSupportClose(String tokenString, int id) {
        // 构造提交数据
        JsonObject postDataJson = new JsonObject();
        // Closing sends only supportId; the token in the Authorization header is the same one used
        // for loading and replying.
        postDataJson.addProperty("supportId", id);
        String jsonData = postDataJson.toString();

        // 设置请求的媒体类型为application/json
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonData, JSON);

        // 请求API
        Request request = new Request.Builder()
                .url("https://support-api.example/v1/support/close")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        // 创建OkHttpClient实例
        OkHttpClient client = new OkHttpClient();

        // 发送异步的POST请求 enqueue
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // This path does not touch the reply button. The close flow never disabled it.
                if (!isActivity) return;
                Log.e(TAG, "请求失败：" + e.getMessage());
                // The loading dialog shown before the request is dismissed and the generic error
                // string is shown.
                runOnUiThread(() -> {
                    // 关闭加载对话框
                    loadingDialog.dismiss();
                    // 提示失败
                    tipsDialog.show(getString(R.string.error));
                });
                // 重置请求标志
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!isActivity) return;
                // Parse and HTTP failures below show the generic error and also make the reply
                // button clickable.
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int code = jsonObject.getInt("code");
                        // A body missing code or message goes to the JSONException path.
                        String message = jsonObject.getString("message");
                        // 在 UI 线程上处理结果
                        runOnUiThread(() -> {
                            // 打印服务端返回消息
                            Log.d(TAG, "服务端：" + message);
                            // 关闭加载对话框
                            loadingDialog.dismiss();
                            // On success only the footer is hidden; the header's status text and
                            // the list keep their old contents until the next load, for example
                            // from onStart or a pull-to-refresh.
                            if (code == 0) {
                                // 隐藏底部输入布局
                                layoutFooter.setVisibility(View.GONE);
                                // 吐司提示
                                Toast.makeText(myActivity, "工单已结束，如有需要您可以创建新的工单", Toast.LENGTH_SHORT).show();
                            } else {
                                // A refusal from the server shows its message and leaves the
                                // footer as it was, so replying stays possible.
                                tipsDialog.show(message);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            // 关闭加载对话框
                            loadingDialog.dismiss();
                            // 提示失败
                            tipsDialog.show(getString(R.string.error));
                            // 允许点击按钮
                            saveButton.setClickable(true);
                        });
                    }
                } else {
                    // Only the HTTP status is logged here; the body is not read.
                    Log.e(TAG, "服务端: " + response.code());
                    // 在 UI 线程上显示失败对话框
                    runOnUiThread(() -> {
                        // 关闭加载对话框
                        loadingDialog.dismiss();
                        // 提示失败
                        tipsDialog.show(getString(R.string.error));
                        // 允许点击按钮
                        saveButton.setClickable(true);
                    });
                }
                // 重置请求标志
                isRequesting = false;
            }
        });
    }
}
