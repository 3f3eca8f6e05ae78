/*
 * Categories of failure. ErrorState gives only UNAUTHORIZED and NOT_FOUND their own prompt and
 * treats all the others alike.
 */
package com.valvinor.capsule.model;

public enum ErrorType {
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND,
    NO_DATA,
    CONFLICT,
    TOO_MANY_REQUESTS,
    SERVER_ERROR,
    SERVICE_UNAVAILABLE,
    NETWORK_ERROR,
    UNKNOWN_ERROR
}
