/*
 * Gson target for a single "parsed_message_content" string, returned as received. It is null when
 * the key is absent, and this class does no parsing of its own.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFParseMessageContent {

    @SerializedName("parsed_message_content")
    @Expose
    private String parsedMessageContent;

    public String getParsedMessageContent() {
        return parsedMessageContent;
    }

    public void setParsedMessageContent(String parsedMessageContent) {
        this.parsedMessageContent = parsedMessageContent;
    }

}
