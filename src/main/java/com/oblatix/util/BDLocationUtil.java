package com.oblatix.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Owns the single LocationClient; fixes go to the listener set before init.
 */
public class BDLocationUtil {
    /**
     * There is one instance for the whole app, so there is one client.
     */
    public static final BDLocationUtil instance = new BDLocationUtil();

    private LocationClient mClient;
    private BDLocationListener mListener;

    private BDLocationUtil() {
    }

    /**
     * This must be called before init, which registers the listener. A later call does not reach
     * the current client.
     */
    public void setListener(BDLocationListener listener) {
        mListener = listener;
    }

    public void init(Context context) {
        // Any previous client is stopped before it is replaced, so two never run at once.
        end();
        // The application context keeps the client from holding an activity.
        mClient = new LocationClient(context.getApplicationContext());
        mClient.registerLocationListener(mListener);
    }

    /** Starts the client, or asks a started client for a new fix. */
    public void start() {
        // Before init there is no client, so this does nothing.
        if (mClient == null) {
            return;
        }
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void end() {
        if (mClient != null) {
            // The client is stopped but kept, and start() runs it again without another init.
            mClient.stop();
        }
    }
}
