/*
 * Request body that nests a CFPeopleNoteContent under "people_note", giving {"people_note":
 * {"content": ...}} through that class's mapping.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFCreateNoteRequest {
    @SerializedName("people_note")
    @Expose
    private CFPeopleNoteContent peopleNote;

    /**
     * Private, so the note can only be set through the constructor.
     */
    private void setPeopleNote(CFPeopleNoteContent peopleNote) {
        this.peopleNote = peopleNote;
    }

    public CFCreateNoteRequest(CFPeopleNoteContent peopleNote) {
        setPeopleNote(peopleNote);
    }

}
