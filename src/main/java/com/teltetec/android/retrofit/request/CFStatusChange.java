/*
 * Body that names conversations by identifier, gives a target status under change_status_to and
 * carries a select_all flag, with Gson mapping each field to its snake_case key. CFSnoozeRequest
 * sends the same three keys plus two time fields.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFStatusChange {

    /**
     * Null until the constructor runs, which stores the caller's list reference as is. Under
     * default Gson settings a null list is left out of the JSON.
     */
    @SerializedName("conversation_identifiers")
    @Expose
    private List<String> conversationIdentifiers = null;
    @SerializedName("change_status_to")
    @Expose
    private String changeStatusTo;
    /**
     * A primitive, so select_all is always sent, as false when not set.
     */
    @SerializedName("select_all")
    @Expose
    private boolean selectAll;

    public CFStatusChange(List<String> conversationIdentifiers, String changeStatusTo, boolean selectAll) {
        this.conversationIdentifiers = conversationIdentifiers;
        this.changeStatusTo = changeStatusTo;
        this.selectAll = selectAll;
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
}
