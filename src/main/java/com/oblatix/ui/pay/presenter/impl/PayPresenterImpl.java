/*
 * Sends the pay screen's requests and reports their outcomes to one IPayView. Each method builds
 * an Observable from the base API, runs the call and the ResultFunc mapping on the io scheduler,
 * and switches to the main thread. It then hands the result to a NetSubscriber built with the same
 * view and passes the Subscription to addSubscription. The view is set once in the constructor and
 * shared by all four requests, and every callback checks it for null.
 */
package com.oblatix.ui.pay.presenter.impl;

import android.text.TextUtils;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.pay.BankInfo;
import com.oblatix.bean.pay.WxPayInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.pay.presenter.IPayPresenter;
import com.oblatix.ui.pay.view.IPayView;
import com.oblatix.util.ToastUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenterImpl extends BasePresenterImpl implements IPayPresenter {

    /**
     * The view every request reports to; it is set only in the constructor, and each callback
     * skips it when it is null.
     */
    private IPayView mPayView;

    public PayPresenterImpl(IPayView iPayView) {
        mPayView = iPayView;
    }

    @Override
    public void wxPay(String orderType, String orderId) {
        // subscribeOn(io) puts the network call and the map step on a background thread;
        // observeOn(mainThread) comes after map, so only onResult and the end callbacks run on the
        // UI thread, where the view may be touched.
        Subscription subscription = APIManager.getInstance().getBaseApi().getWxPay(orderType, orderId)
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<WxPayInfo>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<WxPayInfo>(mPayView) {
                    @Override
                    public void onResult(WxPayInfo wxPayInfo) {
                        // A null payload gets an error toast and no success callback, so
                        // wxPaySuccess never receives null.
                        if (wxPayInfo == null) {
                            ToastUtil.showErrorSuperToast("错误信息");
                        } else if (mPayView != null) {
                            mPayView.wxPaySuccess(wxPayInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The base handler runs before the view's error callback.
                        super.onCompleted();
                        if (mPayView != null) {
                            mPayView.error();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void alipay(String orderType, String orderId) {
        Subscription subscription = APIManager.getInstance().getBaseApi().getAliPay(orderType, orderId)
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<String>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<String>(mPayView) {
                    @Override
                    public void onResult(String result) {
                        // TextUtils.isEmpty is true for both null and "", so either one shows the
                        // error toast instead of calling alipaySuccess.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.showErrorSuperToast("错误信息");
                        } else if (mPayView != null) {
                            mPayView.alipaySuccess(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mPayView != null) {
                            mPayView.error();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void getBankInfo() {
        Subscription subscription = APIManager.getInstance().getBaseApi().getBankInfo()
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<BankInfo>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BankInfo>(mPayView) {
                    @Override
                    public void onResult(BankInfo info) {
                        // Unlike the two payment calls, this makes no null check: whatever
                        // ResultFunc yields, null included, goes straight to getBankInfoSuccess.
                        if (mPayView != null) {
                            mPayView.getBankInfoSuccess(info);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mPayView != null) {
                            mPayView.error();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * path is final because the anonymous subscriber reads it later in onResult.
     */
    @Override
    public void uploadBankImage(String id, final String path) {
        // The whole file at path becomes the request body under the multipart/form-data media
        // type; OkHttp reads the file only when the body is written, so a missing file shows up in
        // onError rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        Subscription subscription = APIManager.getInstance().getBaseApi().saveBankInfo(id, requestBody)
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<Object>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Object>(mPayView) {
                    @Override
                    public void onResult(Object status) {
                        // The response value is ignored; success hands back the local path the
                        // caller gave, not anything from the server.
                        if (mPayView != null) {
                            mPayView.saveBankInfoSuccess(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mPayView != null) {
                            mPayView.error();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
