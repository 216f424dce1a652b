/*
 * Gson and storage model with an integer id, the tag name and a secret_key string. Each field has
 * a getter and a setter.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact (people) tag of a project, stored in the people_tags table; tags is the tag name.
 */
public class CFPeopleTag {

    /**
     * Boxed, so a tag that arrives without an id holds null instead of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("tags")
    @Expose
    private String tags;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
