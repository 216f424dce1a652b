package com.teltetec.android.retrofit.response;

/**
 * One "My Inbox" row of the filter drawer with its conversation count.
 */
public class CFMyInbox {
    private String name;
    private Integer count;

    public CFMyInbox(String name, Integer count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
