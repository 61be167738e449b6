/*
 * Receives profile data and head-image upload outcomes from the user presenter.
 */
package com.oblatix.ui.main.view;

import com.oblatix.base.IBaseView;
import com.oblatix.bean.user.PersonInfo;

public interface IUserView extends IBaseView {

    void onLoadUserSuccess(PersonInfo bean);

    void uploadHeadSuccess(String status);

    void uploadHeadError();
}
