/*
 * Runs the password-reset screen, in two network steps that share one phone-number field. The
 * first step checks the number and posts it to request an SMS code. Once the user acknowledges the
 * success dialog, a 60-second countdown keeps the number and the button locked. The second step
 * checks the new password, the phone number and the code, then posts all three. On a success code
 * it replaces the local UserInfo rows with the returned token. OkHttp runs both callbacks off the
 * main thread, so every widget change goes through runOnUiThread, and each failure path makes its
 * button clickable again.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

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

public class MyRepassActivity extends AppCompatActivity {
    /**
     * Kept as a field because inside the anonymous Callback in PostRepass, `this` is the Callback,
     * and MyDatabaseHelper needs the activity as its context.
     */
    private final Activity myActivity = this;
    /**
     * The dialogs are built during field initialisation, before onCreate runs, and onDestroy
     * dismisses all three.
     */
    private final SuccessDialog successDialog = new SuccessDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private Button getCodeButton;
    private Button repassButton;
    private EditText passwordInput;
    private EditText password1Input;
    private EditText phoneNumberInput;
    private EditText codeInput;
    private String passwordString;
    private String password1String;
    private String phoneNumberString;
    private String codeString;
    /**
     * Written on the OkHttp callback thread when a reset succeeds, just before the token is saved
     * to the database.
     */
    private String tokenString;
    private final String TAG = "找回密码";
    /**
     * Both click handlers check this flag before starting a request, and every callback path of
     * both requests writes false to it once it finishes.
     */
    private boolean isRequesting = false;
    /**
     * Stays null until a code has been sent and its dialog dismissed; onDestroy cancels it only
     * when it has been set.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_repass);
        // With edge-to-edge enabled, the root view is padded by the system-bar insets so that
        // content is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
            return insets;
        });
        Log.d(TAG,"准备就绪："+"onCreate()");
        //布局工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar was installed from the toolbar on the line above, so requireNonNull only
        // guards against a missing toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // 绑定输表单
        passwordInput = findViewById(R.id.my_repass_password_input);
        password1Input = findViewById(R.id.my_repass_password1_input);
        phoneNumberInput = findViewById(R.id.my_repass_phonenumber_input);
        codeInput  = findViewById(R.id.my_repass_code_input);
        getCodeButton = findViewById(R.id.my_repass_getcode_button);
        repassButton = findViewById(R.id.my_repass_button);

        // The empty check runs before the format check, so a blank field gets the "please enter"
        // tip rather than the format error.
        getCodeButton.setOnClickListener(view -> {
            phoneNumberString = phoneNumberInput.getText().toString();
            if (Validator.isNull(phoneNumberString)) {
                tipsDialog.show("请输入中国大陆11位手机号码");
            } else if (!Validator.PhoneNumber(phoneNumberString)) {
                tipsDialog.show("手机号码格式错误，请输入中国大陆11位手机号码");
            } else {
                if (!isRequesting) {
                    loadingDialog.show("发送中");
                    // The phone field is locked while the send is pending, and later through the
                    // countdown, so the number cannot change after a code was requested for it.
                    phoneNumberInput.setEnabled(false);
                    getCodeButton.setClickable(false);
                    PostSmsCode(phoneNumberString);
                }
            }
        });

        // The checks run in a fixed order: password present, password length, passwords match,
        // phone, then code. Only the first failure is shown; for example, a password of "abc" with
        // an empty phone field reports only the length problem.
        repassButton.setOnClickListener(view -> {
            passwordString = passwordInput.getText().toString();
            password1String = password1Input.getText().toString();
            if (Validator.isNull(passwordString)) {
                tipsDialog.show("请输入新的密码");
            } else if (Validator.isMinLen(passwordString, 6)) {
                tipsDialog.show("新的密码不能少于6个字符");
            } else if (!Objects.equals(passwordString, password1String)) {
                tipsDialog.show("两次输入的密码不一致");
            } else {
                // The number is read again from the field, since the user may have edited it after
                // the countdown re-enabled the input.
                phoneNumberString = phoneNumberInput.getText().toString();
                if (Validator.isNull(phoneNumberString)) {
                    tipsDialog.show("请输入中国大陆11位手机号码");
                } else if (!Validator.PhoneNumber(phoneNumberString)) {
                    tipsDialog.show("手机号码格式错误，请输入中国大陆11位手机号码");
                } else {
                    codeString = codeInput.getText().toString();
                    if (Validator.isNull(codeString)) {
                        tipsDialog.show("请输入短信验证码");
                    } else if (!Validator.SmsCode(codeString)) {
                        tipsDialog.show("验证码格式错误，正确的验证码是6位数字");
                    } else {
                        if (!isRequesting) {
                            loadingDialog.show("正在重置");
                            repassButton.setClickable(false);
                            PostRepass(passwordString, phoneNumberString, codeString);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs so none outlives its window, and cancels the timer so onTick and
        // onFinish stop touching this activity's views.
        Log.d(TAG,"准备销毁："+"清理资源");
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successDialog != null) { successDialog.dismiss(); }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Posts {"VerificationType":3,"PhoneNumber":…} as UTF-8 JSON to app_url +
     * "/sms/send/verification" and handles the reply on an OkHttp worker thread.
     */
    private void PostSmsCode(String phoneNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("VerificationType", 3);
        json.addProperty("PhoneNumber", phoneNumber);
        String jsonString = json.toString();
        RequestBody body = RequestBody.Companion.create(
                jsonString, MediaType.Companion.parse("application/json;charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/sms/send/verification")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();
        // A new OkHttpClient is created for each request, and nothing holds on to it once the call
        // is queued.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                Log.e(TAG,"请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    phoneNumberInput.setEnabled(true);
                    getCodeButton.setClickable(true);
                });
                // Set outside the runOnUiThread block, so it changes on the callback thread,
                // possibly before the UI updates run.
                isRequesting = false;
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful only means an HTTP 2xx status; the server's own result is the JSON
                // "code", where 0 means success.
                if (response.isSuccessful()) {
                    // string() reads the whole body, and an IOException here leaves onResponse
                    // through its throws clause, skipping the reset of isRequesting below.
                    String responseBody = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseBody);
                        // getInt and getString throw JSONException when "code" or "message" is
                        // missing, which sends control to the catch block.
                        int code = responseJson.getInt("code");
                        String message = responseJson.getString("message");
                        Log.d(TAG,"服务端：" + message);
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // The countdown starts only when the user presses the dialog
                                // button, not when the response arrives.
                                successDialog.show("发送成功", "短信验证码已经发送，请注意查收，验证码五分钟内有效，如果收不到验证码请查看手机是不是拦截了短信。","知道了", (dlg, id) -> {
                                    // The timer lasts 60000 ms and ticks every 1000 ms; integer
                                    // division truncates the label, so 45500 ms remaining shows
                                    // 45.
                                    countDownTimer = new CountDownTimer(60000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            getCodeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
                                        }
                                        // When the minute ends, the label text is restored and the
                                        // number and button are unlocked again.
                                        public void onFinish() {
                                            getCodeButton.setText("获取验证码");
                                            phoneNumberInput.setEnabled(true);
                                            getCodeButton.setClickable(true);
                                        }
                                    }.start();
                                });
                            } else {
                                // On a non-zero code the server's message is shown unchanged, and
                                // the user can edit the number and retry at once.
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
                            // On a parse error only the button is made clickable again.
                            getCodeButton.setClickable(true);
                        });
                    }
                } else {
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

    /**
     * Posts {"Password","PhoneNumber","Code"} as JSON to app_url + "/v1/my/repass"; the callback
     * flow matches PostSmsCode but locks and unlocks repassButton.
     */
    private void PostRepass(String password, String phoneNumber, String code) {
        JsonObject json = new JsonObject();
        json.addProperty("Password", password);
        json.addProperty("PhoneNumber", phoneNumber);
        json.addProperty("Code", code);
        String jsonString = json.toString();
        RequestBody body = RequestBody.Companion.create(
                jsonString, MediaType.Companion.parse("application/json;charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/repass")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                Log.e(TAG,"请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    repassButton.setClickable(true);
                });
                isRequesting = false;
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseBody);
                        int code = responseJson.getInt("code");
                        String message = responseJson.getString("message");
                        Log.d(TAG,"服务端：" + message);
                        // On success the database work runs on the callback thread before any UI
                        // update. It deletes every UserInfo row, then inserts one row holding only
                        // the Token column.
                        if (code == 0) {
                            // A missing "token" throws JSONException here, before the database is
                            // opened, so the stored rows stay untouched.
                            tokenString = responseJson.getString("token");
                            MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            db.delete("UserInfo",null,null);
                            Log.d(TAG,"清空本地登录信息");
                            ContentValues values = new ContentValues();
                            values.put("Token", tokenString);
                            db.insert("UserInfo", null, values);
                            db.close();
                            Log.d(TAG,"保存登录信息");
                        }
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // The activity closes only when the success dialog's button is
                                // pressed.
                                successDialog.show("重置成功", "您的新密码是：\n" + password + "\n请注意保存您的密码", "知道了", (dlg, id) -> {
                                    finish();
                                });
                            } else {
                                tipsDialog.show(message);
                                repassButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            repassButton.setClickable(true);
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        repassButton.setClickable(true);
                    });
                }
                isRequesting = false;
            }
        });
    }
}
