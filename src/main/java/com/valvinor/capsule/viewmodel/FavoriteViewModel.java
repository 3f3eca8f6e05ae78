/*
 * Holds a paged favorite list and runs its operations through FavoriteRepository, publishing the
 * results as LiveData. loadMyFavorites replaces the list on an initial load or refresh and appends
 * items with new ids on load-more. It publishes a LoadStateForList before each request and again
 * when the reply arrives. updateTags and deleteFavorite patch the held list only after the
 * repository succeeds, and both report through commonOperationResult. init must supply the token
 * first, because every repository call passes it.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.FavoriteListItem;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.repository.FavoriteRepository;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteViewModel extends ViewModel {
    private final String TAG = "FavoriteVM";
    private final FavoriteRepository repository;
    /**
     * Set only by init, so it stays null until then; it is passed unchanged to every repository
     * call.
     */
    private String token;

    private final MutableLiveData<LoadStateForList> _loadStateForFavorites = new MutableLiveData<>();
    /**
     * Starts as an empty list so observers and load-more merging have a non-null value before the
     * first load.
     */
    private final MutableLiveData<List<FavoriteListItem>> _myFavorites = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<CommonOperationResult> _commonOperationResult = new MutableLiveData<>();
    /**
     * Next page number to request. Any load other than LOAD_MORE resets it to 1, and it advances
     * only after a success that reports another page.
     */
    private int pageForFavorites = 1;

    public FavoriteViewModel(FavoriteRepository repository) {
        this.repository = repository;
    }

    public void init(String token) {
        this.token = token;
    }

    public LiveData<LoadStateForList> loadStateForFavorites() {
        return _loadStateForFavorites;
    }

    public LiveData<List<FavoriteListItem>> myFavorites() {
        return _myFavorites;
    }

    public LiveData<CommonOperationResult> commonOperationResult() {
        return _commonOperationResult;
    }


    public void loadMyFavorites(String keyword, LoadType loadType) {
        // Example: an initial load requests page 1, and if the reply reports another page the
        // counter becomes 2, so the next LOAD_MORE requests page 2. When no next page is reported
        // the counter stays put, so a further LOAD_MORE requests the same page again and the id
        // check below drops the repeats.
        if (loadType != LoadType.LOAD_MORE) {
            pageForFavorites = 1;
        }

        // The loading state is posted before the request so the UI can show the matching
        // indicator; the same loadType later picks the success or error state.
        switch (loadType) {
            case INITIAL_LOAD: // 首次加载
                _loadStateForFavorites.postValue(new LoadStateForList.Loading());
                break;

            case REFRESH: // 下拉刷新
                _loadStateForFavorites.postValue(new LoadStateForList.Refreshing());
                break;

            case LOAD_MORE: // 加载更多
                _loadStateForFavorites.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // The callback captures loadType, so each reply is applied according to the kind of load
        // that issued it.
        repository.getMyFavoriteList(token, pageForFavorites, keyword, new CommonListCallback<>() {
            @Override
            public void onSuccess(List<FavoriteListItem> favoriteList, Pagination pagination) {
                Log.d(TAG, "loadFavorites onSuccess " + favoriteList.size() + "条 下一页: " + pagination.hasNextPage() + " 当前页码: " + pageForFavorites);
                if (pagination.hasNextPage()) pageForFavorites++;

                switch (loadType) {
                    case INITIAL_LOAD: // 初次加载
                        // 直接替换数据
                        _myFavorites.postValue(new ArrayList<>(favoriteList));

                        // The state carries hasNextPage so the list UI can decide whether to offer
                        // load-more.
                        _loadStateForFavorites.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                        break;

                    case REFRESH: // 下拉刷新
                        // 直接替换数据
                        _myFavorites.postValue(new ArrayList<>(favoriteList));

                        _loadStateForFavorites.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                        break;

                    case LOAD_MORE: // 加载更多
                        // Works on a copy of the held list, so the list object observers already
                        // received is not changed.
                        List<FavoriteListItem> currentFavorites = new ArrayList<>();
                        if (_myFavorites.getValue() != null) {
                            currentFavorites = new ArrayList<>(_myFavorites.getValue());
                        }

                        // Ids already shown. A fetched item whose id is in this set is skipped and
                        // the held order stays first: held a,b plus fetched b,c gives a,b,c.
                        Set<String> existingIds = new HashSet<>();
                        for (FavoriteListItem favorite : currentFavorites) {
                            existingIds.add(favorite.getId());
                        }

                        List<FavoriteListItem> newItems = new ArrayList<>(currentFavorites);
                        for (FavoriteListItem newFavorite : favoriteList) {
                            if (!existingIds.contains(newFavorite.getId())) {
                                newItems.add(newFavorite);
                            }
                        }
                        _myFavorites.postValue(newItems);

                        _loadStateForFavorites.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "loadFavorites onFailure: " + errorMessage);
                // A failure changes only the load state and leaves the held list as it was, so a
                // failed refresh still shows the old items.
                switch (loadType) {
                    case INITIAL_LOAD: // 初次加载
                        _loadStateForFavorites.postValue(new LoadStateForList.Error(new ErrorState(errorType, errorMessage)));
                        break;
                    case REFRESH: // 下拉刷新
                        _loadStateForFavorites.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, errorMessage)));
                        break;
                    case LOAD_MORE: // 加载更多
                        _loadStateForFavorites.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, errorMessage)));
                        break;
                }
            }
        });
    }

    public void updateTags(String id, List<String> tags) {
        repository.updateTags(token, id, tags, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateTags onSuccess");
                // Changes the tags of the first item whose id matches inside the current list and
                // posts that same list object. If no id matches, the list is posted unchanged and
                // success is still reported.
                List<FavoriteListItem> currentFavorites = _myFavorites.getValue();
                if (currentFavorites != null) {
                    for (FavoriteListItem item : currentFavorites) {
                        if (item.getId().equals(id)) {
                            item.setTags(tags);
                            break;
                        }
                    }
                    _myFavorites.postValue(currentFavorites);
                }
                _commonOperationResult.postValue(new CommonOperationResult(true, "更新标签成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "updateTags onFailure: " + errorMessage);
                _commonOperationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void deleteFavorite(String id) {
        repository.deleteFavorite(token, id, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "deleteFavorite onSuccess");
                // Success is reported even when no list is held or no item has this id; the list
                // is posted again only when an item was actually removed.
                List<FavoriteListItem> currentList = _myFavorites.getValue();
                if (currentList == null) {
                    Log.e(TAG, "deleteFavorite onSuccess: 列表为空");
                    _commonOperationResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }

                List<FavoriteListItem> newItems = new ArrayList<>(currentList);
                // removeIf drops every item with this id and returns false when none matched.
                if (!newItems.removeIf(favoriteListItem -> favoriteListItem.getId().equals(id))) {
                    Log.e(TAG, "deleteFavorite  onSuccess: 未找到对应id的收藏项");
                    _commonOperationResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }

                _myFavorites.postValue(newItems);
                _commonOperationResult.postValue(new CommonOperationResult(true, "删除成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "deleteFavorite onFailure: " + errorMessage);
                _commonOperationResult.postValue(new CommonOperationResult(false, errorMessage));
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
