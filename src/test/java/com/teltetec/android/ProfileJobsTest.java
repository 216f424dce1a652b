/*
 * Drives a conversation's profile screens under Robolectric the way a user would, by clicking
 * views and typing into dialogs and menus. It then checks both what is drawn and what the test
 * server recorded through server.state(). Most steps are followed by waitFor, because server
 * answers land asynchronously and can redraw the profile, so a check made too early would fail or
 * act on a stale view. The private helpers either read server records (notesOf, tagNames) or find
 * the rows to act on (noteMenu, tagRow), and openTags and saveTags bracket a visit to the tag
 * screen. The profile field is shared only between associate and the association test, which hands
 * the edit screen's result back to that profile.
 */
package com.teltetec.android;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFEditDetailsActivity;
import com.teltetec.android.activities.CFEditProfileActivity;
import com.teltetec.android.activities.CFProfilePropertiesActivity;
import com.teltetec.android.activities.CFTagActivity;
import com.teltetec.android.adapters.CFPreviousConversationAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28–33: the visitor's profile, notes, tags, properties, association, previous conversations. */
public class ProfileJobsTest extends ProfileDriver {

    /**
     * Gathers, in the server's storage order, the content of every note whose person_id matches.
     * The edit test compares against an ordered list, so it depends on that order.
     */
    private List<String> notesOf(int personId) {
        List<String> out = new ArrayList<>();
        for (JsonObject n : server.state().records("people_notes")) {
            if (n.get("person_id").getAsInt() == personId) out.add(n.get("content").getAsString());
        }
        return out;
    }

    /** Long-presses the shown note and picks edit or delete from its menu. */
    private void noteMenu(CFProfilePropertiesActivity profile, String note, int action) {
        RecyclerView rv = groupRow(profile, "Notes").findViewById(R.id.rv_people_notes);
        // A note's row is one past its index in shownNotes, since row 0 of the list is not a note.
        // For a note that is not shown, indexOf gives -1 and row 0 is long-pressed instead.
        row(rv, 1 + shownNotes(profile).indexOf(note)).performLongClick();
        // The latest dialog is the menu opened by the long press; action is the id of one of its
        // options, such as R.id.ll_edit_note or R.id.ll_delete_note.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    @Test
    public void profileShowsDetailsTagsSegmentsAndLastVisit() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        assertEquals("Clara Diaz", text(profile.getWindow().getDecorView(), R.id.tv_profile_name));
        assertEquals(0, groupIndex(profile, "Last Viewed"));
        View name = groupRow(profile, "Details");
        assertEquals("Name :", text(name, R.id.textview_title));
        assertEquals("Clara Diaz", text(name, R.id.tv_sub_content));
        // The tag chips are waited for, while the two segments are counted at once, so segments
        // must already be drawn when the tags are; Clara starts with one tag.
        waitFor("tag chips", () -> count(groupRow(profile, "tags").findViewById(R.id.rv_segments)) == 1);
        assertEquals(2, count(groupRow(profile, "segments").findViewById(R.id.rv_segments)));
        assertEquals("https://acme.example/pricing", text(groupRow(profile, "Last Viewed"), R.id.textview_sub_content));
    }

    @Test
    public void notesCanBeAddedEditedAndDeleted() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        // The stored note comes with its own answer, so it is awaited before a new note is added
        // beside it.
        waitFor("stored note shown", () -> shownNotes(profile).contains("Asked about the annual discount twice."));

        groupRow(profile, "Notes").findViewById(R.id.btn_add_notes).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_text_notes)).setText("Wants a call on Friday.");
        add.findViewById(R.id.tv_save).performClick();
        // Each step waits twice, first for the server's record and then for the drawn list, since
        // the two can change at different times.
        waitFor("note added", () -> notesOf(500).contains("Wants a call on Friday."));
        waitFor("added note shown", () -> shownNotes(profile).contains("Wants a call on Friday."));

        noteMenu(profile, "Wants a call on Friday.", R.id.ll_edit_note);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_text_notes)).setText("Wants a call on Monday.");
        edit.findViewById(R.id.tv_save).performClick();
        // Equality with exactly these two notes, in this order, shows that the edit replaced the
        // added note's content rather than storing a third note.
        waitFor("note edited", () -> notesOf(500).equals(Arrays.asList("Asked about the annual discount twice.", "Wants a call on Monday.")));
        waitFor("edited note shown", () -> shownNotes(profile).contains("Wants a call on Monday."));

        noteMenu(profile, "Asked about the annual discount twice.", R.id.ll_delete_note);
        // Deleting goes through a confirmation, accepted by confirm, before anything reaches the
        // server.
        confirm(profile);
        waitFor("note deleted", () -> notesOf(500).equals(Arrays.asList("Wants a call on Monday.")));
        waitFor("deleted note gone", () -> shownNotes(profile).equals(Arrays.asList("Wants a call on Monday.")));
    }

    @Test
    public void anEmptyOrUnchangedNoteCannotBeSaved() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        groupRow(profile, "Notes").findViewById(R.id.btn_add_notes).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Save stays hidden while the text is empty, appears for "x", and hides again once the
        // text is cleared.
        assertFalse(add.findViewById(R.id.tv_save).isShown());
        ((TextView) add.findViewById(R.id.et_text_notes)).setText("x");
        assertTrue(add.findViewById(R.id.tv_save).isShown());
        ((TextView) add.findViewById(R.id.et_text_notes)).setText("");
        assertFalse(add.findViewById(R.id.tv_save).isShown());
        // Cancelling must store nothing: afterwards only the one stored note is shown and kept.
        add.findViewById(R.id.tv_cancel).performClick();

        waitFor("stored note shown", () -> shownNotes(profile).size() == 1);
        noteMenu(profile, "Asked about the annual discount twice.", R.id.ll_edit_note);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog starts filled with the note's current text, and while that text is
        // unchanged Save stays hidden.
        assertEquals("Asked about the annual discount twice.", text(edit.getWindow().getDecorView(), R.id.et_text_notes));
        assertFalse(edit.findViewById(R.id.tv_save).isShown());
        assertEquals(1, notesOf(500).size());
    }

    /** Opens Clara's profile, waits for her tag chips and stored note, and opens the tag screen. */
    private CFTagActivity openTags(int chips) throws Exception {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        waitFor("tag chips", () -> count(groupRow(profile, "tags").findViewById(R.id.rv_segments)) == chips);
        // The notes' answer redraws the profile and reloads the person, which the tag screen would take up.
        waitFor("stored note shown", () -> shownNotes(profile).contains("Asked about the annual discount twice."));
        // Lets pending background work run out, so the reload described above ends before the tag
        // screen opens.
        backgroundIdle();
        groupRow(profile, "tags").findViewById(R.id.btn_add_tags).performClick();
        return follow(profile, CFTagActivity.class);
    }

    private void saveTags(CFTagActivity tags) {
        Menu menu = toolbarMenu(tags, R.id.m_toolbar, R.id.menu_save_details);
        // Save is not visible at first and is waited for; performIdentifierAction then runs it
        // like a tap, and the screen finishing marks the save as done.
        waitFor("save offered", () -> menu.findItem(R.id.menu_save_details).isVisible());
        menu.performIdentifierAction(R.id.menu_save_details, 0);
        waitFor("saved", tags::isFinishing);
    }

    @Test
    public void tagsAreAddedCreatedAndRemoved() throws Exception {
        // Clara starts with the tag lead, and the project offers three tags.
        CFTagActivity tags = openTags(1);
        RecyclerView rv = tags.findViewById(R.id.rv_people_tag);
        waitFor("project tags", () -> count(rv) == 3);
        // Tapping vip adds it and tapping lead, which she had, removes it, so together with the
        // new tag partner the saved set is vip and partner.
        tagRow(rv, "vip").performClick();
        tagRow(rv, "lead").performClick();
        ((TextView) tags.findViewById(R.id.et_search)).setText("partner");
        // partner is not among the project's tags, so the row for creating it is shown.
        assertTrue(shown(tags.findViewById(R.id.ll_add)));
        tags.findViewById(R.id.btn_add_tags).performClick();
        saveTags(tags);
        // Sets are compared, so the order of the person's tag ids does not matter.
        waitFor("person's tags", () -> new HashSet<>(tagNames(500)).equals(new HashSet<>(Arrays.asList("vip", "partner"))));
    }

    @Test
    public void aNewTagIsCreatedForAContactThatHasFiveTagsAlready() throws Exception {
        // From the web app, Anna gave Clara four more tags: she has five.
        String signIn = "{\"user\":{\"email\":\"" + ANNA + "\",\"password\":\"" + ANNA_PASSWORD + "\"}}";
        // Before the app opens, the four tags are given through the API with an auth token taken
        // from Anna's sign-in, so the profile starts with five chips and the project with five
        // tags.
        call("POST", "/api/v3/projects/acme-4b8e/tags", "{\"tags\":[\"vip\",\"newsletter\",\"partner\",\"reseller\"],\"person_id\":500}",
                post("/api/v3/users/sign_in", signIn).header("auth_token"));

        CFTagActivity tags = openTags(5);
        waitFor("project tags", () -> count(tags.findViewById(R.id.rv_people_tag)) == 5);
        ((TextView) tags.findViewById(R.id.et_search)).setText("beta");
        tags.findViewById(R.id.btn_add_tags).performClick();
        // Five tags must not trigger the tag limit toast, so adding a sixth is allowed.
        assertNotEquals(tags.getString(R.string.limit_chat_tags), ShadowToast.getTextOfLatestToast());
        saveTags(tags);
        // The sixth tag, beta, created on the screen, joins the five she had.
        waitFor("person's tags", () -> new HashSet<>(tagNames(500)).equals(new HashSet<>(Arrays.asList("lead", "vip", "newsletter", "partner", "reseller", "beta"))));
    }

    /**
     * Scans the rows by name and returns that row's ll_parent view, which the tests tap; a name
     * that is missing fails the test with an AssertionError.
     */
    private View tagRow(RecyclerView rv, String name) {
        for (int i = 0; i < count(rv); i++) {
            if (name.equals(text(row(rv, i), R.id.tv_name))) return row(rv, i).findViewById(R.id.ll_parent);
        }
        throw new AssertionError("no tag " + name);
    }

    private List<String> tagNames(int personId) {
        List<String> out = new ArrayList<>();
        // The person's tags field holds ids. Each id is resolved against the people_tags records,
        // so the names follow the person's order and an id with no record adds nothing.
        for (JsonElement id : server.state().person(personId).getAsJsonArray("tags")) {
            for (JsonObject t : server.state().records("people_tags")) {
                if (t.get("id").getAsInt() == id.getAsInt()) out.add(t.get("name").getAsString());
            }
        }
        return out;
    }

    @Test
    public void editingDetailsSavesTheChangedPropertyAndTheProfileShowsIt() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        CFEditDetailsActivity edit = editDetails(profile);
        RecyclerView rv = edit.findViewById(R.id.rv_push_notifications);
        List<String> hints = new ArrayList<>();
        // Collects each row's field hint as its label; String.valueOf turns a missing hint into
        // "null" instead of throwing.
        for (int i = 0; i < count(rv); i++) hints.add(String.valueOf(((TextInputLayout) row(rv, i).findViewById(R.id.til_detial)).getHint()));
        assertFalse("email is not editable", hints.contains("Email"));
        // Rows are found by hint rather than by a fixed position, since the email row is left out
        // of this list.
        TextView company = row(rv, hints.indexOf("Company")).findViewById(R.id.et_detail);
        assertEquals("Diaz Design", company.getText().toString());
        company.setText("Diaz Studio");
        Menu menu = toolbarMenu(edit, R.id.m_toolbar, R.id.menu_save_details);
        waitFor("save offered", () -> menu.findItem(R.id.menu_save_details).isVisible());
        menu.performIdentifierAction(R.id.menu_save_details, 0);
        waitFor("saved", edit::isFinishing);
        JsonObject props = server.state().person(500).getAsJsonObject("properties");
        assertEquals("Diaz Studio", props.get("company").getAsString());
        // City is checked as unchanged, so saving one property must keep the others.
        assertEquals("Valencia", props.get("city").getAsString());
        backTo(profile, edit);
        // Company is the fourth row of Details on the profile.
        waitFor("profile shows it", () -> "Diaz Studio".equals(text(groupRow(profile, "Details", 3), R.id.tv_sub_content)));
    }

    /**
     * Set by associate so that a test can later hand the edit screen's result back to the same
     * profile.
     */
    private CFProfilePropertiesActivity profile;

    private CFEditProfileActivity associate(String identifier) {
        profile = openProfile(identifier);
        profile.findViewById(R.id.tv_edit_profile).performClick();
        return follow(profile, CFEditProfileActivity.class);
    }

    @Test
    public void associatingTheVisitorSetsNameAndEmail() {
        CFEditProfileActivity associate = associate("c-open-visitor");
        ((TextView) associate.findViewById(R.id.et_email)).setText("nora@visitor.example");
        ((TextView) associate.findViewById(R.id.et_name)).setText("Nora Field");
        // Typing the email starts a lookup; the status view hides when the lookup ends, and only
        // then is update pressed.
        waitFor("lookup done", () -> !shown(associate.findViewById(R.id.tv_fetch_status)));
        associate.findViewById(R.id.btn_update_contact).performClick();
        // toString of a string element keeps its quotes, so this compares the quoted email; before
        // association the stored email is JSON null and prints as null.
        waitFor("associated", () -> "\"nora@visitor.example\"".equals(server.state().person(502).get("email").toString()));
        assertEquals("Nora Field", server.state().person(502).get("person_chat_name").getAsString());
        waitFor("closed", associate::isFinishing);
        // Robolectric does not deliver activity results by itself. The intent that the profile
        // started for a result is answered by hand, with result code 11 and the edit screen's
        // intent as data.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, 11, associate.getIntent());
        waitFor("profile reloaded", () -> "Nora Field".equals(text(profile.getWindow().getDecorView(), R.id.tv_profile_name)));
    }

    @Test
    public void associationRejectsABadEmailAndAnEmptyName() {
        CFEditProfileActivity associate = associate("c-open-visitor");
        ((TextView) associate.findViewById(R.id.et_name)).setText("Nora Field");
        ((TextView) associate.findViewById(R.id.et_email)).setText("nora-at-example");
        // The email error shows as soon as the bad address is typed, before update is pressed.
        assertTrue(shown(associate.findViewById(R.id.tv_error_email)));
        associate.findViewById(R.id.btn_update_contact).performClick();
        waitFor("email alert", () -> popup(associate) != null);
        assertEquals(associate.getString(R.string.enter_valid_email_id),
                text(popup(associate).getDialog().getWindow().getDecorView(), R.id.tv_popup_message));
        ((TextView) associate.findViewById(R.id.et_email)).setText("nora@visitor.example");
        ((TextView) associate.findViewById(R.id.et_name)).setText("");
        // An empty name disables update outright, so no alert is involved.
        assertFalse(associate.findViewById(R.id.btn_update_contact).isEnabled());
        settle(500);
        // After half a second of settling, the visitor's email is still unset and the screen is
        // still open.
        assertTrue(server.state().person(502).get("email").isJsonNull());
        assertFalse(associate.isFinishing());
    }

    @Test
    public void aPreviousConversationOpensItsThread() {
        CFProfilePropertiesActivity profile = openProfile("c-open-clara");
        ((ViewPager) profile.findViewById(R.id.vp_profile)).setCurrentItem(1);
        RecyclerView rv = profile.findViewById(R.id.cf_open_messages);
        waitFor("the other conversation", () -> count(rv) == 1);
        // Only the closed conversation is listed; the open one being viewed is left out.
        assertEquals("c-closed-clara", ((CFPreviousConversationAdapter) rv.getAdapter()).conversationsList.get(0).getConversationIdentifier());
        row(rv, 0).findViewById(R.id.rl_container).performClick();
        CFChatActivity chat = follow(profile, CFChatActivity.class);
        waitFor("old thread", () -> threadText(chat).contains("How do I sign up with Google?"));
        // The old thread must not carry the open conversation's message.
        assertFalse(threadText(chat).contains("Is there a discount for paying yearly?"));
    }
}
