/*
 * Builds the home screen: an auto-scrolling banner of four built-in images, six tab shortcuts that
 * open web pages, and a list of product rows. Product data arrives both from the presenter through
 * onProductSuccess and from the disk cache key home_product, and both paths feed initProduct.
 * onCreateView binds views before initView and initData use them, and onDestroyView unbinds them
 * and unsubscribes the presenter.
 */
package com.oblatix.ui.main.fragment;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.home.Banner;
import com.oblatix.bean.home.HomeProduct;
import com.oblatix.common.view.MaterialIndicator;
import com.oblatix.common.view.ObservableScrollView;
import com.oblatix.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.oblatix.net.Constants;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.main.adapter.BannerPagerAdapter;
import com.oblatix.ui.main.presenter.IHomePresenter;
import com.oblatix.ui.main.presenter.impl.HomePresenterImpl;
import com.oblatix.ui.main.view.IHomeView;
import com.oblatix.util.DisplayUtil;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.cache.DiskCacheHelper;
import com.oblatix.util.thread.Callback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * These views are package-private because HomeFragment$$ViewBinder assigns them directly; they
     * are null before bind and after unbind.
     */
    @Bind(R.id.info_banner)
    AutoScrollViewPager infoBanner;
    @Bind(R.id.indicator)
    MaterialIndicator indicator;
    @Bind(R.id.main_scroll)
    ObservableScrollView mainScroll;
    @Bind(R.id.content)
    LinearLayout content;

    private IHomePresenter homePresenter;

    private BannerPagerAdapter mBannerAdapter;

    /**
     * Kept on the fragment instance, so when the view is recreated the banner list built earlier
     * is reused rather than rebuilt.
     */
    private List<Banner> mBanners;

    /**
     * Index i pairs image i with Constants.BANNER_ARRAY[i] as that banner's link.
     */
    private int[] imageArray = new int[]{R.mipmap.home_banner_1,
        R.mipmap.home_banner_2, R.mipmap.home_banner_3,
        R.mipmap.home_banner_4};

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_home, container,
                false);
        // Binding must come first because initView and initData read the bound fields.
        ButterKnife.bind(this, mainView);
        initView();
        initData();
        return mainView;
    }

    private void initView() {
        // The banner keeps a 720:290 width-to-height ratio, and multiplying before dividing avoids
        // early truncation: a width of 1080 gives 1080 * 290 / 720 = 435 pixels.
        int height = DisplayUtil.getScreenWidth() * 290 / 720;
        ViewGroup.LayoutParams params = infoBanner.getLayoutParams();
        params.height = height;
        infoBanner.setLayoutParams(params);
        if (mBanners == null) {
            mBanners = new ArrayList<>();
            for (int i = 0; i < imageArray.length; i++) {
                Banner banner = new Banner();
                banner.setBid("" + i);
                banner.setResId(imageArray[i]);
                banner.setBurl(Constants.BANNER_ARRAY[i]);
                mBanners.add(banner);
            }
        }
        infoBanner.startAutoScroll();
        infoBanner.setInterval(3000);
        infoBanner.setBorderAnimation(true);
        // A fresh adapter is made on each view creation; the indicator shares it and, as a
        // page-change listener, follows the pager's position.
        mBannerAdapter = new BannerPagerAdapter(getActivity());
        infoBanner.setAdapter(mBannerAdapter);
        mBannerAdapter.setData(mBanners);
        infoBanner.addOnPageChangeListener(indicator);
        indicator.setAdapter(mBannerAdapter);
        mainScroll.setActionBar(getSupportActionBar());
    }

    private void initData() {
        // The presenter keeps this fragment as its view and reports the network list through
        // onProductSuccess.
        homePresenter = new HomePresenterImpl(this);
        // The network request is started before the cached list is read; the cached list is drawn
        // only while no rows are shown, so it never replaces the network's, and initProduct clears
        // the old rows first.
        homePresenter.homeProductList();
        DiskCacheHelper.getGson("home_product",
                new TypeToken<List<HomeProduct>>() {
                }.getType(), new Callback<List<HomeProduct>>() {
            @Override
            public void onValue(List<HomeProduct> value) {
                // Null cache results are ignored, and a non-empty container means rows are already
                // drawn, so the cached list is skipped.
                if (value != null && content.getChildCount() == 0) {
                    initProduct(value);
                }
            }
        });
    }

    /**
     * One handler serves all six tabs by switching on the clicked view's id; any other id falls
     * through with no action.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                WebViewActivity
                        .newInstance(getActivity(), "http://portal.example/master.do");
                break;
            case R.id.tab2:
                // Tab 2 requires a login: without one, the login screen opens and break skips the
                // web page.
                if (!SettingPreferences.isLogin()) {
                    CommonActivity.newInstance(getActivity(), StartType.Login);
                    break;
                }
                WebViewActivity
                        .newInstance(getActivity(), "http://portal.example/morder/list.do");
                break;
            case R.id.tab3:
                WebViewActivity
                        .newInstance(getActivity(), "http://portal.example/insurlist.do");
                break;
            case R.id.tab4:
                WebViewActivity
                        .newInstance(getActivity(), Constants.URL_HOME_MENU_4);
                break;
            case R.id.tab5:
                WebViewActivity
                        .newInstance(getActivity(), Constants.URL_HOME_MENU_5);
                break;
            case R.id.tab6:
                WebViewActivity
                        .newInstance(getActivity(), Constants.URL_HOME_MENU_6);
                break;
        }
    }

    /**
     * Rebuilds every product row from the list. Clearing first lets the cache path and the network
     * path both call this without duplicating rows; an empty list leaves the container empty.
     */
    private void initProduct(List<HomeProduct> value) {
        content.removeAllViews();
        for (final HomeProduct homeProduct : value) {
            // The row is inflated without a parent, so the layout attributes of its root are not
            // applied and addView gives it the container's default layout params.
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_home_product, null);
            RelativeLayout itemMain = itemView
                    .findViewById(R.id.item_main);
            // Each loop variable is final, so every row's listener captures its own product and
            // opens that product's URL.
            itemMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.newInstance(getActivity(),
                            homeProduct.getUrl());
                }
            });
            SimpleDraweeView productImage = itemView
                    .findViewById(R.id.product_image);
            TextView productName = itemView
                    .findViewById(R.id.product_name);
            TextView productDist = itemView
                    .findViewById(R.id.product_dist);
            TextView productPrice = itemView
                    .findViewById(R.id.product_price);
            TextView productOldPrice = itemView
                    .findViewById(R.id.product_old_price);
            TextView productComment = itemView
                    .findViewById(R.id.product_comment);
            // An empty or null picture address leaves the image view as its layout defines it.
            if (!TextUtils.isEmpty(homeProduct.getMainPic())) {
                productImage.setImageURI(Uri.parse(homeProduct.getMainPic()));
            }
            productName.setText(homeProduct.getName());
            productDist.setText(homeProduct.getTitle());
            productPrice.setText(String.format("￥%s", homeProduct.getPrice()));

            productOldPrice
                    .setText(String.format("￥%s", homeProduct.getMarketPrice()));
            // The strike-through marks the market price as the old price.
            productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // With monthSale 30 and commentPercent 98 this gives 月销30笔     好评98%; the percent sign
            // is appended after formatting, so it needs no escaping in the format string.
            productComment.setText(String.format("月销%s笔     好评%s",
                    homeProduct.getMonthSale(), homeProduct.getCommentPercent())
                    + "%");
            content.addView(itemView);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
    }

    /**
     * Unbinding nulls the view fields, and a late onProductSuccess would then reach a null
     * content; unsubcrible is called here, guarded in case no presenter was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (homePresenter != null) {
            homePresenter.unsubcrible();
        }
    }

    /**
     * Both progress hooks are empty, so presenter requests show no dialog on this screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void onProductSuccess(List<HomeProduct> homeProduct) {
        // A null list keeps whatever rows are already shown, such as those drawn from the cache.
        if (homeProduct != null) {
            initProduct(homeProduct);
        }
    }

}
