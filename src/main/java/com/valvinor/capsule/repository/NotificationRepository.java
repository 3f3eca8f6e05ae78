/*
 * Wraps the backend's notification endpoints: a count filtered by state, a page of notifications,
 * marking one notification read and deleting one. Each public method builds an OkHttp request
 * against MyApp.getAppUrl() with a bearer token and a device user-agent, enqueues it
 * asynchronously, and reports back only through the supplied callback, never by return value. Each
 * response path maps HTTP status codes to an ErrorType plus a user-facing message. Connection
 * failures and body-read failures are reported separately from HTTP errors. One shared client and
 * one Gson instance, held by the singleton, serve all calls.
 */
package com.valvinor.capsule.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.CommonResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.NotificationListItem;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 提供各种消息的api
 */
public class NotificationRepository {
    private final String TAG = "NotificationRepo";
    /**
     * One OkHttpClient is reused by every request, so its connection pool and dispatcher threads
     * are shared across all four endpoints instead of being created per call.
     */
    private final OkHttpClient client;
    /**
     * Gson is configured with the project's adapters for LocalDateTime and LocalDate, so response
     * models holding these java.time types are parsed through those adapters.
     */
    private final Gson gson;

    /**
     * Private so that instances come only from Holder; the client and Gson are built once here.
     */
    private NotificationRepository() {
        this.client = new OkHttpClient();
        this.gson = new GsonBuilder()
                .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .create();
    }

    // 静态内部类
    private static class Holder {
        /**
         * Holder idiom: the JVM initializes Holder on first access to INSTANCE. The repository is
         * therefore created lazily on the first getInstance call, and class initialization runs
         * only once, so concurrent first calls all receive the same instance.
         */
        private static final NotificationRepository INSTANCE = new NotificationRepository();
    }

    public static NotificationRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取消息数量
     *
     * @param accessToken  访问令牌
     * @param notification 消息状态
     * @param callback     回调接口
     */
    public void getNotificationCount(String accessToken, String notification, CommonDetailsCallback<Integer> callback) {
        // No method is set on the builder, so this is a GET to /notification/count with the state
        // filter as a query parameter. The token goes in the Authorization header as "Bearer
        // <token>", as in every method here.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/notification/count?state=" + notification)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        //noinspection DataFlowIssue
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection-level problems such as no network, a timeout or
                // cancellation, before any HTTP status exists, so it is always reported as
                // NETWORK_ERROR with a fixed message.
                Log.e(TAG, "getNotificationCount onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which releases the connection.
                // string() consumes the body, so each branch reads it exactly once.
                try (ResponseBody body = response.body()) {
                    //noinspection DataFlowIssue
                    if (response.isSuccessful()) {
                        String bodyString = body.string();
                        Log.d(TAG, "getNotificationCount onResponse success count: " + bodyString);
                        // The success body is a bare integer, not JSON; for example, a body of "3"
                        // is parsed to 3 and passed to onSuccess.
                        int count = Integer.parseInt(bodyString);
                        callback.onSuccess(count);
                    } else {
                        //noinspection DataFlowIssue
                        String bodyString = body.string();
                        Log.e(TAG, "getNotificationCount onResponse: " + bodyString);
                        // 400, 403, 404 and 409 pass the server's body text through as the
                        // message. 401 and 500 use fixed texts, and any other code, such as 502,
                        // falls to UNKNOWN_ERROR.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, bodyString);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, bodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, bodyString);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, bodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    // This IOException comes from reading the body after the headers arrived.
                    // Unlike the other three methods, this one forwards the exception's own
                    // message to the caller.
                    Log.e(TAG, "getNotificationCount onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * 获取消息列表
     *
     * @param accessToken  访问令牌
     * @param page         页码
     * @param pageSize     每页数量
     * @param notification 消息状态
     * @param callback     回调接口
     */
    public void getNotificationList(String accessToken, int page, int pageSize, String notification, CommonListCallback<NotificationListItem> callback) {
        // page and pageSize are concatenated straight into the query. For example, page 2,
        // pageSize 10 and state "unread" yield /notification?page=2&pageSize=10&state=unread.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/notification" +
                        "?page=" + page +
                        "&pageSize=" + pageSize +
                        "&state=" + notification)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        //noinspection DataFlowIssue
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getNotificationList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        String bodyString = body.string();
                        // The anonymous TypeToken subclass captures the full generic type
                        // CommonListResponse<NotificationListItem>, so Gson builds
                        // NotificationListItem elements rather than generic maps.
                        CommonListResponse<NotificationListItem> notificationListResponse = gson.fromJson(
                                bodyString, new TypeToken<CommonListResponse<NotificationListItem>>() {
                                }.getType());
                        Log.d(TAG, "getNotificationList onResponse message: " + notificationListResponse.getMessage() + " 当前页：" + notificationListResponse.getPagination().getPage());
                        // An empty data list is routed to onFailure with NO_DATA and the server's
                        // message. Callers therefore never get onSuccess with an empty list and
                        // must handle the end of the results in their failure path.
                        if (notificationListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, notificationListResponse.getMessage());
                        } else {
                            // The pagination object is handed over together with the items, so the
                            // caller has the current page position alongside the data.
                            callback.onSuccess(notificationListResponse.getData(), notificationListResponse.getPagination());
                        }
                    } else {
                        //noinspection DataFlowIssue
                        String bodyString = body.string();
                        Log.e(TAG, "getNotificationList onResponse: " + bodyString);
                        // Unlike the count call, this mapping has no 409 case, so a 409 becomes
                        // UNKNOWN_ERROR. Here 403 also uses a fixed message instead of the server
                        // body.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, bodyString);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, "这片记忆禁区暂时不能探索哦 (,,•́ . •̀,,)");
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, bodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getNotificationList onResponse Exception: " + e.getMessage());
                    // A body-read failure reports UNKNOWN_ERROR with the generic fixed text, not
                    // the exception message.
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * 标记消息已读
     *
     * @param root        消息ID
     * @param accessToken 访问令牌
     * @param callback    回调接口
     */
    public void readNotification(String root, String accessToken, OperationCallback callback) {
        // The notification id becomes a path segment; for example, root "abc" produces
        // /notification/abc/read. No method is set, so the request is a GET.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/notification/" +
                        root + "/read")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        //noinspection DataFlowIssue
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "readNotification onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        String bodyString = body.string();
                        // The parsed CommonResponse is used only for its message in the log.
                        // Success is decided by the HTTP status alone, and onSuccess carries no
                        // data.
                        CommonResponse commonResponse = gson.fromJson(bodyString, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "readNotification onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        //noinspection DataFlowIssue
                        String bodyString = body.string();
                        Log.e(TAG, "readNotification onResponse: " + bodyString);
                        // Same status mapping as getNotificationCount, including 409 as CONFLICT.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, bodyString);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, bodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, bodyString);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, bodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "readNotification onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * 删除消息
     *
     * @param root        消息ID
     * @param accessToken 访问令牌
     * @param callback    回调接口
     */
    public void deleteNotification(String root, String accessToken, OperationCallback callback) {
        // Same path as readNotification without the /read suffix. Calling delete() makes the
        // request an HTTP DELETE with an empty body.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/notification/" +
                        root)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();
        //noinspection DataFlowIssue
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "deleteNotification onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        String bodyString = body.string();
                        // As in readNotification, the JSON body is parsed only so its message can
                        // be logged.
                        CommonResponse commonResponse = gson.fromJson(bodyString, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "deleteNotification onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        //noinspection DataFlowIssue
                        String bodyString = body.string();
                        Log.e(TAG, "deleteNotification onResponse: " + bodyString);
                        // Status codes map exactly as in readNotification.
                        switch (response.code()) {
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, bodyString);
                                break;
                            case 401:
                                callback.onFailure(ErrorType.UNAUTHORIZED, "宝藏需要钥匙！先登录才能开启时光隧道鸭～");
                                break;
                            case 403:
                                callback.onFailure(ErrorType.FORBIDDEN, bodyString);
                                break;
                            case 404:
                                callback.onFailure(ErrorType.NOT_FOUND, bodyString);
                                break;
                            case 409:
                                callback.onFailure(ErrorType.CONFLICT, bodyString);
                                break;
                            case 500:
                                callback.onFailure(ErrorType.SERVER_ERROR, "服务器菌累趴了_(:3」∠)_ 稍后戳我复活它");
                                break;
                            default:
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "deleteNotification onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }
}
