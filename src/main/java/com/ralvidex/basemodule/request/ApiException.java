/*
 * Carries a pass or fail outcome as an exception: success maps to errCode 0, failure to -1, and
 * the one-argument form supplies a fixed message for each.
 */
package com.ralvidex.basemodule.request;

/**
 * The outcome of a library call: error code 0 for success, -1 with a message otherwise.
 */
public class ApiException extends Exception {
    private final int errCode;

    public ApiException(boolean success) {
        this(success, success ? "成功" : "失败");
    }

    public ApiException(boolean success, String message) {
        super(message);
        errCode = success ? 0 : -1;
    }

    public int getErrCode() {
        return errCode;
    }
}
