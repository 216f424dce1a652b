/*
 * Wraps one GIF search result: Gson decodes its JSON "media" array into a list of
 * CFMediaCollection entries, and the list is null when the key is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFGifResult {

    @SerializedName("media")
    private List<CFMediaCollection> medias;

    public List<CFMediaCollection> getMedias() {
        return medias;
    }

    public void setMedias(List<CFMediaCollection> medias) {
        this.medias = medias;
    }

}
