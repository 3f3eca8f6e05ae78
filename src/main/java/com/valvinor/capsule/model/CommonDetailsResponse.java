package com.valvinor.capsule.model;

/**
 * Body of a successful call that returns one object: {"message":"…","data":{…}}. data is null
 * when the server sends none.
 */
public class CommonDetailsResponse<T> {
    private String message;
    /**
     * T is erased at runtime, so whatever fills data must be given the concrete type.
     */
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
