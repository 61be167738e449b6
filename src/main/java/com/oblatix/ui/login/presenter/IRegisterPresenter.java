/*
 * Contract for signing up: request an SMS code for a mobile number, then register with an account
 * type, the mobile, the code and a password.
 */
package com.oblatix.ui.login.presenter;

import com.oblatix.base.BasePresenter;

public interface IRegisterPresenter extends BasePresenter {

    void  getRegisterCode(String mobile);

    void register(int type,String mobile,String code,String password);
}
