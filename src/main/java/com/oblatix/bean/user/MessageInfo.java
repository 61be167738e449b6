package com.oblatix.bean.user;

/**
 * A user message; createTime is in milliseconds, actionType 1 means action is a URL.
 */
public class MessageInfo {
    private String title;
    private String summary;
    private long createTime;
    /**
     * Only when this is 1 does action hold a URL. createTime is a long so it can hold
     * milliseconds.
     */
    private int actionType;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAction() {
        return action;
    }
}
