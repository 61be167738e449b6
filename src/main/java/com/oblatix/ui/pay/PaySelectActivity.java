/*
 * Shows an order summary above a list of payment options, lets the user select one, and hands the
 * chosen payment to a presenter, which reports back through the IPayView callbacks. Option 0
 * builds a WeChat payment request from the presenter's reply and sends it through the WeChat API.
 * Option 1 passes an order string to PayUtil. Option 2 is kept only when the launch type is
 * "insur"; it shows bank details in a footer and needs an uploaded transfer image before the pay
 * button closes the screen. A PayEvent posted on the shared bus also closes the activity.
 */
package com.oblatix.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatix.R;
import com.oblatix.base.BaseActivity;
import com.oblatix.bean.pay.BankInfo;
import com.oblatix.bean.pay.PayInfo;
import com.oblatix.bean.pay.WxPayInfo;
import com.oblatix.common.util.BusProvider;
import com.oblatix.common.util.PhotoChoice;
import com.oblatix.ui.login.widget.PaperButton;
import com.oblatix.ui.pay.adapter.PayAdapter;
import com.oblatix.ui.pay.event.PayEvent;
import com.oblatix.ui.pay.presenter.IPayPresenter;
import com.oblatix.ui.pay.presenter.impl.PayPresenterImpl;
import com.oblatix.ui.pay.view.IPayView;
import com.oblatix.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaySelectActivity extends BaseActivity implements IPayView, IWXAPIEventHandler, View.OnClickListener {

    /**
     * Launch type that keeps the bank-transfer option and triggers fetching bank details.
     */
    private static final String S_BAO_XIAO = "insur";
    private List<PayInfo> payInfoList = new ArrayList<>();
    /**
     * Parallel to resId: entry i of both arrays becomes list option i, and that index order
     * decides which payment path onClick takes.
     */
    private String[] itemName = {"微信", "支付宝", "银行转账"};
    private int[] resId = {R.mipmap.ic_pay_weixin, R.mipmap.ic_pay_alipay, R.mipmap.ic_pay_bank};
    private IPayPresenter mPayPresenter;
    private String pid = null, name = null, price = null, type = null;
    private PayAdapter mAdapter;
    /**
     * Formatted bank-details HTML, cached because the bank info reply can arrive before the footer
     * that displays it exists.
     */
    private String banStr;
    private PhotoChoice photoChoice;
    /**
     * Set when the transfer image upload succeeds and cleared on any presenter error; the bank
     * option's pay button only finishes when it is true.
     */
    private boolean isUpload = false;
    private IWXAPI api;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.pay_btn)
    PaperButton payBtn;
    private TextView bankDes;
    private ImageView bankImage;

    /**
     * The insur argument is read back as type and decides whether bank transfer is offered; pid
     * travels under the "id" key.
     */
    public static void newInstance(Context ctx, String insur, String pid, String name, String price) {
        Intent intent = new Intent(ctx, PaySelectActivity.class);
        intent.putExtra("id", pid);
        intent.putExtra("insur", insur);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initData();
        // Registered so onPaySuccess receives PayEvent posts; paired with the unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);
        // wxPaySuccess needs this handle to check the installed WeChat app and send the payment
        // request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initData() {
        mPayPresenter = new PayPresenterImpl(this);
        pid = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        type = getIntent().getStringExtra("insur");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payBtn.setOnClickListener(this);
        // Options are built only when the list is empty, so each appears once, all starting
        // unselected.
        if(payInfoList.size() == 0){
            for (int i = 0; i < itemName.length; i++) {
                PayInfo payInfo = new PayInfo();
                payInfo.setName(itemName[i]);
                payInfo.setResId(resId[i]);
                payInfo.setSelect(false);
                payInfoList.add(payInfo);
            }
        }
        // Option 0 is selected by default, so pressing pay without touching the list starts the
        // WeChat path.
        payInfoList.get(0).setSelect(true);
        if (mAdapter == null) {
            mAdapter = new PayAdapter(payInfoList);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .size(1)
                .colorResId(R.color.divider_line)
                .build());
        // Selection is exclusive: every flag is cleared before the clicked position is set, so
        // onClick finds exactly one selected entry.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (PayInfo payInfo : payInfoList) {
                    payInfo.setSelect(false);
                }
                payInfoList.get(position).setSelect(true);
                // Position 2 is the bank option; its footer is added only once, via the null
                // footer check, and filled from banStr if the bank info already arrived. Picking
                // any other option removes the footer.
                if (position == 2) {
                    if (mAdapter.getFooterLayout() == null) {
                        mAdapter.addFooterView(getFooterView());
                        if (!TextUtils.isEmpty(banStr)) {
                            bankDes.setText(Html.fromHtml(banStr));
                        }
                    }
                } else {
                    mAdapter.removeAllFooterView();
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // For any other type the bank entry is removed, leaving two options; onClick's size check
        // then keeps index 2 from being read.
        if (!TextUtils.isEmpty(type) && type.equals(S_BAO_XIAO)) {
            mPayPresenter.getBankInfo();
        } else {
            payInfoList.remove(2);
            mAdapter.notifyDataSetChanged();
        }
    }


    private View getHeaderView() {
        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it as the header.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_pay_head, (ViewGroup) mRecyclerView.getParent(), false);
        TextView orderDetail = headView.findViewById(R.id.order_detail);

        TextView orderPrice = headView.findViewById(R.id.order_price);
        orderDetail.setText(String.format("订单编号: %s", name));
        orderPrice.setText(String.format("订单金额: ￥%s", price));
        return headView;
    }

    private View getFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_pay_foot, (ViewGroup) mRecyclerView.getParent(), false);
        // Kept in fields so getBankInfoSuccess and saveBankInfoSuccess can update the footer
        // later; both stay null until option 2 is first chosen.
        bankDes = footView.findViewById(R.id.bankDes);
        bankImage = footView.findViewById(R.id.bank_image);
        bankImage.setOnClickListener(this);
        return footView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // A missing order id stops every payment path before any presenter call.
                if (TextUtils.isEmpty(pid)) {
                    ToastUtil.showSuperToast("订单信息错误");
                    return;
                }
                // The first selected option in index order decides the path; the presenter answers
                // through wxPaySuccess or alipaySuccess.
                if (payInfoList.get(0).isSelect()) {
                    mPayPresenter.wxPay(type, pid);
                } else if (payInfoList.get(1).isSelect()) {
                    mPayPresenter.alipay(type, pid);
                } else if (payInfoList.size() > 2 && payInfoList.get(2).isSelect()) {
                    // Bank transfer makes no presenter call here: it closes the screen only after
                    // a successful image upload, otherwise it asks for the upload first.
                    if (isUpload) {
                        ToastUtil.showToast("凭证已提交，请等待申核");
                        finish();
                    } else {
                        ToastUtil.showSuperToast("请先上传凭证");
                    }
                }
                break;
            case R.id.bank_image:
                // Created lazily and kept in a field because onActivityResult must forward the
                // picker result to the same instance that started it.
                if (photoChoice == null) {
                    photoChoice = new PhotoChoice(this);
                }
                photoChoice.pickImage(new PhotoChoice.PickImageListener() {
                    @Override
                    public void pick(Uri image) {
                        // Uploads the picked file path for this order; success arrives in
                        // saveBankInfoSuccess and failure in error.
                        mPayPresenter.uploadBankImage(pid, image.getPath());
                    }
                });
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoChoice != null) {
            photoChoice.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPayPresenter != null) {
            // Releases the presenter's subscriptions, then leaves the bus, ending the event
            // delivery set up in onCreate.
            mPayPresenter.unsubcrible();
        }
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onPaySuccess(PayEvent payEvent) {
        // Any non-null PayEvent counts as success and closes the screen, whichever option was
        // used.
        if (payEvent != null) {  //支付成功
            finish();
        }
    }

    @Override
    public void wxPaySuccess(WxPayInfo wxPayInfo) {
        if (wxPayInfo != null) {
            // Installation is checked before API support; either failure shows an error toast and
            // sends nothing.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showErrorSuperToast("您尚末安装微信");
                return;
            } else if (!api.isWXAppSupportAPI()) {
                ToastUtil.showErrorSuperToast("当前微信版本不支特支付");
                return;
            }
            // This loading dialog stays up until onReq or error hides it.
            showProDialog("加载中..");
            PayReq req = new PayReq();
            // Every PayReq field except extData is copied from the presenter's reply, so the
            // request carries the signature returned with it.
            req.appId = wxPayInfo.getAppid();
            req.partnerId = wxPayInfo.getPartnerid();
            req.prepayId = wxPayInfo.getPrepayid();
            req.nonceStr = wxPayInfo.getNoncestr();
            req.timeStamp = wxPayInfo.getTimestamp();
            req.packageValue = wxPayInfo.getPackageX();
            req.sign = wxPayInfo.getSign();
            req.extData = "app data";
            api.sendReq(req);
        }
    }

    @Override
    public void alipaySuccess(String orderInfo) {
        if (!TextUtils.isEmpty(orderInfo)) {
            // An empty order string is ignored without any message.
            PayUtil.alipay(this, orderInfo);
        }
    }

    @Override
    public void getBankInfoSuccess(BankInfo bankInfo) {
        String htmlString = "账户名称：%s <br> 账&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：%s <br> 开户网点：%s <br><br>请您在汇款时务必备注明确<font color='#ea2d49' style='font-size:14px'>订单编号</font><br>以便我们能够及时匹配信息。<br>如果已经汇款,请先上传相关<font color='#ea2d49'>汇款凭证</font><br>再点击确认转账。";
        // Arguments fill the three %s slots in order: account name, account number, bank name. The
        // text is set now only if the footer already exists; otherwise the item click handler
        // applies banStr later.
        banStr = String.format(htmlString, bankInfo.getAccountName(), bankInfo.getAccount(), bankInfo.getBankName());
        if (bankDes != null) {
            bankDes.setText(Html.fromHtml(banStr));
        }
    }

    @Override
    public void saveBankInfoSuccess(String image) {
        // Records the upload so the bank option's pay button can finish, and previews the returned
        // image URI in the footer if it is shown.
        isUpload = true;
        if (bankImage != null) {
            bankImage.setImageURI(Uri.parse(image));
        }
    }

    @Override
    public void error() {
        // Any presenter failure, including a failed upload, clears the upload flag and hides the
        // dialog.
        isUpload = false;
        hideProDialog();
    }

    @Override
    public void showProgressDialog() {
        showProDialog("加载中..");
    }

    @Override
    public void hideProgressDialog() {
        hideProDialog();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Hides the loading dialog shown before sendReq.
        hideProDialog();
    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
