/*
 * Carries one CFSavedReply by reference. The annotations only matter if Gson ever serializes the
 * event; the JSON key would then be "saved_reply".
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFSavedReply;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDBSavedMessageEvent {

    @Expose
    @SerializedName("saved_reply")
    private CFSavedReply savedReply;

    public CFDBSavedMessageEvent(CFSavedReply savedReply) {
        this.savedReply = savedReply;
    }

    public CFSavedReply getSavedReply() {
        return savedReply;
    }

    public void setSavedReply(CFSavedReply savedReply) {
        this.savedReply = savedReply;
    }
}
