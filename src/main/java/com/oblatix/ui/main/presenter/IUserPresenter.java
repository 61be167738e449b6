/*
 * Declares user requests: loading profile information and uploading a head image from a path.
 */
package com.oblatix.ui.main.presenter;

import com.oblatix.base.BasePresenter;

public interface IUserPresenter extends BasePresenter {

    void getUserInfo(String userid);

    void saveUserHead(String userid, String headPath);

}
