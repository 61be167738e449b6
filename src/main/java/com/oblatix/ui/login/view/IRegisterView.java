/*
 * Callbacks invoked when registration or a verification-code request succeeds.
 */
package com.oblatix.ui.login.view;

import com.oblatix.base.IBaseView;

/**
 * 注册成功 结果view
 */
public interface IRegisterView extends IBaseView {

    void registerSuccess();

    void getCodeSuccess();
}
