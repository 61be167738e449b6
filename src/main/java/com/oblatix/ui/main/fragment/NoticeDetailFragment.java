/*
 * Shows one notice's title, publication time and HTML body, fetched by id through the message
 * presenter. newInstance stores the id in the arguments, initView asks the presenter for that
 * notice, and the reply arrives in onNoticeInfo, which fills the bound TextViews. The progress
 * callbacks toggle the loading menu inflated in onViewCreated, and onDestroyView unbinds the views
 * and unsubscribes the presenter.
 */
package com.oblatix.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.home.NoticeInfo;
import com.oblatix.ui.main.presenter.IMessagePresenter;
import com.oblatix.ui.main.presenter.impl.MessagePresenterImpl;
import com.oblatix.ui.main.view.INoticeInfoView;
import com.oblatix.util.DateUtil;

import me.yokeyword.fragmentation.SupportFragment;

public class NoticeDetailFragment extends BaseFragment implements INoticeInfoView {
    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.message_time)
    TextView messageTime;
    @Bind(R.id.message_detail)
    TextView messageDetail;
    IMessagePresenter messagePresenter;

    /**
     * Build the fragment here, because initView reads "noticeId" from the arguments without a null
     * check on them.
     */
    public static SupportFragment newInstance(String noticeId) {
        NoticeDetailFragment noticeDetailFragment = new NoticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("noticeId", noticeId);
        noticeDetailFragment.setArguments(bundle);
        return noticeDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        ButterKnife.bind(this, mainView);
        initView();
        return mainView;
    }

    private void initView() {
        // The presenter is created and the request sent only on the first view creation of this
        // instance, since the field is never reset.
        if (messagePresenter == null) {
            messagePresenter = new MessagePresenterImpl(this);
            messagePresenter.getNoticeInfo(getArguments().getString("noticeId"));
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("公告详情");
    }

    /**
     * Unbinding nulls the TextViews, so the notice request is released with them and no late reply
     * reaches the null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (messagePresenter != null) {
            messagePresenter.unsubcrible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflateLoadingMenu(R.menu.menu_main);
    }

    @Override
    public void showProgressDialog() {
        // Posting on messageTitle runs the menu change on the UI thread, after work already queued
        // there.
        messageTitle.post(new Runnable() {
            @Override
            public void run() {
                showLoadingMenu(true);
            }
        });

    }

    @Override
    public void hideProgressDialog() {
        // Hiding waits 1000 ms after this call before the loading state is cleared.
        messageTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingMenu(false);
            }
        }, 1000);
    }

    @Override
    public void onNoticeInfo(NoticeInfo noticeInfo) {
        messageTitle.setText(noticeInfo.getTitle());
        // The publication time is divided by 1000 before it is formatted as MM-dd HH:mm; for
        // example, 1500000000000 becomes 1500000000.
        messageTime.setText(DateUtil.convert(noticeInfo.getPublicTime() / 1000, "MM-dd HH:mm"));
        // A null or empty body leaves messageDetail as it was, and any other body is parsed as
        // HTML into styled text.
        if (!TextUtils.isEmpty(noticeInfo.getContent())) {
            messageDetail.setText(Html.fromHtml(noticeInfo.getContent()));
        }
    }
}
