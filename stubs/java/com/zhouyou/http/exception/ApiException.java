/*
 * Stand-in for EasyHttp's ApiException (com.zhouyou.http.exception), written for this project: the
 * library is not served by any registry.
 */
package com.zhouyou.http.exception;

/**
 * A failed request: a transport failure (code {@link #NETWORK_ERROR}), an HTTP status other than
 * 2xx (code = the status), a request that could not be built (code {@link #UNKNOWN}), or a reply
 * the app could not read (code {@link ERROR#PARSE_ERROR}).
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    /** Codes the app gives its own failures. */
    public static final class ERROR {
        public static final int PARSE_ERROR = 1001;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName(), cause);
        this.code = code;
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
