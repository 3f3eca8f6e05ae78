/*
 * Lists the gift rows of the local SQLite table Gifts. Tapping a gift opens the add-new mail
 * screen with the gift's id. The list reloads on each onStart and on pull-to-refresh. While the
 * table is empty, the load reposts itself every 3 seconds through a Handler. The first non-empty
 * read, or onDestroy, stops that polling. The adapter holds the same list that the loader clears
 * and refills, so notifyDataSetChanged is enough to redraw it.
 */
package com.valvinor.capsule.futuremail;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinor.capsule.R;
import com.valvinor.capsule.adapter.GiftAdapter;
import com.valvinor.capsule.model.GiftItem;
import com.valvinor.capsule.support.SupportContactActivity;
import com.valvinor.capsule.util.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FuturemailGiftActivity extends AppCompatActivity implements GiftAdapter.OnItemClickListener{
    private final String TAG = "慢递礼物";
    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper and the polled loads run there.
     */
    private final Handler handler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks can cancel exactly the retries this class
     * posted.
     */
    private final Runnable runnable = this::loadGiftFromDatabase;
    /**
     * The adapter holds this same list, and every load changes it in place.
     */
    private final List<GiftItem> data = new ArrayList<>();
    private MyDatabaseHelper dbHelper;
    private GiftAdapter adapter;
    /**
     * Starts true and only ever becomes false: after the first non-empty read or in stopLoading.
     */
    private boolean shouldContinueLoading = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futuremail_gift);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Log.d(TAG, "准备就绪：onCreate()");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        dbHelper = new MyDatabaseHelper(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new GiftAdapter(data,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Button contactButton = findViewById(R.id.futuremail_gift_contact_button);
        contactButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SupportContactActivity.class);
            startActivity(intent);
        });

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once because the load below runs synchronously.
            swipeRefreshLayout.setRefreshing(false);
            loadGiftFromDatabase();
        });

    }
    @Override
    public void onItemClick(GiftItem item) {
        Intent intent = new Intent(this, FuturemailAddnewActivity.class);
        // The id is the Id column value copied from that row when the list was loaded.
        intent.putExtra("ID", item.getId());
        startActivity(intent);
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "准备就绪：onStart()");
        loadGiftFromDatabase();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "准备清理：onStart()");
        stopLoading();
    }
    /**
     * Replaces the list with every row of Gifts, reading each column by name, then notifies the
     * adapter. An empty result schedules another attempt while polling is still active.
     */
    private void loadGiftFromDatabase() {

        // 清空当前数据集
        data.clear();

        // 从数据库中读取数据
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Gifts", null);
        try {
            // Tracks whether any row was read. An empty table refreshes the adapter and may
            // trigger another poll.
            boolean hasNext = false;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("Id"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                String info = cursor.getString(cursor.getColumnIndex("Info"));
                String price = cursor.getString(cursor.getColumnIndex("Price"));
                String expressFee = cursor.getString(cursor.getColumnIndex("ExpressFee"));
                String serviceCharge = cursor.getString(cursor.getColumnIndex("ServiceCharge"));
                String picUrl = cursor.getString(cursor.getColumnIndex("PicUrl"));
                String color = cursor.getString(cursor.getColumnIndex("color"));
                data.add(new GiftItem(id, title, info, price, expressFee, serviceCharge, picUrl, color));
                hasNext = true;
            }
            if (!hasNext) {
                adapter.notifyDataSetChanged();
                // 如果数据库为空且需要继续加载，则延迟3秒后再次尝试
                if (shouldContinueLoading) {
                    // Example: empty at onStart gives retries at about 3 s, 6 s, 9 s and so on,
                    // each retry posting the next, until a row appears or stopLoading runs.
                    // Refreshes and onStart can add extra pending copies, and removeCallbacks
                    // clears all of them.
                    handler.postDelayed(runnable, 3000);
                }
            } else {
                // Once data has arrived, polling stops for good. Later empty reads no longer
                // reschedule.
                shouldContinueLoading = false;
                handler.removeCallbacks(runnable); // 取消所有待执行的任务
                runOnUiThread(() -> {
                    // 更新UI
                    adapter.notifyDataSetChanged();
                });
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closed after the cursor, because the cursor reads through this database.
            db.close();
        }
    }
    private void stopLoading() {
        // Called from onDestroy so that no posted retry queries the database after the activity is
        // gone.
        shouldContinueLoading = false;
        handler.removeCallbacks(runnable);
    }
}
