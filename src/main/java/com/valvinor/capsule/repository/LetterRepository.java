/*
 * Wraps the letter-writing backend and the locally stored draft behind one process-wide object.
 * Local `updateLocal*` methods write straight to `LetterLocalDataSource` and report success at
 * once. Network methods build an OkHttp request against `MyApp.getAppUrl()`, enqueue it, and
 * translate the result into a callback. Success bodies are parsed with the shared Gson into
 * `CommonDetailsResponse` or `CommonListResponse` envelopes. Non-2xx status codes are mapped to an
 * `ErrorType` plus a message. Two paths touch local state after the server answers:
 * `getCategoryDetails` stores the category, and `createLetter` clears the draft, each before its
 * success callback.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.EnvelopeListItem;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LetterCategoryDetails;
import com.valvinor.capsule.model.LetterCreateRequest;
import com.valvinor.capsule.model.LetterDetails;
import com.valvinor.capsule.model.LetterListItem;
import com.valvinor.capsule.model.LetterUpdateDeliveryDateRequest;
import com.valvinor.capsule.model.LetterUpdateFromRequest;
import com.valvinor.capsule.model.LetterUpdateTextContentRequest;
import com.valvinor.capsule.model.LetterUpdateToRequest;
import com.valvinor.capsule.model.StationeryListItem;
import com.valvinor.capsule.model.WriteLetterModel;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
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
 * Every network method returns immediately. Its outcome comes later through exactly one
 * `onSuccess` or `onFailure` call on the supplied callback, from OkHttp's `enqueue` worker thread
 * rather than the caller's thread, so callers that touch views have to switch threads themselves.
 */
public class LetterRepository {

    /**
     * Log tag shared by every method, so all of this repository's log lines can be filtered
     * together.
     */
    private final String TAG = "LetterRepo";

    /**
     * `volatile` is what makes the double-checked locking in `getInstance` correct: without it
     * another thread could see a non-null reference to a `LetterRepository` whose
     * `localDataSource` field is not yet visible.
     */
    private static volatile LetterRepository instance;

    /**
     * Holds the in-progress letter (the `WriteLetterModel` behind `writeLetterLiveData`). Every
     * `updateLocal*` method writes into it, and `getCategoryDetails` and `createLetter` write into
     * it after a successful response.
     */
    private final LetterLocalDataSource localDataSource;

    /**
     * One client for every request, so all calls share OkHttp's connection pool and dispatcher
     * threads; creating a client per call would lose that reuse.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The `LocalDateTime` adapter is used both when request objects are turned into JSON and when
     * responses are parsed, so any `LocalDateTime` field in the models goes through
     * `LocalDateTimeTypeAdapter` in both directions.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .create();


    // 定义私有构造函数，外部无法直接实例化
    private LetterRepository(LetterLocalDataSource localDataSource) {
        // Stored once and never replaced, so every caller of `getInstance` works against the same
        // local data source.
        this.localDataSource = localDataSource;
    }

    // 提供一个公共的静态方法来获取单例实例（双重检查锁）
    public static LetterRepository getInstance() {
        // The first check avoids taking the lock on every call once the instance exists; only the
        // first callers pay for synchronization.
        if (instance == null) {
            // Locking on the class object means two threads arriving together while `instance` is
            // null cannot both build a repository.
            synchronized (LetterRepository.class) {
                // Second check inside the lock: a thread that waited on the lock finds the
                // instance already created by the winner and skips construction, so exactly one
                // instance is ever built.
                if (instance == null) {
                    // The first call reads preferences through `MyApp`, so it has to happen after
                    // `MyApp` can supply them; later calls never touch preferences here.
                    SharedPreferences preferences = MyApp.getSharedPreferences();
                    LetterLocalDataSource localDataSource = new LetterLocalDataSource(preferences);
                    // The field is assigned only after the constructor has stored the data source,
                    // and the `volatile` write publishes that finished object to other threads.
                    instance = new LetterRepository(localDataSource);
                }
            }
        }
        return instance;
    }

    /**
     * Exposes the local data source's draft `LiveData` directly, so observers see whatever the
     * `updateLocal*` methods and the category or create responses write there.
     */
    public LiveData<WriteLetterModel> writeLetterLiveData() {
        return localDataSource.getWriteLetterLiveData();
    }

    /**
     * Public endpoint with no `Authorization` header. On a 2xx reply the parsed category is
     * written to local state and then passed to `onSuccess`; every other outcome ends in a single
     * `onFailure`.
     */
    public void getCategoryDetails(int categoryId, CommonDetailsCallback<LetterCategoryDetails> callback) {
        // `categoryId` is an int placed straight into the path, e.g. 7 gives base URL plus
        // `/letter/category/7`.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/category/" + categoryId)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        // `enqueue` runs the call on OkHttp's dispatcher; both overrides below run on that
        // background thread, never on the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getCategoryDetails onFailure: " + e.getMessage());
                // `onFailure` here means the request never produced an HTTP response (connection,
                // DNS, timeout, cancel), which is why it maps to `NETWORK_ERROR` rather than a
                // status-based type.
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Try-with-resources closes the body on every branch, including the early returns
                // from the switch, so the connection is released back to the client's pool.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        // `string()` reads the whole body and can be called only once, which is
                        // why each branch reads it exactly once into a local.
                        String body = responseBody.string();
                        // The anonymous `TypeToken` subclass keeps the full generic type
                        // `CommonDetailsResponse<LetterCategoryDetails>`, which erasure would
                        // otherwise drop, so Gson can build the nested data object.
                        Type type = new TypeToken<CommonDetailsResponse<LetterCategoryDetails>>() {
                        }.getType();
                        CommonDetailsResponse<LetterCategoryDetails> getCategoryDetailsResponse = gson.fromJson(body, type);
                        Log.d(TAG, "getCategoryDetails onResponse message: " + getCategoryDetailsResponse.getMessage());
                        // The local write comes before `onSuccess`, so by the time the callback
                        // runs, the local data source has already been handed the category.
                        localDataSource.updateLetterCategory(getCategoryDetailsResponse.getData());
                        callback.onSuccess(getCategoryDetailsResponse.getData());
                    } else {
                        // On an error status the body is still read, both for the log and because
                        // some cases below pass it on to the caller verbatim.
                        String body = responseBody.string();
                        Log.e(TAG, "getCategoryDetails onResponse: " + body);
                        // Maps status to error type. 400, 403 and 404 forward the server's body
                        // text as the message; 401 and 500 use fixed messages; anything else, such
                        // as 409 or 502, becomes `UNKNOWN_ERROR`.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                // Fallback for status codes not listed, for example 502 or 429;
                                // the caller cannot tell them apart from this type alone.
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }

                } catch (IOException e) {
                    // Only `string()` above declares `IOException`, so this catches a body that
                    // failed mid-read after headers arrived; that is reported as `UNKNOWN_ERROR`,
                    // not `NETWORK_ERROR`.
                    Log.e(TAG, "getCategoryDetails onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Public, paged envelope listing. A non-empty page goes to `onSuccess` with its pagination, an
     * empty page becomes a `NO_DATA` failure, and error statuses are mapped as in the switch
     * below.
     */
    public void getEnvelopeList(int page, int pageSize, CommonListCallback<EnvelopeListItem> callback) {
        // Page values are appended unvalidated, e.g. `page=2`, `pageSize=10` gives
        // `?page=2&pageSize=10`, so range rules such as whether pages start at 0 or 1 are the
        // server's.
        String params = "?page=" + page + "&pageSize=" + pageSize;
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/envelope" + params)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getEnvelopeList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String body = responseBody.string();
                        Type type = new TypeToken<CommonListResponse<EnvelopeListItem>>() {
                        }.getType();
                        CommonListResponse<EnvelopeListItem> getEnvelopeResponse = gson.fromJson(body, type);
                        // The log line reads the pagination's page number, so a successful
                        // response is expected to carry pagination as well as data.
                        Log.d(TAG, "getEnvelopeList onResponse message: " + getEnvelopeResponse.getMessage() + " 当前页：" + getEnvelopeResponse.getPagination().getPage());
                        // An empty page is reported as a `NO_DATA` failure carrying the server's
                        // message rather than as a success with an empty list, so a caller paging
                        // past the last page sees `onFailure` and can stop loading more.
                        if (getEnvelopeResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, getEnvelopeResponse.getMessage());
                        } else {
                            callback.onSuccess(getEnvelopeResponse.getData(), getEnvelopeResponse.getPagination());
                        }
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "getEnvelopeList onResponse: " + body);
                        // List endpoints replace the server text with fixed messages for 400 and
                        // 403, unlike the detail and update methods, which forward the body; 404
                        // still forwards the body.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, "提交的内容有点小问题哦～检查下格式再试试吧！(◕ᴗ◕✿)");
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getEnvelopeList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Same request shape and result handling as `getEnvelopeList`, against the stationery path and
     * with `StationeryListItem` as the element type.
     */
    public void getStationeryList(int page, int pageSize, CommonListCallback<StationeryListItem> callback) {
        String params = "?page=" + page + "&pageSize=" + pageSize;
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/stationery" + params)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getStationeryList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String body = responseBody.string();
                        Type type = new TypeToken<CommonListResponse<StationeryListItem>>() {
                        }.getType();
                        CommonListResponse<StationeryListItem> getStationeryResponse = gson.fromJson(body, type);
                        Log.d(TAG, "getStationeryList onResponse message: " + getStationeryResponse.getMessage() + " 当前页：" + getStationeryResponse.getPagination().getPage());
                        // As with envelopes, an empty page ends in `NO_DATA` instead of an empty
                        // success.
                        if (getStationeryResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, getStationeryResponse.getMessage());
                        } else {
                            callback.onSuccess(getStationeryResponse.getData(), getStationeryResponse.getPagination());
                        }
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "getStationeryList onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, "提交的内容有点小问题哦～检查下格式再试试吧！(◕ᴗ◕✿)");
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getStationeryList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Synchronous: writes the envelope choice into the local draft and calls `onSuccess` on the
     * caller's thread before returning; there is no failure path, so `onFailure` is never called.
     */
    public void updateLocalEnvelope(String couponCode, String envelopeId, String envelopeImageUrl, OperationCallback callback) {
        localDataSource.updateEnvelope(couponCode, envelopeId, envelopeImageUrl);
        callback.onSuccess();
    }

    /**
     * Same pattern as `updateLocalEnvelope`: a local stationery write followed at once by
     * `onSuccess` on the calling thread.
     */
    public void updateLocalStationery(String couponCode, String stationeryId, String stationeryImageUrl, OperationCallback callback) {
        localDataSource.updateStationery(couponCode, stationeryId, stationeryImageUrl);
        callback.onSuccess();
    }

    /**
     * Stores the three recipient fields in the local draft and reports success immediately; no
     * server call is made until the letter is created or updated remotely.
     */
    public void updateLocalToInfo(String toName, String toAddress, String toEmail, OperationCallback callback) {
        localDataSource.updateToInfo(toName, toAddress, toEmail);
        callback.onSuccess();
    }

    /**
     * Sender fields are passed as given, including the age as a string, and success is reported
     * straight after the local write.
     */
    public void updateLocalFromInfo(String fromName, String fromNickName, String fromAge, String fromAvatarUrl, OperationCallback callback) {
        localDataSource.updateFromInfo(fromName, fromNickName, fromAge, fromAvatarUrl);
        callback.onSuccess();
    }

    /**
     * The letter body text goes only into the local draft; `updateLetterTextContent` is the
     * separate remote counterpart for a letter that already exists.
     */
    public void updateLocalTextContent(String textContent, OperationCallback callback) {
        localDataSource.updateContent(textContent);
        callback.onSuccess();
    }

    /**
     * The delivery date is kept as the caller's string; no parsing or checking happens here, so
     * its format is whatever the caller and the local data source agree on.
     */
    public void updateLocalDeliveryDate(String deliveryDate, OperationCallback callback) {
        localDataSource.updateDeliveryDate(deliveryDate);
        callback.onSuccess();
    }

    /**
     * The amount is stored as the given string with no arithmetic here; whatever derives the
     * subtotal happens in the caller.
     */
    public void updateLocalStorageFeeSubtotal(String storageFeeSubtotal, OperationCallback callback) {
        localDataSource.updateStorageFeeSubtotal(storageFeeSubtotal);
        callback.onSuccess();
    }

    /**
     * Like the subtotal, the total is stored as text exactly as passed, followed by an immediate
     * `onSuccess`.
     */
    public void updateLocalTotalAmount(String totalAmount, OperationCallback callback) {
        localDataSource.updateTotalAmount(totalAmount);
        callback.onSuccess();
    }

    /**
     * Authenticated POST of a new letter. On a 2xx reply the local draft is cleared and the
     * created letter details are handed to `onSuccess`; on any failure the draft stays as it was.
     */
    public void createLetter(String token, LetterCreateRequest param, CommonDetailsCallback<LetterDetails> callback) {
        // Serialized with the shared Gson, so any `LocalDateTime` fields in the request go through
        // the registered adapter.
        String json = gson.toJson(param);
        // The JSON string is encoded as UTF-8 to match the declared charset, so non-ASCII letter
        // text is sent intact.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json;charset=utf-8"));
        // The token is placed after `Bearer ` without checks; a null token would be concatenated
        // as the text `null`.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(body)
                .build();
        // Like the other network methods, the response is handled on OkHttp's background thread,
        // so the draft is cleared from that thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "createLetter onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String body = responseBody.string();
                        Type type = new TypeToken<CommonDetailsResponse<LetterDetails>>() {
                        }.getType();
                        CommonDetailsResponse<LetterDetails> getEnvelopeDetailsResponse = gson.fromJson(body, type);
                        Log.d(TAG, "createLetter onResponse message: " + getEnvelopeDetailsResponse.getMessage());
                        // Clearing happens only here, after a 2xx and before `onSuccess`, so a
                        // failed or rejected create leaves the local draft intact for a retry.
                        localDataSource.clearInfoForCreatedSuccess();
                        callback.onSuccess(getEnvelopeDetailsResponse.getData());
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "createLetter onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            // Only the authenticated detail, create, update and delete methods map
                            // 409 to `CONFLICT`; in the list and category methods a 409 falls
                            // through to `UNKNOWN_ERROR`.
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "createLetter onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Authenticated, paged list of the user's own letters; it follows the envelope and stationery
     * list pattern, including `NO_DATA` for an empty page.
     */
    public void getMyLetterList(String token, int page, int pageSize, CommonListCallback<LetterListItem> callback) {
        String params = "?page=" + page + "&pageSize=" + pageSize;
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter" + params)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getMyLetterList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String body = responseBody.string();
                        Type type = new TypeToken<CommonListResponse<LetterListItem>>() {
                        }.getType();
                        CommonListResponse<LetterListItem> getMyLetterListResponse = gson.fromJson(body, type);
                        Log.d(TAG, "getMyLetterList onResponse message: " + getMyLetterListResponse.getMessage() + " 当前页：" + getMyLetterListResponse.getPagination().getPage());
                        // An empty first page, meaning the user has no letters, also comes back as
                        // `NO_DATA` rather than an empty success.
                        if (getMyLetterListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, getMyLetterListResponse.getMessage());
                        } else {
                            callback.onSuccess(getMyLetterListResponse.getData(), getMyLetterListResponse.getPagination());
                        }
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "getMyLetterList onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, "提交的内容有点小问题哦～检查下格式再试试吧！(◕ᴗ◕✿)");
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getMyLetterList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Authenticated fetch of one letter. Unlike `getCategoryDetails`, the result is passed only to
     * the callback and nothing is written to the local data source.
     */
    public void getLetterDetails(String token, String letterId, CommonDetailsCallback<LetterDetails> callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getLetterDetails onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String body = responseBody.string();
                        Type type = new TypeToken<CommonDetailsResponse<LetterDetails>>() {
                        }.getType();
                        // Parsed with the same envelope type as `createLetter`, so both paths give
                        // the callback the same `LetterDetails` model.
                        CommonDetailsResponse<LetterDetails> getEnvelopeDetailsResponse = gson.fromJson(body, type);
                        Log.d(TAG, "getLetterDetails onResponse message: " + getEnvelopeDetailsResponse.getMessage());
                        callback.onSuccess(getEnvelopeDetailsResponse.getData());
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "getLetterDetails onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getLetterDetails onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * PATCH to the recipient sub-path of an existing letter. `letterId` is inserted into the path
     * as-is, so it has to be a plain path segment.
     */
    public void updateLetterTo(String letterId, String token, LetterUpdateToRequest param, OperationCallback callback) {
        String json = gson.toJson(param);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId + "/to")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "updateLetterTo onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // For the PATCH and DELETE methods a 2xx is taken as success on its own; the
                    // response body is never read or parsed on this path.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "updateLetterTo onResponse success");
                        callback.onSuccess();
                    } else {
                        // The body is read only on error statuses, so any message the server puts
                        // in an error body reaches the caller for 400, 403, 404 and 409.
                        String body = responseBody.string();
                        Log.e(TAG, "updateLetterTo onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "updateLetterTo onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Same flow as `updateLetterTo`, aimed at the sender sub-path with a `LetterUpdateFromRequest`
     * body.
     */
    public void updateLetterFrom(String letterId, String token, LetterUpdateFromRequest param, OperationCallback callback) {
        String json = gson.toJson(param);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId + "/from")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "updateLetterFrom onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "updateLetterFrom onResponse success");
                        callback.onSuccess();
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "updateLetterFrom onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "updateLetterFrom onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Same flow as `updateLetterTo`, aimed at the content sub-path; this changes the server copy,
     * while `updateLocalTextContent` changes only the local draft.
     */
    public void updateLetterTextContent(String letterId, String token, LetterUpdateTextContentRequest param, OperationCallback callback) {
        String json = gson.toJson(param);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId + "/content")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "updateLetterTextContent onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "updateLetterTextContent onResponse success");
                        callback.onSuccess();
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "updateLetterTextContent onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "updateLetterTextContent onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Same flow as `updateLetterTo`, aimed at the date sub-path with the delivery-date request
     * serialized by the shared Gson.
     */
    public void updateLetterDeliveryDate(String letterId, String token, LetterUpdateDeliveryDateRequest param, OperationCallback callback) {
        String json = gson.toJson(param);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId + "/date")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "updateLetterDeliveryDate onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "updateLetterDeliveryDate onResponse success");
                        callback.onSuccess();
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "updateLetterDeliveryDate onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "updateLetterDeliveryDate onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * DELETE of a single letter by id, with the same status mapping as the update methods; success
     * is again judged by status code alone.
     */
    public void deleteLetter(String letterId, String token, OperationCallback callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/letter/" + letterId)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "deleteLetter onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // Nothing local is removed on success; any list the caller holds has to be
                    // updated or reloaded by the caller.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "deleteLetter onResponse success");
                        callback.onSuccess();
                    } else {
                        String body = responseBody.string();
                        Log.e(TAG, "deleteLetter onResponse: " + body);
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, body);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, body);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, body);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, body);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "deleteLetter onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }
}
