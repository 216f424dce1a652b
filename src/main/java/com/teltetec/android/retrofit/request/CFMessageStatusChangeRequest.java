/*
 * Body that reports a message status change, carrying person_id, id, conversation_identifier and
 * status as JSON keys.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMessageStatusChangeRequest {

    /**
     * Held as a String, so Gson writes it as a JSON string, while CFPeopleTagRequest and
     * CFStaredRequest send person_id as an Integer.
     */
    @SerializedName("person_id")
    @Expose
    private String personId;
    /**
     * Boxed, so a null id is omitted under default Gson settings.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("conversation_identifier")
    @Expose
    private String conversationIdentifier;
    @SerializedName("status")
    @Expose
    private String status;

    public CFMessageStatusChangeRequest(String personId, Integer id, String conversationIdentifier, String status) {
        this.personId = personId;
        this.id = id;
        this.conversationIdentifier = conversationIdentifier;
        this.status = status;
    }
}
