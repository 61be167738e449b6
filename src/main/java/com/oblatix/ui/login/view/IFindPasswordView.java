package com.oblatix.ui.login.view;

import com.oblatix.base.IBaseView;

/**
 * 忘记密码成功 结果view
 */
public interface IFindPasswordView extends IBaseView {

    /**
     * 重置密码成功
     */
    void findPasswordSuccess();

    /**
     * 获取验证码成功
     */
    void getCodeSuccess();
}
