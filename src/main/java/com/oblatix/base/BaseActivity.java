package com.oblatix.base;

import android.app.ProgressDialog;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity: a shared progress dialog.
 */
public class BaseActivity extends SupportActivity {

    private ProgressDialog mProgressDialog;

    public void showProDialog(String msg) {
        // Created once and reused, so later calls only change the message of the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        // Calls show() only when the dialog is not already up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
