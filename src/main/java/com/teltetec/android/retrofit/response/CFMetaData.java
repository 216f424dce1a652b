/*
 * Pairs two entities from one JSON object, "entity1" and "entity2", both decoded into the same
 * CFEntityData type. Either stays null when its key is missing, and nothing here compares or
 * merges the two.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMetaData {
    @Expose
    @SerializedName("entity1")
    private CFEntityData entity1;

    @Expose
    @SerializedName("entity2")
    private CFEntityData entity2;

    public CFEntityData getEntity1() {
        return entity1;
    }

    public void setEntity1(CFEntityData entity1) {
        this.entity1 = entity1;
    }

    public CFEntityData getEntity2() {
        return entity2;
    }

    public void setEntity2(CFEntityData entity2) {
        this.entity2 = entity2;
    }
}
