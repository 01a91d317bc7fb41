/*
 * Gson fills these private fields by name from the response JSON; BaseObserver reads code to
 * decide whether data or msg is passed on.
 */
package com.ralvidex.basemodule.mode;

/**
 * The server's answer: code 200 is success, msg tells why otherwise, data is the payload.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
