/*
 * Shows the personal page: a list of fixed menu entries under a header with avatar, name, points,
 * order count, status icons, a message badge and a login button. The entry list and its adapter
 * are kept when the view is recreated, while each onCreateView inflates a new header and points
 * every header field at it. Login state drives the header: hasLogin either requests user info,
 * which reaches updatePerson through the presenter callback and a UserEvent callback, or resets
 * the header to its logged-out look. The Otto bus is registered in onCreateView and unregistered
 * in onDestroyView, and it delivers login, logout and image-result events.
 */
package com.oblatix.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.user.PersonInfo;
import com.oblatix.bean.user.PersonItem;
import com.oblatix.common.util.BusProvider;
import com.oblatix.common.util.PhotoChoice;
import com.oblatix.common.view.ShimmerFrameLayout;
import com.oblatix.net.Constants;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.login.event.LoginEvent;
import com.oblatix.ui.login.event.LogoutEvent;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.ui.main.adapter.PersonAdapter;
import com.oblatix.ui.main.event.ImageEvent;
import com.oblatix.ui.main.presenter.IUserPresenter;
import com.oblatix.ui.main.presenter.impl.UserPresenterImpl;
import com.oblatix.ui.main.view.IUserView;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.thread.Callback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends BaseFragment implements View.OnClickListener, IUserView {
    @Bind(R.id.toolbar_shadow)
    View toolbarShadow;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ShimmerFrameLayout shimmerFrameLayout;        //头部渐变动画的view
    private SimpleDraweeView headImage;        //头像
    private TextView username;        //用户名
    private TextSwitcher totalIntegral;         //总积分
    private TextSwitcher totalOrder;            //总订单

    //用户是否认证
    private ImageView imageRenzhen;
    //等级
    private ImageView imageLevel;
    //是否买了新保和太保
    private ImageView imageXB;
    private ImageView imageTB;

    private BGABadgeTextView message;           //消息
    private PaperButton loginBtn;       //登录按钮
    private ProgressBar progressBar;

    /**
     * Holds parallel arrays: entry i takes its label from itemName[i] and its icon from
     * itemRes[i]. Index 2 is the coupon entry, whose coupon text updatePerson and hasLogin write.
     */
    private View integralView;
    //item名称
    private static final String itemName[] = {"认证信息", "我的钱包", "优惠劵", "商城订单", "保障订单"};
    //item图片
    private static final int itemRes[] = {
            R.mipmap.ico_person_auth,
            R.mipmap.ico_person_wallet,
            R.mipmap.ico_person_coupon,
            R.mipmap.ico_person_shop_order,
            R.mipmap.ico_person_order };

    private PersonAdapter mAdapter;
    private List<PersonItem> personItemList = new ArrayList<>();

    private IUserPresenter mUserPresenter;

    private PhotoChoice photoChoice;
    /**
     * -1 means nothing has been shown yet. updatePerson only redraws a switcher when the value
     * changes, and logout and a new header reset this to -1 so the next update always writes a
     * number.
     */
    private int mIntegral = -1;
    private int mOrder = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.cmm_recycler, container, false);
        ButterKnife.bind(this, mainView);
        // Registers before initView, which can already start a user-info request; onDestroyView
        // unregisters, so bus events reach only a fragment that has a view.
        BusProvider.getInstance().register(this);
        initView();
        return mainView;
    }

    /**
     * Builds the list, attaches a new header and applies the current login state. Must run after
     * ButterKnife.bind, because it uses mRecyclerView.
     */
    private void initView() {
        if (mUserPresenter == null) {
            mUserPresenter = new UserPresenterImpl(this);
        }
        //初始化列表配置
        if (personItemList.size() == 0) {
            for (int i = 0; i < itemName.length; i++) {
                PersonItem personItem = new PersonItem();
                personItem.setItemName(itemName[i]);
                personItem.setResId(itemRes[i]);
                personItemList.add(personItem);
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only once and set on each new RecyclerView. The header, click
        // listener and divider below are set again on every view creation.
        if (mAdapter == null) {
            mAdapter = new PersonAdapter(personItemList);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Each call replaces the header with a new one and points every header field at the new
        // views, so later updates go to the shown header.
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!SettingPreferences.isLogin()) {
                    CommonActivity.newInstance(getActivity(), StartType.Login);
                } else {
                    WebViewActivity.newInstance(getActivity(), Constants.PERSON_ARRAY[position]);
                }
            }
        });
        // Takes both divider size and divider drawable from the adapter, which serves as the
        // provider for each.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .showLastDivider()
                .sizeProvider(mAdapter)
                .drawableProvider(mAdapter)
                .build());

        // Runs last, because both branches write to the header fields set by getHeaderView above.
        hasLogin();
    }

    /**
     * Inflates the header against the RecyclerView's parent only for layout params; attachToRoot
     * is false, so the adapter adds it. Every header field is reassigned here, and the old
     * header's views are dropped.
     */
    private View getHeaderView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_head,
                (ViewGroup) mRecyclerView.getParent(), false);
        FrameLayout headBg = headView.findViewById(R.id.head_bg);
        message = headView.findViewById(R.id.message);
        TextView setting = headView.findViewById(R.id.setting);
        headImage = headView.findViewById(R.id.head_image);
        shimmerFrameLayout = headView.findViewById(R.id.shimmer_view_container);
        username = headView.findViewById(R.id.username);
        loginBtn = headView.findViewById(R.id.login_btn);
        progressBar = headView.findViewById(R.id.progress);
        totalIntegral = headView.findViewById(R.id.total_integral);
        totalOrder = headView.findViewById(R.id.total_order);
        imageRenzhen = headView.findViewById(R.id.image_renzhen);
        imageLevel = headView.findViewById(R.id.image_level);
        imageXB = headView.findViewById(R.id.image_xb);
        imageTB = headView.findViewById(R.id.image_tb);
        integralView = headView.findViewById(R.id.integral_view);
        // The new switchers show nothing yet.
        mIntegral = -1;
        mOrder = -1;

        message.setOnClickListener(this);
        setting.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        headImage.setOnClickListener(this);
        integralView.setOnClickListener(this);

        // On API 19 and up the header background is pushed down by the status bar height, but only
        // when the layout gives it no top padding of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && headBg.getPaddingTop() == 0) {
            headBg.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        return headView;
    }

    /**
     * 判断用户是否已经登陆,如果已经登陆, 获取用户信息
     */
    private void hasLogin() {
        // Logged in: request the user info and show the name and shimmer area instead of the login
        // button. The badge is shown only for a stored count above zero.
        if (SettingPreferences.isLogin()) {
            initPerson();
            //登陆之后用户信息互动区域
            if (shimmerFrameLayout != null){
                shimmerFrameLayout.setVisibility(View.VISIBLE);
            }
            if (username != null){
                username.setVisibility(View.VISIBLE);
            }
            if (loginBtn != null){
                loginBtn.setVisibility(View.GONE);
            }
            if (SettingPreferences.getMessageCount() > 0) {
                if (message != null) {
                    message.showTextBadge(SettingPreferences.getMessageCount() + "");
                }
            }
        } else {
            if (shimmerFrameLayout != null){
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            if (username != null){
                username.setVisibility(View.GONE);
            }
            if (loginBtn != null){
                loginBtn.setVisibility(View.VISIBLE);
            }
            imageRenzhen.setVisibility(View.GONE);
            imageLevel.setVisibility(View.GONE);
            imageXB.setVisibility(View.GONE);
            imageTB.setVisibility(View.GONE);
            totalIntegral.setText("- -");
            totalOrder.setText("- -");
            // Reset so that after a later login the first updatePerson writes the numbers over the
            // "- -" placeholders.
            mIntegral = -1;
            mOrder = -1;
            headImage.setImageURI(Uri.parse(""));
            headImage.setBackgroundResource(R.mipmap.ico_default_head);
            message.hiddenBadge();
            // Clears the coupon count on the coupon entry, and the notify redraws the list with
            // it.
            personItemList.get(2).setCouponText("");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        mToolbar.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.GONE);
        if (shimmerFrameLayout != null){
            shimmerFrameLayout.startShimmerAnimation();
        }
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        if (shimmerFrameLayout != null){
            shimmerFrameLayout.stopShimmerAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView and toolbarShadow through the generated binder. The bus is
        // unregistered so no event calls hasLogin once the view is gone.
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                if (SettingPreferences.isLogin()) {
                    CommonActivity.newInstance(getActivity(), StartType.Message, MessageFragment.getParams(MessageFragment.S_Message));
                    // The badge is hidden after the message screen is opened, but the stored
                    // message count is not changed here.
                    message.hiddenBadge();
                } else {
                    CommonActivity.newInstance(getActivity(), StartType.Login);
                }
                break;
            case R.id.setting:
                CommonActivity.newInstance(getActivity(), StartType.Setting);
                break;
            case R.id.head_image:
                if (!SettingPreferences.isLogin()) {
                    CommonActivity.newInstance(getActivity(), StartType.Login);
                    return;
                }
                // Created once and reused, so onImageChange can pass later activity results to the
                // same picker.
                if (photoChoice == null) {
                    photoChoice = new PhotoChoice(getActivity());
                }
                photoChoice.pickImage(new PhotoChoice.PickImageListener() {
                    @Override
                    public void pick(Uri image) {
                        // Uploads the picked file path for the current user. A successful upload
                        // returns through uploadHeadSuccess, which shows the returned path.
                        mUserPresenter.saveUserHead(SettingPreferences.getUserId(), image.getPath());
                    }
                });
                break;
            case R.id.login_btn:
                CommonActivity.newInstance(getActivity(), StartType.Login);
                break;
            case R.id.integral_view:
                if (!SettingPreferences.isLogin()) {
                    CommonActivity.newInstance(getActivity(), StartType.Login);
                    return;
                }
                WebViewActivity.newInstance(getActivity(), "http://master.example/score/list.do");
            default:
                break;
        }
    }

    @Subscribe
    public void onImageChange(ImageEvent imageEvent) {
        if (photoChoice != null)
            photoChoice.onActivityResult(imageEvent.requestCode, imageEvent.resultCode, imageEvent.data);
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent loginEvent) {
        if (loginEvent != null) {
            hasLogin();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            hasLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新用户信息
     */
    private void updatePerson(PersonInfo personInfo) {
        //判断是否加载头像
        if (!TextUtils.isEmpty(personInfo.getHeadPicUrl())) {
            // An empty or null URL clears the image with an empty URI, so a previous user's avatar
            // does not stay on screen.
            headImage.setImageURI(Uri.parse(personInfo.getHeadPicUrl()));
        }else {
            headImage.setImageURI(Uri.parse(""));
        }
        username.setText(personInfo.getFullname());

        if (mIntegral != personInfo.getScore()) {
            totalIntegral.setText(personInfo.getScore() + "");
            mIntegral = personInfo.getScore();
        }

        if (mOrder != personInfo.getTotalOrderCount()) {
            totalOrder.setText(personInfo.getTotalOrderCount() + "");
            mOrder = personInfo.getTotalOrderCount();
        }
        // A coupon count of 3 gives the text "3张"; zero or fewer clears the text. The list is then
        // redrawn either way.
        if (personItemList.size() > 0 &&personItemList.get(2) != null && personInfo.getCouponCount() > 0) {
            personItemList.get(2).setCouponText(String.format("%d张", personInfo.getCouponCount()));
        }else {
            personItemList.get(2).setCouponText("");
        }
        mAdapter.notifyDataSetChanged();
        imageRenzhen.setVisibility(personInfo.isCertified() ? View.VISIBLE : View.GONE);
        imageXB.setVisibility(personInfo.isInsurXb() ? View.VISIBLE : View.GONE);
        imageTB.setVisibility(personInfo.isInsurTb() ? View.VISIBLE : View.GONE);
        imageLevel.setVisibility(View.VISIBLE);
        // Only levels 1 to 3 have an icon. Any other value, such as 0 or 4, hides the level image
        // that was made visible just above.
        if (personInfo.getLevel() == 1){
            imageLevel.setImageResource(R.mipmap.ico_person_level_1);
        }else if (personInfo.getLevel() == 2){
            imageLevel.setImageResource(R.mipmap.ico_person_level_2);
        }else if (personInfo.getLevel() == 3){
            imageLevel.setImageResource(R.mipmap.ico_person_level_3);
        }else {
            imageLevel.setVisibility(View.GONE);
        }

    }

    /**
     * Requests fresh info from the presenter, whose answer arrives in onLoadUserSuccess. It also
     * asks UserEvent for a record and applies it only when the record is not null.
     */
    private void initPerson() {

        mUserPresenter.getUserInfo(SettingPreferences.getUserId());

        UserEvent.getPersonInfo(new Callback<PersonInfo>() {
            @Override
            public void onValue(PersonInfo value) {
                if (value != null) {
                    updatePerson(value);
                }
            }
        });
    }

    @Override
    public void onLoadUserSuccess(PersonInfo personInfo) {
        // Called by the presenter with the loaded record, and it feeds the same header update that
        // the UserEvent callback uses.
        updatePerson(personInfo);
    }

    @Override
    public void uploadHeadSuccess(String path) {
        headImage.setImageURI(Uri.parse(path));
    }

    @Override
    public void uploadHeadError() {

    }

    @Override
    public void showProgressDialog() {
        // The progress bar sits in the header, so it is null until getHeaderView has run; the
        // presenter may call this at any time.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
