/*
 * Wraps the server's favorite endpoints: listing one page of favorites, replacing a favorite's
 * tags, deleting a favorite and creating one from a capsule key. Each public method builds an
 * OkHttp request carrying a Bearer token and the device user agent, enqueues it on the shared
 * client and returns at once. The outcome arrives later on an OkHttp worker thread through the
 * given callback. Responses are closed by try-with-resources, and HTTP status codes are mapped to
 * ErrorType values carrying either the server's error text or a fixed user-facing message.
 */
package com.valvinor.capsule.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.CommonResponse;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.FavoriteListItem;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;
import com.valvinor.capsule.view.adapter.LocalDateTypeAdapter;

import java.io.IOException;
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
 * One instance per process, obtained through getInstance, so every caller shares the same client
 * and Gson.
 */
public class FavoriteRepository {
    private final String TAG = "FavoriteRepository";
    /**
     * A single OkHttpClient for all favorite calls, so they share one connection pool and one
     * dispatcher instead of opening fresh connections per request.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Registers the app's LocalDate and LocalDateTime adapters, so response fields of those types
     * are read by those adapters rather than by Gson's reflection.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .create();

    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile FavoriteRepository instance;

    /**
     * Private so that instances can only come from getInstance.
     */
    private FavoriteRepository() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static FavoriteRepository getInstance() {
        if (instance == null) {
            synchronized (FavoriteRepository.class) {
                if (instance == null) {
                    instance = new FavoriteRepository();

                }
            }
        }
        return instance;
    }

    /**
     * Fetches one page of the user's favorites, five items per page. page and query are encoded
     * as query parameters, so a query holding '&', '#' or spaces is sent whole; a null query is
     * sent as a q with no value.
     */
    public void getMyFavoriteList(String Token, int page, String query, CommonListCallback<FavoriteListItem> callback) {
        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(HttpUrl.get(MyApp.getAppUrl() + "/favorite").newBuilder()
                        .addQueryParameter("page", String.valueOf(page))
                        .addQueryParameter("pageSize", "5")
                        .addQueryParameter("q", query)
                        .build())
                // 添加鉴权
                .addHeader("Authorization", "Bearer " + Token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();

        // HttpUrl.get above throws IllegalArgumentException on the calling thread, before anything
        // is sent, if the base URL plus /favorite is not a valid http or https URL. enqueue
        // returns immediately, and exactly one of onFailure or onResponse runs later on an OkHttp
        // thread, so a callback that updates views has to move to the main thread first.
        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getMyFavoriteList onFailure: " + e.getMessage());
                // NETWORK_ERROR covers connection, DNS and timeout failures as well as
                // cancellation; e.getMessage() can be null, so the callback may get a null
                // message.
                callback.onFailure(ErrorType.NETWORK_ERROR, e.getMessage());
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body on every path returns the connection to the pool, including the
                // error path, which only reads the text.
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and can be consumed only once,
                        // so this single read feeds the parse.
                        String json = body.string();
                        // The anonymous TypeToken subclass keeps the generic argument
                        // FavoriteListItem, which a plain class literal would lose to erasure;
                        // because of it, getData yields FavoriteListItem objects rather than maps.
                        CommonListResponse<FavoriteListItem> listResponse = gson.fromJson(json, new TypeToken<CommonListResponse<FavoriteListItem>>() {
                        }.getType());
                        // The logged page is the number the server echoes in its pagination block,
                        // not the page argument that was sent.
                        Log.d(TAG, "getMyFavoriteList onResponse message: " + listResponse.getMessage() + " 当前页：" + listResponse.getPagination().getPage());
                        // 是否无数据比较特别，这个独立判断是否无数据
                        if (listResponse.getData().isEmpty()) {
                            // An empty data array is reported as a NO_DATA failure carrying the
                            // server's message, not as a success with zero items. For example, if
                            // page 3 comes back with data [], the call ends here.
                            callback.onFailure(ErrorType.NO_DATA, listResponse.getMessage());
                        } else {
                            // Both the items and the pagination block are passed on, so the caller
                            // can tell which page arrived.
                            callback.onSuccess(listResponse.getData(), listResponse.getPagination());
                        }
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        // The raw error body is always logged, and for 400 and 404 it is also the
                        // message handed to the caller.
                        Log.e(TAG, "getMyFavoriteList onResponse: " + errorBody);

                        // 处理其他HTTP错误
                        switch (response.code()) {
                            // Here 400 and 404 forward the server body, while 401, 403 and 500 get
                            // fixed text. This switch has no 409 case, so a 409, like a 502, falls
                            // through to default and becomes UNKNOWN_ERROR.
                            case 400:
                                callback.onFailure(ErrorType.BAD_REQUEST, errorBody);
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
                    // An IOException here comes from reading the body, for example when the
                    // connection drops mid-response after the status line arrived.
                    Log.e(TAG, "getMyFavoriteList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Replaces a favorite's tags with a PATCH whose body is an object holding one array: tags
     * ["work", "trip"] give {"Tags":["work","trip"]}. favoriteId is concatenated into the path
     * without escaping, so it has to be a single path segment.
     */
    public void updateTags(String Token, String favoriteId, List<String> tags, OperationCallback callback) {
        // 构建 JSON 请求体
        JsonObject jsonObject = new JsonObject();
        // This local plain Gson hides the date-aware field for the rest of the method. It turns
        // the string list into a JSON array, and because the anonymous callback below captures it,
        // it is also the instance that parses the response there.
        Gson gson = new Gson();
        jsonObject.add("Tags", gson.toJsonTree(tags));
        String json = jsonObject.toString();

        // The body is created through the Companion object, the form in which OkHttp's Kotlin
        // factory methods are reached from Java, with an explicit UTF-8 JSON media type.
        RequestBody body = RequestBody.Companion.create(json, MediaType.Companion.parse("application/json;charset=utf-8"));

        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(MyApp.getAppUrl() + "/favorite/" + favoriteId + "/tag")
                // 添加鉴权
                .addHeader("Authorization", "Bearer " + Token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                // 设置请求方法和请求体
                .patch(body)
                .build();

        // Same flow as the list call, except that any 2xx counts as success whatever the body
        // holds, and 409 has its own CONFLICT mapping.
        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "updateTags onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, e.getMessage());
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        // This uses the local plain Gson declared above. The parsed response only
                        // supplies the logged message; onSuccess receives no data.
                        CommonResponse commonResponse = gson.fromJson(json, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "updateTags onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "updateTags onResponse: " + errorBody);

                        // 处理其他HTTP错误
                        switch (response.code()) {
                            // Unlike the list call, 403 forwards the server body here instead of
                            // fixed text, and 409 maps to CONFLICT.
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
                    Log.e(TAG, "updateTags onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a bodiless DELETE to /favorite/ followed by favoriteId, which is placed into the path
     * unescaped, as in updateTags. Success and error handling match updateTags case for case.
     */
    public void deleteFavorite(String Token, String favoriteId, OperationCallback callback) {
        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(MyApp.getAppUrl() + "/favorite/" + favoriteId)
                // 添加鉴权
                .addHeader("Authorization", "Bearer " + Token)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();

        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "deleteFavorite onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, e.getMessage());
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        String json = body.string();
                        // Here gson is the date-aware field, because no local hides it in this
                        // method; as in updateTags, only the message is logged.
                        CommonResponse commonResponse = gson.fromJson(json, new TypeToken<CommonResponse>() {
                        }.getType());
                        Log.d(TAG, "deleteFavorite onResponse message: " + commonResponse.getMessage());
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "deleteFavorite onResponse: " + errorBody);

                        // 处理其他HTTP错误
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
                    Log.e(TAG, "deleteFavorite onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * The capsule key comes first and the bearer token second, the reverse of the other methods.
     * The body is a single property: key abc123 posts {"CapsuleKey":"abc123"}.
     */
    public void createFavorite(String capsuleKey, String authorization, OperationCallback callback) {
        // 构建 JSON 请求体
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CapsuleKey", capsuleKey);
        String json = jsonObject.toString();

        RequestBody body = RequestBody.Companion.create(json, MediaType.Companion.parse("application/json;charset=utf-8"));
        // 通过 Builder 构建请求
        Request request = new Request.Builder()
                // url 可以设置任意合法的网络请求地址
                .url(MyApp.getAppUrl() + "/favorite")
                .addHeader("Authorization", "Bearer " + authorization)
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // 请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "createFavorite Failure: " + e.getMessage());
                // Unlike the other methods, a network failure gets a fixed friendly message; the
                // exception text goes only to the log.
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            // 请求成功时回调
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // body() 请求处理结果，也就是返回值
                    if (response.isSuccessful()) {
                        // Any 2xx is success without reading the body; the try-with-resources
                        // still closes it.
                        callback.onSuccess();
                    } else {
                        // 如果响应不成功，读取响应体的内容
                        String errorBody = body.string();
                        Log.e(TAG, "createFavorite onResponse: " + errorBody);

                        // 处理其他HTTP错误
                        switch (response.code()) {
                            // Same status mapping as updateTags and deleteFavorite: 400, 403, 404
                            // and 409 forward the server body, while 401, 500 and anything else
                            // get fixed text.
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
                    Log.e(TAG, "createFavorite onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

}
