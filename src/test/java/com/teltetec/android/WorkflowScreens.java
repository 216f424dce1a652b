package com.teltetec.android;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.utils.CFUtilities;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** Screen helpers shared by the Workflow and Live tests: open a conversation, find and tap rows, pick menu items. */
@Config(qualifiers = "h1600dp")
abstract class WorkflowScreens extends CFAppTest {

    protected CFHomeActivity home;

    @Before
    public void singleSelection() {
        CFUtilities.isMultipleAssignerSelected = false;
    }

    /** Logs in as Anna and waits for the inbox row and for the live socket. */
    protected void openInbox(String row) {
        home = login(ANNA, ANNA_PASSWORD);
        waitFor("row " + row, () -> find(home.findViewById(R.id.cf_open_messages), row) != null);
        awaitSettled();
    }

    /** Opens the inbox row of the person. */
    protected CFChatActivity openChat(String personName) {
        openInbox(personName);
        tap(home, R.id.cf_open_messages, personName);
        CFChatActivity chat = follow(home, CFChatActivity.class);
        awaitSettled();
        return chat;
    }

    /** Waits for a row showing the text in the activity's list, then taps it. */
    protected void tap(Activity a, int listId, String text) {
        waitFor("row " + text, () -> find(a.findViewById(listId), text) != null);
        View v = find(a.findViewById(listId), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The first shown view under v whose text contains the text. */
    protected static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The chat's toolbar menu item as the screen shows it after onPrepareOptionsMenu. */
    protected MenuItem menuItem(CFChatActivity chat, int id) {
        chat.invalidateOptionsMenu();
        settle(200);
        return ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    protected void menu(CFChatActivity chat, int id) {
        chat.onOptionsItemSelected(menuItem(chat, id));
    }

    protected String status(String conversation) {
        return server.state().conversation(conversation).get("status").getAsString();
    }
}
