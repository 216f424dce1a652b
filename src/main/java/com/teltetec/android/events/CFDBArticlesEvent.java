/*
 * Carries a batch of CFArticle together with paging information. The batch comes with a load-more
 * flag and a page count, and each value can be replaced through a setter.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFArticle;

import java.util.List;

public class CFDBArticlesEvent {
    private List<CFArticle> articleList;
    /**
     * Receivers can use this to decide between appending the batch and replacing what they already
     * show.
     */
    private boolean isLoadMore;
    /**
     * Boxed, so it may be null; a receiver that unboxes it to an int must check for null first.
     */
    private Integer pages;

    public CFDBArticlesEvent(List<CFArticle> articleList, boolean isLoadMore, Integer pages) {
        this.articleList = articleList;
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

    public List<CFArticle> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<CFArticle> articleList) {
        this.articleList = articleList;
    }
}
