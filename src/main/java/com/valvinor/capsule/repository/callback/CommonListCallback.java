package com.valvinor.capsule.repository.callback;

import com.valvinor.capsule.model.ErrorType;
import com.valvinor.capsule.model.Pagination;

import java.util.List;

/**
 * Result of a paged list call. An empty page arrives through onFailure with NO_DATA, not as an
 * empty success.
 */
public interface CommonListCallback<T> {
    void onSuccess(List<T> data, Pagination pagination);

    /**
     * NO_DATA means an empty result; the archive screen shows that as an empty state, not an
     * error.
     */
    void onFailure(ErrorType errorType, String message);
}
