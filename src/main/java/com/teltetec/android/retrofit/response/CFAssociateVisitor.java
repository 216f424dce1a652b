/*
 * Holds the "person_name" string from the JSON, read through getPersonName. It is null if the key
 * is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAssociateVisitor {
    @SerializedName("person_name")
    @Expose
    private String personName;

    public String getPersonName() {
        return personName;
    }
}
