/*
 * Carries a page of CFSavedReply together with a load-more flag and a page count. A receiver can
 * tell from these whether to append to its list or replace it, and how many pages exist.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFSavedReply;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFDBSavedReplyEvent {
    @Expose
    @SerializedName("saved_reply")
    private List<CFSavedReply> savedReply;

    /**
     * The JSON key is spelled "isloadMore" with a lowercase l, so it differs from the field name
     * if this event is serialized.
     */
    @Expose
    @SerializedName("isloadMore")
    private boolean isLoadMore;

    /**
     * Boxed Integer, so it may be null; check for null before unboxing it.
     */
    @Expose
    @SerializedName("pages")
    private Integer pages;

    public CFDBSavedReplyEvent(List<CFSavedReply> savedReply, boolean isLoadMore, Integer pages) {
        this.savedReply = savedReply;
        this.isLoadMore = isLoadMore;
        this.pages = pages;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public List<CFSavedReply> getSavedReply() {
        return savedReply;
    }

    public void setSavedReply(List<CFSavedReply> savedReply) {
        this.savedReply = savedReply;
    }
}
