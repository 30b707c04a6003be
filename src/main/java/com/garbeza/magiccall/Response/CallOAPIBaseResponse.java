/*
 * Carries the outcome of an API call as either a result or a CallOError, never both, since the two
 * private constructors each set one field and null the other. Callers build instances only through
 * success and error, and branch on isSuccess.
 */
package com.garbeza.magiccall.Response;

import com.garbeza.magiccall.Error.CallOError;

public class CallOAPIBaseResponse<T>
{
    public final T result;
    public final CallOError error;

    private CallOAPIBaseResponse(T result) {
        this.result = result;
        this.error = null;
    }

    private CallOAPIBaseResponse(CallOError error) {
        this.result = null;
        this.error = error;
    }

    public static <T> CallOAPIBaseResponse<T> success(T result) {
        return new CallOAPIBaseResponse<>(result);
    }

    public static <T> CallOAPIBaseResponse<T>error(CallOError error) {
        return new CallOAPIBaseResponse<>(error);
    }

    /**
     * Only the error field is tested, so success(null) still reports success, and error(null) does
     * too.
     */
    public boolean isSuccess() {

        return error == null;
    }

    /**
     * Paired with ErrorCallback, this lets a caller receive each outcome through its own listener.
     */
    public interface SuccessCallback<T> {
        void onResponse(T response);
    }

    public interface ErrorCallback {
        void onErrorResponse(CallOError error);
    }
}
