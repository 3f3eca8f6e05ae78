/*
 * Keeps the UI state for the capsule screens: a capsule draft kept in local storage, one capsule's
 * details with favorite and report actions, and three lists (copywriting, explore and archives).
 * Each public action calls CapsuleRepository with an anonymous callback, and that callback writes
 * the outcome into a private MutableLiveData that views read through a LiveData accessor. In the
 * draft flow, a successful save asks the repository for the whole draft again, so
 * capsuleCreateInfo follows the stored copy and not the arguments that were passed in. Call
 * init(token) before any network action, because those actions pass the token field to the
 * repository. The two paged lists each keep their own page counter and merge LOAD_MORE pages by
 * id, and unsaved form input sits in separate temp fields.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.CopywritingListItem;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.OperationResult;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.capsule.AccessPermission;
import com.valvinor.capsule.model.capsule.ArchiveListItem;
import com.valvinor.capsule.model.capsule.CapsuleBasicInfo;
import com.valvinor.capsule.model.capsule.CapsuleCreateInfo;
import com.valvinor.capsule.model.capsule.CapsuleDetails;
import com.valvinor.capsule.repository.CapsuleRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Views observe the LiveData accessors and trigger work through the public methods, and every
 * asynchronous result comes back through repository callbacks.
 */
public class CapsuleViewModel extends ViewModel {

    /**
     * Log tag used by every success and failure log line in this class.
     */
    private final String TAG = "CapsuleVM";

    /**
     * Set once in the constructor and used for all local draft storage, network calls and list
     * paging.
     */
    private final CapsuleRepository repository;
    /**
     * Stays null until init runs, and createCapsule, loadCapsuleDetails, favoriteCapsule,
     * unFavoriteCapsule and reportCapsule pass whatever value it holds to the repository.
     */
    private String token;
    /**
     * Baseline text that hasTextContentChanged compares against, and it stays null until
     * setInitialTextContent is called.
     */
    private String initialTextContent;

    //创建寄件进程
    private final MutableLiveData<CapsuleCreateInfo> _capsuleCreateInfo = new MutableLiveData<>(); //本地信件内容
    private final MutableLiveData<CommonOperationResult> _commonOperationResult = new MutableLiveData<>(); //用户编辑受影响的操作结果，如保存结果
    private final MutableLiveData<OperationResult<CapsuleBasicInfo>> _createCapsuleResult = new MutableLiveData<>(); // 创建胶囊的操作结果

    /**
     * Each accessor hands out its MutableLiveData typed as LiveData, so observers can read values
     * but only this class can publish them.
     */
    public LiveData<CapsuleCreateInfo> capsuleCreateInfo(){ return _capsuleCreateInfo; }
    public LiveData<CommonOperationResult> commonOperationResult(){ return _commonOperationResult; }
    public LiveData<OperationResult<CapsuleBasicInfo>> createCapsuleResult(){ return _createCapsuleResult; }

    //Details
    private final MutableLiveData<LoadStateForDetails> _loadStateForDetails = new MutableLiveData<>(); // 胶囊详情加载状态
    private final MutableLiveData<CapsuleDetails> _capsuleDetails = new MutableLiveData<>(); // 胶囊详情信息
    private final MutableLiveData<CommonOperationResult> _favoriteOperationResult = new MutableLiveData<>(); //订阅/收藏操作结果
    private final MutableLiveData<CommonOperationResult> _unFavoriteOperationResult = new MutableLiveData<>(); //取消订阅/收藏操作结果
    private final MutableLiveData<CommonOperationResult> _reportOperationResult = new MutableLiveData<>(); //胶囊举报操作结果

    public LiveData<LoadStateForDetails> loadStateForDetails(){ return _loadStateForDetails; }
    public LiveData<CapsuleDetails> capsuleDetails(){ return _capsuleDetails; }
    public LiveData<CommonOperationResult> favoriteOperationResult(){ return _favoriteOperationResult; }
    public LiveData<CommonOperationResult> unFavoriteOperationResult(){ return _unFavoriteOperationResult; }
    public LiveData<CommonOperationResult> reportOperationResult(){ return _reportOperationResult; }

    //Copywriting列表进程
    private final MutableLiveData<LoadStateForList> _loadStateForCopywritingList = new MutableLiveData<>(); // 灵感文案列表加载状态
    /**
     * Starts as an empty ArrayList instead of null, so observers and the LOAD_MORE merge see an
     * empty list before the first load. The explore and archive lists start the same way.
     */
    private final MutableLiveData<List<CopywritingListItem>> _copywritingList = new MutableLiveData<>(new ArrayList<>()); //灵感文案列表

    public LiveData<LoadStateForList> loadStateForCopywritingList(){ return _loadStateForCopywritingList; }
    public LiveData<List<CopywritingListItem>> copywritingList(){ return _copywritingList; }

    //探索页进程
    private final MutableLiveData<LoadStateForList> _loadStateForExploreList = new MutableLiveData<>(); //探索胶囊列表加载状态
    private final MutableLiveData<List<CapsuleBasicInfo>> _exploreList = new MutableLiveData<>(new ArrayList<>()); //探索胶囊列表

    public LiveData<LoadStateForList> loadStateForExploreList(){ return _loadStateForExploreList; }
    public LiveData<List<CapsuleBasicInfo>> exploreList(){ return _exploreList; }

    //档案页进程
    private final MutableLiveData<LoadStateForList> _loadStateForArchives = new MutableLiveData<>(); //档案列表加载状态
    private final MutableLiveData<List<ArchiveListItem>> _archives = new MutableLiveData<>(new ArrayList<>()); //档案列表

    public LiveData<LoadStateForList> loadStateForArchives(){ return _loadStateForArchives; }
    public LiveData<List<ArchiveListItem>> archives(){ return _archives; }


    //独立的临时存储，与操作的setter方法独立开来
    private final MutableLiveData<String> _tempFromName = new MutableLiveData<>();
    /**
     * None of these temp fields has an initial value, so each getTemp method returns null until
     * the matching updateTemp method has run. Nothing here writes them to the repository.
     */
    private final MutableLiveData<String> _tempFromPhoneNumber = new MutableLiveData<>();
    private final MutableLiveData<String> _tempFromEMail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _tempRememberMe = new MutableLiveData<>();
    private final MutableLiveData<String> _tempToName = new MutableLiveData<>();
    private final MutableLiveData<String> _tempToPhoneNumber = new MutableLiveData<>();
    private final MutableLiveData<String> _tempToEMail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _tempIsToMe = new MutableLiveData<>();
    private final MutableLiveData<String> _tempTextContent = new MutableLiveData<>();
    private final MutableLiveData<String> _tempRevealDate = new MutableLiveData<>();

    /**
     * Holds the next page number to request, not the last one loaded. It starts at 1, goes back to
     * 1 on any load that is not LOAD_MORE, and moves forward only when the server reports another
     * page. pageForCopywriting on the next line follows the same rules.
     */
    private int pageForArchives = 1; //档案页的页码
    private int pageForCopywriting = 1; //灵感文案列表的页码

    //构造函数
    public CapsuleViewModel(CapsuleRepository repository) {
        // The repository is passed in rather than created here, so the ViewModel needs a factory
        // that supplies it.
        this.repository = repository;
    }


    /**
     * Only stores the token and makes no request. A later call to init replaces the token for all
     * requests made after it.
     */
    public void init(String token){
        Log.d(TAG, "init: 初始化");
        this.token = token;
    }

    /**
     * Reads the whole draft back from local storage, and every successful updateLocalCreate method
     * and clearLocalCreateImageUrl call this to refresh capsuleCreateInfo.
     */
    public void loadLocalCapsuleCreateInfo(){
        repository.getLocalCapsuleCreateInfo(new CommonDetailsCallback<CapsuleCreateInfo>() {
            @Override
            public void onSuccess(CapsuleCreateInfo data) {
                Log.d(TAG, "loadLocalCapsuleCreateInfo onSuccess");
                // setValue, unlike the postValue used in most other callbacks, publishes at once
                // and must be called on the main thread.
                _capsuleCreateInfo.setValue(data);
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "loadLocalCapsuleCreateInfo onFailure " + error);
                _capsuleCreateInfo.setValue(null); // null indicates failure or no data
            }
        });
    }

    /**
     * 更新用户编辑的文本内容
     * @param textContent 用户输入的文本内容
     */
    public void updateLocalCreateTextContent(String textContent){
        // Saves only the text field. On success it posts a positive result to
        // commonOperationResult and then reloads the draft. On failure it posts the repository's
        // error message, and the draft is not reloaded.
        repository.updateLocalCreateTextContent(textContent,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateTextContent onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                // The reload comes after the result is posted, so observers get both the save
                // confirmation and a fresh capsuleCreateInfo.
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateTextContent onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * 设置本地创建的图片URL
     * @param url 图片URL
     */
    public void updateLocalCreateImageUrl(String url){
        Log.d(TAG, "updateLocalCreateImageUrl");
        // Unlike the other updaters, this one posts nothing to commonOperationResult. A success
        // only reloads the draft, and a failure is only logged, so the UI gets no failure signal.
        repository.updateLocalCreateImageUrl(url,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateImageUrl onSuccess");
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateImageUrl onFailure " + error);
            }
        });
    }

    /**
     * Same save, report and reload sequence as the text content update, applied to the audio URL.
     */
    public void updateLocalCreateAudioUrl(String url){
        Log.d(TAG, "updateLocalCreateAudioUrl");
        repository.updateLocalCreateAudioUrl(url,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateAudioUrl onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateAudioUrl onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * Same save, report and reload sequence as the text content update, applied to the video URL.
     */
    public void updateLocalCreateVideoUrl(String url){
        Log.d(TAG, "updateLocalCreateVideoUrl");
        repository.updateLocalCreateVideoUrl(url,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateVideoUrl onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateVideoUrl onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * Saves all four sender fields in one repository call, so a single success or failure result
     * covers all of them.
     */
    public void updateLocalCreateFrom(String name, String phoneNumber, String eMail, boolean rememberMe){
        Log.d(TAG, "updateLocalCreateFrom");
        repository.updateLocalCreateFrom(name,phoneNumber,eMail,rememberMe,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateFrom onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateFrom onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * Saves all four recipient fields together, including the isToMe flag, and reports one
     * combined result.
     */
    public void updateLocalCreateTo(String name, String phoneNumber, String eMail, boolean isToMe){
        Log.d(TAG, "updateLocalCreateTo");
        repository.updateLocalCreateTo(name,phoneNumber,eMail,isToMe,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateTo onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateTo onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }


    /**
     * The date string goes to the repository as it is, and this method does no parsing or
     * validation.
     */
    public void updateLocalCreateRevealDate(String revealDate){
        Log.d(TAG, "updateLocalCreateRevealDate");
        repository.updateLocalCreateRevealDate(revealDate,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateRevealDate onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateRevealDate onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * Stores the chosen AccessPermission in the local draft and reports through
     * commonOperationResult like the other updaters.
     */
    public void updateLocalCreateAccessPermission(AccessPermission accessPermission){
        Log.d(TAG, "updateLocalCreateAccessPermission");
        repository.updateLocalCreateAccessPermission(accessPermission,new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateLocalCreateAccessPermission onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "保存成功"));
                loadLocalCapsuleCreateInfo(); // Reload from local storage
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "updateLocalCreateAccessPermission onFailure " + error);
                _commonOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });


    }

    public void updateTempFromName(String name) {
        // The temp setters use setValue, so they must run on the main thread, and the new value
        // can be read back at once through the matching getter.
        _tempFromName.setValue(name);
    }

    public void updateTempFromPhoneNumber(String phoneNumber) {
        _tempFromPhoneNumber.setValue(phoneNumber);
    }

    public void updateTempFromEMail(String eMail) {
        _tempFromEMail.setValue(eMail);
    }

    public void updateTempRememberMe(boolean rememberMe) {
        _tempRememberMe.setValue(rememberMe);
    }

    public void updateTempToName(String name) {
        _tempToName.setValue(name);
    }

    public void updateTempToPhoneNumber(String phoneNumber) {
        _tempToPhoneNumber.setValue(phoneNumber);
    }

    public void updateTempToEMail(String eMail) {
        _tempToEMail.setValue(eMail);
    }

    public void updateTempIsToMe(boolean isToMe) {
        _tempIsToMe.setValue(isToMe);
    }

    public void updateTempTextContent(String textContent) {
        _tempTextContent.setValue(textContent);
    }

    public void updateTempRevealDate(String revealDate) {
        _tempRevealDate.setValue(revealDate);
    }

    public String getTempFromName() {
        return _tempFromName.getValue();
    }

    public String getTempFromPhoneNumber() {
        return _tempFromPhoneNumber.getValue();
    }

    public String getTempFromEMail() {
        return _tempFromEMail.getValue();
    }

    /**
     * Returns a boxed Boolean that is null until updateTempRememberMe runs, so unboxing it
     * straight into a boolean would throw. getTempIsToMe behaves the same way.
     */
    public Boolean getTempRememberMe() {
        return _tempRememberMe.getValue();
    }

    public String getTempToName() {
        return _tempToName.getValue();
    }

    public String getTempToPhoneNumber() {
        return _tempToPhoneNumber.getValue();
    }

    public String getTempToEMail() {
        return _tempToEMail.getValue();
    }

    public Boolean getTempIsToMe() {
        return _tempIsToMe.getValue();
    }

    public String getTempTextContent() {
        return _tempTextContent.getValue();
    }

    public String getTempRevealDate() {
        return _tempRevealDate.getValue();
    }

    /**
     * 创建一个新的信件胶囊
     * @param capsuleCreateInfo 包含信件胶囊创建所需信息的请求对象
     */
    public void createCapsule(CapsuleCreateInfo capsuleCreateInfo) {
        // InProgress is posted before the request starts, so an observer sees InProgress followed
        // by Success or Failure. After handling the result, resetCreateCapsuleResult sets it back
        // to null.
        _createCapsuleResult.postValue(new OperationResult.InProgress<>());
        // On success, the CapsuleBasicInfo returned by the repository is wrapped in Success. On
        // failure, the error type and message are wrapped together in an ErrorState.
        repository.createCapsule(token, capsuleCreateInfo, new CommonDetailsCallback<CapsuleBasicInfo>() {
            @Override
            public void onSuccess(CapsuleBasicInfo data) {
                Log.d(TAG, "createCapsule onSuccess");
                _createCapsuleResult.postValue(new OperationResult.Success<>(data));
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "createCapsule onFailure " + error);
                _createCapsuleResult.postValue(new OperationResult.Failure<>(new ErrorState(errorType, error)));
            }
        });
    }


    /**
     * 加载指定信件胶囊的详细信息
     * @param capsuleKey 信件胶囊的唯一标识符
     */
    public void loadCapsuleDetails(String capsuleKey) {
        // Only the load state is reset here, so the previous capsule's details stay visible in
        // capsuleDetails until the new ones arrive.
        _loadStateForDetails.postValue(new LoadStateForDetails.Loading());
        repository.getDetails(capsuleKey, token, new CommonDetailsCallback<CapsuleDetails>() {
            @Override
            public void onSuccess(CapsuleDetails data) {
                Log.d(TAG, "loadCapsuleDetails onSuccess");
                // The details are posted before the Success state, so anything that reacts to
                // Success can already read the new details.
                _capsuleDetails.postValue(data);
                _loadStateForDetails.postValue(new LoadStateForDetails.Success());
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "loadCapsuleDetails onFailure " + error);
                // On failure, capsuleDetails keeps whatever it held before, and only the load
                // state carries the error.
                _loadStateForDetails.postValue(new LoadStateForDetails.Error(new ErrorState(errorType, error)));
            }
        });
    }

    /**
     * 清除本地创建的图片URL
     */
    public void clearLocalCreateImageUrl(){
        Log.d(TAG, "clearLocalCreateImageUrl");
        // The clear call takes no callback, so the reload starts as soon as it returns, and no
        // success or failure result is posted.
        repository.clearLocalCreateImageUrl();
        loadLocalCapsuleCreateInfo();
    }

    public void favoriteCapsule(String capsuleKey) {
        // Posts no progress state, only a final success or failure to favoriteOperationResult.
        // This method does not reload capsuleDetails.
        repository.favoriteCapsule(capsuleKey, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "favoriteCapsule onSuccess");
                _favoriteOperationResult.postValue(new CommonOperationResult(true, "订阅/收藏成功"));
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "favoriteCapsule onFailure: " + error);
                _favoriteOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    public void unFavoriteCapsule(String capsuleKey) {
        // Reports through its own LiveData, separate from favoriteOperationResult, so the two
        // outcomes can be observed independently.
        repository.unFavoriteCapsule(capsuleKey, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "unFavoriteCapsule onSuccess");
                _unFavoriteOperationResult.postValue(new CommonOperationResult(true, "取消订阅/收藏成功"));
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "unFavoriteCapsule onFailure: " + error);
                _unFavoriteOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    public void reportCapsule(SupportCreateRequest supportCreateRequest){
        // The CapsuleDetails passed to onSuccess is ignored, and the result carries only a success
        // flag and a fixed message.
        repository.reportCapsule(supportCreateRequest, token, new CommonDetailsCallback<CapsuleDetails>() {
            @Override
            public void onSuccess(CapsuleDetails data) {
                Log.d(TAG, "reportCapsule onSuccess");
                _reportOperationResult.postValue(new CommonOperationResult(true, "举报成功"));
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "reportCapsule onFailure " + error);
                _reportOperationResult.postValue(new CommonOperationResult(false, error));
            }
        });
    }

    /**
     * 加载灵感文案列表数据
     * @param loadType 加载类型（初始化、刷新或加载更多）
     */
    public void loadCopywritingList(final LoadType loadType) {
        // Any load other than LOAD_MORE starts over from page 1, so refresh and initial load
        // always fetch the first page.
        if (loadType != LoadType.LOAD_MORE) {
            pageForCopywriting = 1;
        }
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForCopywritingList.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForCopywritingList.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForCopywritingList.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // Initial load and refresh request page 1 with a page size of 5. LOAD_MORE requests the
        // next page and merges it into the current list.
        repository.getCopywritingList(pageForCopywriting,5, new CommonListCallback<CopywritingListItem>() {
            @Override
            public void onSuccess(List<CopywritingListItem> data, Pagination pagination) {
                Log.d(TAG, "loadCopywritingList onSuccess " + data.size() + "条");
                // Example: page 1 returns 5 items and hasNextPage is true, so the counter becomes
                // 2 and the next LOAD_MORE asks for page 2. If page 2 reports no next page, the
                // counter stays at 2, so another LOAD_MORE fetches page 2 again and the merge
                // below drops its repeated items.
                if (pagination.hasNextPage()) {
                    pageForCopywriting++;
                }
                switch (loadType) {
                    case INITIAL_LOAD:
                        _copywritingList.postValue(new ArrayList<>(data));
                        _loadStateForCopywritingList.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                        break;
                    case REFRESH:
                        _copywritingList.postValue(new ArrayList<>(data));
                        _loadStateForCopywritingList.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                        break;
                    case LOAD_MORE:
                        List<CopywritingListItem> currentCopywritingList;
                        // Copies the current list instead of changing the published instance, and
                        // falls back to an empty list if the value is null.
                        if (_copywritingList.getValue() != null) {
                            currentCopywritingList = new ArrayList<>(_copywritingList.getValue());
                        } else {
                            currentCopywritingList = new ArrayList<>();
                        }
                        // Collects the copy ids already shown, so a merge never adds an item whose
                        // id is already in the list.
                        Set<String> existingCapsuleKeys = new HashSet<>();
                        for (CopywritingListItem item : currentCopywritingList) {
                            existingCapsuleKeys.add(item.getCopyId());
                        }

                        List<CopywritingListItem> newData = new ArrayList<>(currentCopywritingList);
                        // Example: the current ids are A and B, and the page brings B and C, so
                        // the merged list is A, B, C. Existing items keep their order and new ones
                        // are appended in the order received.
                        for (CopywritingListItem item : data) {
                            if (!existingCapsuleKeys.contains(item.getCopyId())) {
                                newData.add(item);
                            }
                        }
                        _copywritingList.postValue(newData);
                        _loadStateForCopywritingList.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType,String error) {
                Log.e(TAG, "loadCopywritingList  onFailure: " + error);
                // A failure changes only the load state. The list and the page counter keep their
                // values, so retrying LOAD_MORE asks for the same page.
                switch (loadType) {
                    case INITIAL_LOAD:
                        _loadStateForCopywritingList.postValue(new LoadStateForList.Error(new ErrorState(errorType, error)));
                        break;
                    case REFRESH:
                        _loadStateForCopywritingList.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, error)));
                        break;
                    case LOAD_MORE:
                        _loadStateForCopywritingList.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, error)));
                        break;
                }
            }
        });
    }

    // 注意：无分页功能的加载探索列表的方法
    public void loadExploreList() {
        // This list is not paged: every call posts Loading and replaces the whole list. The
        // pagination argument must not be null, because hasNextPage is read from it.
        _loadStateForExploreList.postValue(new LoadStateForList.Loading());
        repository.getExploreCapsuleList( new CommonListCallback<CapsuleBasicInfo>() {
            @Override
            public void onSuccess(List<CapsuleBasicInfo> data, Pagination pagination) {
                Log.d(TAG, "loadExploreList onSuccess " + data.size() + "条");
                // Replaces the list with a copy of the received data, so later changes to the
                // repository's list do not show up in exploreList.
                _exploreList.postValue(new ArrayList<>(data));
                _loadStateForExploreList.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                Log.e(TAG, "loadExploreList  onFailure: " + error);
                _loadStateForExploreList.postValue(new LoadStateForList.Error(new ErrorState(errorType, error)));
            }
        });
    }

    /**
     * 加载档案列表的方法
     * @param loadType 加载类型（初始化、刷新或加载更多）
     */
    public void loadArchives(LoadType loadType){
        // 加载从第1页开始
        if (loadType != LoadType.LOAD_MORE) {
            // Like the copywriting list, any non-LOAD_MORE load starts over from page 1, and
            // pageForArchives is advanced only in onSuccess.
            pageForArchives = 1;
        }

        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForArchives.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForArchives.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForArchives.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // Archives are fetched 10 per page, compared with 5 for the copywriting list.
        repository.getArchiveList(pageForArchives, 10,  new CommonListCallback<ArchiveListItem>() {
            @Override
            public void onSuccess(List<ArchiveListItem> data, Pagination pagination) {
                Log.d(TAG, "loadArchives onSuccess " + data.size() + "条");
                // Example: page 1 brings 10 items with hasNextPage true, so pageForArchives
                // becomes 2. With hasNextPage false the counter does not move, and LOAD_MORE
                // repeats the same page.
                if (pagination.hasNextPage()) {
                    pageForArchives++;
                }
                switch (loadType) {
                    case INITIAL_LOAD:
                        _archives.postValue(new ArrayList<>(data));
                        _loadStateForArchives.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                        break;
                    case REFRESH:
                        _archives.postValue(new ArrayList<>(data));
                        _loadStateForArchives.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                        break;
                    case LOAD_MORE:
                        List<ArchiveListItem> currentArchiveList;
                        if (_archives.getValue() != null) {
                            currentArchiveList = new ArrayList<>(_archives.getValue());
                        } else {
                            currentArchiveList = new ArrayList<>();
                        }

                        // Archive items are deduplicated by capsuleKey, so an item that is already
                        // shown is skipped when a later page contains it again.
                        Set<String> existingCapsuleKeys = new HashSet<>();
                        for (ArchiveListItem item : currentArchiveList) {
                            existingCapsuleKeys.add(item.getCapsuleKey());
                        }

                        List<ArchiveListItem> newData = new ArrayList<>(currentArchiveList);
                        for (ArchiveListItem item : data) {
                            if (!existingCapsuleKeys.contains(item.getCapsuleKey())) {
                                newData.add(item);
                            }
                        }
                        _archives.postValue(newData);
                        _loadStateForArchives.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String error) {
                Log.e(TAG, "loadArchiveList  onFailure: " + error);
                // Each load type gets its own error state, so the UI can tell a failed first load,
                // refresh or extra page apart, and the current archive list is left as it was.
                switch (loadType) {
                    case INITIAL_LOAD:
                        _loadStateForArchives.postValue(new LoadStateForList.Error(new ErrorState(errorType, error)));
                        break;
                    case REFRESH:
                        _loadStateForArchives.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, error)));
                        break;
                    case LOAD_MORE:
                        _loadStateForArchives.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, error)));
                        break;
                }
            }
        });
    }

    /**
     * 设置信件内容的初始文本
     * 用于判断用户是否修改了信件内容
     * @param initialTextContent 初始的信件内容文本
     */
    public void setInitialTextContent(String initialTextContent) {
        // The stored baseline is kept until this method is called again, and hasTextContentChanged
        // compares against it.
        this.initialTextContent = initialTextContent;
    }

    /**
     * 检查信件内容是否已被修改
     * @param currentTextContent 当前的信件内容文本
     * @return 如果内容已被修改则返回true，否则返回false
     */
    public boolean hasTextContentChanged(String currentTextContent) {
        // currentTextContent must not be null, because equals is called on it. If no baseline was
        // set, any non-null text counts as changed, and the comparison is exact and
        // case-sensitive.
        return !currentTextContent.equals(initialTextContent);
    }

    /**
     * 重置commonOperationResult LiveData为null
     */
    public void resetCommonOperationResult() { _commonOperationResult.setValue(null); }

    /**
     * 重置创建胶囊操作的结果状态
     */
    public void resetCreateCapsuleResult() { _createCapsuleResult.setValue(null); }

    /**
     * 重置订阅/收藏操作的结果状态
     */
    public void resetFavoriteOperationResult() { _favoriteOperationResult.setValue(null); }

    /**
     * 重置取消订阅/取消收藏操作的结果状态
     */
    public void resetUnFavoriteOperationResult() { _unFavoriteOperationResult.setValue(null); }

    /**
     * 重置举报操作的结果状态
     */
    public void resetReportOperationResult(){ _reportOperationResult.postValue(null); }

}
