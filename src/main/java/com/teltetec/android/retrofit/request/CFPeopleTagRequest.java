/*
 * Body for tagging a person: a list of tag strings under "tags" and the person's numeric id under
 * "person_id".
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFPeopleTagRequest {

    /**
     * The constructor overwrites this null initializer. Under default Gson settings a null list is
     * omitted from the JSON rather than sent as an empty array.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    @SerializedName("person_id")
    @Expose
    private Integer personId;

    public CFPeopleTagRequest(List<String> tags, Integer personId) {
        this.tags = tags;
        this.personId = personId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

}
