/*
 * Shows and changes the state of a request to delete the user's account, using one server path for
 * both reading and writing. onStart reads the stored login token, or closes the screen when there
 * is none, and then calls GetCancelAccount. The reply to that GET decides which views show:
 * status, time, opinion text and the revoke button for code 0, or the warning text and the apply
 * button for code 1001. The two buttons call PostCancelAccount with "applyFor" or "revoke", and a
 * code-0 reply runs GetCancelAccount again so the screen shows the new state. Both requests finish
 * on OkHttp background threads and touch views only through runOnUiThread.
 */
package com.valvinor.capsule.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Loading;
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

public class MySettingCancelAccountActivity extends AppCompatActivity {

    /**
     * Set in onStart before any request is sent, and sent as the bearer token by both
     * GetCancelAccount and PostCancelAccount.
     */
    private String tokenString;
    private LoadingDialog loadingDialog;
    private TipsDialog tipsDialog;
    /**
     * Written on the network thread in GetCancelAccount's onResponse and read in the runOnUiThread
     * lambda posted right after. statusString keeps its old value when a reply has a status other
     * than 0 or 1.
     */
    private String tipsString, tips1String, statusString, timeString;
    /**
     * Overlay attached to the root view that covers the GET; the POST uses loadingDialog instead.
     */
    private Loading loading;
    private Button applyForButton, revokeButton;
    private TextView tipsText, tips1Text, statusText, timeText;
    private LinearLayout layoutStatus, layoutTime;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_setting_cancel_account);
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
        // insets to keep controls reachable.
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

        loadingDialog = new LoadingDialog(this);
        tipsDialog = new TipsDialog(this);

        ViewGroup rootView = findViewById(R.id.main);
        loading = new Loading(this, rootView);

        // Shown before the first fetch; every GET outcome except a JSON parse error hides it
        // again.
        loading.show("请稍后");

        applyForButton = findViewById(R.id.button_apply_for);
        revokeButton = findViewById(R.id.button_revoke);
        tipsText = findViewById(R.id.my_set_cancel_account_tips);
        tips1Text = findViewById(R.id.my_set_cancel_account_tips1);
        statusText = findViewById(R.id.my_set_cancel_account_status);
        timeText = findViewById(R.id.my_set_cancel_account_time);

        layoutStatus = findViewById(R.id.list_my_set_cancel_account_status);
        layoutTime = findViewById(R.id.list_my_set_cancel_account_time);

        applyForButton.setOnClickListener(v -> {
            // Blocks repeated taps while the POST runs; every PostCancelAccount outcome except a
            // JSON parse error makes both buttons clickable again.
            applyForButton.setClickable(false);
            loadingDialog.show("正在提交");
            PostCancelAccount("applyFor");
        });

        revokeButton.setOnClickListener(v -> {
            revokeButton.setClickable(false);
            loadingDialog.show("正在撤回");
            PostCancelAccount("revoke");
        });

        // 刷新
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The swipe spinner is stopped at once and the loading overlay shows progress instead; the
        // GET callbacks hide that overlay.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            GetCancelAccount();
            swipeRefreshLayout.setRefreshing(false);
            loading.show("请稍后");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed here so that no dialog or overlay stays attached to the window of a destroyed
        // activity.
        if (tipsDialog != null) tipsDialog.dismiss();
        if (loadingDialog != null) loadingDialog.dismiss();
        if (loading != null) loading.hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the status is fetched again, for
        // example after the user returns from another screen.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            GetCancelAccount();
        } else {
            finish();
        }
    }

    private void GetCancelAccount() {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/cancel/account")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network failures hide the overlay and show the same generic message as an HTTP
                // error.
                runOnUiThread(() -> {
                    if (loading != null) {
                        loading.hide();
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

                        // Default text for an account in the queue. For status 0 it is replaced by
                        // the server's auditOpinion; status 1 keeps it.
                        tips1String = "已经进入注销队列，如果没有其他原因的话，您的账号将在7日后删除，请您注意备份资料";

                        // Only a code-0 reply carries status and applyForTime. If either key is
                        // missing, the catch below is reached and no view changes.
                        if (code == 0) {
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                statusString = "驳回申请";
                                tips1String = jsonObject.getString("auditOpinion");
                            } else if (status == 1) {
                                statusString = "注销队列";
                            }
                            timeString = jsonObject.getString("applyForTime");
                        }


                        // All six parts are hidden first, so each reply starts from a blank
                        // layout. For example, a code-1001 reply after a revoke hides the revoke
                        // button and shows only the warning and the apply button.
                        runOnUiThread(() -> {
                            tipsText.setVisibility(View.GONE);
                            applyForButton.setVisibility(View.GONE);
                            layoutStatus.setVisibility(View.GONE);
                            layoutTime.setVisibility(View.GONE);
                            tips1Text.setVisibility(View.GONE);
                            revokeButton.setVisibility(View.GONE);

                            if (code == 0) {
                                layoutStatus.setVisibility(View.VISIBLE);
                                statusText.setText(statusString);
                                layoutTime.setVisibility(View.VISIBLE);
                                timeText.setText(timeString);
                                tips1Text.setVisibility(View.VISIBLE);
                                tips1Text.setText(tips1String);
                                revokeButton.setVisibility(View.VISIBLE);
                                loading.hide();
                            } else if (code == 1001) {
                                tipsString = "一旦注销账号，你所使用的时间舱个人资料会被删除，包括时间慢递的订单信息、记事本、纪念日、倒计时等都会删除，账号注销成功后无法找回，请您三思。\n注意，时间胶囊不会被删除。";
                                tipsText.setVisibility(View.VISIBLE);
                                tipsText.setText(tipsString);
                                applyForButton.setVisibility(View.VISIBLE);
                                loading.hide();
                            } else {
                                loading.hide();
                                tipsDialog.show(message);
                            }
                        });

                    } catch (JSONException e) {
                        // Reached when the body lacks code or message, or is not JSON. The trace
                        // is printed and the views are left as they were.
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status is logged and handled the same way as a network failure.
                    Log.e("请求错误", "HTTP: " + response.code());
                    runOnUiThread(() -> {
                        if (loading != null) {
                            loading.hide();
                        }
                        tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                    });
                }
            }
        });
    }

    /**
     * Action is sent as the JSON property "Action" in a POST to the same path that
     * GetCancelAccount reads; the buttons pass "applyFor" or "revoke".
     */
    private void PostCancelAccount(String Action) {
        OkHttpClient client = new OkHttpClient();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Action", Action);
        String jsonString = jsonObject.toString();
        // The Gson object is serialised to a string and sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.Companion.create(jsonString, MediaType.Companion.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/cancel/account")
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
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                    // Both buttons are re-enabled here, whichever one started the request.
                    applyForButton.setClickable(true);
                    revokeButton.setClickable(true);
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

                        runOnUiThread(() -> {
                            // On success the buttons are re-enabled and the state is fetched
                            // again, so the visible button flips between apply and revoke.
                            if (code == 0) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
                                applyForButton.setClickable(true);
                                revokeButton.setClickable(true);
                                GetCancelAccount();
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                tipsDialog.show(message);
                                applyForButton.setClickable(true);
                                revokeButton.setClickable(true);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error closes the progress dialog, shows the generic message and
                    // unlocks both buttons, as onFailure does.
                    Log.e("请求错误", "HTTP: " + response.code());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                            applyForButton.setClickable(true);
                            revokeButton.setClickable(true);
                        }
                    });
                }
            }
        });
    }

}
