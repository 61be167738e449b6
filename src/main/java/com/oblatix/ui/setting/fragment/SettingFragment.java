/*
 * Builds the settings screen: a RecyclerView of named items with icons, a spacer header, a logout
 * footer for logged-in users, and a cache-size label filled in from Fresco's cache in the
 * background. The item list and the adapter live on the fragment, so they outlast a recreated
 * view, and initView rebuilds only what hangs off the view. Taps are dispatched by item name.
 * Clearing the cache runs on the io scheduler before the new size is written back into the list on
 * the main thread.
 */
package com.oblatix.ui.setting.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.user.PersonItem;
import com.oblatix.net.CommSubscriber;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.ui.setting.adapter.SettingAdapter;
import com.oblatix.util.DataCleanManager;
import com.oblatix.util.DisplayUtil;
import com.oblatix.util.FileUtil;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {

    /**
     * The names double as keys: the adapter and the click handler compare against them, so
     * changing a displayed text changes the matching too.
     */
    public static final String S_ITEM_1 = "意见反馈";
    public static final String S_ITEM_2 = "给悠悠评分";
    public static final String S_ITEM_3 = "修改密码";
    public static final String S_ITEM_4 = "清理缓存";
    public static final String S_ITEM_5 = "关于悠悠";
    /**
     * itemName and itemRes are parallel by index, and itemRes must be at least as long, since
     * initView reads itemRes[i] for every name.
     */
    private static final String[] itemName = {S_ITEM_1, S_ITEM_2, S_ITEM_3, S_ITEM_4, S_ITEM_5};
    private static final int[] itemRes = {R.mipmap.ico_setting_suggestion, R.mipmap.ico_setting_recommand,
            R.mipmap.ico_setting_password, R.mipmap.ico_setting_clear, R.mipmap.ico_setting_about};
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created on the first initView and reused on later ones; it shows settingItemList directly.
     */
    private SettingAdapter mAdapter;
    /**
     * Shared with the adapter: items are added, removed and updated here, and the adapter is then
     * told to refresh.
     */
    private List<PersonItem> settingItemList = new ArrayList<>();

    public static SupportFragment newInstance() {
        return new SettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cmm_recycler, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Filling only when the list is empty keeps items from being added a second time when the
        // view is recreated.
        if (settingItemList.size() == 0) {
            for (int i = 0; i < itemName.length; i++) {
                PersonItem personItem = new PersonItem();
                personItem.setResId(itemRes[i]);
                personItem.setItemName(itemName[i]);
                settingItemList.add(personItem);
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mAdapter == null) {
            mAdapter = new SettingAdapter(settingItemList);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Header and footer views are made again on every initView call, and replace the old ones.
        mAdapter.removeAllFooterView();
        // With five names, a logged-out user's first initView finds size 5 == 5 and drops index 2,
        // which is S_ITEM_3; later calls see 4 and leave the list alone. Index 2 points to
        // S_ITEM_3 only while the arrays keep their order.
        if (SettingPreferences.isLogin()) {
            mAdapter.addFooterView(getFooterView());
        } else if (settingItemList.size() == itemName.length) {
            // the change-password item is only shown to logged-in users; the list outlives the
            // view, so it is removed once
            settingItemList.remove(2);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatch goes by name, not by a fixed position, so removing the password item
                // does not change what the other rows do.
                String item = settingItemList.get(position).getItemName();
                if (item.equals(S_ITEM_1)) {
                    WebViewActivity.newInstance(getActivity(), "http://server.example//me/feedback.do");
                } else if (item.equals(S_ITEM_2)) {
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast("找不到应用市场");
                        e.printStackTrace();
                    }
                } else if (item.equals(S_ITEM_3)) {
                    WebViewActivity.newInstance(getActivity(), "http://server.example//me/password.do");
                } else if (item.equals(S_ITEM_4)) {
                    clearCache();
                } else if (item.equals(S_ITEM_5)) {
                    start(AboutFragment.newInstance());
                }
            }
        });

        // The cache size is read on the io scheduler and delivered on the main thread, where it
        // becomes the S_ITEM_4 item's right text and the list is redrawn.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A size of -1 is shown as "0KB"; any other value goes through
                // FileUtil.formatFileSize.
                if (Fresco.getImagePipelineFactory().getMainFileCache().getSize() != -1) {
                    String cacheSize = FileUtil.formatFileSize(Fresco.getImagePipelineFactory().getMainFileCache().getSize());
                    subscriber.onNext(cacheSize);
                } else {
                    subscriber.onNext("0KB");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommSubscriber<String>() {
            @Override
            public void onResult(String cacheSize) {
                // The row is found by name because its index is 3 when logged in and 2 once the
                // password item is removed.
                for (PersonItem personItem : settingItemList) {
                    if (personItem.getItemName().equals(S_ITEM_4)) {
                        personItem.setRightText(cacheSize);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The adapter is the size provider, so every divider takes SettingAdapter.dividerSize, and
        // showLastDivider also draws one below the last row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeProvider(mAdapter)
                .showLastDivider()
                .colorResId(R.color.divider_line)
                .build());
    }

    private View getHeaderView() {
        LinearLayout headView = new LinearLayout(getContext());
        headView.setBackgroundResource(R.color.back_main_color);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(10f));
        headView.setLayoutParams(layoutParams);
        return headView;
    }

    /**
     * Wraps the logout button in a vertical LinearLayout so the height and top margin in lp apply;
     * the button acts only after the user answers the alert.
     */
    private View getFooterView() {
        LinearLayout logoutView = new LinearLayout(getContext());
        logoutView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(45f));
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DisplayUtil.dip2px(20f);
        PaperButton logoutButton = new PaperButton(getContext());
        logoutButton.setText("退出登录");
        logoutButton.setTextColor(Color.WHITE);
        logoutButton.setBackgroundColor(getResources().getColor(R.color.cmm_main_red));
        logoutView.addView(logoutButton, lp);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtil.showAlert(v.getContext(), "是否退出登录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs whenever showAlert calls this listener, whatever which is:
                        // UserEvent.logout() first, then the hosting activity is finished.
                        UserEvent.logout();
                        getActivity().finish();
                    }
                });
            }
        });
        return logoutView;

    }

    /**
     * Empties the image caches on the io scheduler, then measures the main disk cache again and
     * shows that size on the cache row, using the same -1 rule as initView.
     */
    private void clearCache() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Both Fresco disk caches are emptied directly, then the pipeline clears its
                // caches and DataCleanManager.cleanImageCache runs last, so the size read below
                // comes after all the clearing.
                Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
                Fresco.getImagePipelineFactory().getSmallImageFileCache().clearAll();
                Fresco.getImagePipeline().clearCaches();
                Fresco.getImagePipeline().clearDiskCaches();
                Fresco.getImagePipeline().clearMemoryCaches();
                DataCleanManager.cleanImageCache();
                if (Fresco.getImagePipelineFactory().getMainFileCache().getSize() != -1) {
                    String cacheSize = FileUtil.formatFileSize(Fresco.getImagePipelineFactory().getMainFileCache().getSize());
                    subscriber.onNext(cacheSize);
                } else {
                    subscriber.onNext("0KB");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommSubscriber<String>() {
            @Override
            public void onResult(String cacheSize) {
                // The same update as in initView: the new size replaces the row's right text and
                // the adapter redraws.
                for (PersonItem personItem : settingItemList) {
                    if (personItem.getItemName().equals(S_ITEM_4)) {
                        personItem.setRightText(cacheSize);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("设置");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases mRecyclerView, while the adapter and the list stay on the fragment for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }
}
