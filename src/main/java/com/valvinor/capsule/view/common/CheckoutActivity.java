/*
 * Shows the amount owed for one order and pays it through Alipay. onCreate reads orderType and
 * orderNo from the launching Intent, then GetOrderPayableAmount fetches the amount on an OkHttp
 * thread and shows it on the UI thread. Pressing checkout with the Alipay option selected calls
 * GetAlipaySign, which fetches a signed order string, runs PayTask on a new thread and passes the
 * result map to mHandler on the main thread. There, status "9000" closes the activity.
 */
package com.valvinor.capsule.view.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.databinding.ActivityCheckoutBinding;
import com.valvinor.capsule.util.AlipayResult;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.util.EdgeToEdgeUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckoutActivity extends AppCompatActivity {
    private final String TAG = "收银台";
    private ActivityCheckoutBinding binding;
    private final Activity mActivity = this;
    /**
     * Message code that links the payment thread's message to its case in mHandler; the handler
     * ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderNo, orderType;

    /**
     * Bound to the main looper so the Toast and finish() run on the UI thread, even though the
     * result is sent from the payment thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success; any other status, or a null
                    // one, is just logged and the activity stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d(TAG, "handleMessage: 支付成功");
                        Toast.makeText(CheckoutActivity.this.mActivity, "完成付款", Toast.LENGTH_LONG).show();
                        CheckoutActivity.this.finish();
                    } else {
                        Log.d(TAG, "handleMessage: " + resultStatus);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d(TAG, "准备就绪：onCreate()");

        // 边缘到边缘处理
        EdgeToEdgeUtils.setupAppBar(this, binding.appBarLayout, binding.toolbar);
        EdgeToEdgeUtils.setupBottomAppBar(binding.bottomAppBar);

        // Toolbar 返回导航
        binding.toolbar.setNavigationOnClickListener(view -> finish());

        // 获取订单的类型和编号
        orderType = getIntent().getStringExtra("orderType");
        orderNo = getIntent().getStringExtra("orderNo");
        // Starts the amount request only after both extras are read, since the amount URL is built
        // from them.
        GetOrderPayableAmount(orderNo, orderType);

        // 联系客服按钮的点击响应
        binding.contactSupport.setOnClickListener(view -> startActivity(new Intent(CheckoutActivity.this, ContactSupportActivity.class)));

        // 仅在选中支付宝时发起支付
        binding.checkout.setOnClickListener(view -> {
            // Only the Alipay option starts a payment; with any other option checked, or none, the
            // click does nothing.
            if (binding.radioGroup.getCheckedRadioButtonId() == binding.radioAlipay.getId()) {
                GetAlipaySign(orderNo, orderType);
            }
        });
    }

    /**
     * Builds the amount URL from the order type. equals is called on orderType directly, so the
     * extra must be present. For a type other than "Letter" or "Gift", the request goes to the
     * bare app URL.
     */
    private void GetOrderPayableAmount(String orderNo, String orderType) {
        String url = MyApp.getAppUrl();
        if (orderType.equals("Letter")) {
            url = MyApp.getAppUrl() + "/letter/" + orderNo + "/payableAmount";
        } else if (orderType.equals("Gift")) {
            url = MyApp.getAppUrl() + "/gift/" + orderNo + "/payableAmount";
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "onFailure GetOrderPayableAmount: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    assert response.body() != null;
                    // Reads the whole body as text; the body can be read only once, so the value
                    // is kept in a local.
                    String payableAmount = response.body().string();
                    Log.d(TAG, "应付金额：" + payableAmount);
                    // Splits whole and fractional parts at the first dot: "12.50" gives "12" and
                    // "50", and "30" has no dot, so it gives "30" and "00".
                    String[] amountPart = payableAmount.split("\\.");
                    String start = amountPart[0];
                    String end = amountPart.length > 1 ? amountPart[1] : "00"; // 默认补零
                    // onResponse runs on an OkHttp worker thread, so the binding views are changed
                    // only through runOnUiThread.
                    runOnUiThread(() -> {
                        binding.totalStart.setText(start);
                        binding.totalEnd.setText(end);
                    });
                } else {
                    Log.e(TAG, "onResponse GetOrderPayableAmount: " + response);
                }
            }
        });
    }


    /**
     * Asks the server for a signed order string for this order and type, then hands that text
     * unchanged to the Alipay SDK as payInfo.
     */
    private void GetAlipaySign(String orderNo, String orderType) {
        String url = MyApp.getAppUrl() + "/payment/alipay/sign?orderNo=" + orderNo + "&orderType=" + orderType;

        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .get()
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "onFailure GetAlipaySign: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    assert response.body() != null;
                    final String payInfo = response.body().string();
                    // payV2 returns its result map only when the payment flow ends, so it runs on
                    // its own thread instead of the OkHttp callback thread or the main thread.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(CheckoutActivity.this.mActivity);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Sends the result map to mHandler, which casts msg.obj back to
                        // Map<String, String>.
                        mHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Log.e(TAG, "onResponse GetAlipaySign: " + response);
                }
            }
        });
    }

}
