/*
 * Sends requests through LauncherRepository. A fetched slogan is published through LiveData, while
 * the outcomes of online, communitySignature and getAppVersion are only logged. Only online sends
 * the token, so init must run before online is called.
 */
package com.valvinor.capsule.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.SloganModel;
import com.valvinor.capsule.repository.LauncherRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

public class LauncherViewModel extends ViewModel {
    private final String TAG = "LauncherVM";
    private final LauncherRepository repository;
    /**
     * Read only by online, and null until init runs.
     */
    private String token;

    public LauncherViewModel(LauncherRepository repository) {
        this.repository = repository;
    }

    /**
     * Holds the last slogan delivered, or null after a failed load.
     */
    private final MutableLiveData<SloganModel> _slogan = new MutableLiveData<>();

    public LiveData<SloganModel> slogan() {
        return _slogan;
    }

    public void init(String token) {
        this.token = token;
    }

    public void loadSlogan() {
        repository.getSlogan(new CommonDetailsCallback<>() {
            @Override
            public void onSuccess(SloganModel data) {
                Log.d(TAG, "loadSlogan onSuccess");
                _slogan.postValue(data);
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "loadSlogan onFailure " + errorMessage);
                // Posting null lets observers learn that the load ended without data instead of
                // keeping an older slogan.
                _slogan.postValue(null);
            }
        });
    }

    /**
     * The result is only logged and nothing is published, so callers cannot observe whether this
     * call succeeded.
     */
    public void online() {
        repository.createOnline(token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "online onSuccess");

            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "online onFailure " + errorMessage);

            }
        });
    }

    /**
     * Like online, the outcome is only logged; unlike online, no token is sent.
     */
    public void communitySignature() {
        repository.communitySignature(new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "communitySignature onSuccess");
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "communitySignature onFailure " + errorMessage);
            }
        });
    }

    /**
     * Returns void and publishes nothing; the repository outcome is only logged.
     */
    public void getAppVersion() {
        repository.getAppVersion(new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "getAppVersion onSuccess");
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "getAppVersion onFailure " + errorMessage);
            }
        });
    }
}
