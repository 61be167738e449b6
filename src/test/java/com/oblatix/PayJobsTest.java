package com.oblatix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.oblatix.ui.pay.PaySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen for an order, against the server replacement and the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends TestApp {

    /**
     * Index into the shared call record where this test's calls begin.
     */
    private int firstCall;

    @Before
    public void markCalls() {
        firstCall = api.calls().size();
    }

    @After
    public void unpaid() {
        // Restores the status that, as the Alipay test shows, ends in "支付已取消", so a "9000" set by
        // one test does not carry into the next.
        PayTask.setResultStatus("6001");
    }

    private static Activity openPay(String insur, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("insur", insur).putExtra("id", id).putExtra("name", "NO" + id).putExtra("price", "120.00");
        return open(PaySelectActivity.class, intent);
    }

    /** The method row showing this name, or null when it is not offered. */
    private static View method(Activity pay, String name) {
        View label = findText(pay.getWindow().getDecorView(), name);
        // The label's parent is the whole method row: tapping it selects the method, and it holds
        // the check box.
        return label == null ? null : (View) label.getParent();
    }

    private static boolean checked(Activity pay, String name) {
        // Only for methods that are offered; for any other name, method() returns null and this
        // throws.
        return ((CheckBox) method(pay, name).findViewById(R.id.pay_select)).isChecked();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether this test's screens called the endpoint. */
    private boolean called(String call) {
        // Matches a substring of the joined calls, so "weixin.do" also matches "mall/weixin.do".
        return api.calls().subList(firstCall, api.calls().size()).toString().contains(call);
    }

    /** Waits for the server to have the call and the screen's loading dialog to close again. */
    private void idleUntilAnswered(final String call) throws Exception {
        idleUntil(call, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the loading dialog to close, so the next tap is not made while it
                // is still up.
                return called(call) && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void insurOrderShowsTheOrderAndOneMethodAtATime() throws Exception {
        Activity pay = openPay("insur", "p1");
        assertEquals("订单编号: NOp1", text(pay.getWindow().getDecorView(), R.id.order_detail));
        assertEquals("订单金额: ￥120.00", text(pay.getWindow().getDecorView(), R.id.order_price));
        assertTrue(checked(pay, "微信"));
        assertFalse(checked(pay, "支付宝") || checked(pay, "银行转账"));
        tap(method(pay, "支付宝"));
        assertTrue(checked(pay, "支付宝"));
        assertFalse(checked(pay, "微信") || checked(pay, "银行转账"));
        // Bank transfer is picked only after the bank details have been fetched, so its text is
        // already filled.
        idleUntilAnswered("bank/info.do");
        tap(method(pay, "银行转账"));
        assertTrue(checked(pay, "银行转账"));
        assertFalse(checked(pay, "微信") || checked(pay, "支付宝"));
        String bank = text(pay.getWindow().getDecorView(), R.id.bankDes);
        assertTrue(bank, bank.contains("账户名称：悠悠科技有限公司") && bank.contains("6222 0000 1111 2222")
                && bank.contains("开户网点：工商银行东城支行"));
        tap(method(pay, "微信"));
        // Leaving bank transfer removes the bank text view entirely, rather than just hiding it.
        assertNull(pay.findViewById(R.id.bankDes));
    }

    @Test
    public void otherOrdersHaveNoBankTransfer() {
        Activity pay = openPay("mall", "m1");
        assertTrue(checked(pay, "微信"));
        assertTrue(method(pay, "支付宝") != null && method(pay, "银行转账") == null);
        // A non-insur order makes no server call on opening.
        assertEquals(firstCall, api.calls().size());
    }

    @Test
    public void payWithoutAnOrderIdIsRefused() throws Exception {
        tap(openPay("insur", ""), R.id.pay_btn);
        waitForToast("订单信息错误");
        // An empty id is turned away before any payment request is sent.
        assertFalse(called("weixin.do"));
    }

    @Test
    public void wechatGetsTheOrderThenNeedsWechat() throws Exception {
        Activity pay = openPay("mall", "m2");
        tap(pay, R.id.pay_btn);
        waitForToast("您尚末安装微信");
        // The order is fetched from the server first; the missing-app check comes after and keeps
        // the screen open.
        assertTrue(called("mall/weixin.do"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayUnpaidStaysPaidCloses() throws Exception {
        Activity pay = openPay("insur", "p2");
        tap(method(pay, "支付宝"));
        tap(pay, R.id.pay_btn);
        waitForToast("支付已取消");
        assertTrue(called("insur/alipay.do"));
        assertFalse(pay.isFinishing());
        PayTask.setResultStatus("9000");
        // After a cancel, the same screen can pay again, and success closes it.
        tap(pay, R.id.pay_btn);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void bankTransferNeedsTheReceiptFirst() throws Exception {
        Activity pay = openPay("insur", "p3");
        idleUntilAnswered("bank/info.do");
        tap(method(pay, "银行转账"));
        tap(pay, R.id.pay_btn);
        waitForToast("请先上传凭证");
        assertFalse(pay.isFinishing());

        tap(pay, R.id.bank_image);
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        // The pick goes out as an intent that wraps GET_CONTENT in EXTRA_INTENT.
        Intent getContent = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        byte[] photo = "receipt-jpeg-bytes".getBytes("UTF-8");
        Uri picked = Uri.parse("content://media/external/images/7");
        // Registers bytes under the picked URI so that the screen's upload reads exactly these.
        shadowOf(pay.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntilAnswered("insur/savebank.do");
        // The server must have received exactly the picked bytes for order p3.
        assertArrayEquals(photo, api.receipt("p3"));
        tap(pay, R.id.pay_btn);
        waitForToast("凭证已提交，请等待申核");
        assertTrue(pay.isFinishing());
    }
}
