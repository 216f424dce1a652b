/*
 * Carries a page of saved replies decoded by Gson: the CFSavedReply list, a total entry count and
 * a limit. CFSavedRepliesResponse wraps it under the data key.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFSavedRepliesData {

  @SerializedName("total_entries")
  @Expose
  private Integer totalEntries;
  @SerializedName("saved_replies")
  @Expose
  private List<CFSavedReply> savedReplies = null;
  /**
   * Arrives as a String, unlike totalEntries, so any numeric use needs parsing by the caller.
   */
  @SerializedName("limit")
  @Expose
  private String limit;

  public List<CFSavedReply> getSavedReplies() {
    return savedReplies;
  }

  public void setSavedReplies(List<CFSavedReply> savedReplies) {
    this.savedReplies = savedReplies;
  }

  public String getLimit() {
    return limit;
  }

  public void setLimit(String limit) {
    this.limit = limit;
  }

  public Integer getTotalEntries() {
    return totalEntries;
  }

  public void setTotalEntries(Integer totalEntries) {
    this.totalEntries = totalEntries;
  }

}
