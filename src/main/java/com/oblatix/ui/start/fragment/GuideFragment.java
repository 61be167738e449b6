package com.oblatix.ui.start.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.common.view.MaterialIndicator;
import com.oblatix.ui.main.MainActivity;
import com.oblatix.util.DisplayUtil;
import com.oblatix.util.SettingPreferences;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * First-run guide: three image pages plus one trailing blank page that, once reached, opens the
 * main screen and finishes the activity.
 */
public class GuideFragment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.indicator)
    MaterialIndicator indicator;

    /**
     * The three arrays are indexed together per page, so they must keep the same length; the page
     * count follows resInt1.length.
     */
    private int[] resInt1 = {R.mipmap.guide_page_1_3, R.mipmap.guide_page_2_3, R.mipmap.guide_page_3_3};
    private int[] resInt2 = {R.mipmap.guide_page_1_1, R.mipmap.guide_page_2_1, R.mipmap.guide_page_3_1};
    private int[] resInt3 = {R.mipmap.guide_page_1_2, R.mipmap.guide_page_2_2, R.mipmap.guide_page_3_2};
    ImageAdapter mAdapter;

    public GuideFragment() {
    }

    public static SupportFragment newInstance() {
        return new GuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_guide, null);
        ButterKnife.bind(this, main);
        intView();
        return main;
    }

    private void intView() {
        // The first-use flag is cleared as soon as the guide view is built, so the guide is not
        // shown again even if the user leaves before finishing it.
        SettingPreferences.setFirstUse(false);
        mAdapter = new ImageAdapter();
        viewpager.setAdapter(mAdapter);
        indicator.setGuideAdapter(mAdapter);
        // The indicator listens to the pager directly and reports page changes back through its
        // own listener below.
        viewpager.addOnPageChangeListener(indicator);
        indicator.setOnPagerChangeListener(new MaterialIndicator.OnPagerChangeListener() {
            @Override
            public void onChange(int position) {
                // Swiping onto the trailing blank page leaves the guide
                if (position == mAdapter.getCount() - 1) {
                    openActivity(getActivity(), MainActivity.class);
                    getActivity().overridePendingTransition(R.anim.base_slide_right_enter, R.anim.alpha_exit);
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public class ImageAdapter extends PagerAdapter {

        private List<View> viewList = new ArrayList<>();

        public ImageAdapter() {
            for (int i = 0; i < resInt1.length; i++) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_guide, null);
                ImageView image1 = v.findViewById(R.id.image_1);
                image1.setImageResource(resInt1[i]);
                ViewGroup.LayoutParams layoutParams = image1.getLayoutParams();
                // Height keeps a 720:400 width-to-height ratio, then is doubled; for a 1080 px
                // wide screen, 1080 * 400 / 720 = 600, doubled to 1200 px.
                layoutParams.height = DisplayUtil.getScreenWidth() * 400 / 720;
                layoutParams.height = 2 * layoutParams.height;
                image1.setLayoutParams(layoutParams);

                ImageView image2 = v.findViewById(R.id.image_2);
                image2.setImageResource(resInt2[i]);
                ImageView image3 = v.findViewById(R.id.image_3);
                image3.setImageResource(resInt3[i]);

                ImageView imageView = v.findViewById(R.id.button);
                imageView.setVisibility(View.INVISIBLE);
                viewList.add(v);
            }
            // The extra blank view makes getCount() one more than the number of images, so the
            // last real page can still be swiped past.
            viewList.add(new View(getActivity()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);

            ImageView button = view.findViewById(R.id.button);
            // Only the third page, index 2, shows the enter button; this is fixed and does not
            // follow resInt1.length.
            if (position == 2) {
                // The blank trailing page has no button view, so findViewById returns null there.
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(getActivity(), MainActivity.class);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_enter, R.anim.alpha_exit);
                            getActivity().finish();
                        }
                    });
                }

            } else if (button != null) {
                button.setVisibility(View.INVISIBLE);
            }
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view is inflated once and reused, so it must be removed from the container
            // before the pager can add it again.
            container.removeView(viewList.get(position));
        }
    }
}
