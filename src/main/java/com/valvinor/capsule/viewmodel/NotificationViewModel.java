/*
 * Exposes a notification count, a paged notification list, the list's load state and the latest
 * delete outcome as LiveData, filling each from NotificationRepository callbacks. init must store
 * a token first: both loaders return without a request while it is null, empty or "1", while read
 * and delete pass on whatever is stored. List loads share one page counter that non-LOAD_MORE
 * loads reset and pages reporting more data advance. Changes go out through postValue as fresh
 * list copies, so callbacks may arrive on any thread.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.NotificationListItem;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.repository.NotificationRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知ViewModel
 * 负责管理通知相关的业务逻辑和数据
 */
public class NotificationViewModel extends ViewModel {
    private static final String TAG = "NotificationVM";
    private final NotificationRepository repository;

    /**
     * Stays null until the first count request ends; a failed request posts 0 rather than leaving
     * the earlier value.
     */
    private final MutableLiveData<Integer> _notificationCount = new MutableLiveData<>();
    public LiveData<Integer> notificationCount() { return _notificationCount; }
    
    /**
     * 通知列表加载状态
     */
    private final MutableLiveData<LoadStateForList> _loadStateForNotifications = new MutableLiveData<>();
    public LiveData<LoadStateForList> loadStateForNotifications() { return _loadStateForNotifications; }

    /**
     * 通知列表数据
     */
    private final MutableLiveData<List<NotificationListItem>> _notifications = new MutableLiveData<>(new ArrayList<>());
    /**
     * Observers get an empty list before any load, because the backing LiveData starts with one
     * instead of null.
     */
    public LiveData<List<NotificationListItem>> notifications() { return _notifications; }

    private final MutableLiveData<CommonOperationResult> _deleteResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> deleteResult() { return _deleteResult; }

    /**
     * Page the next list request asks for: starts at 1, returns to 1 on initial loads and
     * refreshes, and grows only when a response reports another page, so page 1 arriving with
     * hasNextPage true sets it to 2 for the next LOAD_MORE.
     */
    private int pageForNotifications = 1;
    /**
     * Null until init is called; the loaders treat null, empty and "1" alike and skip their
     * request.
     */
    private String token;

    /**
     * 构造函数
     *
     * @param repository 通知仓库
     */
    public NotificationViewModel(NotificationRepository repository) {
        this.repository = repository;
    }

    /**
     * 初始化ViewModel
     * @param token 用户token
     */
    public void init(String token) {
        Log.d(TAG, "init: 初始化");
        this.token = token;
    }

    /**
     * 加载通知总数
     *
     * @param businessId 业务ID
     */
    public void loadNotificationCount(String businessId) {
        if (token == null || token.isEmpty() || token.equals("1")) {
            return;
        }
        
        repository.getNotificationCount(token, businessId, new CommonDetailsCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Log.d(TAG, "loadNotificationCount onSuccess");
                _notificationCount.postValue(count);
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                Log.e(TAG, "loadNotificationCount onFailure " + error);
                _notificationCount.postValue(0);
            }
        });
    }

    /**
     * 加载通知列表
     *
     * @param businessId 业务ID
     * @param loadType 加载类型
     */
    public void loadNotifications(String businessId, LoadType loadType) {
        if (token == null || token.isEmpty() || token.equals("1")) {
            return;
        }

        // Only LOAD_MORE continues from the stored counter; every other load starts over at page
        // 1.
        if (loadType != LoadType.LOAD_MORE) {
            pageForNotifications = 1;
        }
        
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForNotifications.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForNotifications.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForNotifications.postValue(new LoadStateForList.LoadingMore());
                break;
        }
        
        repository.getNotificationList(token, pageForNotifications, 10, businessId, new CommonListCallback<NotificationListItem>() {
            @Override
            public void onSuccess(List<NotificationListItem> data, Pagination page) {
                Log.d(TAG, "loadNotifications onSuccess " + data.size() + "条" + " 下一页: " + page.hasNextPage() + " 当前页码: " + pageForNotifications);
                
                // When no next page is reported the counter stays put, so a further LOAD_MORE
                // requests the same page again.
                if (page.hasNextPage()) {
                    pageForNotifications++;
                }

                switch (loadType) {
                    case INITIAL_LOAD:
                        // Initial loads and refreshes replace the whole list with a copy of this
                        // page, dropping earlier pages.
                        _notifications.postValue(new ArrayList<>(data));
                        _loadStateForNotifications.postValue(new LoadStateForList.Success(page.hasNextPage()));
                        break;
                    case REFRESH:
                        _notifications.postValue(new ArrayList<>(data));
                        _loadStateForNotifications.postValue(new LoadStateForList.RefreshSuccess(page.hasNextPage()));
                        break;
                    case LOAD_MORE:
                        // Works on a copy, treating a missing list as empty, so the previously
                        // posted list object is never altered.
                        List<NotificationListItem> currentList = _notifications.getValue() != null ? 
                            new ArrayList<>(_notifications.getValue()) : new ArrayList<>();
                        
                        // IDs already shown are collected so repeats in the new page are skipped:
                        // with A and B shown and a page of B and C, the posted list is A, B, C,
                        // new items following in page order.
                        Set<String> existingIds = new HashSet<>();
                        for (NotificationListItem item : currentList) {
                            existingIds.add(item.getNotificationId());
                        }

                        List<NotificationListItem> newList = new ArrayList<>(currentList);
                        for (NotificationListItem item : data) {
                            if (!existingIds.contains(item.getNotificationId())) {
                                newList.add(item);
                            }
                        }

                        _notifications.postValue(newList);
                        _loadStateForNotifications.postValue(new LoadStateForList.LoadMoreSuccess(page.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                Log.e(TAG, error);
                // The list and page counter are left as they were, so retrying LOAD_MORE requests
                // the same page again; only the error state matching the load type is posted.
                switch (loadType) {
                    case INITIAL_LOAD:
                        _loadStateForNotifications.postValue(new LoadStateForList.Error(new ErrorState(errorType, error)));
                        break;
                    case REFRESH:
                        _loadStateForNotifications.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, error)));
                        break;
                    case LOAD_MORE:
                        _loadStateForNotifications.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, error)));
                        break;
                }
            }
        });
    }

    /**
     * 标记通知为已读
     *
     * @param notificationId 通知ID
     */
    public void readNotification(String notificationId) {
        // Unlike the loaders, no token check happens here; the stored token is passed even if init
        // was never called.
        repository.readNotification(notificationId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "readNotification onSuccess");
                // 更新通知状态
                List<NotificationListItem> currentList = _notifications.getValue();
                // With no list posted, the repository's success is not reflected locally.
                if (currentList == null) {
                    Log.e(TAG, "readNotification: 列表为空");
                    return;
                }
                // Copies the list so the posted one is not changed in place; the match is rebuilt
                // with read set to true instead of being modified.
                List<NotificationListItem> newList = new ArrayList<>(currentList);

                // 在新列表中更新指定通知的已读状态
                for (int i = 0; i < newList.size(); i++) {
                    NotificationListItem item = newList.get(i);
                    // Only the first item with this ID is updated and the list is posted at once;
                    // with no match nothing is posted.
                    if (item.getNotificationId().equals(notificationId)) {
                        // 创建新的通知对象，已读状态设为true
                        NotificationListItem updatedItem = new NotificationListItem(
                            item.getNotificationId(),
                            item.getNotificationType(),
                            item.getBusinessType(),
                            item.getBusinessId(),
                            item.getSubject(),
                            item.getDescription(),
                            true, // 标记为已读
                            item.getCreatedAt()
                        );
                        newList.set(i, updatedItem);
                        _notifications.postValue(newList);
                        return;
                    }
                }
                Log.e(TAG, "readNotification: 未找到对应id");
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                // Failures are only logged; no LiveData changes, so the item stays unread in the
                // list.
                Log.e(TAG, "readNotification onFailure: " + error);
            }
        });
    }

    /**
     * 删除通知
     * 接口调用成功后再从列表中移除
     *
     * @param notificationId 通知ID
     */
    public void deleteNotification(String notificationId) {
        // Every outcome posts to the delete result, success or failure, so observers can report
        // it.
        repository.deleteNotification(notificationId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "deleteNotification onSuccess");
                // 更新列表
                List<NotificationListItem> currentList = _notifications.getValue();
                // The repository call succeeded, so success is reported here and when no item
                // matches, even though no list is reposted.
                if (currentList == null) {
                    Log.e(TAG, "deleteNotification: 列表为空");
                    _deleteResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }

                // removeIf on the copy drops every item carrying this ID, not just the first, and
                // reports whether any went.
                List<NotificationListItem> newList = new ArrayList<>(currentList);

                // 在新列表中移除指定ID的通知
                boolean removed = newList.removeIf(item -> item.getNotificationId().equals(notificationId));
                
                if (!removed) {
                    Log.e(TAG, "deleteNotification: 未找到对应id的收藏项");
                    _deleteResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }

                _notifications.postValue(newList);
                _deleteResult.postValue(new CommonOperationResult(true, "删除成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                Log.e(TAG, "deleteNotification onFailure: " + error);
                // On failure the list is untouched and the repository's error text becomes the
                // result message.
                _deleteResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * 重置删除结果
     */
    public void resetDeleteResult() {
        // LiveData replays its latest value to each newly attached observer, so clearing it stops
        // an old delete result from being handled twice; observers have to ignore null.
        _deleteResult.postValue(null);
    }
}
