/*
 * Drives the letter-writing screens by connecting observers to LetterRepository. It reads the
 * repository's draft LiveData, loads one category's details, and pages through three lists
 * (envelopes, stationery and the user's own letters), each with a LiveData load state. It saves
 * draft fields through the repository, computes the storage-fee subtotal and the order total from
 * that draft, and sends create, update and delete calls to the server. Callback results are
 * published with postValue, so repository callbacks may arrive on any thread. The one-shot
 * operation results stay set until their matching reset method posts null. init must supply the
 * token before any call that sends it.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.EnvelopeListItem;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LetterCategoryDetails;
import com.valvinor.capsule.model.LetterCreateRequest;
import com.valvinor.capsule.model.LetterDetails;
import com.valvinor.capsule.model.LetterListItem;
import com.valvinor.capsule.model.LetterUpdateDeliveryDateRequest;
import com.valvinor.capsule.model.LetterUpdateFromRequest;
import com.valvinor.capsule.model.LetterUpdateTextContentRequest;
import com.valvinor.capsule.model.LetterUpdateToRequest;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.LoadStateForList;
import com.valvinor.capsule.model.LoadType;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.StationeryListItem;
import com.valvinor.capsule.model.WriteLetterModel;
import com.valvinor.capsule.repository.LetterRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 信件相关的ViewModel
 */
public class LetterViewModel extends ViewModel {
    /**
     * Single source for every load and save below; it also owns the draft LiveData captured in the
     * constructor.
     */
    private final LetterRepository repository;
    private final String TAG = "LetterVM";
    /**
     * Set only by init and read at call time by loadMyLetters, loadLetterDetails, createLetter,
     * the updateLetter* methods and deleteLetter; those calls pass null until init has run.
     */
    private String token;

    /**
     * Captures the draft LiveData once, so getWriteLetter and both fee calculations read this same
     * instance for the whole life of the ViewModel.
     */
    public LetterViewModel(LetterRepository repository) {
        this.repository = repository;
        this.writeLetterLiveData = repository.writeLetterLiveData();
    }

    /**
     * Calling init again replaces the token for all later requests; requests already sent keep the
     * token they were given.
     */
    public void init(String token) {
        this.token = token;
    }

    /**
     * Read-only here: its value is changed only through the repository's updateLocal* methods, and
     * the fee calculations read it with getValue, which is null until the repository sets a value.
     */
    private final LiveData<WriteLetterModel> writeLetterLiveData;

    /**
     * 获取写信数据
     *
     * @return 写信数据
     */
    public LiveData<WriteLetterModel> getWriteLetter() {
        // Exposes the repository's own LiveData, so observers see draft changes made by any
        // updateLocal* call.
        return writeLetterLiveData;
    }

    // 加载状态
    private final MutableLiveData<LoadStateForDetails> _loadStateForRegisteredLetterDetails = new MutableLiveData<>();
    /**
     * Each state keeps a private MutableLiveData and exposes it as LiveData, so only this class
     * can post values to it.
     */
    public LiveData<LoadStateForDetails> loadStateForRegisteredLetterDetails() {
        return _loadStateForRegisteredLetterDetails;
    }
    private final MutableLiveData<LoadStateForDetails> _loadStateForLetterDetails = new MutableLiveData<>();
    public LiveData<LoadStateForDetails> loadStateForLetterDetails() {
        return _loadStateForLetterDetails;
    }

    private final MutableLiveData<LoadStateForList> _loadStateForEnvelopes = new MutableLiveData<>();
    public LiveData<LoadStateForList> loadStateForEnvelopes() {
        return _loadStateForEnvelopes;
    }

    private final MutableLiveData<LoadStateForList> _loadStateForStationerys = new MutableLiveData<>();
    public LiveData<LoadStateForList> loadStateForStationerys() {
        return _loadStateForStationerys;
    }

    private final MutableLiveData<LoadStateForList> _loadStateForMyLetters = new MutableLiveData<>();
    public LiveData<LoadStateForList> loadStateForMyLetters() {
        return _loadStateForMyLetters;
    }

    // 数据Live Data
    private final MutableLiveData<LetterCategoryDetails> _registeredLetterDetails = new MutableLiveData<>();
    /**
     * Set only by a successful loadRegisteredLetterDetails and null before that.
     */
    public LiveData<LetterCategoryDetails> registeredLetterDetails() {
        return _registeredLetterDetails;
    }
    private final MutableLiveData<LetterDetails> _letterDetails = new MutableLiveData<>();
    public LiveData<LetterDetails> letterDetails() {
        return _letterDetails;
    }

    /**
     * Starts as an empty list rather than null, so observers and the first LOAD_MORE merge begin
     * from an empty list.
     */
    private final MutableLiveData<List<EnvelopeListItem>> _envelopes = new MutableLiveData<>(new ArrayList<>());
    public LiveData<List<EnvelopeListItem>> envelopes() {
        return _envelopes;
    }

    private final MutableLiveData<List<StationeryListItem>> _stationerys = new MutableLiveData<>(new ArrayList<>());
    public LiveData<List<StationeryListItem>> stationerys() {
        return _stationerys;
    }

    private final MutableLiveData<List<LetterListItem>> _myLetters = new MutableLiveData<>(new ArrayList<>());
    public LiveData<List<LetterListItem>> myLetters() {
        return _myLetters;
    }

    // 更新结果
    private final MutableLiveData<CommonOperationResult> _updateEnvelopeResult = new MutableLiveData<>();
    /**
     * One-shot results carry true with the fixed success text, or false with the repository's
     * message. LiveData redelivers its latest value to every new observer, so each result stays
     * set until its reset method clears it.
     */
    public LiveData<CommonOperationResult> updateEnvelopeResult() {
        return _updateEnvelopeResult;
    }

    private final MutableLiveData<CommonOperationResult> _updateStationeryResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> updateStationeryResult() {
        return _updateStationeryResult;
    }

    /**
     * Shared by updateLocalToInfo and updateLetterTo, so an observer cannot tell which call
     * produced a result; the from-info, text-content and delivery-date results are shared the same
     * way.
     */
    private final MutableLiveData<CommonOperationResult> _updateToInfoResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> updateToInfoResult() {
        return _updateToInfoResult;
    }

    private final MutableLiveData<CommonOperationResult> _updateFromInfoResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> updateFromInfoResult() {
        return _updateFromInfoResult;
    }

    private final MutableLiveData<CommonOperationResult> _updateTextContentResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> updateTextContentResult() {
        return _updateTextContentResult;
    }

    private final MutableLiveData<CommonOperationResult> _updateDeliveryDateResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> updateDeliveryDateResult() {
        return _updateDeliveryDateResult;
    }

    private final MutableLiveData<CommonOperationResult> _createLetterResult = new MutableLiveData<>();
    /**
     * On success the message field holds the new letter's order number instead of a text message.
     */
    public LiveData<CommonOperationResult> createLetterResult() {
        return _createLetterResult;
    }

    private final MutableLiveData<CommonOperationResult> _deleteLetterResult = new MutableLiveData<>();
    public LiveData<CommonOperationResult> deleteLetterResult() {
        return _deleteLetterResult;
    }

    // 临时状态
    private final MutableLiveData<String> _tempToName = new MutableLiveData<>();
    /**
     * Form values held between screens; they are never sent to the repository here, and each
     * getter returns null until its setter has run.
     */
    private final MutableLiveData<String> _tempToPhoneNumber = new MutableLiveData<>();
    private final MutableLiveData<String> _tempToAddress = new MutableLiveData<>();
    private final MutableLiveData<String> _tempFromName = new MutableLiveData<>();
    private final MutableLiveData<String> _tempFromPhoneNumber = new MutableLiveData<>();
    private final MutableLiveData<String> _tempFromAddress = new MutableLiveData<>();
    private final MutableLiveData<String> _tempTextContent = new MutableLiveData<>();
    private final MutableLiveData<String> _tempDeliveryDate = new MutableLiveData<>();

    /**
     * These setters use setValue, not postValue, so they must be called on the main thread.
     */
    public void updateTempToName(String value) {
        _tempToName.setValue(value);
    }

    public void updateTempToPhoneNumber(String value) {
        _tempToPhoneNumber.setValue(value);
    }

    public void updateTempToAddress(String value) {
        _tempToAddress.setValue(value);
    }

    public void updateTempFromName(String value) {
        _tempFromName.setValue(value);
    }

    public void updateTempFromPhoneNumber(String value) {
        _tempFromPhoneNumber.setValue(value);
    }

    public void updateTempFromAddress(String value) {
        _tempFromAddress.setValue(value);
    }

    public void updateTempTextContent(String value) {
        _tempTextContent.setValue(value);
    }

    public void updateTempDeliveryDate(String value) {
        _tempDeliveryDate.setValue(value);
    }

    /**
     * Reads the current value synchronously; it is null if updateTempToName has not been called.
     */
    public String getTempToName() {
        return _tempToName.getValue();
    }

    public String getTempToPhoneNumber() {
        return _tempToPhoneNumber.getValue();
    }

    public String getTempToAddress() {
        return _tempToAddress.getValue();
    }

    public String getTempFromName() {
        return _tempFromName.getValue();
    }

    public String getTempFromPhoneNumber() {
        return _tempFromPhoneNumber.getValue();
    }

    public String getTempFromAddress() {
        return _tempFromAddress.getValue();
    }

    public String getTempTextContent() {
        return _tempTextContent.getValue();
    }

    public String getTempDeliveryDate() {
        return _tempDeliveryDate.getValue();
    }

    /**
     * 获取注册信相关信息的具体内容
     */
    public void loadRegisteredLetterDetails() {
        // Posts Loading before the request so the screen can show progress. The fixed argument 1
        // is passed to getCategoryDetails unchanged. On success the data is posted before the
        // Success state; on failure only the state changes, so earlier details stay in place.
        _loadStateForRegisteredLetterDetails.postValue(new LoadStateForDetails.Loading());
        repository.getCategoryDetails(1, new CommonDetailsCallback<LetterCategoryDetails>() {
            @Override
            public void onSuccess(LetterCategoryDetails data) {
                Log.d(TAG, "onSuccess registeredLetterDetails " + data.toString());
                _registeredLetterDetails.postValue(data);
                _loadStateForRegisteredLetterDetails.postValue(new LoadStateForDetails.Success());
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure registeredLetterDetails " + message);
                _loadStateForRegisteredLetterDetails.postValue(new LoadStateForDetails.Error(new ErrorState(errorType, message)));
            }
        });
    }

    // 定义分页数据的状态
    private int pageForEnvelopes = 1;

    /**
     * 获取信封列表
     * @param loadType 加载类型：初始加载、刷新、加载更多
     */
    public void loadEnvelopes(LoadType loadType) {
        // 根据加载类型重置页码
        if (loadType != LoadType.LOAD_MORE) {
            // pageForEnvelopes always holds the next page to request. Initial load and refresh
            // restart it at 1; LOAD_MORE keeps whatever the last success left there.
            pageForEnvelopes = 1;
        }
        // 根据加载类型设置相应的加载状态
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForEnvelopes.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForEnvelopes.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForEnvelopes.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // Page size is fixed at 10. The page is read when the request is sent and advanced only in
        // the success callback.
        repository.getEnvelopeList(pageForEnvelopes, 10,
                new CommonListCallback<EnvelopeListItem>() {
                    @Override
                    public void onSuccess(List<EnvelopeListItem> data, Pagination pagination) {
                        Log.d(TAG, "onSuccess Envelopes " + data.size() + " 下一页: " + pagination.hasNextPage() + " 当前页码: " + pageForEnvelopes);
                        // The page advances only when the server reports another page. Example: an
                        // initial load of page 1 with hasNextPage true moves the counter to 2. A
                        // LOAD_MORE then asks for page 2; if that returns 4 items with hasNextPage
                        // false, the counter stays at 2. A later LOAD_MORE asks for page 2 again,
                        // and the id filter below drops all 4 repeats.
                        if (pagination.hasNextPage()) {
                            pageForEnvelopes++;
                        }
                        // 根据加载类型更新数据和状态
                        switch (loadType) {
                            // Initial load and refresh both replace the list with a copy of this
                            // page. They differ only in the state class posted, and both carry
                            // hasNextPage for the footer.
                            case INITIAL_LOAD:
                                // 初始加载：直接显示数据
                                _envelopes.postValue(new ArrayList<>(data));
                                _loadStateForEnvelopes.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                                break;
                            case REFRESH:
                                // 刷新：替换现有数据
                                _envelopes.postValue(new ArrayList<>(data));
                                _loadStateForEnvelopes.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                                break;
                            case LOAD_MORE:
                                // 加载更多：追加数据
                                List<EnvelopeListItem> currentData2 = _envelopes.getValue() != null ? new ArrayList<>(_envelopes.getValue()) : new ArrayList<>();
                                // 收集当前已有信封的id，用于过滤重复
                                Set<String> existingIds = new HashSet<>();
                                // Copies the current list so the posted list is a new object and
                                // the list observers hold is never changed in place. It then
                                // appends only incoming items whose envelope id is not already
                                // present. Example: existing ids A and B plus a page with B and C
                                // gives A, B, C.
                                for (EnvelopeListItem item : currentData2) {
                                    existingIds.add(item.getEnvelopeId());
                                }
                                // 过滤重复信封（id已存在）
                                List<EnvelopeListItem> filteredData = new ArrayList<>(currentData2);
                                for (EnvelopeListItem item : data) {
                                    if (!existingIds.contains(item.getEnvelopeId())) {
                                        filteredData.add(item);
                                    }
                                }
                                // The list is posted before the state, and hasNextPage is passed
                                // on so the screen can stop asking for more.
                                _envelopes.postValue(filteredData);
                                _loadStateForEnvelopes.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ErrorType errorType, String message) {
                        Log.e(TAG, message);
                        // On failure the list and the page counter are left unchanged, so a
                        // retried LOAD_MORE asks for the same page. Only the error variant that
                        // matches the load type is posted.
                        switch (loadType) {
                            case INITIAL_LOAD:
                                _loadStateForEnvelopes.postValue(new LoadStateForList.Error(new ErrorState(errorType, message)));
                                break;
                            case REFRESH:
                                _loadStateForEnvelopes.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, message)));
                                break;
                            case LOAD_MORE:
                                _loadStateForEnvelopes.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, message)));
                                break;
                        }
                    }
                });
    }

    // 定义分页数据的状态
    private int pageForStationerys = 1;

    /**
     * 获取信纸列表
     * @param loadType 加载类型：初始加载、刷新、加载更多
     */
    public void loadStationerys(LoadType loadType) {
        // 根据加载类型重置页码
        if (loadType != LoadType.LOAD_MORE) {
            // Same page rule as for envelopes: pageForStationerys is the next page to request, and
            // it restarts at 1 on anything but LOAD_MORE.
            pageForStationerys = 1;
        }
        // 根据加载类型设置相应的加载状态
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForStationerys.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForStationerys.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForStationerys.postValue(new LoadStateForList.LoadingMore());
                break;
        }

        // Sends a fixed page size of 10. The counter changes only in onSuccess, after the response
        // arrives.
        repository.getStationeryList(pageForStationerys, 10,
                new CommonListCallback<StationeryListItem>() {
                    @Override
                    public void onSuccess(List<StationeryListItem> data, Pagination pagination) {
                        Log.d(TAG, "onSuccess Stationerys " + data.size() + " 下一页: " + pagination.hasNextPage() + " 当前页码: " + pageForStationerys);
                        // Advances only when another page exists. At the end of the list a
                        // repeated LOAD_MORE requests the same page again, and the merge below
                        // discards the repeats.
                        if (pagination.hasNextPage()) {
                            pageForStationerys++;
                        }
                        // 根据加载类型更新数据和状态
                        switch (loadType) {
                            // Replaces the list with a copy of the page; initial load and refresh
                            // post different success states.
                            case INITIAL_LOAD:
                                // 初始加载：直接显示数据
                                _stationerys.postValue(new ArrayList<>(data));
                                _loadStateForStationerys.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                                break;
                            case REFRESH:
                                // 刷新：替换现有数据
                                _stationerys.postValue(new ArrayList<>(data));
                                _loadStateForStationerys.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                                break;
                            case LOAD_MORE:
                                // 加载更多：追加数据
                                List<StationeryListItem> currentData2 = _stationerys.getValue() != null ? new ArrayList<>(_stationerys.getValue()) : new ArrayList<>();
                                // 收集当前已有信纸的id，用于过滤重复
                                Set<String> existingIds = new HashSet<>();
                                // Merges as envelopes do, matching on stationery id: the current
                                // items are kept in order, and only unseen ids from this page are
                                // appended.
                                for (StationeryListItem item : currentData2) {
                                    existingIds.add(item.getStationeryId());
                                }
                                // 过滤重复信纸（id已存在）
                                List<StationeryListItem> filteredData = new ArrayList<>(currentData2);
                                for (StationeryListItem item : data) {
                                    if (!existingIds.contains(item.getStationeryId())) {
                                        filteredData.add(item);
                                    }
                                }
                                // Posts a new list object, then the LoadMoreSuccess state with the
                                // server's hasNextPage flag.
                                _stationerys.postValue(filteredData);
                                _loadStateForStationerys.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ErrorType errorType, String message) {
                        Log.e(TAG, message);
                        // The error variant follows the load type; the data and page counter stay
                        // untouched.
                        switch (loadType) {
                            case INITIAL_LOAD:
                                _loadStateForStationerys.postValue(new LoadStateForList.Error(new ErrorState(errorType, message)));
                                break;
                            case REFRESH:
                                _loadStateForStationerys.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, message)));
                                break;
                            case LOAD_MORE:
                                _loadStateForStationerys.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, message)));
                                break;
                        }
                    }
                });
    }

    /**
     * Next page of the user's letters to request; it follows the same reset and advance rules as
     * the envelope counter.
     */
    private int pageForMyLetters = 1;

    /**
     * 获取我的信件列表
     * @param loadType 加载类型：初始加载、刷新、加载更多
     */
    public void loadMyLetters(LoadType loadType) {
        // 根据加载类型重置页码
        if (loadType != LoadType.LOAD_MORE) {
            // Initial load and refresh restart from page 1, so a refresh discards any LOAD_MORE
            // progress.
            pageForMyLetters = 1;
        }
        // 根据加载类型设置相应的加载状态
        switch (loadType) {
            case INITIAL_LOAD:
                _loadStateForMyLetters.postValue(new LoadStateForList.Loading());
                break;
            case REFRESH:
                _loadStateForMyLetters.postValue(new LoadStateForList.Refreshing());
                break;
            case LOAD_MORE:
                _loadStateForMyLetters.postValue(new LoadStateForList.LoadingMore());
                break;
        }
        // Unlike the envelope and stationery lists, this request carries the session token, which
        // is null until init has run.
        repository.getMyLetterList(token, pageForMyLetters, 10, new CommonListCallback<LetterListItem>() {
            @Override
            public void onSuccess(List<LetterListItem> data, Pagination pagination) {
                Log.d(TAG, "onSuccess MyLetters " + data.size() + " 下一页: " + pagination.hasNextPage() + " 当前页码: " + pageForMyLetters);
                // The counter advances only when the server reports a next page; otherwise a later
                // LOAD_MORE re-requests the same page.
                if (pagination.hasNextPage()) {
                    pageForMyLetters++;
                }
                // 根据加载类型更新数据和状态
                switch (loadType) {
                    // Replaces the whole list with a copy of this page.
                    case INITIAL_LOAD:
                        // 初始加载：直接显示数据
                        _myLetters.postValue(new ArrayList<>(data));
                        _loadStateForMyLetters.postValue(new LoadStateForList.Success(pagination.hasNextPage()));
                        break;
                    case REFRESH:
                        // 刷新：替换现有数据
                        _myLetters.postValue(new ArrayList<>(data));
                        _loadStateForMyLetters.postValue(new LoadStateForList.RefreshSuccess(pagination.hasNextPage()));
                        break;
                    case LOAD_MORE:
                        // 加载更多：追加数据
                        List<LetterListItem> currentData2 = _myLetters.getValue() != null ? new ArrayList<>(_myLetters.getValue()) : new ArrayList<>();
                        // 收集当前已有信件的编号，用于过滤重复
                        Set<String> existingIds = new HashSet<>();
                        // Duplicates are matched on order number rather than on an id. Example:
                        // existing orders X and Y plus a page with Y and Z gives X, Y, Z.
                        for (LetterListItem item : currentData2) {
                            existingIds.add(item.getOrderNo());
                        }
                        // 过滤重复信件（编号已存在）
                        List<LetterListItem> filteredData = new ArrayList<>(currentData2);
                        for (LetterListItem item : data) {
                            if (!existingIds.contains(item.getOrderNo())) {
                                filteredData.add(item);
                            }
                        }
                        // deleteLetter also edits this same list, so a deletion and a LOAD_MORE
                        // merge each start from whatever value _myLetters holds when they run.
                        _myLetters.postValue(filteredData);
                        _loadStateForMyLetters.postValue(new LoadStateForList.LoadMoreSuccess(pagination.hasNextPage()));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, message);
                // On failure only the load state changes; the list already shown stays as it was.
                switch (loadType) {
                    case INITIAL_LOAD:
                        _loadStateForMyLetters.postValue(new LoadStateForList.Error(new ErrorState(errorType, message)));
                        break;
                    case REFRESH:
                        _loadStateForMyLetters.postValue(new LoadStateForList.RefreshError(new ErrorState(errorType, message)));
                        break;
                    case LOAD_MORE:
                        _loadStateForMyLetters.postValue(new LoadStateForList.LoadMoreError(new ErrorState(errorType, message)));
                        break;
                }
            }
        });
    }

    /**
     * 获取我的信件详情
     * @param orderNo 信件编号
     */
    public void loadLetterDetails(String orderNo) {
        // Uses the same Loading, Success and Error sequence as the category details, but sends the
        // token and the given order number.
        _loadStateForLetterDetails.postValue(new LoadStateForDetails.Loading());
        repository.getLetterDetails(token, orderNo, new CommonDetailsCallback<LetterDetails>() {
            @Override
            public void onSuccess(LetterDetails data) {
                Log.d(TAG, "onSuccess loadLetterDetails " + data.toString());
                _letterDetails.postValue(data);
                _loadStateForLetterDetails.postValue(new LoadStateForDetails.Success());
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure loadLetterDetails " + message);
                _loadStateForLetterDetails.postValue(new LoadStateForDetails.Error(new ErrorState(errorType, message)));
            }
        });
    }

    /**
     * 保存本次写信创建信件所需要的信封信息
     * @param envelopeId 信封id
     * @param imageUrl 图片Uri
     * @param price 价格
     */
    public void updateLocalEnvelope(String envelopeId, String imageUrl, String price) {
        // Saves the chosen envelope into the repository's draft; the draft LiveData carries the
        // data, while the result LiveData only reports whether the save worked.
        repository.updateLocalEnvelope(envelopeId, imageUrl, price, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateEnvelope");
                _updateEnvelopeResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateEnvelope " + message);
                _updateEnvelopeResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 保存本次写信创建信件所需要的信纸信息
     * @param stationeryId 信纸id
     * @param imageUrl 图片Uri
     * @param price 价格
     */
    public void updateLocalStationery(String stationeryId, String imageUrl, String price) {
        // Saves the chosen stationery into the draft; the result is reported separately on
        // _updateStationeryResult.
        repository.updateLocalStationery(stationeryId, imageUrl, price, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateStationery");
                _updateStationeryResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateStationery " + message);
                _updateStationeryResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 保存本次写信创建信件所需要的收件人信息
     * @param name 收件人姓名
     * @param phoneNumber 收件人手机号
     * @param address 收件人地址
     */
    public void updateLocalToInfo(String name, String phoneNumber, String address) {
        // Writes the recipient into the local draft only; updateLetterTo changes a letter already
        // on the server but reports on the same LiveData.
        repository.updateLocalToInfo(name, phoneNumber, address, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateToInfo");
                _updateToInfoResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateToInfo " + message);
                _updateToInfoResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 将新的发信人信息保存至信件写入数据中
     * @param userId 用户id
     * @param name 发信人姓名
     * @param phoneNumber 发信人手机号
     * @param address 发信人地址
     */
    public void updateLocalFromInfo(String userId, String name, String phoneNumber, String address) {
        // Also passes the user id to the repository along with the sender fields; the result is
        // shared with updateLetterFrom.
        repository.updateLocalFromInfo(userId, name, phoneNumber, address, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateFromInfo");
                _updateFromInfoResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateFromInfo " + message);
                _updateFromInfoResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新正文内容
     * @param textContent 正文内容
     */
    public void updateLocalTextContent(String textContent) {
        // Saves the draft's body text. This does not touch initialTextContent, so
        // hasTextContentChanged still compares against the value set earlier.
        repository.updateLocalTextContent(textContent, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateTextContent");
                _updateTextContentResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateTextContent " + message);
                _updateTextContentResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新日期
     * @param deliveryDate 投递日期
     */
    public void updateLocalDeliveryDate(String deliveryDate) {
        // Saves the delivery date that calculateStorageFeeSubTotal later parses as yyyy-MM-dd; any
        // other format makes that calculation return 0.00.
        repository.updateLocalDeliveryDate(deliveryDate, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateDeliveryDate");
                _updateDeliveryDateResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateDeliveryDate " + message);
                _updateDeliveryDateResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新存储费小计
     */
    public void updateLocalStorageFeeSubtotal() {
        // The subtotal is computed from the draft as it is now, so call this after the delivery
        // date and fee fields are saved. Success and failure are only logged; no LiveData reports
        // them.
        String storageFeeSubTotal = calculateStorageFeeSubTotal();
        repository.updateLocalStorageFeeSubtotal(storageFeeSubTotal, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateStorageFeeSubTotal");
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateStorageFeeSubTotal " + message);
            }
        });
    }

    /**
     * 更新总金额
     */
    public void updateLocalTotalAmount() {
        // calculateTotalAmount computes the storage subtotal again itself, so the total does not
        // depend on updateLocalStorageFeeSubtotal being called first. Exceptions from the
        // calculation are not caught here.
        String totalAmount = calculateTotalAmount();
        repository.updateLocalTotalAmount(totalAmount, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateTotalAmount");
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateTotalAmount " + message);
            }
        });
    }

    /**
     * 提交信件数据
     * @param letterCreateRequest 信件数据模型
     */
    public void createLetter(LetterCreateRequest letterCreateRequest) {
        // Sends the request with the current token. On success the posted result carries the new
        // letter's order number in place of a message.
        repository.createLetter(token, letterCreateRequest, new CommonDetailsCallback<LetterDetails>() {
            @Override
            public void onSuccess(LetterDetails data) {
                Log.d(TAG, "onSuccess: 创建信件成功 ");
                _createLetterResult.postValue(new CommonOperationResult(true, data.orderNo));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: createLetter " + message);
                _createLetterResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新信件收件人信息
     * @param orderNo 信件订单id
     * @param requestBody 传递的请求数据
     */
    public void updateLetterTo(String orderNo, LetterUpdateToRequest requestBody) {
        // Server-side edit of an existing letter, identified by order number; it does not change
        // the local draft.
        repository.updateLetterTo(orderNo, token, requestBody, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateLetterTo");
                _updateToInfoResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateLetterTo " + message);
                _updateToInfoResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新信件发件人信息
     * @param orderNo 信件订单id
     * @param requestBody 传递的请求数据
     */
    public void updateLetterFrom(String orderNo, LetterUpdateFromRequest requestBody) {
        // Updates the sender of an existing letter on the server and reports on the same LiveData
        // as updateLocalFromInfo.
        repository.updateLetterFrom(orderNo, token, requestBody, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateLetterFrom");
                _updateFromInfoResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateLetterFrom " + message);
                _updateFromInfoResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新信件正文
     * @param orderNo 信件订单id
     * @param requestBody 传递的请求数据
     */
    public void updateLetterTextContent(String orderNo, LetterUpdateTextContentRequest requestBody) {
        // Updates the body of an existing letter on the server; only the result LiveData is
        // touched, not _letterDetails.
        repository.updateLetterTextContent(orderNo, token, requestBody, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateLetterTextContent");
                _updateTextContentResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateLetterTextContent " + message);
                _updateTextContentResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 更新信件日期
     * @param orderNo 信件订单id
     * @param requestBody 传递的请求数据
     */
    public void updateLetterDeliveryDate(String orderNo, LetterUpdateDeliveryDateRequest requestBody) {
        // Updates the delivery date of an existing letter on the server; the storage fee and total
        // are not recalculated here.
        repository.updateLetterDeliveryDate(orderNo, token, requestBody, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess updateLetterDeliveryDate");
                _updateDeliveryDateResult.postValue(new CommonOperationResult(true, "保存成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure updateLetterDeliveryDate " + message);
                _updateDeliveryDateResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * 删除信件，成功后从本地列表中移除
     * @param orderNo 信件订单编号
     */
    public void deleteLetter(String orderNo) {
        // The local list is edited only after the server confirms the delete. The result is
        // success whenever the server succeeded, even when the list is null or has no matching
        // order number.
        repository.deleteLetter(orderNo, token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "deleteLetter onSuccess");
                List<LetterListItem> currentMyLetters = _myLetters.getValue();
                if (currentMyLetters == null) {
                    Log.e(TAG, "deleteLetter: 列表为空");
                    _deleteLetterResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }
                List<LetterListItem> currentMyLettersCopy = new ArrayList<> (currentMyLetters);
                // Filters a copy so the list observers hold is never changed in place; removeIf
                // drops every item with this order number, not just the first.
                boolean isRemoved = currentMyLettersCopy.removeIf(item -> item.getOrderNo().equals(orderNo));
                if (!isRemoved) {
                    Log.e(TAG, "deleteLetter: 未找到对应id的收藏项");
                    _deleteLetterResult.postValue(new CommonOperationResult(true, "删除成功"));
                    return;
                }
                // The shortened list is posted before the result, and only when something was
                // removed.
                _myLetters.postValue(currentMyLettersCopy);
                _deleteLetterResult.postValue(new CommonOperationResult(true, "删除成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                Log.e(TAG, "onFailure: deleteLetter " + message);
                _deleteLetterResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /**
     * Baseline for hasTextContentChanged; null until setInitialTextContent runs.
     */
    private String initialTextContent;

    /**
     * 设置初始正文
     * @param initialTextContent 初始正文
     */
    public void setInitialTextContent(String initialTextContent) {
        this.initialTextContent = initialTextContent;
    }

    /**
     * currentTextContent must be non-null because equals is called on it. If no baseline was set,
     * any text counts as changed. Example: a baseline of "abc" with current text "abc" returns
     * false.
     */
    public boolean hasTextContentChanged(String currentTextContent) {
        return !currentTextContent.equals(initialTextContent);
    }

    /**
     * 计算存储费小计
     * @return 存储费小计
     */
    private String calculateStorageFeeSubTotal() {
        // Any exception in the block, including a null draft, a null or unparsable fee string, or
        // a date not in yyyy-MM-dd form, is caught and gives 0.00.
        try {
            WriteLetterModel writeLetterModel = writeLetterLiveData.getValue();
            String storageFee = writeLetterModel.getStorageFee();
            String storageFeeMinimum = writeLetterModel.getStorageFeeMin();
            String storageFeeMaximum = writeLetterModel.getStorageFeeMax();
            String deliveryDate = writeLetterModel.getDeliveryDate();

            // With no delivery date the minimum fee string is returned exactly as stored, without
            // the two-decimal formatting used below.
            if (deliveryDate == null || deliveryDate.isEmpty()) {
                // 如果日期为空，返回存储费最小值
                return storageFeeMinimum;
            }

            double dailyFee = Double.parseDouble(storageFee);
            double minimumFee = Double.parseDouble(storageFeeMinimum);
            double maximumFee = Double.parseDouble(storageFeeMaximum);
            // 先将字符串解析为LocalDate对象
            LocalDate deliveryDateParsed = LocalDate.parse(deliveryDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            LocalDate today = LocalDate.now();
            // 计算天数差
            long daysBetween = ChronoUnit.DAYS.between(today, deliveryDateParsed);
            // A past delivery date is treated as 0 days, so it falls back to the minimum fee.
            if (daysBetween < 0) {
                daysBetween = 0;
            }
            double totalFee = dailyFee * daysBetween;
            // 应用最小值和最大值限制
            double subtotal = totalFee;
            // Clamps the daily total into the minimum and maximum range. Example: a daily fee of
            // 0.10, minimum 5 and maximum 100 with 30 days gives 3.00, which is raised to 5.00;
            // with 2000 days it gives 200, which is lowered to 100.00.
            if (subtotal < minimumFee) {
                subtotal = minimumFee;
            } else if (subtotal > maximumFee) {
                subtotal = maximumFee;
            }
            // Locale.ROOT always gives a period as the decimal separator, so Double.parseDouble in
            // calculateTotalAmount can read the string back. The pattern always keeps two
            // decimals.
            return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(subtotal);
        }catch (Exception e) {
            Log.e(TAG, "计算存储费失败", e);
            return "0.00";
        }
    }

    /**
     * 计算总金额
     * @return 总金额
     */
    private String calculateTotalAmount() {
        // There is no try block here: a null draft or an unparsable price throws to the caller.
        WriteLetterModel writeLetterModel = writeLetterLiveData.getValue();
        String envelopeFee = writeLetterModel.getEnvelopePrice();
        String stationeryFee = writeLetterModel.getStationeryPrice();
        String storageFee = calculateStorageFeeSubTotal();
        String postageFee = writeLetterModel.getPostage();
        // Adds the four parts as doubles. Example: envelope 3.00, stationery 2.50, storage 5.00
        // and postage 8.00 give 18.50.
        double total = Double.parseDouble(envelopeFee) + Double.parseDouble(stationeryFee) + Double.parseDouble(storageFee) + Double.parseDouble(postageFee);
        // This DecimalFormat uses the device locale's symbols, not Locale.ROOT, so the decimal
        // separator follows the device locale.
        return new DecimalFormat("0.00").format(total);
    }

    /**
     * Posting null clears the stored result so a new observer does not act on an old one.
     * Observers must accept null, and because postValue is asynchronous the clear lands on a later
     * main-thread pass.
     */
    public void resetUpdateEnvelopeResult() {
        _updateEnvelopeResult.postValue(null);
    }

    public void resetUpdateStationeryResult() {
        _updateStationeryResult.postValue(null);
    }

    public void resetUpdateToInfoResult() {
        _updateToInfoResult.postValue(null);
    }

    public void resetUpdateFromInfoResult() {
        _updateFromInfoResult.postValue(null);
    }

    public void resetUpdateTextContentResult() {
        _updateTextContentResult.postValue(null);
    }

    public void resetUpdateDeliveryDateResult() {
        _updateDeliveryDateResult.postValue(null);
    }

    public void resetCreateLetterResult() {
        _createLetterResult.postValue(null);
    }

    public void resetDeleteLetterResult() {
        // Clears the delete result the same way; the list changes made by deleteLetter stay in
        // place.
        _deleteLetterResult.postValue(null);
    }
}
