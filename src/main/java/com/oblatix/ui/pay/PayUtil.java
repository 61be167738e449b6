package com.oblatix.ui.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.oblatix.common.util.BusProvider;
import com.oblatix.net.CommSubscriber;
import com.oblatix.ui.pay.event.PayEvent;
import com.oblatix.util.ToastUtil;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Alipay payment: the SDK call runs off the main thread, the outcome is shown on it.
 */
public class PayUtil {

    /**
     * The outcome is toasted on the main thread. Only a successful payment posts a PayEvent.
     */
    public static void alipay(final Activity activity, final String orderInfo) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // pay blocks until the payment screen finishes, which is why this runs on the io
                // thread.
                return new PayTask(activity).pay(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommSubscriber<String>() {
            @Override
            public void onResult(String result) {
                String status = getResultStatus(result);
                // As the toasts show, 9000 counts as paid and 6001 as cancelled. Any other status,
                // including an empty one, counts as failed.
                if ("9000".equals(status)) {
                    ToastUtil.showSuperToast("支付成功");
                    BusProvider.getInstance().post(new PayEvent());
                } else if ("6001".equals(status)) {
                    ToastUtil.showSuperToast("支付已取消");
                } else {
                    ToastUtil.showSuperToast("支付失败");
                }
            }
        });
    }

    /**
     * 结果格式: resultStatus={9000};memo={...};result={...}
     */
    private static String getResultStatus(String result) {
        // A null result gives an empty status.
        if (result != null) {
            for (String item : result.split(";")) {
                if (item.startsWith("resultStatus=")) {
                    // For "resultStatus={6001};memo={}" this gives 6001. Braces are removed
                    // anywhere in the value.
                    return item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
                }
            }
        }
        return "";
    }
}
