package com.oblatix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblatix.base.DoApplication;

public class SystemUtil {
    /** The app's versionName, read once when the class loads. */
    public static String VERSION_NAME = getVersionName();

    public static String getVersionName() {
        Context context = DoApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty string.
            return "";
        }
    }

    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is null, nothing is done.
        if (imm != null) {
            // The view must be attached, because its window token picks the window whose keyboard
            // is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
