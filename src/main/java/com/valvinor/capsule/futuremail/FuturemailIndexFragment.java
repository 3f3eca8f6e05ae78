/*
 * Shows a home screen with up to two randomly chosen gifts from the local Gifts table, plus a
 * banner, a more-gifts link and a contact button that each open another screen. On start and on
 * pull-to-refresh, GetGift fetches the gift list from the server. Its OkHttp callback replaces
 * every row of the Gifts table on a background thread, while loadGiftFromDatabase reads the table
 * again at once. When a read finds no rows, it reschedules itself every three seconds on a Handler
 * until rows appear or the fragment is destroyed. Both methods lock on the fragment, so the table
 * rewrite and the read never overlap.
 */
package com.valvinor.capsule.futuremail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinor.capsule.R;
import com.valvinor.capsule.adapter.GiftAdapter;
import com.valvinor.capsule.capsule.CapsuleViewActivity;
import com.valvinor.capsule.model.GiftItem;
import com.valvinor.capsule.support.SupportContactActivity;
import com.valvinor.capsule.util.DeviceInfo;
import com.valvinor.capsule.util.MyDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with GiftAdapter, so taps on list rows arrive at onItemClick.
 */
public class FuturemailIndexFragment extends Fragment  implements GiftAdapter.OnItemClickListener {

    /**
     * The adapter holds this same list object, and loadGiftFromDatabase clears and refills it in
     * place, so the list only changes on screen after notifyDataSetChanged.
     */
    private final List<GiftItem> data = new ArrayList<>(); // 数据列表
    private final String TAG = "时间慢递";  // 定义日志标签
    private GiftAdapter adapter; // 礼物列表适配器
    private MyDatabaseHelper dbHelper; // 数据库助手
    /**
     * Set on the calling thread and cleared in the OkHttp callback, so onStart and refresh skip a
     * second fetch until the first one fails or gets a response.
     */
    private boolean isRequesting = false;

    /**
     * With no Looper argument, the Handler runs its posts on the thread that constructs the
     * fragment.
     */
    private final Handler handler = new Handler(); // 用于定期检查数据
    private final Runnable runnable = this::loadGiftFromDatabase; // 数据更新任务
    /**
     * Nothing sets this back to true, so once rows have been found, or the fragment has been
     * destroyed, an empty table no longer schedules retries.
     */
    private boolean shouldContinueLoading = true; // 控制是否继续加载数据的标志
    /**
     * Captured in onViewCreated and used as the context for every Intent and for the User-Agent
     * header.
     */
    private Activity myActivity; // 将Activity作为类成员变量

    // 默认布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_futuremail_index, container, false);
    }

    // 准备周边
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "准备就绪：onViewCreated()");

        // 初始化Activity实例
        myActivity = getActivity();

        // 加载数据库
        dbHelper = new MyDatabaseHelper(getActivity());

        // 页面总布局
        ViewGroup mainLayout = view.findViewById(R.id.main);

        // 礼物列表
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter starts on the empty shared list and is refreshed by loadGiftFromDatabase.
        adapter = new GiftAdapter(data, this); // 初始化GiftAdapter，初始为空数据集
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); // 设置线性布局管理器
        recyclerView.setAdapter(adapter);// 将已创建的 GiftAdapter 设置为RecyclerView的适配器


        // banner样品蓝信
        RelativeLayout randomId = view.findViewById(R.id.layout_futuremail_banner);
        // Passes a fixed KEY extra to CapsuleViewActivity.
        randomId.setOnClickListener(v -> {
            Intent intent = new Intent(myActivity, CapsuleViewActivity.class);
            intent.putExtra("KEY", "0000-0000-0000-0000-2011");
            startActivity(intent);
        });

        // 更多礼物
        TextView gifts = view.findViewById(R.id.futuremail_index_more);
        gifts.setOnClickListener(v -> {
            Intent intent = new Intent(myActivity, FuturemailGiftActivity.class);
            startActivity(intent);
        });

        // 联系我们
        Button contact = view.findViewById(R.id.futuremail_index_contact_button);
        contact.setOnClickListener(clickedView -> {
            Intent intent = new Intent(myActivity, SupportContactActivity.class);
            startActivity(intent);
        });

        // 下拉读取新礼物
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // 设置刷新事件监听器
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // 中止当前刷新动画
            swipeRefreshLayout.setRefreshing(false);

            // The spinner is stopped right away. The local read below runs before the fetch can
            // finish, so it shows the rows that were present before this refresh.
            if (!isRequesting) {  // 防抖
                // 读取远端礼物数据
                GetGift();
            }


            // 直接重新加载数据
            loadGiftFromDatabase();
        });


    }

    @Override
    // 实现GiftAdapter.OnItemClickListener接口的方法
    public void onItemClick(GiftItem item) {
        // 处理礼物项点击事件
        Intent intent = new Intent(myActivity , FuturemailAddnewActivity.class);
        // FuturemailAddnewActivity receives the tapped gift's id under the "ID" extra.
        intent.putExtra("ID" , item.getId());
        startActivity(intent);
    }

    /**
     * Runs on every return to the fragment, so each return starts a fetch if none is pending and
     * picks a new random pair of gifts.
     */
    public void onStart() {
        super.onStart();

        Log.d(TAG, "准备就绪：onStart()");

        // 读取远端礼物数据
        if (!isRequesting) {  // 防抖检查
            GetGift();
        }

        // 从数据库加载数据
        loadGiftFromDatabase();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "准备清理：onStart()");

        // Removes any pending retry so the runnable does not run after the fragment is gone.
        stopLoading(); // 在页面销毁时停止加载数据

    }

    // 从数据库加载数据，无数据时定期重试
    private synchronized void loadGiftFromDatabase() {
        data.clear(); // 清空之前的数据
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // ORDER BY RANDOM() with LIMIT 2 returns at most two rows, and a different pair on each
        // call when the table holds more than two.
        Cursor cursor = db.rawQuery("SELECT * FROM Gifts ORDER BY RANDOM() LIMIT 2", null);

        boolean hasData = false; // 标志变量，用于检查是否有数据添加到data列表中

        try {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("Id"));
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("Title"));
                @SuppressLint("Range") String info = cursor.getString(cursor.getColumnIndex("Info"));
                @SuppressLint("Range") String price = cursor.getString(cursor.getColumnIndex("Price"));
                @SuppressLint("Range") String expressFee = cursor.getString(cursor.getColumnIndex("ExpressFee"));
                @SuppressLint("Range") String serviceCharge = cursor.getString(cursor.getColumnIndex("ServiceCharge"));
                @SuppressLint("Range") String picUrl = cursor.getString(cursor.getColumnIndex("PicUrl"));
                @SuppressLint("Range") String color = cursor.getString(cursor.getColumnIndex("color"));
                data.add(new GiftItem(id, title, info, price, expressFee, serviceCharge, picUrl, color)); // 将数据添加到data列表中
                hasData = true; // 更新标志变量
            }

            // For an empty table, the cleared list is pushed to the adapter directly, and a retry
            // is posted. For example, an empty table at start is read again at 3 s, 6 s and so on,
            // until GetGift has inserted rows.
            if (!hasData) {
                adapter.notifyDataSetChanged();
                // 如果没有数据，3秒后再次检查
                if (shouldContinueLoading) {
                    handler.postDelayed(runnable, 3000);
                }
            } else {
                // 如果有数据，停止继续加载并通知适配器数据集已更改
                shouldContinueLoading = false;
                handler.removeCallbacks(runnable);
                if (getView() != null) {
                    // Posting through the view runs the notify on the UI thread; it is skipped
                    // when the view no longer exists.
                    getView().post(() -> adapter.notifyDataSetChanged());
                }
            }

        } finally {
            // Sits in finally so the cursor and database are closed even if reading a column
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    // 停止加载
    private void stopLoading() {
        shouldContinueLoading = false;
        handler.removeCallbacks(runnable);
    }

    private void GetGift() {

        isRequesting = true;  // 标记请求进行中

        // Builds a GET to the app_url string resource plus the gift path, identified by the
        // device's User-Agent. enqueue returns at once, and the result arrives later in the
        // callback.
        Request request = new Request.Builder()
                .url(getString(R.string.app_url) + "/v1/futuremail/gift")
                .addHeader("User-Agent", DeviceInfo.userAgent(myActivity))
                .get()
                .build();

        // A new client is created for each fetch.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                // On a network failure, the Gifts table is left unchanged.
                Log.e(TAG, "GetGift() - 请求失败：" + e.getMessage());
                isRequesting = false;  // 重置标志
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory.
                        String responseBody = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // A missing code or message key throws JSONException here, before the
                            // table is touched, and the error is only logged.
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");

                            // Only code 0 replaces the table; any other code keeps the existing
                            // rows.
                            if (code == 0) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");

                                // Uses the same lock as loadGiftFromDatabase, so a read never sees
                                // the table between the delete and the inserts.
                                synchronized (FuturemailIndexFragment.this) {
                                    // 获取可写的数据库实例
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                                    // 删除先前的数据
                                    int deletedRows = db.delete("Gifts", null, null); // 清空表
                                    // A delete with a null where clause removes every row, and its
                                    // count is logged.
                                    Log.d(TAG, "GetGift() - 清空礼物表: " + deletedRows);

                                    // 遍历数据数组并插入数据库
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject gift = dataArray.getJSONObject(i);
                                        ContentValues values = new ContentValues();
                                        // Maps each JSON key to its column; id is stored as an
                                        // integer and every other field as a string.
                                        values.put("Id", gift.getInt("id"));
                                        values.put("Title", gift.getString("title"));
                                        values.put("Info", gift.getString("info"));
                                        values.put("Price", gift.getString("price"));
                                        values.put("ExpressFee", gift.getString("expressFee"));
                                        values.put("ServiceCharge", gift.getString("serviceCharge"));
                                        values.put("PicUrl", gift.getString("picUrl"));
                                        values.put("color", gift.getString("color"));

                                        db.insert("Gifts", null, values);
                                    }
                                    db.close(); // 关闭数据库连接
                                }
                                // The fragment's list is not reloaded here; new rows appear only
                                // at a later loadGiftFromDatabase call.
                                Log.d(TAG, "GetGift() - 本地礼物数据已更新");
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "GetGift() - JSON解析错误：" + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "GetGift() - HTTP错误: " + response.code());
                    }
                } finally {
                    // Runs on every onResponse path, including HTTP errors and parse errors.
                    isRequesting = false;  // 重置标志
                }
            }
        });
    }
}
