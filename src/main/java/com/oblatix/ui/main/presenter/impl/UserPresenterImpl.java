/*
 * Loads the user's profile and uploads a new head image, delivering each result on the Android
 * main thread to the IUserView given at construction. Both requests run on an IO thread and are
 * unwrapped from HttpResult by ResultFunc before reaching the callback. A loaded profile is also
 * passed to UserEvent.savePersonInfo. Both subscriptions are registered through addSubscription.
 */
package com.oblatix.ui.main.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.net.HttpResult;
import com.oblatix.bean.user.PersonInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.main.presenter.IUserPresenter;
import com.oblatix.ui.main.view.IUserView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPresenterImpl extends BasePresenterImpl implements IUserPresenter {

    private IUserView iUserView;

    public UserPresenterImpl(IUserView view) {
        this.iUserView = view;
    }

    /** 获取个人中心用户信息 */
    @Override
    public void getUserInfo(String userid) {
        Observable<HttpResult<PersonInfo>> userObservable = APIManager.getInstance().getBaseApi().getUserInfo();
        Subscription subscription = userObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<PersonInfo>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<PersonInfo>(iUserView) {
                    @Override
                    public void onResult(PersonInfo resultBean) {
                        if (resultBean != null) {
                            if (iUserView != null)
                                iUserView.onLoadUserSuccess(resultBean);
                            // The profile is saved through UserEvent even when no view is
                            // attached, but only when the result is non-null.
                            UserEvent.savePersonInfo(resultBean);
                        }

                    }
                });
        addSubscription(subscription);
    }

    /** 保存用户头像 */
    @Override
    public void saveUserHead(String userid, String headPath) {
        // headPath must be non-null, since new File(null) throws; OkHttp reads the file's bytes
        // only when the request body is written, so a missing or unreadable file fails during the
        // upload rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(headPath));
        Subscription subscription = APIManager.getInstance().getBaseApi().saveUserHead(requestBody)
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<String>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<String>(iUserView) {
                    @Override
                    public void onResult(String status) {
                        if (iUserView != null)
                            iUserView.uploadHeadSuccess(status);
                    }
                });
        addSubscription(subscription);
    }
}
