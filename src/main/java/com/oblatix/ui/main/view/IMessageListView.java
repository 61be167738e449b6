/*
 * Receives the message list and the notice list, each delivered on the main thread by
 * MessagePresenterImpl.
 */
package com.oblatix.ui.main.view;

import com.oblatix.base.IBaseView;
import com.oblatix.bean.home.Notice;
import com.oblatix.bean.user.MessageInfo;

import java.util.List;

public interface IMessageListView extends IBaseView {

    /** 获取消息列表回调 */
    void onMessageList(List<MessageInfo> list);

    /** 获取公告列表回调 */
    void onNoticeList(List<Notice> list);

}
