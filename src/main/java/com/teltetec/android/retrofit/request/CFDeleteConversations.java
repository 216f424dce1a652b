/*
 * Body for deleting conversations: a select_all flag plus a list of conversation identifiers,
 * which Gson serializes under those snake_case keys.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFDeleteConversations {


    /**
     * A primitive boolean, so it is always present in the JSON, false by default.
     */
    @SerializedName("select_all")
    @Expose
    private boolean selectAll;

    /**
     * The list reference is stored as given, so later changes to the caller's list show up in the
     * serialized body.
     */
    @SerializedName("conversation_identifiers")
    @Expose
    private List<String> conversationIdentifiers;

    public CFDeleteConversations(boolean selectAll, List<String> conversationIdentifiers) {
        this.selectAll = selectAll;
        this.conversationIdentifiers = conversationIdentifiers;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public List<String> getConversationIdentifiers() {
        return conversationIdentifiers;
    }

    public void setConversationIdentifiers(List<String> conversationIdentifiers) {
        this.conversationIdentifiers = conversationIdentifiers;
    }
}
