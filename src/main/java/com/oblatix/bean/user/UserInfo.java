package com.oblatix.bean.user;

/**
 * The logged-in user; userType 60 is a master, others a branch.
 */
public class UserInfo {
    private String token;
    private String id;
    private String mobile;
    /**
     * Only 60 means master. Any other value, including 0 when unset, counts as a branch.
     */
    private int userType;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserType() {
        return userType;
    }
}
