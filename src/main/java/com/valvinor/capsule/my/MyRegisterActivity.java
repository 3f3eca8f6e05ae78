/*
 * Drives the sign-up screen, where the user enters a nickname, password, phone number and SMS
 * code, ticks the agreement box and registers over OkHttp in two steps. Tapping the get-code
 * button checks the phone number and posts it to the SMS endpoint. After the user acknowledges the
 * success dialog, a 60-second countdown keeps that button and the phone field locked. Tapping
 * register checks every field in a fixed order and posts them to the register endpoint; on result
 * code 0 the returned token replaces the contents of the local UserInfo table, and the screen
 * closes once the success dialog is acknowledged. Network callbacks arrive off the main thread, so
 * each widget change is posted back through runOnUiThread.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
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
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Validator;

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

public class MyRegisterActivity extends AppCompatActivity {

    /**
     * Holds the activity so code inside the anonymous Callback classes, where `this` is the
     * callback, can still pass it as a Context.
     */
    private final Activity myActivity = this;
    private final String TAG = "注册";
    /**
     * The three dialogs are built once with this activity, shared by both request flows, and
     * dismissed in onDestroy.
     */
    private final SuccessDialog successDialog = new SuccessDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Both buttons start a request only while this is false, and every callback path writes false
     * back when it finishes.
     */
    private boolean isRequesting = false;
    private EditText nickNameInput, phoneNumberInput, passwordInput, codeInput;
    private Button getCodeButton, registerButton;
    private CheckBox checkBox;
    /**
     * The string fields hold the text read on the latest tap; tokenString is set only by a
     * successful register response.
     */
    private String nickNameString, phoneNumberString, passwordString, codeString, tokenString;
    /**
     * Stays null until the user acknowledges a successful code send, so onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer countDownTimer;
    private Boolean checkBoxBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_register);
        // EdgeToEdge lets content draw under the status and navigation bars, so the root view is
        // padded by their insets to keep the widgets clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");
        // 工具栏设置
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is present; the line above has just installed the
        // toolbar as one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false); // 不显示页面标题
        toolbar.setNavigationOnClickListener(v -> onBackPressed()); // 工具栏返回功能

        nickNameInput = findViewById(R.id.my_register_nickname_input);
        phoneNumberInput = findViewById(R.id.my_register_phonenumber_input);
        passwordInput = findViewById(R.id.my_register_password_input);
        codeInput = findViewById(R.id.my_register_code_input);

        getCodeButton = findViewById(R.id.my_register_getcode_button);
        checkBox = findViewById(R.id.my_register_checkbox);
        registerButton = findViewById(R.id.my_register_button);

        TextView ua = findViewById(R.id.my_register_ua);
        TextView pp = findViewById(R.id.my_register_pp);
        // setFlags replaces all of the paint's flags with the underline flag alone, which also
        // clears anti-aliasing, so the next line turns it back on; pp gets the same treatment.
        ua.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ua.getPaint().setAntiAlias(true);
        pp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pp.getPaint().setAntiAlias(true);

        // 选择用户协议触发按钮事件
        ua.setOnClickListener(v -> {
            // Both links open WebActivity and pass a page bundled in the app's assets through the
            // "webUrl" extra.
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/user_agreement.html");
            startActivity(intent);
        });

        // 选择隐私政策触发按钮事件
        pp.setOnClickListener(v -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/privacy_policy.html");
            startActivity(intent);
        });

        // 获取验证码触发按钮事件
        getCodeButton.setOnClickListener(v -> {
            // The phone number is read again on each tap, so edits made after an earlier attempt
            // are used.
            phoneNumberString = phoneNumberInput.getText().toString();
            if (Validator.isNull(phoneNumberString)) {
                tipsDialog.show("请输入中国大陆11位手机号码");
                return;
            }
            if (!Validator.PhoneNumber(phoneNumberString)) {
                tipsDialog.show("手机号码格式错误，请输入中国大陆11位手机号码");
                return;
            }
            if (!isRequesting) {
                loadingDialog.show("发送中");
                // The phone field and button stay locked while the code request is in flight. The
                // failure paths in PostSmsCode unlock them, while a successful send keeps them
                // locked until the countdown ends.
                phoneNumberInput.setEnabled(false);
                getCodeButton.setClickable(false);
                PostSmsCode(phoneNumberString);
            }
        });

        // 注册账户触发按钮事件
        registerButton.setOnClickListener(v -> {
            // Nick Name 不能为空，不能超过12字符
            nickNameString = nickNameInput.getText().toString();
            // Fields are checked in order: nickname, password, phone number, code, agreement. The
            // first failure shows its own tip and returns, so the user sees one message at a time.
            if (Validator.isNull(nickNameString)) {
                tipsDialog.show("请取一个属于你的网名");
                return;
            }
            if (Validator.isMaxLen(nickNameString, 12)) {
                tipsDialog.show("网名最多只能12个字符");
                return;
            }

            // Password 不能为空，不能少于6字符
            passwordString = passwordInput.getText().toString();
            if (Validator.isNull(passwordString)) {
                tipsDialog.show("请输入登录密码");
                return;
            }
            if (Validator.isMinLen(passwordString, 6)) {
                tipsDialog.show("登录密码不能少于6个字符");
                return;
            }

            // PhoneNumber 不能为空，长度为11位，中国大陆号码
            phoneNumberString = phoneNumberInput.getText().toString();
            if (Validator.isNull(phoneNumberString)) {
                tipsDialog.show("请输入中国大陆11位手机号码");
                return;
            }
            if (!Validator.PhoneNumber(phoneNumberString)) {
                tipsDialog.show("手机号码格式错误，请输入中国大陆11位手机号码");
                return;
            }

            // Code 不能为空，格式为6位数字
            codeString = codeInput.getText().toString();
            if (Validator.isNull(codeString)) {
                tipsDialog.show("请输入短信验证码");
                return;
            }

            if (!Validator.SmsCode(codeString)) {
                tipsDialog.show("验证码格式错误，正确的验证码是6位数字");
                return;
            }

            //　是否同意协议
            checkBoxBoolean = checkBox.isChecked();
            // isChecked returns a primitive, so the boxed field is never null when it is unboxed
            // here.
            if (!checkBoxBoolean) {
                tipsDialog.show("您必须勾选用户协议和隐私政策才能登录!");
                return;
            }

            // 发送注册请求
            if (!isRequesting) {
                loadingDialog.show("正在分配时间舱");
                // On success the button stays unclickable because the screen then closes; the
                // error paths in PostRegister make it clickable again.
                registerButton.setClickable(false);
                // Every earlier check passed, so checkBoxBoolean is always true when it is sent as
                // the Contract field.
                PostRegister(nickNameString, passwordString, phoneNumberString, codeString, checkBoxBoolean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // Dismissing the dialogs stops them from outliving the window. Cancelling the timer stops
        // onTick from writing to the views of a destroyed activity.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successDialog != null) {
            successDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 请求短信验证码
    private void PostSmsCode(String phoneNumber) {
        // Builds a body shaped like {"VerificationType":1,"PhoneNumber":"<input>"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("VerificationType", 1);
        jsonObject.addProperty("PhoneNumber", phoneNumber);
        String json = jsonObject.toString();

        RequestBody requestBody = RequestBody.create(
                json, //序列化
                MediaType.parse("application/json;charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/sms/send/verification")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();

        // A new client is created for each request and is not kept after this method returns.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once; OkHttp runs the call on its own worker thread and calls
        // onFailure or onResponse there.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    phoneNumberInput.setEnabled(true);
                    getCodeButton.setClickable(true);
                });
                // This is written from the worker thread, outside the runOnUiThread block above.
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // isSuccessful only means an HTTP 2xx status. Whether the send worked is decided
                // by the JSON "code" field, where 0 takes the success branch.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only once.
                    String responseString = response.body().string(); // JSON格式数据
                    try {
                        JSONObject jsonResponse = new JSONObject(responseString);
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type, which leads to the catch block below.
                        final int code = jsonResponse.getInt("code");
                        final String message = jsonResponse.getString("message");
                        Log.d(TAG, "服务端：" + message);

                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // The countdown is created only when the user taps the dialog's
                                // button, not when the response arrives.
                                successDialog.show("发送成功", "短信验证码已经发送，请注意查收，验证码五分钟内有效，如果收不到验证码请查看手机是不是拦截了短信。",
                                        "知道了", (dialog, which) ->
                                                countDownTimer = new CountDownTimer(60000, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        getCodeButton.setText(((millisUntilFinished / 1000) + "秒后重新获取"));
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // Puts the original label back and unlocks the phone
                                                        // field and button so a new code can be requested.
                                                        getCodeButton.setText("获取验证码");
                                                        phoneNumberInput.setEnabled(true);
                                                        getCodeButton.setClickable(true);
                                                    }
                                                }.start());
                            } else {
                                // A non-zero code shows the server's message and unlocks the
                                // inputs at once, without a countdown.
                                tipsDialog.show(message);
                                phoneNumberInput.setEnabled(true);
                                getCodeButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            getCodeButton.setClickable(true);
                        });
                    }
                } else {
                    // Only the HTTP status is logged; the body of a non-2xx response is not read.
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        phoneNumberInput.setEnabled(true);
                        getCodeButton.setClickable(true);
                    });
                }
                isRequesting = false;
            }
        });
    }

    // 注册账户
    private void PostRegister(String nickName, String password, String phoneNumber, String code, Boolean status) {
        // Sends NickName, Password, PhoneNumber and Code as JSON strings and Contract as a JSON
        // boolean.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("NickName", nickName);
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("PhoneNumber", phoneNumber);
        jsonObject.addProperty("Code", code);
        jsonObject.addProperty("Contract", status);
        String json = jsonObject.toString();

        RequestBody requestBody = RequestBody.create(
                json, //序列化
                MediaType.parse("application/json;charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/register")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    registerButton.setClickable(true);
                });
                isRequesting = false;

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Uses the same read-once body and JSON parsing as the code request; a missing
                    // field sends control to the catch block.
                    String responseString = response.body().string(); // JSON格式数据
                    try {
                        JSONObject jsonResponse = new JSONObject(responseString);
                        final int code = jsonResponse.getInt("code");
                        final String message = jsonResponse.getString("message");
                        Log.d(TAG, "服务端：" + message);

                        // 保存登录信息
                        if (code == 0) {
                            // The token is read before any database work. If it is missing,
                            // getString throws and the table is left as it was.
                            tokenString = jsonResponse.getString("token");

                            // 本地数据库
                            MyDatabaseHelper MyDatabaseHelper = new MyDatabaseHelper(myActivity);
                            // This database work runs on the OkHttp worker thread, so it does not
                            // block the UI.
                            SQLiteDatabase db = MyDatabaseHelper.getWritableDatabase();

                            //　清空本地的登录信息
                            db.delete("UserInfo", null, null);
                            Log.d(TAG, "清空本地登录信息");

                            // 保存 token
                            ContentValues values = new ContentValues();
                            values.put("Token", tokenString);
                            db.insert("UserInfo", null, values);
                            db.close();
                            Log.d(TAG, "保存登录信息");
                        }

                        // 子线程不能访问UI元素, 使用 runOnUiThread 在UI线程上运行更改
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // finish() runs only when the user taps the success dialog's
                                // button.
                                successDialog.show("注册成功", "恭喜你！现在你拥有了一个专属的时间舱，这是一个难得的机遇。" +
                                        "别再犹豫了，赶快行动起来，去创建属于你的时间胶囊，或者寄出一封深情的慢递，向你心中的那个他/她传达你的真挚情感吧！", "知道了", (dialog, which) -> finish());
                            } else {
                                tipsDialog.show(message);
                                // A rejected registration shows the server's message and lets the
                                // user fix the input and tap again.
                                registerButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            registerButton.setClickable(true);
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        registerButton.setClickable(true);
                    });
                }
                // Reset after every response branch, including the JSON error branch.
                isRequesting = false;
            }
        });
    }
}
