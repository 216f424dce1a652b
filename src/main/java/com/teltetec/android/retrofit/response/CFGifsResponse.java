/*
 * Top-level page of GIF results. Gson fills the results list from "results" and a "next" string
 * from the same body, and callers read both through the getters.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFGifsResponse {
    /**
     * Kept as an opaque String and returned unchanged; null when the response has no "next" key.
     */
    @SerializedName("next")
    @Expose
    private String next;

    @SerializedName("results")
    @Expose
    private List<CFGifResult> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<CFGifResult> getResults() {
        return results;
    }

    public void setResults(List<CFGifResult> results) {
        this.results = results;
    }
}
