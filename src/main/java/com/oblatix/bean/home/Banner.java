package com.oblatix.bean.home;

/**
 * A home banner: local image and the page it opens.
 */
public class Banner {
    private String bid;
    /**
     * A drawable resource id, so the banner image comes with the app, not from a URL.
     */
    private int resId;
    private String burl;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getBurl() {
        return burl;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }
}
