package com.oblatix.util;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.oblatix.base.DoApplication;
import com.oblatix.ui.main.presenter.IUploadPresenter;
import com.oblatix.ui.main.presenter.impl.UploadPresenterImpl;

/**
 * Polls location every MILL ms through BDLocationUtil and uploads fixes through the upload
 * presenter.
 */
public class LBSUtil {

    // Location polling interval: 3 minutes
    private long MILL = 60 * 3 * 1000;
    private Handler mHandler;
    private IUploadPresenter mUploadPresenter;

    private Runnable backRun = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before starting keeps exactly one pending poll, so the loop continues.
            resetPoll();
            BDLocationUtil.instance.start();
        }
    };

    public void startPoll() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mUploadPresenter == null) {
            mUploadPresenter = new UploadPresenterImpl();
        }
        BDLocationUtil.instance.setListener(locationListener);
        BDLocationUtil.instance.init(DoApplication.getInstance());
        mHandler.postDelayed(backRun, MILL);
    }

    public void resetPoll() {
        // Removing first prevents a second copy of the poll from being queued.
        mHandler.removeCallbacks(backRun);
        mHandler.postDelayed(backRun, MILL);
    }

    public void end() {
        if (mHandler != null) {
            mHandler.removeCallbacks(backRun);
        }
        BDLocationUtil.instance.end();
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.e(bdLocation.getLatitude() + ":" + bdLocation.getLongitude());
            if (mUploadPresenter != null) {
                // Fixes whose latitude truncates to 0 or below are not uploaded; this includes a
                // 0,0 result and every southern-hemisphere position.
                if (Double.valueOf(bdLocation.getLatitude()).intValue() > 0) {
                    mUploadPresenter.saveGps(bdLocation.getLongitude(), bdLocation.getLatitude());
                }
            }
        }
    };

}
