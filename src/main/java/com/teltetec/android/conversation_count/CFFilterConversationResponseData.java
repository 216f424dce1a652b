/*
 * Gson model that reads the JSON conversation_count array into typed count objects and returns
 * that array unchanged from its getter.
 */
package com.teltetec.android.conversation_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFFilterConversationResponseData {

    @SerializedName("conversation_count")
    @Expose
    private CFFilterConversationCounts[] conversationCountsArray;


    public CFFilterConversationCounts[] getConversationCountsArray() {
        return conversationCountsArray;
    }
}
