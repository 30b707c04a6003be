/*
 * Checked exception for failed calls that can carry a parsed API response, an HTTP status code, a
 * reason text and a raw HTTP response wrapper. Each constructor fills only the fields it takes.
 * The others keep their defaults: null for the references and 0 for statusCode.
 */
package com.garbeza.magiccall.Error;

import com.garbeza.magiccall.Response.CallOAPIBaseResponse;
import com.garbeza.magiccall.Response.CallOHTTPResponse;

public class CallOError extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * Final and set exactly once. Only the CallOAPIBaseResponse constructor gives it a value;
     * every other constructor sets it to null.
     */
    public final CallOAPIBaseResponse<?> response;
    /**
     * Stays 0 when the chosen constructor takes no status code, so 0 means "not given" rather than
     * an HTTP status.
     */
    public int statusCode;
    /**
     * Only the four-argument constructor sets this, so getReason returns null for errors built any
     * other way.
     */
    private String reason;
    private CallOHTTPResponse httpResponse;

    public CallOError() {
        this.response = null;
    }

    public CallOError(CallOAPIBaseResponse<?> errors) {
        this.response = errors;
    }

    public CallOError(String message) {
        super(message);
        this.response = null;
    }
    public CallOError(String message, Throwable cause) {
        super(message, cause);
        this.response = null;
    }
    public CallOError(int status_code, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = status_code;
        this.response = null;
    }
    public CallOError(int status_code, String message, Throwable cause,String reason) {
        super(message, cause);
        this.statusCode = status_code;
        this.response = null;
        this.reason = reason;
    }

    public CallOError(Throwable cause) {
        super(cause);
        this.response = null;
    }

    public CallOError(Throwable cause,int status_code) {
        super(cause);
        this.statusCode = status_code;
        this.response = null;
    }
    public CallOError(String message,int status_code) {
        super(message);
        this.statusCode = status_code;
        this.response = null;
    }
    public CallOHTTPResponse getHttpResponse() {
        return this.httpResponse;
    }

    /**
     * The only constructor that stores httpResponse. statusCode stays 0 here, so callers needing
     * the status must read it from the wrapped response.
     */
    public CallOError(CallOHTTPResponse response ){
        this.httpResponse = response;
        this.response = null;
    }

    public int getErrorStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }
}
