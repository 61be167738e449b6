package com.oblatix.ui.main.presenter.impl;

import com.oblatix.net.APIManager;
import com.oblatix.net.CommSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.main.presenter.IUploadPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads location fixes; nothing is shown for the result.
 */
public class UploadPresenterImpl implements IUploadPresenter {

    /**
     * LBSUtil passes the longitude first, then the latitude.
     */
    @Override
    public void saveGps(double lng, double lat) {
        // The longitude goes first, as LBSUtil passes it. ResultFunc turns a non-200 reply into an
        // error, which CommSubscriber only logs. Both the call and the unsubscribe run on the io
        // thread.
        APIManager.getInstance().getBaseApi().saveGps(lng, lat)
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<Object>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommSubscriber<Object>() {
                    // The reply is ignored, and no view is touched.
                    @Override
                    public void onResult(Object result) {
                    }
                });
    }
}
