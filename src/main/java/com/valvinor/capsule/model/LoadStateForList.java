/*
 * A closed set of list-loading states; the private constructor means only the nested classes can
 * subclass it, so callers can check each case with instanceof. The states split by phase: first
 * load (Loading, Success, Error), refresh (Refreshing, RefreshSuccess, RefreshError) and paging
 * (LoadingMore, LoadMoreSuccess, LoadMoreError).
 */
package com.valvinor.capsule.model;

public class LoadStateForList {
    private LoadStateForList() {}

    public static final class Success extends LoadStateForList {
        /**
         * Each of the three success states carries a hasMore flag fixed at construction; the three
         * in-progress states carry no data, and the error states carry only an ErrorState.
         */
        public final boolean hasMore;

        public Success(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    public static final class Refreshing extends LoadStateForList {}

    public static final class RefreshSuccess extends LoadStateForList {
        public final boolean hasMore;

        public RefreshSuccess(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    public static final class RefreshError extends LoadStateForList {
        public final ErrorState error;

        public RefreshError(ErrorState error) {
            this.error = error;
        }
    }

    public static final class LoadingMore extends LoadStateForList {}

    public static final class Loading extends LoadStateForList {}

    public static final class LoadMoreSuccess extends LoadStateForList {
        public final boolean hasMore;

        public LoadMoreSuccess(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    public static final class LoadMoreError extends LoadStateForList {
        public final ErrorState error;

        public LoadMoreError(ErrorState error) {
            this.error = error;
        }
    }

    public static final class Error extends LoadStateForList {
        public final ErrorState error;

        public Error(ErrorState error) {
            this.error = error;
        }
    }
}
