/*
 * Connects an account screen to UserAccountRepository. Each action (logout, profile edits,
 * password, account deletion, SMS code, tags) sends the stored token to the repository, and its
 * callback becomes a CommonOperationResult or data posted to a LiveData the UI observes. Profile
 * data is the exception: it comes straight from the repository's own LiveData. init(token) has to
 * run before any request, because every call reads token. The UI clears a consumed result with the
 * matching reset method. A main-thread Handler runs a one-second countdown, which is cancelled in
 * onCleared.
 */
package com.valvinor.capsule.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.DeleteAccountProgressModel;
import com.valvinor.capsule.model.ErrorState;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.LoadStateForDetails;
import com.valvinor.capsule.model.Pagination;
import com.valvinor.capsule.model.UserProfileModel;
import com.valvinor.capsule.repository.UserAccountRepository;
import com.valvinor.capsule.repository.callback.CommonDetailsCallback;
import com.valvinor.capsule.repository.callback.CommonListCallback;
import com.valvinor.capsule.repository.callback.OperationCallback;

import java.util.ArrayList;
import java.util.List;

public class UserAccountViewModel extends ViewModel {
    private final String TAG = "UserAccountViewModel";
    private final UserAccountRepository repository;
    /**
     * Set by init and null before that. Each request passes it on unchecked; only loadUserProfile
     * skips the call when it is null or empty.
     */
    private String token;

    /**
     * Loading, Success or Error for the deletion-progress fetch, kept apart from the progress data
     * in _deleteAccountProgress.
     */
    private final MutableLiveData<LoadStateForDetails> _loadStateForDeleteAccountProgress =
            new MutableLiveData<>();
    /**
     * Results of applying for and revoking account deletion.
     */
    private final MutableLiveData<CommonOperationResult> _commonOperationResult =
            new MutableLiveData<>();
    /**
     * Shared by logout, the password change and every profile-field update, so a result carries
     * only a success flag and a message, not which call produced it.
     */
    private final MutableLiveData<CommonOperationResult> _updateComplete =
            new MutableLiveData<>();

    private final MutableLiveData<CommonOperationResult> _smsCodeSent = new MutableLiveData<>();
    /**
     * Seconds left in the countdown; 0 after cancelCountdown or once a countdown finishes.
     */
    private final MutableLiveData<Integer>               _countdownSec = new MutableLiveData<>();
    private final MutableLiveData<DeleteAccountProgressModel> _deleteAccountProgress =
            new MutableLiveData<>();

    // LiveData 持有我的标签列表
    private final MutableLiveData<List<String>> _myTags = new MutableLiveData<>(new ArrayList<>());

    /**
     * Read and decremented only by countdownRunnable, which runs on the main thread.
     */
    private int remainingSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a tick is pending, so cancelCountdown knows there is something to
     * remove.
     */
    private Runnable countdownRunnable;

    public UserAccountViewModel(@NonNull UserAccountRepository repository) {
        this.repository = repository;
    }

    /**
     * Makes the profile load happen at most once per ViewModel, however often init is called.
     */
    private boolean isInitialized = false;

    /** 在使用前必须调用 init(token) */
    public void init(@NonNull String token) {
        // Assigned before the guard, so a second init with a new token is used by later requests,
        // although the profile is not reloaded.
        this.token = token;
        if (!isInitialized) {
            Log.d(TAG, "init: 初始化");
            loadUserProfile();
            isInitialized = true;
        }
    }


    /** 用户基本信息 */
    public LiveData<UserProfileModel> userProfile() {
        // loadUserProfile's callback posts nothing here, so profile changes reach observers only
        // through this repository-owned LiveData.
        return repository.userProfile();
    }

    /** 简单的 detail loading 状态 */
    public LiveData<LoadStateForDetails> loadStateForDeleteAccountProgress() {
        return _loadStateForDeleteAccountProgress;
    }

    /** 通用操作结果（成功或失败+消息） */
    public LiveData<CommonOperationResult> commonOperationResult() {
        return _commonOperationResult;
    }


    /** 标记“全部更新”操作的完成 */
    public LiveData<CommonOperationResult> updateComplete() {
        return _updateComplete;
    }

    /** 验证码发送结果 */
    public LiveData<CommonOperationResult> smsCodeSent() { return _smsCodeSent; }

    /** 注销进度 */
    public LiveData<DeleteAccountProgressModel> deleteAccountProgress() {
        return _deleteAccountProgress;
    }

    /** 倒计时秒数 */
    public LiveData<Integer> countdownSec() { return _countdownSec; }

    /** 我的标签 */
    public LiveData<List<String>> myTags() { return _myTags; }

    public void logout(){
        // Reported on _updateComplete, the same stream as the profile edits, with its own success
        // message.
        repository.logout(token, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue( new CommonOperationResult(true, "退出登录成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "logout onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 获取删除账号进度 */
    public void loadDeleteAccountProgress() {
        // Posted before the request so the UI can show progress. postValue keeps only the latest
        // pending value, so if the callback posts Success before the main thread runs, observers
        // may see Success without Loading.
        _loadStateForDeleteAccountProgress.postValue(new LoadStateForDetails.Loading());
        repository.getDeleteAccountProgress(token,new CommonDetailsCallback<DeleteAccountProgressModel>() {
            @Override
            public void onSuccess(DeleteAccountProgressModel model) {
                // On failure this value is not touched, and observers keep any progress from an
                // earlier successful load.
                _deleteAccountProgress.postValue(model);
                _loadStateForDeleteAccountProgress.postValue(new LoadStateForDetails.Success());
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "getDeleteAccountProgress onFailure: "+message );
                _loadStateForDeleteAccountProgress.postValue(new LoadStateForDetails.Error(new ErrorState(type, message)));
            }
        });
    }

    /** 申请注销账号 */
    public void applyDeleteAccount() {
        // Posts only a result and does not refetch the progress; call loadDeleteAccountProgress to
        // show the new state.
        repository.applyDeleteAccount(token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "applyDeleteAccount onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "申请已提交"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "applyDeleteAccount onFailure: "+message );
                _commonOperationResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 撤回注销 */
    public void revokeDeleteAccount() {
        repository.revokeDeleteAccount(token, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "revokeDeleteAccount onSuccess");
                _commonOperationResult.postValue(new CommonOperationResult(true, "撤回成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "revokeDeleteAccount onFailure: "+message );
                _commonOperationResult.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    //修改密码
    public void updatePassword(String newPassword) {
        // The new password goes to the repository unvalidated; length and format rules, if any,
        // are not applied here.
        repository.updatePassword(token, newPassword, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updatePassword onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    //获取本地用户信息
    public void loadLocalUserProfile() {
        // No callback is passed and nothing is posted from this ViewModel.
        repository.getLocalUserProfile();
    }

    /** 获取用户信息 */
    public void loadUserProfile() {
        // A null token (init not yet called) or "" logs and returns without a request.
        if (token!=null&&!token.isEmpty()){
            repository.getUserProfile(token, new OperationCallback() {
                @Override
                public void onSuccess() {
                    // Nothing is posted; the profile appears through userProfile().
                    Log.d(TAG, "loadUserProfile onSuccess");
                }
                @Override
                public void onFailure(ErrorType type, String message) {
                    Log.e(TAG, "getUserProfile onFailure: "+message );
                }
            });
        }else {
            Log.d(TAG, "loadUserProfile: 令牌为空，不加载用户信息");
        }

    }

    /** 更新头像 */
    public void updateAvatar(String avatarUrl) {
        // Like the other field updates below, success posts the same fixed message and failure
        // posts the repository's message.
        repository.updateAvatar(token, avatarUrl, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateAvatar onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新用户名 */
    public void updateUserName(String userName) {
        repository.updateUserName(token, userName, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateUserName onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新昵称 */
    public void updateNickName(String nickName) {
        repository.updateNickName(token, nickName, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateNickName onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新性别 */
    public void updateSex(String sex) {
        repository.updateSex(token, sex, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateSex onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新生日 */
    public void updateBirthday(String birthday) {
        repository.updateBirthday(token, birthday, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateBirthday onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新手机号 */
    public void updatePhoneNumber(String phoneNumber, String bizId) {
        // bizId is forwarded unchanged with the number; this method does not obtain or check it.
        repository.updatePhoneNumber(token, phoneNumber, bizId, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updatePhoneNumber onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新允许宣传通知设置 */
    public void updatePromotion(boolean allow) {
        repository.updatePromotion(token, allow, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updatePromotion onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 更新闪屏广告显示设置 */
    public void updateSplashAd(boolean allow) {
        repository.updateSplashAd(token, allow, new OperationCallback() {
            @Override
            public void onSuccess() {
                _updateComplete.postValue(new CommonOperationResult(true, "更新成功"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "updateSplashAd onFailure: "+message );
                _updateComplete.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 获取验证码 */
    public void getSmsCode(String phoneNumber, CodeScene scene) {
        // Only reports whether sending worked; the countdown is separate, and the caller starts it
        // with startCountdown.
        repository.getSmsCode(token, phoneNumber, scene, new OperationCallback() {
            @Override
            public void onSuccess() {
                _smsCodeSent.postValue(new CommonOperationResult(true, "验证码已发送"));
            }

            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, "getSmsCode onFailure: "+message );
                _smsCodeSent.postValue(new CommonOperationResult(false, message));
            }
        });
    }

    /** 加载我的标签列表 */
    public void loadMyTags() {
        // Pagination is ignored and the whole list is replaced with the returned data. On failure
        // the message is only logged and the list keeps its previous value, at first the empty
        // list.
        repository.getMyTagList(token, new CommonListCallback<String>() {
            @Override
            public void onSuccess(List<String> data, Pagination pagination) {
                Log.d(TAG, "loadMyTags onSuccess "+data.size());
                _myTags.postValue(data);
            }
            @Override
            public void onFailure(ErrorType type, String message) {
                Log.e(TAG, message );
            }
        });
    }

    /**
     * Example with sec = 3: 3 is posted at once, then 2, 1 and 0 at one-second intervals, and the
     * runnable clears itself after posting 0.
     */
    public void startCountdown(int sec) {
        // Cancelling first stops an earlier runnable from still running, where two would each
        // decrement remainingSeconds and drop it by two per second.
        cancelCountdown();
        remainingSeconds = sec;
        // cancelCountdown has just posted 0; since postValue keeps only the last pending value,
        // observers usually receive sec without that 0 first.
        _countdownSec.postValue(remainingSeconds);

        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                _countdownSec.postValue(remainingSeconds);
                if (remainingSeconds > 0) {
                    // Reschedules this same instance, so countdownRunnable still points at the
                    // pending tick and cancelCountdown can remove it.
                    handler.postDelayed(this, 1000);
                } else {
                    // Cleared once 0 is reached, so a later cancelCountdown has nothing to remove.
                    countdownRunnable = null;
                }
            }
        };
        // The first decrement happens one second after the start, so the starting value is shown
        // for a full second.
        handler.postDelayed(countdownRunnable, 1000);
    }

    /** 取消当前倒计时 */
    public void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
        // Posts 0 even when no countdown was running, so observers get 0 as the idle value after
        // any cancel.
        _countdownSec.postValue(0);
    }

    /** 重置通用操作结果 */
    public void resetCommonOperationResult() {
        // LiveData replays its last value to new observers; posting null stops an old result from
        // firing again, so observers must accept null.
        _commonOperationResult.postValue(null);
    }

    /** 重置更新成功信号 */
    public void resetUpdateComplete() {
        _updateComplete.postValue(null);
    }

    public void resetSmsCodeSent(){
        _smsCodeSent.postValue(null);
    }

    public void resetDeleteAccountProgress(){
        // Observers of deleteAccountProgress must accept null after this.
        _deleteAccountProgress.postValue(null);
    }

    @Override
    protected void onCleared() {
        cancelCountdown();
        // Clears anything else still queued on this Handler after the countdown is removed.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }

}
