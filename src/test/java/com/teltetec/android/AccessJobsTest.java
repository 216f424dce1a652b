/*
 * Robolectric tests that drive the home screen through CFAppTest's helpers and poll view state
 * with waitFor. inbox logs in and waits until permissions are applied and the open tab lists
 * exactly OPEN. network changes connectivity both through the shadow ConnectivityManager's
 * callbacks and through the connectivity broadcast. openRows, banner and emptyMessage turn the
 * visible views into lists or strings for the checks. Every test begins with inbox or login before
 * reading views, so the test server and the prefs reached through CFApplication are populated
 * first.
 */
package com.teltetec.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFProjectActivity;
import com.teltetec.android.activities.CFSplashActivity;
import com.teltetec.android.activities.CFUserProfileActivity;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.events.CFSelectedProjectEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 47–48: offline mode; permission-driven screens (no access, the blocked project). */
public class AccessJobsTest extends CFAppTest {

    /**
     * Conversation identifiers the open tab must list, in adapter order. List.equals also compares
     * order, so a reordered list does not match.
     */
    private static final List<String> OPEN = Arrays.asList("c-open-clara", "c-open-visitor", "c-open-dev");

    /**
     * Reads the identifiers from the open tab's adapter list. It returns an empty list when the
     * RecyclerView is missing or not shown, or has another adapter type, so a hidden inbox
     * compares as empty instead of throwing.
     */
    private static List<String> openRows(CFHomeActivity home) {
        RecyclerView rv = home.findViewById(R.id.cf_open_messages);
        List<String> ids = new ArrayList<>();
        if (rv != null && rv.isShown() && rv.getAdapter() instanceof CFMessagesAdapter) {
            for (CFConversations c : ((CFMessagesAdapter) rv.getAdapter()).conversationsList) {
                ids.add(c.getConversationIdentifier());
            }
        }
        return ids;
    }

    /** The inbox after login, once the project's permissions have been applied (that reloads the tabs). */
    private CFHomeActivity inbox() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        // Applied means the user permission is stored and neither CFPermission nor
        // CFSelectedProjectEvent is still held as a sticky event. Waiting only for the rows could
        // pass before the tabs reload and then see them reset.
        waitFor("permissions applied", () -> CFApplication.getInstance().getPrefs().getUserPermission() != null
                && EventBus.getDefault().getStickyEvent(CFPermission.class) == null
                && EventBus.getDefault().getStickyEvent(CFSelectedProjectEvent.class) == null);
        // Checked after the permission wait, so the rows seen are the ones loaded after the
        // reload.
        waitFor("open rows", () -> OPEN.equals(openRows(home)));
        return home;
    }

    /** Drops what a screen has started so far (the notification permission request, say). */
    private static void drain(CFHomeActivity home) {
        // Pops every started intent recorded so far, so a later getNextStartedActivity call sees
        // only what the test itself triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // not this test's concern
        }
    }

    /** The network goes or comes back: the device's state, then what the system tells the app. */
    private void network(boolean online) {
        setOnline(online);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline is modelled as capabilities without INTERNET and VALIDATED, not as a lost
        // network. networkLostEntirelyShowsTheBanner covers onLost.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        Network network = ShadowNetwork.newInstance(1);
        // Iterates over a copy, so a callback that registers or unregisters during the loop does
        // not break the iteration.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            cb.onCapabilitiesChanged(network, caps);
        }
        // Also sends the connectivity broadcast, so receivers registered for it learn of the
        // change as well as the callbacks do.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static String banner(CFHomeActivity home) {
        TextView tv = home.findViewById(R.id.tv_internet);
        // Returns an empty string while the banner is hidden, so a comparison with either banner
        // text fails until it shows.
        return tv.isShown() ? tv.getText().toString() : "";
    }

    private static String emptyMessage(CFHomeActivity home) {
        TextView tv = home.findViewById(R.id.tv_empty_view);
        // Returns null when the empty view is missing or hidden, which never equals askOwner's
        // text.
        return tv != null && tv.isShown() ? tv.getText().toString() : null;
    }

    private static String askOwner(Context context) {
        // The expected empty-view text: both string resources around the owner's address, joined
        // by single spaces. It must match the app's concatenation character for character.
        return context.getString(R.string.ask_owner) + " anna@acme.example " + context.getString(R.string.grant_access);
    }

    @Test
    public void losingTheNetworkShowsTheBannerAndStopsTheSocketUntilItIsBack() {
        CFHomeActivity home = inbox();
        awaitOwnRoom();
        network(false);
        waitFor("offline banner", () -> CFConstants.INTERNET_NOT_CONNECTED.equals(banner(home)));
        // The socket leaving every room is how the test sees that it has stopped.
        waitFor("socket gone", () -> server.joinedRooms().isEmpty());
        // Offline hides the conversation count but keeps the rows already loaded.
        assertFalse(home.findViewById(R.id.tv_conversation_count).isShown());
        assertEquals(OPEN, openRows(home));

        network(true);
        waitFor("online banner", () -> CFConstants.INTERNET_CONNECTED.equals(banner(home)));
        // Reconnecting must join the agent's own room again before the count shows.
        awaitOwnRoom();
        assertTrue(home.findViewById(R.id.tv_conversation_count).isShown());
    }

    @Test
    public void networkLostEntirelyShowsTheBanner() {
        CFHomeActivity home = inbox();
        // Here the callbacks get onLost instead of a capability change, and no broadcast is sent,
        // so the banner must come from onLost alone.
        setOnline(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            cb.onLost(ShadowNetwork.newInstance(1));
        }
        waitFor("offline banner", () -> CFConstants.INTERNET_NOT_CONNECTED.equals(banner(home)));
    }

    @Test
    public void offlineLaunchShowsTheCachedInbox() {
        // A first online login fills the local store. drain then discards what that screen started
        // before the relaunch.
        drain(inbox());
        setOnline(false);
        // Relaunching from the splash while offline must reach home, list the rows from storage
        // and show the offline banner already.
        CFHomeActivity home = follow(launch(CFSplashActivity.class, null), CFHomeActivity.class);
        waitFor("cached rows", () -> OPEN.equals(openRows(home)));
        assertEquals(CFConstants.INTERNET_NOT_CONNECTED, banner(home));
    }

    @Test
    public void agentWithoutInboxAccessIsAskedToGetIt() throws Exception {
        // With no_access for the inbox, the app shows the ask-owner text instead of rows.
        setAnnasPermissions("{\"can_manage_inbox\":\"no_access\"}");
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitFor("ask-owner message", () -> askOwner(home).equals(emptyMessage(home)));
        assertTrue(openRows(home).isEmpty());
        drain(home);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        // settle gives the click time to start an activity, so the null check below shows that
        // search really opened nothing.
        settle(300);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void agentWithoutSupportPermissionSeesNoConversationsOrCounts() throws Exception {
        setAnnasPermissions("{\"can_manage_support\":false}");
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitFor("ask-owner message", () -> askOwner(home).equals(emptyMessage(home)));
        TextView count = home.findViewById(R.id.tv_conversation_count);
        // Without support permission the count reads zero instead of being hidden.
        waitFor("no count", () -> "0 conversations".contentEquals(count.getText()));
        assertTrue(openRows(home).isEmpty());
    }

    @Test
    public void inboxAccessTakenAwayLiveHidesTheConversations() throws Exception {
        CFHomeActivity home = inbox();
        awaitOwnRoom();
        // The permission changes after login. The rows must disappear without a new login.
        setAnnasPermissions("{\"can_manage_inbox\":\"no_access\"}");
        waitFor("conversations hidden", () -> openRows(home).isEmpty());
        waitFor("ask-owner message", () -> askOwner(home).equals(emptyMessage(home)));
    }

    /** Names of the projects the app selects (CFSelectedProjectEvent), in order. */
    public static class Selections {
        /**
         * Synchronized because the event may be posted from a thread other than the one the test
         * polls from.
         */
        final List<String> names = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onSelected(CFSelectedProjectEvent event) {
            names.add(event.getProject().getProjectName());
        }
    }

    @Test
    public void blockedProjectCannotBeOpened() {
        CFHomeActivity home = inbox();
        drain(home);
        Selections selections = new Selections();
        // Registered before the navigation, so the selection of Old Shop is recorded.
        EventBus.getDefault().register(selections);
        home.findViewById(R.id.ll_nav_header).performClick();
        CFUserProfileActivity profile = follow(home, CFUserProfileActivity.class);
        profile.findViewById(R.id.tv_switch_project).performClick();
        CFProjectActivity projects = follow(profile, CFProjectActivity.class);
        RecyclerView list = projects.findViewById(R.id.rv_projects);
        waitFor("projects listed", () -> rowNamed(list, "Old Shop") != null);
        rowNamed(list, "Old Shop").performClick();
        // The app does select the blocked project first. The next wait checks that an unblocked
        // project then replaces it and the open rows return.
        waitFor("Old Shop selected", () -> selections.names.contains("Old Shop"));
        waitFor("an unblocked project in its place", () -> !CFProjectManager.getInstance().getSelectedProject().isBlocked()
                && OPEN.equals(openRows(home)));
        // The replacement must be Acme Support.
        assertEquals("Acme Support", CFProjectManager.getInstance().getSelectedProject().getProjectName());
    }

    /**
     * Only rows currently laid out are searched. A project scrolled out of view gives null, which
     * lets waitFor keep polling.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.tv_project_name);
            if (n != null && name.contentEquals(n.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
