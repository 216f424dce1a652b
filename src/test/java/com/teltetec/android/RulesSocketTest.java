package com.teltetec.android;

import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversations;


import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * A permission change pushed as mobile_permissions goes through CFUserManager.setUserPermissionValue and
 * CFSocketManager.userPermissionChanged: with "all" the app listens in the whole inbox room, otherwise in the
 * agent's own inbox room, and live messages keep arriving either way.
 */
public class RulesSocketTest extends CFAppTest {

    private static final String WHOLE_INBOX = "acme-4b8e/inbox";
    private static final String OWN_INBOX = "acme-4b8e/inbox/usr-anna-7f3a";

    private boolean inRooms(String... rooms) {
        return server.joinedRooms().containsAll(Arrays.asList(rooms));
    }

    private boolean appShows(String conversationIdentifier, String text) {
        List<CFConversations> open = CFChatManager.getInstance().getOpenConversations();
        for (CFConversations c : open == null ? java.util.Collections.<CFConversations>emptyList() : open) {
            if (conversationIdentifier.equals(c.getConversationIdentifier()) && c.getChatMessages() != null) {
                for (CFChatMessageDetails m : c.getChatMessages()) {
                    if (text.equals(m.getMessageContent())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void inboxPermissionMovesTheAppBetweenInboxRooms() throws Exception {
        login(ANNA, ANNA_PASSWORD);
        awaitSettled();
        waitFor("whole inbox and own room joined", () -> inRooms(WHOLE_INBOX, "acme-4b8e/1"));

        setAnnasPermissions("{\"can_manage_inbox\":\"assigned\"}");
        waitFor("own inbox only", () -> inRooms(OWN_INBOX, "acme-4b8e/1") && !server.joinedRooms().contains(WHOLE_INBOX));
        assertTrue(server.socketEvents().stream().anyMatch(e -> e.startsWith("acme-4b8e/1 mobile_permissions")));
        // Clara's conversation is Anna's: its messages still reach her through her own room
        awaitSettled();
        server.visitorWrites("c-open-clara", "Any news on the invoice?");
        waitFor("live message shown", () -> appShows("c-open-clara", "Any news on the invoice?"));

        awaitSettled();
        setAnnasPermissions("{\"can_manage_inbox\":\"ALL\"}");
        waitFor("whole inbox only", () -> inRooms(WHOLE_INBOX, "acme-4b8e/1") && !server.joinedRooms().contains(OWN_INBOX));
    }
}
