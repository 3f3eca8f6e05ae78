/*
 * Shows one order, named by the "SN" intent extra, and lets the user pay for it, contact support,
 * edit the recipient, copy its number or delete it. onStart checks the login through Token, keeps
 * the returned token, and calls GetFutureMailView. That method's OkHttp callback parses the JSON
 * reply on a background thread into the task fields, then copies them into the views on the UI
 * thread. Deleting goes from the bottom sheet through a confirm dialog into GetFutureMailDel,
 * which reports the result and closes the screen on success. Both request paths read and clear the
 * shared isRequesting flag.
 */
package com.valvinor.capsule.futuremail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FuturemailViewActivity extends AppCompatActivity {
    /**
     * Kept so the delete callback can pass the activity as a Toast context from inside the
     * anonymous Callback, where a bare this would mean the Callback.
     */
    private final Activity myActivity = this;
    /**
     * Shown just before a delete request is sent and dismissed on every outcome of that request.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Pattern "0.00" always prints two decimals for the amounts, e.g. 12.5 becomes "12.50" and 3
     * becomes "3.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    // 任务参数
    private final String TAG = "慢递详情";
    // 任务传递参数
    private String tokenString = "1001";
    /**
     * Read once in onCreate and reused by every intent and request; it is null if the extra was
     * not supplied.
     */
    private String snString;                // 订单号
    // 节点间标识变量
    private boolean isRequesting = false;   // 是否正在请求数据(true表示正在请求,false表示未请求)
    /**
     * The view-request callbacks return at once, touching no state, when this is false.
     */
    private boolean isActivity = true;     // Activity是否存活(true存活/false已销毁)
    // 任务变量
    private int statusInt;                  // 订单状态
    /**
     * Label chosen from statusInt by the switch in the view callback.
     */
    private String statusString;
    private boolean payStatusBoolean;       // 支付状态
    /**
     * Label chosen from payStatusBoolean in the same callback.
     */
    private String payStatusString;
    private String dateString;
    private String goodsString;
    /**
     * The amounts are built from the server's strings, so BigDecimal keeps their exact decimal
     * digits until df formats them.
     */
    private BigDecimal goodsPriceBigDecimal;
    private BigDecimal expressFeeBigDecimal;
    private BigDecimal serviceChargeBigDecimal;
    private BigDecimal totalBigDecimal;
    private String toNameString;
    private String addTimeString;
    // 控件变量
    private TextView statusText;
    private TextView goodsText;
    private TextView goodsPriceText;
    private TextView expressFeeText;
    private TextView serviceChargeText;
    private TextView totalText;
    private TextView toNameText;
    private TextView snText;
    private TextView dateText;
    private TextView addTimeText;
    private TextView payStatusText;
    private Button payButton;
    private Button copyButton;

    /**
     * Wires the layout, the toolbar and all click handlers; no data is loaded here, because
     * loading happens in onStart.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_view);
        // EdgeToEdge lets the content draw under the system bars, so the root view is padded by
        // their insets to keep controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        //默认标题栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar was set; the built-in title is hidden because the subtitle view
        // shows the order number instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 设定传递参数
        snString = getIntent().getStringExtra("SN");
        final TextView subtitle = findViewById(R.id.toolbar_subtitle);
        subtitle.setText(snString);
        //控件声明
        statusText = findViewById(R.id.futuremail_view_status);
        goodsText = findViewById(R.id.futuremail_view_goods);
        goodsPriceText = findViewById(R.id.futuremail_view_goods_price);
        expressFeeText = findViewById(R.id.futuremail_view_express_fee);
        serviceChargeText = findViewById(R.id.futuremail_view_service_charge);
        totalText = findViewById(R.id.futuremail_view_total);
        toNameText = findViewById(R.id.futuremail_view_to_name);
        snText = findViewById(R.id.futuremail_view_sn);
        dateText = findViewById(R.id.futuremail_view_date);
        addTimeText = findViewById(R.id.futuremail_view_addtime);
        payStatusText = findViewById(R.id.futuremail_view_pay_status);
        payButton = findViewById(R.id.futuremail_view_pay_button);
        copyButton = findViewById(R.id.futuremail_view_copy_button);
        Button contactButton = findViewById(R.id.futuremail_view_contact_button);
        LinearLayout toInfoLayout = findViewById(R.id.layout_futuremail_view_to_info);
        // 付款按钮逻辑
        payButton.setOnClickListener(v -> {
            // The checkout screen gets the fixed order type "Gift" and this order's number.
            Intent payIntent = new Intent(this, CheckoutActivity.class);
            payIntent.putExtra("orderType", "Gift");
            payIntent.putExtra("orderNo", snString);
            startActivity(payIntent);
        });
        // 客服按钮逻辑
        contactButton.setOnClickListener(v -> {
            Intent customerServiceIntent = new Intent(this, FuturemailCustomerServiceActivity.class);
            customerServiceIntent.putExtra("SN", snString);
            startActivity(customerServiceIntent);
        });
        // 收货人按钮
        toInfoLayout.setOnClickListener(v -> {
            // Tapping the recipient area opens the same edit screen as the Edit menu entry; when
            // the user comes back, onStart runs again and reloads the details.
            Intent editIntent = new Intent(this, FuturemailEditActivity.class);
            editIntent.putExtra("SN", snString);
            startActivity(editIntent);
        });
        // 复制按钮逻辑
        copyButton.setOnClickListener(v -> {
            // String.valueOf turns a null order number into the text "null" rather than failing.
            Base.CopyText(this, String.valueOf(snString));
            Toast.makeText(this, "订单号已复制", Toast.LENGTH_LONG).show();
        });
        //底部更多弹窗菜单
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog); //更多按钮弹出窗口
        @SuppressLint("InflateParams")
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_futuremail_view, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        final ImageButton moreButton = findViewById(R.id.toolbar_more);
        moreButton.setOnClickListener(v -> bottomSheetDialog.show());
        //弹出窗口动作绑定
        int[] buttonIds = {R.id.edit, R.id.del, R.id.cancel};
        // Each menu entry gets a listener that branches on the clicked view's id; any id not found
        // in the sheet layout is skipped by the null check.
        for (final int id : buttonIds) {
            final TextView button = bottomSheetView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(v -> {
                    if (v.getId() == R.id.edit) {
                        bottomSheetDialog.dismiss();
                        Intent editIntent = new Intent(this, FuturemailEditActivity.class);
                        editIntent.putExtra("SN", snString);
                        startActivity(editIntent);
                    } else if (v.getId() == R.id.del) {
                        bottomSheetDialog.dismiss();
                        new StandardConfirmDialog.Builder(this)
                                .setTitle("温馨提示")
                                .setMessage("慢递删除后不可恢复,确定要删除吗?")
                                //设置取消按钮
                                .setCancelButton("取消", null)
                                // 设置删除按钮，并添加点击事件
                                .setConfirmButton("删除", (dialog, which) -> {
                                    // A delete is started only if no request is marked as running;
                                    // the flag is set before sending, so a second tap on Delete is
                                    // ignored until the callback clears it.
                                    if (!isRequesting) {
                                        loadingDialog.show("正在删除");
                                        isRequesting = true;
                                        // 发起删除请求
                                        GetFutureMailDel(tokenString, snString);
                                    }
                                })
                                .show();
                    } else if (v.getId() == R.id.cancel) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        }
    }

    //Activity加载
    @Override
    protected void onStart() {
        super.onStart();
        //任务执行
        Log.d(TAG, "准备就绪：onStart()");
        //令牌同步以及验证
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            String tokenFromIntentServiceString = userInfo.getToken();
            tokenString = tokenFromIntentServiceString;
            // onStart runs each time the screen returns to the foreground, so the details are
            // fetched again after paying or editing.
            if (!isRequesting) {
                // 执行相关操作
                GetFutureMailView(tokenFromIntentServiceString, snString);
            }
        } else {
            finish();
        }
    }

    //获取货单信息
    private void GetFutureMailView(@Nullable String token, @Nullable String sn) {
        // The base address comes from the app_url string resource, and the order number is
        // appended as the futuremail_sn query value.
        String url = getString(R.string.app_url) + "/v1/futuremail/view?futuremail_sn=" + sn;
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token) //携带令牌
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // The enqueue callbacks run on an OkHttp background thread, so the fields are filled there
        // and views are touched only inside runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //判断Activity是否活跃
                if (!isActivity) {
                    return;
                }
                Log.e(TAG, "GetFutureMailView() - 请求失败：" + e.getMessage());
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //判断Activity是否活跃
                if (!isActivity) {
                    return;
                }
                if (response.isSuccessful()) {
                    assert response.body() != null;
                    // string() reads the whole body into memory, and it can be read only once.
                    String responseData = response.body().string();  // 获取响应数据
                    try {
                        // 解析JSON响应
                        JSONObject json = new JSONObject(responseData);
                        // getInt, getString and getBoolean throw JSONException when a key is
                        // missing or has the wrong type; the catch below only logs it and leaves
                        // the views unchanged.
                        int code = json.getInt("code"); // 响应代码
                        String message = json.getString("message"); // 响应信息
                        // The order fields are parsed only when code is 0; for any other code the
                        // UI block below just logs the server message.
                        if (code == 0) {
                            //服务器返回数据
                            statusInt = json.getInt("status"); // 订单状态
                            payStatusBoolean = json.getBoolean("payStatus"); // 支付状态
                            dateString = json.getString("deliveryDate"); // 送达日期
                            goodsString = json.getString("goods"); // 货物名称
                            String goodsPriceStr= json.getString("goodsPrice"); // 商品单价
                            goodsPriceBigDecimal = new BigDecimal(goodsPriceStr);
                            String expressFeeStr= json.getString("expressFee"); // 运费
                            expressFeeBigDecimal = new BigDecimal(expressFeeStr);
                            String serviceChargeStr= json.getString("serviceCharge"); // 服务费
                            serviceChargeBigDecimal = new BigDecimal(serviceChargeStr);
                            String totalStr= json.getString("total"); // 订单总价
                            totalBigDecimal = new BigDecimal(totalStr);
                            toNameString = json.getString("toName"); // 收货人姓名
                            addTimeString = json.getString("addTime"); // 下单时间
                            // 订单状态
                            switch (statusInt){
                                case 0:
                                    statusString = "待处理";
                                    break;
                                case 1:
                                    statusString = "已确认,待入舱";
                                    break;
                                case 2:
                                    statusString = "已入舱,封存中";
                                    break;
                                case 3:
                                    statusString = "正在出舱";
                                    break;
                                case 4:
                                    statusString = "运输中";
                                    break;
                                case 5:
                                    statusString = "已签收";
                                    break;
                                default:
                                    statusString = "超时";
                                    break;
                            }
                            // 支付状态
                            if (payStatusBoolean) {
                                payStatusString = "已付款";
                            } else {
                                payStatusString = "待支付";
                            }
                        }
                        // The posted block reads code and message from this scope, along with the
                        // fields set just above.
                        runOnUiThread(() -> {
                            //操作界面的UI组件
                            Log.d(TAG, message);
                            if (code == 0) {
                                statusText.setText(statusString);
                                dateText.setText(dateString);
                                goodsText.setText(goodsString);
                                goodsPriceText.setText(df.format(goodsPriceBigDecimal));
                                expressFeeText.setText(df.format(expressFeeBigDecimal));
                                serviceChargeText.setText(df.format(serviceChargeBigDecimal));
                                totalText.setText(df.format(totalBigDecimal));
                                toNameText.setText(toNameString);
                                snText.setText(snString);
                                addTimeText.setText(addTimeString);
                                payStatusText.setText(payStatusString);

                                // 判断支付状态
                                if (payStatusBoolean == false && statusInt != 6) {
                                    payButton.setVisibility(View.VISIBLE);
                                } else {
                                    payButton.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // 处理JSON解析错误
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "GetFutureMailView() - HTTP错误: " + response.code());
                }
                // Reached after success, after an HTTP error and after a caught JSON error, so the
                // flag is cleared on each of those paths. It can be cleared before the posted UI
                // block has run.
                isRequesting = false;
            }
        });
    }

    //慢递删除请求
    private void GetFutureMailDel(@Nullable String token, @Nullable String sn) {
        // The delete is sent as a GET request with the order number as the futuremail_sn query
        // value, using the same headers as the view request.
        String url = getString(R.string.app_url) + "/v1/futuremail/del?futuremail_sn=" + sn;
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The delete callbacks do not check isActivity. On a network failure they clear
                // the flag, dismiss the loading dialog and show a generic error Snackbar attached
                // to snText.
                Log.e(TAG, "GetFutureMailDel() - 请求失败：" + e.getMessage());
                isRequesting = false;
                // 显示错误提示
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Snackbar.make(snText, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    assert response.body() != null;
                    String responseData = response.body().string();  // 获取响应数据
                    try {
                        // 解析JSON响应
                        JSONObject json = new JSONObject(responseData);
                        int code = json.getInt("code"); // 响应代码
                        String message = json.getString("message"); // 响应信息
                        // Code 0 shows a success toast and closes the screen, code 1001 gets a
                        // fixed "cannot be deleted" message, and any other code shows the server's
                        // own message.
                        runOnUiThread(() -> {
                            //操作界面的UI组件
                            Log.d(TAG, message);
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // 显示成功提示
                                Toast.makeText(myActivity, "订单删除成功", Toast.LENGTH_LONG).show();
                                //返回
                                FuturemailViewActivity.this.finish();
                            } else if (code == 1001){
                                Snackbar.make(snText,"此慢递订单无法删除,如有疑问请联系客服", Snackbar.LENGTH_LONG).show();
                            } else {
                                // 显示通用错误提示
                                Snackbar.make(snText, message, Snackbar.LENGTH_LONG).show();
                            }
                        });
                    } catch (JSONException e) {
                        // 处理JSON解析错误
                        Log.e(TAG, "GetFutureMailDel() - JSON解析错误：" + e.getMessage());
                        // 显示错误提示
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Snackbar.make(snText, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                        });
                    }
                } else {
                    // Non-2xx replies are not parsed; the user sees only the generic error text.
                    Log.e(TAG, "GetFutureMailDel() - HTTP错误: " + response.code());
                    // 显示错误提示
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Snackbar.make(snText, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                    });
                }
                // Cleared on every response path once the UI work has been posted, so another
                // delete can be started after this one finishes.
                isRequesting = false;
            }
        });
    }
}
