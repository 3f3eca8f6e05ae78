/*
 * Shows a switch for whether the logged-in user receives promotions and sends each toggle to the
 * server as a JSON POST. The switch starts from the promotion value in the locally stored user
 * info. A reply with code 0 writes the same value into the local UserInfo row that matches the
 * token, so the next visit shows the new state. Other codes only show a snackbar. The token read
 * at startup is used by both the request header and the local update.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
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

public class MySettingPromotionActivity extends AppCompatActivity {
    // 一、声明变量和对象
    private Activity myActivity = this;
    /**
     * Its checked state after a click is the value that gets posted.
     */
    private SwitchMaterial promotionSwitch;

    // 二、变量
    private String tokenString;
    /**
     * True only when the stored promotion value is the string "1".
     */
    private boolean promotionBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用Edge-to-Edge布局
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_setting_promotion);
        // 设置WindowInsetsListener，处理系统窗口的插图（insets）
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // 获取系统栏的 insets（包括状态栏和导航栏）
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 设置主视图的内边距，以适应系统栏的占用空间
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // 返回处理后的 WindowInsetsCompat 对象
            return insets;
        });
        // 设置工具栏并处理返回按钮点击事件
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the previous line provides the action bar, so requireNonNull does
        // not throw here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        // 注册XML元素
        promotionSwitch = findViewById(R.id.my_set_promotion);

        // 显示当前推送状态
        Token.UserInfo userInfo =Token.checkUserLoginStatus(this);
        // With no logged-in user, the switch keeps its layout default and no stored value is read.
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            ShowPromotion();
        }
        // A click listener fires after the switch has already toggled, so isChecked gives the new
        // position, sent as 1 for on and 0 for off. The switch stays in that position whatever the
        // server replies.
        promotionSwitch.setOnClickListener(view -> {
            if (promotionSwitch.isChecked()) {
                PostPromotion(1);
            } else {
                PostPromotion(0);
            }
        });
    }


    /**
     * Reads the login status again instead of reusing the one from onCreate. Any promotion value
     * other than "1", including null, leaves the switch unchecked.
     */
    private void ShowPromotion() {
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            // For example, a stored "1" gives true and checks the switch, while "0" gives false.
            promotionBoolean = "1".equals(userInfo.getPromotion());
            tokenString = userInfo.getToken();
            promotionSwitch.setChecked(promotionBoolean);
        }
    }

    /**
     * Builds a body such as {"Promotion":1} from the argument and posts it asynchronously with the
     * saved token. The argument is captured by the callback, so the local update stores exactly
     * the value that was sent.
     */
    private void PostPromotion(int promotionInt) {
        // 服务端——设置推送状态
        OkHttpClient client = new OkHttpClient();
        // 创建JSON请求体
        JsonObject json = new JsonObject();
        json.addProperty("Promotion", promotionInt);
        String jsonString = json.toString();
        RequestBody body = RequestBody.Companion.create(jsonString, MediaType.Companion.parse("application/json;charset=utf-8"));
        // 创建HTTP请求
        Request request = new Request.Builder()
                .url("https://app-server.example/v1/my/promotion")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this)) // 添加User-Agent头
                .post(body)
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp background thread, which is
        // why every view change goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            // A network failure is only logged, with no message shown to the user.
            @Override
            public void onFailure(Call call, IOException e) {
                // 网络请求失败，无法连接到服务器
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx replies are parsed; any other status is logged with its HTTP code.
                if (response.isSuccessful()) {
                    // 读取返回结果
                    String responseData = response.body().string();
                    // 在UI线程中更新界面
                    try {
                        // 主体结构
                        JSONObject root = new JSONObject(responseData);
                        // 通信状态
                        int code = root.getInt("code");
                        // getInt and getString throw JSONException when a key is missing, which
                        // ends at the catch below with nothing shown.
                        String message = root.getString("message");
                        // The database write below also runs on the UI thread, inside this block.
                        runOnUiThread(() -> {
                            if (code == 0) {
                                // 0为设置成功，同步更新本地数据
                                try (SQLiteDatabase db = new MyDatabaseHelper(myActivity).getWritableDatabase()) {
                                    String[] whereArgs = {tokenString};
                                    ContentValues values = new ContentValues();
                                    values.put("Promotion", promotionInt);
                                    // Matches the row by token. For example, posting 1 sets the
                                    // Promotion column to 1 in the row whose Token equals
                                    // tokenString. If no row has that token, zero rows change.
                                    int rowsAffected = db.update("UserInfo", values, "Token = ?", whereArgs);
                                    if (rowsAffected > 0) {
                                        Log.d("本地数据", "更新 " + rowsAffected + " 行数据");
                                    } else {
                                        Log.e("本地数据", "没有找到要更新的数据");
                                    }
                                }
                                Snackbar.make(promotionSwitch, "设置完成", Snackbar.LENGTH_LONG).show();
                            } else if (code == 1000) {
                                // Code 1000 is treated as a reply for a user who is not logged in.
                                Snackbar.make(promotionSwitch, "未登录用户无需设置", Snackbar.LENGTH_LONG).show();
                            } else {
                                // Any other code shows the server's own message text.
                                Snackbar.make(promotionSwitch, message, Snackbar.LENGTH_LONG).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 服务端参数异常
                    Log.e("请求错误", "HTTP: " + response.code());
                    // 在UI线程中更新界面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }
}
