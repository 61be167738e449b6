/*
 * Shows the About page: it inflates fragment_about, binds its views, fills in the icon, a label
 * and the app's version name, and opens a web page when the about row is tapped. The title is set
 * in onPageStart, and the view bindings are released in onDestroyView.
 */
package com.oblatix.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.util.SystemUtil;

import me.yokeyword.fragmentation.SupportFragment;

public class AboutFragment extends BaseFragment {
    /**
     * Bound fields are package-visible because the binder class in this package assigns them
     * directly.
     */
    @Bind(R.id.version_name)
    TextView versionName;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text)
    TextView text;

    public static SupportFragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must come before initView, which writes into these fields and would otherwise
        // find them null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        image.setImageResource(R.mipmap.ico_about_compay);
        text.setText("公司介绍");
        versionName.setText("V " + SystemUtil.getVersionName());
    }

    @OnClick({R.id.about})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.about:

                WebViewActivity.newInstance(getActivity(), "http://server.example//me/about.do");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("关于");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so the fragment holds no references to its destroyed views.
        ButterKnife.unbind(this);
    }
}
