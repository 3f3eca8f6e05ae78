/*
 * Talks to the backend's account and auth endpoints and keeps a locally cached user profile in
 * step with the server. Each network method builds an OkHttp request under MyApp.getAppUrl() with
 * a bearer token and a device user-agent header, then enqueues it. It reports either success or an
 * ErrorType with a message through the caller's callback; only the deletion-progress and tag-list
 * reads hand parsed data back. Profile-changing calls write the new value and the server's profile
 * version into UserAccountLocalDataSource, whose LiveData (exposed by userProfile) is how
 * observers see the change. The shared client, the Gson instance and that data source are the only
 * state, held by one lazily created instance.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.DeleteAccountProgressModel;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.UserProfileModel;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.util.FileUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountRepository {
    /**
     * Log tag used by every Log call in this class, so filtering logcat by it shows the whole
     * request and response trail of these account calls.
     */
    private final String TAG = "UserAccountRepo";
    /**
     * Cache of the signed-in user's profile, backed by SharedPreferences. Successful responses
     * write into it. Logout, a password change and a 401 from the profile fetch clear it.
     */
    private final UserAccountLocalDataSource localDataSource;
    /**
     * One client reused by every request here except the avatar upload, which creates its own
     * client inside updateAvatar. All calls are asynchronous through enqueue on this client.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The LocalDateTime adapter is registered so that response models containing LocalDateTime
     * fields can be deserialized. Every typed response (details and list wrappers) is parsed with
     * this instance, not with a default Gson.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .create();
    /**
     * Holds the single repository once getInstance has created it. Declared volatile so a
     * reference written by one thread is seen by others.
     */
    private static volatile UserAccountRepository instance;

    /**
     * Private so the only way to obtain a repository is getInstance, which supplies the
     * SharedPreferences-backed data source.
     */
    private UserAccountRepository(UserAccountLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /**
     * Creates the repository on the first call by wrapping MyApp's SharedPreferences in a new
     * UserAccountLocalDataSource, then returns that same object on every later call. MyApp's
     * preferences must therefore be available before the first call.
     */
    public static UserAccountRepository getInstance() {
        if (instance == null) {
            SharedPreferences sharedPreferences = MyApp.getSharedPreferences();
            UserAccountLocalDataSource localDataSource = new UserAccountLocalDataSource(sharedPreferences);
            instance = new UserAccountRepository(localDataSource);
        }
        return instance;
    }

    /**
     * Returns the local data source's LiveData rather than a copy. Network methods deliver profile
     * changes here and not through their callbacks, so screens observe this to see results of
     * updates and refreshes.
     */
    public LiveData<UserProfileModel> userProfile() {
        return localDataSource.userProfile();

    }

    /**
     * Signs the user out by dropping the local profile and then sending GET /auth/logout with the
     * given token. The callback reports only whether the server accepted the logout.
     */
    public void logout(String accessToken,OperationCallback callback) {

        // Runs synchronously before the request is even built. The cached profile is therefore
        // gone whatever the server answers, and no failure branch below restores it.
        localDataSource.clearProfile();

        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/logout")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息

                .build();

        // enqueue returns immediately, and OkHttp invokes the callback on one of its worker
        // threads. Callback implementations that touch views have to move to the main thread
        // themselves.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached only when no HTTP response arrived (connection failure, timeout,
                // cancellation). Any status code, including 4xx and 5xx, goes to onResponse
                // instead.
                Log.e(TAG, "logout onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return,
                // the switch and the catch, which releases the connection back to OkHttp's pool.
                try(ResponseBody responseBody = response.body()){
                    // True for status codes 200 to 299; anything else falls to the status switch.
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        // The success body must be a JSON object with a string "message" field. A
                        // body without it throws JSONException, which the catch turns into
                        // UNKNOWN_ERROR even though the server accepted the logout.
                        JSONObject json = new JSONObject(requestContent);
                        // The message is read only for logging; the callback receives no data on
                        // success.
                        String jsonString = json.getString("message");
                        Log.d(TAG, "logout onResponse message: " + jsonString);

                        callback.onSuccess();

                    } else {
                        Log.e(TAG, "logout onResponse code: " + response.code());
                        // Maps known status codes to ErrorType values. Every status without its
                        // own case, for example 409 or 502, reaches default and is reported as
                        // UNKNOWN_ERROR with a fixed message.
                        switch (response.code()) {
                            case 400:
                                // The error body is read only for 400, so the server's own
                                // explanation reaches the caller in that case while the other
                                // codes get fixed friendly messages. A body can be read as a
                                // string only once.
                                String s = responseBody.string();
                                callback.onFailure(ErrorType.BAD_REQUEST, s);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, "咦？时间胶囊被外星人劫持了？试试其他时光密钥~");
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }

                    }
                }catch (IOException | JSONException e){
                    Log.e(TAG, "logout onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Reads the state of a pending account deletion with GET /account/deleteAccount. The same path
     * is used with POST by applyDeleteAccount and with DELETE by revokeDeleteAccount, so the HTTP
     * method alone selects the action.
     */
    public void getDeleteAccountProgress(String accessToken,CommonDetailsCallback<DeleteAccountProgressModel> callback) {
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/deleteAccount")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息

                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getDeleteAccountProgress onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds a DeleteAccountProgressModel for the data field instead
                        // of a generic map.
                        CommonDetailsResponse<DeleteAccountProgressModel>response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<DeleteAccountProgressModel>>(){}.getType());
                        Log.d(TAG, "getDeleteAccountProgress onResponse message: " + response1.getMessage());

                        // A successful status with no data, for example a body holding only a
                        // message, is reported as NO_DATA, so onSuccess never receives null here.
                        // The return still runs the try-with-resources close.
                        if (response1.getData() == null) {
                            callback.onFailure(ErrorType.NO_DATA, "无数据");
                            return;
                        }
                        callback.onSuccess(response1.getData());

                    } else {
                        // Read once before the switch so the same text can be both logged and
                        // handed to the caller for 400.
                        String requestContent = responseBody.string();
                        Log.e(TAG, "getDeleteAccountProgress onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                // Only 400 forwards the server text; the remaining cases mirror
                                // logout's mapping, including a fixed message for 404.
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, "咦？时间胶囊被外星人劫持了？试试其他时光密钥~");
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "getDeleteAccountProgress onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Requests account deletion by POSTing to /account/deleteAccount. The body is an empty string
     * sent with a JSON content type, because OkHttp's post needs a non-null RequestBody.
     */
    public void applyDeleteAccount(String accessToken,OperationCallback callback) {
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/deleteAccount")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .post(RequestBody.create("",MediaType.parse("application/json;charset=utf-8")))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "applyDeleteAccount onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    // The success body is never read; it is only closed by the try-with-resources,
                    // so any content the server returns is discarded.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "applyDeleteAccount onResponse Success");
                        // The callback carries no data. Callers wanting the new deletion state
                        // query it separately through getDeleteAccountProgress.
                        callback.onSuccess();

                    } else {
                        // For error statuses the body is read up front, logged, and forwarded for
                        // 400 and 404.
                        String requestContent = responseBody.string();
                        Log.e(TAG, "applyDeleteAccount onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                // Unlike logout and getDeleteAccountProgress, a 404 here forwards
                                // the server's body text instead of a fixed message.
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "applyDeleteAccount onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Cancels a pending account deletion with DELETE on the same path. No request body is sent,
     * and the response handling matches applyDeleteAccount.
     */
    public void revokeDeleteAccount(String accessToken,OperationCallback callback) {
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/deleteAccount")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .delete()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "revokeDeleteAccount onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        Log.d(TAG, "revokeDeleteAccount onResponse Success");
                        // As with applying deletion, success reports nothing back, and the local
                        // profile cache is not touched on either path.
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "revokeDeleteAccount onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                // 404 forwards the server's own text, as 400 does.
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                        Log.e(TAG, "revokeDeleteAccount onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Changes the password with PATCH /account/password, sending {"Password": value} as JSON. The
     * password is not validated here; empty or weak values are left for the server to reject with
     * 400.
     */
    public void updatePassword(String accessToken, String password,OperationCallback callback) {
        //{"Password":"{newPassword}"}
        JsonObject json = new JsonObject();
        // Building the body through JsonObject lets Gson escape quotes, backslashes and control
        // characters in the password, so any string produces valid JSON.
        json.addProperty("Password", password);
        // toString on a Gson JsonObject yields compact JSON with no extra whitespace.
        String jsonBody = json.toString();



        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));


        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/password")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updatePassword onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        Log.d(TAG, "updatePassword onResponse Success");
                        // After the server accepts the new password the cached profile is cleared,
                        // the same local effect as logout, before the caller is told of success.
                        // Observers of userProfile see that change.
                        localDataSource.clearProfile();
                        callback.onSuccess();

                    } else {
                        // Error bodies are read before the switch so 400 can forward the server's
                        // message.
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updatePassword onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, "咦？时间胶囊被外星人劫持了？试试其他时光密钥~");
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updatePassword onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });

    }

    /**
     * Fetches the current profile with GET /account/userprofile and stores it locally only when
     * its version differs from the cached one. The callback reports success without data; the
     * profile itself reaches the UI through userProfile.
     */
    public void getUserProfile(String accessToken, OperationCallback callback) {
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/userprofile")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息

                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getUserProfile onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        // The response wraps a UserProfileModel in CommonDetailsResponse; the
                        // TypeToken keeps that generic type for Gson.
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "getUserProfile onResponse message: " + response1.getMessage());


                        // The version string is the change detector between the cache and the
                        // server. Each profile update below stores the version the server returns,
                        // so the two stay comparable.
                        String version = localDataSource.getVersion();
                        String version1 = response1.getData().getVersion();
                        // Example: cached "7" and server "8" saves the whole server profile;
                        // cached "8" and server "8" skips the write, leaving the cache and its
                        // observers untouched.
                        if (!version.equals(version1)) {
                            Log.d(TAG, "getUserProfile onResponse: 版本不一致，更新本地数据");
                            // Saves the entire server profile, replacing every cached field, not
                            // just the ones that changed.
                            localDataSource.saveUserProfile(response1.getData());
                        }


                        // Success is reported whether or not the local copy was rewritten.
                        callback.onSuccess();

                    } else {
                        // This method never reads the error body, so even 400 gets a fixed message
                        // rather than the server's text.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, "提交的内容有点小问题哦～检查下格式再试试吧！(◕ᴗ◕✿)");
                                break;
                            case 401:
                                // A 401 here is the one status case in the class that clears the
                                // cached profile, so a rejected token also drops the local copy
                                // before the caller hears of the failure.
                                localDataSource.clearProfile();
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, "咦？时间胶囊被外星人劫持了？试试其他时光密钥~");
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }

                    }
                }catch (IOException e){
                    Log.e(TAG, "getUserProfile onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }


            }
        });

    }

    /**
     * Logs and delegates to the local data source's getUserProfile. Nothing is returned and no
     * callback is taken, so whatever that call does stays inside the data source.
     */
    public void getLocalUserProfile() {
        Log.d(TAG, "getLocalUserProfile");
        localDataSource.getUserProfile();
    }

    /**
     * Uploads a new avatar from a local file path as multipart/form-data with POST
     * /account/avatar. On success it stores the server's avatar URL and version locally and then
     * removes the source image.
     */
    public void updateAvatar(String accessToken, String imageUrl,OperationCallback callback) {
        // imageUrl is a filesystem path, not a web URL. File existence is checked on the calling
        // thread before any network work.
        File file = new File(imageUrl);
        // A missing file fails fast with BAD_REQUEST and returns without building a request, so no
        // network call is made.
        if (!file.exists()) {
            Log.e(TAG, "updateAvatar file not exists: " + imageUrl);
            callback.onFailure(ErrorType.BAD_REQUEST, "文件不存在");
            return;
        }
        // The MIME type comes from FileUtil and becomes the part's Content-Type header.
        String mimeType = FileUtil.getMimeType(file);
        // 创建 MultipartBody part
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                RequestBody.create(file, MediaType.parse(mimeType))
        );

        // A FORM-type multipart body holding just the single image part.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(imagePart)
                .build();

        // 创建 OkHttpClient 实例
        OkHttpClient client = new OkHttpClient();

        // 创建请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/avatar")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("User-Agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .post(multipartBody)  // 设置请求方法为POST，并传递MultipartBody
                .build();

        // 发送请求并处理响应
        client.newCall(request).enqueue(new Callback() {
            // Same transport-failure handling as the other calls. Because no response arrived, the
            // local image file is left in place.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateAvatar onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // The success body is parsed like a profile response; only the avatar URL
                        // and version are taken from it.
                        String requestContent = responseBody.string();

                        // 解析 JSON 数据
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updateAvatar onResponse Success");
                        // 更新本地用户信息
                        localDataSource.updateAvatar(response1.getData().getAvatarUrl(),response1.getData().getVersion());
                        // 删除本地头像
                        FileUtil.deleteImageFromInternalStorage(imageUrl);

                        // Observers learn the new avatar through userProfile; the callback carries
                        // nothing.
                        callback.onSuccess();
                    } else {
                        // Error bodies are logged and forwarded for 400 and 404.
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateAvatar onResponse: " + requestContent);

                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }

                    }
                }catch (IOException e){
                    Log.e(TAG, "updateAvatar onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Renames the account with PATCH /account/username carrying {"UserName": value}. On success
     * the local cache is updated with the requested name and the server's new version.
     */
    public void updateUserName(String accessToken, String userName,OperationCallback callback) {
        JsonObject json = new JsonObject();
        // The property key is capitalised as the server expects; JsonObject escapes the value.
        json.addProperty("UserName", userName);
        String jsonBody = json.toString();
        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));

        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/username")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateUserName onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        // Parsed only to obtain the new profile version from the response data.
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updateUserName onResponse Success");

                        // The name stored locally is the argument the caller passed, not a value
                        // echoed by the server; only the version is taken from the response.
                        localDataSource.updateUserName(userName,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        // The error body is logged and forwarded for 400 and 404, where it may
                        // hold the server's reason (such as a rejected name).
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateUserName onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updateUserName onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });

    }

    /**
     * Changes the nickname with PATCH /account/nickname carrying {"NickName": value}. Like
     * updateUserName, it stores the argument plus the server's version locally on success.
     */
    public void updateNickName(String accessToken, String nickName,OperationCallback callback) {
        JsonObject json = new JsonObject();
        json.addProperty("NickName", nickName);
        String jsonBody = json.toString();
        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/nickname")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateNickName onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());

                        Log.d(TAG, "updateNickName onResponse Success");
                        // The local nickname is only written after the server accepts it; failure
                        // paths leave the cache untouched.
                        localDataSource.updateNickName(nickName,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateNickName onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }

                }catch (IOException e){
                    Log.e(TAG, "updateNickName onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }

            }
        });
    }

    /**
     * Sends the new sex value as a plain string in {"Sex": value} with PATCH /account/sex. The
     * allowed values are decided by the server, not checked here.
     */
    public void updateSex(String accessToken, String sex,OperationCallback callback) {
        JsonObject json = new JsonObject();
        json.addProperty("Sex", sex);
        String jsonBody = json.toString();

        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));

        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/sex")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateSex onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updateSex onResponse Success");
                        // As with name changes, the caller's string is stored locally together
                        // with the version returned by the server.
                        localDataSource.updateSex(sex,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateSex onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }

                }catch (IOException e){
                    Log.e(TAG, "updateSex onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }

            }
        });
    }

    /**
     * Sets the birthday with PATCH /account/birthday. The datetime string is sent and cached
     * exactly as given, with no parsing or format check in this method, so its format has to match
     * what the server accepts.
     */
    public void updateBirthday(String accessToken, String datetime,OperationCallback callback) {
        JsonObject json = new JsonObject();
        json.addProperty("Birthday", datetime);
        String jsonBody = json.toString();
        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/birthday")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateBirthday onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updateBirthday onResponse Success");
                        // The same unparsed string goes into the local store, so the cached
                        // birthday has the caller's format, not the server's.
                        localDataSource.updateBirthday(datetime,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateBirthday onResponse: " + requestContent);

                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updateBirthday onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Changes the phone number with PATCH /account/phoneNumber. The body carries the new number
     * and the SMS code obtained earlier through getSmsCode.
     */
    public void updatePhoneNumber(String accessToken, String phoneNumber, String smsCode,OperationCallback callback) {
        // 请求体为 {"PhoneNumber": 手机号码, "Code": 验证码}
        JsonObject json = new JsonObject();
        json.addProperty("PhoneNumber", phoneNumber);
        // The verification code travels in the same JSON object; the server checks it, and a wrong
        // or expired code comes back as an error status.
        json.addProperty("Code", smsCode);
        String jsonBody = json.toString();
        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/phoneNumber")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updatePhoneNumber onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();

                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updatePhoneNumber onResponse Success");
                        // Unlike the name, sex and birthday updates, the stored phone number is
                        // the one in the server's response data, not the argument, so any
                        // normalisation the server applies is what gets cached.
                        localDataSource.updatePhoneNumber(response1.getData().getPhoneNumber(),response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updatePhoneNumber onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updatePhoneNumber onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Toggles the promotion setting with PATCH /account/promotion, writing the new flag locally
     * before the request is sent.
     */
    public void updatePromotion(String accessToken, boolean isPromotion,OperationCallback callback) {
        // 先乐观更新
        localDataSource.updatePromotion(isPromotion,localDataSource.getVersion());
        // 请求体为 {"IsPromotion":true}
        JsonObject json = new JsonObject();
        // Sent as a JSON boolean, for example {"IsPromotion":true}, not as a string.
        json.addProperty("IsPromotion", isPromotion);
        String jsonBody = json.toString();
        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/promotion")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updatePromotion onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();

                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());

                        Log.d(TAG, "updatePromotion onResponse Success");
                        // Success rewrites the same flag with the version the server returned,
                        // keeping the cache comparable in getUserProfile.
                        localDataSource.updatePromotion(isPromotion,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updatePromotion onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updatePromotion onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Toggles the splash-ad setting with PATCH /account/splashAd, using the same
     * optimistic-then-confirm pattern as updatePromotion.
     */
    public void updateSplashAd(String accessToken, boolean isSplashAd,OperationCallback callback) {
        // 先乐观更新
        localDataSource.updateSplashAd(isSplashAd,localDataSource.getVersion());
        // 请求体为 {"IsSplashAd":false}
        JsonObject json = new JsonObject();
        // Sent as a JSON boolean, for example {"IsSplashAd":false}.
        json.addProperty("IsSplashAd", isSplashAd);
        String jsonBody = json.toString();
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));

        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/splashAd")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .patch(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateSplashAd onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();

                        CommonDetailsResponse<UserProfileModel> response1 = gson.fromJson(requestContent, new TypeToken<CommonDetailsResponse<UserProfileModel>>(){}.getType());
                        Log.d(TAG, "updateSplashAd onResponse Success");
                        // Confirmation from the server writes the flag again, now with the
                        // server's version.
                        localDataSource.updateSplashAd(isSplashAd,response1.getData().getVersion());
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        Log.e(TAG, "updateSplashAd onResponse: " + requestContent);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "updateSplashAd onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");

                }
            }
        });
    }

    /**
     * Asks the server to send an SMS verification code with POST /auth/code/sms. The body holds
     * the scene value and the phone number, and the token is sent as on the other calls.
     */
    public void getSmsCode(String accessToken, String phoneNumber, CodeScene scene,OperationCallback callback) {
        // 创建请求体
        JsonObject json = new JsonObject();
        // The enum is converted with getValue before serialisation, so the JSON carries that
        // value, not the enum constant's name.
        json.addProperty("CodeScene", scene.getValue());// 获取 CodeScene 的枚举值
        json.addProperty("PhoneNumber", phoneNumber);
        String jsonBody = json.toString();

        // 创建一个包含 JSON 数据的 RequestBody
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json;charset=utf-8"));

        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/code/sms")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getSmsCode onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();
                        // As in logout, the success body must be a JSON object with a "message"
                        // string, or the catch reports UNKNOWN_ERROR.
                        JSONObject json = new JSONObject(requestContent);
                        String jsonString = json.getString("message");
                        Log.d(TAG, "getSmsCode onResponse message: " + jsonString);
                        // Success only means the request was accepted; the code itself never comes
                        // back to the app and is later sent with updatePhoneNumber.
                        callback.onSuccess();

                    } else {
                        String requestContent = responseBody.string();
                        // Both the status and the body are logged, since this status mapping
                        // forwards server text for more cases than the others.
                        Log.e(TAG, "getSmsCode onResponse code: " + response.code() + " message: " + requestContent);

                        // This mapping differs from the rest of the class: there are no 401 or 403
                        // cases, so those statuses fall to default, while 429 and 503 get their
                        // own ErrorType values.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, requestContent);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, requestContent);
                                break;
                            // 429 forwards the server text as TOO_MANY_REQUESTS, letting the
                            // caller show the server's own rate-limit explanation.
                            case 429:
                                callback.onFailure(ErrorType.TOO_MANY_REQUESTS, requestContent);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            // 503 forwards the server text as SERVICE_UNAVAILABLE.
                            case 503:
                                callback.onFailure(ErrorType.SERVICE_UNAVAILABLE, requestContent);
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }

                    }
                }catch (IOException | JSONException e){
                    Log.e(TAG, "getSmsCode onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }

            }
        });

    }

    /**
     * Fetches the user's tags with GET /account/tag as a list of strings. The parsed list and the
     * response's pagination go straight to the callback; nothing is cached locally.
     */
    public void getMyTagList(String accessToken, CommonListCallback<String>callback) {
        // 创建 OkHttp 请求对象
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/account/tag")
                .addHeader("Authorization", "Bearer " + accessToken)  // 添加授权头
                .addHeader("user-agent",DeviceUtil.userAgent())  // 添加设备和版本信息
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The log labels in this method use the name getUserTagList, which matters when
                // searching logcat output.
                Log.e(TAG, "getUserTagList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try(ResponseBody responseBody = response.body()){
                    if (response.isSuccessful()) {
                        // 解析 JSON 数据
                        String requestContent = responseBody.string();

                        // The TypeToken keeps CommonListResponse<String> at runtime, so the data
                        // list is built as strings.
                        CommonListResponse<String> response1 = gson.fromJson(requestContent, new TypeToken<CommonListResponse<String>>(){}.getType());
                        Log.d(TAG, "getUserTagList onResponse message: " + response1.getMessage());

                        // The list and pagination are forwarded as parsed, with no empty or null
                        // check, unlike getDeleteAccountProgress's NO_DATA branch.
                        callback.onSuccess(response1.getData(),response1.getPagination());

                    } else {
                        // The error body is read once, logged, and forwarded for 400 and 404.
                        String s = responseBody.string();
                        Log.e(TAG, "getUserTagList onResponse message: " + s);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, s);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, s);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                }catch (IOException e){
                    Log.e(TAG, "getUserTagList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }


            }
        });
    }
}
