/*
 * Lets the user submit a feedback ticket. The save button reads the form, rejects blank content,
 * shows a loading dialog and locks itself, then PostSupport sends the fields as a JSON POST. The
 * bearer token starts as a default value and is replaced in onStart when Token reports a logged-in
 * user. The OkHttp callback runs off the main thread, so every UI change is posted through
 * runOnUiThread. Each handled outcome dismisses the loading dialog, and every outcome except
 * success makes the button clickable again. On success the user confirms a dialog and is taken to
 * SupportViewActivity with the returned ticket id.
 */
package com.valvinor.capsule.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportAddnewActivity extends AppCompatActivity {
    private final String TAG = "我要反馈";
    private final Activity myActivity = this;
    /**
     * The three dialogs are created once per activity and reused for every submission, then
     * dismissed together in onDestroy.
     */
    private final SuccessDialog successDialog = new SuccessDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private Button saveButton;
    // 表单元素
    private Spinner typeSpinner;
    private EditText contentInput;
    private Spinner imTypeSpinner;
    private EditText imInput;
    // 表单数据
    private String contentString;
    private String titleString;
    private String imTypeString;
    private String imString;

    /**
     * This value is sent as the bearer token whenever onStart finds no logged-in user.
     */
    private String tokenString = "1001";
    private boolean isRequesting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_support_addnew);
        // Once edge-to-edge drawing is on, padding the root view by the system-bar insets keeps
        // the form clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        // 设置工具条
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After setSupportActionBar the action bar exists, so requireNonNull only guards that
        // assumption before the default title is hidden.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 获取UI元素
        typeSpinner = findViewById(R.id.support_addnew_type_spinner);
        contentInput = findViewById(R.id.support_addnew_content_input);
        imTypeSpinner = findViewById(R.id.support_addnew_im_type_spinner);
        imInput = findViewById(R.id.support_addnew_im_input);
        saveButton = findViewById(R.id.support_addnew_save_button);
        // 添加保存点击
        saveButton.setOnClickListener(v -> {
            contentString = contentInput.getText().toString();
            // Whitespace-only input counts as empty. For example, "   " trims to "", so only a tip
            // is shown, no request is sent and the button stays clickable.
            if (contentString.trim().isEmpty()) {
                // 没有输入反馈内容
                tipsDialog.show("请输入要反馈的内容");
            } else {
                // 获取输入的问题类型
                titleString = (String) typeSpinner.getSelectedItem();
                // 获取输入的联系方式类型
                imTypeString = (String) imTypeSpinner.getSelectedItem();
                // 判断是否选择默认项
                if (Objects.equals(titleString, "请选择反馈类型")) {
                    // The type spinner's placeholder entry is swapped for "其他" so the placeholder
                    // text is never sent as a title. The contact-type spinner gets no such check,
                    // so its selected text is sent unchanged.
                    titleString = "其他";
                }
                // 获取联系方式
                imString = imInput.getText().toString();
                loadingDialog.show("提交中");
                // Blocking clicks prevents duplicate tickets while the request is in flight. Each
                // error path below turns clicks back on.
                saveButton.setClickable(false);
                // 发送提交请求
                PostSupport(tokenString, titleString, contentString, imTypeString, imString);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // 获取本地TOKEN
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed here so none outlives the destroyed activity window.
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // 释放资源
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successDialog != null) {
            successDialog.dismiss();
        }
    }

    /**
     * Packs title, content, imType and im into a JSON body and enqueues an asynchronous POST, with
     * the token in a Bearer Authorization header and a device User-Agent. The method returns at
     * once and all results arrive in the callback. A new OkHttpClient is built for each call.
     */
    private void PostSupport(String token, String title, String content, String imtype, String im) {
        // 创建JSON对象
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("imType", imtype);
        jsonObject.addProperty("im", im);
        // 将JSON对象转换为字符串
        String json = jsonObject.toString();
        // 创建请求体
        RequestBody body = RequestBody.Companion.create(json, MediaType.Companion.parse("application/json;charset=utf-8"));
        // 创建请求
        Request request = new Request.Builder().url("https://api.example/v1/support/addnew").addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this)).post(body).build();
        OkHttpClient client = new OkHttpClient();
        // 创建异步请求
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "请求失败：" + e.getMessage());
                // This callback runs on an OkHttp worker thread, so the dialogs and the button are
                // touched only inside runOnUiThread.
                runOnUiThread(() -> {
                    // 隐藏加载层
                    loadingDialog.dismiss();
                    // 显示错误层
                    tipsDialog.show(getString(R.string.error));
                    saveButton.setClickable(true);
                });
                isRequesting = false;
            }

            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx replies are parsed. Any other status goes to the generic error branch
                // below.
                if (response.isSuccessful()) {
                    // 处理成功的响应
                    String responseData = response.body().string();
                    // 解析 JSON 数据
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        // A missing code or message throws JSONException, which ends in the
                        // generic error tip. The id is read only when code is 0, so for any other
                        // code the ticket number stays 0.
                        int code = jsonResponse.getInt("code");
                        String message = jsonResponse.getString("message");
                        int WorkOrder_ID = 0;
                        // 检查状态码
                        if (code == 0) {
                            WorkOrder_ID = jsonResponse.getInt("id");
                        }
                        // The UI lambda needs an effectively final copy of the id, which is why it
                        // is copied into a second variable.
                        int finalWorkOrder_ID = WorkOrder_ID;
                        runOnUiThread(() -> {
                            // 隐藏加载层
                            loadingDialog.dismiss();
                            // 打印日志
                            Log.d(TAG, "服务端：" + message);
                            if (code == 0) {
                                // 显示提交成功
                                successDialog.show("提交成功", "本次反馈的工单号是：" + finalWorkOrder_ID + "\n保存好,以方便您查询结果.如果您已经登录时间舱则无需保存.",
                                        "知道了", (dialogInterface, i) -> {
                                    // 跳转页面
                                    Intent intent = new Intent(myActivity, SupportViewActivity.class);
                                    // The ticket number travels as an int extra under "ID", the
                                    // same key SupportIndexActivity uses when it opens
                                    // SupportViewActivity.
                                    intent.putExtra("ID", finalWorkOrder_ID);
                                    startActivity(intent);
                                    // Finishing here removes the submitted form from the back
                                    // stack, so Back from the ticket view does not return to it.
                                    finish();
                                });
                            } else {
                                // 显示服务端错误
                                tipsDialog.show(message);
                                // When the server rejects the ticket, its own message is shown and
                                // the button is re-enabled so the user can edit and retry.
                                saveButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            // 隐藏加载层
                            loadingDialog.dismiss();
                            // 显示错误层
                            tipsDialog.show(getString(R.string.error));
                            saveButton.setClickable(true);
                        });
                    }
                } else {
                    // 处理服务器错误
                    Log.e(TAG, "服务端: " + response.code());
                    // For a non-2xx status the body is never read. The user sees only the generic
                    // error string, and the status code is logged.
                    runOnUiThread(() -> {
                        // 隐藏加载层
                        loadingDialog.dismiss();
                        // 显示错误层
                        tipsDialog.show(getString(R.string.error));
                        saveButton.setClickable(true);
                    });
                }
                isRequesting = false;
            }
        });
    }
}
