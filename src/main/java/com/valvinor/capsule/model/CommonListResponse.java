/*
 * Holds a list-call body. The class has only getters, so nothing in it sets or checks message,
 * data or pagination.
 */
package com.valvinor.capsule.model;

import java.util.List;

/**
 * Body of a successful list call: {"message":"…","data":[…],"pagination":{…}}.
 */
public class CommonListResponse<T> {
    private String message;
    private List<T> data;
    private Pagination pagination;

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
