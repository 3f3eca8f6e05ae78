/*
 * Lets a signed-in user view and change their profile. Values come first from the login record and
 * then from the local SQLite `UserInfo` table, and are shown with a rounded avatar loaded by
 * Glide. If the avatar fails to load, the profile is fetched once from the server, the table is
 * rewritten and the screen is shown again. Tapping the avatar runs a chain: pick an image, save a
 * scaled JPEG copy, crop it square with UCrop, upload it as multipart, then fetch the profile
 * again. The other rows open separate editor screens, and `onStart` rereads the table each time
 * this screen becomes visible.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valvinor.capsule.R;
import com.valvinor.capsule.dialog.LoadingDialog;
import com.valvinor.capsule.dialog.TipsDialog;
import com.valvinor.capsule.model.UserInfo;
import com.valvinor.capsule.util.BitmapUtil;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.DipPx;
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Token;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
 * 个人信息
 */
public class MyInfoActivity extends AppCompatActivity {
    /**
     * Inside the OkHttp callbacks `this` is the anonymous `Callback`, so this field supplies the
     * Activity as a context there.
     */
    private final Activity myActivity = this;  //创建上下文

    /**
     * Both dialogs are built at field initialisation with this Activity and are dismissed in
     * `onDestroy`.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);//加载动画
    private final TipsDialog tipsDialog = new TipsDialog(this);//提示消息

    private List<String> mPathList = new ArrayList<>();//图片路径数组
    /**
     * Matched in `onActivityResult` to tell the gallery result apart from the UCrop result, which
     * uses `UCrop.REQUEST_CROP`.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1000; // 全局常量
    private static final String KEY_SHOULD_NAVIGATE_TO_MY = "should_navigate_to_my";//常量标识是否需要跳转到“我的”页面

    private String versionString = "";
    /**
     * Overwritten from the login record in `onCreate` and from the table in `ShowUserInfo(true)`.
     * It is sent as the Bearer token by both requests and written back into the row by
     * `GetUserInfo`.
     */
    private String tokenString = "1001";

    /**
     * Both URIs are set in the pick branch of `onActivityResult` just before `startCropActivity`
     * reads them.
     */
    private Uri sourceUri;    // 源图片 URI
    private Uri destinationUri;// 裁剪后图片保存的 URI

    /**
     * Cached profile values that `ShowUserInfo` pushes into the text views and Glide.
     */
    private String nickNameString;
    private String sexString;
    private String birthdayString;
    private String phoneNumberString;
    private String avatarUrlString;

    private LinearLayout layoutAvatar;
    private LinearLayout layoutNickName;
    private LinearLayout layoutSex;
    private LinearLayout layoutBirthday;
    private LinearLayout layoutPhoneNumber;

    private ImageView avatarImage;
    private TextView nickNameText;
    private TextView sexText;
    private TextView birthdayText;
    private TextView phoneNumberText;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a failed avatar load has asked for a new URL, so a new URL that fails as well asks
     * no more; a successful load clears it.
     */
    private boolean avatarReissued = false;

    private final String TAG = "个人信息";

    public static final int REQUEST_CODE_FROM_A_TO_B = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_info);
        // Pads the root by the system-bar insets, since edge-to-edge drawing would otherwise put
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // A null result calls `finish()`, which only schedules closing. The rest of `onCreate`
        // still runs, with the profile fields left null.
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);

        if (userInfo != null) {
            //获取存储的信息
            nickNameString = userInfo.getNickName();
            sexString = userInfo.getSex();
            birthdayString = userInfo.getBirthday();
            phoneNumberString = userInfo.getPhoneNumber();
            avatarUrlString = userInfo.getAvatar();
            versionString = userInfo.getVersion();
            tokenString = userInfo.getToken();
        } else {
            finish();
        }

        layoutAvatar = findViewById(R.id.list_avatar);
        layoutNickName = findViewById(R.id.list_nickname);
        layoutSex = findViewById(R.id.list_sex);
        layoutBirthday = findViewById(R.id.list_birthday);
        layoutPhoneNumber = findViewById(R.id.list_phonenumber);
        avatarImage = findViewById(R.id.my_avatar);
        nickNameText = findViewById(R.id.my_nickname);
        sexText = findViewById(R.id.my_sex);
        birthdayText = findViewById(R.id.my_birthday);
        phoneNumberText = findViewById(R.id.my_phonenumber);

        // Passing false shows the values just copied from the login record without querying the
        // database; `onStart` follows with a database read.
        ShowUserInfo(false);

        layoutAvatar.setOnClickListener(view -> openImageIntent());

        layoutNickName.setOnClickListener(view -> OpenActivity(MyInfoNicknameActivity.class));

        layoutSex.setOnClickListener(view -> OpenActivity(MyInfoSexActivity.class));

        layoutBirthday.setOnClickListener(view -> OpenActivity(MyInfoBirthdayActivity.class));

        layoutPhoneNumber.setOnClickListener(view -> OpenActivity(MyInfoPhonenumberActivity.class));

        // 初始化刷新布局
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh reads the database synchronously on the UI thread, so the spinner can be
        // stopped right after the call returns.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ShowUserInfo(true);
            // 从本地数据库读取完成后立即停止刷新动画
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * Rereads the table each time the screen becomes visible, so values stored while an editor
     * screen was in front appear on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: 准备就绪");
        ShowUserInfo(true);
    }


    /**
     * Dismissing both dialogs here keeps their windows from outliving the Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 准备清理");
        // 回收提示
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        // 回收加载
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //打开Activity
    private void OpenActivity(Class<?> activity_class) {
        Intent intent = new Intent(this, activity_class);
        startActivity(intent);
    }

    //显示用户数据
    private void ShowUserInfo(Boolean refresh) {
        if (refresh) {
            // 数据库读取用户信息
            MyDatabaseHelper dbHelper = new MyDatabaseHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only the first row is read. `GetUserInfo` deletes all rows before inserting, so that
            // path leaves one row.
            Cursor cursor = db.rawQuery("SELECT * FROM UserInfo", null);
            try {
                if (cursor.moveToFirst()) {
                    nickNameString = cursor.getString(cursor.getColumnIndex("NickName"));
                    sexString = cursor.getString(cursor.getColumnIndex("Sex"));
                    birthdayString = cursor.getString(cursor.getColumnIndex("Birthday"));
                    phoneNumberString = cursor.getString(cursor.getColumnIndex("PhoneNumber"));
                    avatarUrlString = cursor.getString(cursor.getColumnIndex("Avatar"));
                    versionString = cursor.getString(cursor.getColumnIndex("Version"));
                    tokenString = cursor.getString(cursor.getColumnIndex("Token"));
                    Log.d(TAG, "ShowUserInfo:从本地数据库读取");
                }
                else {
                    //无数据
                    Log.e(TAG, "ShowUserInfo:没登录");
                }
            }
            finally {
                // The `finally` block closes the cursor and database even if reading a column
                // throws.
                cursor.close();  // 确保Cursor总是关闭
                db.close();      // 关闭数据库
            }
        }

        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_avatar);
        // 实现圆角头像
        RequestOptions requestOptions  = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(this, 10)));
        // 图片
        Glide.with(this)
                .load(avatarUrlString)
                .apply(requestOptions)  // 应用圆角变换
                .placeholder(R.drawable.icon_avatar)
                .error(R.drawable.icon_avatar)  // 加载失败时显示的图像
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "ShowUserInfo:重新签发头像URL");
                        //失败的话，重新获取用户用户信息
                        if (!avatarReissued) {
                            avatarReissued = true;
                            // The version argument is sent verbatim as the `AppUserInfoVer`
                            // header.
                            GetUserInfo("0");
                        }
                        return true;  // 返回 true 表示不再执行后续的加载失败操作
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        avatarReissued = false;
                        return false;  // 返回 false 允许继续处理后续的加载成功操作
                    }
                })
                .into(avatarImage);

        // The texts are set right away, independent of whether the asynchronous avatar load later
        // succeeds.
        nickNameText.setText(nickNameString);
        sexText.setText(sexString);
        birthdayText.setText(birthdayString);
        phoneNumberText.setText(phoneNumberString);
    }

    //请求API，获取用户信息
    private void GetUserInfo(String VersionString) {
        // 创建HTTP客户端
        OkHttpClient client = new OkHttpClient();
        // 构建完整的URL
        String url = getString(R.string.app_url) + "/v1/my/info";
        // 发送请求
        Request request = new Request.Builder()
                .url(url)
                // 添加TOKEN请求头
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(myActivity))
                .addHeader("AppUserInfoVer",VersionString)
                .get()
                .build();
        // 处理响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 处理错误
                Log.e(TAG, "GetUserInfo:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 请求成功
                    String jsonString = response.body().string();
                    // 对JSON字符串反序列化
                    Gson gson = new Gson();
                    // Gson maps the JSON fields onto `UserInfo`, including `code` and `message`,
                    // which are checked next.
                    UserInfo userInfo = gson.fromJson(jsonString, UserInfo.class);
                    // 只处理 code 为 0 的结果
                    if (userInfo.getCode() == 0)
                    {
                        // 保存个人信息到本地数据库
                        MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // 清空UserInfo表中的个人信息
                        int deleteResult = db.delete("UserInfo", null, null);
                        // 添加日志输出执行结果
                        Log.d(TAG, "GetUserInfo:清空本地个人信息: " + deleteResult);
                        // 准备要插入的数据
                        ContentValues values = new ContentValues();
                        values.put("UserId", userInfo.getUserId());
                        values.put("NickName", userInfo.getNickName());
                        values.put("Sex", userInfo.getSex());
                        values.put("Birthday", userInfo.getBirthday());
                        values.put("PhoneNumber", userInfo.getPhoneNumber());
                        values.put("Avatar", userInfo.getAvatar());
                        values.put("Promotion", userInfo.isPromotion());
                        values.put("Version", userInfo.getVersion());
                        // The token stored is the one this screen sent with the request, not one
                        // taken from the response.
                        values.put("Token", tokenString);
                        // 使用insert方法添加数据到表中
                        db.insert("UserInfo", null, values);
                        // 使用完毕，关闭数据库
                        db.close();
                        Log.d(TAG, "GetUserInfo:个人信息已保存");
                        // This calls ShowUserInfo again, which loads the avatar again; if that
                        // load also fails, no further GetUserInfo("0") is sent. A screen that was
                        // left or finished meanwhile starts no image load.
                        runOnUiThread(() -> {
                            if (!isDestroyed()) ShowUserInfo(true);
                        });
                    }
                    else
                    {
                        // 处理服务器端错误，如输出错误日志
                        Log.e(TAG, "GetUserInfo:" + userInfo.getMessage());
                    }
                } else {
                    // 处理服务器端错误，如输出错误日志
                    Log.e(TAG, "GetUserInfo:HTTP错误: " + response.code());
                }
            }
        });
    }

    // 图片读取
    private void openImageIntent() {
        // Opens the gallery over external image media; the chosen content URI arrives in
        // `onActivityResult` under `REQUEST_CODE_PICK_IMAGE`.
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImageIntent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Handles two stages of the avatar chain. A gallery result leads to a saved copy and then the
     * crop screen. A crop result leads to the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // UCrop is given a file URI for a local scaled copy rather than the gallery's
                // content URI.
                String processedImagePath = saveImage(data.getData());

                // 设置源图片 URI
                sourceUri = Uri.fromFile(new File(processedImagePath));

                // 设置裁剪后图片保存的 URI（这里在应用的外部文件目录中创建一个新文件）
                File croppedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cropped_image.jpg");
                destinationUri = Uri.fromFile(croppedFile);

                // 启动 UCrop 进行裁剪
                startCropActivity();
            }
        }

        // This branch runs separately from the pick branch, possibly in a recreated instance, so
        // the cropped file's path is taken from the result rather than from destinationUri.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            String destinationPath = UCrop.getOutput(data).getPath();
            // The loading dialog is dismissed from `uploadFile`'s network callbacks.
            loadingDialog.show("上传中");
            // 在裁剪完成后上传裁剪后的图片
            String url = getString(R.string.app_url) + "/v1/my/info/avatar";  // API地址
            uploadFile(destinationPath, url);
        }
    }

    // 图片压缩
    private String saveImage(Uri iamgeUri) {
        String iamgeName = iamgeUri.toString();
        int index = iamgeName.lastIndexOf("/");
        iamgeName = iamgeName.substring(index + 1);
        String fileName = String.format("%s/%s.jpg", this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(),
                iamgeName);
        // The bitmap from `BitmapUtil.getAutoZoomImage` is what gets written, not the original
        // file bytes.
        Bitmap bitmap = BitmapUtil.getAutoZoomImage(MyInfoActivity.this, iamgeUri);
        BitmapUtil.saveImage(fileName, bitmap);
        return fileName;
    }

    // 上传图片方法
    private void uploadFile(String filePath, String url) {
        File file = new File(filePath);
        if (!file.exists()) {
            tipsDialog.show("请选择要上传的头像");
            return;
        }

        // 使用 MultipartBody 构建请求体
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "file", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse(getMimeTypeFromFileName(file.getName())))
        );

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(filePart)
                .build();

        // 使用 OkHttp 发送请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                // 添加TOKEN请求头
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .post(requestBody)
                .build();

        // Both callbacks run off the UI thread, so each dialog and toast call is posted through
        // `runOnUiThread`.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 上传失败
                Log.e(TAG, "请求失败: " + e.getMessage());
                runOnUiThread(() -> loadingDialog.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理响应
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    // 解析 JSON
                    try {
                        JSONObject jsonResponse = new JSONObject(jsonString);
                        // `code` and `message` are read before switching threads, so the UI lambda
                        // captures plain final locals. A missing key throws `JSONException` here.
                        int code = jsonResponse.getInt("code");
                        String message = jsonResponse.getString("message");
                        // 更新 UI 需要在主线程中执行
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            if (code == 0) {
                                // 上传成功，重新获取用户信息
                                Toast.makeText(myActivity, "更新完成", Toast.LENGTH_LONG).show();
                                // Fetching again stores the server's new avatar URL in the table,
                                // and `GetUserInfo` then redraws the screen.
                                GetUserInfo("0");
                            } else {
                                // 显示错误消息
                                tipsDialog.show(message);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 在 UI 线程中更新 UI
                    runOnUiThread(() -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        tipsDialog.show("在时间的长河中，似乎遭遇了一丝微妙的波折，请稍后再试或联系时间管理员。");
                    });
                }
            }
        });
    }

    // 根据文件名生成 MIME 类型，无扩展名时返回空字符串
    private static String getMimeTypeFromFileName(String fileName) {
        String mimeType = "";
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0) {
            String extension = fileName.substring(dotIndex + 1).toLowerCase();

            if ("jpg".equals(extension) || "jpeg".equals(extension)) {
                mimeType = "image/jpeg";
            } else if ("png".equals(extension)) {
                mimeType = "image/png";
            } else if ("gif".equals(extension)) {
                mimeType = "image/gif";
            }

            // 如果未能识别，返回默认的通用类型
            if (mimeType.isEmpty()) {
                mimeType = "application/octet-stream";
            }
        }

        return mimeType;
    }

    // 图片裁剪
    private void startCropActivity() {
        // 配置 UCrop 选项
        UCrop.Options options = new UCrop.Options();
        // Hiding UCrop's bottom controls leaves no on-screen way to pick a different aspect ratio
        // from the fixed 1:1.
        options.setHideBottomControls(true); // 隐藏底部控件

        // 启动 UCrop 进行裁剪
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)  // 设置图片的纵横比，这里是 1:1
                .withMaxResultSize(200, 200)  // 设置结果最大尺寸
                .withOptions(options)
                .start(this);
    }
}
