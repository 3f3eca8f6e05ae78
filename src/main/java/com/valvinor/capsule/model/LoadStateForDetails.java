/*
 * A closed set of load states for a details screen: the private constructor lets only the nested
 * Success, Loading and Error extend it, and Error carries the ErrorState.
 */
package com.valvinor.capsule.model;

public class LoadStateForDetails {
    private LoadStateForDetails() {}

    public static final class Success extends LoadStateForDetails {}
    public static final class Loading extends LoadStateForDetails {}
    public static final class Error extends LoadStateForDetails {
        public final ErrorState error;

        public Error(ErrorState error) {
            this.error = error;
        }
    }
}
