/*
 * Keeps the screen state for support tickets: the user's ticket list, pinned FAQ entries, one
 * ticket's conversation thread and details, and the outcome of the create, terminate, delete and
 * reply actions. Each public action calls SupportRepository, passing the stored token where the
 * repository method takes one. In the callback it posts a fresh list copy together with a load
 * state or a result object to LiveData that the UI observes. The ticket list and the conversation
 * list each keep their own page counter, which restarts on initial load or refresh and moves
 * forward after a response that reports a next page. init must run before any call that uses the
 * token, and each action result stays set until its reset method clears it.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.SupportConversationListItem;
import com.valvinor.capsule.model.SupportCreateRequest;
import com.valvinor.capsule.model.SupportDetails;
import com.valvinor.capsule.model.SupportListItem;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SupportViewModel extends ViewModel {
    private final String TAG="SupportVM";
    private final SupportRepository repository;
    /**
     * Has no initial value, so observers receive nothing until the first LoadMySupports call posts
     * a state.
     */
    private final MutableLiveData<LoadStateForList> _loadStateForSupports = new MutableLiveData<>();
    /**
     * Starts as Loading, so a details screen shows a loading state before getSupportDetails has
     * posted anything.
     */
    private final MutableLiveData<LoadStateForDetails> _loadStateForDetails = new MutableLiveData<>(new LoadStateForDetails.Loading());
    private final MutableLiveData<LoadStateForList> _loadStateForConversations = new MutableLiveData<>();
    /**
     * The lists start empty rather than null. Every update posts a new ArrayList instead of
     * changing the held one, so observers always receive a new reference.
     */
    private final MutableLiveData<List<SupportListItem>> _mySupports =
            new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<SupportListItem>> _faqs =
            new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<SupportConversationListItem>> _conversations =
            new MutableLiveData<>(new ArrayList<>());

    private final MutableLiveData<SupportDetails> _supportDetails = new MutableLiveData<>();
    /**
     * One-shot action outcomes. Each value is kept until the matching reset method posts null.
     */
    private final MutableLiveData<CommonOperationResult> _createSupportResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _terminateResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _deleteResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _createConversationResult=new MutableLiveData<>();
    /**
     * Set only by init and passed to every repository call except getPinnedSupportList. It stays
     * null if init is never called.
     */
    private String token;
    /**
     * The next 1-based page to request for each paged list. pageForFaqs is never read here,
     * because getFaqs takes its page from the caller.
     */
    private int pageForSupports=1;
    private int pageForFaqs=1;
    private int pageForConversations=1;


    /**
     * Must be called before any action that sends the token, because the field is read at the
     * moment each request is built.
     */
    public void init(String token){
        this.token=token;
    }

    public LiveData<LoadStateForList> loadStateForSupports() {
        return _loadStateForSupports;
    }
    public LiveData<LoadStateForDetails> loadStateForDetails() {
        return _loadStateForDetails;
    }
    public LiveData<LoadStateForList> loadStateForConversations() {
        return _loadStateForConversations;
    }
    public LiveData<List<SupportListItem>> mySupports() {
        return _mySupports;
    }
    public LiveData<List<SupportListItem>> faqs() {
        return _faqs;
    }
    public LiveData<List<SupportConversationListItem>> conversations() {
        return _conversations;
    }
    public LiveData<SupportDetails> supportDetails() {
        return _supportDetails;
    }
    public LiveData<CommonOperationResult> createSupportResult() {
        return _createSupportResult;
    }
    public LiveData<CommonOperationResult> terminateResult() {
        return _terminateResult;
    }
    public LiveData<CommonOperationResult> deleteResult() {
        return _deleteResult;
    }
    public LiveData<CommonOperationResult> createConversationResult() {
        return _createConversationResult;
    }

    /**
     * The repository is supplied from outside, normally by SupportViewModelFactory, so this class
     * holds no data source of its own.
     */
    public SupportViewModel(SupportRepository repository) {
        this.repository = repository;
    }

    /**
     * Loads the user's tickets, ten per page. INITIAL_LOAD and REFRESH restart at page 1 and
     * replace the list, while LOAD_MORE requests the current counter page and appends to the list.
     * The load state first takes the pending variant for the mode and then the matching success or
     * error variant, so the UI knows which indicator to stop.
     */
    public void LoadMySupports(LoadType loadType){
        //初始化页码
        if (loadType!=LoadType.LOAD_MORE)
            this.pageForSupports=1;
        //发送加载中的状态
        switch (loadType){
            case INITIAL_LOAD:
                _loadStateForSupports.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForSupports.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForSupports.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        repository.getMySupportList(
                token,
                pageForSupports,
                10,
                new CommonListCallback<SupportListItem>() {
                    @Override
                    public void onSuccess(List<SupportListItem> data, Pagination pagination) {
                        Log.d(TAG, "onSuccess: mySupports "+data.size()+" 是否有下一页: "+pagination.hasNextPage()+" 当前页码: "+pageForSupports);
                        // Example: an initial load fetches page 1 and the response reports a next
                        // page, so the counter becomes 2 and the next LOAD_MORE asks for page 2.
                        // When a response reports no next page the counter stays, so another
                        // LOAD_MORE asks for the same page again.
                        if (pagination.hasNextPage())
                            pageForSupports++;
                        //根据加载类型进行更新
                        switch (loadType){
                            case INITIAL_LOAD:
                                _mySupports.postValue(new ArrayList<>(data));
                                _loadStateForSupports.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                                break;
                            case REFRESH:
                                _mySupports.postValue(new ArrayList<>(data));
                                _loadStateForSupports.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                                break;
                            case LOAD_MORE:
                                List<SupportListItem> newSupports;
                                // The guard keeps the merge working, with an empty base list, if
                                // the LiveData holds null.
                                if (_mySupports.getValue()!=null) {
                                    newSupports = new ArrayList<>(_mySupports.getValue());
                                }
                                else {
                                    newSupports = new ArrayList<>();
                                }
                                //用已有id的集合来避免重复插入相同的元素
                                Set<String> ids = new HashSet<>();
                                for (SupportListItem support : newSupports) {
                                    ids.add(support.getSupportId());
                                }

                                List<SupportListItem> newItems = new ArrayList<>(newSupports);
                                for (SupportListItem support : data) {
                                    String id = support.getSupportId();
                                    if (!ids.contains(id)) {
                                        newItems.add(support);
                                    }
                                }
                                _mySupports.postValue(newItems);
                                _loadStateForSupports.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ErrorType errorType, String message) {
                        // On failure the list is left as it was and the counter does not move, so
                        // retrying in the same mode requests the same page.
                        Log.e(TAG, message);
                        switch (loadType){
                            case INITIAL_LOAD:
                                _loadStateForSupports.postValue(new LoadStateForList.Error(new ErrorState(errorType,message)));
                                break;
                            case REFRESH:
                                _loadStateForSupports.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType,message)));
                                break;
                            case LOAD_MORE:
                                _loadStateForSupports.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType,message)));
                        }
                    }
                }
        );
    }
    /**
     * Loads pinned FAQ entries without the token, using the page and size the caller passes. Each
     * success replaces the whole list. No load state is posted, and a failure is only logged, so
     * the list keeps its previous content.
     */
    public void getFaqs(int pageIndex, int pageSize){
        repository.getPinnedSupportList(pageIndex, pageSize, new CommonListCallback<SupportListItem>() {
            @Override
            public void onSuccess(List<SupportListItem> data, Pagination pagination) {
                Log.d(TAG, "onSuccess: faqs "+data.size());
                _faqs.postValue(new ArrayList<>(data));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: faqs "+message );
            }
        });
    }

    /**
     * Uses the same paging scheme as LoadMySupports for the messages of one ticket, with
     * duplicates removed by conversation id. There is a single page counter for all tickets, so
     * moving to another ticket needs INITIAL_LOAD or REFRESH to restart at page 1.
     */
    public void getConversations(String supportId,LoadType loadType){
        //初始化页码
        if (loadType!=LoadType.LOAD_MORE)
            this.pageForConversations=1;
        //发送加载中的状态
        switch (loadType){
            case INITIAL_LOAD:
                _loadStateForConversations.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForConversations.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForConversations.postValue(new LoadStateForList.LoadingMore());
                break;
        }
        repository.getConversationList(
                supportId,
                token,
                pageForConversations,
                10,
                new CommonListCallback<SupportConversationListItem>() {
                    @Override
                    public void onSuccess(List<SupportConversationListItem> data, Pagination pagination) {
                        Log.d(TAG, "onSuccess: getConversations "+data.size()+" 下一页: "+pagination.hasNextPage()+" 当前页码: "+pageForConversations);
                        // Example: page 1 reports a next page, so the counter becomes 2. A last
                        // page leaves the counter unchanged.
                        if (pagination.hasNextPage())
                            pageForConversations++;
                        //根据加载类型进行更新
                        switch (loadType){
                            case INITIAL_LOAD:
                                _conversations.postValue(new ArrayList<>(data));
                                _loadStateForConversations.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                                break;
                            case REFRESH:
                                _conversations.postValue(new ArrayList<>(data));
                                _loadStateForConversations.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                                break;
                            case LOAD_MORE:
                                List<SupportConversationListItem> newConversations;
                                if (_conversations.getValue()!=null) {
                                    newConversations = new ArrayList<>(_conversations.getValue());
                                }
                                else {
                                    newConversations = new ArrayList<>();
                                }
                                //用已有id的集合来避免重复插入相同的元素
                                Set<String> ids = new HashSet<>();
                                for (SupportConversationListItem conversation : newConversations) {
                                    ids.add(conversation.getConversationId());
                                }

                                List<SupportConversationListItem> newItems = new ArrayList<>(newConversations);
                                for (SupportConversationListItem conversation : data) {
                                    String id = conversation.getConversationId();
                                    if (!ids.contains(id)) {
                                        newItems.add(conversation);
                                    }
                                }
                                _conversations.postValue(newItems);
                                _loadStateForConversations.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ErrorType errorType, String message) {
                        // The conversation list is left as it was, so the UI keeps showing the
                        // messages it already has.
                        Log.e(TAG, message);
                        switch (loadType){
                            case INITIAL_LOAD:
                                _loadStateForConversations.postValue(new LoadStateForList.Error(new ErrorState(errorType,message)));
                                break;
                            case REFRESH:
                                _loadStateForConversations.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType,message)));
                                break;
                            case LOAD_MORE:
                                _loadStateForConversations.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType,message)));

                        }
                    }
                }
        );
    }

    /**
     * Posts Loading first. On success it stores the details and then posts Success. A failure
     * posts only the error state and leaves any earlier details in supportDetails.
     */
    public void getSupportDetails(String supportId){
        _loadStateForDetails.postValue(new LoadStateForDetails.Loading());
        repository.getSupportDetails(supportId, token, new CommonDetailsCallback<SupportDetails>() {
            @Override
            public void onSuccess(SupportDetails data) {
                Log.d(TAG, "onSuccess: supportDetails "+data.toString());
                _supportDetails.postValue(data);
                _loadStateForDetails.postValue(new LoadStateForDetails.Success());
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: supportDetails "+message );
                _loadStateForDetails.postValue(new LoadStateForDetails.Error(new ErrorState(errorType,message)));
            }
        });
    }

    /**
     * On success the returned ticket is added to the end of the current list without a reload, and
     * the success message includes its id from getSupportId. On failure the repository message is
     * posted with success set to false.
     */
    public void createSupport(SupportCreateRequest request){
        repository.createSupport(token, request, new CommonDetailsCallback<SupportListItem>() {
            @Override
            public void onSuccess(SupportListItem data) {
                Log.d(TAG, "onSuccess: 创建工单成功 ");
                List<SupportListItem> newMySupports;
                if (_mySupports.getValue()!=null){
                    newMySupports=new ArrayList<>(_mySupports.getValue());
                }else {
                    newMySupports=new ArrayList<>();
                }
                newMySupports.add(data);
                _mySupports.postValue(newMySupports);
                _createSupportResult.postValue(new CommonOperationResult(true,"提交成功，本次反馈的工单编号为："+data.getSupportId()+"，如果未登录请截图保存以便后续查询"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: createSupport "+message );
                _createSupportResult.postValue(new CommonOperationResult(false,message));
            }
        });
    }

    /**
     * Only posts the result. The ticket list and details are not changed here, so they must be
     * reloaded to show the new status.
     */
    public void terminateSupport(String supportId, String reason){
        repository.terminateSupport(supportId, token, reason, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: 终止工单成功 ");
                _terminateResult.postValue(new CommonOperationResult(true,"终止成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: terminateSupport "+message );
                _terminateResult.postValue(new CommonOperationResult(false,message));
            }
        });
    }

    /**
     * On success, removes every item with the given id from a copy of the ticket list. The result
     * is reported as success even when the list is null or no item matches, and in those two cases
     * the list is not posted again.
     */
    public void deleteSupport(String supportId){
        repository.deleteSupport(supportId, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: 删除工单成功 ");
                List<SupportListItem> currentMySupports=_mySupports.getValue();
                if (currentMySupports==null){
                    Log.e(TAG, "deleteSupport: 列表为空");
                    _deleteResult.postValue(new CommonOperationResult(true,"删除成功"));
                    return;
                }
                List<SupportListItem> newMySupports = new ArrayList<>(currentMySupports);
                // Calls equals on each item's id, so every item in the list is expected to have a
                // non-null id.
                boolean isRemoved=newMySupports.removeIf(supportListItem->supportListItem.getSupportId().equals(supportId));
                if (!isRemoved) {
                    Log.e(TAG, "deleteSupport: 未找到对应id的收藏项");
                    _deleteResult.postValue(new CommonOperationResult(true,"删除成功"));
                    return;
                }
                _mySupports.postValue(newMySupports);
                _deleteResult.postValue(new CommonOperationResult(true,"删除成功"));
        }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: deleteSupport "+message);
                _deleteResult.postValue(new CommonOperationResult(false,message));
            }
        });

    }

    /**
     * On success the created message is added to the end of the current conversation list without
     * a reload, and the page counter is left untouched.
     */
    public void createConversation(String supportId, String content){
        repository.createConversation(supportId, token, content, new CommonDetailsCallback<SupportConversationListItem>() {
            @Override
            public void onSuccess(SupportConversationListItem data) {
                Log.d(TAG, "onSuccess: 创建对话成功 ");
                List<SupportConversationListItem> newConversations;
                if (_conversations.getValue()!=null){
                    newConversations=new ArrayList<>(_conversations.getValue());
                }else {
                    newConversations=new ArrayList<>();
                }
                newConversations.add(data);
                _conversations.postValue(newConversations);
                _createConversationResult.postValue(new CommonOperationResult(true,"创建成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: createConversation "+message );
                _createConversationResult.postValue(new CommonOperationResult(false,message));
            }
        });
    }

    /**
     * Posting null clears the stored outcome, so an observer that attaches again, for example
     * after a configuration change, does not act on it a second time. Observers must therefore
     * ignore null.
     */
    public void resetCreateSupportResult(){
        this._createSupportResult.postValue(null);
    }

    /**
     * Clears the terminate outcome in the same way, and observers must ignore the null it posts.
     */
    public void resetTerminateResult(){
        this._terminateResult.postValue(null);
    }

    /**
     * Clears the delete outcome in the same way.
     */
    public void resetDeleteResult(){
        this._deleteResult.postValue(null);
    }

    /**
     * Clears the reply outcome in the same way.
     */
    public void resetCreateConversationResult(){
        this._createConversationResult.postValue(null);
    }

}
