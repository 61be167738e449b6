/*
 * Runs the home screen's two network requests and delivers their results to whichever view it was
 * built with. Each request first goes through TokenHelp.checkToken. It then starts on an IO
 * thread, is unwrapped from HttpResult by ResultFunc, and is observed on the Android main thread,
 * so view callbacks can touch the UI. The product list is also cached to disk under the key
 * home_product. The message count is written to SettingPreferences whenever a result arrives. Both
 * subscriptions are handed to addSubscription from BasePresenterImpl.
 */
package com.oblatix.ui.main.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.home.HomeProduct;
import com.oblatix.bean.net.HttpResult;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.net.TokenHelp;
import com.oblatix.ui.main.presenter.IHomePresenter;
import com.oblatix.ui.main.view.IHomeView;
import com.oblatix.ui.main.view.IMessageView;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.cache.DiskCacheHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl extends BasePresenterImpl implements IHomePresenter {

    /**
     * Only one of the two view fields is set, depending on which constructor ran; the other stays
     * null.
     */
    private IHomeView homeView;
    private IMessageView messageView;

    public HomePresenterImpl(IHomeView view) {
        this.homeView = view;
    }

    public HomePresenterImpl(IMessageView view){
        this.messageView = view;
    }

    @Override
    public void homeProductList() {
        Observable<HttpResult<List<HomeProduct>>> productListObservable = APIManager.getInstance().getBaseApi().homeProductList(5);
        // The token check replaces the observable before any scheduling is applied, so the later
        // steps act on whatever it returns.
        productListObservable = TokenHelp.checkToken(productListObservable);
        Subscription subscription = productListObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<List<HomeProduct>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<HomeProduct>>(homeView) {
                    @Override
                    public void onResult(List<HomeProduct> resultBean) {
                        if (resultBean != null) {
                            // The TypeToken subclass keeps the generic List<HomeProduct> type so
                            // Gson can serialize the elements; the cache is written before the
                            // view is notified.
                            DiskCacheHelper.putGson("home_product", resultBean, new TypeToken<List<HomeProduct>>() {
                            }.getType());
                            // homeView is only set by the IHomeView constructor; built with the
                            // IMessageView constructor this would be null.
                            homeView.onProductSuccess(resultBean);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void getMessageCount() {
        Observable<HttpResult<Integer>> messageCountObservable = APIManager.getInstance().getBaseApi().getMessageCount();
        messageCountObservable = TokenHelp.checkToken(messageCountObservable);
        Subscription subscription = messageCountObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<Integer>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Integer>() {
                    @Override
                    public void onResult(Integer resultBean) {
                        // messageView is null when built with the IHomeView constructor, so the
                        // view update is skipped, but the count below is still saved.
                        if (messageView != null)
                            messageView.onMessageCount(resultBean);
                        SettingPreferences.setMessageCount(resultBean);
                    }
                });
        addSubscription(subscription);
    }
}
