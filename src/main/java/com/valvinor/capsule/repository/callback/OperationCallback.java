package com.valvinor.capsule.repository.callback;

import com.valvinor.capsule.model.ErrorType;

/**
 * Result of a call that returns no data. The repositories call it on OkHttp's worker thread for
 * network calls, and on the caller's thread for local writes.
 */
public interface OperationCallback {
    /**
     * The thread depends on the call, so any UI work must be posted to the main thread.
     */
    void onSuccess();

    void onFailure(ErrorType errorType, String message);
}
