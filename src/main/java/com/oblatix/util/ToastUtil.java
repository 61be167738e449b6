package com.oblatix.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.R;
import com.oblatix.base.DoApplication;

/**
 * All toasts use the application context, so they do not need an activity.
 */
public class ToastUtil {

    public static void showToast(String title) {
        Toast.makeText(DoApplication.getInstance(), title, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int id) {
        Toast.makeText(DoApplication.getInstance(), DoApplication.getInstance().getString(id), Toast.LENGTH_SHORT).show();
    }

    public static void showSuperToast(String msg) {
        Toast.makeText(DoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuperToast(int stringId) {
        showSuperToast(DoApplication.getInstance().getString(stringId));
    }

    public static void showErrorSuperToast(String msg) {
        // Builds a toast with a custom red layout instead of the default one.
        Toast toast = new Toast(DoApplication.getInstance());
        toast.setView(LayoutInflater.from(DoApplication.getInstance()).inflate(R.layout.supertoast, null));
        setToastBackground(toast, msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void setToastBackground(Toast toast, String msg) {
        // The layout must contain root_layout and message_textview; setBackgroundResource runs
        // before the null check.
        View view = toast.getView().findViewById(R.id.root_layout);
        view.setBackgroundResource(R.drawable.background_kitkat_red);
        if (view != null) {
            final TextView textView = view.findViewById(R.id.message_textview);
            textView.setText(msg);
        }
    }

    public static void showErrorSuperToast(int stringId) {
        showErrorSuperToast(DoApplication.getInstance().getString(stringId));
    }
}
