/*
 * Logs a user in for an ILoginView. The login request is wrapped by TokenHelp.checkToken, run on
 * the io scheduler and unwrapped by ResultFunc. Its result is observed on the main thread, where a
 * non-null user goes to UserEvent.login and the view hears of success. The subscription is kept
 * via addSubscription so it can be cancelled with the presenter's other requests.
 */
package com.oblatix.ui.login.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.net.HttpResult;
import com.oblatix.bean.user.UserInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.net.TokenHelp;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.presenter.ILoginPresenter;
import com.oblatix.ui.login.view.ILoginView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenterImpl implements ILoginPresenter {

    private ILoginView mLoginView;


    public LoginPresenterImpl(ILoginView view) {
        this.mLoginView = view;
    }


    @Override
    public void login(String user, String password) {
        Observable<HttpResult<UserInfo>> userObservable = APIManager.getInstance().getBaseApi().login(user, password);
        // The wrapped observable replaces the original, so the schedulers and mapping below apply
        // to whatever checkToken returns.
        userObservable = TokenHelp.checkToken(userObservable);
        Subscription subscription = userObservable.subscribeOn(Schedulers.io())
                .map(new ResultFunc<UserInfo>()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<UserInfo>(mLoginView) {
                    @Override
                    public void onResult(UserInfo userInfo) {
                        // An empty result gets no callback, so the view is left waiting without a
                        // success call.
                        if (userInfo != null) {
                            UserEvent.login(userInfo);
                            mLoginView.loginSuccess();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
