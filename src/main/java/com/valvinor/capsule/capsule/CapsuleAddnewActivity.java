/*
 * Builds and submits a new time capsule: the screen gathers content, an optional photo, sender and
 * recipient details, an open time and a visibility flag, then posts them to the server as one
 * multipart request. Each detail is edited in a child activity started with
 * startActivityForResult, and onActivityResult copies the returned values into the EditText fields
 * and the summary labels, so those EditTexts hold the form state that the done button reads. A
 * picked photo is first copied into internal storage and its path kept in tempImagePath, which is
 * later uploaded, replaced or deleted when leaving. The done button checks content, sender name
 * and open time in that order, asks for confirmation, then sends the request asynchronously; the
 * response callback dismisses the loading dialog and either opens the success screen with the
 * returned key or shows the server's message.
 */
package com.valvinor.capsule.capsule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Token;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound once in onCreate and then shared by the click listeners, onActivityResult and
 * the network callback, so a field changed in one place is what the others read.
 */
public class CapsuleAddnewActivity extends AppCompatActivity {

    /**
     * Log tag for every message in this class except the copy failure in
     * copyImageToInternalStorage, which logs under its own tag.
     */
    private final String TAG = "创建胶囊";
    /**
     * Request codes must stay distinct from one another, because onActivityResult tells the child
     * screens apart only by requestCode.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int PHOTO_REQUEST = 2;
    private static final int FROM_REQUEST = 1001;
    private static final int TO_REQUEST = 1002;
    private static final int OPENTIME_REQUEST = 1003;
    private static final int OPEN_REQUEST = 1004;
    /**
     * Lets the anonymous Callback in PostCapsuleAddNew use the activity as a Context, since this
     * inside that callback refers to the callback itself.
     */
    private final Activity myActivity = this;
    private ImageView photoImage;
    private TextView photoLabelText;
    private TextView fromNameText;
    private TextView toNameText;
    private TextView openTimeText;
    private TextView openText;
    private TextView tipsText;
    private EditText contentInput;
    private EditText fromNameInput;
    private EditText fromPhoneNumberInput;
    private EditText fromEMailInput;
    private EditText toNameInput;
    private EditText toPhoneNumberInput;
    private EditText toEMailInput;
    private EditText openTimeInput;
    private RadioButton openRadio;
    private LinearLayout layoutPhoto;
    private Uri imageUri;
    /**
     * Absolute path of the internal copy of the chosen photo; null when no photo is chosen, after
     * a delete, or when copying failed.
     */
    private String tempImagePath;
    private Button doneButton;
    /**
     * Both dialogs are built at field initialisation with this activity and reused for every
     * message instead of being created per event.
     */
    private final TipsDialog tipsDialog = new TipsDialog(this);
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Replaced in onStart whenever a logged-in user is found; otherwise it keeps this initial
     * value and is sent as the bearer token.
     */
    private String tokenString = "1001";
    /**
     * Set when a request is sent and cleared in every callback path, so only one creation request
     * can be in flight at a time.
     */
    private boolean isRequesting = false;
    /**
     * Ensures the saved default visibility is applied only on the first onStart, because onStart
     * also runs on each return from a child screen.
     */
    private boolean openDefaultApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_capsule_addnew);
        // With edge-to-edge enabled the root view is padded by the system bar insets so the
        // content does not sit under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Log.d(TAG, "准备就绪：onCreate()");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so the action bar exists here; requireNonNull would
        // throw only if that call had not installed it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // Routing the toolbar arrow through onBackPressed gives it the same unsaved-content prompt
        // and temp-file cleanup as the system back action.
        toolbar.setNavigationOnClickListener(v ->
                onBackPressed()
        );

        doneButton = findViewById(R.id.capsule_addnew_done_button);
        tipsText = findViewById(R.id.capsule_addnew_tips);
        layoutPhoto = findViewById(R.id.layout_capsule_addnew_photo);
        photoImage = findViewById(R.id.capsule_addnew_photo);
        photoLabelText = findViewById(R.id.capsule_addnew_photo_label);
        fromNameText = findViewById(R.id.capsule_addnew_from_name);
        toNameText = findViewById(R.id.capsule_addnew_to_name);
        openTimeText = findViewById(R.id.capsule_addnew_opentime);
        openText = findViewById(R.id.capsule_addnew_open);
        contentInput = findViewById(R.id.capsule_addnew_content_input);
        fromNameInput = findViewById(R.id.capsule_addnew_from_name_input);
        fromPhoneNumberInput = findViewById(R.id.capsule_addnew_from_phonenumber_input);
        fromEMailInput = findViewById(R.id.capsule_addnew_from_email_input);
        toNameInput = findViewById(R.id.capsule_addnew_to_name_input);
        toPhoneNumberInput = findViewById(R.id.capsule_addnew_to_phonenumber_input);
        toEMailInput = findViewById(R.id.capsule_addnew_to_email_input);
        openTimeInput = findViewById(R.id.capsule_addnew_opentime_input);
        openRadio = findViewById(R.id.capsule_addnew_open_radio);
        LinearLayout layoutFrom = findViewById(R.id.layout_capsule_addnew_from_info);
        LinearLayout layoutTo = findViewById(R.id.layout_capsule_addnew_to_info);
        LinearLayout layoutOpentime = findViewById(R.id.layout_capsule_addnew_opentime);
        LinearLayout layoutOpen = findViewById(R.id.layout_capsule_addnew_open);

        // Opens the system image picker; the chosen image comes back in onActivityResult under
        // PICK_IMAGE_REQUEST.
        photoLabelText.setOnClickListener((view) -> {
            Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPicker, PICK_IMAGE_REQUEST);
        });

        // The viewer gets the current photo path and may answer with a photoDelete flag or a
        // reselectPhoto path, both handled under PHOTO_REQUEST.
        photoImage.setOnClickListener((view) -> {
            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewPhotoViewActivity.class);
            intent.putExtra("tempImagePath", tempImagePath);
            startActivityForResult(intent, PHOTO_REQUEST);
        });

        // Current values are passed so the sender screen opens prefilled; it returns the same
        // three extra keys, which onActivityResult reads under FROM_REQUEST.
        layoutFrom.setOnClickListener((view) -> {
            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewFromInfoActivity.class);
            intent.putExtra("name", fromNameInput.getText().toString());
            intent.putExtra("phoneNumber", fromPhoneNumberInput.getText().toString());
            intent.putExtra("email", fromEMailInput.getText().toString());
            startActivityForResult(intent, FROM_REQUEST);
        });

        layoutTo.setOnClickListener((view) -> {
            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewToInfoActivity.class);
            intent.putExtra("name", toNameInput.getText().toString());
            intent.putExtra("phoneNumber", toPhoneNumberInput.getText().toString());
            intent.putExtra("email", toEMailInput.getText().toString());
            startActivityForResult(intent, TO_REQUEST);
        });

        layoutOpentime.setOnClickListener((view) -> {
            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewOpentimeActivity.class);
            intent.putExtra("openTime", openTimeInput.getText().toString());
            startActivityForResult(intent, OPENTIME_REQUEST);
        });

        // Passes the current switch state so the visibility screen starts from the user's present
        // choice.
        layoutOpen.setOnClickListener((view) -> {
            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewOpenActivity.class);
            intent.putExtra("open", openRadio.isChecked());
            startActivityForResult(intent, OPEN_REQUEST);
        });

        doneButton.setOnClickListener((view) -> {
            String content = contentInput.getText().toString();
            String fromName = fromNameInput.getText().toString();
            String fromPhoneNumber = fromPhoneNumberInput.getText().toString();
            String fromEMail = fromEMailInput.getText().toString();
            String toName = toNameInput.getText().toString();
            String toPhoneNumber = toPhoneNumberInput.getText().toString();
            String toEMail = toEMailInput.getText().toString();
            String openTime = openTimeInput.getText().toString();
            // Boxed Boolean because it is passed on to the JSON addProperty overload that takes a
            // Boolean.
            Boolean open = openRadio.isChecked();

            // Only the first failing check is reported, in the order content, sender name, open
            // time; trim makes whitespace-only input count as empty. Recipient fields, phone
            // numbers and emails are not checked and may be sent empty.
            if (content.trim().isEmpty()) {
                tipsDialog.show("内容不能留空，写点什么内容给未来吧");
            } else if (fromName.trim().isEmpty()) {
                // Offers to jump straight to the sender screen, using the same intent and extras
                // as tapping the sender row.
                new StandardConfirmDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("你的名字不能留空，可以写昵称，也可以写姓名")
                        .setCancelButton("取消", null)
                        .setConfirmButton("去填写", ((dialog, which) -> {
                            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewFromInfoActivity.class);
                            intent.putExtra("name", fromNameInput.getText().toString());
                            intent.putExtra("phoneNumber", fromPhoneNumberInput.getText().toString());
                            intent.putExtra("email", fromEMailInput.getText().toString());
                            startActivityForResult(intent, FROM_REQUEST);
                        })).show();
            } else if (openTime.trim().isEmpty()) {
                // Offers to jump to the open-time screen, prefilled with whatever text is
                // currently in the open-time field.
                new StandardConfirmDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("请为它设定一个未来的开启日期")
                        .setCancelButton("取消", null)
                        .setConfirmButton("去设置", ((dialog, which) -> {
                            Intent intent = new Intent(CapsuleAddnewActivity.this, CapsuleAddnewOpentimeActivity.class);
                            intent.putExtra("openTime", openTimeInput.getText().toString());
                            startActivityForResult(intent, OPENTIME_REQUEST);
                        })).show();
            } else {
                // Last confirmation before sending; cancelling leaves every field untouched.
                new StandardConfirmDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("请注意，一旦你创建了时间胶囊，它便成为了一份永恒的回忆，无法修改和删除。因此，请珍惜每一次创建的机会，用心记录下每一个重要的瞬间，让它们在未来的岁月里熠熠生辉。")
                        .setCancelButton("我再想想", null)
                        .setConfirmButton("立即创建", (dialog, which) -> {
                            // The flag and setClickable(false) stop a second request if the dialog
                            // is confirmed again before the callback resets them.
                            if (!isRequesting) {
                                isRequesting = true;
                                doneButton.setClickable(false);
                                loadingDialog.show("正在创建");
                                // Sends the values captured when done was tapped; a null
                                // tempImagePath means the request carries no photo part.
                                PostCapsuleAddNew(tokenString, fromName, fromPhoneNumber, fromEMail, toName, toPhoneNumber, toEMail,
                                        openTime, open, content, tempImagePath);
                            }
                        }).show();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "准备就绪：onStart()");

        // A non-null result supplies the token and hides the login tip; null leaves tokenString
        // unchanged and shows the tip. This runs on every start, so a login made on another screen
        // takes effect on return.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
        }

        // The visibility switch is set to the saved default only on the first start, so returning
        // from a child screen keeps the user's choice.
        if (!openDefaultApplied) {
            openDefaultApplied = true;
            // Reads the saved default from the ConfigInfo preferences; when the key is absent the
            // capsule starts visible only to holders of its number.
            SharedPreferences sharedPreferences = getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("default_capsule_open", false)) {
                openText.setText("所有人可见");
                openRadio.setChecked(true);
            } else {
                openText.setText("仅知道胶囊号的人可见");
                openRadio.setChecked(false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "准备就绪：onActivityResult()");

        //返回选取的图片
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Handled only when the picker reports RESULT_OK and returns a URI; a cancelled pick
            // leaves the current photo as it is.
            imageUri = data.getData();

            //复制图片到应用的内部存储
            tempImagePath = copyImageToInternalStorage(imageUri);

            //加载图片到imageView中
            Glide.with(this).load(tempImagePath).into(photoImage);

            Log.d(TAG, "图像路径: " + tempImagePath);
            // Swaps the add-photo label for the thumbnail, and tapping the thumbnail then opens
            // the photo viewer.
            photoImage.setVisibility(View.VISIBLE);
            photoLabelText.setVisibility(View.GONE);
        }

        // The viewer's two extras are checked independently, delete first, then replacement.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK && data != null) {
            //返回临时照片删除
            boolean photoDelete = data.getBooleanExtra("photoDelete", false);
            // Drops the references and restores the add-photo label; the image file itself is not
            // removed here.
            if (photoDelete) {
                imageUri = null;
                tempImagePath = null;
                photoImage.setVisibility(View.GONE);
                photoLabelText.setVisibility(View.VISIBLE);
                Log.d(TAG, "删除临时照片: " + tempImagePath);
            }

            //返回临时照片替换
            String reselectPhoto = data.getStringExtra("reselectPhoto");
            // Only the stored path and the thumbnail change; the previous internal copy is not
            // removed here.
            if (reselectPhoto != null) {
                Log.d(TAG, "原始路径: " + tempImagePath);
                tempImagePath = data.getStringExtra("reselectPhoto");
                Log.d(TAG, "更换路径: " + tempImagePath);
                Glide.with(this).load(tempImagePath).into(photoImage);
            }
        }

        //返回创建胶囊中的寄件人信息
        if (requestCode == FROM_REQUEST && resultCode == RESULT_OK && data != null) {
            // The name goes both to the visible label and to the input read on submit; a missing
            // extra yields null, which setText shows as empty text.
            String name = data.getStringExtra("name");
            String phoneNumber = data.getStringExtra("phoneNumber");
            String email = data.getStringExtra("email");
            fromNameText.setText(name);
            fromNameInput.setText(name);
            fromPhoneNumberInput.setText(phoneNumber);
            fromEMailInput.setText(email);
        }

        //返回创建胶囊中的致收件人信息
        if (requestCode == TO_REQUEST && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            String phoneNumber = data.getStringExtra("phoneNumber");
            String email = data.getStringExtra("email");
            toNameText.setText(name);
            toNameInput.setText(name);
            toPhoneNumberInput.setText(phoneNumber);
            toEMailInput.setText(email);
        }

        //返回创建胶囊中的开启时间
        if (requestCode == OPENTIME_REQUEST && resultCode == RESULT_OK && data != null) {
            // The open time is kept as the exact text the child screen returned and is sent
            // unchanged as the OpenTime property.
            String openTime = data.getStringExtra("openTime");
            openTimeText.setText(openTime);
            openTimeInput.setText(openTime);
        }

        //返回创建胶囊中的隐私设置
        if (requestCode == OPEN_REQUEST && resultCode == RESULT_OK && data != null) {
            // A missing extra counts as visible to everyone, unlike onStart, where a missing
            // preference counts as not visible.
            boolean open = data.getBooleanExtra("open", true);
            if (open) {
                openText.setText("所有人可见");
                openRadio.setChecked(true);
            } else {
                openText.setText("仅知道胶囊号的人可见");
                openRadio.setChecked(false);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Only non-empty content triggers the prompt, and whitespace counts as content here since
        // the text is not trimmed. Filled sender or recipient fields alone leave without asking.
        if (!contentInput.getText().toString().isEmpty()) {
            new StandardConfirmDialog.Builder(CapsuleAddnewActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("内容还没有保存，现在离开内容会被清空，确定要离开吗？")
                    .setCancelButton("取消", null)
                    .setConfirmButton("确定", ((dialog, which) -> {
                        // The internal photo copy is deleted before leaving on either branch; the
                        // result of delete is ignored.
                        if (tempImagePath != null && !tempImagePath.isEmpty()) {
                            File file = new File(tempImagePath);
                            if (file.exists()) {
                                file.delete();
                                Log.d(TAG, "onBackPressed: 删除临时图片文件");
                            }
                        }
                        // super.onBackPressed runs the default back behaviour, not this override,
                        // so confirming does not reopen the dialog.
                        super.onBackPressed();
                    })).show();
        } else {
            if (tempImagePath != null && !tempImagePath.isEmpty()) {
                File file = new File(tempImagePath);
                if (file.exists()) {
                    file.delete();
                    Log.d(TAG, "onBackPressed: 删除临时图片文件");
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Serialises the fields with Gson, wraps them in a multipart form with an optional image part,
     * and enqueues the request. OkHttp runs the callbacks on a background thread, so each UI
     * change is posted with runOnUiThread.
     */
    private void PostCapsuleAddNew(String Token, String FromName, String FromPhoneNumber, String FromEMail, String ToName, String ToPhoneNumber,
                                   String ToEMail, String OpenTime, Boolean Open, String Content, String ImagePath) {

        //构建jsonData
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FromName", FromName);
        jsonObject.addProperty("FromPhoneNumber", FromPhoneNumber);
        jsonObject.addProperty("FromEMail", FromEMail);
        jsonObject.addProperty("ToName", ToName);
        jsonObject.addProperty("ToPhoneNumber", ToPhoneNumber);
        jsonObject.addProperty("ToEMail", ToEMail);
        jsonObject.addProperty("OpenTime", OpenTime);
        // Open becomes a JSON boolean rather than a string.
        jsonObject.addProperty("Open", Open);
        jsonObject.addProperty("Content", Content);
        String jsonData = jsonObject.toString();

        @SuppressWarnings("unused")
        RequestBody body = RequestBody.Companion.create(jsonData, MediaType.Companion.parse("application/json;charset=utf-8"));
        // The JSON is sent as a text form field named jsonData inside multipart/form-data, not as
        // the request body itself.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("jsonData", jsonData);

        //构建file
        if (ImagePath != null && !ImagePath.isEmpty()) {
            // The image part is added only for an existing regular file; a missing file or a read
            // IOException is logged and the request still goes out without a photo.
            File imageFile = new File(ImagePath);
            if (imageFile.exists() && imageFile.isFile()) {
                String mimeType = getMimeType(imageFile);
                // Fallback when the name has no extension or the extension is unknown; for example
                // the default copy name temp_image.jpg maps through its extension, but a name
                // without a dot gets image/jpeg here.
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "image/jpeg";
                }
                String fileName = imageFile.getName();
                // The whole image is read into memory before being attached, and
                // try-with-resources closes the stream even when reading fails.
                try (InputStream inputStream = new FileInputStream(imageFile)) {
                    byte[] imageBytes = inputStreamToByteArray(inputStream);
                    requestBodyBuilder.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse(mimeType), imageBytes));
                } catch (IOException e) {
                    Log.e(TAG, "图片异常：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "图片文件不存在或不是一个有效的文件");
            }
        }
        RequestBody requestBody = requestBodyBuilder.build();

        //构建请求
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/capsule/addnew")
                .addHeader("Authorization", "Bearer " + Token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();
        // A new client is built for each request.
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(request);
        // enqueue returns at once; exactly one of onFailure or onResponse runs later on an OkHttp
        // worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    tipsDialog.show(getString(R.string.error));
                    doneButton.setClickable(true);
                });
                // Clearing the flag after a failed request lets the next confirmation send again.
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status logs the body and shows the generic error without parsing
                // anything.
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // Expected reply: an int code and a string message, plus a string key only
                        // when code is 0. For example {"code":0,"message":"m","key":"K"} opens the
                        // success screen with K, while any other code just shows m; a missing
                        // field throws JSONException and ends in the generic error.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        String key = "";
                        if (code == 0) {
                            key = jsonObject.getString("key");
                        }
                        // An effectively final copy is needed because key is reassigned above and
                        // the lambda below captures it.
                        String finalKey = key;
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Log.d(TAG, "服务端：" + message);
                            if (code == 0) {
                                tipsDialog.show(message);
                                doneButton.setClickable(true);
                                // The success screen receives the capsule key under KEY, and
                                // finish removes this form so back does not return to it.
                                Intent intent = new Intent(myActivity, CapsuleSuccessActivity.class);
                                intent.putExtra("KEY", finalKey);
                                startActivity(intent);
                                finish();
                            } else {
                                tipsDialog.show(message);
                                doneButton.setClickable(true);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            tipsDialog.show(getString(R.string.error));
                            doneButton.setClickable(true);
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.body().string());
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        tipsDialog.show(getString(R.string.error));
                        doneButton.setClickable(true);
                    });
                }
                // Reached after any HTTP response, including a JSON parse error, so the next tap
                // can submit again.
                isRequesting = false;
            }

        });

    }

    //根据文件扩展名判断MIME类型
    private String getMimeType(File file) {
        // Takes the text after the last dot and lowercases it, so IMG_1.JPG becomes jpg and is
        // looked up in the platform MIME map; a name with no dot returns null.
        String fileName = file.getName();
        String extension = null;
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex != -1) {
            extension = fileName.substring(lastDotIndex + 1).toLowerCase();
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    //图片转字节流
    private byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1 and returns every byte read; the caller
        // owns and closes the stream.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
    }

    //复制图片到应用的内部存储
    private String copyImageToInternalStorage(Uri uri) {
        // The display name is reduced to its last path component, so a name such as a/b.png
        // becomes b.png and the copy always lands directly in the app's files directory.
        String fileName = getFileNameFromUri(uri);
        if (fileName != null) {
            fileName = new File(fileName).getName();
        }
        // Empty, null, "." and ".." names fall back to temp_image.jpg; a pick with the same name
        // as an earlier one overwrites that file.
        if (fileName == null || fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            fileName = "temp_image.jpg";
        }
        // getFilesDir is app-private internal storage, so the copy stays readable after the
        // picker's URI permission ends.
        File outputFile = new File(getFilesDir(), fileName);

        // Both streams are closed by try-with-resources whether or not the copy succeeds.
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();

        } catch (IOException e) {
            Log.e("YourActivity", "Error copying image to internal storage", e);
            // On failure the caller receives null and stores it as tempImagePath, which
            // PostCapsuleAddNew treats as no photo.
            return null;
        }

        // The absolute path is what Glide loads, what the photo viewer receives and what the
        // upload and cleanup code open.
        return outputFile.getAbsolutePath();
    }

    //从uri获取文件名
    private String getFileNameFromUri(Uri uri) {
        // Returns null for any scheme other than content or file, and for a content URI whose
        // query yields no row or no display-name column.
        String displayName = null;
        if (uri.getScheme().equals("content")) {
            // A content URI is queried for its DISPLAY_NAME column; only the first row is read.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (displayNameIndex >= 0) {
                    displayName = cursor.getString(displayNameIndex);
                }
                cursor.close();
            }
        } else if (uri.getScheme().equals("file")) {
            displayName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
        }
        return displayName;
    }

}
