/*
 * Contract for logging in with a user name and a password.
 */
package com.oblatix.ui.login.presenter;

import com.oblatix.base.BasePresenter;

public interface ILoginPresenter extends BasePresenter{
    void login(String user,String password);
}
