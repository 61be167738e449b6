package com.oblatix.bean.user;

/**
 * The user summary shown on the profile tab.
 */
public class PersonInfo {
    private String headPicUrl;
    private String fullname;
    /**
     * Primitive fields read 0 or false when never set, so a missing value looks the same as a real
     * zero or false.
     */
    private int score;
    private int totalOrderCount;
    private int couponCount;
    private int level;
    private boolean certified;
    private boolean insurXb;
    private boolean insurTb;

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getFullname() {
        return fullname;
    }

    public int getScore() {
        return score;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCertified() {
        return certified;
    }

    public boolean isInsurXb() {
        return insurXb;
    }

    public boolean isInsurTb() {
        return insurTb;
    }
}
