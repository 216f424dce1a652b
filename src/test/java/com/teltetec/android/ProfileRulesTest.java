/*
 * Checks the edge rules and failure paths of the profile screens. These include how Details folds
 * and shows unset or date values, when the tag and save controls are offered, how a known email
 * fills in a name, where a chat title leads, and what is shown offline or with the server stopped.
 * Like the job tests, these tests act through views and wait for asynchronous answers. Several of
 * them reshape the server's data or connectivity before opening a screen.
 */
package com.teltetec.android;

import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFEditDetailsActivity;
import com.teltetec.android.activities.CFEditProfileActivity;
import com.teltetec.android.activities.CFProfilePropertiesActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the profile jobs. */
public class ProfileRulesTest extends ProfileDriver {

    /**
     * Counts the rows the Details group holds at the moment in the expandable list, folded or not.
     */
    private static int details(CFProfilePropertiesActivity profile) {
        ExpandableListView elv = profile.findViewById(R.id.expandableListView);
        return elv.getExpandableListAdapter().getChildrenCount(groupIndex(profile, "Details"));
    }

    @Test
    public void detailsFoldAfterSevenKeysAndUnsetOnesShowDashes() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        // The notes' answer redraws the profile, folding the details again.
        waitFor("stored note shown", () -> shownNotes(profile).contains("Asked about the annual discount twice."));
        // With ten keys the group folds to seven rows: six keys and a seventh key whose row also
        // offers to show the rest, giving 7 + 3 = 10.
        assertEquals(7, details(profile));
        assertEquals("Country :", text(groupRow(profile, "Details", 5), R.id.textview_title));
        // A key with no value, here Country, is shown as five dashes.
        assertEquals("-----", text(groupRow(profile, "Details", 5), R.id.tv_sub_content));
        View plan = groupRow(profile, "Details", 6);
        assertEquals("Show 3 more", text(plan, R.id.tv_load_more));
        plan.findViewById(R.id.ll_load_more).performClick();
        waitFor("all keys", () -> details(profile) == 10);
        View last = groupRow(profile, "Details", 9);
        assertEquals("Browser :", text(last, R.id.textview_title));
        // Unfolded, the last key's row offers hide_some instead, and tapping it folds the group
        // back to seven rows.
        assertEquals(profile.getString(R.string.hide_some), text(last, R.id.tv_load_more));
        last.findViewById(R.id.ll_load_more).performClick();
        waitFor("folded again", () -> details(profile) == 7);
    }

    @Test
    public void sevenKeysAreAllListedUnderDetails() {
        // Removing three of the ten keys leaves exactly seven, which are all listed without a
        // fold, and the seventh is the plan.
        server.state().removePeopleKeys("acme-4b8e", "created_at", "last_seen", "browser");
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        assertEquals(7, details(profile));
        assertEquals("trial", text(groupRow(profile, "Details", 6), R.id.tv_sub_content));
    }

    @Test
    public void aDateTypedIntoTheDetailsIsShownWhenTheProfileReopens() throws Exception {
        CFChatActivity chat = openChat("c-open-clara");
        CFProfilePropertiesActivity profile = openProfile(chat);
        CFEditDetailsActivity edit = editDetails(profile);
        // Row 6 of the edit list is the Created At field, checked by its hint before typing.
        View created = row(edit.findViewById(R.id.rv_push_notifications), 6);
        assertEquals("Created At", String.valueOf(((TextInputLayout) created.findViewById(R.id.til_detial)).getHint()));
        ((TextView) created.findViewById(R.id.et_detail)).setText("2026-01-05");
        Menu menu = toolbarMenu(edit, R.id.m_toolbar, R.id.menu_save_details);
        waitFor("save offered", () -> menu.findItem(R.id.menu_save_details).isVisible());
        menu.performIdentifierAction(R.id.menu_save_details, 0);
        backTo(profile, edit);
        // The profile is left and closed, so the date is checked on a newly opened profile.
        profile.onBackPressed();
        closed(profile);
        CFProfilePropertiesActivity again = openProfile(chat);
        // The person's and the notes' answers each redraw the profile, folding the details again.
        waitFor("answers", CFAppTest::idle);
        backgroundIdle();
        settle(500);
        // Unfolding is needed because the date key sits at row 7, past the fold.
        groupRow(again, "Details", 6).findViewById(R.id.ll_load_more).performClick();
        waitFor("all keys", () -> details(again) == 10);
        // Stored as 2026-01-05 00:00 UTC in seconds; more than a month old, the app shows month and day.
        assertEquals(new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(new Date(1767571200000L)), text(groupRow(again, "Details", 7), R.id.tv_sub_content));
    }

    @Test
    public void aContactWithoutTagsOffersTheTagButtonOnlyWithTagPermission() throws Exception {
        CFProfilePropertiesActivity profile = openProfile("c-open-dev");
        // A contact with no tags shows the add_tags text on the tag button, which is visible while
        // Anna may manage tags.
        assertEquals(profile.getString(R.string.add_tags), text(groupRow(profile, "tags"), R.id.btn_add_tags));
        assertTrue(shown(groupRow(profile, "tags").findViewById(R.id.btn_add_tags)));
        awaitOwnRoom();
        setAnnasPermissions("{\"can_manage_tags\":false}");
        // Withdrawing can_manage_tags hides the button on the open profile without reopening it.
        waitFor("button withdrawn", () -> !shown(groupRow(profile, "tags").findViewById(R.id.btn_add_tags)));
    }

    @Test
    public void saveIsOfferedOnlyForARealChangeOfDetails() {
        CFEditDetailsActivity edit = editDetails(openProfile("c-open-clara"));
        RecyclerView rv = edit.findViewById(R.id.rv_push_notifications);
        Menu menu = toolbarMenu(edit, R.id.m_toolbar, R.id.menu_save_details);
        TextView name = row(rv, 0).findViewById(R.id.et_detail);
        assertEquals("Clara Diaz", name.getText().toString());
        // Surrounding spaces and letter case are ignored, so this matches the stored name and
        // offers no save.
        name.setText(" clara diaz ");
        waitFor("no save for the same value", () -> !menu.findItem(R.id.menu_save_details).isVisible());
        name.setText("Clara D.");
        waitFor("save for a new value", () -> menu.findItem(R.id.menu_save_details).isVisible());
        // A blank value is not offered for saving either.
        name.setText("  ");
        waitFor("no save for a blank value", () -> !menu.findItem(R.id.menu_save_details).isVisible());
    }

    @Test
    public void aKnownEmailFillsInThatContactsName() {
        CFProfilePropertiesActivity profile = openProfile("c-open-visitor");
        profile.findViewById(R.id.tv_edit_profile).performClick();
        CFEditProfileActivity associate = follow(profile, CFEditProfileActivity.class);
        ((TextView) associate.findViewById(R.id.et_email)).setText("dev@visitor.example");
        // The name field is filled in from the contact found by email, and update is enabled with
        // it.
        waitFor("name looked up", () -> "Dev Patel".equals(text(associate.getWindow().getDecorView(), R.id.et_name)));
        assertTrue(associate.findViewById(R.id.btn_update_contact).isEnabled());
    }

    @Test
    public void thePreviousConversationsTitleLeadsBackInsteadOfToAnotherProfile() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        ((ViewPager) profile.findViewById(R.id.vp_profile)).setCurrentItem(1);
        RecyclerView rv = profile.findViewById(R.id.cf_open_messages);
        waitFor("the other conversation", () -> count(rv) == 1);
        row(rv, 0).findViewById(R.id.rl_container).performClick();
        CFChatActivity chat = follow(profile, CFChatActivity.class);
        waitFor("old thread", () -> threadText(chat).contains("How do I sign up with Google?"));
        chat.findViewById(R.id.ll_title).performClick();
        // When the chat is opened from the previous conversations list, its title finishes the
        // chat and starts no other screen.
        assertTrue(chat.isFinishing());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void offlineTheTitleOpensNoProfile() {
        CFChatActivity chat = openChat("c-open-clara");
        setOnline(false);
        chat.findViewById(R.id.ll_title).performClick();
        // Waits a little, so that a late start would still be caught.
        settle(300);
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerLeavesBothTabsEmpty() {
        CFChatActivity chat = openChat("c-open-clara");
        // With the server stopped, the title still opens the profile, but both tabs fall back to
        // their empty views.
        server.stop();
        chat.findViewById(R.id.ll_title).performClick();
        CFProfilePropertiesActivity profile = follow(chat, CFProfilePropertiesActivity.class);
        waitFor("details empty view", () -> shown(profile.findViewById(R.id.ll_empty_view)));
        ((ViewPager) profile.findViewById(R.id.vp_profile)).setCurrentItem(1);
        waitFor("previous conversations empty view", () -> profile.getString(R.string.no_previous_conversations)
                .equals(text(profile.getWindow().getDecorView(), R.id.tv_empty_view)));
    }
}
