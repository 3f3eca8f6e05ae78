/*
 * Runs the launch-time server calls: fetching a slogan, reporting that the user is online, posting
 * a community signature, and fetching the latest app version, which is saved through
 * LauncherLocalDataSource. Each call is enqueued on this repository's own OkHttp client, and its
 * callback runs later on an OkHttp thread. No method here ever calls onFailure. Network errors,
 * non-2xx statuses and unreadable bodies are only logged, and onSuccess runs anyway, with new
 * SloganModel("", "", 0) whenever no slogan was read. Responses go through fromJson, which turns
 * an empty body into the same JsonParseException that the callbacks already catch.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.AppVersionModel;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonResponse;
import com.valvinor.capsule.model.SloganModel;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;
import com.valvinor.capsule.view.adapter.LocalDateTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Process-wide singleton holding its own client, its date-aware Gson and the local store for
 * version data.
 */
public class LauncherRepository {
    private final String TAG = "LauncherRepo";
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .create();

    /**
     * The store that getAppVersion writes to; it is set once by the constructor.
     */
    private final LauncherLocalDataSource localDataSource;
    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees the
     * localDataSource field already assigned.
     */
    private static volatile LauncherRepository instance;

    private LauncherRepository(LauncherLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /**
     * The SharedPreferences are fetched from MyApp only on the first creation, inside the lock, so
     * the singleton keeps that one preferences object for the life of the process.
     */
    public static LauncherRepository getInstance() {
        if (instance == null) {
            synchronized (LauncherRepository.class) {
                if (instance == null) {
                    SharedPreferences sp = MyApp.getSharedPreferences();
                    LauncherLocalDataSource launcherLocalDataSource = new LauncherLocalDataSource(sp);
                    instance = new LauncherRepository(launcherLocalDataSource);
                }
            }
        }
        return instance;
    }

    /**
     * Reads a response body; an empty body, which Gson reads as null, is as unreadable as bad JSON.
     */
    private <T> T fromJson(String json, Type type) {
        T parsed = gson.fromJson(json, type);
        // Gson also returns null for a body that holds only whitespace or the literal null. Each
        // of these becomes a JsonParseException, which the callers catch together with
        // IOException.
        if (parsed == null) {
            throw new JsonParseException("empty response body");
        }
        return parsed;
    }

    /**
     * Fetches the slogan without an Authorization header. On every handled outcome the callback
     * gets a SloganModel: a dropped connection, a 500, a body of null, or a response without data
     * each yield new SloganModel("", "", 0).
     */
    public void getSlogan(CommonDetailsCallback<SloganModel> callback) {
        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(MyApp.getAppUrl() + "/launcher/slogan")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();

        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getSlogan onFailure: " + e.getMessage());
                callback.onSuccess(new SloganModel("", "", 0));
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        CommonDetailsResponse<SloganModel> detailsResponse = fromJson(json, new TypeToken<CommonDetailsResponse<SloganModel>>() {
                        }.getType());
                        Log.d(TAG, "getSlogan onResponse message: " + detailsResponse.getMessage());
                        SloganModel sloganModel = detailsResponse.getData();
                        // A well-formed response may still lack data; it gets the same empty model
                        // as the failure paths.
                        if (sloganModel == null) {
                            sloganModel = new SloganModel("", "", 0);
                        }
                        callback.onSuccess(sloganModel);
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "getSlogan onResponse: " + errorBody);

                        callback.onSuccess(new SloganModel("", "", 0));
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e(TAG, "getSlogan onResponse Exception: " + e.getMessage());
                    callback.onSuccess(new SloganModel("", "", 0));
                }
            }
        });
    }

    /**
     * Posts an authenticated online report with a zero-length JSON body, because OkHttp requires a
     * body for POST. The callback only signals that the attempt has ended: network failure,
     * non-2xx and parse errors all end in onSuccess.
     */
    public void createOnline(String token, OperationCallback callback) {
        // 创建请求体（空请求体）
        RequestBody body = RequestBody.create("", MediaType.get("application/json; charset=utf-8"));

        // 构建请求
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/launcher/online")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(body)
                .build();

        // The parsed response only feeds the log line; the callback carries no data either way.
        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "createOnline onFailure: " + e.getMessage());
                // 失败时也回调成功，只记录日志
                callback.onSuccess();
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        CommonResponse commonResponse = fromJson(json, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "createOnline onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "createOnline onResponse: " + errorBody);

                        callback.onSuccess();
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e(TAG, "createOnline onResponse Exception: " + e.getMessage());
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Same shape as createOnline, but without an Authorization header; the outcome reaches only
     * the log, and onSuccess runs on every handled path.
     */
    public void communitySignature(OperationCallback callback) {
        // 创建请求体（空请求体）
        RequestBody body = RequestBody.create("", MediaType.get("application/json; charset=utf-8"));

        // 构建请求
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/launcher/communitySignature")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "communitySignature onFailure: " + e.getMessage());
                // 失败时也回调成功，只记录日志
                callback.onSuccess();
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        CommonResponse commonResponse = fromJson(json, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "communitySignature onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "communitySignature onResponse: " + errorBody);

                        callback.onSuccess();
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e(TAG, "communitySignature onResponse Exception: " + e.getMessage());
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Fetches the server's latest version. When the response has data, the version code and
     * release notes are stored through localDataSource before onSuccess. On every other handled
     * path nothing is stored, so any values already in preferences stay from an earlier fetch, or
     * are absent if none was ever saved.
     */
    public void getAppVersion(OperationCallback callback) {

        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(MyApp.getAppUrl() + "/launcher/appVersion")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();

        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getAppVersion onFailure: " + e.getMessage());
                // 失败时也回调成功，只记录日志
                callback.onSuccess();
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        CommonDetailsResponse<AppVersionModel> detailsResponse = fromJson(json, new TypeToken<CommonDetailsResponse<AppVersionModel>>() {
                        }.getType());
                        Log.d(TAG, "getAppVersion onResponse message: " + detailsResponse.getMessage());
                        // A response without data has nothing to save; onSuccess is still called.
                        AppVersionModel appVersion = detailsResponse.getData();
                        if (appVersion != null) {
                            // saveAppVersionCode uses apply(), which updates the in-memory
                            // preferences at once. Readers of the same preferences therefore see
                            // the new values by the time onSuccess below runs, even before the
                            // disk write finishes.
                            localDataSource.saveAppVersionCode(appVersion.getVersionCode(), appVersion.getReleaseNotes());
                        }
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "getAppVersion onResponse: " + errorBody);

                        callback.onSuccess();
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e(TAG, "getAppVersion onResponse Exception: " + e.getMessage());
                    callback.onSuccess();
                }
            }
        });
    }

}
