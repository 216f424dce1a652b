/*
 * Gson envelope whose max_file_size key holds a CFMaxFileSize; the getter returns null when the
 * response omits that key.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAttachmentSizeResponse {

    @SerializedName("max_file_size")
    @Expose
    private CFMaxFileSize maxFileSize;

    public CFMaxFileSize getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(CFMaxFileSize maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

}
