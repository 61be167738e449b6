package com.oblatix.ui.start.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.ui.main.MainActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Splash screen that fades the logo in and moves to the main screen after a fixed delay.
 */
public class StartFragment extends BaseFragment {

    @Bind(R.id.logoImage)
    ImageView logoImage;

    public StartFragment() {
    }

    public static SupportFragment newInstance() {
        return new StartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_start, container, false);
        ButterKnife.bind(this, main);
        // The fade lasts 1500 ms, finishing before the 2000 ms hand-off below.
        logoImage.animate().alphaBy(0f).alpha(1.0f).setDuration(1500);
        logoImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Views are unbound once the fragment's view is destroyed
                if (logoImage != null) {
                    openActivity(getActivity(), MainActivity.class);
                    getActivity().overridePendingTransition(R.anim.base_slide_right_enter, R.anim.alpha_exit);
                    getActivity().finish();
                }
            }
        }, 2000);
        return main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
