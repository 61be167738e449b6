// Stand-in for the Alipay SDK's PayTask: answers unpaid (user cancelled) unless a test says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    /** For tests only: the resultStatus that pay() reports, e.g. "9000". */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Unlike the SDK, no payment runs.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        String memo = "9000".equals(status) ? "" : "用户取消";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
