/*
 * Prices the gift chosen by the ID extra for a future delivery and submits it as an order. onStart
 * loads the gift's text, image and fees from the local Gifts table, reads the recipient and
 * delivery date saved in the ConfigInfo preferences by the recipient and date screens, and
 * computes the total. The checkout button checks login, then the recipient, then the date, and
 * shows a prompt for the first one missing. With all present it posts the order along with the
 * saved notes file. On success it clears the notes and the date and opens checkout with the
 * returned order number.
 */
package com.valvinor.capsule.futuremail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.my.MyLoginActivity;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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

public class FuturemailAddnewActivity extends AppCompatActivity {
    /**
     * Inside the anonymous OkHttp Callback, this refers to the callback, so the callback reaches
     * the activity through this field.
     */
    private final Activity myActivity = this;
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final MyDatabaseHelper dbHelper = new MyDatabaseHelper(this);
    /**
     * The pattern always shows two decimals, so 12.5 is displayed as "12.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    private final String TAG = "创建慢递";
    private int idInt;
    private String infoString;
    /**
     * Loaded from the database in onStart; serviceChargeBigDecimal is then replaced by its per-day
     * value multiplied by the number of days until delivery.
     */
    private BigDecimal priceBigDecimal;
    private BigDecimal expressFeeBigDecimal;
    private BigDecimal serviceChargeBigDecimal;
    private BigDecimal totalBigDecimal;
    /**
     * Overwritten with the logged-in user's token before each request is sent.
     */
    private String tokenString = "1001";
    private String picUrlString;
    private String toNameString;
    private String toPhoneNumberString;
    private String toAddressString;
    private String dateString;
    private String titleString;
    private String notesString;
    private ImageView picImage;
    private TextView priceText;
    private TextView expressFeeText;
    private TextView serviceChargeText;
    private TextView toNameText;
    private TextView dateText;
    private TextView infoText;
    private TextView totalText;
    private Button checkoutButton;
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_addnew);
        // With edge-to-edge enabled, padding the root by the system bar insets keeps content out
        // from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Key of the gift row. It is -1 when the extra is missing, and onStart closes the screen
        // if no row matches.
        idInt = getIntent().getIntExtra("ID", -1);

        picImage = findViewById(R.id.futuremail_addnew_pic);
        priceText = findViewById(R.id.futuremail_addnew_price);
        expressFeeText = findViewById(R.id.futuremail_addnew_express_fee);
        serviceChargeText = findViewById(R.id.futuremail_addnew_service_charge);
        toNameText = findViewById(R.id.futuremail_addnew_to_name);
        dateText = findViewById(R.id.futuremail_addnew_date);
        infoText = findViewById(R.id.futuremail_addnew_info);
        totalText = findViewById(R.id.futuremail_addnew_total);
        checkoutButton = findViewById(R.id.futuremail_addnew_checkout_button);

        LinearLayout layoutTo = findViewById(R.id.layout_futuremail_addnew_info);
        // The recipient screen saves its values in preferences; onStart reads them again when this
        // screen comes back to the front.
        layoutTo.setOnClickListener(v -> {
            Intent intent = new Intent(this, FuturemailAddnewToInfoActivity.class);
            startActivity(intent);
        });

        LinearLayout layoutDate = findViewById(R.id.layout_futuremail_addnew_date);
        layoutDate.setOnClickListener(v -> {
            Intent intent = new Intent(this, FuturemailAddnewDateActivity.class);
            startActivity(intent);
        });

        // Checks run in this order: login, recipient name, delivery date. The order is posted only
        // when all three pass. Preferences are read again here so the request carries the latest
        // saved values.
        checkoutButton.setOnClickListener(v -> {
            Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
            if (userInfo != null) {
                tokenString = userInfo.getToken();
                SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
                toNameString = sharedPreferences.getString("default_futuremail_to_name", "");
                toPhoneNumberString = sharedPreferences.getString("default_futuremail_to_phonenumber", "");
                toAddressString = sharedPreferences.getString("default_futuremail_to_address", "");
                dateString = sharedPreferences.getString("default_futuremail_date", "");
                // trim makes a name of only spaces count as missing.
                if (toNameString.trim().isEmpty()) {
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("您还没有设定礼物要送谁呢")
                            .setCancelButton("取消", null)
                            .setConfirmButton("去填写", (dialog, which) -> {
                                Intent intent = new Intent(this, FuturemailAddnewToInfoActivity.class);
                                startActivity(intent);
                            })
                            .show();
                } else if (dateString.trim().isEmpty()) {
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("请为它设定一个未来的收货日期")
                            .setCancelButton("取消", null)
                            .setConfirmButton("去设置", (dialog, which) -> {
                                Intent intent = new Intent(this, FuturemailAddnewDateActivity.class);
                                startActivity(intent);
                            })
                            .show();
                } else {
                    if (!isRequesting) {
                        // The button stays unclickable until a failure or error path in the
                        // callback turns it back on; the success path leaves the screen instead.
                        checkoutButton.setClickable(false);
                        loadingDialog.show("正在创建");
                        PostFutureMailAddNew(tokenString, idInt, toNameString, toPhoneNumberString, toAddressString, dateString);
                    }
                }
            } else {
                new StandardConfirmDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("您需要先登录时间舱才能创建慢递")
                        .setCancelButton("取消", null)
                        .setConfirmButton("登录", (dialog, which) -> {
                            Intent intent = new Intent(this, MyLoginActivity.class);
                            startActivity(intent);
                        })
                        .show();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");

        // Fees are reloaded from the database on every start. Because of this, the service charge
        // is multiplied from its per-day value each time and does not compound after returning
        // from the recipient or date screen.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("Gifts", null, "Id=?", new String[]{String.valueOf(idInt)}, null, null, null);
        try {
            // With no matching row there is nothing to price, so the screen closes.
            if (cursor.moveToFirst()) {
                titleString = cursor.getString(cursor.getColumnIndex("Title"));
                infoString = cursor.getString(cursor.getColumnIndex("Info"));
                String priceString = cursor.getString(cursor.getColumnIndex("Price"));
                String expressFeeString = cursor.getString(cursor.getColumnIndex("ExpressFee"));
                String serviceChargeString = cursor.getString(cursor.getColumnIndex("ServiceCharge"));
                picUrlString = cursor.getString(cursor.getColumnIndex("PicUrl"));
                priceBigDecimal = new BigDecimal(priceString);
                expressFeeBigDecimal = new BigDecimal(expressFeeString);
                serviceChargeBigDecimal = new BigDecimal(serviceChargeString);
                Glide.with(this)
                        .load(picUrlString)
                        .into(picImage);
                priceText.setText(df.format(priceBigDecimal));
                expressFeeText.setText(df.format(expressFeeBigDecimal));
                serviceChargeText.setText(df.format(serviceChargeBigDecimal));
                infoText.setText(infoString);
            } else {
                // finish is followed by return so no pricing runs without a row; the finally block
                // still closes the cursor and the database.
                finish();
                return;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Read on every start so that a recipient or date chosen on the other screens shows when
        // the user returns.
        SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
        toNameString = sharedPreferences.getString("default_futuremail_to_name", "");
        toPhoneNumberString = sharedPreferences.getString("default_futuremail_to_phonenumber", "");
        toAddressString = sharedPreferences.getString("default_futuremail_to_address", "");
        dateString = sharedPreferences.getString("default_futuremail_date", "");
        toNameText.setText(toNameString);
        dateText.setText(dateString);

        // 计算日期差
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date targetDate = sdf.parse(dateString);
            Date currentDate = new Date();
            // A parsed date is local midnight. If the target is two days ahead and it is now noon,
            // the difference is 1.5 days. Integer division by 86,400,000 ms truncates that to 1,
            // so a per-day charge of 2.00 stays 2.00.
            long differenceInMillis = targetDate.getTime() - currentDate.getTime();
            long differenceInDays = differenceInMillis / (1000 * 60 * 60 * 24);
            serviceChargeBigDecimal = serviceChargeBigDecimal.multiply(new BigDecimal(differenceInDays));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e(TAG, "日期解析错误: " + e.getMessage());
        }
        // For example, price 100.00 plus express fee 10.00 plus charge 2.00 gives a total of
        // 112.00.
        totalBigDecimal = priceBigDecimal.add(expressFeeBigDecimal).add(serviceChargeBigDecimal);
        totalText.setText(df.format(totalBigDecimal));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备清理：onStart()");

        // Closes any loading dialog so it does not outlive the activity's window, including the
        // one left showing when the success path calls finish.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a JSON body from the gift id, the recipient fields, the notes file contents and the
     * date, then posts it with a Bearer token and the device user agent. The reply is handled
     * asynchronously by the callback below.
     */
    private void PostFutureMailAddNew(String token, int id, String toName, String toPhoneNumber, String toAddress, String date) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("toName", toName);
        jsonObject.addProperty("toPhoneNumber", toPhoneNumber);
        jsonObject.addProperty("toAddress", toAddress);
        jsonObject.addProperty("notes", Base.ReadFromFile(this, "futuremail_notes.txt"));
        jsonObject.addProperty("date", date);
        String str = jsonObject.toString();
        // The JSON text is sent as a UTF-8 JSON body.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.Companion.create(str, okhttp3.MediaType.Companion.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/futuremail/addnew")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();
        // A new client is made for each call. enqueue returns at once and the callbacks run on an
        // OkHttp background thread, which is why all view work is wrapped in runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "PostFutureMail() - 请求失败：" + e.getMessage());
                isRequesting = false;
                // On a network failure the button is re-enabled and the loading dialog is shown
                // again behind a prompt. Cancel closes the loading dialog, and retry posts again
                // with the same arguments.
                runOnUiThread(() -> {
                    checkoutButton.setClickable(true);
                    loadingDialog.dismiss();
                    loadingDialog.show("正在创建");
                    new StandardConfirmDialog.Builder(myActivity)
                            .setTitle("温馨提示")
                            .setMessage(getString(R.string.error))
                            .setCancelButton("取消", (dialog, which) -> loadingDialog.dismiss())
                            .setConfirmButton("重试", (dialog, which) -> PostFutureMailAddNew(token, id, toName, toPhoneNumber, toAddress, date))
                            .show();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body at once, and the body cannot be read a second
                    // time.
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // A missing code or message throws JSONException, which leads to the
                        // generic error Snackbar below.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // Code 0 leads to checkout, 1000 to the login prompt, and any other code
                        // to a Snackbar showing the server's message.
                        if (code == 0) {
                            String orderSn = jsonObject.getString("orderSn");
                            // The notes and the date are cleared so the next future mail starts
                            // empty; the recipient is kept for reuse.
                            Base.WriteToFile(myActivity, "futuremail_notes.txt", "");
                            SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("default_futuremail_date", "");
                            editor.apply();
                            // Checkout receives orderType "Gift" and the returned orderSn as
                            // orderNo. The loading dialog stays up until onDestroy closes it after
                            // finish.
                            Intent intent = new Intent(myActivity, CheckoutActivity.class);
                            intent.putExtra("orderType", "Gift");
                            intent.putExtra("orderNo", orderSn);
                            startActivity(intent);
                            finish();
                        } else if (code == 1000) {
                            runOnUiThread(() -> {
                                checkoutButton.setClickable(true);
                                loadingDialog.dismiss();
                                new StandardConfirmDialog.Builder(myActivity)
                                        .setTitle("温馨提示")
                                        .setMessage("您需要先登录时间舱才能创建慢递")
                                        .setCancelButton("取消", null)
                                        .setConfirmButton("登录", (dialog, which) -> {
                                            Intent intent = new Intent(myActivity, MyLoginActivity.class);
                                            startActivity(intent);
                                        })
                                        .show();
                            });
                        } else {
                            runOnUiThread(() -> {
                                checkoutButton.setClickable(true);
                                loadingDialog.dismiss();
                                Snackbar.make(checkoutButton, message, Snackbar.LENGTH_LONG).show();
                            });
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "PostFutureMail() - JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            checkoutButton.setClickable(true);
                            loadingDialog.dismiss();
                            Snackbar.make(checkoutButton, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                        });
                    }
                } else {
                    // Reached for any non-2xx status; the response body is not read.
                    Log.e(TAG, "PostFutureMail() - HTTP错误: " + response.code());
                    runOnUiThread(() -> {
                        checkoutButton.setClickable(true);
                        loadingDialog.dismiss();
                        Snackbar.make(checkoutButton, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                    });
                }
                // Reached after each branch above, including the JSON error path.
                isRequesting = false;
            }
        });
    }

}
