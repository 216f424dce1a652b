/*
 * Holds one JSON object of per-filter counts decoded by Gson: three plain entries, a nested
 * CFAssigned, an untyped mentioned tree and a secret_key string. Each is read and replaced through
 * a matching getter and setter. Any key missing from the JSON leaves its field null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFFilterData {
    @SerializedName("all")
    @Expose
    private Integer all;
    /**
     * Kept as a raw Gson JsonObject, so its inner keys are not bound to typed fields and callers
     * look them up at runtime.
     */
    @SerializedName("mentioned")
    @Expose
    private JsonObject mentioned;
    @SerializedName("unassigned")
    @Expose
    private Integer unassigned;
    @SerializedName("assigned")
    @Expose
    private CFAssigned assigned;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;


    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
    }

    public JsonObject getMentioned() {
        return mentioned;
    }

    public void setMentioned(JsonObject mentioned) {
        this.mentioned = mentioned;
    }

    public Integer getUnassigned() {
        return unassigned;
    }

    public void setUnassigned(Integer unassigned) {
        this.unassigned = unassigned;
    }

    public CFAssigned getAssigned() {
        return assigned;
    }

    public void setAssigned(CFAssigned assigned) {
        this.assigned = assigned;
    }

    /**
     * Prints all, mentioned, unassigned and assigned, but leaves secretKey out of the text.
     */
    @Override
    public String toString() {
        return "CFFilterData{" +
                "all=" + all +
                ", mentioned=" + mentioned +
                ", unassigned=" + unassigned +
                ", assigned=" + assigned +
                '}';
    }
}
