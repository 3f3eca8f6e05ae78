/*
 * Runs a login screen that checks the user and password fields and the agreement checkbox, then
 * POSTs them as JSON to the login endpoint with OkHttp. The request runs in the background, and
 * every dialog or button change is posted back to the UI thread. When the server answers with code
 * 0, the returned token replaces whatever is in the local UserInfo table and the screen closes.
 * onStart also closes the screen whenever Token.checkUserLoginStatus reports a stored login.
 * Underlined links open the bundled agreement pages in WebActivity, and two layouts open the
 * register and password-reset screens.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.MyDatabaseHelper;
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

/**
 * 登录
 */
public class MyLoginActivity extends AppCompatActivity {
    /**
     * Inside the anonymous Callback, `this` means the Callback, so this field passes the Activity
     * to MyDatabaseHelper.
     */
    private final Activity myActivity = this;
    /**
     * Both dialogs are bound to this activity; the network callbacks only show or dismiss them
     * inside runOnUiThread.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final String TAG = "登录";// Log tag
    /**
     * Only the click handler reads this flag, and each callback branch resets it to false when a
     * request ends.
     */
    private boolean isRequesting = false; // 请求锁
    private EditText userInput, passwordInput;
    private CheckBox checkBox;
    private Button loginButton;
    /**
     * The click handler fills these fields on the UI thread; tokenString is set in the response
     * callback on OkHttp's thread.
     */
    private String userString, passwordString, tokenString;
    private Boolean checkBoxBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_login);
        // Edge-to-edge draws under the system bars, so the root view is padded by their insets;
        // the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");
        // 加载 UI 组件
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // requireNonNull throws if no action bar was installed by the line above; the title is
        // hidden so the toolbar shows only its own layout.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        myToolbar.setNavigationOnClickListener(v -> onBackPressed());

        userInput = findViewById(R.id.my_login_user_input);
        passwordInput = findViewById(R.id.my_login_password_input);
        checkBox = findViewById(R.id.my_login_checkbox);
        loginButton = findViewById(R.id.my_login_button);
        LinearLayout login_Register = findViewById(R.id.layout_my_login_register);
        LinearLayout login_repass = findViewById(R.id.layout_my_login_repass);
        TextView user_agreement = findViewById(R.id.my_login_ua);
        TextView privacy_policy = findViewById(R.id.my_login_pp);


        // setFlags replaces the whole flag set with underline only, which clears anti-aliasing, so
        // the next line turns it back on; the same holds for privacy_policy.
        user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user_agreement.getPaint().setAntiAlias(true);//抗锯齿
        privacy_policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_policy.getPaint().setAntiAlias(true);//抗锯齿

        // WebActivity receives the page through the "webUrl" extra, here a file inside the app's
        // assets.
        user_agreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/user_agreement.html");
            startActivity(intent);
        });

        privacy_policy.setOnClickListener(v -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/privacy_policy.html");
            startActivity(intent);
        });

        // Checks run in order: user, password, then checkbox. The first failure shows a tip and
        // returns without a request. Whitespace-only input counts as empty, but the untrimmed text
        // is what gets sent, e.g. " 138 " keeps its spaces.
        loginButton.setOnClickListener(view -> {
            userString = userInput.getText().toString();
            if (userString.trim().isEmpty()) {
                tipsDialog.show("请输入手机号或时间舱");
                return;
            }

            passwordString = passwordInput.getText().toString();
            if (passwordString.trim().isEmpty()) {
                tipsDialog.show("请输入登录密码");
                return;
            }

            checkBoxBoolean = checkBox.isChecked();
            if (!checkBoxBoolean) {
                tipsDialog.show("您必须勾选用户协议和隐私政策才能登录!");
                return;
            }

            if (!isRequesting) {
                loadingDialog.show("登录中");
                // The button stays disabled until a callback re-enables it on failure or a
                // non-zero code; on success the activity finishes instead.
                loginButton.setClickable(false);
                // checkBoxBoolean is always true at this point, because the unchecked case
                // returned above.
                PostLogin(userString, passwordString, checkBoxBoolean);
            }
        });

        login_Register.setOnClickListener(view -> startActivity(new Intent(this, MyRegisterActivity.class)));
        login_repass.setOnClickListener(view -> startActivity(new Intent(this, MyRepassActivity.class)));

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // 判断是否登录成功
        Token.UserInfo token = Token.checkUserLoginStatus(this);
        if (token != null) {
            finish();
        }
    }


    /**
     * 登录功能
     *
     * @param user     用户输入
     * @param password 用户密码
     * @param contract 是否同意用户协议和隐私政策
     */
    private void PostLogin(String user, String password, Boolean contract) {
        // Gson writes Contract as a JSON boolean, giving a body like
        // {"User":"...","Password":"...","Contract":true}.
        JsonObject userBodyJson = new JsonObject();
        userBodyJson.addProperty("User", user);
        userBodyJson.addProperty("Password", password);
        userBodyJson.addProperty("Contract", contract);

        String jsonBody = userBodyJson.toString();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.Companion.create(jsonBody, mediaType);

        Request request = new Request.Builder()
                .url("https://capsule-api.example/v1/my/login")
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        // A new client is built for each login attempt.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);

        // enqueue calls back on an OkHttp worker thread, so dialogs and the button are only
        // touched inside runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // onFailure covers transport errors such as no network or a timeout; the button
                // and dialogs are restored the same way as for a bad response.
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    loginButton.setClickable(true);
                });
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // isSuccessful means an HTTP 2xx status; any other status goes to the else branch
                // without reading the body.
                if (response.isSuccessful()) {
                    // string() reads the whole body, which can be consumed only once.
                    String responseData = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // getInt and getString throw JSONException if a key is missing. On code 0
                        // the token is read before any database write, so a response without
                        // "token" leaves the stored login unchanged.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        Log.d(TAG, "服务端：" + message);
                        if (code == 0) {
                            // 返回正常,获取密钥 Token
                            tokenString = jsonObject.getString("token");
                            // 保存登录信息
                            MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
                            // This database work runs on the worker thread. Deleting every row
                            // first keeps UserInfo at a single token row, so a new login replaces
                            // the old one.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            db.delete("UserInfo", null, null);
                            Log.d(TAG, "清空本地登录信息");
                            ContentValues values = new ContentValues();
                            values.put("Token", tokenString);
                            db.insert("UserInfo", null, values);
                            db.close();
                            Log.d(TAG, "保存登录信息");
                        }
                        // code and message are effectively final here, so the UI lambda can use
                        // the parsed values.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();

                            if (code == 0) {
                                finish();
                            } else {
                                tipsDialog.show(message);
                                loginButton.setClickable(true);
                            }

                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            loginButton.setClickable(true);
                        });
                    }


                } else {
                    // Only the HTTP status is logged; the body of a non-2xx response is not read.
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        loginButton.setClickable(true);
                    });
                }
                // This runs on the worker thread right after posting the UI work, whichever branch
                // was taken.
                isRequesting = false;
            }
        });
    }

}
