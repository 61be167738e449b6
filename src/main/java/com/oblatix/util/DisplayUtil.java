package com.oblatix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.oblatix.base.DoApplication;

public class DisplayUtil {

    public static int dip2px(float dpValue) {
        float scale = DoApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return DoApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Asks to confirm message; onOk runs only for 确定, 取消 just closes the dialog.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener onOk) {
        // The context must be able to show a dialog, such as an activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }
}
