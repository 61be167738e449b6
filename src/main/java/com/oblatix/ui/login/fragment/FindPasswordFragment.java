/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password. Input checks run here, while the presenter makes the requests and
 * reports back through getCodeSuccess, findPasswordSuccess and the progress-dialog methods. While
 * the page is shown it is registered on the bus, so a posted SmsEvent fills in the code field.
 * initData must run in onCreateView before any click or onPageEnd, since both use the presenter
 * and the observer it creates.
 */
package com.oblatix.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.common.util.BusProvider;
import com.oblatix.common.util.SmsObserver;
import com.oblatix.common.view.ClearEditText;
import com.oblatix.ui.login.event.SmsEvent;
import com.oblatix.ui.login.presenter.IFindPasswordPresenter;
import com.oblatix.ui.login.presenter.impl.FindPasswordPresenterImpl;
import com.oblatix.ui.login.view.IFindPasswordView;
import com.oblatix.ui.login.widget.Anticlockwise;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.ui.login.widget.PassEditText;
import com.oblatix.util.RegularUtil;
import com.oblatix.util.SystemUtil;
import com.oblatix.util.ToastUtil;
import com.squareup.otto.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

public class FindPasswordFragment extends BaseFragment implements IFindPasswordView {

    @Bind(R.id.mobile)
    ClearEditText mobile;
    @Bind(R.id.code)
    ClearEditText code;
    @Bind(R.id.antic_code)
    Anticlockwise anticCode;
    @Bind(R.id.password)
    PassEditText password;
    @Bind(R.id.find_btn)
    PaperButton findBtn;
    IFindPasswordPresenter mFindPasswordPresenter;
    /**
     * init runs only when a code is requested for a valid number, but end runs on every page end.
     */
    SmsObserver smsObserver;

    public FindPasswordFragment() {
    }

    public static SupportFragment newInstance() {
        return new FindPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_findpassword, container, false);
        ButterKnife.bind(this, mainView);
        initData();
        return attachToSwipeBack(mainView);
    }

    private void initData() {
        mFindPasswordPresenter = new FindPasswordPresenterImpl(this);
        smsObserver = new SmsObserver();
    }


    @OnClick({R.id.find_btn, R.id.antic_code})
    void click(View v) {
        switch (v.getId()) {
            // Requesting a code needs a non-empty number that passes RegularUtil.isPhone;
            // otherwise an error toast is shown and nothing is sent.
            case R.id.antic_code:
                if (TextUtils.isEmpty(mobile.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入手机号码");
                } else {
                    if (!RegularUtil.isPhone(mobile.getText().toString())) {
                        ToastUtil.showErrorSuperToast("请输入正确的手机号码");
                    } else {
                        smsObserver.init(getContext());
                        mFindPasswordPresenter.getFindCode(mobile.getText().toString());
                    }
                }
                break;
            // Checks run in a fixed order and only the first problem is reported: empty phone,
            // empty code, empty password, phone format, then a password shorter than 6. For
            // example, a 5-character password is rejected and a 6-character one passes.
            case R.id.find_btn:
                if (TextUtils.isEmpty(mobile.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入验证码");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入密码");
                } else {
                    if (!RegularUtil.isPhone(mobile.getText().toString())) {
                        ToastUtil.showErrorSuperToast("请输入正确的手机号码");
                    } else if (password.getText().toString().length() < 6) {
                        ToastUtil.showErrorSuperToast("密码长度不能小于6位");
                    } else {
                        // The presenter takes the arguments in the order mobile, password, code.
                        mFindPasswordPresenter.findPassword(mobile.getText().toString(), password.getText().toString(), code.getText().toString());
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives events only between the register call in onPageStart and the unregister call in
     * onPageEnd.
     */
    @Subscribe
    public void onReviceCode(SmsEvent smsEvent) {
        if (smsEvent != null) {
            code.setText(smsEvent.code);
        }
    }


    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("找回密码");
        // Pairs with the unregister in onPageEnd, so SmsEvents reach this page only while it is
        // shown.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        smsObserver.end();
        BusProvider.getInstance().unregister(this);
        mFindPasswordPresenter.unsubcrible();
        // The view fields may already be null if unbinding ran first, hence the check before
        // hiding the keyboard.
        if (code != null) {
            SystemUtil.hideInput(code);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later callbacks must not assume they are set.
        ButterKnife.unbind(this);
    }

    @Override
    public void getCodeSuccess() {
        // The presenter calls this only after a successful code request, and only then does the
        // anticCode widget's initTime run.
        anticCode.initTime();
    }

    @Override
    public void findPasswordSuccess() {
        ToastUtil.showSuperToast("登录成功");
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showProgressDialog() {
        showProDialog("加载中");
    }

    @Override
    public void hideProgressDialog() {
        hideProDialog();
    }
}
