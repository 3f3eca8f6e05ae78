/*
 * Turns authentication requests into observable results. login, register and resetPassword forward
 * to AuthRepository and map each callback onto one shared CommonOperationResult stream, while
 * getSmsCode reports on a stream of its own. A countdown driven by a main-looper Handler ticks an
 * Integer stream down once per second, and cancelCountdown and onCleared stop it. Results are
 * published with postValue, so the callbacks may fire on any thread. The reset methods clear a
 * result that has been handled, so a returning observer is not handed it again.
 */
package com.valvinor.capsule.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.CodeScene;
import com.valvinor.capsule.model.CommonOperationResult;
import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.repository.AuthRepository;
import com.valvinor.capsule.repository.callback.OperationCallback;

public class AuthViewModel extends ViewModel {
    private final String TAG = "AuthViewModel";

    private final AuthRepository repository;

    /**
     * Shared by login, register and resetPassword; it holds null after resetOperationResult.
     */
    private final MutableLiveData<CommonOperationResult> _operationResult = new MutableLiveData<>();
    private final MutableLiveData<CommonOperationResult> _smsCodeResult = new MutableLiveData<>();
    /**
     * Seconds left in the countdown; 0 is posted whenever a countdown is cancelled and again when
     * one runs out.
     */
    private final MutableLiveData<Integer> _countdownSec = new MutableLiveData<>();

    /**
     * Bound to the main looper, so every countdown tick runs on the main thread and updates
     * remainingSeconds there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a tick is pending; cancelCountdown needs this exact reference to remove
     * that tick.
     */
    private Runnable countdownRunnable;
    private int remainingSeconds;

    public AuthViewModel(AuthRepository repository) {
        this.repository = repository;
    }

    public LiveData<CommonOperationResult> operationResult() {
        return _operationResult;
    }

    public LiveData<CommonOperationResult> smsCodeResult() {
        return _smsCodeResult;
    }

    public LiveData<Integer> countdownSec() {
        return _countdownSec;
    }

    public void login(String account, String password, boolean rememberMe) {
        // The repository decides success; this callback only maps the outcome and passes the
        // repository's message through on failure.
        repository.login(account, password, rememberMe, new OperationCallback() {
            @Override
            public void onSuccess() {
                _operationResult.postValue(new CommonOperationResult(true, "登录成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "login onFailure: " + errorMessage);
                _operationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void register(String username, String password, String email, String code, boolean isAgreeForService) {
        repository.register(username, password, email, code, isAgreeForService, new OperationCallback() {
            @Override
            public void onSuccess() {
                _operationResult.postValue(new CommonOperationResult(true, "注册成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "register onFailure: " + errorMessage);
                _operationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void resetPassword(String account, String code, String newPassword) {
        repository.resetPassword(account, code, newPassword, new OperationCallback() {
            @Override
            public void onSuccess() {
                _operationResult.postValue(new CommonOperationResult(true, "密码重置成功"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "resetPassword onFailure: " + errorMessage);
                _operationResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    public void getSmsCode(CodeScene sceneType, String phone) {
        repository.getSmsCode(sceneType, phone, new OperationCallback() {
            @Override
            public void onSuccess() {
                _smsCodeResult.postValue(new CommonOperationResult(true, "验证码已经发送到您的手机"));
            }

            @Override
            public void onFailure(ErrorType errorType, String errorMessage) {
                Log.e(TAG, "getSmsCode onFailure: " + errorMessage);
                _smsCodeResult.postValue(new CommonOperationResult(false, errorMessage));
            }
        });
    }

    /**
     * Restarts the timer: any running countdown is cancelled first, so two runnables never tick at
     * once. For seconds = 3, observers see 3, then 2, 1 and 0 at one-second steps, after which the
     * runnable clears itself. With seconds = 0, the single tick posts -1 and stops, since the
     * runnable only reschedules while the count stays above zero.
     */
    public void startCountdown(int seconds) {
        cancelCountdown();
        remainingSeconds = seconds;
        // cancelCountdown has just posted 0; if both posts are still pending, LiveData delivers
        // only this later value.
        _countdownSec.postValue(seconds);
        
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                _countdownSec.postValue(remainingSeconds);
                
                if (remainingSeconds > 0) {
                    // Re-posts this same runnable, which is why removeCallbacks with the stored
                    // reference can stop the whole chain.
                    handler.postDelayed(this, 1000);
                } else {
                    countdownRunnable = null;
                }
            }
        };
        
        handler.postDelayed(countdownRunnable, 1000);
    }

    public void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
        // Posted even when nothing was running, so the observed value always ends at 0.
        _countdownSec.postValue(0);
    }

    public void resetOperationResult() {
        // setValue must run on the main thread; clearing the value keeps the last result from
        // being replayed to the next observer.
        _operationResult.setValue(null);
    }

    public void resetSmsCodeResult() {
        _smsCodeResult.setValue(null);
    }

    @Override
    protected void onCleared() {
        cancelCountdown();
        // After the countdown is removed, this also drops any other message still queued on this
        // handler.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
