/*
 * Lets a logged-in user set a new password and keeps the locally stored token in step with the
 * server. onCreate reads the token, and the save button checks the two input fields before
 * PostPassword sends the new password. On code 0 the token the server returns replaces the old one
 * in the local UserInfo table, and the screen closes. Other outcomes re-enable the save button and
 * show a dialog.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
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

public class MySettingPasswordActivity extends AppCompatActivity {

    private String passwordString, password1String, tokenString;
    private Button saveButton;
    private EditText inputPassword, inputPassword1;
    private LoadingDialog loadingDialog;
    /**
     * Kept because, inside the anonymous Callback below, this refers to the callback and not to
     * the activity.
     */
    private Activity myActivity = this;
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_setting_password);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
        } else {
            finish();
        }

        tipsDialog = new TipsDialog(this);

        inputPassword = findViewById(R.id.input_password);
        inputPassword1 = findViewById(R.id.input_password1);
        saveButton = findViewById(R.id.button_save);

        saveButton.setOnClickListener(v -> {
            passwordString = inputPassword.getText().toString();
            password1String = inputPassword1.getText().toString();

            // Checks run in order and stop at the first hit. When Validator.isMinLen(password, 6)
            // is true the length message shows; then an empty confirmation field is caught; then
            // any mismatch between the two fields.
            if (Validator.isMinLen(passwordString, 6)) {
                tipsDialog.show("新的密码最少6位字符");
                return;
            }
            if (Validator.isNull(password1String)) {
                tipsDialog.show("请再输入一次密码来确认您的新密码是否正确");
                return;
            }
            if (!Objects.equals(passwordString, password1String)) {
                tipsDialog.show("输入的确认密码和上面的新密码不一致，请仔细检查");
                return;
            }

            // Created only after the fields pass the checks, so it stays null until the first
            // submit; this is why the callbacks and onDestroy test it for null.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show("更新中");
            // Stops a second submission until a callback makes the button clickable again.
            saveButton.setClickable(false);
            PostPassword(passwordString);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tipsDialog != null) tipsDialog.dismiss();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Posts {"Password": Password} with the current token as the bearer.
     */
    private void PostPassword(String Password) {
        OkHttpClient client = new OkHttpClient();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Password", Password);
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.Companion.create(jsonString, MediaType.Companion.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url("https://app.example/v1/my/password")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    saveButton.setClickable(true);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // Read only when code is 0; the empty default is otherwise unused.
                        String newToken = "";
                        if (code == 0) {
                            newToken = jsonObject.getString("token");
                        }

                        // Copied to a variable that is never reassigned, because the lambda can
                        // only capture effectively final locals.
                        String finalNewToken = newToken;
                        runOnUiThread(() -> {
                            if (code == 0) {
                                // try-with-resources closes the database. The row whose Token
                                // equals the old token gets the new one, and the number of updated
                                // rows is only logged.
                                try (SQLiteDatabase db = new MyDatabaseHelper(myActivity).getWritableDatabase()) {
                                    String selection = "Token = ?";
                                    // tokenString still holds the old token here, which is what
                                    // the selection needs to match.
                                    String[] selectionArgs = {tokenString};
                                    ContentValues values = new ContentValues();
                                    values.put("Token", finalNewToken);
                                    int count = db.update("UserInfo", values, selection, selectionArgs);
                                    if (count > 0) {
                                        // 获取更新后的行数
                                        Log.d("本地数据", "更新 " + count + " 行数据");
                                    } else {
                                        // 没有数据被更新
                                        Log.e("本地数据", "没有找到要更新的数据");
                                    }
                                }
                                Toast.makeText(myActivity, "设置完成", Toast.LENGTH_LONG).show();
                                // Closing the activity runs onDestroy, which dismisses the loading
                                // dialog still shown on this path.
                                finish();
                            } else {
                                // On a nonzero code the user can edit and retry, and the server's
                                // message explains why.
                                saveButton.setClickable(true);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                tipsDialog.show(message);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status gives the generic message and re-enables saving, the same
                    // as a network failure.
                    Log.e("请求错误", "HTTP: " + response.code());
                    runOnUiThread(() -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                        saveButton.setClickable(true);
                    });
                }
            }
        });
    }
}
