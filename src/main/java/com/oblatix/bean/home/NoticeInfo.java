package com.oblatix.bean.home;

/**
 * Notice detail; publicTime is in milliseconds.
 */
public class NoticeInfo {
    private String title;
    private long publicTime;
    /**
     * Unlike Notice, the body here is named content, not detail.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public String getContent() {
        return content;
    }
}
