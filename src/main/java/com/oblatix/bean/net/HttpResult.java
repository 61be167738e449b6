package com.oblatix.bean.net;

/**
 * The server's reply: code 200 is success, msg the server's message, data the payload.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Compare with 200 before trusting data. Any other code is a failure.
     */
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
