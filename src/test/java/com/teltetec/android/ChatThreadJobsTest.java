/*
 * Checks the chat screen for one seeded conversation against the test server: opening it shows the
 * whole thread and marks the visitor's message seen, the title appears before any message loads,
 * scrolling to the top fetches an older page, the agent can copy, edit and delete a reply, and a
 * visitor message can be tagged. Each test drives the activity through helpers inherited from
 * ChatScreenTest, then polls the server's stored messages or the views with waitFor until the
 * expected change shows.
 */
package com.teltetec.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFTagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatThreadJobsTest extends ChatScreenTest {

    /**
     * Every test here uses this conversation. Its seeded thread has four messages, and index 3 of
     * the server's list is message 2003, the one the tag test tags.
     */
    private static final String CLARA = "c-open-clara";

    @Test
    public void readThreadMarksVisitorMessagesSeen() {
        // Precondition: the message starts as delivered, so a later seen status can only come from
        // opening the chat.
        assertEquals("delivered", str(server.state().messagesOf(CLARA).get(3), "status"));
        CFChatActivity chat = openChat(CLARA);
        waitFor("whole thread", () -> messageCount(chat) == 4);
        assertEquals("Clara Diaz", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        // This is polled rather than asserted once, since the status may change on the server only
        // after the thread is on screen.
        waitFor("visitor messages seen", () -> "seen".equals(str(server.state().messagesOf(CLARA).get(3), "status")));
    }

    @Test
    public void titleFromTheRowShowsBeforeTheMessages() {
        showInbox();
        tapInboxRow(CLARA);
        // Only created: not yet started, it cannot have its messages, which also name the visitor.
        ActivityController<CFChatActivity> c = Robolectric.buildActivity(CFChatActivity.class, shadowOf(home).getNextStartedActivity()).create();
        // The title is read right after create(), so it can only come from what the tapped inbox
        // row put into the starting intent.
        assertEquals("Clara Diaz", ((TextView) c.get().findViewById(R.id.toolbar_title)).getText().toString());
        // The test built this controller itself, so it destroys it here.
        c.destroy();
    }

    @Test
    public void olderPageLoadsWhenScrolledToTop() {
        // The 35 new lines plus the 4 seeded messages make 39; the first page holds 30, so the
        // older page must bring the other 9.
        for (int i = 0; i < 35; i++) server.visitorWrites(CLARA, "line " + i);
        CFChatActivity chat = openChat(CLARA);
        waitFor("first page", () -> messageCount(chat) == 30);
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        // A scroll far larger than the content always ends at the top, and reaching the top is
        // what asks for the older page.
        rv.scrollBy(0, -100000);
        waitFor("older page", () -> messageCount(chat) == 39);
    }

    @Test
    public void copyEditAndDeleteOwnReply() {
        CFChatActivity chat = openChat(CLARA);
        // Message 2003 is the visitor's message whose text the copy action must put on the
        // clipboard.
        longPress(chat, 2003).findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Great, and can I get an invoice with my VAT number?", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The new reply is not in the seed, so its id, returned here, is what the later long
        // presses look it up by.
        int id = sendReply(chat, CLARA, "Sure, one moment");
        longPress(chat, id).findViewById(R.id.ll_edit).performClick();
        assertEquals("Sure, one moment", composer(chat).getText().toString());
        composer(chat).setText("Sure, one second");
        // With an edit started, send changes the existing reply; the server's last message is
        // expected to carry the new text.
        chat.findViewById(R.id.b_send).performClick();
        waitFor("reply edited", () -> "Sure, one second".equals(str(lastMessage(CLARA), "message_content")));

        longPress(chat, id).findViewById(R.id.ll_delete_message).performClick();
        // Delete asks for confirmation first, and the dialog is found by its "alert_dialog" tag
        // once it has been attached.
        waitFor("confirmation", () -> chat.getSupportFragmentManager().findFragmentByTag("alert_dialog") != null);
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("alert_dialog")).getDialog()
                .findViewById(R.id.btn_popup_okay).performClick();
        // The deleted reply stays the server's last message and is recognized by its deleted_at
        // field.
        waitFor("reply deleted", () -> lastMessage(CLARA).has("deleted_at"));
    }

    @Test
    public void tagVisitorMessage() {
        CFChatActivity chat = openChat(CLARA);
        CFTagActivity tags = openTags(chat, 2003);
        RecyclerView rv = tags.findViewById(R.id.rv_people_tag);
        // Row 1 of the tag list is the tag the server then stores as id 21.
        tapTag(rv, 1);
        shadowOf(tags).clickMenuItem(R.id.menu_save_details);
        // The stored tag_ids value is compared in its string form, so exactly the one tag 21 must
        // be set.
        waitFor("tag stored", () -> String.valueOf(server.state().messagesOf(CLARA).get(3).get("tag_ids")).equals("[21]"));
        // Saving should also close the tag screen before the chat row shows the tag.
        waitFor("tag screen closed", tags::isFinishing);
        waitFor("tag shown on the message", () -> shown(messageRow(chat, 2003).findViewById(R.id.ll_tag_parent)));
    }
}
