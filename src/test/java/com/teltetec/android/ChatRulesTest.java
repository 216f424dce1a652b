/*
 * Checks the limits the chat jobs depend on: when the send button appears, which actions the
 * message dialog offers for visitors' and the agent's own messages and under which permission, how
 * an edit that is cleared becomes a new reply, the five-tag cap on a message, the refusal of an
 * unsupported document, and GIF search. Each test opens the chat through the inbox and inspects
 * views, toasts or the stub server's stored messages.
 */
package com.teltetec.android;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFTagActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the chat jobs rest on: what the composer, the message dialog and the tag screen allow. */
public class ChatRulesTest extends ChatScreenTest {

    private static final String CLARA = "c-open-clara";

    @Test
    public void sendShowsOnlyForNonBlankText() {
        CFChatActivity chat = openChat(CLARA);
        View send = chat.findViewById(R.id.b_send);
        composer(chat).setText("   ");
        // Whitespace alone counts as blank, so the send button stays hidden.
        assertFalse(send.isShown());
        composer(chat).setText("Hi");
        assertTrue(send.isShown());
    }

    @Test
    public void dialogOffersEditOnlyForOwnUnseenRepliesAndDeleteOnlyForOwn() {
        CFChatActivity chat = openChat(CLARA);
        // Message 2003 must offer copy and tags but neither edit nor delete.
        Dialog visitors = longPress(chat, 2003);
        assertTrue(shown(visitors.findViewById(R.id.ll_copy)) && shown(visitors.findViewById(R.id.ll_tags)));
        assertFalse(shown(visitors.findViewById(R.id.ll_edit)) || shown(visitors.findViewById(R.id.ll_delete_message)));
        visitors.dismiss();
        Dialog ownSeen = longPress(chat, 2001);
        // Message 2001 must offer delete but not edit.
        assertFalse(shown(ownSeen.findViewById(R.id.ll_edit)));
        assertTrue(shown(ownSeen.findViewById(R.id.ll_delete_message)));
    }

    @Test
    public void deleteNeedsMessagePermission() throws IOException {
        // The permission is set before the chat is opened, so the login already carries it.
        setAnnasPermissions("{\"can_manage_conversation_messages\":false}");
        CFChatActivity chat = openChat(CLARA);
        Dialog own = longPress(chat, 2001);
        assertTrue(shown(own.findViewById(R.id.ll_copy)));
        assertFalse(shown(own.findViewById(R.id.ll_delete_message)));
    }

    @Test
    public void clearingTheEditSendsANewReply() {
        CFChatActivity chat = openChat(CLARA);
        int id = sendReply(chat, CLARA, "First answer");
        longPress(chat, id).findViewById(R.id.ll_edit).performClick();
        // Clearing the composer ends the edit, so the text typed next is sent as a new reply and
        // the earlier one stays unchanged.
        composer(chat).setText("");
        composer(chat).setText("Second answer");
        chat.findViewById(R.id.b_send).performClick();
        waitFor("new reply stored", () -> "Second answer".equals(str(lastMessage(CLARA), "message_content")));
        assertEquals("First answer", str(server.state().messagesOf(CLARA).get(server.state().messagesOf(CLARA).size() - 2), "message_content"));
    }

    @Test
    public void messageTakesAtMostFiveTags() {
        CFChatActivity chat = openChat(CLARA);
        CFTagActivity tags = openTags(chat, 2001);
        RecyclerView rv = tags.findViewById(R.id.rv_people_tag);
        // Tapping row 0 removes its tag in the test below, so the message starts with one tag;
        // rows 1 and 2 raise it to three, "urgent" and "refund" to five, and "sixth" is refused
        // with the limit toast.
        tapTag(rv, 1);
        tapTag(rv, 2);
        TextView search = tags.findViewById(R.id.et_search);
        for (String name : new String[]{"urgent", "refund", "sixth"}) {
            search.setText(name);
            tags.findViewById(R.id.btn_add_tags).performClick();
        }
        assertEquals(tags.getString(R.string.limit_chat_tags), ShadowToast.getTextOfLatestToast());
        shadowOf(tags).clickMenuItem(R.id.menu_save_details);
        // Waiting for more than one tag shows the save has landed; exactly five must then be
        // stored.
        waitFor("tags stored", () -> server.state().messagesOf(CLARA).get(1).getAsJsonArray("tag_ids").size() > 1);
        assertEquals(5, server.state().messagesOf(CLARA).get(1).getAsJsonArray("tag_ids").size());
    }

    @Test
    public void untickingATagRemovesIt() {
        CFChatActivity chat = openChat(CLARA);
        CFTagActivity tags = openTags(chat, 2001);
        RecyclerView rv = tags.findViewById(R.id.rv_people_tag);
        tapTag(rv, 0);
        shadowOf(tags).clickMenuItem(R.id.menu_save_details);
        // Unticking row 0 must leave the message with no tags at all.
        waitFor("tag removed", () -> server.state().messagesOf(CLARA).get(1).getAsJsonArray("tag_ids").size() == 0);
    }

    @Test
    public void documentOfUnsupportedTypeIsRefused() throws IOException {
        CFChatActivity chat = openWithMediaAccess("c-open-dev");
        int before = server.state().messagesOf("c-open-dev").size();
        chat.findViewById(R.id.iv_folder).performClick();
        pick(chat, pickedFile("backup.zip", 1024));
        // A zip document is refused with a toast and no message is stored.
        waitFor("refusal", () -> "Please choose supported files".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.state().messagesOf("c-open-dev").size());
    }

    @Test
    public void gifSearchShowsMatchingGifs() {
        CFChatActivity chat = openWithMediaAccess(CLARA);
        chat.findViewById(R.id.iv_gif_bottom).performClick();
        RecyclerView gifs = chat.findViewById(R.id.gridview_keyboard);
        waitFor("trending GIFs", () -> count(gifs) == 6);
        ((SearchView) chat.findViewById(R.id.gif_search)).setQuery("thanks", false);
        waitFor("search results", () -> count(gifs) == 2);
    }
}
