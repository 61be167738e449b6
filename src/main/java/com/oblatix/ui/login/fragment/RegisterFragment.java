/*
 * Registration screen that collects a phone, an SMS code, a password and an account type, checks
 * them locally and hands requests to an IRegisterPresenter. The presenter answers through the
 * IRegisterView methods. Views are bound in onCreateView, and only then are the presenter and SMS
 * observer created. Between onPageStart and onPageEnd the fragment is on the event bus, so an
 * SmsEvent can fill the code field. onPageEnd stops the observer, leaves the bus and cancels the
 * presenter's requests. The account type lives only as typeText's label and is turned into 60 or
 * 50 wherever a number is needed.
 */
package com.oblatix.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.common.util.BusProvider;
import com.oblatix.common.util.SmsObserver;
import com.oblatix.common.view.ClearEditText;
import com.oblatix.common.view.window.InfoWindow;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.login.event.SmsEvent;
import com.oblatix.ui.login.presenter.IRegisterPresenter;
import com.oblatix.ui.login.presenter.impl.RegisterPresenterImpl;
import com.oblatix.ui.login.view.IRegisterView;
import com.oblatix.ui.login.widget.Anticlockwise;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.ui.login.widget.PassEditText;
import com.oblatix.util.RegularUtil;
import com.oblatix.util.SystemUtil;
import com.oblatix.util.ToastUtil;
import com.squareup.otto.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

public class RegisterFragment extends BaseFragment implements IRegisterView {
    public static SupportFragment newInstance() {
        return new RegisterFragment();
    }

    @Bind(R.id.type)
    TextView typeText;
    @Bind(R.id.code)
    ClearEditText code;
    @Bind(R.id.antic_code)
    Anticlockwise anticCode;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.password)
    PassEditText password;
    @Bind(R.id.register)
    PaperButton register;
    @Bind(R.id.type_select)
    FrameLayout typeSelect;
    @Bind(R.id.agreement)
    TextView agreement;
    IRegisterPresenter mRegisterPresenter;
    SmsObserver smsObserver;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must come before initDate and before any click, because click and the presenter
        // callbacks read the bound fields.
        ButterKnife.bind(this, mainView);
        initDate();
        return attachToSwipeBack(mainView);
    }

    private void initDate() {
        mRegisterPresenter = new RegisterPresenterImpl(this);
        smsObserver = new SmsObserver();
    }

    @OnClick({R.id.antic_code, R.id.type_select, R.id.register, R.id.agreement})
    void click(View view) {
        switch (view.getId()) {
            case R.id.antic_code:
                // The phone is checked in order: empty first, then format via RegularUtil.isPhone.
                // Only a phone passing both starts the observer and the code request.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入手机号码");
                } else if (!RegularUtil.isPhone(phone.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入正确的手机号码");
                } else {
                    // The SMS observer is started just before the code request goes out; onPageEnd
                    // stops it.
                    smsObserver.init(getContext());
                    mRegisterPresenter.getRegisterCode(phone.getText().toString());
                }
                break;
            case R.id.type_select:
                int type;
                // The current label picks the value preselected in InfoWindow: the label matched
                // here gives 60, and any other text gives 50.
                if (typeText.getText().toString().equals("师傅")) {
                    type = 60;
                } else {
                    type = 50;
                }
                InfoWindow infoWindow = new InfoWindow(getActivity(), type, new InfoWindow.SelectCallBack() {
                    @Override
                    public void onValue(int value) {
                        // The callback writes back only a label: 60 gives the first label and
                        // every other value gives the second. The number is recovered from that
                        // text again at registration.
                        if (value == 60) {
                            typeText.setText("师傅");
                        } else {
                            typeText.setText("网点");
                        }
                    }
                });
                infoWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.register:
                // Checks stop at the first failure: empty phone, empty code, empty password, then
                // a password shorter than six characters. For example, a five-character password
                // shows the length toast and sends nothing.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入验证码");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入密码");
                } else if (password.getText().toString().length() < 6) {
                    ToastUtil.showErrorSuperToast("密码长度不能小于6位");
                } else {
                    int selectedType;
                    // Same label-to-number rule as the type picker: 60 for the matched label,
                    // otherwise 50.
                    if (typeText.getText().toString().equals("师傅")) {
                        selectedType = 60;
                    } else {
                        selectedType = 50;
                    }
                    mRegisterPresenter.register(selectedType, phone.getText().toString(), code.getText().toString(), password.getText().toString());
                }
                break;
            case R.id.agreement:
                WebViewActivity.newInstance(getActivity(), "http://app-host.example/guide/privacy.do");
                break;
        }
    }

    @Subscribe
    public void onReviceCode(SmsEvent smsEvent) {
        // Copies the code from the bus event into the field. This runs only while the fragment is
        // registered, between onPageStart and onPageEnd.
        if (smsEvent != null) {
            code.setText(smsEvent.code);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("注册");
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        // smsObserver is assigned in onCreateView, so this line relies on onPageEnd running only
        // after the view was created.
        smsObserver.end();
        BusProvider.getInstance().unregister(this);
        mRegisterPresenter.unsubcrible();
        // code is nulled by ButterKnife.unbind in onDestroyView, hence the guard before hiding the
        // keyboard.
        if (code != null) {
            SystemUtil.hideInput(code);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void getCodeSuccess() {
        // Starts the countdown on the code button once the presenter reports that the code request
        // succeeded.
        anticCode.initTime();
    }

    @Override
    public void registerSuccess() {
        ToastUtil.showSuperToast("注册成功");
        // Closes the hosting activity; the presenter calls this only after passing the returned
        // user to UserEvent.login.
        getActivity().finish();
    }

    @Override
    public void showProgressDialog() {
        showProDialog("注册中");
    }

    @Override
    public void hideProgressDialog() {
        hideProDialog();
    }
}
