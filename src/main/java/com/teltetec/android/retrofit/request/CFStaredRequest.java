/*
 * Body with a starred_property string, a starred_type boolean and a person_id. All three are set
 * once in the constructor, and the package-private fields have no accessors.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFStaredRequest {

    @SerializedName("starred_property")
    @Expose
    String starredProperty;

    /**
     * A primitive boolean, so starred_type is always present in the JSON.
     */
    @SerializedName("starred_type")
    @Expose
    boolean starredType;

    @SerializedName("person_id")
    @Expose
    Integer personId;

    public CFStaredRequest(String starredProperty, boolean starredType, Integer personId) {
        this.starredProperty = starredProperty;
        this.starredType = starredType;
        this.personId = personId;
    }
}
