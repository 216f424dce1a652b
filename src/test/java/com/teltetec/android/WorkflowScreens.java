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

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/** Screen helpers shared by the Workflow and Live tests: open a conversation, find and tap rows, pick menu items. */
@Config(qualifiers = "h1600dp")
abstract class WorkflowScreens extends CFAppTest {

    protected static final MediaType JSON = MediaType.get("application/json");
    protected final OkHttpClient http = new OkHttpClient();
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

    /** Sends JSON to the stub server (path from its root), with the auth token if one is given; fails on an error answer. */
    protected Response call(String method, String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.restPort() + path)
                .method(method, RequestBody.create(json, JSON));
        if (token != null) request.header("Authorization", token);
        try (Response r = http.newCall(request.build()).execute()) {
            assertTrue(path + " answered " + r.code(), r.isSuccessful());
            return r;
        }
    }

    protected Response post(String path, String json) throws IOException {
        return call("POST", path, json, null);
    }

    protected String status(String conversation) {
        return server.state().conversation(conversation).get("status").getAsString();
    }
}
