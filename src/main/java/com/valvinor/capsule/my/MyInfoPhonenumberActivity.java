/*
 * Lets a logged-in user replace the bound mobile number in two steps: request an SMS verification
 * code for the new number, then submit the number and code together. onStart reads the stored
 * login through Token and finishes the activity when there is none; otherwise it keeps the bearer
 * token that both requests send. Each button validates its input, shows the loading dialog and
 * disables itself before an asynchronous OkHttp POST. The callbacks switch to the UI thread to
 * dismiss the dialog and then either re-enable the button with a message, or on success update the
 * local UserInfo row and close. A successful code request also disables the number field, so the
 * number the code was sent to cannot be edited before saving.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Token;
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

public class MyInfoPhonenumberActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous Callback classes below can reach the activity for Toast and the
     * database helper, since `this` inside them refers to the callback.
     */
    private final Activity myActivity = this;

    /**
     * Both dialogs are shared by the code and save flows and live as long as the activity;
     * onDestroy dismisses them so they do not outlive its window.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);

    private TextView oldPhoneNumberText;
    private Button getCodeButton, saveButton;
    private EditText phoneNumberInput, smsCodeInput;

    /**
     * The initial token value is replaced in onStart before any button can be used; the phone and
     * code strings are re-read from the inputs on every click.
     */
    private String tokenString = "1001", phoneNumberString, smsCodeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_info_phonenumber);
        // Edge-to-edge drawing lets content run under the system bars, so the root view is padded
        // by the bar insets to keep it visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so an action bar exists here; only
        // its title is hidden.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        getCodeButton = findViewById(R.id.button_getcode);
        saveButton = findViewById(R.id.button_save);
        oldPhoneNumberText = findViewById(R.id.old_phonenumber);
        phoneNumberInput = findViewById(R.id.input_phonenumber);
        smsCodeInput = findViewById(R.id.input_code);

        // The number is validated before any network work, and the tip states the rule
        // Validator.PhoneNumber enforces, an 11-digit mainland China number.
        getCodeButton.setOnClickListener(v -> {
            phoneNumberString = phoneNumberInput.getText().toString();
            if (!Validator.PhoneNumber(phoneNumberString)) {
                tipsDialog.show("请输入中国大陆11位手机号码");
            } else {
                loadingDialog.show("正在发送");
                // Disabling blocks a second send while one is in flight; the failure, non-2xx and
                // non-zero-code paths re-enable it, while a code-0 reply leaves it disabled.
                getCodeButton.setClickable(false);
                SendSmsCode(phoneNumberString);
            }
        });

        saveButton = findViewById(R.id.button_save);
        // The number is checked before the code, so a bad number is reported first even when the
        // code is also invalid.
        saveButton.setOnClickListener(v -> {
            phoneNumberString = phoneNumberInput.getText().toString();
            smsCodeString = smsCodeInput.getText().toString();
            if (!Validator.PhoneNumber(phoneNumberString)) {
                tipsDialog.show("请输入中国大陆11位手机号码");
            } else if (!Validator.SmsCode(smsCodeString)) {
                tipsDialog.show("请输入6位数字验证码");
            } else {
                loadingDialog.show("正在绑定");
                saveButton.setClickable(false);
                PostPhoneNumber(phoneNumberString, smsCodeString);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so returning to it reloads the token
        // and the current number; a null result means no login, and the screen closes.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(MyInfoPhonenumberActivity.this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            oldPhoneNumberText.setText("当前绑定手机号：" + userInfo.getPhoneNumber());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog from staying attached after the activity is gone.
        super.onDestroy();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Posts a JSON body holding VerificationType 4 and the number to the SMS send endpoint,
     * authorised with the current bearer token. A new OkHttpClient is built for each call.
     */
    private void SendSmsCode(String phoneNumber) {
        OkHttpClient client = new OkHttpClient();

        JsonObject json = new JsonObject();
        json.addProperty("VerificationType", 4);
        json.addProperty("PhoneNumber", phoneNumber);

        String jsonString = json.toString();

        RequestBody body;
        body = RequestBody.create(jsonString, MediaType.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/sms/send/verification")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        // enqueue runs the request off the main thread, and both callbacks also run there, which
        // is why every view change below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure dismisses the loading dialog, shows an error and re-enables
                // the button.
                e.printStackTrace();
                Log.e("请求失败", e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    getCodeButton.setClickable(true);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // isSuccessful covers HTTP status 200 through 299; the body is then read as JSON
                // whose "code" is 0 on success and whose "message" is shown otherwise.
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    try {
                        JSONObject responseObject = new JSONObject(responseData);
                        // getInt and getString throw JSONException when the key is absent, which
                        // lands in the catch below.
                        int code = responseObject.getInt("code");
                        String message = responseObject.getString("message");
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // Locking the field ties the later save to the number that
                                // received the code.
                                phoneNumberInput.setEnabled(false);
                                Toast.makeText(myActivity, "验证码已发送注意查收", Toast.LENGTH_LONG).show();
                            } else {
                                tipsDialog.show(message);
                                getCodeButton.setClickable(true);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        getCodeButton.setClickable(true);
                    });
                }
            }
        });
    }

    /**
     * Posts the new number and the SMS code to the phone number endpoint with the same headers as
     * the code request. On code 0 it copies the number into the local UserInfo row and closes the
     * screen.
     */
    private void PostPhoneNumber(String phoneNumber, String smsCode) {
        OkHttpClient client = new OkHttpClient();

        JsonObject json = new JsonObject();
        json.addProperty("PhoneNumber", phoneNumber);
        json.addProperty("SmsCode", smsCode);

        String jsonString = json.toString();

        RequestBody body;
        body = RequestBody.create(jsonString, MediaType.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/info/phonenumber")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // As with sending, a network failure dismisses the loading dialog, shows an error
                // and re-enables the save button.
                e.printStackTrace();
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    saveButton.setClickable(true);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    try {
                        JSONObject responseObject = new JSONObject(responseData);
                        int code = responseObject.getInt("code");
                        String message = responseObject.getString("message");
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // try-with-resources closes the writable database as soon as the
                                // single update ends.
                                try (SQLiteDatabase db = new MyDatabaseHelper(myActivity).getWritableDatabase()) {
                                    String table = "UserInfo";
                                    // The row to change is chosen by the stored token, passed as a
                                    // bound argument rather than joined into the SQL.
                                    String whereClause = "Token = ?";
                                    String[] whereArgs = {tokenString};

                                    ContentValues values = new ContentValues();
                                    values.put("PhoneNumber", phoneNumber);

                                    // update returns the number of rows changed; zero is only
                                    // logged, and the toast and finish still follow because the
                                    // server has already accepted the change.
                                    int count = db.update(table, values, whereClause, whereArgs);

                                    if (count > 0) {
                                        Log.d("本地数据", "更新 " + count + " 行数据");
                                    } else {
                                        Log.e("本地数据", "没有找到要更新的数据");
                                    }
                                }
                                Toast.makeText(myActivity, "手机号码更换成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else {

                                // A non-zero code shows the server's message and re-enables
                                // saving, so the user can correct the code and retry.
                                tipsDialog.show(message);
                                saveButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        saveButton.setClickable(true);
                    });
                }
            }
        });
    }
}
