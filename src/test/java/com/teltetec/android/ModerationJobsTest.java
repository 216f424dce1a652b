/*
 * Exercises priority, blocking and deletion from the chat's toolbar menu and from the inbox's
 * selection mode, using the openChat, inbox, confirm and row helpers inherited from ProfileDriver.
 * Each test acts through the UI, waits until the test server's stored state shows the change and
 * then checks the screen. Where it matters, it also asserts that other conversations or records
 * are left alone.
 */
package com.teltetec.android;

import android.view.Menu;

import com.teltetec.android.activities.CFChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 25–27: priority, blocking a visitor, deleting conversations; and the rules they rest on. */
public class ModerationJobsTest extends ProfileDriver {

    private Menu menu(CFChatActivity chat) {
        // Waits until the toolbar menu contains m_priority, taken as the sign that the app has
        // filled it, then returns the whole menu.
        return toolbarMenu(chat, R.id.toolbar, R.id.m_priority);
    }

    private boolean priority(String identifier) {
        // Reads the stored conversation's priority flag from the test server, not from the screen.
        return server.state().conversation(identifier).get("priority").getAsBoolean();
    }

    @Test
    public void priorityTurnsOnAndOffFromTheChatMenu() {
        CFChatActivity chat = openChat("c-open-dev");
        // performIdentifierAction runs the item's action as a tap on it would.
        menu(chat).performIdentifierAction(R.id.m_priority, 0);
        waitFor("priority on", () -> priority("c-open-dev"));
        waitFor("status line", () -> threadText(chat).contains("marked this conversation as priority"));
        // Lets the first toggle settle before the menu is used again to turn priority off.
        settle(300);
        menu(chat).performIdentifierAction(R.id.m_priority, 0);
        waitFor("priority off", () -> !priority("c-open-dev"));
        waitFor("removal line", () -> threadText(chat).contains("removed the priority from this conversation"));
    }

    @Test
    public void blockingTheUserMarksThePersonAndHidesTheAction() {
        CFChatActivity chat = openChat("c-open-dev");
        menu(chat).performIdentifierAction(R.id.m_block, 0);
        waitFor("block choices", () -> shown(chat.findViewById(R.id.tv_block_user)));
        chat.findViewById(R.id.tv_block_user).performClick();
        waitFor("person blocked", () -> server.state().person(501).get("is_blocked").getAsBoolean());
        // Blocking the user sets is_blocked on the person record and records no IP block.
        assertTrue(server.state().records("ip_blocks").isEmpty());
        waitFor("user-blocked banner", () -> shown(chat.findViewById(R.id.tv_user_Block)));
        waitFor("block item hidden", () -> !menu(chat).findItem(R.id.m_block).isVisible());
    }

    @Test
    public void blockingTheIpRecordsTheAddress() {
        CFChatActivity chat = openChat("c-open-dev");
        menu(chat).performIdentifierAction(R.id.m_block, 0);
        waitFor("block choices", () -> shown(chat.findViewById(R.id.tv_block_ip)));
        chat.findViewById(R.id.tv_block_ip).performClick();
        waitFor("ip blocked", () -> server.state().records("ip_blocks").size() == 1);
        // The single IP block record holds the visitor's address, and the person stays unblocked.
        assertEquals("198.51.100.7", server.state().records("ip_blocks").get(0).get("ip_address").getAsString());
        assertFalse(server.state().person(501).get("is_blocked").getAsBoolean());
        waitFor("ip-blocked banner", () -> shown(chat.findViewById(R.id.tv_ip_Block)));
        waitFor("block item hidden", () -> !menu(chat).findItem(R.id.m_block).isVisible());
    }

    @Test
    public void deletingFromTheChatRemovesTheConversation() {
        CFChatActivity chat = openChat("c-open-dev");
        menu(chat).performIdentifierAction(R.id.m_delete, 0);
        confirm(chat);
        waitFor("deleted on server", () -> server.state().conversation("c-open-dev") == null);
        // The conversation's messages go with it, the chat closes, the Open row disappears and
        // another conversation survives.
        assertTrue(server.state().messagesOf("c-open-dev").isEmpty());
        waitFor("chat closed", chat::isFinishing);
        waitFor("row gone", () -> listed("c-open-dev") == null);
        assertNotNull(server.state().conversation("c-open-clara"));
    }

    @Test
    public void bulkDeleteRemovesOnlyTheSelectedRows() {
        inbox();
        // A long press starts selection with the first row and a plain tap adds the second; the
        // other open rows stay unselected.
        inboxRow("c-open-dev").performLongClick();
        inboxRow("c-open-visitor").performClick();
        home.findViewById(R.id.iv_delete).performClick();
        confirm(home);
        waitFor("both deleted", () -> server.state().conversation("c-open-dev") == null
                && server.state().conversation("c-open-visitor") == null);
        assertNotNull(server.state().conversation("c-open-clara"));
        waitFor("selection ended", () -> !shown(home.findViewById(R.id.iv_delete)));
    }

    // ---- rules ------------------------------------------------------------------------------

    @Test
    public void cancellingTheDeleteKeepsTheConversation() {
        CFChatActivity chat = openChat("c-open-dev");
        menu(chat).performIdentifierAction(R.id.m_delete, 0);
        waitFor("popup", () -> popup(chat) != null);
        // The cancel button closes the popup; after settling, the conversation still exists and
        // the chat stays open.
        popup(chat).getDialog().findViewById(R.id.btn_popup_cancel).performClick();
        waitFor("popup gone", () -> popup(chat) == null);
        settle(300);
        assertNotNull(server.state().conversation("c-open-dev"));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void selectingEveryRowDeletesTheWholeOpenTabOnly() {
        inbox();
        inboxRow("c-open-dev").performLongClick();
        // rl_select selects every Open row, while the conversations of other tabs checked below
        // must survive.
        home.findViewById(R.id.rl_select).performClick();
        home.findViewById(R.id.iv_delete).performClick();
        confirm(home);
        waitFor("open tab emptied", () -> server.state().conversation("c-open-clara") == null
                && server.state().conversation("c-open-dev") == null && server.state().conversation("c-open-visitor") == null);
        assertNotNull(server.state().conversation("c-snoozed-eva"));
        assertNotNull(server.state().conversation("c-closed-clara"));
        assertNotNull(server.state().conversation("c-old-shop"));
        waitFor("selection ended", () -> !shown(home.findViewById(R.id.iv_delete)));
        // The adapter ends empty once the deletion reaches the Open tab.
        waitFor("open tab empty", () -> count(openList()) == 0);
    }
}
