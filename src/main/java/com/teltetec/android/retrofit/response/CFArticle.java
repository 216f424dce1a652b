/*
 * Plain model used both for Gson parsing and for local storage. Five of its fields map to JSON
 * keys, and every field has a getter and a setter.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Knowledge-base article, stored in the articles table. arrangementId is the local
 * autoincrement key and is not part of the JSON.
 */
public class CFArticle {

    /**
     * Integer rather than int, so an article that has not yet been given a local key holds null
     * instead of 0.
     */
    private Integer arrangementId;

    /**
     * The server's id for the article, kept separate from the local arrangementId.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("text_body")
    @Expose
    private String textBody;

    @SerializedName("article_url")
    @Expose
    private String articleUrl;

    /**
     * Read from "secret_key" in the JSON and kept with the row like every other mapped field.
     */
    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    public Integer getArrangementId() {
        return arrangementId;
    }

    public void setArrangementId(Integer arrangementId) {
        this.arrangementId = arrangementId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextBody() {
        return textBody;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
