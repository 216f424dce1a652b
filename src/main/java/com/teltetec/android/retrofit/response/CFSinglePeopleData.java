/*
 * Holds one person note read from the people_note key into CFPersonNotes; it stays null if the
 * response leaves that key out.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSinglePeopleData {
  @SerializedName("people_note")
  @Expose
  private CFPersonNotes peopleNote;

  public CFPersonNotes getPeopleNote() {
    return peopleNote;
  }

  public void setPeopleNote(CFPersonNotes peopleNote) {
    this.peopleNote = peopleNote;
  }
}
