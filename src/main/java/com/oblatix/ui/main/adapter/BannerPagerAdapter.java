package com.oblatix.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblatix.bean.home.Banner;
import com.oblatix.ui.common.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner pages: one image each; a tap opens the banner's url.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The list starts empty, so getCount is 0 before setData.
     */
    private List<Banner> mBanners = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept as given, not copied, and must not be null because getCount calls size() on
     * it.
     */
    public void setData(List<Banner> banners) {
        mBanners = banners;
        // The default getItemPosition keeps pages already created, so only the page count is
        // refreshed here.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = mBanners.get(position);
        // Each page gets a new ImageView, and destroyItem removes it. Nothing is reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(banner.getResId());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds this page's own banner, not a position that could point
                // elsewhere later.
                WebViewActivity.newInstance(mContext, banner.getBurl());
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
