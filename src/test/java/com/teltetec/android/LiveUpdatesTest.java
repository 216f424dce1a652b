/*
 * Checks that socket events flow both ways: agent typing leaves the app, and visitor typing and
 * changes made by a visitor or a second agent through the API show up in an open chat, on inbox
 * rows and in CFChatManager. Each test first opens a screen with the inherited openChat or
 * openInbox, then triggers a change on the test server or through asBen. It then polls the screen
 * or CFChatManager with waitFor, because the updates arrive asynchronously. asBen logs the second
 * account in on first use and reuses its token.
 */
package com.teltetec.android;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import com.teltetec.android.activities.CFActionsActivity;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.fragments.CFClosedFragment;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertNull;

/** What the socket carries: typing both ways, and the inbox and an open conversation following others' changes. */
public class LiveUpdatesTest extends WorkflowScreens {

    /**
     * Login token of the second agent account, null until asBen first runs; JUnit makes a new
     * instance for each test, so each test logs that account in at most once.
     */
    private String benToken;

    /** Ben, a teammate, does something through the API (path after /api/v3/), as from his own device. */
    private void asBen(String method, String path, String json) throws IOException {
        if (benToken == null) {
            String login = "{\"user\":{\"email\":\"ben@acme.example\",\"password\":\"ben-pass-2\"}}";
            // Signs in over the API and keeps the token taken from the response's auth_token
            // header.
            benToken = post("/api/v3/users/sign_in", login).header("auth_token");
        }
        // Callers pass only the tail, so "projects/p/block" is sent to "/api/v3/projects/p/block".
        call(method, "/api/v3/" + path, json, benToken);
    }

    private static boolean listed(List<CFConversations> list, String conversation) {
        // A null list counts as not listed; otherwise any entry with a matching identifier is
        // enough.
        if (list != null) {
            for (CFConversations c : list) if (conversation.equals(c.getConversationIdentifier())) return true;
        }
        return false;
    }

    private View closedTab() {
        // Only a CFClosedFragment whose view exists qualifies, so the result is null until the
        // closed tab has built its view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof CFClosedFragment && f.getView() != null) return f.getView();
        return null;
    }

    private boolean typingRowShown(CFChatActivity chat) {
        // The typing indicator is recognised by a row showing the ellipsis character in the thread
        // list.
        return find(chat.findViewById(R.id.rv_messages), "…") != null;
    }

    @Test
    public void agentTypingIsSentAndStops() {
        CFChatActivity chat = openChat("Clara");
        ((TextView) chat.findViewById(R.id.et_text_message)).setText("Let me check");
        // The started event must carry the conversation identifier; the stopped event below is
        // matched by its prefix alone.
        waitFor("typing started", () -> server.socketEvents().stream().anyMatch(e -> e.startsWith("acme-4b8e agent_typing_started") && e.contains("c-open-clara")));
        waitFor("typing stopped", () -> server.socketEvents().stream().anyMatch(e -> e.startsWith("acme-4b8e agent_typing_stopped")));
    }

    @Test
    public void visitorTypingShowsInOpenConversation() {
        CFChatActivity chat = openChat("Clara");
        server.visitorTyping("c-open-clara", true);
        waitFor("typing row", () -> typingRowShown(chat));
        server.visitorTyping("c-open-clara", false);
        waitFor("typing row gone", () -> !typingRowShown(chat));
    }

    @Test
    public void visitorTypingShowsOnInboxRow() {
        openInbox("Dev Patel");
        server.visitorTyping("c-open-dev", true);
        waitFor("typing on row", () -> {
            // Finds the row's text view, then climbs its parents until reaching the direct child
            // of the RecyclerView, so the typing layout is looked up in that row only.
            View row = find(home.findViewById(R.id.cf_open_messages), "Dev Patel");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row.findViewById(R.id.rl_typing_layout).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void openConversationFollowsLiveEvents() throws IOException {
        CFChatActivity chat = openChat("Dev Patel");
        // Each change waits for its effect before the next one, so the block banner, the new
        // message, the priority title and the assignee are checked one by one.
        asBen("POST", "projects/acme-4b8e/conversations/c-open-dev/block", "{\"block\":\"USER\"}");
        waitFor("blocked banner", () -> chat.findViewById(R.id.tv_user_Block).getVisibility() == View.VISIBLE);
        server.visitorWrites("c-open-dev", "Still failing after the retry");
        waitFor("new message shown", () -> find(chat.findViewById(R.id.rv_messages), "Still failing after the retry") != null);
        asBen("PATCH", "projects/acme-4b8e/conversations/c-open-dev/priority", "{\"priority\":true}");
        waitFor("priority shown", () -> chat.getString(R.string.remove_priority).contentEquals(menuItem(chat, R.id.m_priority).getTitle()));
        asBen("PATCH", "projects/acme-4b8e/conversations/assign", "{\"assign_to\":2,\"type\":\"member\",\"conversation_identifiers\":[\"c-open-dev\"]}");
        // The assignee is read from CFChatManager's selected conversation; id 2 is the same id the
        // availability test expects for the teammate.
        waitFor("assignee known", () -> CFChatManager.getInstance().getSelectedConversations().getAssignedTo() != null
                && CFChatManager.getInstance().getSelectedConversations().getAssignedTo().getId() == 2);
    }

    @Test
    public void inboxFollowsLiveEvents() throws IOException {
        openInbox("Visitor 502");
        server.visitorWrites("c-open-dev", "Any news?");
        waitFor("last message on row", () -> find(home.findViewById(R.id.cf_open_messages), "Any news?") != null);
        asBen("PATCH", "projects/acme-4b8e/conversations/modify_status", "{\"conversation_identifiers\":[\"c-open-clara\"],\"change_status_to\":\"closed\"}");
        // Both lists are checked, so a conversation that merely vanished from Open would not pass
        // as closed.
        waitFor("closed by Ben", () -> !listed(CFChatManager.getInstance().getOpenConversations(), "c-open-clara")
                && listed(CFChatManager.getInstance().getClosedConversations(), "c-open-clara"));
        asBen("DELETE", "projects/acme-4b8e/conversations", "{\"conversation_identifiers\":[\"c-open-visitor\"]}");
        waitFor("deleted row gone", () -> find(home.findViewById(R.id.cf_open_messages), "Visitor 502") == null);
    }

    @Test
    public void messageForAnotherConversationUpdatesOnlyTheInbox() {
        CFChatActivity chat = openChat("Clara");
        server.visitorWrites("c-open-dev", "Is anyone looking at the 429s?");
        waitFor("Dev's inbox row updated", () -> find(home.findViewById(R.id.cf_open_messages), "Is anyone looking at the 429s?") != null);
        // Checked only once the inbox row shows the message, so the chat has had the same event
        // and still does not show it.
        assertNull(find(chat.findViewById(R.id.rv_messages), "429s"));
    }

    @Test
    public void visitorMessageMovesConversationOffTheClosedTab() {
        openInbox("Clara");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // After the tab at index 2 is selected, waits until the fragment that closedTab reads
        // shows the row.
        waitFor("closed tab row", () -> find(closedTab(), "Clara") != null);
        awaitSettled();
        server.visitorWrites("c-closed-clara", "Google sign-in fails again");
        // The row must leave the closed tab and the conversation must also appear among
        // CFChatManager's open ones.
        waitFor("off the closed tab", () -> find(closedTab(), "Clara") == null
                && listed(CFChatManager.getInstance().getOpenConversations(), "c-closed-clara"));
    }

    @Test
    public void availabilityAndPermissionChangesArrive() throws IOException {
        CFChatActivity chat = openChat("Clara");
        menu(chat, R.id.m_assign);
        // The assign menu item leads to CFActionsActivity, whose teammate list is then awaited.
        CFActionsActivity actions = follow(chat, CFActionsActivity.class);
        waitFor("teammates listed", () -> find(actions.findViewById(R.id.rv_actions), "Ben Carter") != null);
        awaitSettled();
        // While the inbox loaded, storing the last message of Ben's snoozed conversation may have
        // replaced his teammate row with one of no project (the app's own race); the screen's next
        // resume writes the team again, with nothing else loading.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(actions);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(actions);
        awaitSettled();
        asBen("POST", "agent_status/update?status=online&project_secret_key=acme-4b8e", "{}");
        // Availability is read from CFChatManager's agent details, not from the screen.
        waitFor("Ben online", () -> CFChatManager.getInstance().getAgentDetails().stream()
                .anyMatch(a -> a.getId() == 2 && "online".equals(a.getAvailabilityStatus())));
        awaitOwnRoom();
        setAnnasPermissions("{\"can_manage_support\":false}");
        // Losing can_manage_support must finish both the actions screen and the chat beneath it.
        waitFor("screens closed on lost access", () -> actions.isFinishing() && chat.isFinishing());
    }
}
