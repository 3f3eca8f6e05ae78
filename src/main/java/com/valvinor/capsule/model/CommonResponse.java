package com.valvinor.capsule.model;

/**
 * Body of a successful call that returns no data, e.g. {"message":"ok"}.
 */
public class CommonResponse {
    /**
     * Nothing in this class sets message; only reflective JSON parsing fills it.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
