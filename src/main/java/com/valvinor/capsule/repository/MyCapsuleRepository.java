/*
 * Sends OkHttp requests for the current user's capsule list, tag replacement, capsule deletion and
 * the capsule group list, and answers each one through the caller's callback. The two list calls
 * parse a CommonListResponse with the shared Gson instance and report either the items with their
 * pagination or NO_DATA when the list is empty or missing. The two write calls share
 * operationCallback, which looks only at the status code. Failed statuses become ErrorType values,
 * forwarding the server's text for some codes and fixed messages for others. An instance keeps no
 * per-call state, so calls can overlap and be made in any order.
 */
package com.valvinor.capsule.repository;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.capsule.CapsuleGroupListItem;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;
import com.valvinor.capsule.view.adapter.LocalDateTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The user's own capsules and the capsule groups. Not a singleton: each screen builds its own.
 * Every call is asynchronous and reports through its callback on an OkHttp worker thread.
 */
public class MyCapsuleRepository {
    private final String TAG = "MyCapsuleRepo";
    /**
     * Each repository instance creates its own OkHttpClient, so its connection pool and dispatcher
     * are not shared with other instances.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The list items carry LocalDate and LocalDateTime fields, so both adapters are registered.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .create();

    public MyCapsuleRepository() {
    }

    /**
     * One page of ten of the user's capsules. state ("sealed", "unsealed" or "None") and keyword
     * are encoded as query parameters.
     */
    public void getMyCapsuleList(String accessToken, int page, String state, String keyword, CommonListCallback<MyCapsuleListItem> callback) {
        // HttpUrl.get throws IllegalArgumentException if the configured base URL cannot be parsed.
        // addQueryParameter percent-encodes each value, so a keyword such as "a b&c" goes out as
        // q=a%20b%26c. pageSize is fixed at 10 and page is passed through unchanged.
        Request request = new Request.Builder()
                .url(HttpUrl.get(MyApp.getAppUrl() + "/capsule/my").newBuilder()
                        .addQueryParameter("page", String.valueOf(page))
                        .addQueryParameter("pageSize", "10")
                        .addQueryParameter("state", state)
                        .addQueryParameter("q", keyword)
                        .build())
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        // enqueue returns at once; later, one of onFailure or onResponse runs for this request.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getMyCapsuleList onFailure: " + e.getMessage());
                // The IOException text only reaches the log. Whatever the cause (timeout, refused
                // connection or a cancelled call), the caller gets NETWORK_ERROR with the same
                // fixed message.
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every branch below, including the error
                // switch, which releases the connection back to the client.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        // string() buffers the whole body in memory and can be read only once,
                        // which is why only the parsed object is used from here on.
                        String responseString = responseBody.string();
                        // The anonymous TypeToken subclass keeps the full generic type. Gson
                        // therefore builds MyCapsuleListItem objects inside the list, using the
                        // registered date adapters for their date fields, instead of generic maps.
                        Type typeToken = new TypeToken<CommonListResponse<MyCapsuleListItem>>() {
                        }.getType();
                        CommonListResponse<MyCapsuleListItem> commonListResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "getMyCapsuleList onResponse message: " + commonListResponse.getMessage() + " 当前页：" + commonListResponse.getPagination().getPage());
                        // An empty page is reported as NO_DATA, with the server's message as text.
                        if (commonListResponse.getData() == null || commonListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, commonListResponse.getMessage());
                        } else {
                            // Pagination is passed along with the items so the caller can decide
                            // whether to ask for the next page.
                            callback.onSuccess(commonListResponse.getData(), commonListResponse.getPagination());
                        }
                    } else {
                        // On a non-2xx status the body is read as plain text. For 400, 403 and 404
                        // that raw text, whatever its format, becomes the message handed to the
                        // caller.
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getMyCapsuleList onResponse: " + errorBody);
                        int code = response.code();
                        // Only 400, 401, 403, 404 and 500 get their own ErrorType here; any other
                        // status, for example 409 or 502, falls to UNKNOWN_ERROR. For 401 and 500
                        // the server's text is replaced by fixed messages.
                        switch (code) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, errorBody);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, errorBody);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                } catch (IOException e) {
                    // Reached when reading the body fails after the headers arrived. This is
                    // reported as UNKNOWN_ERROR, not NETWORK_ERROR.
                    Log.e(TAG, "getMyCapsuleList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Replaces the capsule's tags with a PATCH whose body is {"Tags":[…]}; an empty list is sent as
     * []. Success has no body to read.
     */
    public void updateTags(String accessToken, String capsuleKey, List<String> tags, OperationCallback callback) {
        // For tags ["a","b"] the body becomes {"Tags":["a","b"]}, with the key spelled with a
        // capital T.
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("Tags", gson.toJsonTree(tags));
        // This OkHttp overload encodes the string in the charset named by the media type, here
        // UTF-8, so non-ASCII tags keep their characters.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=utf-8"));
        // capsuleKey is concatenated into the path as given, so it must already be a valid single
        // path segment. OkHttp parses the finished string as the URL.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + capsuleKey + "/tag")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        // The method name only labels log lines; status handling is shared with deleteCapsule.
        client.newCall(request).enqueue(operationCallback("updateTags", callback));
    }

    /**
     * Deletes one of the user's capsules. Success has no body to read.
     */
    public void deleteCapsule(String accessToken, String capsuleKey, OperationCallback callback) {
        // The DELETE carries no body but the same bearer token and user-agent headers as the other
        // calls.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + capsuleKey)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();
        client.newCall(request).enqueue(operationCallback("deleteCapsule", callback));
    }

    /**
     * The answer of updateTags and deleteCapsule: any 2xx is success, its body is not read.
     */
    private Callback operationCallback(String method, OperationCallback callback) {
        // A new Callback is built per request, closing over the label and the caller's callback.
        // Unlike the list handlers, it maps 409 to CONFLICT.
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, method + " onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, method + " onResponse Success");
                        // The body is never read on success; the surrounding try closes it unread.
                        callback.onSuccess();
                    } else {
                        // Only error bodies are read, so this is the one place in this handler
                        // where the IOException below can arise.
                        String errorBody = responseBody.string();
                        Log.e(TAG, method + " onResponse: " + errorBody);
                        int code = response.code();
                        switch (code) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, errorBody);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, errorBody);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, errorBody);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, method + " onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        };
    }

    /**
     * The capsule groups, requested without an Authorization header.
     */
    public void getCapsuleGroupList(CommonListCallback<CapsuleGroupListItem> callback) {
        // With no Authorization header this call does not depend on a login, yet a 401 answer
        // would still be reported with the fixed login message below.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/group")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getCapsuleGroupList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        // Same parse as the capsule list, but with CapsuleGroupListItem as the
                        // element type.
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonListResponse<CapsuleGroupListItem>>() {
                        }.getType();
                        CommonListResponse<CapsuleGroupListItem> commonListResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "getCapsuleGroupList onResponse message: " + commonListResponse.getMessage());
                        // No page or pageSize is sent for groups. An empty or missing list becomes
                        // NO_DATA with the server's message, as in getMyCapsuleList.
                        if (commonListResponse.getData() == null || commonListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, commonListResponse.getMessage());
                        } else {
                            // Pagination is forwarded as parsed. Unlike getMyCapsuleList, this
                            // handler never reads it, not even for logging.
                            callback.onSuccess(commonListResponse.getData(), commonListResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getCapsuleGroupList onResponse: " + errorBody);
                        int code = response.code();
                        switch (code) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, errorBody);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, errorBody);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getCapsuleGroupList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }
}
