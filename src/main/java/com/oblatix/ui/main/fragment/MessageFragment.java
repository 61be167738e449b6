/*
 * Shows either the user's message list or the notice list in one RecyclerView, chosen by the int
 * "type" argument. onCreateView binds the views and calls initView, which reads the type, creates
 * the presenter, asks it for the matching list and attaches the matching adapter with a click
 * handler. The presenter answers through onMessageList or onNoticeList, which refill the list that
 * the adapter shares with its click handler. The progress callbacks toggle the loading menu
 * inflated in onViewCreated, and onPageStart sets the title by type.
 */
package com.oblatix.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.home.Notice;
import com.oblatix.bean.user.MessageInfo;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.main.adapter.MessageAdapter;
import com.oblatix.ui.main.adapter.NoticeAdapter;
import com.oblatix.ui.main.presenter.IMessagePresenter;
import com.oblatix.ui.main.presenter.impl.MessagePresenterImpl;
import com.oblatix.ui.main.view.IMessageListView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MessageFragment extends BaseFragment implements IMessageListView {
    /**
     * These are the values of the "type" argument; any value other than S_Message takes the notice
     * path.
     */
    public static final int S_Message = 0;
    public static final int S_Notice = 1;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    IMessagePresenter mMessagePresenter;
    private MessageAdapter messageAdapter;
    private NoticeAdapter noticeAdapter;
    /**
     * Each list is handed to its adapter when the adapter is created and is also read by the click
     * handlers, so replies clear and refill it in place rather than replacing it.
     */
    private List<MessageInfo> messageList = new ArrayList<>();
    private List<Notice> noticeList = new ArrayList<>();
    /**
     * This stays S_Message unless the arguments hold a "type".
     */
    int type = S_Message;

    public static SupportFragment newInstance() {
        return new MessageFragment();
    }

    /**
     * Builds the arguments Bundle that initView reads; for example, getParams(S_Notice) makes the
     * fragment load notices.
     */
    public static Bundle getParams(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.cmm_recycler, container, false);
        ButterKnife.bind(this, mainView);
        initView();
        return mainView;
    }

    private void initView() {
        // newInstance sets no arguments, so unless a Bundle from getParams is attached, type keeps
        // its S_Message default.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // The presenter and adapters are created only if not yet set, so a recreated view reuses
        // the same objects and lists.
        if (mMessagePresenter == null) {
            mMessagePresenter = new MessagePresenterImpl(this);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type == S_Message) {
            mMessagePresenter.getMessageList();

            if (messageAdapter == null) {
                messageAdapter = new MessageAdapter(messageList);
            }
            mRecyclerView.setAdapter(messageAdapter);
            messageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Action types other than 1 are ignored, and so is type 1 with an empty
                    // action.
                    switch (messageList.get(position).getActionType()) {
                        // action type 1: the action is a URL opened in the web view
                        case 1:
                            if (!TextUtils.isEmpty(messageList.get(position).getAction())) {
                                WebViewActivity.newInstance(getActivity(), messageList.get(position).getAction());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            mMessagePresenter.getNoticeList();

            if (noticeAdapter == null) {
                noticeAdapter = new NoticeAdapter(noticeList);
            }
            mRecyclerView.setAdapter(noticeAdapter);
            noticeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes noticeList, the list the adapter shows, so the clicked
                    // row's id is passed to a new NoticeDetailFragment.
                    start(NoticeDetailFragment.newInstance(noticeList.get(position).getId()));
                }
            });

        }

        // Dividers in the divider_line colour go between rows, and showLastDivider also draws one
        // after the last row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .showLastDivider()
                .colorResId(R.color.divider_line)
                .build());
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // The title follows the same type test as initView.
        if (type == S_Message) {
            setTitle("消息中心");
        } else {
            setTitle("公告");
        }
    }

    @Override
    public void onMessageList(List<MessageInfo> messageList) {
        // An empty reply shows the adapter's empty view and leaves any rows already in messageList
        // as they are.
        if (messageList.size() == 0) {
            messageAdapter.showEmptyView(mRecyclerView);
        } else {
            // messageList is the adapter's own list, so it is emptied before the reply is added:
            // a second reply replaces the rows and clicks read the same list.
            this.messageList.clear();
            messageAdapter.addData(messageList);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoticeList(List<Notice> noticeList) {
        // Unlike onMessageList, an empty reply replaces the rows as is, with no empty view.
        this.noticeList.clear();
        noticeAdapter.addData(noticeList);
        noticeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflates the menu whose loading state showProgressDialog and hideProgressDialog toggle.
        inflateLoadingMenu(R.menu.menu_main);
    }

    @Override
    public void showProgressDialog() {
        // Posting through the RecyclerView runs the menu change on the UI thread, after work
        // already queued there.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                showLoadingMenu(true);
            }
        });
    }

    @Override
    public void hideProgressDialog() {
        // Hiding waits 1000 ms after this call, so the loading state stays visible for that long
        // before it is cleared.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingMenu(false);
            }
        }, 1000);
    }
}
