/*
 * Lets a logged-in user pick one of three sex values from a radio group and save it to the server
 * and to the local UserInfo row. onStart loads the stored login, checks the radio button matching
 * the saved value and keeps the token; without a login the activity finishes. Save disables the
 * button, shows the loading dialog and posts the chosen value. The callbacks return to the UI
 * thread to dismiss the dialog and either re-enable the button with a message or, on code 0,
 * update the local row and close.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;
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

public class MyInfoSexActivity extends AppCompatActivity {

    private final Activity myActivity = this;

    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);

    private RadioGroup radioGroup;
    private Button saveButton;

    /**
     * Both values are replaced in onStart; sexString then carries the saved value until a save
     * click maps the checked button over it.
     */
    private String tokenString = "1001", sexString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_info_sex);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        radioGroup = findViewById(R.id.radio_group_sex);
        saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(v -> {
            // The button is disabled before the request starts; the failure, non-2xx and
            // non-zero-code paths turn it back on.
            saveButton.setClickable(false);
            loadingDialog.show("设置中");
            // Each of the three button ids maps to one stored string. If the checked id matches
            // none, sexString keeps its earlier value, which is then posted unchanged.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.sex_1) {
                sexString = "男";
            } else if (selectedId == R.id.sex_2) {
                sexString = "女";
            } else if (selectedId == R.id.sex_3) {
                sexString = "保密";
            }
            PostSex(sexString);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Token.UserInfo userInfo = Token.checkUserLoginStatus(MyInfoSexActivity.this);
        if (userInfo != null) {
            sexString = userInfo.getSex();
            tokenString = userInfo.getToken();
            // Objects.equals accepts a null saved value; null and any value other than the first
            // two both select sex_3.
            if (Objects.equals(sexString, "男")) {
                radioGroup.check(R.id.sex_1);
            } else if (Objects.equals(sexString, "女")) {
                radioGroup.check(R.id.sex_2);
            } else {
                radioGroup.check(R.id.sex_3);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the JSON body {"Sex": sex} with the bearer token and device user agent; on code 0 it
     * writes the same value into the local UserInfo row found by token.
     */
    private void PostSex(String sex) {
        OkHttpClient client = new OkHttpClient();

        JsonObject json = new JsonObject();
        json.addProperty("Sex", sex);

        String jsonString = json.toString();

        RequestBody body;
        body = RequestBody.create(jsonString, MediaType.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/info/sex")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The JSON parse error caught below leaves the loading dialog showing and the
                // save button disabled.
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
                        // The parsed code and message are final locals, so the UI-thread lambda
                        // can use them after this callback returns.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                try (SQLiteDatabase db = new MyDatabaseHelper(myActivity).getWritableDatabase()) {
                                    String table = "UserInfo";
                                    String whereClause = "Token = ?";
                                    String[] whereArgs = {tokenString};

                                    ContentValues values = new ContentValues();
                                    // The value comes from the method parameter, so the local row
                                    // gets exactly what was posted even if sexString changes
                                    // meanwhile.
                                    values.put("Sex", sex);

                                    int count = db.update(table, values, whereClause, whereArgs);

                                    // A count of zero means no local row held this token; it is
                                    // only logged, and the screen still reports success and
                                    // closes.
                                    if (count > 0) {
                                        Log.d("本地数据", "更新 " + count + " 行数据");
                                    } else {
                                        Log.e("本地数据", "没有找到要更新的数据");
                                    }
                                }
                                Toast.makeText(myActivity, "设置完成", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                tipsDialog.show(message);
                                saveButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status is handled like a network failure: a generic error and
                    // saving enabled again.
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
