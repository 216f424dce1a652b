/*
 * Maps only the "tinygif" entry of a media object onto a CFMedia; Gson ignores any other keys in
 * that object.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

public class CFMediaCollection {
    @SerializedName("tinygif")
    private CFMedia gif;

    public CFMedia getGif() {
        return gif;
    }

    public void setGif(CFMedia gif) {
        this.gif = gif;
    }
}
