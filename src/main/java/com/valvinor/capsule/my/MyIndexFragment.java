/*
 * Shows the profile tab: a login entry when no user is stored, or the avatar, nickname and user
 * id, plus entries that open other screens. onStart draws the cached details from Token at once,
 * then GetUserInfo sends the cached version to the server. When the server's version differs, the
 * local UserInfo row is updated, and ShowUserInfo(true) reloads it from the database and redraws
 * the view. A 1000 answer deletes the row, so the login entry is shown. isRequesting lets one
 * profile request run at a time. An avatar load failure triggers at most one extra request until
 * an avatar loads again.
 */
package com.valvinor.capsule.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valvinor.capsule.R;
import com.valvinor.capsule.model.UserInfo;
import com.valvinor.capsule.support.SupportIndexActivity;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.DipPx;
import com.valvinor.capsule.util.MyDatabaseHelper;
import com.valvinor.capsule.util.Token;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyIndexFragment extends Fragment {

    //变量
    private Activity myActivity;

    private String userIdString;
    private String avatarUrlString;
    private String nickNameString;
    /**
     * Cached version and token, overwritten by onStart and by ShowUserInfo(true); GetUserInfo
     * receives them as its arguments.
     */
    private String versionString = "1";
    private String tokenString = "1";
    private String TAG = "我的";
    /**
     * Set before each GetUserInfo call and cleared in every callback branch, including the early
     * return for an invalid body.
     */
    private boolean isRequesting = false;
    /**
     * Limits avatar-triggered refetches to one until an avatar loads, so a URL that keeps failing
     * does not cause repeated requests.
     */
    private boolean isAvatarRetried = false;

    private LinearLayout layoutLogin;
    private LinearLayout layoutMy;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView avatarImage;
    private TextView nickNameText;
    private TextView userIdText;

    public static MyIndexFragment newInstance() {
        return new MyIndexFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_index, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated:准备就绪");
        //获取宿主活动
        myActivity = getActivity();
        //用户信息部分
        avatarImage = view.findViewById(R.id.my_avatar);
        nickNameText = view.findViewById(R.id.my_nickname);
        userIdText = view.findViewById(R.id.my_userid);
        //按钮布局
        layoutLogin = view.findViewById(R.id.login);
        layoutMy = view.findViewById(R.id.my);
        LinearLayout favoriteLayout = view.findViewById(R.id.list_favorite);
        LinearLayout capsuleLayout = view.findViewById(R.id.list_capsule);
        LinearLayout futuremailLayout = view.findViewById(R.id.list_futuremail);
        LinearLayout supportLayout = view.findViewById(R.id.list_support);
        LinearLayout setLayout = view.findViewById(R.id.list_set);
        // 初始化SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Reloads the fields from the database first so the request uses the stored token and
        // version, then asks the server; the spinner is stopped at once.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //刷新逻辑
            if (!isRequesting){
                //准备就绪
                Log.d(TAG, "下拉刷新");
                ShowUserInfo(true);
                isRequesting = true;
                GetUserInfo(tokenString,versionString);
            } else {
                Toast.makeText(myActivity,"别刷那么快，我要爆炸了o(╥﹏╥)o",Toast.LENGTH_LONG).show();
            }
            swipeRefreshLayout.setRefreshing(false);
        });
        //布局
        layoutLogin.setOnClickListener(v -> OpenActivity(MyLoginActivity.class));
        layoutMy.setOnClickListener(v -> OpenActivity(com.valvinor.capsule.view.my.info.MyInfoActivity.class));
        favoriteLayout.setOnClickListener(v -> OpenActivity(com.valvinor.capsule.view.my.favorite.MyFavoriteActivity.class));
        capsuleLayout.setOnClickListener(v -> OpenActivity(com.valvinor.capsule.view.my.capsule.MyCapsuleActivity.class));
        futuremailLayout.setOnClickListener(v -> OpenActivity(com.valvinor.capsule.view.my.futuremail.MyFuturemailActivity.class));
        supportLayout.setOnClickListener(v -> OpenActivity(SupportIndexActivity.class));
        setLayout.setOnClickListener(v -> OpenActivity(MySettingActivity.class));
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        //检查登录状态
        Token.UserInfo userInfo = Token.checkUserLoginStatus(requireActivity());
        // A null result means no stored user; the login entry is then shown and no request is
        // made.
        if (userInfo != null){
            //准备数据
            userIdString = userInfo.getUserId();
            nickNameString = userInfo.getNickName();
            avatarUrlString = userInfo.getAvatar();
            versionString = userInfo.getVersion();
            tokenString = userInfo.getToken();
            //立即显示用户信息
            if  (versionString != null){
                ShowUserInfo(false);
            } else{
                versionString = "1001";
            }
            //刷新用户信息
            if(!isRequesting){
                isRequesting = true;
                GetUserInfo(tokenString,versionString);
            }
        } else {
            //注销视图
            layoutLogin.setVisibility(View.VISIBLE);
            layoutMy.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 准备销毁");
    }
    private void OpenActivity(Class<?> targetActivity) {
        startActivity(new Intent(requireActivity(),targetActivity));
    }
    private void ShowUserInfo(Boolean isReload){
        // Reload path: reads the first UserInfo row into the fields; with no row it posts the
        // login layout and returns without drawing profile details.
        if(isReload){//重新加载
            //打开数据库
            MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            //检索数据库
            Cursor cursor = db.rawQuery("SELECT * FROM UserInfo", null);
            try {
                if (cursor.moveToFirst()) {
                    // 数据存在，获取数据
                    userIdString  = cursor.getString(cursor.getColumnIndex("UserId"));
                    nickNameString  = cursor.getString(cursor.getColumnIndex("NickName"));
                    avatarUrlString  = cursor.getString(cursor.getColumnIndex("Avatar"));
                    versionString = cursor.getString(cursor.getColumnIndex("Version"));
                    tokenString = cursor.getString(cursor.getColumnIndex("Token"));
                    Log.d(TAG, "ShowUserInfo:用户信息已重载");
                } else {
                    //显示登录布局
                    if (getView() != null){
                        getView().post(() -> {
                            layoutLogin.setVisibility(View.VISIBLE);
                            layoutMy.setVisibility(View.GONE);
                        });
                    }
                    Log.e(TAG, "ShowUserInfo:没有用户信息重载");
                    return;
                }
            } finally {
                cursor.close();
                db.close();
            }
        }
        //显示登陆成功用户信息
        if (getView() != null){
            getView().post(() -> {
                //头像占位选项
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_avatar);
                //头像圆角化
                RequestOptions cornerOptions = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(getActivity(), 10)));
                // A load failure is taken as an expired avatar URL. The profile is fetched once with
                // version "1001" so a new URL arrives through the database update. Returning true
                // stops Glide's own error handling, so the error image is not set by Glide.
                Glide.with(this)
                        .load(avatarUrlString)
                        .apply(cornerOptions)
                        .placeholder(R.drawable.icon_avatar) // 占位图
                        .error(R.drawable.icon_avatar) // 错误图
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                Log.d(TAG, "ShowUserInfo:请求重新签发头像URL");
                                if (!isRequesting && !isAvatarRetried){
                                    isAvatarRetried = true;
                                    isRequesting = true;
                                    GetUserInfo(tokenString,"1001");
                                }
                                return true;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d(TAG, "ShowUserInfo:头像加载成功");
                                // Reset on success so that a later failure can again trigger one
                                // refetch.
                                isAvatarRetried = false;
                                return false;
                            }
                        })
                        .into(avatarImage);
                //切换用户信息模式
                layoutLogin.setVisibility(View.GONE);
                layoutMy.setVisibility(View.VISIBLE);
                nickNameText.setText(nickNameString);
                userIdText.setText("时间舱：" + userIdString);
            });
        }
    }
    /**
     * The versionString parameter hides the field, so the change check below compares against the
     * value passed in, while the WHERE clause uses the field tokenString.
     */
    private void GetUserInfo(String tokenString,String versionString){
        //准备Request请求
        String URL = getString(R.string.app_url) + "/v1/my/info";
        Request request = new Request.Builder()
                .url(URL)
                .addHeader("Authorization", "Bearer " + tokenString)
                .addHeader("User-Agent", DeviceInfo.userAgent(myActivity))
                .addHeader("AppUserInfoVer",versionString)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMessage = "请求失败:" + e.getMessage();
                Log.e(TAG, "GetUserInfo:" + errorMessage);
                // A network failure only logs and clears the flag; the screen keeps what it
                // already showed.
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    Gson gson = new Gson();
                    UserInfo userInfo;
                    try {
                        // fromJson returns null for an empty body and throws JsonParseException
                        // for malformed JSON; both cases are handled as invalid data.
                        userInfo = gson.fromJson(responseData, UserInfo.class);
                    } catch (JsonParseException ex) {
                        userInfo = null;
                    }
                    if (userInfo == null) {
                        Log.e(TAG, "GetUserInfo:响应数据无效");
                        isRequesting = false;
                        return;
                    }
                    if (userInfo.getCode() == 0) {
                        Log.d(TAG, "GetUserInfo:用户信息请求成功");
                        // Example: cached version "3" against server version "4" updates the row
                        // and reloads the screen. After an avatar failure "1001" is compared
                        // instead, so the update runs unless the server also reports "1001".
                        if(!Objects.equals(versionString, userInfo.getVersion())){
                            //更新数据库
                            MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("UserId", userInfo.getUserId());
                            values.put("NickName", userInfo.getNickName());
                            values.put("Sex", userInfo.getSex());
                            values.put("Birthday", userInfo.getBirthday());
                            values.put("PhoneNumber", userInfo.getPhoneNumber());
                            values.put("Avatar", userInfo.getAvatar());
                            values.put("Promotion", userInfo.isPromotion());
                            values.put("Version",userInfo.getVersion());
                            // 定义 WHERE 子句和参数
                            String selection = "Token = ?";
                            String[] selectionArgs = {MyIndexFragment.this.tokenString};
                            // 执行更新操作
                            int rowsUpdated = db.update("UserInfo", values, selection, selectionArgs);
                            if (rowsUpdated > 0) {
                                Log.d(TAG, "GetUserInfo:用户信息已更新");
                                //更新视图显示
                                ShowUserInfo(true);
                            } else {
                                Log.d(TAG, "GetUserInfo:找不到本地个人信息");
                            }
                            db.close();
                        } else {
                            Log.d(TAG, "GetUserInfo:用户信息一致");
                        }
                    } else if (userInfo.getCode() == 1000) {
                        Log.d(TAG, "GetUserInfo:未登录");
                        MyDatabaseHelper dbHelper = new MyDatabaseHelper(myActivity);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // 删除表中的所有记录
                        db.delete("UserInfo", null, null);
                        db.close();
                        Log.d(TAG, "GetUserInfo:清除个人信息");
                        //更新视图显示
                        ShowUserInfo(true);
                    } else {
                        // Any other server code is only logged, and the view does not change.
                        Log.e(TAG, "GetUserInfo:" + userInfo.getMessage());
                    }
                } else {
                    //服务端返回错误信息
                    Log.e(TAG, "GetUserInfo:HTTP错误:" + response.code());
                }
                // Cleared on the worker thread, including when the body or a code is not handled.
                // An empty or unparsable body clears it before returning early.
                isRequesting = false;
            }
        });
    }
}
