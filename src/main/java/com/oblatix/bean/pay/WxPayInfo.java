package com.oblatix.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters from the server.
 */
public class WxPayInfo {
    /**
     * Every field is a String, timestamp included, so each value is kept exactly as the server
     * sent it.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    // "package" is a Java keyword
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
