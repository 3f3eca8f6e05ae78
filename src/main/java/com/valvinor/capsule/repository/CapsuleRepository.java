/*
 * Keeps a locally saved draft of a new capsule and talks to the capsule backend over HTTP. Draft
 * edits go to the local data source, which is built on the app's shared preferences. Those writes
 * happen on the calling thread, and the update methods report success right away. Network methods
 * build an OkHttp request from the app base URL and enqueue it. Each response is parsed with the
 * shared Gson instance into a details or list wrapper, and its status code is mapped to an
 * ErrorType for the caller's callback. The expected order is: fill the draft with the update
 * methods, read it back with getLocalCapsuleCreateInfo, then pass it to createCapsule, which
 * clears most draft fields once the server accepts it.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.MyApp;
import com.valvinor.capsule.model.CommonDetailsResponse;
import com.valvinor.capsule.model.CommonListResponse;
import com.valvinor.capsule.model.CopywritingListItem;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.capsule.AccessPermission;
import com.valvinor.capsule.model.capsule.ArchiveListItem;
import com.valvinor.capsule.model.capsule.CapsuleBasicInfo;
import com.valvinor.capsule.model.capsule.CapsuleCreateInfo;
import com.valvinor.capsule.model.capsule.CapsuleDetails;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;
import com.valvinor.capsule.util.DeviceUtil;
import com.valvinor.capsule.util.FileUtil;
import com.valvinor.capsule.view.adapter.LocalDateTimeTypeAdapter;
import com.valvinor.capsule.view.adapter.LocalDateTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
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

/**
 * Single shared repository. Every caller goes through getInstance, so the draft store, HTTP client
 * and Gson are all shared.
 */
public class CapsuleRepository {
    /**
     * Log tag for every message this class writes, so logcat can be filtered to it.
     */
    private final String TAG = "CapsuleRepo";
    /**
     * The lazily created shared instance. It stays null until the first getInstance call.
     */
    private static volatile CapsuleRepository instance;
    /**
     * Holds the capsule draft between screens. createCapsule's success path clears it as well as
     * the clear methods.
     */
    private final CapsuleLocalDataSource localDataSource;

    /**
     * One client for all requests, so they share OkHttp's connection pool and dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Shared by every request and response here. The two adapters let LocalDateTime and LocalDate
     * fields in the models be read and written, which the default Gson setup lacks.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .create();

    /**
     * Private so that instances only come from getInstance.
     */
    private CapsuleRepository(CapsuleLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /**
     * Returns the shared repository, creating it on the first call.
     */
    public static CapsuleRepository getInstance() {
        if (instance == null) {
            // The shared preferences come from the application class, so the first call must
            // happen after they are available.
            SharedPreferences sharedPreferences = MyApp.getSharedPreferences();
            CapsuleLocalDataSource localDataSource = new CapsuleLocalDataSource(sharedPreferences);
            // Later calls skip the null check and return this same object, so the data source is
            // built only once.
            instance = new CapsuleRepository(localDataSource);
        }
        return instance;
    }

    /**
     * 获取本地创建信息
     */
    public void getLocalCapsuleCreateInfo(CommonDetailsCallback<CapsuleCreateInfo> callback) {
        Log.d(TAG, "getCapsuleCreateInfo");
        // Reads the whole draft back in one object. createCapsule takes exactly this shape.
        CapsuleCreateInfo capsuleCreateInfo = localDataSource.getCapsuleCreateInfo();
        // Called on the same thread and before the method returns; nothing here is asynchronous.
        callback.onSuccess(capsuleCreateInfo);
    }

    /**
     * 更新信件内容
     */
    public void updateLocalCreateTextContent(String content, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateTextContent");
        // The write happens before onSuccess, so a caller that reads the draft inside its callback
        // sees the new text.
        localDataSource.updateCapsuleCreateTextContent(content);
        callback.onSuccess();
    }

    /**
     * 更新信件附图
     */
    public void updateLocalCreateImageUrl(String url, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateImageUrl");
        // Stores the image location as a string. createCapsule later opens it as a file path.
        localDataSource.updateCapsuleCreateImageUrl(url);
        callback.onSuccess();
    }

    /**
     * 更新信件音频
     */
    public void updateLocalCreateAudioUrl(String url, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateAudioUrl");
        localDataSource.updateCapsuleCreateAudioUrl(url);
        callback.onSuccess();
    }

    /**
     * 更新信件视频
     */
    public void updateLocalCreateVideoUrl(String url, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateVideoUrl");
        localDataSource.updateCapsuleCreateVideoUrl(url);
        callback.onSuccess();
    }

    /**
     * 更新信件的寄件人信息
     */
    public void updateLocalCreateFrom(String fromName, String fromPhoneNumber, String fromEMail, boolean rememberMe, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateFrom");
        // The rememberMe flag is stored with the sender fields. createCapsule reads it to decide
        // whether the sender survives a successful send.
        localDataSource.updateCapsuleCreateFrom(fromName, fromPhoneNumber, fromEMail, rememberMe);
        callback.onSuccess();
    }

    /**
     * 更新信件的收件人信息
     */
    public void updateLocalCreateTo(String toName, String toPhoneNumber, String toEMail, boolean rememberMe, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateTo");
        // Receiver fields are saved with a rememberMe flag too, but createCapsule clears them
        // after every successful send.
        localDataSource.updateCapsuleCreateTo(toName, toPhoneNumber, toEMail, rememberMe);
        callback.onSuccess();
    }

    /**
     * 更新信件的开启时间
     */
    public void updateLocalCreateRevealDate(String date, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateRevealDate");
        // The date is kept as a plain string and sent unchanged as the RevealDate form field.
        localDataSource.updateCapsuleCreateRevealDate(date);
        callback.onSuccess();
    }

    /**
     * 更新信件的访问权限
     */
    public void updateLocalCreateAccessPermission(AccessPermission accessPermission, OperationCallback callback) {
        Log.d(TAG, "updateLocalCreateAccessPermission");
        // Stored as the enum. createCapsule sends its getValue() string.
        localDataSource.updateCapsuleCreateAccessPermission(accessPermission);
        callback.onSuccess();
    }

    /**
     * 清除信件内容
     */
    public void clearLocalCreateTextContent() {
        Log.d(TAG, "clearLocalCreateTextContent");
        // The clear methods take no callback and return once the local data source call finishes.
        localDataSource.clearCapsuleCreateTextContent();
    }

    /**
     * 清除信件附图
     */
    public void clearLocalCreateImageUrl() {
        Log.d(TAG, "clearLocalCreateImageUrl");
        localDataSource.clearCapsuleCreateImageUrl();
    }

    /**
     * 清除信件音频
     */
    public void clearLocalCreateAudioUrl() {
        Log.d(TAG, "clearLocalCreateAudioUrl");
        localDataSource.clearCapsuleCreateAudioUrl();
    }

    /**
     * 清除信件视频
     */
    public void clearLocalCreateVideoUrl() {
        Log.d(TAG, "clearLocalCreateVideoUrl");
        localDataSource.clearCapsuleCreateVideoUrl();
    }

    /**
     * 清除信件的寄件人信息
     */
    public void clearLocalCreateFrom() {
        Log.d(TAG, "clearLocalCreateFrom");
        localDataSource.clearCapsuleCreateFrom();
    }

    /**
     * 清除信件的收件人信息
     */
    public void clearLocalCreateTo() {
        Log.d(TAG, "clearLocalCreateTo");
        localDataSource.clearCapsuleCreateTo();
    }

    /**
     * 清除信件的开启时间
     */
    public void clearLocalCreateRevealDate() {
        Log.d(TAG, "clearLocalCreateRevealDate");
        localDataSource.clearCapsuleCreateRevealDate();
    }

    /**
     * Uploads the draft as a multipart form with an optional image file. The callback gets the
     * created capsule's basic info, or an ErrorType with a message. Validation failures about the
     * image are reported on the calling thread before any request is sent. Network results arrive
     * later on an OkHttp worker thread, not the main thread.
     */
    public void createCapsule(String accessToken, CapsuleCreateInfo capsuleCreateInfo, CommonDetailsCallback<CapsuleBasicInfo> callback) {
        // FORM type produces multipart/form-data, which is needed to send text fields and a file
        // part in one body.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each text field is sent under a fixed form name. A getter that returns null here makes
        // OkHttp throw when the part is added, so the draft must hold strings, possibly empty.
        requestBodyBuilder.addFormDataPart("FromName", capsuleCreateInfo.getFromName());
        requestBodyBuilder.addFormDataPart("FromPhoneNumber", capsuleCreateInfo.getFromPhoneNumber());
        requestBodyBuilder.addFormDataPart("FromEMail", capsuleCreateInfo.getFromEMail());
        requestBodyBuilder.addFormDataPart("ToName", capsuleCreateInfo.getToName());
        requestBodyBuilder.addFormDataPart("ToPhoneNumber", capsuleCreateInfo.getToPhoneNumber());
        requestBodyBuilder.addFormDataPart("ToEMail", capsuleCreateInfo.getToEMail());
        requestBodyBuilder.addFormDataPart("TextContent", capsuleCreateInfo.getTextContent());
        requestBodyBuilder.addFormDataPart("RevealDate", capsuleCreateInfo.getRevealDate());
        // getAccessPermission() must be non-null, or this line throws before any request is built.
        requestBodyBuilder.addFormDataPart("AccessPermission", capsuleCreateInfo.getAccessPermission().getValue());
        // The image is optional. Only a non-empty path leads to a file part.
        String imageUrlString = capsuleCreateInfo.getImageUrl();
        // TextUtils.isEmpty treats both null and "" as no image, so the request is sent with text
        // fields only.
        if (!TextUtils.isEmpty(imageUrlString)) {
            File img = new File(imageUrlString);
            // Rejects a path that is missing or names a directory. It reports BAD_REQUEST and
            // returns, so no request is sent and the draft stays as it was.
            if (!img.exists() || !img.isFile()) {
                Log.e(TAG, "createCapsule 图片文件不存在或不是一个有效的文件");
                callback.onFailure(ErrorType.BAD_REQUEST, "图片文件不存在或不是一个有效的文件");
                return;
            }
            // The MIME type becomes the file part's content type. Without one the method stops
            // with BAD_REQUEST rather than upload an untyped part.
            String mimeType = FileUtil.getMimeType(img);
            if (TextUtils.isEmpty(mimeType)) {
                Log.e(TAG, "createCapsule 无法获取图片的 MIME 类型");
                callback.onFailure(ErrorType.BAD_REQUEST, "无法获取图片的 MIME 类型");
                return;
            }
            // The file's own name is used as the part's filename, without the directory.
            String fileName = img.getName();
            try {
                // Reads the whole file into memory before the request is built. A 20000-byte image
                // becomes one 20000-byte array. An IOException while opening or reading it ends
                // the call with BAD_REQUEST and no request.
                requestBodyBuilder.addFormDataPart("ImageFile", fileName, RequestBody.create(imageStreamToBytes(Files.newInputStream(Paths.get(img.getAbsolutePath()))), MediaType.parse(mimeType)));
            } catch (IOException e) {
                Log.e(TAG, "createCapsule 图片异常：" + e.getMessage());
                callback.onFailure(ErrorType.BAD_REQUEST, "图片异常：" + e.getMessage());
                return;
            }
        }
        // Built only after all the image checks pass, so every early return above leaves no
        // half-built request behind.
        RequestBody requestBody = requestBodyBuilder.build();
        // POST to base URL plus "/capsule", with the access token as a Bearer credential and a
        // JSON reply expected.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .post(requestBody)
                .build();
        // enqueue returns at once. Exactly one of the two overrides below runs later, on an OkHttp
        // worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport failures such as no connection or a timeout land here. The caller gets
                // NETWORK_ERROR with a fixed user-facing message, not the exception text.
                Log.e(TAG, "createCapsule Failure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the error branches,
                // which releases the connection back to the pool.
                try (ResponseBody responseBody = response.body()) {
                    // isSuccessful covers status codes 200 to 299. Anything else goes to the
                    // switch below.
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds CapsuleBasicInfo objects inside the wrapper instead of plain
                        // maps.
                        Type typeToken = new TypeToken<CommonDetailsResponse<CapsuleBasicInfo>>() {
                        }.getType();
                        // Parses the whole body text read just above. A body can be read only
                        // once, so responseString is the only copy.
                        CommonDetailsResponse<CapsuleBasicInfo> commonDetailsResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "createCapsule onResponse message: " + commonDetailsResponse.getMessage());
                        // With rememberMe off, the sender is wiped. With it on, the sender fields
                        // stay for the next capsule.
                        if (!capsuleCreateInfo.isRememberMe()) {
                            localDataSource.clearCapsuleCreateFrom();
                        }
                        // These fields are cleared on every successful send, whatever rememberMe
                        // says. Only the draft fields named on these lines are touched.
                        localDataSource.clearCapsuleCreateTo();
                        localDataSource.clearCapsuleCreateTextContent();
                        localDataSource.clearCapsuleCreateImageUrl();
                        localDataSource.clearCapsuleCreateRevealDate();
                        // Removes the image file whose path the draft held. This runs after the
                        // upload has succeeded, so the file is no longer needed for it.
                        FileUtil.deleteImageFromInternalStorage(capsuleCreateInfo.getImageUrl());
                        // The draft is cleared before the caller is told of success, so a screen
                        // that reloads the draft in onSuccess already sees the emptied fields.
                        callback.onSuccess(commonDetailsResponse.getData());
                    } else {
                        // The error body is read once and used both for the log and, for some
                        // codes, as the message shown to the caller.
                        String errorBody = responseBody.string();
                        Log.e(TAG, "createCapsule onResponse: " + errorBody);
                        // Maps the status code to an ErrorType. For example, 409 gives CONFLICT
                        // with the server's body text, 401 gives UNAUTHORIZED with a fixed prompt,
                        // and 502 matches no case and falls to UNKNOWN_ERROR.
                        int code = response.code();
                        switch (code) {
                            // 400, 403, 404 and 409 pass the server's body through as the message.
                            // 401 and 500 use fixed text instead.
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
                                // Any code without its own case ends here, including 3xx codes
                                // that OkHttp did not follow and other 4xx or 5xx codes.
                                callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                                break;
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "createCapsule onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one capsule by id with the caller's token. The callback gets the parsed details or
     * an ErrorType.
     */
    public void getDetails(String capsuleId, String accessToken, CommonDetailsCallback<CapsuleDetails> callback) {
        // The id is appended as a raw path segment after "/capsule/". No method is set, so OkHttp
        // sends a GET.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + capsuleId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .build();
        // Same request and response flow as createCapsule, without a body to send and without
        // touching the draft.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getDetails Failure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonDetailsResponse<CapsuleDetails>>() {
                        }.getType();
                        CommonDetailsResponse<CapsuleDetails> commonDetailsResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "getDetails onResponse message: " + commonDetailsResponse.getMessage());
                        // Hands over only the wrapper's data field. The wrapper's message is
                        // logged and not passed on.
                        callback.onSuccess(commonDetailsResponse.getData());
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getDetails onResponse: " + errorBody);
                        int code = response.code();
                        // Same mapping as createCapsule, except that 403 and 404 here give fixed
                        // friendly messages instead of the server's body.
                        switch (code) {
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
                                callback.onFailure(ErrorType.NOT_FOUND, "咦？时间胶囊被外星人劫持了？试试其他时光密钥~");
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
                    Log.e(TAG, "getDetails onResponse Exception: " + e.getMessage());
                    // A failure to read the body is passed on with the exception's own message.
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Marks a capsule as a favourite. The callback only signals success or failure, with no data.
     */
    public void favoriteCapsule(String capsuleId, String accessToken, OperationCallback callback) {
        // No method is called on the builder, so this goes out as a GET to
        // "/capsule/{id}/favorite". unFavoriteCapsule uses the same URL with DELETE.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + capsuleId + "/favorite")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("User-Agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "favoriteCapsule Failure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // Any 2xx counts as success. The body is not read and is closed by the try
                    // block.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "favoriteCapsule onResponse Success");
                        callback.onSuccess();
                    } else {
                        // The error body is read only on failure, both for the log and for the
                        // message on the body-passing codes.
                        String errorBody = responseBody.string();
                        Log.e(TAG, "favoriteCapsule onResponse: " + errorBody);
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
                    Log.e(TAG, "favoriteCapsule onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Removes a capsule from favourites by sending DELETE to the same path favoriteCapsule uses.
     */
    public void unFavoriteCapsule(String capsuleId, String accessToken, OperationCallback callback) {
        // The header name is lower case here. HTTP header names are case-insensitive, so this is
        // the same User-Agent header as elsewhere.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + capsuleId + "/favorite")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .delete()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "unFavoriteCapsule onFailure: " + e.getMessage());
                // Unlike most methods here, the raw exception message is passed to the caller, not
                // the fixed network text.
                callback.onFailure(ErrorType.NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "unFavoriteCapsule onResponse Success");
                        callback.onSuccess();
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "unFavoriteCapsule onResponse: " + errorBody);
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
                    Log.e(TAG, "unFavoriteCapsule onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a report about a capsule as JSON. The capsule id comes from the request object's
     * business id, and the response is parsed as capsule details.
     */
    public void reportCapsule(SupportCreateRequest request, String accessToken, CommonDetailsCallback<CapsuleDetails> callback) {
        // The same Gson instance serializes the request, so any LocalDate or LocalDateTime fields
        // go out in the adapters' format.
        String jsonRequest = gson.toJson(request);
        // The URL path is "/capsule/{businessId}/report". The JSON is posted with an explicit
        // UTF-8 charset.
        Request httpRequest = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/" + request.getBusinessId() + "/report")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .post(RequestBody.create(jsonRequest, MediaType.get("application/json; charset=utf-8")))
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "reportCapsule onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonDetailsResponse<CapsuleDetails>>() {
                        }.getType();
                        CommonDetailsResponse<CapsuleDetails> commonDetailsResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "reportCapsule onResponse message: " + commonDetailsResponse.getMessage());
                        callback.onSuccess(commonDetailsResponse.getData());
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "reportCapsule onResponse: " + errorBody);
                        int code = response.code();
                        // This switch has no 409 case, so a conflict falls to default and is
                        // reported as UNKNOWN_ERROR.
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
                    Log.e(TAG, "reportCapsule onResponse Exception: " + e.getMessage());
                    // A failure to read the body gets a fixed message here, not the exception
                    // text.
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Fetches one page of copywriting items. No token is sent. An empty page is reported through
     * onFailure with NO_DATA, not through onSuccess with an empty list.
     */
    public void getCopywritingList(int page, int pageSize, CommonListCallback<CopywritingListItem> callback) {
        // Paging values go straight into the query string. For page 2 and pageSize 10 the path is
        // "/copywriting?page=2&pageSize=10".
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/copywriting?page=" + page + "&pageSize=" + pageSize)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getCopywritingList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonListResponse<CopywritingListItem>>() {
                        }.getType();
                        CommonListResponse<CopywritingListItem> commonListResponse = gson.fromJson(responseString, typeToken);
                        // Logs the page number the server reports, which may differ from the page
                        // that was asked for.
                        Log.d(TAG, "getCopywritingList onResponse message: " + commonListResponse.getMessage() + " 当前页：" + commonListResponse.getPagination().getPage());
                        // A null or empty data list becomes NO_DATA with the server's message. A
                        // caller paging forward will see this once it passes the last page.
                        if (commonListResponse.getData() == null || commonListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, commonListResponse.getMessage());
                        } else {
                            // Data and pagination are passed together, so the caller can decide
                            // from the pagination whether to ask for more.
                            callback.onSuccess(commonListResponse.getData(), commonListResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getCopywritingList onResponse: " + errorBody);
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
                    Log.e(TAG, "getCopywritingList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Fetches the explore list of capsules in one request, with no paging arguments and no token.
     */
    public void getExploreCapsuleList(CommonListCallback<CapsuleBasicInfo> callback) {
        // Plain GET on "/capsule/explore". Only the user agent header is set.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/explore")
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getExploreCapsuleList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonListResponse<CapsuleBasicInfo>>() {
                        }.getType();
                        CommonListResponse<CapsuleBasicInfo> commonListResponse = gson.fromJson(responseString, typeToken);
                        Log.d(TAG, "getExploreCapsuleList onResponse message: " + commonListResponse.getMessage());
                        // As with the other lists, an empty or missing result is reported as
                        // NO_DATA through onFailure.
                        if (commonListResponse.getData() == null || commonListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, commonListResponse.getMessage());
                        } else {
                            // Pagination from the server is still passed on, even though this
                            // request sends no page arguments.
                            callback.onSuccess(commonListResponse.getData(), commonListResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getExploreCapsuleList onResponse: " + errorBody);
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
                    Log.e(TAG, "getExploreCapsuleList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    /**
     * Fetches one page of archive items. It follows the same flow and empty-page rule as
     * getCopywritingList, on the "/capsule/archive" path.
     */
    public void getArchiveList(int page, int pageSize, CommonListCallback<ArchiveListItem> callback) {
        // For page 1 and pageSize 20 the path is "/capsule/archive?page=1&pageSize=20". No
        // Authorization header is added.
        Request request = new Request.Builder()
                .url(MyApp.getAppUrl() + "/capsule/archive?page=" + page + "&pageSize=" + pageSize)
                .addHeader("user-agent", DeviceUtil.userAgent())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "getArchiveList onFailure: " + e.getMessage());
                callback.onFailure(ErrorType.NETWORK_ERROR, "网络开小差啦！检查下你的次元连接吧！");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        String responseString = responseBody.string();
                        Type typeToken = new TypeToken<CommonListResponse<ArchiveListItem>>() {
                        }.getType();
                        CommonListResponse<ArchiveListItem> commonListResponse = gson.fromJson(responseString, typeToken);
                        // Logs the server's page number, read from the pagination object.
                        Log.d(TAG, "getArchiveList onResponse message: " + commonListResponse.getMessage() + " 当前页：" + commonListResponse.getPagination().getPage());
                        // The last page followed by one more request yields NO_DATA, which callers
                        // can treat as the end of the list.
                        if (commonListResponse.getData() == null || commonListResponse.getData().isEmpty()) {
                            callback.onFailure(ErrorType.NO_DATA, commonListResponse.getMessage());
                        } else {
                            callback.onSuccess(commonListResponse.getData(), commonListResponse.getPagination());
                        }
                    } else {
                        String errorBody = responseBody.string();
                        Log.e(TAG, "getArchiveList onResponse: " + errorBody);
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
                    Log.e(TAG, "getArchiveList onResponse Exception: " + e.getMessage());
                    callback.onFailure(ErrorType.UNKNOWN_ERROR, "Σ(°△°|||) 神秘力量干扰！请联系时间管理员");
                }
            }
        });
    }

    // 图片流转字节数组
    private byte[] imageStreamToBytes(InputStream imageStream) throws IOException {
        // A null stream gives an empty array instead of an exception. In createCapsule that would
        // mean a file part with no content.
        if (imageStream == null) {
            return new byte[0];
        }
        // The given stream is declared as a resource, so this method closes it on every path.
        // Callers hand over ownership and must not reuse it.
        try (InputStream input = imageStream; ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            // Reads in 8192-byte chunks. A 20000-byte file takes three reads of 8192, 8192 and
            // 3616 bytes, then a read that returns -1.
            byte[] chunk = new byte[8192];
            int bytesRead;
            // read may return fewer bytes than the chunk size, so only bytesRead bytes are copied
            // each time, never the whole chunk.
            while ((bytesRead = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, bytesRead);
            }
            // Returns a copy of everything written. Its length equals the total number of bytes
            // read from the stream.
            return buffer.toByteArray();
        }
    }

}
