/*
 * Drives the chat screen of one open conversation through attaching a photo, documents and a GIF,
 * and checks the result against the messages the stub server stored for it. Each test opens the
 * chat through the inbox, taps an attach control, then answers the picker the screen started with
 * a generated file. attachments() reads the server state afresh on every call, so waitFor can poll
 * it until an upload lands.
 */
package com.teltetec.android;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFImagePreviewActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatAttachJobsTest extends ChatScreenTest {

    private static final String DEV = "c-open-dev";

    /**
     * Keeps the conversation's stored messages flagged as attachments, in server order; messages
     * with an id of 2011 or lower are skipped, so the counts asserted below start from zero.
     */
    private List<JsonObject> attachments() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : server.state().messagesOf(DEV)) {
            if (m.has("is_attachment") && m.get("is_attachment").getAsBoolean() && m.get("id").getAsInt() > 2011) out.add(m);
        }
        return out;
    }

    @Test
    public void attachPhotoAndDocument() throws IOException {
        CFChatActivity chat = openWithMediaAccess(DEV);
        chat.findViewById(R.id.iv_images).performClick();
        chat.getWindow().getDecorView().findViewById(R.id.iv_gallery).performClick();
        // pick answers the activity the chat started for a result most recently, so the gallery
        // click must come first.
        pick(chat, pickedFile("receipt.png", 2048));
        waitFor("photo uploaded", () -> attachments().size() == 1);
        assertEquals("image/png", str(attachments().get(0), "file_type"));

        chat.findViewById(R.id.iv_folder).performClick();
        // 300 * 1024 is 307200 bytes, which the server must record as the string "307200" in
        // file_size.
        pick(chat, pickedFile("contract.pdf", 300 * 1024));
        waitFor("document uploaded", () -> attachments().size() == 2);
        JsonObject doc = attachments().get(1);
        assertEquals("contract.pdf", str(doc, "file_name"));
        assertEquals("application/pdf", str(doc, "file_type"));
        assertEquals(String.valueOf(300 * 1024), str(doc, "file_size"));
    }

    @Test
    public void firstDocumentAfterLoginIsUploaded() throws IOException {
        grantMediaAccess();
        // Unlike openWithMediaAccess, nothing waits for the attachment limit before the row is
        // tapped; the first document must upload anyway.
        CFChatActivity chat = openChat(DEV);
        awaitSettled();
        chat.findViewById(R.id.iv_folder).performClick();
        pick(chat, pickedFile("quote.pdf", 40 * 1024));
        waitFor("document uploaded", () -> attachments().size() == 1);
    }

    @Test
    public void documentOverSizeLimitIsNotUploaded() throws IOException {
        CFChatActivity chat = openWithMediaAccess(DEV);
        int rows = messageCount(chat);
        chat.findViewById(R.id.iv_folder).performClick();
        // 6 * 1024 * 1024 is 6291456 bytes; with no upload to wait for, the test settles for a
        // second and then expects neither a stored attachment nor a new row in the thread.
        pick(chat, pickedFile("backup.pdf", 6 * 1024 * 1024));
        settle(1000);
        assertEquals(0, attachments().size());
        assertEquals(rows, messageCount(chat));
    }

    @Test
    public void sendGifFromTrending() {
        CFChatActivity chat = openWithMediaAccess(DEV);
        chat.findViewById(R.id.iv_gif_bottom).performClick();
        RecyclerView gifs = chat.findViewById(R.id.gridview_keyboard);
        // Both six trending entries and a bound first row are needed before its image can be
        // clicked.
        waitFor("trending GIFs", () -> count(gifs) == 6 && gifs.findViewHolderForAdapterPosition(0) != null);
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gif_image).performClick();
        CFImagePreviewActivity preview = follow(chat, CFImagePreviewActivity.class);
        preview.findViewById(R.id.iv_send).performClick();
        // Sending from the preview must close it at once; the stored GIF message then points at
        // the first trending entry.
        assertTrue(preview.isFinishing());
        waitFor("GIF sent", () -> lastMessage(DEV).has("is_gif") && lastMessage(DEV).get("is_gif").getAsBoolean());
        assertTrue(str(lastMessage(DEV), "message_content").endsWith("/gifs/900.gif"));
    }
}
