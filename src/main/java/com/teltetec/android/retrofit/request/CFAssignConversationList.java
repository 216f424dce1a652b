/*
 * Request body for assigning conversations, with each field mapped to a snake_case JSON key by
 * @SerializedName. The four-argument constructor fills assign_to. The three-argument constructor
 * leaves assignTo null, and default Gson settings drop null fields, so assign_to is missing from
 * the JSON unless setAssignTo is called before serialization.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFAssignConversationList {

    /**
     * A boxed Integer can be absent from the JSON, whereas a primitive int would always be
     * written, as 0 when unset.
     */
    @SerializedName("assign_to")
    @Expose
    private Integer assignTo;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("conversation_identifiers")
    @Expose
    private List<String> conversationIdentifiers;
    /**
     * A primitive, so it is always written, as false when not set, alongside
     * conversation_identifiers.
     */
    @SerializedName("select_all")
    @Expose
    private boolean selectAll;

    public CFAssignConversationList(Integer assignTo, String type, List<String> conversationIdentifiers, boolean selectAll) {
        this.assignTo = assignTo;
        this.type = type;
        this.conversationIdentifiers = conversationIdentifiers;
        this.selectAll = selectAll;
    }

    /**
     * Leaves assignTo null, so call setAssignTo before the object is serialized if the body needs
     * assign_to.
     */
    public CFAssignConversationList(String type, List<String> conversationIdentifiers, boolean selectAll) {
        this.type = type;
        this.conversationIdentifiers = conversationIdentifiers;
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public Integer getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(Integer assignTo) {
        this.assignTo = assignTo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getConversationIdentifiers() {
        return conversationIdentifiers;
    }

    public void setConversationIdentifiers(List<String> conversationIdentifiers) {
        this.conversationIdentifiers = conversationIdentifiers;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
