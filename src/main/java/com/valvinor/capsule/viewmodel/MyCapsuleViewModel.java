/*
 * Holds a paged capsule list and a capsule group list, both fetched through MyCapsuleRepository
 * and published as LiveData. loadMyCapsules uses the same load-state and merge pattern as the
 * favorites list, keyed by capsule key. A request generation stops a stale load-more reply from
 * advancing the page after a restart. deleteCapsule and updateLocalTags publish new lists rather
 * than editing the held one. init must run first to set the token and state that list requests
 * send.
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
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.capsule.CapsuleGroupListItem;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;
import com.valvinor.capsule.repository.MyCapsuleRepository;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.IntStream;

public class MyCapsuleViewModel extends ViewModel {
    private final String TAG = "MyCapsuleVM";
    private final MyCapsuleRepository repository;
    private String token;
    /**
     * Sent with each capsule list request alongside page and keyword; set only by init.
     */
    private String state;

    private final MutableLiveData<LoadStateForList> _loadStateForCapsules = new MutableLiveData<>();
    /**
     * Starts empty so load-more merging and observers have a non-null list.
     */
    private final MutableLiveData<List<MyCapsuleListItem>> _myCapsules = new MutableLiveData<>(new ArrayList<>());
    /**
     * Replaced whole on each loadCapsuleGroups reply.
     */
    private final MutableLiveData<List<CapsuleGroupListItem>> _capsuleGroups = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<CommonOperationResult> _commonOperationResult = new MutableLiveData<>();
    /**
     * Exposed through deleteComplete and cleared to null by resetDeleteComplete.
     */
    private final MutableLiveData<CommonOperationResult> _deleteComplete = new MutableLiveData<>();
    /**
     * Next page to request; an initial load or refresh resets it to 1.
     */
    private int pageForCapsules = 1;
    /**
     * Counts list restarts. It is volatile so a reply on another thread reads the latest count
     * when comparing it with the value its request captured.
     */
    private volatile int capsulesRequestGeneration = 0;

    public MyCapsuleViewModel(MyCapsuleRepository repository) {
        this.repository = repository;
    }

    public void init(String token, String state) {
        this.token = token;
        this.state = state;
    }

    public LiveData<LoadStateForList> loadStateForCapsules() {
        return _loadStateForCapsules;
    }

    public LiveData<List<MyCapsuleListItem>> myCapsules() {
        return _myCapsules;
    }

    public LiveData<List<CapsuleGroupListItem>> capsuleGroups() {
        return _capsuleGroups;
    }

    public LiveData<CommonOperationResult> commonOperationResult() {
        return _commonOperationResult;
    }

    public LiveData<CommonOperationResult> deleteComplete() {
        return _deleteComplete;
    }


    public void loadMyCapsules(String keyword, LoadType loadType) {
        if (loadType != LoadType.LOAD_MORE) {
            pageForCapsules = 1;
            capsulesRequestGeneration++;
        }
        // Example: the generation is 3 and a load-more captures 3. A refresh then resets the page
        // and raises the generation to 4, so when the load-more reply arrives 3 does not equal 4
        // and the page counter is left alone.
        final int requestGeneration = capsulesRequestGeneration;

        // The loading state is posted before the request, and the same loadType later picks the
        // matching success or error state.
        switch (loadType) {
            case INITIAL_LOAD: // 首次加载
                _loadStateForCapsules.postValue(new LoadStateForList.Loading());
                break;

            case REFRESH: // 下拉刷新
                _loadStateForCapsules.postValue(new LoadStateForList.Refreshing());
                break;

            case LOAD_MORE: // 加载更多
                _loadStateForCapsules.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // The callback captures loadType and requestGeneration, so each reply is applied according
        // to the load that issued it.
        repository.getMyCapsuleList(token, pageForCapsules, state, keyword, new CommonListCallback<MyCapsuleListItem>() {
            @Override
            public void onSuccess(List<MyCapsuleListItem> capsuleList, Pagination pagination) {
                Log.d(TAG, "loadMyCapsules onSuccess " + capsuleList.size() + "条 下一页: " + pagination.hasNextPage() + " 当前页: " + pageForCapsules);
                // The page advances only on success with more pages, so a failed load-more retries
                // the same page. A load-more answered after a refresh restarted the count leaves it.
                if (pagination.hasNextPage() && requestGeneration == capsulesRequestGeneration) pageForCapsules++;

                switch (loadType) {
                    case INITIAL_LOAD: // 首次加载
                        // 直接替换数据
                        _myCapsules.postValue(new ArrayList<>(capsuleList));
                        // hasNextPage in the state tells the UI whether load-more is still
                        // possible.
                        _loadStateForCapsules.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                        break;

                    case REFRESH: // 下拉刷新
                        // 直接替换数据
                        _myCapsules.postValue(new ArrayList<>(capsuleList));
                        _loadStateForCapsules.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                        break;

                    case LOAD_MORE: // 加载更多
                        // Works on a copy so the list object observers already hold is not
                        // changed.
                        List<MyCapsuleListItem> currentCapsules = new ArrayList<>();
                        if (_myCapsules.getValue() != null) {
                            currentCapsules = new ArrayList<>(_myCapsules.getValue());
                        }

                        // Items whose capsule key is already held are skipped and the held order
                        // stays first: held a,b plus fetched b,c gives a,b,c.
                        Set<String> existingKeys = new HashSet<>();
                        for (MyCapsuleListItem capsule : currentCapsules) {
                            existingKeys.add(capsule.getCapsuleKey());
                        }

                        List<MyCapsuleListItem> newItems = new ArrayList<>(currentCapsules);
                        for (MyCapsuleListItem newCapsule : capsuleList) {
                            if (!existingKeys.contains(newCapsule.getCapsuleKey())) {
                                newItems.add(newCapsule);
                            }
                        }

                        _myCapsules.postValue(newItems);
                        _loadStateForCapsules.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "loadMyCapsules  onFailure: " + errorMessage);
                // Only the load state changes on failure; the held list stays as it was.
                switch (loadType) {
                    case INITIAL_LOAD: // 首次加载
                        _loadStateForCapsules.postValue(new LoadStateForList.Error(new ErrorState(errorType, errorMessage)));
                        break;
                    case REFRESH: // 下拉刷新
                        _loadStateForCapsules.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, errorMessage)));
                        break;
                    case LOAD_MORE: // 加载更多
                        _loadStateForCapsules.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, errorMessage)));
                        break;
                }
            }
        });
    }

    /**
     * Uses the token passed in, not the one set by init, and leaves the held list untouched; in
     * this class the held item's tags change only through updateLocalTags.
     */
    public void updateTags(String token, String capsuleKey, List<String> tags) {
        repository.updateTags(token, capsuleKey, tags, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateTags onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "标签更新成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "updateTags onFailure: " + errorMessage);
                _commonOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void deleteCapsule(String capsuleKey) {
        repository.deleteCapsule(token, capsuleKey, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "deleteCapsule onSuccess");
                // Posts a new list even when no key matched. Success is reported whether or not a
                // list was held.
                List<MyCapsuleListItem> currentList = _myCapsules.getValue();
                if (currentList == null) {
                    Log.e(TAG, "deleteCapsule: 列表为空");
                } else {
                    List<MyCapsuleListItem> newItems = new ArrayList<>(currentList);
                    if (!newItems.removeIf(capsuleItem -> capsuleItem.getCapsuleKey().equals(capsuleKey))) {
                        Log.e(TAG, "deleteCapsule: 未找到对应的胶囊");
                    }
                    _myCapsules.postValue(newItems);
                }
                _commonOperationResult.postValue(new CommonOperationResult(true, "删除成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "deleteCapsule onFailure: " + errorMessage);
                _commonOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    /**
     * Posts null so an already handled delete result is not replayed to observers that attach
     * later.
     */
    public void resetDeleteComplete() {
        _deleteComplete.postValue(null);
    }

    /**
     * Must run on the main thread because it uses setValue. It finds the first item with this key
     * and does nothing when the list is null or no key matches.
     */
    public void updateLocalTags(String capsuleKey, List<String> tags) {
        Optional.ofNullable(_myCapsules.getValue()).ifPresent(myCapsules ->
                IntStream.range(0, myCapsules.size())
                        .filter(i -> capsuleKey.equals(myCapsules.get(i).getCapsuleKey()))
                        .boxed()
                        .findFirst()
                        .ifPresent(index -> {
                            MyCapsuleListItem oldItem = myCapsules.get(index);
                            // Null tags count as an empty list, so an item that already holds an
                            // empty list shows no change and nothing is published.
                            List<String> normalizedNewTags = Optional.ofNullable(tags).orElse(Collections.emptyList());
                            if (!Objects.equals(oldItem.getTags(), normalizedNewTags)) {
                                // Builds a new list with only one slot replaced, so observers
                                // comparing list identity see a change while the other items stay
                                // the same objects.
                                List<MyCapsuleListItem> updatedList = new ArrayList<>(myCapsules);
                                // The double braces create an anonymous subclass whose initializer
                                // calls setTags on the new item right after its constructor runs
                                // with oldItem.
                                updatedList.set(index, new MyCapsuleListItem(oldItem) {{
                                    setTags(normalizedNewTags);
                                }});
                                _myCapsules.setValue(updatedList);
                            }
                        })
        );
    }

    public void loadCapsuleGroups() {
        // Pagination is ignored, and the whole reply replaces the group list.
        repository.getCapsuleGroupList(new CommonListCallback<CapsuleGroupListItem>() {
            @Override
            public void onSuccess(List<CapsuleGroupListItem> groupList, Pagination pagination) {
                Log.d(TAG, "loadGroups onSuccess " + groupList.size() + "条");
                _capsuleGroups.postValue(new ArrayList<>(groupList));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "loadGroups onFailure: " + errorMessage);
                // A failure clears the groups, so observers see an empty list rather than the
                // older groups.
                _capsuleGroups.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Posts null so an already shown result is cleared; observers of commonOperationResult must
     * accept null.
     */
    public void resetCommonOperationResult() {
        _commonOperationResult.postValue(null);
    }
}
