/*
 * Shows a round avatar by stacking two full-size children: a letter TextView underneath and a
 * CircleImageView on top. Each display path makes exactly one of the two visible. Every public
 * path ends in one of three places: setView for letters or plain pictures, setBotView when a
 * message counts as a bot message, or loadImage for project logos, which sends SVG urls to
 * CFUtilities.fetchSvg and all others to Glide. Glide requests use the application context, and
 * any pending request on the image view is cleared before the letter or an SVG is shown.
 */
package com.teltetec.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.teltetec.android.R;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round avatar: the picture at the avatar url, or else the avatar letter on a circle of the
 * avatar background colour. Bot messages show the selected project's bot icon.
 */
public class CFCirclerImageViewLayout extends FrameLayout {

    /**
     * Both views are created once in the constructor, never replaced, and each fills the whole
     * layout.
     */
    private CircleImageView imageView;
    private TextView letterView;

    public CFCirclerImageViewLayout(Context context) {
        this(context, null);
    }

    public CFCirclerImageViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the two children in code with no layout file, so every constructor overload routes
     * through here to get them.
     */
    public CFCirclerImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new CircleImageView(context);
        letterView = new TextView(context);
        letterView.setGravity(Gravity.CENTER);
        letterView.setTextColor(Color.WHITE);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        letterView.setAllCaps(true);
        // The letter view is added first so the image draws above it. Since the image starts
        // hidden, a new view shows only an empty letter view with no background until a setter
        // runs.
        addView(letterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setVisibility(View.GONE);
    }

    /**
     * A non-empty url loads the picture; otherwise the letter is drawn on the background colour
     * ("#RRGGBB" or "#AARRGGBB"). A see-through background gets the letter in its opaque colour.
     */
    public void setView(String avatarUrl, String avatarLetter, String avatarBackground) {
        // A non-empty url wins here, and the letter and background arguments are ignored.
        if (!TextUtils.isEmpty(avatarUrl)) {
            letterView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext().getApplicationContext()).load(avatarUrl).into(imageView);
            return;
        }
        // Cancels any load still pending for the image view, so a picture requested for an earlier
        // url is dropped rather than delivered to this view.
        Glide.with(getContext().getApplicationContext()).clear(imageView);
        imageView.setVisibility(View.GONE);
        letterView.setVisibility(View.VISIBLE);
        letterView.setText(avatarLetter == null ? "" : avatarLetter);
        // This default applies when the background is null, empty or unreadable.
        int background = ContextCompat.getColor(getContext(), R.color.primary);
        if (!TextUtils.isEmpty(avatarBackground)) {
            try {
                // The value is trimmed first, so " #1E88E5 " still parses. Color.parseColor also
                // accepts named colours such as "red".
                background = Color.parseColor(avatarBackground.trim());
            } catch (IllegalArgumentException e) {
                // unreadable colour: the default stays
            }
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(background);
        letterView.setBackground(circle);
        // For example, "#80FF0000" has alpha 128, which is below 255, so the letter gets
        // 0xFFFF0000, solid red, over the half-transparent red circle. An opaque background gets a
        // white letter.
        letterView.setTextColor(Color.alpha(background) < 255 ? (background | 0xFF000000) : Color.WHITE);
    }

    /**
     * The bot check runs first, so a bot message shows the bot icon even when person is set. A
     * null person gives an empty letter on the default colour.
     */
    public void setChatAvatarView(CFPerson person, CFChatMessageDetails message) {
        if (isBotMessage(message)) {
            setBotView();
        } else if (person != null) {
            setView(person.getAvatarUrl(), person.getAvatarLetter(), person.getAvatarBackground());
        } else {
            setView(null, null, null);
        }
    }

    /**
     * Same order as the CFPerson overload, reading the three avatar fields from a
     * CFChatMessageUser instead.
     */
    public void setChatAvatarView(CFChatMessageUser user, CFChatMessageDetails message) {
        if (isBotMessage(message)) {
            setBotView();
        } else if (user != null) {
            setView(user.getAvatarUrl(), user.getAvatarLetter(), user.getAvatarBackground());
        } else {
            setView(null, null, null);
        }
    }

    /**
     * For callers that hold the avatar fields directly. A null message never counts as a bot
     * message, so setView runs.
     */
    public void setMeetingAvatarView(String avatarUrl, String avatarLetter, String avatarBackground, CFChatMessageDetails message) {
        if (isBotMessage(message)) {
            setBotView();
        } else {
            setView(avatarUrl, avatarLetter, avatarBackground);
        }
    }

    /**
     * Changes only the letter size in sp; the constructor's default is 14.
     */
    public void setTextSizeView(int sizeSp) {
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * The project's logo; an SVG logo is drawn through CFUtilities.fetchSvg.
     */
    public void setProjectIconView(CFProject project) {
        // A project without a logo falls back to its letter and background colour. A null project
        // gives an empty letter on the default colour.
        if (project == null || TextUtils.isEmpty(project.getLogo())) {
            setView(null, project == null ? null : project.getAvatarLetter(), project == null ? null : project.getAvatarBackground());
        } else {
            loadImage(project.getLogo());
        }
    }

    /**
     * Reads whichever project CFProjectManager has selected at call time. Without a bot icon url
     * it shows an empty letter on the default colour.
     */
    private void setBotView() {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null && !TextUtils.isEmpty(project.getBotIconUrl())) {
            // As the bot message rows do: SVG first, fetchSvg falls back to Glide itself.
            letterView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Clears any Glide request first, so a pending bitmap load cannot overwrite the icon
            // that fetchSvg puts in.
            Glide.with(getContext().getApplicationContext()).clear(imageView);
            CFUtilities.fetchSvg(getContext(), project.getBotIconUrl(), imageView);
        } else {
            setView(null, null, null);
        }
    }

    private void loadImage(String url) {
        letterView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // The check ignores case and any query string: "logo.SVG?v=2" becomes "logo.svg" and takes
        // the SVG path, while "logo.png?x=.svg" does not.
        if (url.toLowerCase().split("\\?")[0].endsWith(".svg")) {
            Glide.with(getContext().getApplicationContext()).clear(imageView);
            CFUtilities.fetchSvg(getContext(), url, imageView);
        } else {
            Glide.with(getContext().getApplicationContext()).load(url).into(imageView);
        }
    }

    /**
     * Bot and assignment-rule messages, as the conversation list tells them apart.
     */
    private static boolean isBotMessage(CFChatMessageDetails message) {
        // Because && binds tighter than ||, the last term is the note-by-assignment-rule pair as a
        // whole. A null message is never a bot message.
        return message != null && (CFUtilities.botMessageCheck(message)
                || CFUtilities.botMessageCheck(message.getActionType())
                || "note".equalsIgnoreCase(message.getActionType()) && "assignment_rule".equalsIgnoreCase(message.getPerformedBy()));
    }
}
