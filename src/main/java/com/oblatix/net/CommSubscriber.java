package com.oblatix.net;

import com.oblatix.util.LogUtil;

import rx.Subscriber;

/**
 * A subscriber that only logs errors.
 */
public abstract class CommSubscriber<T> extends Subscriber<T> {

    /**
     * Completion needs no action here; subclasses only see results through onResult.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * Errors are logged and nothing is shown to the user.
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.e(e.toString());
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public abstract void onResult(T t);
}
