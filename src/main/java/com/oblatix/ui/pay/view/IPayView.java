package com.oblatix.ui.pay.view;

import com.oblatix.base.IBaseView;
import com.oblatix.bean.pay.BankInfo;
import com.oblatix.bean.pay.WxPayInfo;

/**
 * Each request ends with error() after completion, whether or not its success callback ran;
 * the receipt upload only when it fails, so a stored receipt keeps the upload flag.
 */
public interface IPayView extends IBaseView {

    void wxPaySuccess(WxPayInfo wxPayInfo);

    void alipaySuccess(String result);

    void getBankInfoSuccess(BankInfo info);

    void saveBankInfoSuccess(String image);

    void error();

}
