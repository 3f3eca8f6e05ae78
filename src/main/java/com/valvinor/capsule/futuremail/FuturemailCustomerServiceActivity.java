/*
 * Shows the contact details of the customer service staff assigned to one futuremail, identified
 * by the SN intent extra. onCreate binds the views and checks the login state; with a logged-in
 * user it shows a loading dialog and requests the details with the user's token, otherwise it
 * closes the page. The request runs on OkHttp's background threads, and its callbacks post all
 * view changes back through runOnUiThread. isRequesting guards against overlapping requests and
 * isActivity stops callbacks from touching views after onDestroy. Each contact row and its copy
 * button put the fetched value on the clipboard.
 */
package com.valvinor.capsule.futuremail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Loading;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专属慢递客服信息页
 */
public class FuturemailCustomerServiceActivity extends AppCompatActivity {

    // 当前页面
    private final Activity myActivity = FuturemailCustomerServiceActivity.this;
    // 调试标识
    private final String TAG = "专属客服";
    // 令牌
    private String tokenString = "1001";
    // 当前请求状态
    private boolean isRequesting = false;
    // 页面的生命周期状态
    private boolean isActivity = true;
    // 请求交互中的弹窗
    private Loading loading;

    // 控件
    // 提醒区域
    private View layoutErrorTips;
    /**
     * Text view inside the tips panel that receives the message for server codes 1000 and 1001.
     */
    private TextView tipsMessageText;
    /**
     * Panel shown for network failures, HTTP errors, unparsable replies and unknown codes; it
     * holds the retry button.
     */
    private View layoutErrorRetry;
    // 头像
    private ImageView avatarImage;
    private String avatarString;
    // 工号与识别码
    private TextView staffNoText;
    private String staffNoString;
    /**
     * Taken from the SN intent extra and sent as the futuremail_sn query parameter, including on
     * retries.
     */
    private String snString;
    // 微信
    private LinearLayout layoutWeChat;
    private TextView weChatText;
    /**
     * The contact strings stay null until a reply with code 0 arrives, and the copy handlers pass
     * whatever value they hold at click time.
     */
    private String weChatString;
    private Button weChatCopyButton;
    // QQ
    private LinearLayout layoutQQ;
    private TextView qqText;
    private String qqString;
    private Button qqCopyButton;
    // 电话
    private LinearLayout layoutTel;
    private TextView telText;
    private String telString;
    private Button telCopyButton;
    // 邮箱
    private LinearLayout layoutEMail;
    private TextView eMailText;
    private String eMailString;
    private Button eMailCopyButton;
    // 工作时间
    private TextView workTimeText;
    private String workTimeString;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_customer_service);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");

        // 顶部控件
        Toolbar toolbar = findViewById(R.id.toolbar);
        // 工具栏
        setSupportActionBar(toolbar);
        // 隐藏默认标题
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // 标题栏返回
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 前一个页面数据
        Intent intent = getIntent();
        // 只需要识别码
        snString = intent.getStringExtra("SN");

        // 当前活动对应视图
        ViewGroup view = findViewById(R.id.main);
        // 交互等待中弹窗
        loading = new Loading(myActivity,view);
        // 微信布局
        layoutWeChat = findViewById(R.id.layout_futuremail_customer_service_wechat);
        // QQ布局
        layoutQQ = findViewById(R.id.layout_futuremail_customer_service_qq);
        // 电话布局
        layoutTel = findViewById(R.id.layout_futuremail_customer_service_tel);
        // 邮箱布局
        layoutEMail = findViewById(R.id.layout_futuremail_customer_service_email);
        // 默认提醒区域
        layoutErrorTips = findViewById(R.id.layout_futuremail_customer_service_error_tips);
        // 返回提醒文本控件
        tipsMessageText = layoutErrorTips.findViewById(R.id.error_tips_message);
        // 网络异常时整体布局
        layoutErrorRetry = findViewById(R.id.layout_futuremail_customer_service_error_retry);
        // 头像图片
        avatarImage = findViewById(R.id.futuremail_customer_service_avatar);
        // 工号与识别码文本
        staffNoText = findViewById(R.id.futuremail_customer_service_staff_no);
        // 微信文本
        weChatText = findViewById(R.id.futuremail_customer_service_wechat);
        // QQ文本
        qqText = findViewById(R.id.futuremail_customer_service_qq);
        // 电话文本
        telText = findViewById(R.id.futuremail_customer_service_tel);
        // 邮箱文本
        eMailText = findViewById(R.id.futuremail_customer_service_email);
        // 工作时间
        workTimeText = findViewById(R.id.futuremail_customer_service_work_time);
        // 微信复制按钮
        weChatCopyButton = findViewById(R.id.futuremail_customer_service_wechat_copy_button);
        // QQ复制按钮
        qqCopyButton = findViewById(R.id.futuremail_customer_service_qq_copy_button);
        // 电话复制按钮
        telCopyButton = findViewById(R.id.futuremail_customer_service_tel_copy_button);
        // 邮箱复制按钮
        eMailCopyButton = findViewById(R.id.futuremail_customer_service_email_copy_button);

        // 检查用户登录状态
        Token.UserInfo user = Token.checkUserLoginStatus(myActivity);
        // A null result from Token.checkUserLoginStatus is treated as not logged in, so the page
        // closes without any request; otherwise the user's token replaces the initial tokenString
        // and is sent as the bearer token.
        if (user != null) {
            tokenString = user.getToken();
            // 获取慢递客服信息
            if (!isRequesting) {
                // The loading dialog shown here is hidden in every callback path that still finds
                // the page alive.
                loading.show("请稍后");
                GetFutureMailCustomerService(tokenString, snString);
            }
        } else {
            // 退回磊~
            finish();
        }

        // 微信复制
        weChatCopyButton.setOnClickListener(view1 -> {
            // Every contact has both a copy button and a tappable row that do the same copy and
            // toast; the rows are only made visible when their value is non-empty.
            Base.CopyText(myActivity, weChatString);
            Toast.makeText(myActivity, "微信号已复制", Toast.LENGTH_SHORT).show();
        });
        layoutWeChat.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, weChatString);
            Toast.makeText(myActivity, "微信号已复制", Toast.LENGTH_SHORT).show();
        });
        // QQ复制
        qqCopyButton.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, qqString);
            Toast.makeText(myActivity, "QQ号码已复制", Toast.LENGTH_SHORT).show();
        });
        layoutQQ.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, qqString);
            Toast.makeText(myActivity, "QQ号码已复制", Toast.LENGTH_SHORT).show();
        });
        // 电话复制
        telCopyButton.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, telString);
            Toast.makeText(myActivity, "电话号码已复制", Toast.LENGTH_SHORT).show();
        });
        layoutTel.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, telString);
            Toast.makeText(myActivity, "电话号码已复制", Toast.LENGTH_SHORT).show();
        });
        // 邮箱复制
        eMailCopyButton.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, eMailString);
            Toast.makeText(myActivity, "邮箱已复制", Toast.LENGTH_SHORT).show();
        });
        layoutEMail.setOnClickListener(view1 -> {
            Base.CopyText(myActivity, eMailString);
            Toast.makeText(myActivity, "邮箱已复制", Toast.LENGTH_SHORT).show();
        });


        // 网络连接问题，重试获取客服信息按钮
        ((Button) layoutErrorRetry.findViewById(R.id.error_retry_button)).setOnClickListener(view1 -> {
            // The retry is ignored while a request is still in flight; every callback that runs to
            // its end clears isRequesting again.
            if (!isRequesting) {
                loading.show("请稍后");
                // 安全起见，再次设置一下请求状态
                isRequesting = true;
                GetFutureMailCustomerService(tokenString, snString);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
    }

    /**
     * isActivity is cleared here so a network callback that arrives later returns before touching
     * any view, and the loading dialog is hidden if it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // 页面已销毁，后续回调不再更新界面
        isActivity = false;
        if (loading != null) {
            // 内存清理工作
            loading.hide();
        }
    }

    // 获取慢递客服信息
    private void GetFutureMailCustomerService(String token, String sn) {
        // 提醒框隐藏
        layoutErrorTips.setVisibility(View.GONE);
        // Both panels are hidden first so a retry starts with no message on screen; the callbacks
        // show one of them again only on an error outcome.
        layoutErrorRetry.setVisibility(View.GONE);

        // The URL is the app_url string resource plus the service path, with the SN appended
        // directly as the futuremail_sn query parameter.
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/futuremail/customer/service?futuremail_sn=" + sn)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(myActivity))
                .get()
                .build();

        OkHttpClient client = new OkHttpClient();

        // enqueue returns at once, so both callbacks run on a background thread; views are only
        // changed inside runOnUiThread, while isRequesting is reset on the callback thread itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 页面如果已经销毁，则结束
                if (!isActivity) {
                    return;
                }
                // 记录网络连接错误
                Log.e(TAG, "GetFutureMailCustomerService - 请求失败：" + e.getMessage());
                // 完工啦~
                runOnUiThread(() -> {
                    loading.hide();
                    // 网络错误
                    layoutErrorRetry.setVisibility(View.VISIBLE);
                });
                // Reset only after the UI work is posted, so the retry button stays blocked until
                // this failure has been handled.
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 页面如果已经销毁，则结束
                if (!isActivity) {
                    return;
                }
                // Only 2xx statuses are parsed; any other status is logged with its code and shows
                // the retry panel.
                if (response.isSuccessful()) {
                    // The body is read to a string on the callback thread. Text that is not valid
                    // JSON, or a code 0 reply lacking any expected key, throws JSONException and
                    // ends in the retry panel.
                    String responseData = Objects.requireNonNull(response.body()).string();
                    try {
                        // 提取状态码和服务器反馈信息
                        JSONObject jsonObject = new JSONObject(responseData);
                        // code and message must be present in every reply, while the contact
                        // fields are only read when code is 0.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // 请求成功，获取相应数据
                        if (code == 0) {
                            // 解析数据
                            avatarString = jsonObject.getString("avatar");
                            staffNoString = jsonObject.getString("staffNo");
                            weChatString = jsonObject.getString("weChat");
                            qqString = jsonObject.getString("qq");
                            telString = jsonObject.getString("tel");
                            eMailString = jsonObject.getString("eMail");
                            workTimeString = jsonObject.getString("workTime");
                        }
                        // 完工啦~
                        runOnUiThread(() -> {
                            loading.hide();
                            // 记录反馈消息
                            Log.d(TAG, "GetFutureMailCustomerService：" + message);
                            // The JSON code, not the HTTP status, chooses the outcome: 0 fills the
                            // profile, 1000 shows the tip that the user is not logged in, 1001
                            // shows the tip that the futuremail was not found, and any other
                            // value, for example 500 inside a successful HTTP reply, falls to the
                            // retry panel.
                            switch (code) {
                                case 0: // 请求成功
                                    // 头像，需要用到glide
                                    Glide.with(myActivity).load(avatarString).error(R.drawable.icon_avatar).into(avatarImage);
                                    staffNoText.setText(staffNoString);
                                    weChatText.setText(weChatString);
                                    qqText.setText(qqString);
                                    telText.setText(telString);
                                    eMailText.setText(eMailString);
                                    workTimeText.setText(workTimeString);
                                    avatarImage.setVisibility(View.VISIBLE);
                                    staffNoText.setVisibility(View.VISIBLE);
                                    // A contact sent as an empty string leaves its row's
                                    // visibility unchanged, so only the channels the server
                                    // provides are made visible.
                                    if (!weChatString.isEmpty()) {
                                        layoutWeChat.setVisibility(View.VISIBLE);
                                    }
                                    if (!qqString.isEmpty()) {
                                        layoutQQ.setVisibility(View.VISIBLE);
                                    }
                                    if (!telString.isEmpty()) {
                                        layoutTel.setVisibility(View.VISIBLE);
                                    }
                                    if (!eMailString.isEmpty()) {
                                        layoutEMail.setVisibility(View.VISIBLE);
                                    }
                                    workTimeText.setVisibility(View.VISIBLE);
                                    break;
                                case 1000: // 未登录时间舱
                                    // Server-reported problems use the tips panel rather than the
                                    // retry panel, since retrying would give the same answer.
                                    tipsMessageText.setText("您还没有登录时间舱");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                case 1001: // 找不到相关的慢递
                                    tipsMessageText.setText("对不起,找不到相关的慢递!");
                                    layoutErrorTips.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    // 网络错误
                                    layoutErrorRetry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });
                    } catch (JSONException e) {
                        // 响应体反馈内容解析失败
                        Log.e(TAG, "GetFutureMailCustomerService - JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loading.hide();
                            // 网络错误
                            layoutErrorRetry.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    // 记录错误代码
                    Log.e(TAG, "GetFutureMailCustomerService - HTTP错误：" + response.code());
                    // 完工啦~
                    runOnUiThread(() -> {
                        loading.hide();
                        // 网络错误
                        layoutErrorRetry.setVisibility(View.VISIBLE);
                    });
                }
                // Cleared after the reply is handled so the retry button can start a new request.
                isRequesting = false;
            }
        });
    }
}
