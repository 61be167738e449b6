package com.oblatix.bean.user;

/**
 * A row of the profile or settings list.
 */
public class PersonItem {
    /**
     * Rows are filled through setters. Unset strings stay null and resId stays 0, so a row may
     * carry only a name.
     */
    private String itemName;
    private int resId;
    private String couponText;
    private String rightText;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
