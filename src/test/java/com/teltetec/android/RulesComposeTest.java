/*
 * Checks three composer rules against the real helpers under Robolectric: drafts saved per
 * conversation and per mode into shared preferences, the way a picked document reaches the cache
 * and upload storage, and the string checks applied to login fields and outgoing replies. The
 * draft test depends on composerFor putting the project and conversation into the CFProjectManager
 * and CFChatManager singletons before each composer is built, so the order of calls decides which
 * draft is loaded. The file test feeds a content Uri through the shadow content resolver, so no
 * real document provider takes part.
 */
package com.teltetec.android;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFChatAutoCompleteTextView;
import com.teltetec.android.utils.CFStorageHandler;
import com.teltetec.android.utils.CFUtilities;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the composer rests on: drafts per conversation and mode, the copy of a picked file, text checks. */
public class RulesComposeTest extends CFAppTest {

    /**
     * Robolectric's application; the shared preferences, cache directory and files directory used
     * below all come from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The chat screen for a conversation: its project and conversation selected, a fresh composer. */
    private CFChatAutoCompleteTextView composerFor(String conversationIdentifier) {
        // The project's secret key becomes the top-level key of the stored drafts JSON, as the
        // read-back at the end of the draft test shows.
        CFProject project = new CFProject();
        project.setSecretKey("acme-4b8e");
        // Selections live in singletons, so a composer built afterwards works on whichever project
        // and conversation were selected last.
        CFProjectManager.getInstance().setSelectedProject(project, false, false);
        CFConversations conversation = new CFConversations();
        conversation.setConversationIdentifier(conversationIdentifier);
        CFChatManager.getInstance().setSelectedConversations(conversation);
        CFChatAutoCompleteTextView composer = new CFChatAutoCompleteTextView(app);
        // Entering Text mode loads any saved Text draft, which is how a rebuilt composer gets its
        // earlier reply back.
        composer.notifyIsNote("Text", "");
        return composer;
    }

    @Test
    public void draftsAreKeptPerConversationAndMode() throws Exception {
        CFChatAutoCompleteTextView clara = composerFor("c-open-clara");
        SpannableStringBuilder reply = new SpannableStringBuilder("Hello Clara");
        // Bold over characters 0 to 5, the word "Hello", so both the stored HTML and the restored
        // span can be checked.
        reply.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clara.setText(reply);
        // Leaving Text mode keeps the reply and loads the Notes draft, which is empty on first
        // use.
        clara.notifyIsNote("Notes", "");
        assertEquals("", clara.getText().toString());
        clara.setText("ask Ben about VAT");
        // Switching back stores the note under Notes and restores the reply.
        clara.notifyIsNote("Text", "");
        assertEquals("Hello Clara", clara.getText().toString());

        CFChatAutoCompleteTextView dev = composerFor("c-open-dev");
        assertEquals("another conversation starts empty", "", dev.getText().toString());
        // Edit mode is given the id of the message being edited, which is stored next to the draft
        // as MessageId.
        dev.notifyIsNote("EditMessage", "2010");
        // No mode switch follows for this composer, yet the stored JSON checked below holds this
        // text under EditMessage.
        dev.setText("The API returns 429 on import.");

        // A new composer for the first conversation; its drafts come from storage, not from the
        // earlier view.
        clara = composerFor("c-open-clara");
        assertEquals("Hello Clara", clara.getText().toString());
        // Exactly one bold span must cover the first five characters after the round trip.
        StyleSpan[] bold = clara.getText().getSpans(0, 5, StyleSpan.class);
        assertTrue("formatting survives", bold.length == 1 && bold[0].getStyle() == Typeface.BOLD);
        clara.notifyIsNote("Notes", "");
        assertEquals("ask Ben about VAT", clara.getText().toString());

        // the form the chat screen reads back to resume an unfinished edit
        JSONObject stored = new JSONObject(app.getSharedPreferences(CFConstants.TEXT_PREF, Context.MODE_PRIVATE)
                .getString(CFConstants.SAVED_TEXT_PREF, "{}")).getJSONObject("acme-4b8e");
        // Formatting is kept by storing the draft as HTML, bold turning into b tags.
        assertEquals("<b>Hello</b> Clara", stored.getJSONObject("c-open-clara").getString("Text"));
        assertEquals("The API returns 429 on import.", stored.getJSONObject("c-open-dev").getString("EditMessage"));
        assertEquals("2010", stored.getJSONObject("c-open-dev").getString("MessageId"));
        // Each mode has its own key, so this conversation's Text draft is an empty string while
        // its EditMessage draft holds the text.
        assertEquals("", stored.getJSONObject("c-open-dev").getString("Text"));
    }

    @Test
    public void pickedDocumentIsCopiedBeforeUpload() throws Exception {
        // Arbitrary bytes; only their identity after each copy matters.
        byte[] pdf = "%PDF-1.4 invoice".getBytes(StandardCharsets.UTF_8);
        // The last path segment, invoice.pdf, becomes the name of the cache copy.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/invoice.pdf");
        // The shadow resolver answers openInputStream for this Uri with these bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(pdf));

        // as the file picker's result handler does
        assertEquals(null, CFStorageHandler.getFilePath(app, picked));
        // getFilePath gives null for this provider Uri, so the path comes from getRealPathFromURI,
        // which writes the stream into the cache directory under the Uri's file name.
        File copy = new File(CFStorageHandler.getRealPathFromURI(app, picked));
        assertEquals(new File(app.getCacheDir(), "invoice.pdf"), copy);
        assertArrayEquals(pdf, Files.readAllBytes(copy.toPath()));
        // A file already in the cache comes back as the very same object, so it is not copied a
        // second time.
        assertSame("a cache copy is not copied again", copy, CFStorageHandler.uploadFileCopy(copy));

        File original = new File(app.getFilesDir(), "scan.jpg");
        Files.write(original.toPath(), pdf);
        // A file outside the cache is copied into it before upload; the copy has another path but
        // the same bytes.
        File uploadCopy = CFStorageHandler.uploadFileCopy(original);
        assertEquals(app.getCacheDir(), uploadCopy.getParentFile());
        assertNotEquals(original, uploadCopy);
        assertArrayEquals(pdf, Files.readAllBytes(uploadCopy.toPath()));

        // The file keeps its name, invoice.pdf, and is placed at CACHE_PATH under getMainDir.
        File waiting = CFStorageHandler.saveFileIntoStorage(copy, 42, "acme-4b8e");
        assertEquals(new File(CFStorageHandler.getMainDir(), CFConstants.CACHE_PATH + "invoice.pdf"), waiting);
        assertArrayEquals(pdf, Files.readAllBytes(waiting.toPath()));
        // The content type is looked up from the extension: pdf gives application/pdf, jpg gives
        // image/jpeg, and exe gives an empty string.
        assertEquals("application/pdf", CFUtilities.getContentType(CFUtilities.getFileExtension(waiting)));
        assertEquals("image/jpeg", CFUtilities.getContentType(CFUtilities.getFileExtension(uploadCopy)));
        assertEquals("unsupported types are refused", "", CFUtilities.getContentType(CFUtilities.getFileExtension(new File("setup.exe"))));
    }

    @Test
    public void textChecksOfLoginAndMessages() {
        // An address needs a local part, an @ and a domain; a missing domain, a space in place of
        // the @ and the empty string all fail.
        assertTrue(CFUtilities.isEmailValid("anna@acme.example"));
        assertFalse(CFUtilities.isEmailValid("anna@"));
        assertFalse(CFUtilities.isEmailValid("anna acme.example"));
        assertFalse(CFUtilities.isEmailValid(""));

        // Any tag, including a link with attributes, marks the string as HTML.
        assertTrue(CFUtilities.isHTMLString("<b>Hi</b> there"));
        assertTrue(CFUtilities.isHTMLString("see <a href=\"https://acme.example\">docs</a>"));
        assertFalse(CFUtilities.isHTMLString("plain text"));

        // what a reply is sent as: paragraphs become breaks, edges trimmed
        assertEquals("a<br><br>b", CFUtilities.getHTMLContent("<p dir=\"ltr\">a</p>\n<p dir=\"ltr\">b</p>\n"));
        // Leading and trailing breaks and the paragraph wrapper are stripped, while an entity such
        // as &amp; stays escaped.
        assertEquals("x&amp;y", CFUtilities.getHTMLContent("<br><br><p dir=\"ltr\">x&amp;y</p><br>\n"));
        // Newlines are removed without inserting a space, so "a\n\n b" keeps only the space that
        // was already there.
        assertEquals("a b", CFUtilities.removeNewLines("a\n\n b"));
        // A string of only spaces and newlines is not valid; one with any other character is,
        // surrounding spaces included.
        assertFalse(CFUtilities.isValidString("  \n "));
        assertTrue(CFUtilities.isValidString(" ok "));
    }
}
