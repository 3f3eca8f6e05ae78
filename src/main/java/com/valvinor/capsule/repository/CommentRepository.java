/*
 * Wraps the backend's comment endpoints: listing a business item's comments page by page, posting,
 * deleting, reporting, liking and unliking comments. Each public method builds an OkHttp request
 * under MyApp.getAppUrl() with a Bearer token and the device user agent, enqueues it, and reports
 * the outcome only through the caller's callback, never through a return value. All methods share
 * one OkHttpClient and one Gson set up for LocalDate and LocalDateTime, reached through the single
 * instance from getInstance(). The handlers map a missing response to NETWORK_ERROR, non-2xx
 * status codes to ErrorType values, and a failed body read to UNKNOWN_ERROR.
 */
package com.valvinor.capsule.repository;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommentCreateRequest;
import com.valvinor.capsule.model.CommentListItem;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.CommonResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.SupportListItem;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;
import com.valvinor.capsule.view.adapter.LocalDateTypeAdapter;

import java.io.IOException;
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

public class CommentRepository {
    private final String TAG = "CommentRepo";
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads; because requests run on that dispatcher, every callback below arrives on a
     * background thread rather than the Android main thread.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The registered adapters decide how LocalDateTime and LocalDate fields are written into
     * request bodies and read from responses, so every model field of those types in this class
     * goes through them.
     */
    private final Gson gson = new GsonBuilder().
            registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter()).
            registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter()).
            create();

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private CommentRepository() {
    }

    /**
     * Initialization-on-demand holder: the JVM initializes Holder, and with it INSTANCE, on the
     * first getInstance() call, and class initialization runs once even if several threads call at
     * the same moment.
     */
    private static class Holder {
        private static final CommentRepository INSTANCE = new CommentRepository();
    }

    /**
     * Every caller gets this same object and therefore the same client and Gson.
     */
    public static CommentRepository getInstance() {
        return Holder.INSTANCE;
    }

    // 获取评论列表
    public void getCommentList(String appName, String businessId,
                               String accessToken, int page, int pageSize,
                               CommonListCallback<CommentListItem> callback) {
        // Builds a GET to base/appName/businessId/comment?page=&pageSize= by plain string
        // concatenation with no URL encoding, so the arguments must already be valid path and
        // query text; e.g. appName "diary", businessId "42", page 2, pageSize 20 gives base +
        // "/diary/42/comment?page=2&pageSize=20".
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + appName + "/" + businessId + "/comment" + "?page=" + page + "&pageSize=" + pageSize)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent",DeviceUtil.userAgent())
                .build();

        // enqueue returns at once; the result reaches the caller only through callback, invoked
        // from an OkHttp worker thread, so any UI work inside it has to be moved to the main
        // thread by the caller.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Reached when no HTTP response arrives at all, as on connection failure, timeout
                // or cancellation; the exception text is only logged and the caller gets a fixed
                // NETWORK_ERROR message.
                Log.e(TAG, "getCommentList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, error statuses included, which
                // releases the connection; string() consumes the body, so each branch reads it
                // exactly once.
                try (ResponseBody responseBody = response.body()) {
                    // isSuccessful is true for status codes 200 through 299; every other code goes
                    // to the status switch below.
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds CommentListItem objects inside the list instead of generic maps.
                        CommonListResponse<CommentListItem> response1 = gson.fromJson(json, new TypeToken<CommonListResponse<CommentListItem>>() {}.getType());
                        Log.d(TAG, "getCommentList onResponse message: " + response1.getMessage() + " 当前页：" + response1.getPagination().getPage());
                        // An empty data list is reported as a NO_DATA failure carrying the server
                        // message, not as an empty success, so a caller paging forward sees the
                        // page after the last one as this failure; a non-empty page passes both
                        // the items and the server's pagination.
                        if (response1.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, response1.getMessage());
                        } else {
                            callback.onSuccess(response1.getData(), response1.getPagination());
                        }
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "getCommentList onResponse: " + errorText);
                        // Status mapping: 400 and 404 pass the server's body text through as the
                        // message, while 401, 403, 500 and every other code get fixed messages;
                        // e.g. 409 or 502 fall to default and become UNKNOWN_ERROR.
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    // This IOException comes from reading the body with string() after a status
                    // line was already received, so it is reported as UNKNOWN_ERROR rather than
                    // NETWORK_ERROR.
                    Log.e(TAG, "getCommentList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 发布评论
    public void createComment(String appName, String businessId,
                              CommentCreateRequest requestBody, String accessToken,
                              OperationCallback callback) {
        // Gson serializes the request model, using the date adapters, before the request is built;
        // the JSON is sent as UTF-8 to POST base/appName/businessId/comment, the same path the
        // list call reads.
        String json = gson.toJson(requestBody);
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + appName + "/" + businessId + "/comment")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent",DeviceUtil.userAgent())
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "createComment onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        // The parsed response is used only for its message in the log; onSuccess
                        // takes no arguments, so the created comment is not handed back to the
                        // caller.
                        CommonResponse response1 = gson.fromJson(json, new TypeToken<CommonResponse>() {}.getType());
                        Log.d(TAG, "createComment onResponse message: " + response1.getMessage());
                        callback.onSuccess();
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "createComment onResponse: " + errorText);
                        // Same mapping as the list call, including the fixed message for 403.
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "createComment onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 删除评论
    public void deleteComment(String commentId, String accessToken, OperationCallback callback) {
        // Deletion addresses the comment by id alone under base/comment/{commentId}, without the
        // app and business segments that the list and create paths use.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + "comment" + "/" + commentId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "deleteComment onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        // As in the other operations without returned data, the parsed body serves
                        // only the log line before onSuccess.
                        CommonResponse response1 = gson.fromJson(json, new TypeToken<CommonResponse>() {}.getType());
                        Log.d(TAG, "deleteComment onResponse message: " + response1.getMessage());
                        callback.onSuccess();
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "deleteComment onResponse: " + errorText);
                        // Unlike the list and create calls, 403 here passes the server's body text
                        // to the caller instead of a fixed message; report, like and unlike do the
                        // same.
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, errorText);
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "deleteComment onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 举报评论
    public void reportComment(SupportCreateRequest requestBody, String accessToken, CommonDetailsCallback<SupportListItem> callback) {
        // The request model is both the JSON body and the source of the path: its getBusinessId()
        // value becomes the {id} in base/comment/{id}/report, so it has to be set before this
        // call.
        String json = gson.toJson(requestBody);
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + "comment" + "/" + requestBody.getBusinessId() + "/report")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "reportComment onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        // The data field is parsed into a SupportListItem and passed to onSuccess;
                        // this and the list call are the two methods here that hand server data
                        // back to the caller.
                        CommonDetailsResponse<SupportListItem> response1 = gson.fromJson(json, new TypeToken<CommonDetailsResponse<SupportListItem>>() {}.getType());
                        Log.d(TAG, "reportComment onResponse message: " + response1.getMessage());
                        callback.onSuccess(response1.getData());
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "reportComment onResponse: " + errorText);
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, errorText);
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "reportComment onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 点赞评论
    public void likeComment(String commentId, String accessToken, OperationCallback callback) {
        // Likes are POSTs to base/comment/{commentId}/like; OkHttp does not accept a POST without
        // a body, so an empty body typed as JSON is supplied.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + "comment" + "/" + commentId + "/like")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(RequestBody.create("", MediaType.get("application/json; charset=utf-8")))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "likeComment onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        CommonResponse response1 = gson.fromJson(json, new TypeToken<CommonResponse>() {}.getType());
                        Log.d(TAG, "likeComment onResponse message: " + response1.getMessage());
                        // Success carries no data, so a caller that shows like counts has to
                        // update them itself.
                        callback.onSuccess();
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "likeComment onResponse: " + errorText);
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, errorText);
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "likeComment onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 取消点赞评论
    public void unLikeComment(String commentId, String accessToken, OperationCallback callback) {
        // Uses the same path as likeComment; the DELETE method is the only thing that tells
        // unliking apart from liking.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/" + "comment" + "/" + commentId + "/like")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "unLikeComment onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String json = responseBody.string();
                        CommonResponse response1 = gson.fromJson(json, new TypeToken<CommonResponse>() {}.getType());
                        Log.d(TAG, "unLikeComment onResponse message: " + response1.getMessage());
                        callback.onSuccess();
                    } else {
                        String errorText = responseBody.string();
                        Log.e(TAG, "unLikeComment onResponse: " + errorText);
                        // Same mapping as deleteComment, with 403 passing the server text through.
                        switch (response.code()) {
                            case 400: // 参数错误
                                callback.onFailure(ErrorType.BAD_REQUEST, errorText);
                                break;
                            case 401: // 未授权
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403: // 禁止访问
                                callback.onFailure(ErrorType.FORBIDDEN, errorText);
                                break;
                            case 404: // 资源不存在
                                callback.onFailure(ErrorType.NOT_FOUND, errorText);
                                break;
                            case 500: // 服务器错误
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:  // 其他未知错误
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    // A body read failure after a response arrived ends here, as in every other
                    // method of this class.
                    Log.e(TAG, "unLikeComment onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }
}
