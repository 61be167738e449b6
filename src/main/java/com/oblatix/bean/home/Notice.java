package com.oblatix.bean.home;

/**
 * A notice in the notice list; publicTime is in milliseconds.
 */
public class Notice {
    private String id;
    private String title;
    /**
     * Kept as long because millisecond timestamps exceed the int range.
     */
    private long publicTime;
    private String detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public String getDetail() {
        return detail;
    }
}
