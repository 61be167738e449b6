/*
 * Contract for resetting a password: request a code for a phone, then submit the phone, new
 * password and that code.
 */
package com.oblatix.ui.login.presenter;

import com.oblatix.base.BasePresenter;

public interface IFindPasswordPresenter extends BasePresenter {
    void getFindCode(String phone);

    void findPassword(String phone, String newpassword, String code);
}
