package com.oblatix.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatix.ui.login.event.SmsEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while a code is awaited and posts the 4-6 digit code of the newest
 * message as an SmsEvent.
 */
public class SmsObserver {
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * Four to six digits with no digit on either side. "code 123456." yields 123456, while a
     * 7-digit run yields nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private ContentResolver mResolver;
    private ContentObserver mObserver;

    public void init(Context context) {
        // Drops any earlier observer, so calling init twice never leaves two registered.
        end();
        mResolver = context.getContentResolver();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                String code = readCode();
                if (code != null) {
                    BusProvider.getInstance().post(new SmsEvent(code));
                }
            }
        };
        mResolver.registerContentObserver(SMS_INBOX, true, mObserver);
    }

    private String readCode() {
        Cursor cursor = null;
        try {
            // Newest message first, and only its body is searched, so a code in an older message
            // is not found.
            cursor = mResolver.query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                if (body != null) {
                    Matcher matcher = CODE.matcher(body);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有读短信权限时只能手动输入
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void end() {
        if (mObserver != null) {
            // After end(), init must run again before any code is posted.
            mResolver.unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
