/*
 * Opens a full-screen preview in one of two modes chosen from the intent. With a "gif_preview" URL
 * it shows that GIF with close and send buttons, and send posts the URL as a sticky CFSendGIFEvent
 * and closes. Otherwise it loads a stored media file under "Gist/Media/", named from the project
 * secret key, message id and file name. A GIF file is animated in an ImageView; any other file
 * goes to a zoomable PhotoView.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.events.CFSendGIFEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFStorageHandler;
import com.github.chrisbanes.photoview.PhotoView;

import org.greenrobot.eventbus.EventBus;

public class CFImagePreviewActivity extends CFBaseActivity {

    private PhotoView mPhotoView;
    private ImageView gifView;
    private RelativeLayout rlImagePreviewArea;
    private ImageView ivClose;
    private ImageView ivSend;
    private ImageView ivGIFPreview;
    private RelativeLayout rlGIFSenderArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfimage_preview);
        Intent intent = getIntent();
        String messageId = intent.getStringExtra("messageId");
        String filename = intent.getStringExtra("fileName");
        String gifPreviewUrl = intent.getStringExtra("gif_preview");
        mPhotoView = findViewById(R.id.photo_view);
        gifView = findViewById(R.id.gif_image_view);
        rlImagePreviewArea = findViewById(R.id.rl_image_preview_area);
        rlGIFSenderArea = findViewById(R.id.rl_gif_send_area);
        ivClose = findViewById(R.id.iv_close);
        ivSend = findViewById(R.id.iv_send);
        ivGIFPreview = findViewById(R.id.iv_gif);
        // The presence of the "gif_preview" extra alone selects the mode; messageId and fileName
        // are used only when it is absent.
        if (gifPreviewUrl != null) {
            gifPreview(gifPreviewUrl);
        } else {
            imagePreview(messageId, filename);
        }

    }

    private void gifPreview(final String sendGiFUrl) {
        rlImagePreviewArea.setVisibility(View.GONE);
        rlGIFSenderArea.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky so a subscriber that registers after this screen finishes still
                // receives the GIF URL.
                EventBus.getDefault().postSticky(new CFSendGIFEvent(sendGiFUrl));
                finish();
            }
        });
        // Loads the remote URL as an animated GIF into the preview image.
        Glide.with(this).asGif().load(sendGiFUrl).into(ivGIFPreview);

    }

    private void imagePreview(String messageId, String filename) {
        rlImagePreviewArea.setVisibility(View.VISIBLE);
        rlGIFSenderArea.setVisibility(View.GONE);
        String uniqueID;
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // Without a selected project the prefix is empty and the failure is logged, so the name
        // becomes messageId followed by fileName.
        if (selectedProject != null) {
            uniqueID = selectedProject.getSecretKey();
        } else {
            CFLog.e(TAG, "selected project is empty");
            uniqueID = "";
        }
        // The stored name is a plain concatenation: key "k1", message id "m7" and file "a.gif"
        // give "k1m7a.gif".
        Uri imageUri = CFStorageHandler.getUriFromLocation("Gist/Media/", uniqueID + messageId + filename);
        String fileExtension = CFStorageHandler.getFileExtension(filename);
        // The comparison ignores case, so "GIF" also takes the animated path; only one of the two
        // image views is left visible.
        if (fileExtension.equalsIgnoreCase("gif")) {
            mPhotoView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asGif()
                    .load(imageUri)
                    .into(gifView);
        } else {
            Glide.with(this)
                    .load(imageUri)
                    .into(mPhotoView);
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
