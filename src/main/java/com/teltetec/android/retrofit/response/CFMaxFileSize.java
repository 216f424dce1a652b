/*
 * Reads the integer "file" key. It is a primitive int, so a missing key yields 0.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMaxFileSize {
    @SerializedName("file")
    @Expose
    private int file;

    public int getFile() {
        return file;
    }
}
