/*
 * Declares the home screen's requests: loading the product list and fetching the message count.
 */
package com.oblatix.ui.main.presenter;

import com.oblatix.base.BasePresenter;

public interface IHomePresenter extends BasePresenter {


    void homeProductList();

    /** 获取首页消息数量 */
    void getMessageCount();


}
