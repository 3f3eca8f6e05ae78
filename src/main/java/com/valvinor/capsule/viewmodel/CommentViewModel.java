/*
 * Holds the paged comment list for one target, which init sets as a business type, id and token,
 * and exposes it together with its load state and the outcome of each comment action. loadComments
 * fetches pages of 10 through CommentRepository: an initial load or refresh replaces the list, and
 * load-more appends items with new ids. Creating a comment triggers a refresh, while delete, like
 * and unlike patch the current list locally by comment id. Each action publishes a
 * CommonOperationResult on its own stream, and the reset methods clear these once handled. init
 * must run before any other call, because every request reads the stored fields.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommentCreateRequest;
import com.valvinor.capsule.model.CommentListItem;
import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.SupportListItem;
import com.valvinor.capsule.repository.CommentRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentViewModel extends ViewModel {
    private static final String TAG = "CommentVM";
    private final CommentRepository repository;
    /**
     * businessType and businessId identify whose comments are listed; both stay null until init.
     */
    private String businessType;
    private String businessId;
    /**
     * Passed to every repository call exactly as init stored it.
     */
    private String token;
    private final MutableLiveData<LoadStateForList> _loadStateForComments = new MutableLiveData<>();
    /**
     * Starts as an empty list, so the first load-more has something to merge into. Each update
     * posts a fresh list rather than changing the current one.
     */
    private final MutableLiveData<List<CommentListItem>> _comments = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<CommonOperationResult> _commonOperationResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _deleteOperationResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _reportOperationResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _likeOperationResult = new MutableLiveData<>();
    /**
     * Page number the next request asks for; it advances only when the server reports another
     * page.
     */
    private int pageForComments = 1;

    public CommentViewModel(CommentRepository repository) {
        this.repository = repository;
    }

    /**
     * Can be called again to point the ViewModel at another target, but the current list and page
     * number are kept until the next initial load or refresh.
     */
    public void init(String businessType, String businessId, String token) {
        Log.d(TAG, "init: 初始化");
        this.businessType = businessType;
        this.businessId = businessId;
        this.token = token;
    }

    public LiveData<LoadStateForList> loadStateForComments() {
        return _loadStateForComments;
    }

    public LiveData<List<CommentListItem>> comments() {
        return _comments;
    }

    public LiveData<CommonOperationResult> commonOperationResult() {
        return _commonOperationResult;
    }

    public LiveData<CommonOperationResult> deleteOperationResult() {
        return _deleteOperationResult;
    }

    public LiveData<CommonOperationResult> reportOperationResult() {
        return _reportOperationResult;
    }

    public LiveData<CommonOperationResult> likeOperationResult() {
        return _likeOperationResult;
    }

    /**
     * Requests one page and routes the outcome by loadType. The callback reads pageForComments and
     * _comments when it returns, not when the call was made.
     */
    public void loadComments(LoadType loadType) {
        // Empty identifiers skip the request entirely and leave the load state unchanged. Null
        // ones would throw here, which is why init must come first.
        if (businessType.isEmpty() || businessId.isEmpty()) {
            return;
        }

        // Initial load and refresh always restart at page 1; only load-more continues from the
        // stored page.
        if (loadType != LoadType.LOAD_MORE) {
            pageForComments = 1;
        }

        // Each load type has its own pending, success and error states, so the view can tell a
        // first load from a refresh or a page append.
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForComments.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForComments.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForComments.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        repository.getCommentList(businessType, businessId, token,
            pageForComments, 10,
            new CommonListCallback<CommentListItem>() {
                @Override
                public void onSuccess(List<CommentListItem> list, Pagination pagination) {
                    Log.d(TAG, "loadComments onSuccess " + list.size() + "条 下一页: " + pagination.hasNextPage() + " 当前页码: " + pageForComments);

                    // Example: an initial load of page 1 that reports a next page moves the
                    // counter to 2, so the next load-more asks for page 2. On the last page the
                    // counter stays put, and a further load-more asks for the same page again.
                    if (pagination.hasNextPage()) {
                        pageForComments++;
                    }

                    switch (loadType) {
                        case INITIAL_LOAD:
                            // Initial load and refresh replace the list with a copy of the
                            // returned page.
                            _comments.postValue(new ArrayList<>(list));
                            _loadStateForComments.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                            break;
                        case REFRESH:
                            _comments.postValue(new ArrayList<>(list));
                            _loadStateForComments.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                            break;
                        case LOAD_MORE:
                            List<CommentListItem> currentList;
                            // Copies the current list so the value observers already hold is never
                            // changed in place.
                            if (_comments.getValue() != null) {
                                currentList = new ArrayList<>(_comments.getValue());
                            } else {
                                currentList = new ArrayList<>();
                            }
                            // Ids already shown are skipped, which keeps a re-fetched page from
                            // doubling entries. For current ids a, b, c and a page of c, d, the
                            // result is a, b, c, d, with earlier items kept in order.
                            Set<String> existingCommentIds = new HashSet<>();
                            for (CommentListItem comment : currentList) {
                                existingCommentIds.add(comment.getCommentId());
                            }
                            List<CommentListItem> newComments = new ArrayList<>(currentList);
                            for (CommentListItem comment : list) {
                                if (!existingCommentIds.contains(comment.getCommentId())) {
                                    newComments.add(comment);
                                }
                            }
                            _comments.postValue(newComments);
                            _loadStateForComments.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                            break;
                    }
                }

                @Override
                public void onFailure(ErrorType errorType, String errorMessage) {
                    Log.e(TAG, "loadComments onFailure " + errorMessage);
                    // Failures change only the load state. The list and page number stay as they
                    // were, so a failed load-more asks for the same page when retried.
                    switch (loadType) {
                        case INITIAL_LOAD:
                            _loadStateForComments.postValue(new LoadStateForList.Error(new ErrorState(errorType, errorMessage)));
                            break;
                        case REFRESH:
                            _loadStateForComments.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, errorMessage)));
                            break;
                        case LOAD_MORE:
                            _loadStateForComments.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, errorMessage)));
                            break;
                    }
                }
            });
    }

    public void createComment(CommentCreateRequest commentCreateRequest) {
        repository.createComment(businessType, businessId, commentCreateRequest, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "createComment onSuccess");
                // Rather than inserting the new comment locally, the whole list is reloaded from
                // page 1 after the success result is posted.
                _commonOperationResult.postValue(new CommonOperationResult(true, "评论成功"));
                // 刷新评论列表
                loadComments(LoadType.REFRESH);
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "createComment onFailure " + errorMessage);
                _commonOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void deleteComment(String commentId) {
        // Only the token from init is sent here; businessType and businessId are not needed to
        // delete.
        repository.deleteComment(commentId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "deleteComment onSuccess");
                // The comment is removed from a copy of the current list instead of being
                // reloaded, so the page counter is left alone.
                List<CommentListItem> list = _comments.getValue();
                if (list == null) {
                    Log.e(TAG, "deleteComment: 列表为空");
                } else {
                    List<CommentListItem> newList = new ArrayList<>(list);
                    boolean result = newList.removeIf(item -> item.getCommentId().equals(commentId));
                    if (!result) {
                        Log.e(TAG, "deleteComment: 未找到对应的评论");
                    }
                    _comments.postValue(newList);
                }
                // Success is reported whenever the server call succeeds, even if the list was null
                // or held no matching id.
                _deleteOperationResult.postValue(new CommonOperationResult(true, "删除成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "deleteComment onFailure " + errorMessage);
                _deleteOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void reportComment(SupportCreateRequest supportCreateRequest) {
        // The returned SupportListItem is not used; only success or failure reaches the view.
        repository.reportComment(supportCreateRequest, token, new CommonDetailsCallback<SupportListItem>() {
            @Override
            public void onSuccess(SupportListItem data) {
                Log.d(TAG, "reportComment onSuccess");
                _reportOperationResult.postValue(new CommonOperationResult(true, "举报成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "reportComment onFailure " + errorMessage);
                _reportOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void likeComment(String commentId) {
        repository.likeComment(commentId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "likeComment onSuccess");
                // A null list ends the callback without posting any like result.
                List<CommentListItem> list = _comments.getValue();
                if (list == null) {
                    Log.e(TAG, "likeComment: 列表为空");
                    return;
                }
                // The matching item is replaced by a new CommentListItem carrying the other fields
                // over, and a new list is posted, so observers comparing lists see a change.
                List<CommentListItem> newList = new ArrayList<>(list);
                for (int i = 0; i < newList.size(); i++) {
                    CommentListItem item = newList.get(i);
                    if (item.getCommentId().equals(commentId)) {
                        // Like count is incremented and the liked flag is inverted locally.
                        int newLikeCount = item.getLikeCount() + 1;
                        boolean newIsLiked = item.isLiked();
                        newList.set(i, new CommentListItem(item.getCommentId(), item.getUser(), item.getTextContent(), item.getCreatedAt(),
                                newLikeCount, item.isOwner(), !newIsLiked));
                        _comments.postValue(newList);
                        // Posted only when the id is found. If no item matches, the like stream
                        // gets nothing even though the server call succeeded.
                        _likeOperationResult.postValue(new CommonOperationResult(true, "点赞成功"));
                        return;
                    }
                }
                Log.e(TAG, "likeComment: 未找到对应id");
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "likeComment onFailure " + errorMessage);
                _likeOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void unLikeComment(String commentId) {
        repository.unLikeComment(commentId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "unLikeComment onSuccess");
                List<CommentListItem> list = _comments.getValue();
                if (list == null) {
                    Log.e(TAG, "unLikeComment: 列表为空");
                    return;
                }
                List<CommentListItem> newList = new ArrayList<>(list);
                for (int i = 0; i < newList.size(); i++) {
                    CommentListItem item = newList.get(i);
                    if (item.getCommentId().equals(commentId)) {
                        // Mirrors likeComment: count decremented, flag inverted, and no unlike result
                        // stream exists, so failures here are only logged.
                        int newLikeCount = item.getLikeCount() - 1;
                        boolean newIsLiked = item.isLiked();
                        newList.set(i, new CommentListItem(item.getCommentId(), item.getUser(), item.getTextContent(), item.getCreatedAt(),
                                newLikeCount, item.isOwner(), !newIsLiked));
                        // Example: a count of 5 becomes 4 and a true liked flag becomes false, and
                        // the list is posted as a new copy.
                        _comments.postValue(newList);
                        return;
                    }
                }
                Log.e(TAG, "unLikeComment: 未找到对应id");
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "unLikeComment onFailure " + errorMessage);
            }
        });
    }

    public void resetCommonOperationResult() {
        // Unlike setValue, postValue may be called off the main thread; the null reaches observers
        // later, on the main thread.
        _commonOperationResult.postValue(null);
    }

    public void resetDeleteOperationResult() {
        _deleteOperationResult.postValue(null);
    }

    public void resetReportOperationResult() {
        _reportOperationResult.postValue(null);
    }

    public void resetLikeOperationResult() {
        _likeOperationResult.postValue(null);
    }
}
