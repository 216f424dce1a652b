/*
 * Static helpers shared across the Android app for formatting chat text and HTML, classifying chat
 * messages by their type strings, converting screen units, mapping file extensions to MIME types,
 * and loading avatar images. Nothing here is instantiated; every method reads its input and the
 * application singleton's prefs or system resources. The class also holds mutable static state
 * that other code reads and writes: fragment-loading flags that checkDifference sets, the
 * maximumId floor that randomNumber reads, and one lazily built OkHttp client that fetchSvg
 * reuses.
 */
package com.teltetec.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.database.asynctasks.CFAsyncMaxId;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.pixplicity.sharp.Sharp;
import com.pixplicity.sharp.SvgParseException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CFUtilities {

    /**
     * Created on the first fetchSvg call and reused afterwards, so its disk cache always sits in
     * the cache dir of the context passed to that first call.
     */
    private static OkHttpClient httpClient;

    public static final String TAG = " CFUtilities";

    /**
     * Global mutable map; any code can change it, and nothing here synchronizes access.
     */
    public static Map<Integer, ArrayList<String>> pushHashMap = new HashMap<>();

    /**
     * This flag and the ones below are process-wide mutable state. They are read and written
     * outside this class, and checkDifference writes the four show* flags together.
     */
    public static boolean isNotification = false;

    public static boolean isMultipleAssignerSelected = false;

    public static String conversationStatus = "";

    public static boolean showOpenFragmentLoading = false;

    public static boolean showClosedFragmentLoading = false;

    public static boolean showPendingFragmentLoading = false;

    public static boolean showUpdatingConversation = false;

    /*get header Token*/
    public static String getAuthorizationToken() {
        // The log line adds a Bearer label, but the return value is the raw stored token with no
        // prefix.
        CFLog.d(TAG, "Authorization Token =Bearer:" + CFApplication.getInstance().getPrefs().getToken());
        return CFApplication.getInstance().getPrefs().getToken();
    }

    /*Check Network connectivity*/
    public static boolean checkNetworkConnection() {
        boolean isConnected = false;
        try {
            // Any exception from the service lookup or capability query, such as a missing
            // permission, is logged and the method reports false.
            ConnectivityManager cm = (ConnectivityManager) CFApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Requires NET_CAPABILITY_VALIDATED rather than mere attachment, so a network the
            // system has not verified as reaching the internet counts as disconnected.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                isConnected = true;
            }

        } catch (Exception e) {
            CFLog.e(TAG, "checkNetworkConnection: Exception: " + e.getLocalizedMessage());
        }
        return isConnected;
    }

    public static boolean isEmailValid(String email) {
        // Matches the whole string against Android's built-in email pattern, so surrounding spaces
        // make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isHTMLString(String string) {
        // True if the text contains anything shaped like a tag, with quoted attribute values that
        // may hold '>'; for example "a <b>x</b>" matches and "a < b" does not. The dots do not
        // cross line breaks.
        return string.matches(".*<(\"[^\"]*\"|'[^']*'|[^'\">])*>.*");
    }

    /**
     * The context must be an Activity. The cast is only guarded against BadTokenException, so any
     * other context throws a ClassCastException to the caller.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        try {
            // Showing the dialog can throw WindowManager$BadTokenException
            // when the activity is no longer running
            boolean isActivityRunning = !((Activity) context).isFinishing();
            if (isActivityRunning) {
                // Displaying the dialogue once at its creation
                mProgressDialog.show();
            }
            // These settings are applied even when the dialog was not shown, so the caller can
            // still show the returned dialog later.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            Window window = mProgressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setContentView runs after show() and replaces the default dialog body with the
            // custom loader layout.
            mProgressDialog.setContentView(R.layout.cf_progress_loader);

            ProgressBar pbLoading = mProgressDialog.findViewById(R.id.pb_loading);
            pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.MULTIPLY);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
        } catch (WindowManager.BadTokenException b) {
            CFLog.d(TAG, "Caught Exception" + b.getMessage());
        }
        return mProgressDialog;
    }

    public static String removeDoubleQoutes(String strings) {
        // Strips at most one quote at the start and one at the end; "\"a\"b\"" becomes "a\"b", and
        // inner quotes stay.
        return strings.replaceAll("^\"|\"$", "");
    }

    public static CharSequence fromHtmlToString(String source) {
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    public static CharSequence fromImageHtmlToString(String source, CFImageHandler imageGetter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The result is trimmed because fromHtml can leave trailing newlines after block
            // elements, which would add empty lines under the text. Before API 24 the image
            // handler is not used.
            return trimTrailingWhitespace(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            return trimTrailingWhitespace(Html.fromHtml(source));
        }
    }

    public static CharSequence fromHtmlTag(String source, CFImageGetter imagegetters) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same as fromImageHtmlToString but untrimmed and taking a CFImageGetter; below API 24
            // the getter is ignored.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imagegetters, null);
        } else {
            return Html.fromHtml(source);
        }
    }

    public static String imageTag(String string) {
        String input = string;
        // Group 1 captures the src value from a single- or double-quoted attribute of an img tag.
        Pattern pattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        Matcher sourceMatcher = pattern.matcher(input);
        while (sourceMatcher.find()) {
            String temp = sourceMatcher.group();
            // Each whole matched tag is matched again on its own to pull out the src group. The
            // outer matcher keeps scanning the original string while input is rewritten.
            Matcher matcher = pattern.matcher(temp);
            if (matcher.find()) {
                // Example: "<img src=\"a.png\">" becomes "[a.png]". The bracketed text first
                // passes through Html.fromHtml, so entities in the URL are decoded, and replace
                // swaps every identical tag at once.
                input = input.replace(temp, Html.fromHtml("[" + matcher.group(1) + "]"));
            }
        }
        return input;
    }

    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null)
            return "";
        // Walks backwards from the end. For "ab  ", i stops at 1 on 'b' and the result is "ab";
        // all-whitespace input leaves i at -1 and yields an empty sequence.
        int i = source.length();
        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        return source.subSequence(0, i + 1);
    }

    public static String capitalizeWord(String str) {
        // Underscores count as spaces. "HELLO_world" becomes "Hello World": each word's first
        // character is upper-cased and the rest lower-cased. If the first word is empty, the
        // result is empty.
        String[] words = str.replaceAll("_", " ").split(" ");
        StringBuilder ret = new StringBuilder();
        if (words[0].length() > 0) {
            ret.append(Character.toUpperCase(words[0].charAt(0)));
            ret.append(words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                ret.append(" ");
                ret.append(Character.toUpperCase(words[i].charAt(0)));
                ret.append(words[i].subSequence(1, words[i].length()).toString().toLowerCase());
            }
        }
        return ret.toString();
    }

    public static String getFileExtension(File file) {
        String name = file.getName();
        try {
            // With no dot, lastIndexOf gives -1 and the whole name comes back; "a.tar.gz" gives
            // "gz" and "file." gives "".
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    public static String removeNewLines(String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            // Collapses each run of whitespace, newlines included, into one space. The ends are
            // not trimmed, so "a\n\n b " becomes "a b ".
            return messageBody.replaceAll("(\\n|\\s)+", " ");
        } else {
            return "";
        }
    }

    /**
     * Lower bound for ids produced by randomNumber; it is read at each call, so ids track whatever
     * value it holds at that moment.
     */
    public static int maximumId;

    public static int randomNumber() {
        // Starts the max-id task and does not wait for it, so the bound below uses the current
        // value of maximumId.
        new CFAsyncMaxId().execute();
        Random randomVal = new Random();
        int uniqueId;
        // The second test catches overflow. For a negative maximumId, MAX_VALUE minus it wraps to
        // a negative number and the fallback branch runs. With maximumId 100 the id falls in
        // 100..2147483646.
        if (Integer.MAX_VALUE > maximumId && (Integer.MAX_VALUE - maximumId) > 0) {
            uniqueId = randomVal.nextInt(Integer.MAX_VALUE - maximumId) + maximumId;
        } else {
            // Fallback: any id in 0..MAX_VALUE-1, with the case reported to analytics.
            uniqueId = randomVal.nextInt(Integer.MAX_VALUE);
            CFAnalyticsManager.trackNullPointer("CFUtilities: randomNumber() :", "MAX Integer Value 2147483647 is lesser than " + maximumId + "so generated id is " + uniqueId);
        }
        CFLog.d("RandomId", String.valueOf(uniqueId));
        return uniqueId;
    }

    public static String getContentType(String attachmentExtension) {
        // Case-insensitive lookup; an extension not listed below, or null, yields "".
        if ("pdf".equalsIgnoreCase(attachmentExtension)) {
            return "application/pdf";
        } else if ("doc".equalsIgnoreCase(attachmentExtension)) {
            return "application/doc";
        } else if ("jpg".equalsIgnoreCase(attachmentExtension)) {
            return "image/jpeg";
        } else if ("jpeg".equalsIgnoreCase(attachmentExtension)) {
            return "image/jpeg";
        } else if ("mp4".equalsIgnoreCase(attachmentExtension)) {
            return "video/mp4";
        } else if ("mp3".equalsIgnoreCase(attachmentExtension)) {
            return "audio/mp3";
        } else if ("gif".equalsIgnoreCase(attachmentExtension)) {
            return "image/gif";
        } else if ("csv".equalsIgnoreCase(attachmentExtension)) {
            return "text/csv";
        } else if ("txt".equalsIgnoreCase(attachmentExtension)) {
            return "text/plain";
        } else if ("svg".equalsIgnoreCase(attachmentExtension)) {
            return "image/svg+xml";
        } else if ("xml".equalsIgnoreCase(attachmentExtension)) {
            return "application/xml";
        } else if ("png".equalsIgnoreCase(attachmentExtension)) {
            return "image/png";
        } else if ("vnd".equalsIgnoreCase(attachmentExtension)) {
            return "Vnd";
        } else {
            return "";
        }
    }

    public static String getProfileContentType(String attachmentExtension) {
        // Only the image types accepted for profile pictures map to a MIME type; anything else
        // yields "".
        if ("jpg".equalsIgnoreCase(attachmentExtension)) {
            return "image/jpeg";
        } else if ("jpeg".equalsIgnoreCase(attachmentExtension)) {
            return "image/jpeg";
        } else if ("gif".equalsIgnoreCase(attachmentExtension)) {
            return "image/gif";
        } else if ("png".equalsIgnoreCase(attachmentExtension)) {
            return "image/png";
        } else {
            return "";
        }
    }

    public static SpannableStringBuilder setTextBold(String text, String Search, int index, Context mContext) {
        SpannableStringBuilder spannablecontent = new SpannableStringBuilder(text);
        // The lower-cased text is searched with Search unchanged, so Search must already be lower
        // case to match. On a miss the index is -1, setSpan throws, and the catch returns the text
        // unstyled.
        int startIndexOfLink = text.toLowerCase().indexOf(Search);
        int color = 0;

        // An index of 0 picks the bright colour; any other value picks the primary colour.
        if (index == 0) {
            color = ContextCompat.getColor(mContext, R.color.bright);
        } else {
            color = ContextCompat.getColor(mContext, R.color.primary);
        }

        ForegroundColorSpan clickableSpan1 = new ForegroundColorSpan(color);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        try {
            spannablecontent.setSpan(clickableSpan1, startIndexOfLink, startIndexOfLink + Search.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannablecontent.setSpan(boldSpan, startIndexOfLink, startIndexOfLink + Search.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannablecontent;
    }

    public static SpannableStringBuilder setTextColor(String text, String Search, Context mContext) {
        SpannableStringBuilder spannablecontent = new SpannableStringBuilder(text);
        int color = ContextCompat.getColor(mContext, R.color.primary);
        ForegroundColorSpan clickableSpan1 = new ForegroundColorSpan(color);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // A null Search returns the text with no spans. Otherwise it behaves like setTextBold with
        // the primary colour, including the lower-case matching rule.
        if (Search != null) {
            int startIndexOfLink = text.toLowerCase().indexOf(Search);
            try {
                spannablecontent.setSpan(clickableSpan1, startIndexOfLink, startIndexOfLink + Search.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannablecontent.setSpan(boldSpan, startIndexOfLink, startIndexOfLink + Search.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannablecontent;
    }

    public static String firstLetterCaps(String data) {
        // Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello". An
        // empty string throws from substring.
        String firstLetter = data.substring(0, 1).toUpperCase();
        String restLetters = data.substring(1).toLowerCase();
        return firstLetter + restLetters;
    }

    /**
     * @param n the day of the month, from 1 to 31
     * @return the appropriate ordinal suffix for the n-th day of the month.
     */
    public static String getDayOfMonthSuffix(final int n) {
        checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        // 11 to 13 must be handled before the modulo, because 11 % 10 is 1 and would give "st".
        // Example: 12 gives "th " and 22 gives "nd ". Every suffix ends with a space.
        if (n >= 11 && n <= 13) {
            return "th ";
        }
        switch (n % 10) {
            case 1:
                return "st ";
            case 2:
                return "nd ";
            case 3:
                return "rd ";
            default:
                return "th ";
        }
    }

    private static void checkArgument(boolean expression, final Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static boolean isNotAMessageType(CFChatMessageDetails newChatMessage) {
        // HERE ALL MESSAGES SHOULD BE THERE WHICH SHOULD ADD IN MESSAGES TAB
        return ((newChatMessage.getId() != null) && (newChatMessage.getUser() == null)
                && (newChatMessage.getPersonId() != null)
                && !"lead_bot_response".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"lead_bot_greeting".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"lead_bot_question".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"lead_bot_goal_message".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"conversation_status_update".equals(newChatMessage.getMessageType())
                && !"conversation_assignment".equals(newChatMessage.getMessageType())
                && !"qualification_property".equals(newChatMessage.getMessageType())
                && !"bot_conversation_ended".equals(newChatMessage.getMessageType())
                && !"bot_goal_reached".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"lead_bot_attribute_mapping".equalsIgnoreCase(newChatMessage.getMessageType()));
    }

    public static boolean meetingSchedulerCheck(CFChatMessageDetails messages) {
        // Every scheduled-meeting field that later display needs must be non-null; one missing
        // field makes the message count as an ordinary one.
        return (messages.getScheduledMeeting() != null && messages.getScheduledMeeting().getScheduledTimestamp() != null && messages.getScheduledMeeting().getAgentTimeZone() != null
                && messages.getScheduledMeeting().getSlotDuration() != null);
    }

    /*TO CHECK BOT MESSAGES*/
    public static boolean botMessageCheck(CFChatMessageDetails chatMessage) {
        // The same fifteen type names appear in the String overload below; the two lists must be
        // changed together.
        return ("lead_bot_response".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_greeting".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_question".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_goal_message".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_simple_message".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_capture_email".equalsIgnoreCase(chatMessage.getMessageType())
                || "lead_bot_open_response_question".equalsIgnoreCase(chatMessage.getMessageType())
                || "assignment_rule_response".equalsIgnoreCase(chatMessage.getMessageType())
                || "support_bot_feedback".equalsIgnoreCase(chatMessage.getMessageType())
                || "support_bot_intro_message".equalsIgnoreCase(chatMessage.getMessageType())
                || "support_bot_acknowledgement".equalsIgnoreCase(chatMessage.getMessageType())
                || "ai_bot_response".equalsIgnoreCase(chatMessage.getMessageType())
                || "ai_bot_unanswered_response".equalsIgnoreCase(chatMessage.getMessageType())
                || "ai_bot_followup_message".equalsIgnoreCase(chatMessage.getMessageType())
                || "ai_bot_followup_acknowledgement".equalsIgnoreCase(chatMessage.getMessageType()));
    }

    public static boolean updateSocketMessageCheck(CFChatMessageDetails newChatMessage) {
        // Unlike the other checks, this one also looks at the display type, so any message shown
        // as "status_message" is rejected whatever its type.
        return !"conversation_assignment".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"meeting_scheduler".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"qualification_property".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"bot_conversation_ended".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"bot_goal_reached".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"lead_bot_attribute_mapping".equalsIgnoreCase(newChatMessage.getMessageType())
                && !"status_message".equalsIgnoreCase(newChatMessage.getMessageDisplayType());
    }

    /*To check the bot message by neglecting the type of user*/
    public static boolean botMessageCheck(String botMessage) {
        return ("lead_bot_response".equalsIgnoreCase(botMessage)
                || "lead_bot_greeting".equalsIgnoreCase(botMessage)
                || "lead_bot_question".equalsIgnoreCase(botMessage)
                || "lead_bot_goal_message".equalsIgnoreCase(botMessage)
                || "lead_bot_simple_message".equalsIgnoreCase(botMessage)
                || "lead_bot_capture_email".equalsIgnoreCase(botMessage)
                || "lead_bot_open_response_question".equalsIgnoreCase(botMessage)
                || "assignment_rule_response".equalsIgnoreCase(botMessage)
                || "support_bot_feedback".equalsIgnoreCase(botMessage)
                || "support_bot_intro_message".equalsIgnoreCase(botMessage)
                || "support_bot_acknowledgement".equalsIgnoreCase(botMessage)
                || "ai_bot_response".equalsIgnoreCase(botMessage)
                || "ai_bot_unanswered_response".equalsIgnoreCase(botMessage)
                || "ai_bot_followup_message".equalsIgnoreCase(botMessage)
                || "ai_bot_followup_acknowledgement".equalsIgnoreCase(botMessage));
    }

    public static boolean checkToGetLastMessageId(CFChatMessageDetails messageDetails) {
        // Same user and type exclusions as isNotAMessageType, but without requiring an id or a
        // person id.
        return (messageDetails.getUser() == null
                && !"lead_bot_response".equalsIgnoreCase(messageDetails.getMessageType())
                && !"lead_bot_greeting".equalsIgnoreCase(messageDetails.getMessageType())
                && !"lead_bot_question".equalsIgnoreCase(messageDetails.getMessageType())
                && !"lead_bot_goal_message".equalsIgnoreCase(messageDetails.getMessageType())
                && !"conversation_status_update".equals(messageDetails.getMessageType())
                && !"conversation_assignment".equals(messageDetails.getMessageType())
                && !"qualification_property".equals(messageDetails.getMessageType())
                && !"bot_conversation_ended".equals(messageDetails.getMessageType())
                && !"bot_goal_reached".equalsIgnoreCase(messageDetails.getMessageType())
                && !"lead_bot_attribute_mapping".equalsIgnoreCase(messageDetails.getMessageType()));
    }

    public static void disableEnableControls(View view, boolean disable) {
        // Despite its name, the flag is passed straight to setEnabled, so true enables. The call
        // recurses, so every descendant of a ViewGroup gets the same state.
        view.setEnabled(disable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                disableEnableControls(group.getChildAt(idx), disable);
            }
        }
    }

    /*To Convert Pixel to dp*/
    public static int pxToDp(int px) {
        // Uses the system display density and truncates; with density 2.75, 100 px gives 36 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /*To Convert dp to Pixel*/
    public static int dpToPx(int dp) {
        // Truncates too: with density 2.75, 10 dp gives 27 px. Converting to dp and back may not
        // return the original value.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getTextViewWidth(String text, TextView tvMoreTag) {
        Rect bounds = new Rect();
        Paint textPaint = tvMoreTag.getPaint();
        // As a side effect this sets the view's size and typeface. It must run before measuring
        // because getPaint returns the view's own paint, which these setters change.
        tvMoreTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMoreTag.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /*GET ALPHA COLOR*/
    public static String getRandomColor() {
        Random rnd = new Random();
        // nextInt(255) yields 0 to 254 for each channel.
        int r = rnd.nextInt(255);
        int g = rnd.nextInt(255);
        int b = rnd.nextInt(255);
        String c1 = String.format("#%02x%02x%02x", r, g, b);
        double alpha = 0.2;
        String c2 = addAlpha(c1, alpha);
        alpha = 1;
        c1 = addAlpha(c1, alpha);
        // Returns an opaque and a faded form of the same colour separated by a space, as
        // "#ffrrggbb #33rrggbb"; callers split on the space.
        return c1 + " " + c2;
    }

    private static String addAlpha(String originalColor, double alpha) {
        // Alpha 0.2 rounds to 51, hex "33"; alpha 1 gives 255, hex "ff". Values below 16 are
        // padded to two digits.
        long alphaFixed = Math.round(alpha * 255);
        String alphaHex = Long.toHexString(alphaFixed);
        if (alphaHex.length() == 1) {
            alphaHex = "0" + alphaHex;
        }
        // Inserts the alpha byte right after '#', producing the ARGB order that Android colour
        // parsing expects.
        originalColor = originalColor.replace("#", "#" + alphaHex);
        return originalColor;
    }

    public static void stripUnderlines(TextView textView) {
        // Copies the text into a new SpannableString, and the copy is written back to the view
        // after every link span is replaced.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // The new span keeps the original URL and range, so links still open the same target.
            span = new CFURLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    public static InputFilter ignoreWhiteSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returns a new string even when nothing was removed, so any spans on the typed or
                // pasted source are dropped. Pasting "a b" inserts "ab".
                StringBuilder filtered = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char character = source.charAt(i);
                    if (!Character.isWhitespace(character)) {
                        filtered.append(character);
                    }
                }
                return filtered.toString();
            }
        };
    }

    /**
     * messages is the current item and messages1 the one before it. The date header shows only
     * when the two fall on different calendar days in the device's default time zone.
     */
    public static void checkDateChange(CFChatMessageDetails messages, CFChatMessageDetails messages1) {
        if (messages != null) {
            if ((messages1 != null) && (messages.getCreatedAt() != null) && (messages1.getCreatedAt() != null)) {
                Calendar dateOnItemAtPosition = Calendar.getInstance();
                Calendar dateOnPreviousItem = Calendar.getInstance();
                dateOnItemAtPosition.setTime(messages.getCreatedAt());
                dateOnPreviousItem.setTime(messages1.getCreatedAt());

                if (dateOnItemAtPosition.get(Calendar.YEAR) == dateOnPreviousItem.get(Calendar.YEAR) && dateOnItemAtPosition.get(Calendar.DAY_OF_YEAR) == dateOnPreviousItem.get(Calendar.DAY_OF_YEAR)) {
                    messages.setShowDate(false);
                } else {
                    messages.setShowDate(true);
                }

            } else if (messages1 == null) {
                messages.setShowDate(true);
            }
        }
    }

    public static String getSimpleHTMLContent(Editable htmlText) {
        // Html.toHtml wraps each paragraph in a <p dir="ltr"> tag. The paragraph boundary must
        // become "<br><br>" before the tags are stripped, or paragraphs would run together.
        // Example: two paragraphs "a" and "b" become "a<br><br>b".
        return Html.toHtml(htmlText).replace("<p dir=\"ltr\"></p>", "")
                .replace("</p>\n<p dir=\"ltr\">", "</p><br><br><p dir=\"ltr\">")
                .replace("<p dir=\"ltr\">", "")
                .replace("</p>", "")
                .replace("&nbsp;", " ")
                .replace("&#160;", " ")
                .trim()
                .trim()
                .replaceAll("^(\\s*<[Bb][Rr]>)+", "")
                .replaceAll("(\\s*<[Bb][Rr]>)+\\s*$", "")
                .replace("\n", "");
    }

    /**
     * Removes any run of <br> tags, with optional whitespace before each one, at the start of the
     * string.
     */
    private static final String removeLeadingBreakRegex = "^(\\s*<[Bb][Rr]>)+";
    /**
     * Removes the matching run at the end, including trailing whitespace after the last break.
     */
    private static final String removeTrailingBreakRegex = "(\\s*<[Bb][Rr]>)+\\s*$";

    public static String getHTMLContent(String htmlText) {
        // Same cleanup as getSimpleHTMLContent, for HTML that is already a string rather than an
        // Editable.
        return htmlText.replace("<p dir=\"ltr\"></p>", "")
                .replace("</p>\n<p dir=\"ltr\">", "</p><br><br><p dir=\"ltr\">")
                .replace("<p dir=\"ltr\">", "")
                .replace("</p>", "")
                .replace("&nbsp;", " ")
                .replace("&#160;", " ")
                .trim()
                .trim()
                .replaceAll(removeLeadingBreakRegex, "")
                .replaceAll(removeTrailingBreakRegex, "")
                .replace("\n", "");
    }

    public static boolean isValidString(String text) {
        // Null, empty and whitespace-only strings are all rejected.
        if (text != null && !text.trim().equals("")) {
            return true;
        }
        return false;
    }

    public static void fetchSvg(final Context context, String url, final CircleImageView target) {
        if (httpClient == null)
            httpClient = new OkHttpClient.Builder().cache(new Cache(context.getCacheDir(), 5191680)).build();

        Request request = new Request.Builder().url(url).build();

        // The request is asynchronous, and its callbacks run off the main thread, so view updates
        // are moved back with post or runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                target.post(() -> target.setImageResource(R.drawable.alert_danger));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        InputStream inputStream = response.body().byteStream();
                        // Sharp parses the stream as SVG and sets it on the target; a non-SVG body
                        // throws SvgParseException, which leads to the fallback below.
                        Sharp.loadInputStream(inputStream).into(target);
                        inputStream.close();
                    }
                } catch (SvgParseException svg) {
                    // Sharp couldn't parse the image as SVG, so load it as a normal image with Glide
                    new Thread(() -> ((Activity) context).runOnUiThread(() -> {
                        try {
                            target.setBorderColor(0);
                            target.setColorFilter(0);
                            Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(target);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    })).start();
                    Log.e(TAG, "SVG Exception :" + svg.getLocalizedMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Catch Exception :" + e.getLocalizedMessage());
                }
            }
        });
    }

    /*Capital Case for Data*/
    public static String caseSensitive(String str) {
        // Unlike firstLetterCaps, only the first character changes and the rest keeps its case; an
        // empty string throws.
        String first = str.substring(0, 1);
        String rest = str.substring(1);
        first = first.toUpperCase();
        return first + rest;
    }

    /*Date one unit of the given Calendar field from now, as "MMM dd"*/
    public static String getMonthWithDate(int field) {
        Calendar mCal = Calendar.getInstance();
        // Adds exactly one unit of the given field. DAY_OF_MONTH gives tomorrow and MONTH gives
        // the same day next month, formatted as a short month and two-digit day in the default
        // locale.
        mCal.add(field, 1);
        Date currentLocalTime = mCal.getTime();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM dd");
        String date = simpleDateformat.format(currentLocalTime);
        return date;
    }

    public static void checkDifference(long currentTimeStamp) {
        // 15 * 60 * 1000 = 900000 ms.
        int FIFTEEN_MINUTES = 15 * 60 * 1000;
        // The absolute value means a stored time in the future is treated the same as one in the
        // past.
        long differnce = Math.abs(CFApplication.getInstance().getPrefs().getStoredTime() - currentTimeStamp);
        // Example: stored 1000000 and current 2000000 differ by 1000000 > 900000, so all three
        // loading flags are set and the updating flag is cleared.
        if (differnce > FIFTEEN_MINUTES) {
            Log.d("TimeDifference", "timestamp is greater than 15 minutes old");
            CFUtilities.showOpenFragmentLoading = true;
            CFUtilities.showClosedFragmentLoading = true;
            CFUtilities.showPendingFragmentLoading = true;
            CFUtilities.showUpdatingConversation = false;
        } else {
            Log.d("TimeDifference", "timestamp is lesser than 15 minutes old");
            // In this branch only the updating flag is set; the three loading flags keep whatever
            // values they already had.
            CFUtilities.showUpdatingConversation = true;
        }
    }

    public static int getEmoticon(int itemNo) {
        switch (itemNo) {
            case 1:
                return R.drawable.emoji_terrible;
            case 2:
                return R.drawable.emoji_bad;
            case 3:
                return R.drawable.emoji_average;
            case 4:
                return R.drawable.emoji_good;
            case 5:
                return R.drawable.emoji_awesome;
        }
        // Ratings outside 1 to 5 return the input number itself, which is not a drawable id.
        return itemNo;
    }

}
