/*
 * Shows the amount due for one order and starts an Alipay payment for it. The order type and
 * serial number arrive as intent extras. Each time the screen becomes visible, onStart asks the
 * server for the order total and splits it into whole and fractional parts for two text views.
 * Tapping pay with the Alipay option checked fetches a signed order string from a second endpoint.
 * That string goes to PayTask on a separate thread, and the result comes back through mHandler on
 * the main thread, which closes the screen when the payment succeeds. Both requests run on
 * OkHttp's background threads, so any view update is posted back with runOnUiThread.
 */
package com.valvinor.capsule.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alipay.sdk.app.PayTask;
import com.valvinor.capsule.R;
import com.valvinor.capsule.support.SupportContactActivity;
import com.valvinor.capsule.util.AlipayResult;
import com.valvinor.capsule.util.DeviceInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity {

    /**
     * Holds a reference to the activity so the anonymous Handler, the OkHttp callbacks and the
     * payment Runnable can use it, since `this` inside them refers to themselves.
     */
    private final Activity myActivity = this;
    private final DecimalFormat df = new DecimalFormat("0.00");  // 将金额之类格式化为0.00的类型
    private final String TAG = "收银台";
    /**
     * Sent as the Bearer token in the Authorization header of both server requests.
     */
    private String tokenString = "1001";
    /**
     * The total is shown in two views: for example "12.50" puts "12" in totalStartString and "50"
     * in totalEndString.
     */
    private String totalStartString, totalEndString;
    private TextView totalStartText, totalEndText;
    private BigDecimal totalBigDecimal;
    private String orderInfoString;
    private boolean isRequesting = false;
    /**
     * Read once in onCreate from the intent and passed unchanged into both request URLs.
     */
    private String orderTypeString, orderSnString;

    /**
     * The what value that tags payment-result messages; it is the only case handleMessage acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d(TAG, "handleMessage: 支付成功");
                        Toast.makeText(myActivity, "完成付款", Toast.LENGTH_LONG).show();
                        // Closing the checkout ends the flow only on success; any other status is
                        // just logged, and the user stays here and can tap pay again.
                        finish();
                    } else {
                        Log.d(TAG, "handleMessage: " + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_checkout);
        // Pads the root view by the system bar insets so edge-to-edge content is not drawn under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");
        // 设置工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was installed as the action bar on the line above, so the action bar is
        // expected to be non-null here; requireNonNull turns a null into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // 获取参数
        orderTypeString = getIntent().getStringExtra("OrderType");
        orderSnString = getIntent().getStringExtra("OrderSn");


        totalStartText = findViewById(R.id.futuremail_checkout_total_start);
        totalEndText = findViewById(R.id.futuremail_checkout_total_end);

        Button contactButton = findViewById(R.id.checkout_contact_button);
        contactButton.setOnClickListener(v -> {
            startActivity(new Intent(this, SupportContactActivity.class));
        });

        Button payButton = findViewById(R.id.futuremail_checkout_pay_button);
        payButton.setOnClickListener(v -> {
            // Only the Alipay radio id starts a payment; any other checked id, or -1 when nothing
            // is checked, makes the tap do nothing.
            int radioId = ((RadioGroup) findViewById(R.id.futuremail_checkout_radio_group)).getCheckedRadioButtonId();
            if (radioId == R.id.futuremail_checkout_radio_alipay) {
                GetAlipayOrderInfo(tokenString, orderTypeString, orderSnString);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // Runs on every start, including a return from the support screen or the payment UI, so
        // the total shown is fetched again each time.
        GetOrderInfo(tokenString, orderTypeString, orderSnString);
    }

    private void GetOrderInfo(String tokenString, String orderTypeString, String orderSnString) {
        // Query values are joined into the URL without encoding, so the order type and serial
        // number must already be URL-safe.
        Request getOrderInforequest = new Request.Builder()
                .url(getString(R.string.app_url) + "/checkout/order/info?order_type=" + orderTypeString + "&order_sn=" + orderSnString)
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; onFailure and onResponse run later on an OkHttp worker thread,
        // not the main thread.
        client.newCall(getOrderInforequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                Log.e(TAG, "GetOrderInfo() - 请求失败：" + e.getMessage());
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is read into a string before JSON
                    // parsing.
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int codeInt = jsonObject.getInt("code");
                        String messageString = jsonObject.getString("message");
                        // A code of 0 shows the total, 1001 closes the screen, and any other code
                        // is only logged.
                        if (codeInt == 0) {
                            // 获取数据
                            Log.d(TAG, messageString);
                            totalBigDecimal = new BigDecimal(jsonObject.getString("total"));
                            // split takes a regex, so the dot is escaped; an unescaped "." would
                            // match every character. The total must contain a dot, because index 1
                            // is read: "12.50" gives ["12", "50"].
                            String[] totalStringArray = jsonObject.getString("total").split("\\.");
                            totalStartString = totalStringArray[0];
                            totalEndString = totalStringArray[1];

                            // The text views may only be touched on the main thread, and this
                            // callback runs on an OkHttp thread.
                            runOnUiThread(() -> {
                                totalStartText.setText(totalStartString);
                                totalEndText.setText(totalEndString);
                            });
                        } else if (codeInt == 1001) {
                            finish();
                        } else {
                            Log.d(TAG, messageString);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "GetOrderInfo() - HTTP错误: " + response.code());
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Fetches the signed order string for the same order and, when the server returns code 0,
     * hands it to the Alipay SDK; any nonzero code is dropped without a log.
     */
    private void GetAlipayOrderInfo(String tokenString, String orderTypeString, String orderSnString) {
        Request getAlipayOrderInfoRequest = new Request.Builder()
                .url(getString(R.string.app_url) + "/pay/alipay/order/info?order_type=" + orderTypeString + "&order_sn=" + orderSnString)
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(getAlipayOrderInfoRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                Log.e(TAG, "GetAlipayOrderInfo() - 请求失败：" + e.getMessage());
                isRequesting = false;
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int codeInt = jsonObject.getInt("code");
                        String messageString = jsonObject.getString("message");
                        if (codeInt == 0) {
                            // 获取数据
                            orderInfoString = jsonObject.getString("orderInfo");
                            Log.d(TAG, messageString);
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(myActivity);
                                // payV2 blocks until the user finishes or leaves the payment UI,
                                // so it must not run on the main thread; that is why it runs in
                                // its own Thread.
                                Map<String, String> result = alipay.payV2(orderInfoString, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Hands the result map to the main-thread handler, where the
                                // status is checked.
                                mHandler.sendMessage(msg);
                            };
                            // 在后台线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "GetAlipayOrderInfo() - HTTP错误: " + response.code());
                }
                isRequesting = false;
            }
        });
    }
}
