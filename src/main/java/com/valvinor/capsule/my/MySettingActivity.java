/*
 * Shows the settings menu, whose entries open other settings screens or pages in WebActivity. Each
 * onStart asks Token.checkUserLoginStatus for a logged-in user: the cancel-account, password and
 * logout entries are visible only when one is found, and the token it returns is kept for the
 * logout call. On logout, the UserInfo table is cleared, an unlogin request is sent with that
 * token, and the screen finishes without waiting for a reply.
 */
package com.valvinor.capsule.my;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.ConfirmDialog;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MySettingActivity extends AppCompatActivity {
    private LinearLayout layoutCA;
    private LinearLayout layoutPass;
    private LinearLayout layoutUnlogin;
    /**
     * Set in onStart only when a user is found; GetUnLogin sends it as the Bearer token.
     */
    private String tokenString;
    private final ConfirmDialog confirmDialog = new ConfirmDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final TipsDialog tipsDialog = new TipsDialog(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_setting);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // 布局工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // These three rows are kept as fields because onStart switches their visibility on every
        // visit.
        layoutCA = findViewById(R.id.list_my_set_cancel_account);
        layoutPass = findViewById(R.id.list_my_set_pass);
        layoutUnlogin = findViewById(R.id.list_my_set_unlogin);

        layoutCA.setOnClickListener(view -> {
            Intent intent = new Intent(this, MySettingCancelAccountActivity.class);
            startActivity(intent);
        });
        LinearLayout layoutPROM = findViewById(R.id.list_my_set_promotion);
        layoutPROM.setOnClickListener(view -> {
            Intent intent = new Intent(this, MySettingPromotionActivity.class);
            startActivity(intent);
        });
        LinearLayout layoutUserAgreement = findViewById(R.id.list_my_set_user_agreement);
        layoutUserAgreement.setOnClickListener(view -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/user_agreement.html");
            startActivity(intent);
        });
        LinearLayout layoutPrivacyPolicy = findViewById(R.id.list_my_set_privacy_policy);
        layoutPrivacyPolicy.setOnClickListener(view -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/about/privacy_policy.html");
            startActivity(intent);
        });
        layoutPass.setOnClickListener(view -> {
            Intent intent = new Intent(this, MySettingPasswordActivity.class);
            startActivity(intent);
        });
        // The first listener only closes the dialog; the second carries out the logout.
        layoutUnlogin.setOnClickListener(view -> confirmDialog.show("确定要退出登录状态吗?", (dlg, id) -> {
            confirmDialog.dismiss();
        }, (dlg, id) -> {
            //清空缓存数据
            MyDatabaseHelper dbHelper = new MyDatabaseHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null where clause deletes every row, and the returned row count is logged.
            int deletedLines = db.delete("UserInfo", null, null);
            db.close();
            Log.d("退出登录", "已清空本地个人信息: " + deletedLines);
            // The token was read in onStart, so clearing the table just before does not empty the
            // Authorization header. finish() runs straight after the request is queued.
            GetUnLogin();
            finish();
        }));

        TextView icp = findViewById(R.id.icp);
        // The underline spans the whole label, from 0 to its length, so it reads as a link;
        // tapping it opens the registration-lookup page in WebActivity.
        SpannableString spannableString = new SpannableString(icp.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        icp.setText(spannableString);
        icp.setOnClickListener(view -> {
            Intent intent = new Intent(this, com.valvinor.capsule.WebActivity.class);
            intent.putExtra("webUrl", "https://beian.miit.gov.cn");
            startActivity(intent);
        });

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh listener stops the spinner at once; pulling down reloads nothing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs in onStart rather than onCreate, so the visible entries are updated each
        // time this screen comes back to the foreground.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo!= null) {
            tokenString = userInfo.getToken();
            layoutCA.setVisibility(View.VISIBLE);
            layoutPass.setVisibility(View.VISIBLE);
            layoutUnlogin.setVisibility(View.VISIBLE);
        } else {
            layoutCA.setVisibility(View.GONE);
            layoutPass.setVisibility(View.GONE);
            layoutUnlogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a request with no method set, which OkHttp sends as a GET, carrying the Bearer token
     * and the user agent. Both callbacks are empty, so the response and any error are ignored.
     */
    private void GetUnLogin() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/my/unlogin")
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

            }
        });
    }
}
