/*
 * Holds the list of CFArticle read from the articles key, as the data object inside
 * CFArticleResponse.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFArticleData {

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("articles")
    @Expose
    private List<CFArticle> articles = null;

    public List<CFArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<CFArticle> articles) {
        this.articles = articles;
    }

}
