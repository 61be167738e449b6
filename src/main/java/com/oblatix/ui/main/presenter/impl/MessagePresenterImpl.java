/*
 * Loads the message list, the notice list and a notice's details. Each is a network call started
 * on an IO thread, unwrapped from HttpResult by ResultFunc and delivered on the Android main
 * thread. Results go to the list view or the notice-detail view, whichever the constructor
 * received; the other field stays null, so every callback checks its view first. None of these
 * calls pass through TokenHelp. A non-null notice list also resets the stored message count to
 * zero.
 */
package com.oblatix.ui.main.presenter.impl;

import com.oblatix.base.BasePresenterImpl;
import com.oblatix.bean.home.Notice;
import com.oblatix.bean.home.NoticeInfo;
import com.oblatix.bean.net.HttpResult;
import com.oblatix.bean.user.MessageInfo;
import com.oblatix.net.APIManager;
import com.oblatix.net.NetSubscriber;
import com.oblatix.net.ResultFunc;
import com.oblatix.ui.main.presenter.IMessagePresenter;
import com.oblatix.ui.main.view.IMessageListView;
import com.oblatix.ui.main.view.INoticeInfoView;
import com.oblatix.util.SettingPreferences;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenterImpl extends BasePresenterImpl implements IMessagePresenter {

    IMessageListView messageListView;
    INoticeInfoView noticeInfoView;

    public MessagePresenterImpl(IMessageListView view) {
        // Sets only messageListView, which serves getMessageList and getNoticeList; noticeInfoView
        // stays null.
        this.messageListView = view;
    }

    public MessagePresenterImpl(INoticeInfoView view) {
        // Sets only noticeInfoView; with this constructor the two list methods pass a null view to
        // NetSubscriber, and their results are dropped.
        this.noticeInfoView = view;
    }

    /** 获取消息列表 */
    @Override
    public void getMessageList() {
        Observable<HttpResult<List<MessageInfo>>> messageObservable = APIManager.getInstance().getBaseApi().getMessageList();
        Subscription subscription = messageObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<List<MessageInfo>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<MessageInfo>>(messageListView) {
                    @Override
                    public void onResult(List<MessageInfo> resultBean) {
                        // A null list is ignored rather than forwarded to the view.
                        if (resultBean != null && messageListView != null) {
                            messageListView.onMessageList(resultBean);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /** 获取公告列表 */
    @Override
    public void getNoticeList() {
        Observable<HttpResult<List<Notice>>> noticeObservable = APIManager.getInstance().getBaseApi().getNoticeList();
        Subscription subscription = noticeObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<List<Notice>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<Notice>>(messageListView) {
                    @Override
                    public void onResult(List<Notice> resultBean) {
                        if (resultBean != null) {
                            // The saved count is cleared whenever a non-null list arrives, even
                            // with no list view attached; a null list leaves the count unchanged.
                            SettingPreferences.setMessageCount(0);
                            if (messageListView != null) {
                                messageListView.onNoticeList(resultBean);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /** 获取公告详情 */
    @Override
    public void getNoticeInfo(String noticeid) {
        // noticeid is passed to the API unchanged; a null result or a missing detail view means
        // nothing is shown.
        Observable<HttpResult<NoticeInfo>> noticeObservable = APIManager.getInstance().getBaseApi().getNoticeInfo(noticeid);
        Subscription subscription = noticeObservable
                .subscribeOn(Schedulers.io())
                .map(new ResultFunc<NoticeInfo>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<NoticeInfo>(noticeInfoView) {
                    @Override
                    public void onResult(NoticeInfo resultBean) {
                        if (resultBean != null && noticeInfoView != null) {
                            noticeInfoView.onNoticeInfo(resultBean);
                        }
                    }
                });
        addSubscription(subscription);
    }

}
