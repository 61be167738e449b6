/*
 * Sends the sign-up requests for an IRegisterView. getRegisterCode asks the server for an SMS code
 * and calls getCodeSuccess when the request succeeds. register posts the type, mobile, code and
 * password, and if a user comes back it passes that user to UserEvent.login and calls
 * registerSuccess. Both chains subscribe on the io scheduler, unwrap with ResultFunc and observe
 * on the main thread. Each keeps its Subscription via addSubscription so the base presenter can
 * cancel it.
 */
package com.oblatix.ui.login.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.user.UserInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.presenter.IRegisterPresenter;
import com.oblatix.ui.login.view.IRegisterView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImpl extends BasePresenterImpl implements IRegisterPresenter {

    private IRegisterView mRegisterView;



    public RegisterPresenterImpl(IRegisterView view) {
        this.mRegisterView = view;
    }

    @Override
    public void getRegisterCode(String mobile) {
        Subscription subscription=APIManager.getInstance().getBaseApi().getRegisterCode(mobile).subscribeOn(Schedulers.io())
                .map(new ResultFunc<Object>()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<Object>() {
                    @Override
                    public void onResult(Object status) {
                        // The null check keeps a success that lands after the view reference is
                        // cleared from throwing.
                        if (mRegisterView != null) {
                            mRegisterView.getCodeSuccess();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void register(int type,String mobile, String code, String password) {
        // A fixed "1" is always sent after the password; callers cannot change it.
        Subscription subscription=APIManager.getInstance().getBaseApi().register(type,mobile,code,password,"1").subscribeOn(Schedulers.io())
                .map(new ResultFunc<UserInfo>()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<UserInfo>(mRegisterView) {
                    @Override
                    public void onResult(UserInfo userInfo) {
                        // Registration counts as complete only when the response carries a user. A
                        // null result triggers neither UserEvent.login nor registerSuccess.
                        if (userInfo != null) {
                            UserEvent.login(userInfo);
                            if(mRegisterView != null){
                                mRegisterView.registerSuccess();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }


}
