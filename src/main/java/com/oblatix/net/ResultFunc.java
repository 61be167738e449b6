package com.oblatix.net;

import com.oblatix.bean.net.HttpResult;

import rx.functions.Func1;

/**
 * Unwraps a reply: its data on code 200, else an error with the server's message.
 */
public class ResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        // Any code other than 200 fails the stream, and onError receives the server's msg as the
        // message.
        if (result.getCode() != 200) {
            throw new RuntimeException(result.getMsg());
        }
        return result.getData();
    }
}
