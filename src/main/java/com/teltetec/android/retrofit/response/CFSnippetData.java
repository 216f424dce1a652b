/*
 * Wraps a snippet result; Gson reads the data key into CFParseMessageContent, and the field is
 * null when that key is missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSnippetData {

  @SerializedName("data")
  @Expose
  private CFParseMessageContent data;

  public CFParseMessageContent getData() {
    return data;
  }

  public void setData(CFParseMessageContent data) {
    this.data = data;
  }
}
