package com.oblatix.ui.pay.presenter;

import com.oblatix.base.BasePresenter;

public interface IPayPresenter extends BasePresenter {

    /**
     * The implementation receives these two arguments as iid and aid and passes them to the server
     * in this order.
     */
    void wxPay(String insuranceOrderId, String payAmount);

    void alipay(String insuranceOrderId, String payAmount);

    void getBankInfo();

    void uploadBankImage(String id, String path);

}
