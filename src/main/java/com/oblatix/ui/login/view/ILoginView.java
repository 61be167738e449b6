package com.oblatix.ui.login.view;

import com.oblatix.base.IBaseView;

/**
 * 登陆成功 结果view
 */
public interface ILoginView extends IBaseView {

    /**
     * 登陆成功
     */
    void loginSuccess();
}
