package com.oblatix.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.oblatix.util.PreferenceUtil;

/**
 * The application: keeps the instance and the preference util, and starts Fresco.
 */
public class DoApplication extends Application {

    private static DoApplication instance;
    private static PreferenceUtil preferenceUtil;

    public static DoApplication getInstance() {
        return instance;
    }

    public static PreferenceUtil getPreferenceUtil() {
        return preferenceUtil;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance() and getPreferenceUtil() work once onCreate has run. Both
        // return null before that.
        instance = this;
        preferenceUtil = new PreferenceUtil(this);
        Fresco.initialize(this);
    }
}
