package com.valvinor.capsule.repository.callback;

import com.valvinor.capsule.model.ErrorType;

/**
 * Result of a call that returns one object, usually the data of a CommonDetailsResponse.
 */
public interface CommonDetailsCallback<T> {
    void onSuccess(T data);

    /**
     * Called instead of onSuccess; errorType lets callers branch on the kind of failure.
     */
    void onFailure(ErrorType errorType, String message);
}
