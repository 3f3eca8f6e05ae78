/*
 * Shows a tag cloud and a short list of records, both read from a local SQLite database each time
 * the fragment starts. onViewCreated builds the loading mask and binds the record RecyclerView to
 * capsuleRecordData. onStart shows the mask when either list is empty, then runs both loaders.
 * Each loader clears its list and queries its table; if no rows come back, it schedules itself
 * again on its own Handler every 3000 ms while its continue flag is true. The first non-empty
 * result clears that flag, drops any pending retry and posts a UI update, and onStop ends both
 * retry chains and hides the mask.
 */
package com.valvinor.capsule;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.adapter.CapsuleRecordAdapter;
import com.valvinor.capsule.model.CapsuleRecordItem;
import com.valvinor.capsule.view.tagcloud.TextTagsAdapter;
import com.valvinor.capsule.view.tagcloud.view.TagCloudView;
import com.valvinor.capsule.util.Loading;
import com.valvinor.capsule.util.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FindIndexFragment extends Fragment {
    private final String TAG = "发现";
    /**
     * Each entry is a two-element list, FromName then Key; loadTagCloudFromDatabase refills it in
     * place and hands it to a new TextTagsAdapter after each successful load.
     */
    private final List<List<Object>> tagCloudData = new ArrayList<>();
    /**
     * Passed to capsuleRecordAdapter in onViewCreated and never reassigned; the record loader
     * clears and refills it, then calls notifyDataSetChanged.
     */
    private final List<CapsuleRecordItem> capsuleRecordData = new ArrayList<>();
    private Loading loading;
    private TagCloudView tagCloudView;
    private TextTagsAdapter tagCloudAdapter;
    private CapsuleRecordAdapter capsuleRecordAdapter;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment, and the tag cloud retries run there.
     */
    private final Handler tagCloudHandler = new Handler();
    /**
     * One Runnable instance is kept so that removeCallbacks cancels exactly the retry that
     * postDelayed queued.
     */
    private final Runnable tagCloudRunnable = this::loadTagCloudFromDatabase;
    /**
     * While true, an empty tag cloud query posts itself again; it is set false on the first
     * non-empty result or in onStop, and reset to true in onStart.
     */
    private boolean tagCloudContinueLoading = true;
    private final Handler capsuleRecordHandler = new Handler();
    private final Runnable capsuleRecordRunnable = this::loadCapsuleRecordFromDatabase;
    /**
     * Plays the same role as tagCloudContinueLoading, for the record loader and
     * capsuleRecordHandler.
     */
    private boolean capsuleRecordContinueLoading = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_index, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: 准备就绪");
        // 遮罩
        ViewGroup contentFrame = view.findViewById(R.id.main);
        // Built here, so it is already set when onStart runs after the view is created.
        loading = new Loading(getActivity(), contentFrame);
        // 获取ids
        tagCloudView = view.findViewById(R.id.tag_cloud);
        RecyclerView findCapsuleRecord = view.findViewById(R.id.find_capsule_record);
        capsuleRecordAdapter = new CapsuleRecordAdapter(capsuleRecordData);
        findCapsuleRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        findCapsuleRecord.setAdapter(capsuleRecordAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: 准备就绪");

        // 显示加载页面
        if (capsuleRecordData.isEmpty() || tagCloudData.isEmpty()) {
            loading.show("请稍后");
        }

        // 初始化标签云和最新记录
        tagCloudContinueLoading = true;
        // Both flags are reset first, because a previous onStop or successful load left them
        // false, and that would block any retry.
        capsuleRecordContinueLoading = true;
        // Both loaders run synchronously on the calling thread here; only their retries go through
        // the Handlers.
        loadTagCloudFromDatabase();
        loadCapsuleRecordFromDatabase();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: 清理资源");
        // Ending both chains keeps queued retries from touching the database and the view while
        // the fragment is stopped.
        stopLoadingTagCloud();
        stopLoadingCapsuleRecord();
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: 清理资源");

    }

    /**
     * 标签云
     * <p>
     * 从 Capsules 表
     */
    private void loadTagCloudFromDatabase() {
        // 清空之前的数据
        tagCloudData.clear();
        // A new helper and database handle are opened on every call, including each retry, and
        // both are closed in the finally block.
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Picks up to 50 rows in random order, so each load can show a different set and order of
        // tags.
        Cursor cursor = db.rawQuery("SELECT Key, FromName FROM Capsules ORDER BY RANDOM() LIMIT 50", null);
        // 初始不显示
        boolean hasData = false;
        try {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String Key = cursor.getString(cursor.getColumnIndex("Key"));
                @SuppressLint("Range") String FromName = cursor.getString(cursor.getColumnIndex("FromName"));
                // List.of rejects null elements, so every row needs a non-null FromName and Key.
                tagCloudData.add(List.of(FromName, Key));
                hasData = true;
            }
            if (!hasData) {
                // With an empty table the retry repeats every 3000 ms, for example at 3 s, 6 s and
                // 9 s after onStart, until rows appear or stopLoadingTagCloud runs.
                if (tagCloudContinueLoading) {
                    // 延迟重新执行
                    tagCloudHandler.postDelayed(tagCloudRunnable, 3000);
                }
            } else {
                // Clearing the flag and removing callbacks ends the chain even if a retry was
                // already queued.
                tagCloudContinueLoading = false;
                tagCloudHandler.removeCallbacks(tagCloudRunnable);
                // getView() is null once the view is gone; then the data is loaded but nothing is
                // shown.
                if (getView() != null) {
                    // Defers the adapter swap to the view's message queue; it also hides the
                    // shared mask, even if the record list is still empty.
                    getView().post(() -> {
                        // 隐藏加载页面
                        loading.hide();
                        tagCloudAdapter = new TextTagsAdapter(tagCloudData);
                        tagCloudView.setAdapter(tagCloudAdapter);
                    });
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Public, so it can be called from outside the fragment; onStop calls it too.
     */
    public void stopLoadingTagCloud() {
        tagCloudContinueLoading = false;
        tagCloudHandler.removeCallbacks(tagCloudRunnable);
    }

    /**
     * 记录
     * <p>
     * 从 CapsuleLogs 表
     */
    private void loadCapsuleRecordFromDatabase() {
        capsuleRecordData.clear();
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // There is no ORDER BY, so SQLite returns at most 5 rows in an unspecified order.
        Cursor cursor = db.rawQuery("SELECT * FROM CapsuleLogs LIMIT 5", null);
        // 初始不显示
        boolean hasData = false;
        try {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String Info = cursor.getString(cursor.getColumnIndex("Info"));
                capsuleRecordData.add(new CapsuleRecordItem(Info));
                hasData = true;
            }
            if (!hasData) {
                // The list was cleared above, so the adapter is told at once even when no rows
                // came back, which keeps its view in line with the empty list.
                capsuleRecordAdapter.notifyDataSetChanged();
                if (capsuleRecordContinueLoading) {
                    // Retries every 3000 ms, as the tag cloud loader does, until rows appear or
                    // onStop clears the flag.
                    capsuleRecordHandler.postDelayed(capsuleRecordRunnable, 3000);
                }
            } else {
                capsuleRecordContinueLoading = false;
                capsuleRecordHandler.removeCallbacks(capsuleRecordRunnable);
                if (getView() != null) {
                    // Whichever loader finds rows first hides the shared mask; this one then
                    // refreshes the record list.
                    getView().post(() -> {
                        loading.hide();
                        capsuleRecordAdapter.notifyDataSetChanged();
                    });
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Private counterpart of stopLoadingTagCloud for the record chain; only onStop calls it.
     */
    private void stopLoadingCapsuleRecord() {
        capsuleRecordContinueLoading = false;
        capsuleRecordHandler.removeCallbacks(capsuleRecordRunnable);
    }
}
