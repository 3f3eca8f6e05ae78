/*
 * Lets a signed-in user report a time capsule. The capsule key comes from the launching intent,
 * and the typed reason is posted as JSON to the server's support endpoint with the user's bearer
 * token. The save button's handler checks login through Token, then sets isRequesting, shows the
 * loading dialog and disables the button before it calls PostCapsuleReport. The OkHttp callbacks
 * run off the main thread and hand all dialog and button work to runOnUiThread. When the server
 * answers with code 0, the ticket id is shown and the activity finishes once the user confirms.
 * The other outcomes re-enable the button and clear the flag so the user can try again.
 */
package com.valvinor.capsule.capsule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.SuccessDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CapsuleReportActivity extends AppCompatActivity {
    private TextView keyText;
    private TextView contentText;
    private Button saveButton;
    private String keyString;
    private String contentString;
    /**
     * The three dialogs are built when the field is initialized, with the activity as their
     * context, and are reused for every submission; onDestroy dismisses them.
     */
    private final SuccessDialog successDialog = new SuccessDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Replaced by the logged-in user's token in the click handler before any request is sent.
     */
    private String tokenString = "1001";
    private final String TAG = "胶囊举报";
    /**
     * Blocks a second submission while one is in flight; the click handler sets it and both OkHttp
     * callbacks clear it.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_capsule_report);
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        //时间胶囊Key
        Intent intent = getIntent();
        // The key is shown and sent as it arrives; if the extra is missing it is null, and string
        // concatenation in the request turns it into the text "null".
        keyString = intent.getStringExtra("KEY");
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // present here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //获取控件
        keyText = findViewById(R.id.capsule_report_key);
        contentText = findViewById(R.id.capsule_report_content_input);
        saveButton = findViewById(R.id.capsule_report_save_button);
        keyText.setText(keyString);
        //保存
        saveButton.setOnClickListener(save -> {
            // The reason is read on each click, so the latest text is sent; an empty reason is not
            // rejected here.
            contentString = contentText.getText().toString();
            //检查用户登录状态
            Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
            // When checkUserLoginStatus returns null, the click does nothing: no request is sent
            // and no dialog is shown.
            if (userInfo != null) {
                tokenString = userInfo.getToken();//token
                // Both the flag and the disabled button stop repeated taps from sending duplicate
                // reports.
                if (!isRequesting) {
                    isRequesting = true;//上锁
                    loadingDialog.show("提交中");
                    saveButton.setClickable(false);//禁用按钮
                    //提交请求
                    PostCapsuleReport(tokenString, keyString, contentString);
                }
            }
        });
    }

    //清理资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // 释放弹窗资源
        if (successDialog != null) {
            successDialog.dismiss();
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提交举报
     *
     * @param token      用户Token
     * @param capsuleKey 被举报针对时间胶囊KEY
     * @param report     用户举报原因
     */
    private void PostCapsuleReport(String token, String capsuleKey, String report) {
        //请求体
        JsonObject jsonObject = new JsonObject();
        // The content joins key and reason with no separator, e.g. key ABC and reason spam give
        // 时间胶囊：ABCspam.
        jsonObject.addProperty("title", "违法举报");
        jsonObject.addProperty("content", "时间胶囊：" + capsuleKey + report);
        jsonObject.addProperty("imType", "微信");
        jsonObject.addProperty("im", "");
        String requestBody = jsonObject.toString();
        //用json格式的请求体来创建RequestBody
        RequestBody body = RequestBody.Companion.create(requestBody, MediaType.Companion.parse("application/json;charset=utf-8"));
        // The endpoint is the app_url string resource plus the support path, and the headers carry
        // the bearer token and a device user agent from DeviceInfo.
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/support/addnew")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();
        // A new client is created for each submission.
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once and calls back on an OkHttp worker thread, which is why each UI
        // change below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // 请求失败
                Log.e(TAG, "请求失败：" + e.getMessage());
                // 在主线程上更新UI
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    saveButton.setClickable(true);//解除禁用按钮
                });
                // Cleared on the worker thread right after the UI work is posted, not inside it.
                isRequesting = false;//解锁
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // 请求成功
                if (response.isSuccessful()) {
                    // 获取返回的数据并转换为字符串
                    String responseData = response.body().string();
                    try {
                        // 解析JSON数据
                        JSONObject jsonObject = new JSONObject(responseData);
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type, and the catch below handles that.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // The id is read only for code 0; otherwise it stays 0. It is copied to
                        // finalBugId because the lambda can only capture effectively final locals.
                        int bugId = 0;
                        if (code == 0) {
                            bugId = jsonObject.getInt("id");
                        }
                        int finalBugId = bugId;
                        //在主线程中更新UI或执行其他操作
                        runOnUiThread(() -> {
                            // 关闭加载弹窗
                            loadingDialog.dismiss();
                            // 报告
                            Log.d(TAG, "服务端：" + message);
                            // On success the button stays disabled, because the dialog's confirm
                            // action finishes the activity.
                            if (code == 0) {
                                // 举报成功
                                successDialog.show("举报成功", "本次举报的反馈工单号是：" + finalBugId + "\n保存好,以方便您查询结果.如果您已经登录时间舱则无需保存.",
                                        "知道了", (dialog, which) -> {
                                            // 关闭当前活动页面
                                            CapsuleReportActivity.this.finish();
                                        });
                            } else {
                                // 展示服务端message
                                tipsDialog.show(message);
                                // A nonzero code shows the server's own message and allows another
                                // attempt.
                                saveButton.setClickable(true);//解除禁用按钮
                            }
                        });
                    } catch (JSONException e) {
                        // JSON解析错误
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            // 在主线程上更新UI
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            saveButton.setClickable(true);//解除禁用按钮
                        });
                    }
                } else {
                    // A non-2xx HTTP status is logged with its code and shown to the user only as
                    // the generic error.
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        saveButton.setClickable(true);//解除禁用按钮
                    });
                }
                // Reached after each branch above, whether the report was accepted, rejected or
                // unparsable.
                isRequesting = false;//解锁
            }
        });
    }
}
