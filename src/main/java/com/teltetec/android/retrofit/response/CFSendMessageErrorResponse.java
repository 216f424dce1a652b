/*
 * Gson model of a failed send's error body. Either field is null when its key is absent, so a
 * caller checks both getError and getErrors for null before using them.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body: either {"error": {"message", "message_code"}} or {"errors": [...]}.
 */
public class CFSendMessageErrorResponse {
    @SerializedName("error")
    @Expose
    private CFErrorDetails error;
    @SerializedName("errors")
    @Expose
    private List<String> errors;

    public CFErrorDetails getError() {
        return error;
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Holds the single-error form. Each of its two strings is null when the "error" object lacks
     * that key.
     */
    public static class CFErrorDetails {
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("message_code")
        @Expose
        private String messageCode;

        public String getMessage() {
            return message;
        }

        public String getMessageCode() {
            return messageCode;
        }
    }
}
