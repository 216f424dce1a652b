/*
 * Drives the home inbox through real logins against a stub server: tab lists and counts,
 * pull-to-refresh, paging on scroll, drawer counts and filters, the team filter, sorting, and
 * search with its recent history. The helpers read conversation ids straight from the
 * CFMessagesAdapter of a shown list, find drawer rows by their displayed name, and poll with
 * waitFor until the screen matches. inbox() logs in as Anna and waits for permissions to be
 * applied and the open tab to show the three seeded conversations. The paging test instead
 * replaces the server with one seeded with extra conversations, and must do so before logging in.
 */
package com.teltetec.android;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFSearchActivity;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.events.CFSelectedProjectEvent;
import com.teltetec.android.fragments.CFClosedFragment;
import com.teltetec.android.fragments.CFOpenFragment;
import com.teltetec.android.fragments.CFPendingFragment;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFSocketManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPermission;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Jobs 5–8: list, refresh and page the tabs; filter with counts; sort; search. */
public class InboxJobsTest extends CFAppTest {

    /**
     * The three seeded open conversations, newest first; the sort tests reverse or reorder this
     * list.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("c-open-clara", "c-open-visitor", "c-open-dev");

    /**
     * Returns the first attached fragment of the given type, or null when that tab has not been
     * created yet.
     */
    private static Fragment tab(CFHomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The conversations a list shows, top down; none while it is hidden or empty. */
    private static List<String> rows(View root) {
        // Every tab and the search screen are read through the same view id.
        RecyclerView rv = root == null ? null : root.findViewById(R.id.cf_open_messages);
        List<String> ids = new ArrayList<>();
        // Only a shown list counts, so a hidden list yields no rows. The ids come from the
        // adapter's data, so rows scrolled off screen are counted too, which the paging test
        // relies on.
        if (rv != null && rv.isShown() && rv.getAdapter() instanceof CFMessagesAdapter) {
            for (CFConversations c : ((CFMessagesAdapter) rv.getAdapter()).conversationsList) {
                ids.add(c.getConversationIdentifier());
            }
        }
        return ids;
    }

    private List<String> rows(CFHomeActivity home, Class<? extends Fragment> type) {
        Fragment f = tab(home, type);
        // A tab that does not exist yet, or has no view yet (rows() then gets a null root), reads
        // as an empty list.
        return f == null ? Collections.emptyList() : rows(f.getView());
    }

    /** Waits until actual() equals expected; on time-out, fails showing what there was instead. */
    private void waitForEqual(String what, Object expected, Supplier<Object> actual) {
        try {
            waitFor(what, () -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            // The values are read again here, so the failure shows what was there. If they became
            // equal in the meantime, this passes.
            assertEquals(what, expected, actual.get());
        }
    }

    private void waitForRows(CFHomeActivity home, Class<? extends Fragment> type, List<String> expected) {
        waitForEqual(type.getSimpleName() + " rows", expected, () -> rows(home, type));
    }

    /** The inbox after login, once the project's permissions have been applied (that resets filter and sort). */
    private CFHomeActivity inbox() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        // Sticky events that are no longer held by EventBus are taken to mean the app has handled
        // the permission and selected-project events.
        waitFor("permissions applied", () -> CFApplication.getInstance().getPrefs().getUserPermission() != null
                && EventBus.getDefault().getStickyEvent(CFPermission.class) == null
                && EventBus.getDefault().getStickyEvent(CFSelectedProjectEvent.class) == null);
        // Waiting for the seeded rows as well means every test starts from the default filter and
        // sort.
        waitForRows(home, CFOpenFragment.class, NEWEST_FIRST);
        return home;
    }

    /** The user's pull on a tab's list: the layout's refresh listener runs as on a drag. */
    private static void pullToRefresh(Fragment tab) throws Exception {
        SwipeRefreshLayout srl = tab.getView().findViewById(R.id.srl_swipe_container);
        // SwipeRefreshLayout has no public way to fire its listener, and setRefreshing(true) does
        // not call it, so the private mListener field is read and called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is turned on first, so the later check can see the app turn it off once the
        // refresh ends.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    /** The drawer row of an inbox entry, team or teammate with this name. */
    private static View drawerRow(CFHomeActivity home, String name) {
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        // Only child views currently laid out are scanned, so rows in a collapsed group are not
        // found and the method returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.tv_child_name);
            if (n != null && name.contentEquals(n.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The drawer's rows as "name=count", top down. */
    private static List<String> drawerCounts(CFHomeActivity home) {
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.tv_child_name);
            // Views without a tv_child_name, such as group headers, are skipped.
            if (n != null) {
                rows.add(n.getText() + "=" + text(list.getChildAt(i), R.id.tv_child_count));
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListOpenSnoozedAndClosedWithTheirCounts() {
        CFHomeActivity home = inbox();
        TextView count = home.findViewById(R.id.tv_conversation_count);
        // The label reads "3 conversations" for the three seeded open rows.
        waitFor("open count", () -> "3 conversations".contentEquals(count.getText()));
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tab 1 shows the pending (snoozed) list and tab 2 the closed list.
        tabs.getTabAt(1).select();
        waitForRows(home, CFPendingFragment.class, Collections.singletonList("c-snoozed-eva"));
        waitFor("snoozed count", () -> "1 conversations".contentEquals(count.getText()));
        tabs.getTabAt(2).select();
        waitForRows(home, CFClosedFragment.class, Collections.singletonList("c-closed-clara"));
        // The chat manager must also record that the closed tab is the visible one.
        assertEquals("closed", CFChatManager.getInstance().getVisibleFragment());
    }

    @Test
    public void pullToRefreshShowsWhatChangedMeanwhile() throws Exception {
        CFHomeActivity home = inbox();
        // The app is not told live (no socket) that the visitor of the closed chat wrote again;
        // once settled, no inbox load connects it again.
        awaitSettled();
        // The socket is disconnected after the app has settled, so the visitor's new message can
        // reach the list only through the refresh.
        CFSocketManager.getInstance().disconnect();
        server.visitorWrites("c-closed-clara", "One more question about Google sign-up");
        settle(500);
        // Before the pull, the list must still be unchanged, which shows the new message had no
        // other way in.
        assertEquals(NEWEST_FIRST, rows(home, CFOpenFragment.class));
        Fragment open = tab(home, CFOpenFragment.class);
        pullToRefresh(open);
        // After the refresh, the closed conversation the visitor wrote to appears at the top of
        // the open list, ahead of the three seeded rows.
        waitForRows(home, CFOpenFragment.class, Arrays.asList("c-closed-clara", "c-open-clara", "c-open-visitor", "c-open-dev"));
        SwipeRefreshLayout srl = open.getView().findViewById(R.id.srl_swipe_container);
        waitFor("spinner stops", () -> !srl.isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // This runs before login, so the app only ever talks to the new server. It yields 33 extra
        // plus 3 seeded, 36 open conversations in all.
        restartServerWithExtraOpenConversations(33);
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitForEqual("first page", 30, () -> rows(home, CFOpenFragment.class).size());
        RecyclerView rv = tab(home, CFOpenFragment.class).getView().findViewById(R.id.cf_open_messages);
        // Scrolling far past the end reaches the last row, which is what asks for the next page.
        rv.scrollBy(0, 1000000);
        // The first page has 30 rows, so the second page must add the remaining 6.
        waitFor("second page", () -> rows(home, CFOpenFragment.class).size() == 36);
        List<String> all = rows(home, CFOpenFragment.class);
        assertEquals(36, all.stream().distinct().count());
        // The distinct count rules out rows loaded twice. c-page-32 is the oldest extra
        // conversation (1032 minutes ago), so it must come last.
        assertEquals("c-page-32", all.get(35));
    }

    @Test
    public void drawerShowsCountsAndFiltersTheInbox() {
        CFHomeActivity home = inbox();
        // Highest count first. Not checked: the order among equal counts (it depends on which counts
        // came first) and "Assigned to me" (it stays 0 when the team list and the conversations
        // write the agent's own row at the same moment).
        waitForEqual("drawer counts", Arrays.asList("All=3", "Mentioned=0", "Unassigned=1"), () -> {
            List<String> rows = drawerCounts(home);
            List<String> rest = new ArrayList<>();
            // The first row (All) stays first, "Assigned to me" is dropped, and the rest are
            // sorted as text. For example, [All=3, Unassigned=1, Mentioned=0, Assigned to me=0]
            // becomes [All=3, Mentioned=0, Unassigned=1]. Math.min keeps this working while the
            // drawer is still empty.
            for (String row : rows.subList(Math.min(1, rows.size()), rows.size())) {
                if (!row.startsWith("Assigned to me=")) {
                    rest.add(row);
                }
            }
            Collections.sort(rest);
            rest.addAll(0, rows.subList(0, Math.min(1, rows.size())));
            return rest;
        });
        drawerRow(home, "Unassigned").findViewById(R.id.ll_child).performClick();
        // Only c-open-dev has no assignee, so it is the one row left after the filter.
        waitForRows(home, CFOpenFragment.class, Collections.singletonList("c-open-dev"));
        assertEquals("Unassigned", home.getSupportActionBar().getTitle());
    }

    @Test
    public void limitedAgentsDrawerHasNoTeamsOrTeammates() {
        CFHomeActivity home = login("ben@acme.example", "ben-pass-2");
        waitForRows(home, CFOpenFragment.class, NEWEST_FIRST);
        // The "Assigned to me" row appearing means the drawer rows have been drawn.
        waitFor("drawer counts", () -> drawerRow(home, "Assigned to me") != null);
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(2));
        // For this agent, groups 1 and 2 have no children, while group 0 still has its four
        // entries.
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void teamInTheDrawerFiltersToItsConversations() {
        CFHomeActivity home = inbox();
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        // The team group is expected to fill with two teams.
        waitFor("teams loaded", () -> list.getExpandableListAdapter().getChildrenCount(1) == 2);
        list.collapseGroup(0);
        // Group 0 is collapsed and group 1 expanded, so the team rows become child views that
        // drawerRow can find.
        list.expandGroup(1);
        // The team rows may show before the counts arrive.
        waitForEqual("Support's count", "1", () -> drawerRow(home, "Support") == null ? null : text(drawerRow(home, "Support"), R.id.tv_child_count));
        drawerRow(home, "Support").findViewById(R.id.ll_child).performClick();
        // Only c-open-visitor belongs to the Support team, so it is the one row left.
        waitForRows(home, CFOpenFragment.class, Collections.singletonList("c-open-visitor"));
    }

    @Test
    public void sortingOldestFirstReordersTheList() {
        CFHomeActivity home = inbox();
        home.findViewById(R.id.tv_sort).performClick();
        // The pause gives the sort options time to show before one is picked from the window's
        // views.
        settle(200);
        home.getWindow().getDecorView().findViewById(R.id.tv_oldest).performClick();
        List<String> oldestFirst = new ArrayList<>(NEWEST_FIRST);
        Collections.reverse(oldestFirst);
        waitForRows(home, CFOpenFragment.class, oldestFirst);
        // The sort label must change to the oldest-first text too.
        assertEquals(home.getString(R.string.oldest_first), text(home.getWindow().getDecorView(), R.id.tv_sort));
    }

    @Test
    public void waitingLongestFallsBackToNewestOffTheOpenTab() {
        CFHomeActivity home = inbox();
        home.findViewById(R.id.tv_sort).performClick();
        settle(200);
        home.getWindow().getDecorView().findViewById(R.id.tv_longest_waiting).performClick();
        // With longest waiting, the seeded rows come out in the same order as oldest first.
        waitForRows(home, CFOpenFragment.class, Arrays.asList("c-open-dev", "c-open-visitor", "c-open-clara"));
        assertEquals("oldest_unreplied", CFChatManager.getInstance().getSortingOrder());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Switching to tab 1 is expected to reset the order to the empty value, which the label
        // shows as newest first.
        waitFor("newest again", () -> "".equals(CFChatManager.getInstance().getSortingOrder()));
        assertEquals(home.getString(R.string.newest_first), text(home.getWindow().getDecorView(), R.id.tv_sort));
    }

    private CFSearchActivity openSearch(CFHomeActivity home) {
        // The search menu item is fed straight to the activity's handler, so no toolbar menu has
        // to be inflated.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        return follow(home, CFSearchActivity.class);
    }

    @Test
    public void searchFindsConversationsAndKeepsRecentSearches() {
        CFHomeActivity home = inbox();
        CFSearchActivity search = openSearch(home);
        androidx.appcompat.widget.SearchView box = search.findViewById(R.id.search);
        // The true argument submits the query.
        box.setQuery("VAT", true);
        waitFor("search results", () -> rows(search.getWindow().getDecorView()).equals(Collections.singletonList("c-open-clara")));
        assertEquals("1 " + search.getString(R.string.results_found_on), text(search.getWindow().getDecorView(), R.id.tv_search_count));
        box.setQuery("google", true);
        waitFor("second search", () -> rows(search.getWindow().getDecorView()).equals(Collections.singletonList("c-closed-clara")));
        // Recent searches are kept newest first.
        assertEquals(Arrays.asList("google", "VAT"), search.getRecentHistory());

        CFSearchActivity again = openSearch(home);
        RecyclerView history = again.findViewById(R.id.rv_recent_history);
        waitFor("recent searches", () -> history.getAdapter() != null && history.getChildCount() == 2);
        // Child 1 is "VAT", the older search. Running it again moves it to the front, which gives
        // [VAT, google].
        history.getChildAt(1).performClick();
        waitFor("recent search rerun", () -> rows(again.getWindow().getDecorView()).equals(Collections.singletonList("c-open-clara")));
        assertEquals(Arrays.asList("VAT", "google"), again.getRecentHistory());
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        CFSearchActivity search = openSearch(inbox());
        ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.search)).setQuery("refund", true);
        TextView empty = search.findViewById(R.id.tv_empty_view);
        // With no match, the list is hidden and the empty view shows the no-conversations text.
        waitFor("no results", () -> empty.isShown() && search.getString(R.string.no_conversations).contentEquals(empty.getText()));
        assertEquals("0 " + search.getString(R.string.results_found_on), text(search.getWindow().getDecorView(), R.id.tv_search_count));
    }

    /** A new stub server whose seed has `extra` more open conversations, each one message older than the last. */
    private void restartServerWithExtraOpenConversations(int extra) throws Exception {
        // The seed is read from a path relative to the working directory.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray conversations = seed.getAsJsonArray("conversations");
        JsonArray messages = seed.getAsJsonArray("messages");
        for (int i = 0; i < extra; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 5000 + i);
            c.addProperty("conversation_identifier", "c-page-" + i);
            c.addProperty("project", "acme-4b8e");
            c.addProperty("person_id", 502);
            c.addProperty("status", "open");
            // Each extra conversation, and its single message, is one minute older than the one
            // before (1000 + i minutes), so c-page-32 is the oldest.
            c.addProperty("minutes_ago", 1000 + i);
            conversations.add(c);
            JsonObject m = new JsonObject();
            m.addProperty("id", 6000 + i);
            m.addProperty("conversation_identifier", "c-page-" + i);
            m.addProperty("message_content", "Page message " + i);
            m.addProperty("message_type", "text");
            m.addProperty("message_view_type", "person_message");
            m.addProperty("status", "delivered");
            m.addProperty("minutes_ago", 1000 + i);
            messages.add(m);
        }
        // A temporary copy holds the extended seed, so the original file stays as it is.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before its replacement starts, and the field is then pointed
        // at the new one.
        server.stop();
        // The property is set only around start(), and cleared in finally, so it affects this one
        // start.
        System.setProperty("stub.seed", file.getPath());
        try {
            server = StubServer.start(0, 0);
        } finally {
            System.clearProperty("stub.seed");
        }
        // The app's server and socket addresses are pointed at the new server's ports, which are
        // read back from it after start.
        System.setProperty("cf.server", "http://127.0.0.1:" + server.restPort());
        System.setProperty("cf.socket", "http://127.0.0.1:" + server.socketPort());
    }
}
