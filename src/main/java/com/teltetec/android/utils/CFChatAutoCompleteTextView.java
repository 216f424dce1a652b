package com.teltetec.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat composer that keeps a draft per conversation and per mode ("Text", "Notes",
 * "EditMessage"). Drafts are HTML, stored in "MyPref" under "SaveTypedText" as
 * {secretKey: {conversationIdentifier: {"Text", "Notes", "EditMessage", "MessageId"}}}, the form
 * CFChatActivity reads back to restore an unfinished edit.
 */
public class CFChatAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String MESSAGE_ID = "MessageId";
    private static final String[] DRAFT_KEYS = {"Text", "Notes", "EditMessage", MESSAGE_ID};

    private String textType = "Text";
    private String messageId = "";
    /** True once a mode's draft has been shown; until then nothing is written over a stored draft. */
    private boolean isDraftShown;
    private boolean isRestoring;

    public CFChatAutoCompleteTextView(Context context) {
        super(context);
    }

    public CFChatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFChatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches the composer to textType (messageId is the edited message's id, "" otherwise). The
     * text typed so far stays saved under the old mode and the draft of the new mode is shown.
     * The same mode and id again changes nothing once a draft is shown.
     */
    public void notifyIsNote(String textType, String messageId) {
        String newMessageId = messageId == null ? "" : messageId;
        if (textType == null || (isDraftShown && textType.equals(this.textType) && newMessageId.equals(this.messageId))) {
            return;
        }
        if (isDraftShown) {
            saveTypedText(CFUtilities.getSimpleHTMLContent(getText()), this.textType);
        }
        this.textType = textType;
        this.messageId = newMessageId;
        JSONObject draft = readDraft();
        if (draft != null) {
            try {
                draft.put(MESSAGE_ID, this.messageId);
                writeDraft(draft);
                isRestoring = true;
                setText(CFUtilities.fromHtmlToString(draft.optString(textType, "")));
                setSelection(getText().length());
                isDraftShown = true;
            } catch (JSONException e) {
                CFLog.e("CFChatAutoCompleteTextView", "notifyIsNote: " + e.getMessage());
            } finally {
                isRestoring = false;
            }
        }
    }

    /**
     * Stores content as the draft of textType for the selected conversation.
     */
    public void saveTypedText(String content, String textType) {
        JSONObject draft = readDraft();
        if (draft == null || textType == null) {
            return;
        }
        try {
            draft.put(textType, content == null ? "" : content);
            draft.put(MESSAGE_ID, messageId);
            writeDraft(draft);
        } catch (JSONException e) {
            CFLog.e("CFChatAutoCompleteTextView", "saveTypedText: " + e.getMessage());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // textType is null while the view is being built. Before a draft is shown, text is saved
        // only when the project has no drafts at all, so a stored draft is never overwritten.
        if (textType != null && !isRestoring && (isDraftShown || !hasProjectDrafts())) {
            saveTypedText(CFUtilities.getSimpleHTMLContent(getText()), textType);
        }
    }

    private boolean hasProjectDrafts() {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        return project != null && getAllDrafts().has(String.valueOf(project.getSecretKey()));
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(CFConstants.TEXT_PREF, Activity.MODE_PRIVATE);
    }

    /**
     * The selected conversation's draft object with every key present, or null without a
     * selected project and conversation.
     */
    private JSONObject readDraft() {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        CFConversations conversation = CFChatManager.getInstance().getSelectedConversations();
        if (project == null || TextUtils.isEmpty(project.getSecretKey()) || conversation == null
                || TextUtils.isEmpty(conversation.getConversationIdentifier())) {
            return null;
        }
        try {
            JSONObject draft = getAllDrafts().optJSONObject(project.getSecretKey());
            draft = draft == null ? null : draft.optJSONObject(conversation.getConversationIdentifier());
            if (draft == null) {
                draft = new JSONObject();
            }
            for (String key : DRAFT_KEYS) {
                if (!draft.has(key)) {
                    draft.put(key, "");
                }
            }
            return draft;
        } catch (JSONException e) {
            CFLog.e("CFChatAutoCompleteTextView", "readDraft: " + e.getMessage());
            return null;
        }
    }

    private void writeDraft(JSONObject draft) throws JSONException {
        String secretKey = CFProjectManager.getInstance().getSelectedProject().getSecretKey();
        String conversationIdentifier = CFChatManager.getInstance().getSelectedConversations().getConversationIdentifier();
        JSONObject allDrafts = getAllDrafts();
        JSONObject projectDrafts = allDrafts.optJSONObject(secretKey);
        if (projectDrafts == null) {
            projectDrafts = new JSONObject();
        }
        projectDrafts.put(conversationIdentifier, draft);
        allDrafts.put(secretKey, projectDrafts);
        getPreferences().edit().putString(CFConstants.SAVED_TEXT_PREF, allDrafts.toString()).apply();
    }

    private JSONObject getAllDrafts() {
        String saved = getPreferences().getString(CFConstants.SAVED_TEXT_PREF, null);
        if (saved != null) {
            try {
                return new JSONObject(saved);
            } catch (JSONException e) {
                CFLog.e("CFChatAutoCompleteTextView", "getAllDrafts: " + e.getMessage());
            }
        }
        return new JSONObject();
    }
}
