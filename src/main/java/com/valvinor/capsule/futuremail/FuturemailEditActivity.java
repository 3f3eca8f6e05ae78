/*
 * Shows one future-mail record for editing and saves the changes back to the server. The record's
 * serial number comes from the launching intent. On each onStart the activity checks the login,
 * keeps the user's token and, unless a save is pending, GETs the record and fills the four inputs.
 * The done button copies the inputs into the shared string fields and POSTs them as JSON, and
 * isRequesting blocks a second save while one is pending. The OkHttp callbacks run off the main
 * thread and pass all view work to runOnUiThread. A record whose status is above 2 is shown
 * read-only.
 */
package com.valvinor.capsule.futuremail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.util.DeviceInfo;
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

public class FuturemailEditActivity extends AppCompatActivity {
    /**
     * Kept so the anonymous callbacks and dialog builders can pass the activity as a Context
     * without qualifying this.
     */
    private final Activity myActivity = this;
    /**
     * Shown when a save starts; the result paths of the save request each dismiss it.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    private final String TAG = "慢递详情";
    private EditText nameInput, phoneNumberInput, addressInput, notesInput;
    private Button doneButton;
    private TextView tipsText;
    /**
     * Read from the "SN" extra; it is sent as the futuremail_sn query parameter when loading and
     * as "sn" when saving. It is null if the extra is absent.
     */
    private String snString;
    /**
     * Replaced in onStart by the logged-in user's token before any request is sent, since onStart
     * finishes the activity when no user is found.
     */
    private String tokenString = "1001";
    /**
     * Written by the done button on the main thread and by the load callback on the network
     * thread; the load callback assigns them before posting the UI update that reads them.
     */
    private String nameString, phoneNumberString, addressString, notesString;
    /**
     * Status of the loaded record; any value above 2 locks the form.
     */
    private int statusInt;
    /**
     * Set only when a save starts, and cleared at the end of either request's callback. onStart
     * checks it so a pending save is not followed by a reload.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_edit);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if no support action bar was set; the toolbar keeps
        // navigation but shows no title text.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        snString = getIntent().getStringExtra("SN");
        nameInput = findViewById(R.id.futuremail_edit_name_input);
        phoneNumberInput = findViewById(R.id.futuremail_edit_phonenumber_input);
        addressInput = findViewById(R.id.futuremail_edit_address_input);
        notesInput = findViewById(R.id.futuremail_edit_notes_input);
        doneButton = findViewById(R.id.futuremail_edit_done_button);
        tipsText = findViewById(R.id.futuremail_edit_tips);
        // The inputs are read on every click, but a request is sent only when no save is pending.
        doneButton.setOnClickListener(v -> {
            nameString = nameInput.getText().toString();
            phoneNumberString = phoneNumberInput.getText().toString();
            addressString = addressInput.getText().toString();
            notesString = notesInput.getText().toString();

            if(!isRequesting){
                loadingDialog.show("正在保存");
                isRequesting = true;
                PostFutureMailEdit(tokenString, snString, nameString, phoneNumberString, addressString, notesString);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        // Runs every time the activity becomes visible, so the form is reloaded from the server
        // and setText replaces any edits not yet saved.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            if(!isRequesting){
                GetFutureMailView(tokenString, snString);
            }
        } else {
            // No logged-in user: the screen closes without loading anything.
            finish();
        }
    }


    /**
     * Loads the record by serial number with a bearer token. On code 0 it copies the fields into
     * the shared strings on the callback thread, then applies them to the views on the UI thread.
     * HTTP errors, JSON errors and network failures are only logged.
     */
    private void GetFutureMailView(String token, String sn) {

        // 创建OkHttp客户端
        OkHttpClient client = new OkHttpClient();

        // 构建请求
        final Request request = new Request.Builder()
                .url(getString(R.string.app_url)+"/v1/futuremail/view?futuremail_sn="+sn)
                .addHeader("Authorization", "Bearer "+token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();

        // 发送异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "GetFutureMailView() - 请求失败：" + e.getMessage());
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once; string() consumes it.
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // Fields are set before runOnUiThread so the posted lambda reads the new
                        // values; message is only logged.
                        if (code == 0) {
                            statusInt = jsonObject.getInt("status");
                            nameString = jsonObject.getString("toName");
                            phoneNumberString = jsonObject.getString("toPhoneNumber");
                            addressString = jsonObject.getString("toAddress");
                            notesString = jsonObject.getString("notes");
                        }

                        // 在主线程中更新UI
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Log.d(TAG, message);
                            if(code == 0){
                                nameInput.setText(nameString);
                                phoneNumberInput.setText(phoneNumberString);
                                addressInput.setText(addressString);
                                notesInput.setText(notesString);
                                // Example: status 3 shows the tips text, hides the done button and
                                // disables all four inputs; status 2 or lower leaves the form
                                // editable.
                                if(statusInt > 2){
                                    tipsText.setVisibility(View.VISIBLE);
                                    doneButton.setVisibility(View.GONE);
                                    nameInput.setEnabled(false);
                                    phoneNumberInput.setEnabled(false);
                                    addressInput.setEnabled(false);
                                    notesInput.setEnabled(false);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "GetFutureMailView() - HTTP错误: " + response.code());
                }
                // Cleared after the success path, a non-zero code, a JSON error and an HTTP error
                // alike.
                isRequesting = false;
            }
        });
    }

    /**
     * Posts the edited fields as a JSON object with keys sn, name, phoneNumber, address and notes.
     * The callback captures these parameters, so a retry resends the same values rather than the
     * current input text.
     */
    private void PostFutureMailEdit(String token, String sn, String name, String phoneNumber, String address, String notes) {

        // 创建JSON对象
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("sn", sn);
        requestBody.addProperty("name", name);
        requestBody.addProperty("phoneNumber", phoneNumber);
        requestBody.addProperty("address", address);
        requestBody.addProperty("notes", notes);

        String jsonBody = requestBody.toString();
        // The JSON text is sent as a UTF-8 body with an application/json content type.
        RequestBody body = RequestBody.Companion.create(jsonBody, MediaType.Companion.parse("application/json;charset=utf-8"));

        // 创建OkHttp客户端
        OkHttpClient client = new OkHttpClient();

        // 构建请求
        final Request request = new Request.Builder()
                .url(getString(R.string.app_url)+"/v1/futuremail/edit")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(body)
                .build();

        // 发送异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "PostFutureMail() - 请求失败：" + e.getMessage());
                // Cleared before the dialog so that pressing done again is possible after the user
                // cancels.
                isRequesting = false;
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    loadingDialog.show("正在更新");
                    new StandardConfirmDialog.Builder(myActivity)
                            .setTitle("温馨提示")
                            .setMessage(getString(R.string.error))
                            .setCancelButton("取消", (dialog, which) -> {
                                // Cancel only closes the loading dialog; the user stays on the
                                // form with their input intact.
                                loadingDialog.dismiss();
                            })
                            .setConfirmButton("重试", (dialog, which) -> {
                                // Retry calls this method again with the captured arguments; it
                                // does not re-read the inputs or check isRequesting.
                                PostFutureMailEdit(token, sn, name, phoneNumber, address, notes);
                            })
                            .show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // Code 0 means saved: a toast is shown and the screen closes. Any other
                        // code shows the server's message in a snackbar anchored to the done
                        // button.
                        if (code == 0) {
                            runOnUiThread(() -> {
                                loadingDialog.dismiss();
                                Toast.makeText(myActivity,"保存成功",Toast.LENGTH_LONG).show();
                                finish();
                            });
                            finish();
                        } else {
                            runOnUiThread(() -> {
                                loadingDialog.dismiss();
                                Snackbar.make(doneButton, message, Snackbar.LENGTH_LONG).show();
                            });
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "PostFutureMailEdit() - JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Snackbar.make(doneButton, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                        });
                    }
                } else {
                    Log.e(TAG, "PostFutureMailEdit() - HTTP错误: " + response.code());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Snackbar.make(doneButton, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                    });
                }
                // Cleared on every handled response path, so the done button works again after an
                // error.
                isRequesting = false;
            }
        });
    }
}
