/*
 * Body for changing conversation status together with a time setting. It shares the three keys of
 * CFStatusChange (identifiers, change_status_to, select_all) and adds a time_key/time_value pair.
 * The constructor sets all five fields, and setters can change any of them before Gson serializes
 * the object.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFSnoozeRequest {

    @SerializedName("conversation_identifiers")
    @Expose
    private List<String> conversationIdentifiers = null;
    @SerializedName("change_status_to")
    @Expose
    private String changeStatusTo;
    /**
     * A primitive, so select_all is always sent, as false unless set.
     */
    @SerializedName("select_all")
    @Expose
    private boolean selectAll;
    @SerializedName("time_key")
    @Expose
    private String timeKey;
    /**
     * Declared as Object, so any type is accepted. Gson serializes it by its runtime class, so a
     * number, a string or a nested object each give a different JSON shape, and a null value is
     * omitted under default settings.
     */
    @SerializedName("time_value")
    @Expose
    private Object timeValue;

    public CFSnoozeRequest(List<String> conversationIdentifiers, String changeStatusTo, boolean selectAll, String timeKey, Object timeValue) {
        this.conversationIdentifiers = conversationIdentifiers;
        this.changeStatusTo = changeStatusTo;
        this.selectAll = selectAll;
        this.timeKey = timeKey;
        this.timeValue = timeValue;
    }

    public List<String> getConversationIdentifiers() {
        return conversationIdentifiers;
    }

    public void setConversationIdentifiers(List<String> conversationIdentifiers) {
        this.conversationIdentifiers = conversationIdentifiers;
    }

    public String getChangeStatusTo() {
        return changeStatusTo;
    }

    public void setChangeStatusTo(String changeStatusTo) {
        this.changeStatusTo = changeStatusTo;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public String getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
    }

    public Object getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(Object timeValue) {
        this.timeValue = timeValue;
    }
}
