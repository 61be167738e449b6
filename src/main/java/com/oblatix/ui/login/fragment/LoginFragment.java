/*
 * Sign-in screen: it prefills the phone field from the cached user, checks the input locally and
 * hands the trimmed credentials to the presenter. The presenter reports back through loginSuccess
 * and the progress-dialog methods. A find-password link and a toolbar menu item open the
 * password-reset and registration screens. The presenter is created in initDate during
 * onCreateView, and onPageEnd relies on it.
 */
package com.oblatix.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.bean.user.UserInfo;
import com.oblatix.common.view.ClearEditText;
import com.oblatix.net.cookie.CookieManger;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.login.presenter.ILoginPresenter;
import com.oblatix.ui.login.presenter.impl.LoginPresenterImpl;
import com.oblatix.ui.login.view.ILoginView;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.util.RegularUtil;
import com.oblatix.util.SystemUtil;
import com.oblatix.util.ToastUtil;
import com.oblatix.util.thread.Callback;

import me.yokeyword.fragmentation.SupportFragment;

public class LoginFragment extends BaseFragment implements ILoginView {

    @Bind(R.id.username)
    ClearEditText username;
    @Bind(R.id.pass)
    ClearEditText pass;
    @Bind(R.id.login)
    PaperButton login;
    @Bind(R.id.find_password)
    TextView findPassword;
    ILoginPresenter iLoginPresenter;

    public LoginFragment() {
    }

    public static SupportFragment newInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, mainView);
        initDate();
        return mainView;
    }

    private void initDate() {
        iLoginPresenter = new LoginPresenterImpl(this);
        // Prefills the phone field from the cached user; the callback may run after the view is
        // gone, and then does nothing.
        UserEvent.getUserInfo(new Callback<UserInfo>() {
            @Override
            public void onValue(UserInfo userInfo) {
                if (username != null && userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
                    username.setText(userInfo.getMobile());
                }
            }
        });
        // Drops the cookies CookieManger holds, the same call logout makes, so a new login starts
        // from an empty jar.
        CookieManger.getInstance().clear();

    }

    @OnClick({R.id.login, R.id.find_password})
    void click(View v) {
        switch (v.getId()) {
            // Checks run in this order: empty username, empty password, phone format, then a
            // password shorter than 6. Only the first failure is shown, and nothing is sent.
            case R.id.login:
                if (TextUtils.isEmpty(username.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入用户名");
                } else if (TextUtils.isEmpty(pass.getText().toString())) {
                    ToastUtil.showErrorSuperToast("请输入密码");
                } else {
                    if (!RegularUtil.isPhone(username.getText().toString())) {
                        ToastUtil.showErrorSuperToast("请输入正确的手机号码");
                    } else if (pass.getText().toString().length() < 6) {
                        ToastUtil.showErrorSuperToast("密码长度不能小于6位");
                    } else {
                        // Values are trimmed only for submission; the checks above see the
                        // untrimmed text.
                        iLoginPresenter.login(username.getText().toString().trim(), pass.getText().toString().trim());
                    }
                }

                break;
            case R.id.find_password:
                // Pushes the password-reset fragment onto this fragment stack.
                start(FindPasswordFragment.newInstance(), 1);
                break;
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        setTitle("登录");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the toolbar menu with the label passed here; its actionbar_setting item opens
        // registration in onMenuItemClick.
        inflateMenu(R.menu.menu_main, "注册");
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_setting) {
            start(RegisterFragment.newInstance(), 1);
        }
        // Always defers to the base class afterwards, whatever the item.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        // Calls the presenter's unsubcrible each time the page ends, and the null check covers a
        // view that is already unbound.
        iLoginPresenter.unsubcrible();
        if (username != null) {
            SystemUtil.hideInput(username);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why onPageEnd checks username before hiding the
        // keyboard.
        ButterKnife.unbind(this);
    }

    @Override
    public void loginSuccess() {
        ToastUtil.showSuperToast("登录成功");
        // Finishes the hosting activity, closing the login flow.
        getActivity().finish();
    }

    @Override
    public void showProgressDialog() {
        showProDialog("登录中");
    }

    @Override
    public void hideProgressDialog() {
        hideProDialog();
    }
}
