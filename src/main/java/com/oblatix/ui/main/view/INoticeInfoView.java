/*
 * Receives the details of one notice after they load.
 */
package com.oblatix.ui.main.view;

import com.oblatix.base.IBaseView;
import com.oblatix.bean.home.NoticeInfo;

public interface INoticeInfoView extends IBaseView {

    void onNoticeInfo(NoticeInfo info);

}
