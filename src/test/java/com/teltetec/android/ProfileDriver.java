/*
 * Gives tests a shared home field and helpers that reach screens by tapping: inbox logs in and
 * waits for rows, openChat taps an Open row and follows to the chat, openProfile taps the chat
 * title, and editDetails taps the Details group's button. Rows are found by conversation
 * identifier in CFMessagesAdapter.conversationsList, scrolled into view and read from the
 * RecyclerView's view holders. Profile groups are found by their header text in the
 * ExpandableListView. inbox must run before any helper that reads home or openList.
 */
package com.teltetec.android;

import android.Manifest;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFEditDetailsActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFProfilePropertiesActivity;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFProfileManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.utils.CFUtilities;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Drives the inbox, a chat and the visitor's profile as an agent's taps would. */
public abstract class ProfileDriver extends CFAppTest {

    /**
     * Set by inbox() and null until then, so helpers that read the home screen need inbox to have
     * run.
     */
    protected CFHomeActivity home;

    protected RecyclerView openList() {
        return home.findViewById(R.id.cf_open_messages);
    }

    /** Logs in as Anna and waits for the Open tab's rows and for the live socket. */
    protected void inbox() {
        // Waits for at least one Open row, then calls awaitSettled.
        home = login(ANNA, ANNA_PASSWORD);
        waitFor("rows", () -> openList() != null && count(openList()) > 0);
        awaitSettled();
    }

    protected View inboxRow(String identifier) {
        // The position is the index of the identifier's conversation in the adapter's own list; an
        // identifier that is not listed gives -1, for which no view holder is found.
        int pos = ((CFMessagesAdapter) openList().getAdapter()).conversationsList.indexOf(listed(identifier));
        return row(openList(), pos);
    }

    /** The Open tab's row of the conversation, or null. */
    protected CFConversations listed(String identifier) {
        // Searches the adapter's data, so rows that are off screen are found too.
        for (CFConversations c : ((CFMessagesAdapter) openList().getAdapter()).conversationsList) {
            if (identifier.equals(c.getConversationIdentifier())) return c;
        }
        return null;
    }

    protected CFChatActivity openChat(String identifier) {
        inbox();
        inboxRow(identifier).performClick();
        CFChatActivity chat = follow(home, CFChatActivity.class);
        // The chat counts as open once its thread has at least one row.
        waitFor("thread", () -> count(chat.findViewById(R.id.rv_messages)) > 0);
        awaitSettled();
        return chat;
    }

    /** From the inbox, through the chat's title, to the visitor's profile. */
    protected CFProfilePropertiesActivity openProfile(String identifier) {
        return openProfile(openChat(identifier));
    }

    protected CFProfilePropertiesActivity openProfile(CFChatActivity chat) {
        chat.findViewById(R.id.ll_title).performClick();
        CFProfilePropertiesActivity profile = follow(chat, CFProfilePropertiesActivity.class);
        // The profile is ready once its expandable list has a Notes group.
        waitFor("profile", () -> groupIndex(profile, "Notes") >= 0);
        return profile;
    }

    /** The details editor, opened from the Details group of the profile (stopped under it, as on a phone), with its fields listed. */
    protected CFEditDetailsActivity editDetails(CFProfilePropertiesActivity profile) {
        groupRow(profile, "Details").findViewById(R.id.btn_edit_details).performClick();
        CFEditDetailsActivity edit = follow(profile, CFEditDetailsActivity.class);
        controller(profile).pause().stop();
        // The fields load into the rv_push_notifications list, and at least one must be there.
        RecyclerView rv = edit.findViewById(R.id.rv_push_notifications);
        waitFor("fields", () -> count(rv) > 0);
        return edit;
    }

    /** The notes that the profile shows, top down. */
    protected List<String> shownNotes(CFProfilePropertiesActivity profile) {
        RecyclerView rv = groupRow(profile, "Notes").findViewById(R.id.rv_people_notes);
        List<String> out = new ArrayList<>();
        // Starts at 1, so position 0 of the list is never taken as a note.
        for (int i = 1; i < count(rv); i++) out.add(text(row(rv, i), R.id.tv_message));
        return out;
    }

    protected View row(RecyclerView rv, int position) {
        // Scrolls first because a view holder exists only for positions that are laid out;
        // findViewHolderForAdapterPosition returns null for the rest.
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(View rv) {
        // Gives 0 for null, for a view that is not a RecyclerView and for a list without an
        // adapter.
        return rv instanceof RecyclerView && ((RecyclerView) rv).getAdapter() != null ? ((RecyclerView) rv).getAdapter().getItemCount() : 0;
    }

    protected static int groupIndex(CFProfilePropertiesActivity profile, String header) {
        ExpandableListView elv = profile.findViewById(R.id.expandableListView);
        // Gives -1 until the list and its adapter exist, so groupIndex(...) >= 0 also serves as a
        // readiness check.
        if (elv == null || elv.getExpandableListAdapter() == null) return -1;
        for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
            // A group matches when its object equals the header string.
            if (header.equals(elv.getExpandableListAdapter().getGroup(i))) return i;
        }
        return -1;
    }

    /** Opens the header's group as a tap would, scrolls to its child and returns that row. */
    protected View groupRow(CFProfilePropertiesActivity profile, String header, int child) {
        ExpandableListView elv = profile.findViewById(R.id.expandableListView);
        int g = groupIndex(profile, header);
        // Expands the group only if it is closed, then selects the child so the list scrolls it
        // into view.
        if (!elv.isGroupExpanded(g)) elv.expandGroup(g);
        elv.setSelectedChild(g, child, true);
        waitFor(header + " row", () -> shownChild(elv, g, child) != null);
        return shownChild(elv, g, child);
    }

    protected View groupRow(CFProfilePropertiesActivity profile, String header) {
        return groupRow(profile, header, 0);
    }

    private static View shownChild(ExpandableListView elv, int g, int child) {
        // Turns the group and child into a flat position and subtracts the first visible one: flat
        // 7 with first visible 5 gives child view 2, and anything outside the laid-out children
        // gives null.
        int i = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, child)) - elv.getFirstVisiblePosition();
        return i >= 0 && i < elv.getChildCount() ? elv.getChildAt(i) : null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity's toolbar menu once the app has filled it. */
    protected Menu toolbarMenu(AppCompatActivity activity, int toolbarId, int itemId) {
        Menu m = ((Toolbar) activity.findViewById(toolbarId)).getMenu();
        waitFor("menu", () -> m.findItem(itemId) != null);
        return m;
    }

    /** Taps the positive button of the app's confirmation popup. */
    protected void confirm(AppCompatActivity activity) {
        waitFor("popup", () -> popup(activity) != null);
        popup(activity).getDialog().findViewById(R.id.btn_popup_okay).performClick();
    }

    protected static DialogFragment popup(AppCompatActivity activity) {
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        // Null when the alert fragment is missing or its dialog is not created yet, so waiting for
        // non-null waits until the dialog exists.
        return popup == null || popup.getDialog() == null ? null : popup;
    }

    /** All text the thread's rows show. */
    protected String threadText(CFChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        StringBuilder sb = new StringBuilder();
        // Goes through row(), so every position is scrolled into view and read, not just those on
        // screen.
        for (int i = 0; i < count(rv); i++) collect(row(rv, i), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Depth first: a TextView's text goes in followed by a newline, then each child of a
        // ViewGroup in order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
