/*
 * Shows one time capsule, identified by the key in the launching intent, by fetching it over HTTP
 * and filling the page according to the server's result code. onCreate wires up the views, a
 * bottom-sheet menu (share, copy key, QR image, report, cancel), the photo viewer, the favorite
 * button and the retry button, then starts the first load. The load and favorite requests share
 * the isRequesting flag, so neither starts while the other is pending. isActivity lets late
 * network callbacks skip UI work after onDestroy. The QR item builds timeCapsuleQR, then
 * checkPower either saves it at once or asks for storage permission and saves it from
 * onRequestPermissionsResult.
 */
package com.valvinor.capsule.capsule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.common.PhotoViewActivity;
import com.valvinor.capsule.dialog.StandardConfirmDialog;
import com.valvinor.capsule.dialog.SuccessDialog;
import com.valvinor.capsule.util.Base;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.Image;
import com.valvinor.capsule.util.Loading;
import com.valvinor.capsule.util.Token;
import com.valvinor.capsule.util.Validator;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CapsuleViewActivity extends AppCompatActivity {
    /**
     * Log tag passed to every Log call in this activity.
     */
    private final String TAG = "胶囊详情";
    private final Activity myActivity = this;
    /**
     * Built during field initialization, shown only for result code 1001 and dismissed in
     * onDestroy.
     */
    private final SuccessDialog successDialog = new SuccessDialog(this);
    /**
     * Capsule key from the "KEY" extra. It is used for the subtitle, request URLs, share link, QR
     * text and file name. If the extra is absent, the string concatenations below embed the text
     * null.
     */
    private String keyString;
    private Loading loading;
    private ScrollView layoutContent;
    private LinearLayout layoutFooter, layoutName, layoutFavorite;
    private ImageView favoriteIcon, photoImage;
    private TextView favoriteLabel, fromNameText, addTimeText, toNameText, openTimeText, contentText, sorryText;
    private View layoutErrorTry;
    /**
     * Bearer token sent with requests. It keeps this initial value unless a login check in
     * onCreate or onStart returns a user.
     */
    private String tokenString = "1001";
    /**
     * Set before each network request and cleared in its callbacks. It is shared by the view and
     * favorite requests so only one runs at a time.
     */
    private boolean isRequesting = false;
    /**
     * Cleared in onDestroy. Callbacks check it and return early instead of touching views of a
     * destroyed activity.
     */
    private boolean isActivity = true;
    /**
     * Holds only the most recent capsule-view request, so onDestroy can cancel it. Favorite
     * requests are not stored here.
     */
    private Call call;
    /**
     * Set from the "photo" field only when the view request returns code 0. It is passed to
     * PhotoViewActivity when the image is tapped.
     */
    private String photoUrl;
    private String shareUrl;
    /**
     * Composite QR image built by the QR menu item. It must be assigned before checkPower, because
     * saveQR may run right away or later from the permission callback.
     */
    private Bitmap timeCapsuleQR;
    private Bitmap qrimg;
    private String fileName;
    Image imageUtil = new Image();//工具类-图片工具类
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognize the storage permission answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;//保存权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_capsule_view);
        // EdgeToEdge lets content draw behind the system bars. Padding the root by the bar insets
        // keeps the views from being covered.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        //获取胶囊钥匙
        Intent getIntent = getIntent();
        keyString = getIntent.getStringExtra("KEY");
        //设置工具栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above installs the toolbar, so the action bar is non-null here. Only
        // the title is hidden; the subtitle view shows the key instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);//去掉标题
        toolbar.setNavigationOnClickListener(v -> onBackPressed());//调用栈-返回按钮
        TextView subtitle = findViewById(R.id.toolbar_subtitle);
        subtitle.setText(keyString);
        //初始化
        ViewGroup container = findViewById(R.id.main);
        // The loading indicator is attached to the root container and is shown and hidden around
        // the view request.
        loading = new Loading(this, container);
        layoutName = findViewById(R.id.layout_capsule_view_name);//显示胶囊信息-名称
        layoutContent = findViewById(R.id.layout_capsule_view_content);//显示胶囊信息-内容
        layoutFooter = findViewById(R.id.layout_footer);//显示胶囊信息-底部
        layoutFavorite = findViewById(R.id.layout_capsule_view_favorite);//显示胶囊信息-收藏按钮
        favoriteIcon = findViewById(R.id.capsule_view_favorite_icon);//显示胶囊信息-收藏图标
        favoriteLabel = findViewById(R.id.capsule_view_favorite_label);//显示胶囊信息-收藏文字
        fromNameText = findViewById(R.id.capsule_view_from_name);//显示胶囊信息-来自谁
        addTimeText = findViewById(R.id.capsule_view_addtime);//显示胶囊信息-何时添加
        toNameText = findViewById(R.id.capsule_view_to_name);//显示胶囊信息-给予谁
        openTimeText = findViewById(R.id.capsule_view_opentime);//显示胶囊信息-何时开启
        contentText = findViewById(R.id.capsule_view_content);//显示胶囊信息-内容
        photoImage = findViewById(R.id.capsule_view_photo);//显示胶囊信息-照片
        sorryText = findViewById(R.id.sorry);//显示胶囊信息-文字提示
        layoutErrorTry = findViewById(R.id.layout_capsule_view_error_retry);
        // Example: key ABC gives file name ABC.jpg for the saved QR image.
        fileName = keyString + ".jpg";//保存文件名
        shareUrl = "https://www.capsule-app.example/capsule/" + keyString + ".html";//分享链接
        //检查登陆状态
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);//检测登录状态临时结构体
        if (userInfo != null) {
            tokenString = userInfo.getToken();
        }
        // On a fresh instance the flag is false, so the first load starts here. It is set before
        // the async call so the retry and favorite buttons wait for this request.
        if (!isRequesting) {
            loading.show("搜寻中");
            isRequesting = true;
            GetCapsuleView(tokenString, keyString);
        }
        //底部抽屉菜单
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // Inflated with no parent because the bottom-sheet dialog becomes its container through
        // setContentView.
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_capsule_view, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        //菜单按钮
        ImageButton buttonMenuOpen = findViewById(R.id.toolbar_more);
        buttonMenuOpen.setOnClickListener(v -> bottomSheetDialog.show());
        //菜单
        int[] buttonMenuIds = {R.id.share, R.id.copy, R.id.qr, R.id.report, R.id.cancel};
        // The same handler is attached to every menu id. Ids not found in the sheet layout return
        // null and are skipped.
        for (int id : buttonMenuIds) {
            TextView menuItem = bottomSheetView.findViewById(id);
            if (menuItem != null) {
                // One lambda serves all items and branches on the clicked view's id. Each branch
                // dismisses the sheet before acting.
                menuItem.setOnClickListener(v -> {
                    if (v.getId() == R.id.share) {
                        bottomSheetDialog.dismiss();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The shared text is a fixed line, a blank line, then shareUrl, so the
                        // receiving app gets the capsule link.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "一颗神奇的时间胶囊\n\n" + shareUrl);
                        startActivity(Intent.createChooser(shareIntent, "分享到"));
                    } else if (v.getId() == R.id.copy) {
                        bottomSheetDialog.dismiss();
                        // String.valueOf turns a null key into the text null instead of passing
                        // null to the copy helper.
                        Base.CopyText(this, String.valueOf(keyString));
                        Toast.makeText(this, "胶囊号已复制", Toast.LENGTH_LONG).show();
                    } else if (v.getId() == R.id.qr) {
                        bottomSheetDialog.dismiss();
                        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.capsule);//Logo水印
                        // The QR encodes shareUrl with a size argument of 500. The logo is placed
                        // on it, and the result is combined with the key into the final image.
                        Bitmap qr = imageUtil.CreateQR(shareUrl, 500);//二维码
                        Bitmap mailQR = imageUtil.addLogoToQR(qr, logo);//加入logo

                        timeCapsuleQR = imageUtil.TimeCapsuleQR(mailQR, keyString);//大图信息
                        // Saving depends on the Android version and permission state, so it goes
                        // through checkPower instead of calling saveQR directly.
                        checkPower();//检查权限
                    } else if (v.getId() == R.id.report) {
                        bottomSheetDialog.dismiss();
                        //举报页
                        Intent reportIntent = new Intent(this, CapsuleReportActivity.class);
                        reportIntent.putExtra("KEY", keyString);
                        startActivity(reportIntent);
                    } else if (v.getId() == R.id.cancel) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        }
        //查看照片
        photoImage.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            // photoUrl is null until a code 0 response with a photo has arrived.
            intent.putExtra("photoUrl", photoUrl);
            startActivity(intent);
        });
        //收藏按钮
        layoutFavorite.setOnClickListener(view -> {
            // Only a user who was logged in at creation may favorite. The token is re-read and the
            // shared flag blocks overlapping requests.
            if (userInfo != null) {
                tokenString = userInfo.getToken();
                if (!isRequesting) {
                    isRequesting = true;
                    UpdateCapsuleFavorite(tokenString, keyString);
                }
            } else {
                Snackbar.make(findViewById(R.id.main), "先登录时间舱才能收藏", Snackbar.LENGTH_LONG).show();
            }
        });
        //重试按钮
        Button retryButton = layoutErrorTry.findViewById(R.id.error_retry_button);
        // Ignored while a request is pending. Otherwise it hides the error layout and repeats the
        // initial load with the current token and key.
        retryButton.setOnClickListener(v -> {
            if (!isRequesting) {
                layoutErrorTry.setVisibility(View.GONE);
                loading.show("搜寻中");
                isRequesting = true;
                GetCapsuleView(tokenString, keyString);
            }
        });
    }

    // 开始
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        //检测用户数据
        Token.UserInfo userInfo = Token.checkUserLoginStatus(this);
        if (userInfo != null) {
            tokenString = userInfo.getToken();
        }
    }

    // 在活动被销毁时调用
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备销毁：清理资源");
        // Cleared first, so callbacks that arrive during or after teardown return before touching
        // views.
        isActivity = false;
        //隐藏橄榄球
        if (loading != null) {
            loading.hide();
        }
        //隐藏弹出框
        if (successDialog != null) {
            successDialog.dismiss();
        }
        //取消请求
        if (call != null && !call.isCanceled()) {
            call.cancel();
            Log.d(TAG, "取消请求");
        }
    }

    //请求-查看胶囊
    private void GetCapsuleView(String token, String myCapsuleKey) {
        // GET request to the configured app_url base plus /v1/capsule/view, with the key as
        // capsule_key, the bearer token and a device user agent.
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/capsule/view?capsule_key=" + myCapsuleKey)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        //初始化请求
        OkHttpClient client = new OkHttpClient();
        // Kept in the field so onDestroy can cancel it. A retry replaces it with the new call.
        call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view change below is posted
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isActivity) {
                    return;
                }
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    loading.hide();
                    //显示重试
                    layoutErrorTry.setVisibility(View.VISIBLE);
                });
                // Cleared so the retry button shown above can start a new load.
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // In this callback the destroyed check happens only after a successful HTTP
                    // status. Error statuses fall through to the else branch.
                    if (!isActivity) {
                        return;
                    }
                    String responseData = response.body().string();
                    //解析JSON
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A missing or non-integer code, or a missing message, throws
                        // JSONException and ends in the retry layout.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        //默认参数
                        boolean favorite = false;
                        String fromName = "";
                        String addTime = "";
                        String toName = "";
                        String openTime = "";
                        String content = "";
                        String photo = "";
                        //服务端代码
                        if (code == 0) {
                            // Code 0 requires all seven fields. If any is missing, getString or
                            // getBoolean throws and the whole response is treated as a parse
                            // error.
                            fromName = jsonObject.getString("fromName");
                            addTime = jsonObject.getString("addTime");
                            toName = jsonObject.getString("toName");
                            openTime = jsonObject.getString("openTime");
                            content = jsonObject.getString("content");
                            photo = jsonObject.getString("photo");
                            photoUrl = photo;
                            favorite = jsonObject.getBoolean("favorite");
                        } else if (code == 1002) {
                            // For code 1002 only the favorite flag is read. The message is shown
                            // instead of content.
                            favorite = jsonObject.getBoolean("favorite");
                        }
                        //赋值
                        boolean finalFavorite = favorite;
                        String finalFromName = fromName;
                        String finalAddTime = addTime;
                        String finalToName = toName;
                        String finalOpenTime = openTime;
                        String finalContent = content;
                        String finalPhoto = photo;
                        runOnUiThread(() -> {
                            loading.hide();
                            // Codes map to states: 0 shows the full capsule, 1001 shows a dialog
                            // that closes the screen, 1002 shows the server message with the
                            // favorite state and footer, and any other code shows retry.
                            switch (code) {
                                case 0:
                                    //正常显示胶囊内容
                                    Log.d(TAG, "服务端：" + message);
                                    fromNameText.setText(finalFromName);
                                    addTimeText.setText(finalAddTime);
                                    toNameText.setText(finalToName);
                                    openTimeText.setText(finalOpenTime);
                                    contentText.setText(finalContent);
                                    layoutName.setVisibility(View.VISIBLE);
                                    layoutContent.setVisibility(View.VISIBLE);
                                    //显示照片
                                    if (!Validator.isNull(finalPhoto)) {
                                        //如果没有图片，那么就是null
                                        Glide.with(myActivity).load(finalPhoto).into(photoImage);
                                        // The image view is made visible only when a photo URL was
                                        // returned, and Glide loads it asynchronously.
                                        photoImage.setVisibility(View.VISIBLE);
                                    }
                                    //显示收藏情况
                                    if (finalFavorite) {
                                        // Only the favorited look is applied. When the flag is
                                        // false, the icon and label keep their layout defaults.
                                        favoriteIcon.setImageResource(R.drawable.icon_capsule_in_favorite);
                                        favoriteLabel.setText("已收藏");
                                    }
                                    //显示菜单按钮
                                    layoutFooter.setVisibility(View.VISIBLE);
                                    break;
                                case 1001:
                                    Log.d(TAG, "服务端：" + message);
                                    //胶囊不存在
                                    successDialog.show("温馨提示", "不存在这颗时间胶囊，请检查胶囊号是否正确", "知道了",
                                            (dialogInterface, which) -> finish());
                                    break;
                                case 1002:
                                    Log.d(TAG, "服务端：" + message);
                                    //显示服务端提示文字
                                    sorryText.setText(message);
                                    sorryText.setVisibility(View.VISIBLE);
                                    //显示收藏情况
                                    if (finalFavorite) {
                                        favoriteIcon.setImageResource(R.drawable.icon_capsule_in_favorite);
                                        favoriteLabel.setText("已收藏");
                                    }
                                    //显示菜单按钮
                                    layoutFooter.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    //其他错误
                                    Log.d(TAG, "服务端：" + message);
                                    // Unknown codes use the same retry layout as network and parse
                                    // failures.
                                    layoutErrorTry.setVisibility(View.VISIBLE);
                                    break;
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            loading.hide();
                            //显示重试
                            layoutErrorTry.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        loading.hide();
                        //显示重试
                        layoutErrorTry.setVisibility(View.VISIBLE);
                    });
                }
                // Reached after every path except the early return for a destroyed activity.
                isRequesting = false;
            }
        });
    }

    //请求-收藏胶囊
    private void UpdateCapsuleFavorite(String token, String myCapsuleKey) {
        // Same request shape as the view call, sent to the favorite endpoint. The response's
        // favorite flag sets the shown state, so the client does not track the toggle itself.
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/capsule/favorite?capsule_key=" + myCapsuleKey)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("User-Agent", DeviceInfo.userAgent(this))
                .get()
                .build();
        //初始化请求
        OkHttpClient client = new OkHttpClient();
        // This call is not stored in the call field, so onDestroy does not cancel it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isActivity) {
                    return;
                }
                Log.e(TAG, "请求失败：" + e.getMessage());
                runOnUiThread(() -> {
                    Snackbar.make(findViewById(R.id.main), getString(R.string.error), Snackbar.LENGTH_LONG).show();
                });
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here the destroyed check comes before the status check, so error statuses are
                // also ignored after onDestroy.
                if (!isActivity) {
                    return;
                }
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    //解析JSON
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        //默认参数
                        boolean favorite = false;
                        //服务端代码
                        if (code == 0) {
                            // The favorite flag is read only on code 0. A missing flag throws and
                            // gives the generic error snackbar.
                            favorite = jsonObject.getBoolean("favorite");
                        }
                        //赋值
                        boolean finalFavorite = favorite;
                        runOnUiThread(() -> {
                            switch (code) {
                                case 0:
                                    Log.d(TAG, "服务端：" + message);
                                    //成功
                                    if (finalFavorite) {
                                        favoriteIcon.setImageResource(R.drawable.icon_capsule_in_favorite);
                                        favoriteLabel.setText("已收藏");
                                        Snackbar.make(findViewById(R.id.main), "收藏成功", Snackbar.LENGTH_LONG).show();
                                    } else {
                                        favoriteIcon.setImageResource(R.drawable.icon_capsule_favorite);
                                        favoriteLabel.setText("收藏");
                                        Snackbar.make(findViewById(R.id.main), "取消收藏", Snackbar.LENGTH_LONG).show();
                                    }
                                    break;
                                case 1000:
                                    Log.d(TAG, "服务端：" + message);
                                    //未登录
                                    Snackbar.make(findViewById(R.id.main), "先登录时间舱才能收藏", Snackbar.LENGTH_LONG).show();
                                    break;
                                default:
                                    //其他错误
                                    Log.d(TAG, "服务端：" + message);
                                    // For any other code the server's message is shown to the user
                                    // as-is.
                                    Snackbar.make(findViewById(R.id.main), message, Snackbar.LENGTH_LONG).show();
                                    break;
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON解析错误：" + e.getMessage());
                        runOnUiThread(() -> {
                            Snackbar.make(findViewById(R.id.main), getString(R.string.error), Snackbar.LENGTH_LONG).show();
                        });
                    }
                } else {
                    Log.e(TAG, "服务端: " + response.code());
                    runOnUiThread(() -> {
                        //显示提示
                        Snackbar.make(findViewById(R.id.main), getString(R.string.error), Snackbar.LENGTH_LONG).show();
                    });
                }
                // Cleared on every path past the destroyed check, so the favorite button works
                // again.
                isRequesting = false;
            }
        });
    }

    //保存图像
    public void saveQR() {
        // The image helper writes timeCapsuleQR as a JPEG named fileName and returns a status
        // message, which is shown in a snackbar anchored to the content root.
        String message = imageUtil.saveBitmapToJPG(this,timeCapsuleQR,fileName);
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void checkPower() {
        // Only API 28 and below need the runtime WRITE_EXTERNAL_STORAGE permission here. Newer
        // versions go straight to saveQR.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//Android 9即以下
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("存储权限申请")
                            .setMessage("我们需要此权限来保存二维码到您的相册")
                            .setCancelButton("取消", (dialogInterface, i) -> {
                                Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show();
                            }).setConfirmButton("去设置", (dialogInterface, i) -> {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }).show();
                } else {
                    // First request, or the system does not want a rationale. The answer arrives
                    // in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                // Permission already granted, so saving proceeds without prompting.
                saveQR();
            }
        } else {//Android 10即以上
            saveQR();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, as from an interrupted request, counts as a denial. Only the
            // first entry is checked because one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQR();
            } else {
                // The rationale is true after a plain denial, so the explanation dialog can lead
                // to another request. After a denial the system will not prompt again for, it is
                // false and only the snackbar appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new StandardConfirmDialog.Builder(this)
                            .setTitle("存储权限申请")
                            .setMessage("我们需要此权限来保存二维码到您的相册")
                            .setCancelButton("取消", (dialogInterface, i) -> {
                                Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show();
                            }).setConfirmButton("去设置", (dialogInterface, i) -> {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "您没有允许我们保存二维码到设备上.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
