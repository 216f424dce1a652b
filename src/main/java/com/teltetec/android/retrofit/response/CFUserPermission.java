/*
 * Read-only set of the current user's permission flags, decoded by Gson from the user_permissions
 * object. It has getters but no setters, so its values come only from parsing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFUserPermission {

    @SerializedName("can_manage_unassigned_inbox")
    private boolean canManageUnAssignedInbox;

    /**
     * A String rather than a boolean, unlike the fields around it; its getter returns the raw
     * text.
     */
    @SerializedName("can_manage_inbox")
    @Expose
    private String CanManageIndox;
    @SerializedName("can_reassign_conversations")
    @Expose
    private boolean canReassignConversations;
    @SerializedName("can_manage_conversation_messages")
    @Expose
    private boolean canManageConversationMessages;
    @SerializedName("can_manage_tags")
    @Expose
    private boolean canManageTags;
    @SerializedName("can_manage_support")
    @Expose
    private boolean canManageSupport;

    public String getCanManageInbox() {
        return CanManageIndox;
    }

    public boolean isCanReassignConversations() {
        return canReassignConversations;
    }

    public boolean isCanManageConversationMessages() {
        return canManageConversationMessages;
    }

    public boolean isCanManageTags() {
        return canManageTags;
    }

    public boolean isCanManageSupport() {
        return canManageSupport;
    }

    public boolean isCanManageUnAssignedInbox() {
        return canManageUnAssignedInbox;
    }
}
