package com.oblatix.net;

import android.text.TextUtils;

import com.oblatix.base.IBaseView;
import com.oblatix.util.LogUtil;
import com.oblatix.util.ToastUtil;

import java.io.IOException;

import rx.Subscriber;

/**
 * Shows the view's loading while the request runs and toasts errors.
 */
public abstract class NetSubscriber<T> extends Subscriber<T> {

    /**
     * This is null when the no-argument constructor is used. Then no dialog is shown or hidden,
     * and errors are still toasted.
     */
    private IBaseView mView;

    public NetSubscriber() {
    }

    public NetSubscriber(IBaseView view) {
        mView = view;
    }

    /**
     * The dialog shows before the request is subscribed, so it is up before any reply can arrive.
     */
    @Override
    public void onStart() {
        if (mView != null) {
            mView.showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (mView != null) {
            mView.hideProgressDialog();
        }
    }

    /**
     * Rx ends a stream with either onCompleted or onError, so the dialog must be hidden in both.
     */
    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            mView.hideProgressDialog();
        }
        LogUtil.e(e.toString());
        // IO failures get a fixed network message. Other errors, including ResultFunc's server
        // message, show their own text, or 请求失败 when it is empty.
        if (e instanceof IOException) {
            ToastUtil.showErrorSuperToast("网络连接失败");
        } else {
            ToastUtil.showErrorSuperToast(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public abstract void onResult(T t);
}
