/*
 * Receives the home product list once it has loaded.
 */
package com.oblatix.ui.main.view;

import com.oblatix.base.IBaseView;
import com.oblatix.bean.home.HomeProduct;

import java.util.List;

public interface IHomeView extends IBaseView {


    void onProductSuccess(List<HomeProduct> list);
}
