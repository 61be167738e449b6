package com.oblatix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default shared preferences; ints, longs and doubles are stored as strings, so the
 * getters parse text.
 */
public class PreferenceUtil {
    private Context ctx;

    public PreferenceUtil(Context context) {
        ctx = context;
    }

    /**
     * save an int preference (stored as a string)
     *
     * @param strName
     * @param strValue
     */
    public void setInt(String strName, int strValue) {
        // Stored as a string, so it must be read with getInt, not SharedPreferences.getInt.
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        android.content.SharedPreferences.Editor edit = pre.edit();
        edit.putString(strName, String.valueOf(strValue));
        // commit writes synchronously on the calling thread, unlike apply in setString.
        edit.commit();
    }

    public int getInt(String strName) {
        // Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ctx).getString(strName, "0"));
    }

    /**
     * get an int preference
     *
     * @param strName
     * @param def
     * @return
     */
    public int getInt(String strName, int def) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        return Integer.valueOf(pre.getString(strName, String.valueOf(def)));
    }

    public long getLong(String strName) {
        return Long.valueOf(PreferenceManager.getDefaultSharedPreferences(ctx).getString(strName, "0"));
    }

    public void setLong(String strName, long strValue) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        android.content.SharedPreferences.Editor edit = pre.edit();
        edit.putString(strName, String.valueOf(strValue));
        edit.commit();
    }

    /**
     * get a long preference
     *
     * @param strName
     * @param def
     * @return
     */
    public long getLong(String strName, long def) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        return Long.valueOf(pre.getString(strName, String.valueOf(def)));
    }

    /**
     * get an double preference
     *
     * @param strName
     * @return
     */
    public double getDouble(String strName) {
        return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(ctx).getString(strName, "0"));
    }

    /**
     * save an double preference
     *
     * @param strName
     * @param strValue
     */
    public void setDouble(String strName, double strValue) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        android.content.SharedPreferences.Editor edit = pre.edit();
        edit.putString(strName, String.valueOf(strValue));
        edit.commit();
    }

    /**
     * get a double preference
     *
     * @param strName
     * @param def
     * @return
     */
    public double getDouble(String strName, double def) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        return Double.parseDouble(pre.getString(strName, String.valueOf(def)));
    }

    /**
     * get an boolean preference
     *
     * @param strName
     * @param def
     * @return
     */
    public boolean getBoolean(String strName, boolean def) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pre.getBoolean(strName, def);
    }

    public void setBoolean(String strName, boolean def) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        android.content.SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean(strName, def);
        edit.commit();
    }

    /**
     * set a string preference
     *
     * @param strName
     * @param strValue
     */
    public void setString(String strName, String strValue) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
        android.content.SharedPreferences.Editor edit = pre.edit();
        edit.putString(strName, strValue);
        // apply writes asynchronously; the in-memory value is visible to later reads right away.
        edit.apply();
    }

    /**
     * get a string preference
     *
     * @param strName
     * @return
     */
    public String getString(String strName) {
        // A missing key returns an empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(strName, "");
    }
}
