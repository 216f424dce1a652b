package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Changed person properties, key to new value, under "person".
 */
public class CFEditDetailsRequest {
    @SerializedName("person")
    @Expose
    private HashMap<String, Object> person;

    public CFEditDetailsRequest(HashMap<String, Object> person) {
        this.person = person;
    }
}
