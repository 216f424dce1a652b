/*
 * Exercises the composer of one open conversation: a reply with one word made bold, a plain reply
 * with angle brackets, a note mentioning a teammate, saved snippets inserted from their list or
 * through a slash shortcut, and a reply written offline next to a visitor's new message. Each test
 * opens the chat through the inbox, types into the composer, and polls the stub server's stored
 * messages until the new one appears, then checks its fields and, where it matters, the bound row
 * on screen.
 */
package com.teltetec.android;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFSavedRepliesActivity;
import com.teltetec.android.activities.CFSavedRepliesMessageActivity;
import com.teltetec.android.adapters.CFChatMessageAdapter;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.utils.CFChatAutoCompleteTextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.ToIntFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatComposeJobsTest extends ChatScreenTest {

    private static final String CLARA = "c-open-clara";

    @Test
    public void sendReplyWithBoldWordThenPlainReply() {
        CFChatActivity chat = openChat(CLARA);
        // The count before sending lets waitFor notice when the server has stored one more
        // message.
        int before = server.state().messagesOf(CLARA).size();
        EditText box = (EditText) composer(chat);
        box.setText("Your invoice is ready");
        // Characters 5 to 11 of "Your invoice is ready" are "invoice", so the bold tap wraps just
        // that word and the reply is stored as html.
        box.setSelection(5, 12);
        chat.findViewById(R.id.tv_bold).performClick();
        chat.findViewById(R.id.b_send).performClick();
        waitFor("reply stored", () -> server.state().messagesOf(CLARA).size() > before);
        JsonObject m = lastMessage(CLARA);
        assertEquals("html", str(m, "message_content_type"));
        assertTrue(str(m, "message_content").contains("<b>invoice</b>"));
        assertEquals("", box.getText().toString());
        // The second reply has no formatting, so it is stored as text and its row must show the
        // angle brackets literally rather than read them as markup.
        int id = sendReply(chat, CLARA, "Press <Enter> to confirm");
        assertEquals("text", str(lastMessage(CLARA), "message_content_type"));
        assertEquals("Press <Enter> to confirm", ((TextView) messageRow(chat, id).findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void addNoteMentioningTeammate() {
        CFChatActivity chat = openChat(CLARA);
        int before = server.state().messagesOf(CLARA).size();
        CFChatAutoCompleteTextView box = chat.atvMessage;
        box.requestFocus();
        chat.findViewById(R.id.iv_notes).performClick();
        // Turning on note mode must attach the teammate list as the autocomplete adapter before a
        // mention can be suggested.
        waitFor("teammates", () -> box.getAdapter() != null);
        box.getText().append("Please check @Be");
        // The partial "@Be" has to narrow the suggestions to exactly one teammate.
        waitFor("mention suggestions", () -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        // getView builds the suggestion row with a throwaway parent; clicking it replaces the
        // partial mention with the full name and a trailing space.
        box.getAdapter().getView(0, null, new FrameLayout(chat)).findViewById(R.id.rl_suggestion).performClick();
        assertEquals("Please check @Ben Carter ", box.getText().toString());
        chat.findViewById(R.id.b_send).performClick();
        waitFor("note stored", () -> server.state().messagesOf(CLARA).size() > before);
        JsonObject m = lastMessage(CLARA);
        assertEquals("note", str(m, "message_type"));
        assertTrue(str(m, "message_content").startsWith("Please check ") && str(m, "message_content").contains("@Ben"));
        // The note stores the mentioned teammate's id as a one-element array.
        assertEquals("[2]", m.get("user_ids").toString());
        // Once the server's copy is listed (its live echo handled), the mention reads as the name, not as the
        // template; the row highlights "@Ben Carter" and drops its "@".
        awaitSettled();
        assertEquals("Please check Ben Carter", ((TextView) messageRow(chat, m.get("id").getAsInt()).findViewById(R.id.tv_message)).getText().toString().trim());
    }

    @Test
    public void insertSnippetFromList() {
        CFChatActivity chat = openChat(CLARA);
        chat.findViewById(R.id.iv_saved).performClick();
        CFSavedRepliesActivity list = follow(chat, CFSavedRepliesActivity.class);
        RecyclerView rows = list.findViewById(R.id.cf_open_messages);
        // Three snippets are listed, and the first row must be bound before it can be clicked.
        waitFor("snippets", () -> count(rows) == 3 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CFSavedRepliesMessageActivity snippet = follow(list, CFSavedRepliesMessageActivity.class);
        TextView insert = snippet.findViewById(R.id.toolbar_menu);
        // The insert action is clicked only once it is shown and the snippet body has loaded.
        waitFor("snippet text", () -> insert.isShown() && ((TextView) snippet.findViewById(R.id.tv_content)).length() > 0);
        insert.performClick();
        waitFor("snippet inserted", () -> composer(chat).length() > 0);
        assertEquals("Hi Clara Diaz, thanks for reaching out! I'm Anna Berg.", composer(chat).getText().toString());
        // After inserting, both the snippet screen and the list behind it finish, returning to the
        // chat.
        assertTrue(list.isFinishing() && snippet.isFinishing());
    }

    @Test
    public void insertSnippetWithSlashShortcut() {
        CFChatActivity chat = openChat(CLARA);
        CFChatAutoCompleteTextView box = chat.atvMessage;
        box.requestFocus();
        box.getText().append("Good news: /annual");
        ListView suggestions = chat.findViewById(R.id.listview_saved_replies);
        // Typing "/annual" must filter the saved replies list under the composer down to one
        // match.
        waitFor("snippet suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.rl_suggestion).performClick();
        waitFor("snippet inserted", () -> box.getText().toString().contains("two months"));
        // The shortcut is replaced by the snippet text while the words typed before it stay; trim
        // drops surrounding whitespace.
        assertEquals("Good news: On the annual plan you get two months free.", box.getText().toString().trim());
    }

    @Test
    public void visitorMessageShowsBesideAnUnsentReply() {
        CFChatActivity chat = openChat(CLARA);
        // Counts entries in the thread adapter whose display text equals the given text, skipping
        // null entries; 1 means the message is listed exactly once.
        ToIntFunction<String> inThread = text -> (int) Arrays.stream(((CFChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.rv_messages))
                .getAdapter()).getChatList().toArray(new CFChatMessageDetails[0])).filter(m -> m != null && text.equals(m.getMessageDisplayContent())).count();
        int before = server.state().messagesOf(CLARA).size();
        // Offline, the reply is added to the thread locally but cannot reach the server.
        setOnline(false);
        composer(chat).setText("Checking your invoice now");
        chat.findViewById(R.id.b_send).performClick();
        waitFor("unsent reply in the thread", () -> inThread.applyAsInt("Checking your invoice now") == 1);
        setOnline(true);
        awaitSettled();
        // Coming back online and settling must not resend the unsent reply.
        assertEquals("nothing reached the server", before, server.state().messagesOf(CLARA).size());
        server.visitorWrites(CLARA, "Thanks, take your time");
        waitFor("visitor's message shown", () -> inThread.applyAsInt("Thanks, take your time") == 1);
        awaitSettled();
        // The visitor's message arriving must not drop the local unsent reply or list it twice.
        assertEquals("the unsent reply is still in the thread", 1, inThread.applyAsInt("Checking your invoice now"));
        sendReply(chat, CLARA, "Found it, it went to your old address");
        awaitSettled();
        // A reply sent online must not be listed twice once the server copy arrives.
        assertEquals("the reply sent online is shown once", 1, inThread.applyAsInt("Found it, it went to your old address"));
        assertEquals(1, inThread.applyAsInt("Thanks, take your time"));
    }
}
