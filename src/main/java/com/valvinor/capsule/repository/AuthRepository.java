/*
 * Sends the four account requests (log in, register, reset password, request an SMS code) to the
 * app server as JSON over OkHttp and reports each outcome through an OperationCallback. Each
 * public method builds a JSON body, posts it to MyApp.getAppUrl() plus a fixed path with a device
 * user-agent header, and enqueues the call. Each method then maps the HTTP status to an ErrorType.
 * Login and register also hand the returned UserProfileModel to the shared AuthLocalDataSource
 * before reporting success. Nothing is returned directly: every result arrives later, on OkHttp's
 * background thread.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.UserProfileModel;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证仓库
 */
public class AuthRepository {
    /**
     * Shared instance returned by getInstance; volatile so a value written by one thread is seen
     * by other threads that read it.
     */
    private static volatile AuthRepository instance;

    private final String TAG = "AuthRepository";
    /**
     * One client serves all four requests, so they share OkHttp's connection pool and dispatcher
     * instead of each building its own.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Receives the profile from successful login and register replies; it is built over the
     * app-wide SharedPreferences in getInstance.
     */
    private final AuthLocalDataSource localDataSource;

    /**
     * Private so that instances come only from getInstance, which supplies the preferences-backed
     * local data source.
     */
    private AuthRepository(AuthLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /**
     * Creates the repository on the first call, reading MyApp.getSharedPreferences() at that
     * moment, and returns the same object on every later call.
     */
    public static AuthRepository getInstance() {
        if (instance == null) {
            SharedPreferences sharedPreferences = MyApp.getSharedPreferences();
            AuthLocalDataSource localDataSource = new AuthLocalDataSource(sharedPreferences);
            instance = new AuthRepository(localDataSource);
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param userName       用户名
     * @param password       密码
     * @param isAgreeToTerms 是否同意条款
     * @param callback       操作结果回调
     */
    public void login(String userName, String password, boolean isAgreeToTerms, OperationCallback callback) {
        // The property names UserName, Password and IsAgreeToTerms are the keys the server reads,
        // so they must keep this exact spelling and case.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserName", userName);
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("IsAgreeToTerms", isAgreeToTerms);
        // Declaring UTF-8 in the media type makes OkHttp encode the JSON text as UTF-8, so
        // non-ASCII user names reach the server intact.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/login")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(requestBody)
                .build();
        // enqueue returns at once and runs the request on OkHttp's dispatcher, so the callback
        // methods below run on a worker thread; callers that update views must post back to the
        // main thread.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // Reached when no HTTP response arrives at all (no connection, timeout,
                        // cancelled call), so the error is always NETWORK_ERROR with a fixed
                        // message.
                        Log.e(TAG, "login onFailure: " + e.getMessage());
                        callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        // Try-with-resources closes the body on every path, including the error
                        // branches and the catch, which releases the connection back to the pool.
                        try (ResponseBody responseBody = response.body()) {
                            // isSuccessful is true for status codes 200 to 299; any other code,
                            // such as 401 or 302, takes the else branch.
                            if (response.isSuccessful()) {
                                // string() consumes the body stream, so each branch reads it
                                // exactly once and keeps the text in a local.
                                String responseBodyString = responseBody.string();
                                // The anonymous TypeToken subclass keeps the generic argument at
                                // runtime, so Gson builds a UserProfileModel for the data field
                                // instead of a plain map.
                                CommonDetailsResponse<UserProfileModel> responseData = gson.fromJson(responseBodyString, new TypeToken<CommonDetailsResponse<UserProfileModel>>() {
                                }.getType());
                                Log.d(TAG, "login onResponse message: " + responseData.getMessage());
                                // The profile is handed to the local data source before onSuccess
                                // runs, so the save is issued before the caller reacts to the
                                // login.
                                localDataSource.saveProfile(responseData.getData());
                                callback.onSuccess();
                            } else {
                                String responseBodyString = responseBody.string();
                                Log.e(TAG, "login onResponse code: " + response.code() + " message: " + responseBodyString);
                                // For 400, 403 and 404 the server's own body text becomes the
                                // message, while 500 and every unlisted code get fixed messages.
                                // For example, a 401 reply falls to default and reports
                                // UNKNOWN_ERROR.
                                switch (response.code()) {
                                    case 400:
                                        callback.onFailure(ErrorType.BAD_REQUEST, responseBodyString);
                                        break;
                                    case 403:
                                        callback.onFailure(ErrorType.FORBIDDEN, responseBodyString);
                                        break;
                                    case 404:
                                        callback.onFailure(ErrorType.NOT_FOUND, responseBodyString);
                                        break;
                                    case 500:
                                        callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                        break;
                                    default:
                                        callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                }
                            }
                        } catch (IOException e) {
                            // Covers a failure while reading the body stream. It is reported as
                            // UNKNOWN_ERROR rather than NETWORK_ERROR because a response had
                            // already arrived.
                            Log.e(TAG, "login onResponse Exception: " + e.getMessage());
                            callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                });
    }

    /**
     * 注册
     *
     * @param nickName       昵称
     * @param password       密码
     * @param phoneNumber    电话号码
     * @param code           验证码
     * @param isAgreeToTerms 是否同意条款
     * @param callback       操作结果回调
     */
    public void register(String nickName, String password, String phoneNumber, String code, boolean isAgreeToTerms, OperationCallback callback) {
        // The request carries the SMS verification code along with the phone number; the code is
        // normally obtained first through getSmsCode.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("NickName", nickName);
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("PhoneNumber", phoneNumber);
        jsonObject.addProperty("Code", code);
        jsonObject.addProperty("IsAgreeToTerms", isAgreeToTerms);
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/register")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(requestBody)
                .build();
        // Handles the reply like login. A successful registration also stores the returned
        // profile, so the user ends up signed in locally without a separate login call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "register onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is closed on every path, and each branch reads its text once.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseBodyString = responseBody.string();
                        CommonDetailsResponse<UserProfileModel> responseData = gson.fromJson(responseBodyString, new TypeToken<CommonDetailsResponse<UserProfileModel>>() {
                        }.getType());
                        Log.d(TAG, "login onResponse message: " + responseData.getMessage());
                        // The profile in the reply is saved before onSuccess, matching the login
                        // flow.
                        localDataSource.saveProfile(responseData.getData());
                        callback.onSuccess();
                    } else {
                        String responseBodyString = responseBody.string();
                        Log.e(TAG, "register onResponse code: " + response.code() + " message: " + responseBodyString);
                        // Uses the same status mapping as login: the server text is passed on for
                        // 400, 403 and 404, and fixed messages are used for everything else.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, responseBodyString);
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, responseBodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, responseBodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "register onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * 重置密码
     *
     * @param password    新密码
     * @param phoneNumber 电话号码
     * @param code        验证码
     * @param callback    操作结果回调
     */
    public void resetPassword(String password, String phoneNumber, String code, OperationCallback callback) {
        // No IsAgreeToTerms flag is sent here. The verification code from getSmsCode authorises
        // the password change.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("PhoneNumber", phoneNumber);
        jsonObject.addProperty("Code", code);
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=utf-8"));
        // The request is sent as PATCH rather than POST, to the /auth/password path.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/password")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "resetPassword onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        // Success needs only a string "message" field, which is logged and not
                        // shown. Nothing is stored locally. If a 2xx reply lacks that field,
                        // getString throws JSONException, and the catch below reports
                        // UNKNOWN_ERROR.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");
                        Log.d(TAG, "resetPassword onResponse message: " + message);
                        callback.onSuccess();
                    } else {
                        String responseBodyString = responseBody.string();
                        Log.e(TAG, "resetPassword onResponse code: " + response.code() + " message: " + responseBodyString);
                        // Uses the same mapping as login and register; for example, a 404 passes
                        // the server's body text on as the NOT_FOUND message.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, responseBodyString);
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, responseBodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, responseBodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Catches both a body read failure and a reply that is not JSON or lacks
                    // "message", and reports either as UNKNOWN_ERROR.
                    Log.e(TAG, "resetPassword onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param codeScene   短信验证码场景
     * @param phoneNumber 电话号码
     * @param callback    操作结果回调
     */
    public void getSmsCode(CodeScene codeScene, String phoneNumber, OperationCallback callback) {
        JsonObject jsonObject = new JsonObject();
        // The scene is sent as its getValue() value rather than the enum name, so the server can
        // tell which flow the code is for.
        jsonObject.addProperty("CodeScene", codeScene.getValue());
        jsonObject.addProperty("PhoneNumber", phoneNumber);
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/auth/code/sms")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getSmsCode onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A successful reply only confirms that the SMS was sent. The code itself is
                    // not returned, and the caller passes it later to register or resetPassword.
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");
                        Log.d(TAG, "getSmsCode onResponse message: " + message);
                        callback.onSuccess();
                    } else {
                        String responseBodyString = responseBody.string();
                        Log.e(TAG, "getSmsCode onResponse code: " + response.code() + " message: " + responseBodyString);
                        // This mapping differs from the other three: it adds 429
                        // (TOO_MANY_REQUESTS) and 503 (SERVICE_UNAVAILABLE), both carrying the
                        // server text, and has no 403 case. A 403 here therefore falls to default
                        // and reports UNKNOWN_ERROR.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, responseBodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, responseBodyString);
                                break;
                            case 429:
                                callback.onFailure(ErrorType.TOO_MANY_REQUESTS, responseBodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            case 503:
                                callback.onFailure(ErrorType.SERVICE_UNAVAILABLE, responseBodyString);
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Any read failure or malformed success body ends as UNKNOWN_ERROR with the
                    // fixed message.
                    Log.e(TAG, "getSmsCode onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR,  "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

}
