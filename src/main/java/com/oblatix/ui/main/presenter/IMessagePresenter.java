/*
 * Declares requests for the message list, the notice list and a single notice's details.
 */
package com.oblatix.ui.main.presenter;

import com.oblatix.base.BasePresenter;

public interface IMessagePresenter extends BasePresenter {

    void getMessageList();

    void getNoticeList();

    void getNoticeInfo(String noticeid);
}
