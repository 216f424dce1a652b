/*
 * Drives the app under Robolectric against the stub server to check attachments and AI answers
 * inside a conversation thread. attachmentSent posts a file straight to the REST API as Anna. Each
 * test then logs in, taps the conversation's inbox row to open its thread and finds the message by
 * file name or action type. It then taps the message's controls and checks either the bytes saved
 * under the media directory or the intent the app starts. The helpers rely on the inherited
 * server, waitFor, settle and follow, and media() must build the same path the app saves downloads
 * to.
 */
package com.teltetec.android;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFImagePreviewActivity;
import com.teltetec.android.adapters.CFChatMessageAdapter;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.fragments.CFClosedFragment;
import com.teltetec.android.fragments.CFOpenFragment;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.utils.CFStorageHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attachments and AI answers in a thread: download, open and preview files and images; open an answer's source. */
public class AttachmentJobsTest extends CFAppTest {

    /**
     * The exact bytes uploaded; the download check compares the saved file against this same
     * array, so its content can change freely.
     */
    private static final byte[] LOG = "429 Too Many Requests at row 1200\n".getBytes(StandardCharsets.UTF_8);

    /** Another device of Anna's sends a file into the conversation, as the app's attach job does. */
    private void attachmentSent(String conversation, String name, String type, byte[] bytes) throws Exception {
        // A client of its own, apart from the app's, signs in as Anna to get a token for the
        // upload.
        OkHttpClient http = new OkHttpClient();
        String api = "http://127.0.0.1:" + server.restPort() + "/api/v3/";
        String token;
        try (Response in = http.newCall(new Request.Builder().url(api + "users/sign_in").post(RequestBody.create(
                "{\"user\":{\"email\":\"" + ANNA + "\",\"password\":\"" + ANNA_PASSWORD + "\"}}", MediaType.parse("application/json"))).build()).execute()) {
            // The sign-in answer carries the token in the auth_token header, not in the body.
            token = in.header("auth_token");
        }
        // One form part named "attachment" holds the file under its name and media type; the
        // thread later shows the message by that file name.
        MultipartBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("attachment", name, RequestBody.create(bytes, MediaType.parse(type))).build();
        // The response is only closed; the tests learn the upload arrived by waiting for the
        // message in the thread.
        http.newCall(new Request.Builder().url(api + "projects/acme-4b8e/conversations/" + conversation + "/attachments")
                .header("Authorization", "Bearer " + token).post(file).build()).execute().close();
    }

    private CFHomeActivity inbox() {
        // Media read permissions are granted before login, so a download tap goes straight to
        // downloading instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        return inboxWithoutMediaAccess();
    }

    private CFHomeActivity inboxWithoutMediaAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return login(ANNA, ANNA_PASSWORD);
    }

    /**
     * Both the open and closed tabs use the list id cf_open_messages; the result is null until a
     * fragment of that class has a view, and rowOf and waitFor accept that.
     */
    private RecyclerView listOf(CFHomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.cf_open_messages);
            }
        }
        return null;
    }

    /** Taps the inbox row of the conversation and opens its thread. */
    private CFChatActivity openThread(CFHomeActivity home, Class<? extends Fragment> tab, String identifier) {
        // The inbox loads asynchronously, so the list is fetched again on every poll until the row
        // appears.
        waitFor("row of " + identifier, () -> rowOf(listOf(home, tab), identifier) >= 0);
        RecyclerView rows = listOf(home, tab);
        int position = rowOf(rows, identifier);
        // Scrolling and settling first lets the row get bound; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        rows.scrollToPosition(position);
        settle(200);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        CFChatActivity chat = follow(home, CFChatActivity.class);
        // The message list's adapter is set only once the thread has loaded, so the helpers below
        // can cast it.
        waitFor("messages", () -> ((RecyclerView) chat.findViewById(R.id.rv_messages)).getAdapter() != null);
        return chat;
    }

    /**
     * Gives the adapter index of the conversation, or -1 when the list or its adapter is missing
     * or no conversation matches.
     */
    private static int rowOf(RecyclerView rows, String identifier) {
        if (rows == null || rows.getAdapter() == null) {
            return -1;
        }
        List<?> list = ((CFMessagesAdapter) rows.getAdapter()).conversationsList;
        for (int i = 0; i < list.size(); i++) {
            if (identifier.equals(((com.teltetec.android.retrofit.response.CFConversations) list.get(i)).getConversationIdentifier())) {
                return i;
            }
        }
        return -1;
    }

    /** The thread's row view showing the message that matches. */
    private View messageRow(CFChatActivity chat, java.util.function.Predicate<CFChatMessageDetails> which) {
        // The row is scrolled into view and settled before its holder is read, for the same
        // binding reason as in openThread.
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        List<CFChatMessageDetails> list = ((CFChatMessageAdapter) rv.getAdapter()).getChatList();
        for (int i = 0; i < list.size(); i++) {
            if (which.test(list.get(i))) {
                rv.scrollToPosition(i);
                settle(200);
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("message not in the thread");
    }

    /**
     * The file name joins project slug, message id and file name with no separators, e.g. id 57
     * and "rate-limit.log.txt" give "acme-4b8e57rate-limit.log.txt".
     */
    private static File media(CFChatMessageDetails m) {
        return new File(CFStorageHandler.getMainDir() + "/Gist/Media/", "acme-4b8e" + m.getId() + m.getFileName());
    }

    /**
     * Returns the first message with that file name, or null so that waitFor keeps polling.
     */
    private CFChatMessageDetails find(CFChatActivity chat, String fileName) {
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        for (CFChatMessageDetails m : ((CFChatMessageAdapter) rv.getAdapter()).getChatList()) {
            if (fileName.equals(m.getFileName())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void fileIsDownloadedThenOpenedInAViewer() throws Exception {
        // The upload comes before login, so the thread already holds the message when it loads.
        attachmentSent("c-open-dev", "rate-limit.log.txt", "text/plain", LOG);
        CFHomeActivity home = inbox();
        CFChatActivity chat = openThread(home, CFOpenFragment.class, "c-open-dev");
        waitFor("file message", () -> find(chat, "rate-limit.log.txt") != null);
        CFChatMessageDetails message = find(chat, "rate-limit.log.txt");

        View row = messageRow(chat, m -> m == message);
        assertTrue(shown(row.findViewById(R.id.iv_download)));
        row.findViewById(R.id.iv_download).performClick();
        // Both conditions are needed: the file exists, and the row has been bound again with the
        // attachment icon shown.
        waitFor("downloaded", () -> media(message).exists() && shown(row.findViewById(R.id.iv_attachment)));
        assertArrayEquals(LOG, Files.readAllBytes(media(message).toPath()));

        // Tapping the file area should start ACTION_VIEW with the file's type and its FileProvider
        // URI from CFStorageHandler.
        row.findViewById(R.id.ll_files).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
        assertEquals(CFStorageHandler.getUriForFile(media(message)), viewer.getData());
    }

    @Test
    public void imageIsDownloadedThenPreviewed() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 16x12 PNG encoded in memory, uploaded as image/png, and later compared byte for
        // byte with the saved file.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", png);
        attachmentSent("c-open-dev", "screenshot.png", "image/png", png.toByteArray());
        CFHomeActivity home = inbox();
        CFChatActivity chat = openThread(home, CFOpenFragment.class, "c-open-dev");
        waitFor("image message", () -> find(chat, "screenshot.png") != null);
        CFChatMessageDetails message = find(chat, "screenshot.png");

        View row = messageRow(chat, m -> m == message);
        row.findViewById(R.id.iv_download).performClick();
        // An image download counts as done once the file exists, the spinner is hidden and the
        // image has a click listener.
        waitFor("downloaded", () -> media(message).exists() && !shown(row.findViewById(R.id.pbLoading))
                && row.findViewById(R.id.iv_image).hasOnClickListeners());
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(media(message).toPath()));

        row.findViewById(R.id.iv_image).performClick();
        CFImagePreviewActivity preview = follow(chat, CFImagePreviewActivity.class);
        // The preview screen gets the message id as a string extra.
        assertEquals(String.valueOf(message.getId()), preview.getIntent().getStringExtra("messageId"));
        assertTrue(shown(preview.findViewById(R.id.photo_view)));
        assertFalse(shown(preview.findViewById(R.id.rl_gif_send_area)));
    }

    @Test
    public void aiAnswerSourceOpensTheArticleInTheBrowser() {
        CFHomeActivity home = inbox();
        // The pager is moved to page 2 only after the open tab's list exists; openThread then
        // looks in the CFClosedFragment list.
        waitFor("inbox", () -> listOf(home, CFOpenFragment.class) != null);
        ((ViewPager) home.findViewById(R.id.v_message_pager)).setCurrentItem(2);
        CFChatActivity chat = openThread(home, CFClosedFragment.class, "c-closed-clara");
        // Waits until the thread holds a message whose action type is ai_bot_response.
        waitFor("AI answer", () -> {
            RecyclerView rv = chat.findViewById(R.id.rv_messages);
            return ((CFChatMessageAdapter) rv.getAdapter()).getChatList().stream().anyMatch(m -> "ai_bot_response".equals(m.getActionType()));
        });

        View answer = messageRow(chat, m -> "ai_bot_response".equals(m.getActionType()));
        // The source title comes from the stub's data, and tapping it should start ACTION_VIEW on
        // the article URL.
        assertEquals("Sign in with Google", ((android.widget.TextView) answer.findViewById(R.id.tv_source_title)).getText().toString());
        answer.findViewById(R.id.tv_source_title).performClick();
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://docs.helpdesk.example/article/402", browser.getDataString());
    }

    @Test
    public void withoutMediaAccessADownloadAsksForItFirst() throws Exception {
        attachmentSent("c-open-dev", "rate-limit.log.txt", "text/plain", LOG);
        CFHomeActivity home = inboxWithoutMediaAccess();
        CFChatActivity chat = openThread(home, CFOpenFragment.class, "c-open-dev");
        waitFor("file message", () -> find(chat, "rate-limit.log.txt") != null);
        CFChatMessageDetails message = find(chat, "rate-limit.log.txt");

        View row = messageRow(chat, m -> m == message);
        // Drains intents started before the tap, so the next one read is the one the tap started.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // nothing asked before the tap counts
        }
        row.findViewById(R.id.iv_download).performClick();
        Intent ask = shadowOf(chat).getNextStartedActivity();
        // Android records a permission request as a started activity whose action ends in
        // REQUEST_PERMISSIONS.
        assertTrue(ask.getAction().endsWith("REQUEST_PERMISSIONS"));
        // Half a second gives any download time to run before checking that no file was written.
        settle(500);
        assertFalse(media(message).exists());
    }
}
