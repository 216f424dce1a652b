package com.teltetec.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFTagActivity;
import com.teltetec.android.adapters.CFChatMessageAdapter;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversations;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Opens a conversation the way an agent does (log in, tap its row in the Open inbox) and works its thread. */
public abstract class ChatScreenTest extends CFAppTest {

    protected CFHomeActivity home;

    /** FileProvider keeps the roots of the first test's files dir in a static cache; each test has its own dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected CFChatActivity openChat(String identifier) {
        showInbox();
        return tapRow(identifier);
    }

    protected void showInbox() {
        home = login(ANNA, ANNA_PASSWORD);
        // All three tabs started (each start clears the selected conversation) and the Open tab filled.
        // The permissions answer rebuilds the inbox tabs, whose start clears the selected
        // conversation: it is in before a row is tapped.
        waitFor("inbox rows", () -> CFApplication.getInstance().getPrefs().getUserPermission() != null
                && home.findViewById(R.id.cf_open_messages) != null && count(home.findViewById(R.id.cf_open_messages)) > 0);
    }

    /** Taps the conversation's row in the Open inbox and returns the chat screen it starts. */
    protected CFChatActivity tapRow(String identifier) {
        tapInboxRow(identifier);
        CFChatActivity chat = follow(home, CFChatActivity.class);
        // Covered by the chat, the inbox is paused and stopped, as on a phone (its fragments
        // would otherwise keep starting and clear the selected conversation).
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(home);
        in.callActivityOnStop(home);
        waitFor("messages", () -> messageCount(chat) > 0);
        return chat;
    }

    /** Taps the conversation's row in the Open inbox. */
    protected void tapInboxRow(String identifier) {
        RecyclerView rows = home.findViewById(R.id.cf_open_messages);
        List<CFConversations> list = ((CFMessagesAdapter) rows.getAdapter()).conversationsList;
        int row = -1;
        for (int i = 0; i < list.size(); i++) {
            if (identifier.equals(list.get(i).getConversationIdentifier())) row = i;
        }
        final int r = row;
        rows.scrollToPosition(r);
        waitFor("row of " + identifier, () -> rows.findViewHolderForAdapterPosition(r) != null);
        rows.findViewHolderForAdapterPosition(r).itemView.performClick();
    }

    /** With media access granted and the attachment limit fetched by the inbox, opens the conversation. */
    protected CFChatActivity openWithMediaAccess(String identifier) {
        grantMediaAccess();
        showInbox();
        waitFor("attachment limit", () -> CFChatManager.getInstance().getAttachmentSize() != null);
        return tapRow(identifier);
    }

    protected static void grantMediaAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** A file of the given size in the device's downloads, as a picker would hand it back. */
    protected static Uri pickedFile(String name, int bytes) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return Uri.fromFile(f);
    }

    /** Answers the picker the chat screen started last with the picked uri. */
    protected static void pick(CFChatActivity chat, Uri uri) {
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    protected static int messageCount(CFChatActivity chat) {
        return count(chat.findViewById(R.id.rv_messages));
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The on-screen row of a message (by server id) in the thread, scrolled into view. */
    protected View messageRow(CFChatActivity chat, int messageId) {
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        waitFor("row of message " + messageId, () -> position(rv, messageId) >= 0);
        int p = position(rv, messageId);
        rv.scrollToPosition(p);
        // Laid out again after the last data change, so the row is bound to the message as it is now.
        waitFor("message " + messageId + " laid out", () -> !rv.isLayoutRequested() && !rv.hasPendingAdapterUpdates()
                && rv.findViewHolderForAdapterPosition(p) != null);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static int position(RecyclerView rv, int messageId) {
        List<CFChatMessageDetails> list = ((CFChatMessageAdapter) rv.getAdapter()).getChatList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId() == messageId) return i;
        }
        return -1;
    }

    /** Long-presses a message and returns the message dialog it opens. */
    protected Dialog longPress(CFChatActivity chat, int messageId) {
        messageRow(chat, messageId).findViewById(R.id.tv_message).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sends the text as a reply and returns its server id once its row shows it sent: until the
     * row is bound again, it still holds the local "Sending" copy under its temporary id.
     */
    protected int sendReply(CFChatActivity chat, String conversation, String text) {
        composer(chat).setText(text);
        chat.findViewById(R.id.b_send).performClick();
        waitFor("reply stored", () -> text.equals(str(lastMessage(conversation), "message_content")));
        int id = lastMessage(conversation).get("id").getAsInt();
        waitFor("reply shown as sent", () -> ((TextView) messageRow(chat, id).findViewById(R.id.tv_seen_status))
                .getText().toString().contains("Not seen yet"));
        return id;
    }

    /** Opens the tag screen from a message's long-press dialog, once the three chat tags are listed. */
    protected CFTagActivity openTags(CFChatActivity chat, int messageId) {
        longPress(chat, messageId).findViewById(R.id.ll_tags).performClick();
        CFTagActivity tags = follow(chat, CFTagActivity.class);
        waitFor("chat tags", () -> count(tags.findViewById(R.id.rv_people_tag)) == 3);
        return tags;
    }

    /** Ticks or unticks the tag in the given row of the tag screen. */
    protected void tapTag(RecyclerView rv, int position) {
        waitFor("tag row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_parent).performClick();
    }

    protected static TextView composer(CFChatActivity chat) {
        return chat.findViewById(R.id.et_text_message);
    }

    /** The newest stored message of the conversation on the server. */
    protected JsonObject lastMessage(String identifier) {
        List<JsonObject> all = server.state().messagesOf(identifier);
        return all.get(all.size() - 1);
    }

    protected static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
