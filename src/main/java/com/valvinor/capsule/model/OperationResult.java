/*
 * A closed, generic result type: only the nested Success, NoContent, InProgress and Failure can
 * extend it, because the constructor is private.
 */
package com.valvinor.capsule.model;

public class OperationResult<T> {
    private OperationResult() {}

    // 操作成功，可能包含返回的数据
    public static final class Success<T> extends OperationResult<T> {
        public final T data;

        /**
         * There is no null check, so Success may hold null data; NoContent exists as a separate
         * case for results without a payload.
         */
        public Success(T data) {
            this.data = data;
        }
    }
    // 操作成功，但无返回数据
    public static final class NoContent<T> extends OperationResult<T> {}
    // 操作正在进行
    public static final class InProgress<T> extends OperationResult<T> {}
    // 操作失败
    public static final class Failure<T> extends OperationResult<T> {
        public final ErrorState error;

        public Failure(ErrorState error) {
            this.error = error;
        }
    }
}
