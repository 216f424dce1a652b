/*
 * Bundles the parts of an outgoing note into one event whose every field can be read and replaced:
 * text, a list of integer ids, an integer tempId, a GIF flag, a File and a content-type string.
 */
package com.teltetec.android.events;

import java.io.File;
import java.util.List;

public class CFSendNotesEvent {

    private String messageContent;
    /**
     * Holds the list reference that was passed in rather than a copy, so later changes the caller
     * makes to that list show through getUserId.
     */
    private List<Integer> userId;
    private int tempId;
    private  boolean isGif;
    private File file;
    private String messageContentType;

    /**
     * The first parameter becomes messageContent. Nothing is checked, so null text, a null list or
     * a null file pass through unchanged.
     */
    public CFSendNotesEvent(String content, List<Integer> userId, int tempId, boolean isGif, File file, String messageContentType){
        this.messageContent = content;
        this.isGif = isGif;
        this.userId = userId;
        this.tempId = tempId;
        this.file = file;
        this.messageContentType = messageContentType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public List<Integer> getUserId() {
        return userId;
    }

    public void setUserId(List<Integer> userId) {
        this.userId = userId;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }
}
