package com.oblatix.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.oblatix.R;
import com.oblatix.base.BaseActivity;
import com.oblatix.common.util.BusProvider;
import com.oblatix.net.Constants;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.common.WebViewFragment;
import com.oblatix.ui.main.event.ImageEvent;
import com.oblatix.ui.main.fragment.HomeFragment;
import com.oblatix.ui.main.fragment.MessageFragment;
import com.oblatix.ui.main.fragment.PersonFragment;
import com.oblatix.ui.main.presenter.impl.HomePresenterImpl;
import com.oblatix.ui.main.view.IMessageView;
import com.oblatix.util.LBSUtil;

/**
 * Main screen: three tab pages (首页, 保障, 我的) switched with show/hide, and the notice entry
 * with the unread badge on the home tab.
 */
public class MainActivity extends BaseActivity implements IMessageView, View.OnClickListener {
    /**
     * The tag is this prefix plus the page index. It is used to find pages the framework restored
     * after recreation.
     */
    private static final String TAG_PAGE = "main_tab_";

    /**
     * Indexes match mTabs and the tags: 0 首页, 1 保障, 2 我的.
     */
    private Fragment[] mPages = new Fragment[3];
    private TextView[] mTabs;
    private BGABadgeTextView mNotice;
    /**
     * -1 means no tab is chosen yet, so the first selectTab(0) is not skipped as a repeat.
     */
    private int mCurrent = -1;
    private HomePresenterImpl mHomePresenter;
    private LBSUtil mLBSUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = new TextView[]{findViewById(R.id.tab_home),
                findViewById(R.id.tab_web), findViewById(R.id.tab_person)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mNotice = findViewById(R.id.notice);
        mNotice.setOnClickListener(this);

        // 页面只添加一次,之后只切换显示
        FragmentManager fm = getFragmentManager();
        for (int i = 0; i < mPages.length; i++) {
            // After recreation the pages already exist. Finding them by tag avoids adding a second
            // set.
            mPages[i] = fm.findFragmentByTag(TAG_PAGE + i);
        }
        // Only page 0 is checked, because all three pages are added together in one transaction.
        if (mPages[0] == null) {
            mPages[0] = new HomeFragment();
            mPages[1] = WebViewFragment.newInstance(Constants.URL_TAB_1, "保障");
            mPages[2] = new PersonFragment();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < mPages.length; i++) {
                ft.add(R.id.fl_container, mPages[i], TAG_PAGE + i);
            }
            ft.commit();
        }
        // All three pages are visible when added. This first call hides pages 1 and 2.
        selectTab(0);

        mHomePresenter = new HomePresenterImpl(this);
        mHomePresenter.getMessageCount();
        mLBSUtil = new LBSUtil();
        // Polling runs for the life of this activity and is ended in onDestroy.
        mLBSUtil.startPoll();
    }

    private void selectTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == mCurrent) {
            return;
        }
        mCurrent = index;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            if (i == index) {
                ft.show(mPages[i]);
            } else {
                ft.hide(mPages[i]);
            }
            mTabs[i].setTextColor(i == index ? getResources().getColor(R.color.cmm_main_red) : Color.parseColor("#888888"));
        }
        ft.commit();
        // The notice entry belongs to the home tab only.
        mNotice.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_web:
                selectTab(1);
                break;
            case R.id.tab_person:
                selectTab(2);
                break;
            case R.id.notice:
                CommonActivity.newInstance(this, StartType.Message, MessageFragment.getParams(MessageFragment.S_Notice));
                // The badge clears as soon as the notices open, before any new count arrives.
                mNotice.hiddenBadge();
                break;
        }
    }

    @Override
    public void onMessageCount(int count) {
        // Zero or a negative count hides the badge.
        if (count > 0) {
            mNotice.showTextBadge(String.valueOf(count));
        } else {
            mNotice.hiddenBadge();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the activity rather than the fragment that started the picker. The event
        // carries requestCode so a subscriber can tell whether the result is its own.
        super.onActivityResult(requestCode, resultCode, data);
        // 选图结果交给发起选图的页面
        BusProvider.getInstance().post(new ImageEvent(requestCode, resultCode, data));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This ends the location poll started in onCreate.
        mLBSUtil.end();
        mHomePresenter.unsubcrible();
    }
}
