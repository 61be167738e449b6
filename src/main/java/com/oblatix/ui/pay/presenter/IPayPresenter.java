package com.oblatix.ui.pay.presenter;

import com.oblatix.base.BasePresenter;

public interface IPayPresenter extends BasePresenter {

    /**
     * orderType is the path segment of the order's API ("insur" for insurance orders).
     */
    void wxPay(String orderType, String orderId);

    void alipay(String orderType, String orderId);

    void getBankInfo();

    void uploadBankImage(String id, String path);

}
