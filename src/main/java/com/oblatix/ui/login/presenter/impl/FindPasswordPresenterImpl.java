/*
 * Runs the password-reset requests for an IFindPasswordView. Each method builds an RxJava chain
 * that subscribes on the io scheduler and unwraps the HttpResult with ResultFunc. The result is
 * delivered on the Android main thread to a NetSubscriber, whose onResult notifies the view. Every
 * Subscription goes to addSubscription so the base presenter can track the outstanding requests.
 */
package com.oblatix.ui.login.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.user.UserInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.presenter.IFindPasswordPresenter;
import com.oblatix.ui.login.view.IFindPasswordView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPasswordPresenterImpl extends BasePresenterImpl implements IFindPasswordPresenter {

    private IFindPasswordView mFindPasswordView;


    public FindPasswordPresenterImpl(IFindPasswordView view) {
        this.mFindPasswordView = view;
    }

    @Override
    public void getFindCode(String phone) {
        // Here NetSubscriber is built without the view, unlike in findPassword; the view is
        // reached only through the success callback.
        Subscription subscription = APIManager.getInstance().getBaseApi().findPassowrdCode(phone).subscribeOn(Schedulers.io())
                .map(new ResultFunc<Object>()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<Object>() {
                    @Override
                    public void onResult(Object status) {
                        if (mFindPasswordView != null) {
                            mFindPasswordView.getCodeSuccess();
                        }
                    }
                });
        // Registering the subscription ties the request to this presenter, so it can be cancelled
        // together with the others.
        addSubscription(subscription);
    }

    @Override
    public void findPassword(String phone, String newpassword, String code) {
        Subscription subscription = APIManager.getInstance().getBaseApi().findPassowrd(phone, newpassword, code).subscribeOn(Schedulers.io())
                .map(new ResultFunc<UserInfo>()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<UserInfo>(mFindPasswordView) {
                    @Override
                    public void onResult(UserInfo userInfo) {
                        // A null result is ignored. A non-null user is first passed to
                        // UserEvent.login, and only then is the view told the reset succeeded.
                        if (userInfo != null) {
                            UserEvent.login(userInfo);
                            if (mFindPasswordView != null) {
                                mFindPasswordView.findPasswordSuccess();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
