/*
 * Talks to a support-ticket HTTP service and passes decoded results to caller-supplied callbacks.
 * Each public method builds an OkHttp request against the base URL from MyApp.getAppUrl() and adds
 * a user-agent header; every method except the pinned list also sends a bearer token. The request
 * is enqueued, so the method returns at once and the callback later runs on an OkHttp worker
 * thread, not the caller's thread. The response handler reads the body once, decodes a 2xx JSON
 * body with the shared Gson, and maps other status codes to an ErrorType plus a message. A single
 * lazily created instance owns the one OkHttpClient and Gson that every call uses.
 */
package com.valvinor.capsule.repository;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.CommonResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.SupportConversationListItem;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.SupportDetails;
import com.valvinor.capsule.model.SupportListItem;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;

import java.io.IOException;
import java.time.LocalDateTime;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SupportRepository {
    /**
     * Log tag passed to every Log call in this class, so all request logs can be filtered
     * together.
     */
    private final String TAG = "SupportRepository";
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * instead of each building its own.
     */
    private final OkHttpClient client;
    /**
     * Used both to decode response bodies and, in createSupport, to encode the request object; it
     * carries the LocalDateTime adapter registered in the constructor.
     */
    private final Gson gson;
    /**
     * Declared volatile so the double-checked locking in getInstance works: a thread that sees a
     * non-null value also sees a fully constructed object with its client and gson set.
     */
    private static volatile SupportRepository instance;

    /**
     * Private, so getInstance is the only way to get an instance; the client and gson are built
     * exactly once, here.
     */
    private SupportRepository() {
        client = new OkHttpClient();
        // Without this adapter, Gson would have no rule for reading or writing LocalDateTime
        // fields in the model classes.
        gson = (new GsonBuilder()).registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter()).create();
    }

    /**
     * Lazily creates the single instance on first use and returns the same object on every later
     * call, from any thread.
     */
    public static SupportRepository getInstance() {
        // The first check runs without the lock, so calls after creation take no lock at all.
        if (instance == null) {
            synchronized (SupportRepository.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first to enter creates the object, and the second finds it already set.
                if (instance == null) {
                    instance = new SupportRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches one page of the caller's own tickets, using the token for the Authorization header.
     * page and pageSize go into the query string unchanged; for example, page 2 and pageSize 10
     * give "/support?page=2&pageSize=10".
     */
    public void getMySupportList(String token, int page, int pageSize, CommonListCallback<SupportListItem> callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support?page=" + page + "&pageSize=" + pageSize)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        // enqueue schedules the call and returns immediately; exactly one of onFailure or
        // onResponse below runs later.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getMySupportList onFailure: " + e.getMessage());
                // Reached when no HTTP response arrives at all, for example on a refused
                // connection or a timeout. It always reports NETWORK_ERROR with a fixed message.
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the error branch and
                // exceptions, which releases the connection back to the client.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory. An OkHttp body can be
                        // consumed only once, so each branch reads it exactly once and then works
                        // with the resulting text.
                        String jsonResponse = responseBody.string();
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds SupportListItem objects instead of untyped maps.
                        CommonListResponse<SupportListItem> listResponse = gson.fromJson(jsonResponse, new TypeToken<CommonListResponse<SupportListItem>>() {
                        }.getType());
                        Log.d(TAG, "getMySupportList onResponse message: " + listResponse.getMessage() + " 当前页：" + listResponse.getPagination().getPage());
                        // An empty page counts as a failure. For example, asking for a page past
                        // the last one reaches onFailure with NO_DATA and the server's message,
                        // never onSuccess with an empty list.
                        if (listResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, listResponse.getMessage());
                        } else {
                            // The pagination object goes along with the data, so the caller can
                            // decide whether to request the next page.
                            callback.onSuccess(listResponse.getData(), listResponse.getPagination());
                        }
                    } else {
                        // The body is read for non-2xx codes too. It is logged, and for 404 it
                        // becomes the message the caller receives.
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getMySupportList onResponse: " + errorBody);
                        // isSuccessful covers 200 to 299, so any other code lands here. Only the
                        // listed codes get a specific ErrorType; for example, 429 or 502 falls to
                        // the default and reports UNKNOWN_ERROR.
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
                                callback.onFailure(ErrorType.NOT_FOUND, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    // An IOException while reading the body after headers arrived is reported as
                    // UNKNOWN_ERROR, not NETWORK_ERROR as in onFailure.
                    Log.e(TAG, "getSupportList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Fetches one page of pinned tickets, such as "/support/pinned?page=1&pageSize=20". No
     * Authorization header is sent, so this call needs no token; the flow otherwise matches
     * getMySupportList.
     */
    public void getPinnedSupportList(int page, int pageSize, CommonListCallback<SupportListItem> callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/pinned?page=" + page + "&pageSize=" + pageSize)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        // Enqueued like the other calls; the callback runs on an OkHttp thread after this method
        // has returned.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getPinnedSupport onFailure: " + e.getMessage());
                // A transport-level failure with no HTTP response maps to NETWORK_ERROR, as in
                // every method here.
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        CommonListResponse<SupportListItem> listResponse = gson.fromJson(jsonResponse, new TypeToken<CommonListResponse<SupportListItem>>() {
                        }.getType());
                        Log.d(TAG, "getPinnedSupportList onResponse message: " + listResponse.getMessage() + " 当前页：" + listResponse.getPagination().getPage());
                        // An empty data list again goes to onFailure with NO_DATA, so callers must
                        // treat that type as "nothing to show" rather than as an error display.
                        if (listResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, listResponse.getMessage());
                        } else {
                            callback.onSuccess(listResponse.getData(), listResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getPinnedSupportList onResponse: " + errorBody);
                        // The status mapping is the same as in getMySupportList: only 404 passes
                        // the server's body through, and the other codes send fixed messages.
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
                                callback.onFailure(ErrorType.NOT_FOUND, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    // Read errors on the body map to UNKNOWN_ERROR and are logged under this
                    // method's own name.
                    Log.e(TAG, "getPinnedSupportList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Fetches one page of messages in a single ticket. supportId is placed into the path as given,
     * and the query follows it, e.g. "/support/abc/conversations?page=1&pageSize=20". The token is
     * required.
     */
    public void getConversationList(String supportId, String token, int page, int pageSize, CommonListCallback<SupportConversationListItem> callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/" + supportId + "/conversations" + "?page=" + page + "&pageSize=" + pageSize)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getConversationList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        // The TypeToken names SupportConversationListItem so each element is
                        // decoded as a conversation entry, not a ticket.
                        CommonListResponse<SupportConversationListItem> listResponse = gson.fromJson(jsonResponse, new TypeToken<CommonListResponse<SupportConversationListItem>>() {
                        }.getType());
                        Log.d(TAG, "getConversationList onResponse message: " + listResponse.getMessage() + " 当前页：" + listResponse.getPagination().getPage());
                        // An empty conversation page is reported as NO_DATA through onFailure, the
                        // same rule the ticket lists follow.
                        if (listResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, listResponse.getMessage());
                        } else {
                            callback.onSuccess(listResponse.getData(), listResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getConversationList onResponse: " + errorBody);
                        // Unlike the two ticket-list methods, 400 and 403 here pass the server's
                        // body text to the caller, alongside 404; 401 and 500 still use fixed
                        // messages.
                        switch (response.code()) {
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
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getConversationList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Loads one ticket by id, using GET on "/support/{supportId}" with the token. A detail
     * response has no list, so there is no empty-data check, and the decoded data object goes
     * straight to onSuccess.
     */
    public void getSupportDetails(String supportId, String token, CommonDetailsCallback<SupportDetails> callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/" + supportId)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getSupportDetails onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        // Decoded as CommonDetailsResponse, whose data holds a single
                        // SupportDetails rather than a list with pagination.
                        CommonDetailsResponse<SupportDetails> detailsResponse = gson.fromJson(jsonResponse, new TypeToken<CommonDetailsResponse<SupportDetails>>() {
                        }.getType());
                        Log.d(TAG, "getSupportDetails onResponse message: " + detailsResponse.getMessage());
                        // The message is only logged; the caller receives the data object alone.
                        callback.onSuccess(detailsResponse.getData());
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getSupportDetails onResponse: " + errorBody);
                        // Same mapping as getConversationList: 400, 403 and 404 forward the
                        // server's text, and unlisted codes report UNKNOWN_ERROR.
                        switch (response.code()) {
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
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getSupportDetails onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Creates a ticket by POSTing the request object as JSON to "/support". On success the
     * callback gets the new ticket decoded as a SupportListItem, not as a SupportDetails.
     */
    public void createSupport(String token, SupportCreateRequest createRequest, CommonDetailsCallback<SupportListItem> callback) {
        // Encoding with the shared gson means any LocalDateTime fields in the request use the same
        // adapter as decoding.
        String requestBody = gson.toJson(createRequest);
        // RequestBody.Companion.create and MediaType.Companion.parse are OkHttp's Kotlin factory
        // functions called from Java; the charset in the media type makes the string encode as
        // UTF-8.
        RequestBody body = RequestBody.Companion.create(requestBody, MediaType.Companion.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(body)
                .build();
        // The body was built before enqueue, so changing createRequest after this call has no
        // effect on what is sent.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "createSupport onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        CommonDetailsResponse<SupportListItem> detailsResponse = gson.fromJson(jsonResponse, new TypeToken<CommonDetailsResponse<SupportListItem>>() {
                        }.getType());
                        Log.d(TAG, "createSupport onResponse message: " + detailsResponse.getMessage());
                        // Only the data part reaches the caller; the server's message goes to the
                        // log.
                        callback.onSuccess(detailsResponse.getData());
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "createSupport onResponse: " + errorBody);
                        switch (response.code()) {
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
                            // 409 maps to CONFLICT only in the methods that change a ticket:
                            // create, terminate and delete. In the other methods a 409 falls to
                            // UNKNOWN_ERROR.
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, errorBody);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "createSupport onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Ends a ticket by sending a PATCH to "/support/{supportId}/terminate" with a one-field JSON
     * body. For example, status "Closed" becomes the body {"Status":"Closed"}. Success carries no
     * data to the caller.
     */
    public void terminateSupport(String supportId, String token, String status, OperationCallback callback) {
        JsonObject jsonObject = new JsonObject();
        // The property name is capitalized exactly as the server reads it; Gson's JsonObject
        // escapes any quotes or control characters in status when toString builds the text.
        jsonObject.addProperty("Status", status);
        String requestBody = jsonObject.toString();
        // Same UTF-8 JSON media type as in createSupport.
        RequestBody body = RequestBody.Companion.create(requestBody, MediaType.Companion.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/" + supportId + "/terminate")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .patch(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "terminateSupport onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        // CommonResponse is not generic, so this TypeToken yields the plain class
                        // type. It is decoded only to log its message.
                        CommonResponse commonResponse = gson.fromJson(jsonResponse, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "terminateSupport onResponse message: " + commonResponse.getMessage());
                        // onSuccess takes no arguments; any data the server returns beyond the
                        // message is dropped.
                        callback.onSuccess();
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "terminateSupport onResponse: " + errorBody);
                        // The error mapping includes 409 CONFLICT alongside 400, 403 and 404, all
                        // of which forward the server's text.
                        switch (response.code()) {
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
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "terminateSupport onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Deletes a ticket with an HTTP DELETE on "/support/{supportId}", the same path
     * getSupportDetails reads. No request body is sent.
     */
    public void deleteSupport(String supportId, String token, OperationCallback callback) {
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/" + supportId)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();
        // The result comes back through OperationCallback, so success is signalled without a
        // payload, as in terminateSupport.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "deleteSupport onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        // The body is parsed only so its message can be logged; a 2xx status alone
                        // decides success.
                        CommonResponse commonResponse = gson.fromJson(jsonResponse, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "deleteSupport onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "deleteSupport onResponse: " + errorBody);
                        // Same error mapping as terminateSupport, including 409 CONFLICT.
                        switch (response.code()) {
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
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "deleteSupport onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Posts a new message to a ticket at "/support/{supportId}/conversation"; note the singular
     * path, unlike the plural list endpoint. The body is {"TextContent": textContent}, and the
     * created entry is returned decoded as a SupportConversationListItem.
     */
    public void createConversation(String supportId, String token, String textContent, CommonDetailsCallback<SupportConversationListItem> callback) {
        JsonObject jsonObject = new JsonObject();
        // Building the body through JsonObject, rather than by joining strings, keeps quotes and
        // newlines in the user's text escaped correctly.
        jsonObject.addProperty("TextContent", textContent);
        String requestBody = jsonObject.toString();
        RequestBody body = RequestBody.Companion.create(requestBody, MediaType.Companion.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/support/" + supportId + "/conversation")
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(body)
                .build();
        // Enqueued asynchronously; callers updating the UI from the callback must switch threads
        // themselves, since OkHttp invokes it on a worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "createConversation onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = responseBody.string();
                        CommonDetailsResponse<SupportConversationListItem> detailsResponse = gson.fromJson(jsonResponse, new TypeToken<CommonDetailsResponse<SupportConversationListItem>>() {
                        }.getType());
                        Log.d(TAG, "createConversation onResponse message: " + detailsResponse.getMessage());
                        // The decoded item can be appended directly to a list of conversation
                        // entries fetched with getConversationList, since both use the same type.
                        callback.onSuccess(detailsResponse.getData());
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "createConversation onResponse: " + errorBody);
                        // This mapping has no 409 case, so a conflict here reports UNKNOWN_ERROR
                        // with the fixed message rather than CONFLICT.
                        switch (response.code()) {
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
                        }
                    }
                } catch (IOException e) {
                    // A failure while reading the body is logged and reported as UNKNOWN_ERROR,
                    // the last path by which this call can end.
                    Log.e(TAG, "createConversation onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }
}
