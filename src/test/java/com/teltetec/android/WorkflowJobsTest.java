/*
 * Walks the conversation and inbox workflows end to end against the test server: knowledge-base
 * and meeting links inserted or sent from a chat, assigning one or several conversations, snoozing
 * and closing singly or in bulk, and the reassign permission. Each test opens a screen through
 * inherited helpers, follows the activity each tap starts, and checks the server's stored state
 * more than the screen, polling with waitFor because requests and socket updates finish
 * asynchronously. The helpers at the end put rows into multi-select, read the assignee, drive the
 * date and time pickers and parse the server's UTC timestamps.
 */
package com.teltetec.android;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFActionsActivity;
import com.teltetec.android.activities.CFAssignActivity;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFKBArticleActivity;
import com.teltetec.android.activities.CFMeetingLinkActivity;
import com.teltetec.android.activities.CFMeetingSchedulerActivity;
import com.teltetec.android.activities.CFSnoozeActivity;
import com.teltetec.android.utils.CFUtilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs started from a conversation or from the inbox's bulk bar: insert links, assign, snooze, close. */
public class WorkflowJobsTest extends WorkflowScreens {

    @Test
    public void insertsArticleLink() {
        CFChatActivity chat = openChat("Clara");
        // The articles icon opens the knowledge-base list over the chat.
        chat.findViewById(R.id.iv_articles).performClick();
        CFKBArticleActivity kb = follow(chat, CFKBArticleActivity.class);
        tap(kb, R.id.rv_kb_article, "API rate limits");
        TextView composer = chat.findViewById(R.id.et_text_message);
        // The link lands in the chat's composer, and the knowledge-base screen finishes after the
        // pick.
        waitFor("link inserted", () -> composer.getText().toString().contains("https://help.acme.example/api-limits"));
        assertTrue(kb.isFinishing());
    }

    @Test
    public void articleSearchNarrowsTheListOrShowsNone() {
        CFChatActivity chat = openChat("Clara");
        chat.findViewById(R.id.iv_articles).performClick();
        CFKBArticleActivity kb = follow(chat, CFKBArticleActivity.class);
        // The full list is loaded first, so the narrowing below is observed rather than an initial
        // empty state.
        waitFor("articles", () -> find(kb.findViewById(R.id.rv_kb_article), "How billing works") != null);
        ((TextView) kb.findViewById(R.id.et_search)).setText("google");
        // Lowercase "google" still matches "Sign in with Google", while the billing article drops
        // out.
        waitFor("only the match", () -> find(kb.findViewById(R.id.rv_kb_article), "Sign in with Google") != null
                && find(kb.findViewById(R.id.rv_kb_article), "How billing works") == null);
        ((TextView) kb.findViewById(R.id.et_search)).setText("refund policy");
        // A query that matches nothing shows the empty view.
        waitFor("empty view", () -> kb.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sharesMeetingLink() {
        CFChatActivity chat = openChat("Clara");
        chat.findViewById(R.id.iv_meeting_scheduler).performClick();
        CFMeetingSchedulerActivity agents = follow(chat, CFMeetingSchedulerActivity.class);
        // Picking an agent opens that agent's meeting links.
        tap(agents, R.id.rv_agents, "Anna Berg");
        CFMeetingLinkActivity links = follow(agents, CFMeetingLinkActivity.class);
        tap(links, R.id.rv_agents, "Billing call");
        // Picking a link sends it as a message straight away, checked on the server, and both
        // picker screens finish.
        waitFor("meeting message", () -> server.state().messagesOf("c-open-clara").stream()
                .anyMatch(m -> "https://meet.acme.example/anna/billing".equals(m.get("message_content").getAsString())));
        assertTrue(links.isFinishing() && agents.isFinishing());
    }

    @Test
    public void assignsOneConversation() {
        CFChatActivity chat = openChat("Dev Patel");
        // The assign menu item opens the list of teammates.
        menu(chat, R.id.m_assign);
        CFActionsActivity actions = follow(chat, CFActionsActivity.class);
        tap(actions, R.id.rv_actions, "Ben Carter");
        // Polls the server until the conversation has an assignee.
        waitFor("assigned", () -> assignee("c-open-dev") != null);
        assertEquals(2, assignee("c-open-dev").get("id").getAsInt());
        waitFor("actions closed", actions::isFinishing);
    }

    @Test
    public void withoutReassignRightAnAgentCanOnlyTakeAConversation() throws IOException {
        // Without the reassign right, tapping a teammate is refused with a toast and nothing
        // changes, while tapping oneself still takes the conversation.
        setAnnasPermissions("{\"can_reassign_conversations\":false}");
        CFChatActivity chat = openChat("Dev Patel");
        menu(chat, R.id.m_assign);
        CFActionsActivity actions = follow(chat, CFActionsActivity.class);
        tap(actions, R.id.rv_actions, "Ben Carter");
        // The toast text is compared with the string resource, not with a literal.
        waitFor("refusal", () -> actions.getString(R.string.cannot_reassign).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(assignee("c-open-dev"));
        // The signed-in agent is still allowed to take the conversation.
        tap(actions, R.id.rv_actions, "Anna Berg");
        waitFor("taken", () -> assignee("c-open-dev") != null);
        assertEquals(1, assignee("c-open-dev").get("id").getAsInt());
    }

    @Test
    public void withoutReassignRightAnAgentCannotTakeATeammatesConversation() throws IOException {
        setAnnasPermissions("{\"can_reassign_conversations\":false}");
        openInbox("Clara");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // A row in the second tab, whose conversation is assigned to a teammate.
        tap(home, R.id.v_message_pager, "Eva Novak");
        CFChatActivity chat = follow(home, CFChatActivity.class);
        // The chat screen finishes loading before its menu is used.
        awaitSettled();
        menu(chat, R.id.m_assign);
        CFActionsActivity actions = follow(chat, CFActionsActivity.class);
        // Taking a teammate's conversation is refused in the app as well.
        tap(actions, R.id.rv_actions, "Anna Berg");
        waitFor("refusal", () -> actions.getString(R.string.cannot_reassign).equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // Nothing was sent: the server's refusal would show as an alert.
        assertNull(actions.getSupportFragmentManager().findFragmentByTag("alert_dialog"));
        // The conversation keeps its assignee.
        assertEquals(2, assignee("c-snoozed-eva").get("id").getAsInt());
    }

    @Test
    public void closesAndReopensOneConversation() {
        CFChatActivity chat = openChat("Dev Patel");
        menu(chat, R.id.m_conversation_status_2);
        // The status is read from the server.
        waitFor("closed", () -> "closed".equals(status("c-open-dev")));
        // The menu follows the status once the socket's status update reaches the screen.
        waitFor("reopen offered", () -> "Reopen conversation".contentEquals(menuItem(chat, R.id.m_conversation_status_2).getTitle()));
        // The same menu item now reopens the conversation.
        menu(chat, R.id.m_conversation_status_2);
        waitFor("reopened", () -> "open".equals(status("c-open-dev")));
    }

    /** Long-presses the first row into multi-select and taps the others to add them. */
    private void selectInInbox(String... people) {
        // The inbox is opened with the first row waited for.
        openInbox(people[0]);
        // Climbs from the matched text view up to the row view that handles long presses.
        View first = find(home.findViewById(R.id.cf_open_messages), people[0]);
        while (!first.isLongClickable()) first = (View) first.getParent();
        // A long press starts multi-select with this row.
        first.performLongClick();
        // While multi-select is on, each tap adds a row.
        for (int i = 1; i < people.length; i++) tap(home, R.id.cf_open_messages, people[i]);
    }

    private JsonObject assignee(String conversation) {
        // assigned_to is JSON null for an unassigned conversation, given back as null.
        return server.state().conversation(conversation).get("assigned_to").isJsonNull() ? null
                : server.state().conversation(conversation).getAsJsonObject("assigned_to");
    }

    /** Selects Clara's and Dev's rows, assigns them to the named teammate or team, and returns the alert shown. */
    private View bulkAssign(String to) {
        selectInInbox("Clara", "Dev Patel");
        home.findViewById(R.id.iv_assign).performClick();
        CFAssignActivity assign = follow(home, CFAssignActivity.class);
        tap(assign, R.id.rv_assign, to);
        // The fragment's view is created after the fragment is added, so both are waited for.
        waitFor("success alert", () -> assign.getSupportFragmentManager().findFragmentByTag("alert_dialog") != null
                && assign.getSupportFragmentManager().findFragmentByTag("alert_dialog").getView() != null);
        return assign.getSupportFragmentManager().findFragmentByTag("alert_dialog").getView();
    }

    @Test
    public void bulkAssignsSelectedConversations() {
        bulkAssign("Ben");
        assertEquals(2, assignee("c-open-clara").get("id").getAsInt());
        assertEquals(2, assignee("c-open-dev").get("id").getAsInt());
        // Only the two selected rows get the teammate; the third open conversation's assignee is a
        // different one.
        assertEquals(101, assignee("c-open-visitor").get("id").getAsInt());
    }

    @Test
    public void bulkAssignToTeamSaysAssigned() {
        // Assigning to a team shows the same success text.
        View alert = bulkAssign("Sales");
        assertEquals("Conversation assigned successfully.", ((TextView) alert.findViewById(R.id.tv_popup_message)).getText().toString());
        // The conversation now carries the team's id as its assignee.
        assertEquals(100, assignee("c-open-dev").get("id").getAsInt());
    }

    @Test
    public void bulkSnoozesAndClosesSelectedConversations() {
        selectInInbox("Clara", "Dev Patel");
        // The first status action of the bulk bar opens the snooze screen for the selection.
        home.findViewById(R.id.ll_status_1).performClick();
        CFSnoozeActivity snooze = follow(home, CFSnoozeActivity.class);
        tap(snooze, R.id.rv_push_notifications, "In 4 hour");
        // Snoozed conversations turn pending on the server; the unselected one stays open.
        waitFor("snoozed", () -> "pending".equals(status("c-open-clara")) && "pending".equals(status("c-open-dev")));
        assertEquals("open", status("c-open-visitor"));
        // The static flag CFUtilities.isMultipleAssignerSelected is cleared once the bulk action
        // ends.
        waitFor("multi-select left", () -> !CFUtilities.isMultipleAssignerSelected);
        // The reload drops the snoozed rows from the open list.
        waitFor("inbox reloaded", () -> find(home.findViewById(R.id.cf_open_messages), "Dev Patel") == null);
        View visitor = find(home.findViewById(R.id.cf_open_messages), "Visitor 502");
        while (!visitor.isLongClickable()) visitor = (View) visitor.getParent();
        // A new long press restarts multi-select with the remaining row.
        visitor.performLongClick();
        // The second status action closes the selection.
        home.findViewById(R.id.ll_status_2).performClick();
        waitFor("closed", () -> "closed".equals(status("c-open-visitor")));
    }

    @Test
    public void bulkCloseOfTheWholeTabLeavesOtherTabsAlone() {
        selectInInbox("Clara");
        // rl_select selects every row of the current tab, so the close reaches all three open
        // conversations.
        home.findViewById(R.id.rl_select).performClick();
        home.findViewById(R.id.ll_status_2).performClick();
        waitFor("all open closed", () -> "closed".equals(status("c-open-clara")) && "closed".equals(status("c-open-dev"))
                && "closed".equals(status("c-open-visitor")));
        // The snoozed conversation in the other tab stays pending.
        assertEquals("pending", status("c-snoozed-eva"));
    }

    @Test
    public void snoozesOneConversationForPresetTime() {
        CFSnoozeActivity snooze = snoozeDevsConversation();
        // Taken before the tap, so the expected snooze end is measured from a known earlier point.
        long before = System.currentTimeMillis();
        tap(snooze, R.id.rv_push_notifications, "In 1 hour");
        waitFor("snoozed", () -> "pending".equals(status("c-open-dev")));
        long until = millis(server.state().conversation("c-open-dev").get("snooze_time").getAsString());
        // The stored end must be within a minute of one hour after the tap.
        assertTrue(Math.abs(until - before - 3600_000) < 60_000);
        waitFor("snooze screen closed", snooze::isFinishing);
    }

    @Test
    public void snoozesOneConversationUntilChosenDateAndTime() {
        CFSnoozeActivity snooze = snoozeDevsConversation();
        Calendar when = Calendar.getInstance();
        // Two days ahead at 10:30 is in the future whatever the current time.
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        pickDateAndTime(snooze, when);
        waitFor("snoozed", () -> "pending".equals(status("c-open-dev")));
        long until = millis(server.state().conversation("c-open-dev").get("snooze_time").getAsString());
        // Seconds are not picked, so a minute of tolerance is allowed.
        assertTrue(Math.abs(until - when.getTimeInMillis()) < 60_000);
    }

    @Test
    public void refusesSnoozeTimeInThePast() {
        CFSnoozeActivity snooze = snoozeDevsConversation();
        // Today at 00:00 has already passed, so the snooze screen refuses it with an alert and the
        // conversation stays open.
        Calendar earlyToday = Calendar.getInstance();
        earlyToday.set(Calendar.HOUR_OF_DAY, 0);
        earlyToday.set(Calendar.MINUTE, 0);
        pickDateAndTime(snooze, earlyToday);
        waitFor("alert", () -> snooze.getSupportFragmentManager().findFragmentByTag("alert_dialog") != null);
        View alert = snooze.getSupportFragmentManager().findFragmentByTag("alert_dialog").getView();
        assertNotNull(find(alert, "Please select future time"));
        // A pause so a request sent late would still change the status.
        settle(500);
        assertEquals("open", status("c-open-dev"));
    }

    @Test
    public void timePickerOpenWhileTheScreenTurnsIsClosed() {
        CFSnoozeActivity snooze = snoozeDevsConversation();
        RecyclerView options = snooze.findViewById(R.id.rv_push_notifications);
        // Scrolls to the last option so the custom-date row is laid out and can be found.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        tap(snooze, R.id.rv_push_notifications, snooze.getString(R.string.select_custom_date));
        waitFor("date picker", () -> dialog(snooze, "DatePicker") != null);
        ((DatePickerDialog) dialog(snooze, "DatePicker")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("time picker", () -> dialog(snooze, "TimePicker") != null);
        // Recreating the activity plays a screen turn; the new instance must show no time picker.
        CFSnoozeActivity turned = (CFSnoozeActivity) controller(snooze).recreate().get();
        settle(300);
        assertNull("a picker whose time would be dropped", dialog(turned, "TimePicker"));
    }

    /** Opens Dev Patel's conversation and its snooze screen (the status menu's first item). */
    private CFSnoozeActivity snoozeDevsConversation() {
        CFChatActivity chat = openChat("Dev Patel");
        // The status menu's first item opens the snooze screen.
        menu(chat, R.id.m_conversation_status_1);
        return follow(chat, CFSnoozeActivity.class);
    }

    private void pickDateAndTime(CFSnoozeActivity snooze, Calendar when) {
        RecyclerView options = snooze.findViewById(R.id.rv_push_notifications);
        // The custom-date row is the last option, so it is scrolled into view first.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        tap(snooze, R.id.rv_push_notifications, snooze.getString(R.string.select_custom_date));
        waitFor("date picker", () -> dialog(snooze, "DatePicker") != null);
        DatePickerDialog date = (DatePickerDialog) dialog(snooze, "DatePicker");
        // Calendar months and DatePickerDialog months are both zero-based, so the value passes
        // straight through.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("time picker", () -> dialog(snooze, "TimePicker") != null);
        TimePickerDialog time = (TimePickerDialog) dialog(snooze, "TimePicker");
        // HOUR_OF_DAY gives 0 to 23, the form updateTime takes.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Dialog dialog(CFSnoozeActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has that tag; the dialog itself can also be null before the
        // fragment creates it.
        return f == null ? null : f.getDialog();
    }

    private static long millis(String iso) {
        // Server timestamps carry milliseconds and a literal Z; the UTC zone makes the parse treat
        // them as UTC.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (ParseException e) {
            // A timestamp that does not parse fails the test.
            throw new AssertionError(e);
        }
    }
}
