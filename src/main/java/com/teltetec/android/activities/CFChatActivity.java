/*
 * Runs the agent-side chat screen for one conversation: it loads and pages the message history,
 * composes and sends replies, notes, edits, GIFs, images and files, and drives the conversation
 * menu actions (status, priority, block, delete). Message data lives in the CFChatMessageManager
 * and CFChatManager singletons; this activity asks them to fetch or send, then redraws when
 * EventBus events arrive on the main thread. Outgoing items are first added locally as "Sending"
 * under a random temporary id, then passed to an upload or send call. The field textType ("Text",
 * "Notes" or "EditMessage") picks the send path and the compose colours. Typed "/" and "@"
 * triggers are turned into a marker string in contentString, which setTextToField later replaces
 * with a saved reply or an agent mention.
 */
package com.teltetec.android.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFAutoCompleteAdapter;
import com.teltetec.android.adapters.CFChatMessageAdapter;
import com.teltetec.android.adapters.CFGifGridAdapter;
import com.teltetec.android.adapters.CFSavedRepliesSuggestionAdapter;
import com.teltetec.android.callbacks.CFAgentSuggestion;
import com.teltetec.android.callbacks.CFEditMessage;
import com.teltetec.android.callbacks.CFPermissionSuccessCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.callbacks.CFSavedRepliesSuggestion;
import com.teltetec.android.events.CFBackPressedEvent;
import com.teltetec.android.events.CFBlockIpEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFFbBlockSocketEvent;
import com.teltetec.android.events.CFFinishActivityEvent;
import com.teltetec.android.events.CFInsertMessageEvent;
import com.teltetec.android.events.CFMessagesDBEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFPushNotificationEvent;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.events.CFSearchConversationDeleteEvent;
import com.teltetec.android.events.CFSendGIFEvent;
import com.teltetec.android.events.CFSendNotesEvent;
import com.teltetec.android.events.CFSetNotifyEvent;
import com.teltetec.android.events.CFTabSelectionEvent;
import com.teltetec.android.events.CFUpdateAgentTypingStatusEvent;
import com.teltetec.android.events.CFUpdateAllowSendingAttachmentsEvent;
import com.teltetec.android.events.CFUpdateMessageEvent;
import com.teltetec.android.events.CFUpdatePersonDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.helper.CFSocketManager;
import com.teltetec.android.helper.CFTenorManager;
import com.teltetec.android.retrofit.request.CFBlockConversationRequest;
import com.teltetec.android.retrofit.request.CFSendNotesRequest;
import com.teltetec.android.retrofit.request.CFSendReplyRequest;
import com.teltetec.android.retrofit.request.CFStatusChange;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFEditMessageResponse;
import com.teltetec.android.retrofit.response.CFGifResult;
import com.teltetec.android.retrofit.response.CFGifsResponse;
import com.teltetec.android.retrofit.response.CFMaxFileSize;
import com.teltetec.android.retrofit.response.CFParseMessageContent;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedRepliesData;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFSendMessageErrorResponse;
import com.teltetec.android.retrofit.response.CFSendMessageResponse;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFChatAutoCompleteTextView;
import com.teltetec.android.utils.CFCirclerImageViewLayout;
import com.teltetec.android.utils.CFImageGetter;
import com.teltetec.android.utils.CFImageRotation;
import com.teltetec.android.utils.CFLinearLayoutManager;
import com.teltetec.android.utils.CFStorageHandler;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUnderlineSpan;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the compose toolbar and as the callback target for the mention
 * dropdown, the saved-reply list, the edit-message action and the permission grant, so the
 * adapters and the base class call straight back into these methods.
 */
@SuppressWarnings({"deprecation", "ConstantConditions"})
public class CFChatActivity extends CFBaseActivity implements View.OnClickListener, CFAgentSuggestion, CFSavedRepliesSuggestion,
        CFEditMessage, CFPermissionSuccessCallback {

    // Static, so every instance shares it. filterString and filterHashTagString write it as an
    // offset into the HTML form of the compose text, and getFilterString reads it to cut out the
    // typed filter.
    public static int cursorPosition;
    // Holds the compose text up to the trigger, followed by a marker string. getQueryText may add
    // the text that follows the cursor. setTextToField later swaps the marker for the chosen saved
    // reply or mention.
    public static String contentString = "";
    // True while the compose box holds an edit of an existing message. Sending or clearing the
    // text resets it, together with textType.
    boolean isEditableMessage = false;
    // Agents picked from the mention dropdown, with no duplicates. getUserIdsFromContent drops any
    // whose "@FullName" is no longer in the text, and the list is cleared after each note is sent.
    List<CFChatMessageUser> userList = new ArrayList<>();
    public CFChatAutoCompleteTextView atvMessage;
    private Button btnSend;
    private CFChatMessageAdapter cfChatListAdapter;
    private TextView tvTitle, tvFbBlock, tvUserBlock, tvIpBlock, tvDateHeader;
    private View gifViewLayout, sendView, viewText, viewNote;
    private RelativeLayout rlChat, rlTextArea;
    private RecyclerView rvMessages, rvBottomGif;
    private CFLinearLayoutManager layoutManager;
    // Both values come from the launching intent and are then replaced by the selected
    // conversation when it has them. personId is kept as a string and parsed with Integer.valueOf
    // where a number is needed.
    private String conversationIdentifier, conversationStatus = "", personId = "";
    private List<CFChatMessageDetails> messagesList;
    private CFCirclerImageViewLayout circlerImageViewLayout;
    private CFTextView tvInternetConnection;
    private ProgressBar pbLoadingProgress, pbLoading;
    private ListView savedRepliesListview;
    private CFPreference preference;
    // isRequesting stops the scroll listener from starting a second history page while one is
    // loading; every getChatMessages callback resets it.
    private boolean isNotifications = false, isRequesting = false;
    // Kept so that onDestroy can cancel calls still in flight.
    private Call<CFSendMessageResponse> sendMessageApiRequest, uploadAttchmentApiRequest, sendNotesApiRequest;
    private Call<CFGifsResponse> searchApiRequest;
    private ImageView ivSearchButton, ivGIF;
    private TextView ivGIFButton;
    private SearchView gifSearch;
    // textType decides which API a send uses, whether an upload is tagged as a note, and which
    // colours the compose area and the GIF panel use.
    private String gifSearchQuery, textType = "Text";
    private CFGifGridAdapter gifGridAdapter;
    private LinearLayout llBottomIcons, llApplyStyle, llSearch, llGifIcon, llEmptyView, llLoading, llDateHeader;
    private ImageView ivImages, ivSavedReplies, ivMeetingScheduler, ivText, ivNotes, ivFolder, ivArticles, ivEmptyView;
    private ActivityResultLauncher<String> galleryLauncher;
    private ActivityResultLauncher<Uri> cameraLauncher;
    private ActivityResultLauncher<Intent> filePickerLauncher;
    private File photo;
    private TextView tvEmptyGif, tvEmptyView;
    // Work queues filled by the picker callbacks and emptied by startThread and startDocsThread on
    // background threads.
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    private ArrayList<File> fileDocList = new ArrayList<>();
    // The layout listener reads shouldScrollToBottom to jump to the end after the list loads.
    // hasToScrollBottom is set by onUpdateMessageEvent so that setMessageAdapter skips restoring
    // the old scroll position once.
    private boolean shouldScrollToBottom = false, isUserBlocked = false, isIpBlocked = false, hasToScrollBottom = false;
    // firstPersonId is the person behind the conversation; it is sent with uploads and opens the
    // profile screen. editMessageId is the server id being edited, or null when not editing.
    private Integer firstPersonId, editMessageId;
    private Animation slideUp;
    private DialogPlus dialogPlus;
    private Call<CFSavedRepliesResponse> apiRequest;
    private Gson gson;
    private List<CFChatMessageUser> agentDetails;
    private String agentName, messageContentType = "text";
    private Call<CFTeamDetailsResponse> agentDetailsApiRequest;
    private Call<CFSavedReplyResponse> getMessageApiRequest;
    private Call<CFSnippetData> getSnipppetApiRequest;
    private CFAutoCompleteAdapter autoCompleteAdapter;
    private String secretKey;
    // The last fully visible message, recorded while scrolling, so that a later list refresh can
    // scroll back to it.
    private CFChatMessageDetails lastScrollMessage;
    private CFConversations conversations;
    private Call<CFEditMessageResponse> editMessageApiRequest;

    private Uri imageCaptureUri;

    // Drives three things on the message list: the floating date header, recording of the last
    // visible message, and loading older pages when the user drags to the top.
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Hides the date header two seconds after scrolling stops. The runnable checks
            // nothing, so a new scroll inside that window can still see the header vanish.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llDateHeader.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a fully visible row counts; the value is -1 when none fits entirely, and the
            // guard below skips that case.
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            if (cfChatListAdapter != null && cfChatListAdapter.getChatList() != null && cfChatListAdapter.getChatList().size() > 0) {
                // The header shows only when the list is scrolled away from the top row and the
                // final row is not on screen, so it does not cover the newest or the oldest
                // content.
                if (layoutManager.findFirstVisibleItemPosition() > 0 && (cfChatListAdapter.getChatList().size() != (layoutManager.findLastVisibleItemPosition() + 1))) {
                    Date date = cfChatListAdapter.getChatList().get(layoutManager.findFirstVisibleItemPosition()).getCreatedAt();
                    // Keeps only the part of the formatted date before its first comma. A message
                    // without a date gives an empty header.
                    String dateString = date != null ? CFDateHelper.getHeaderDateFormat(date).split(",")[0] : "";
                    tvDateHeader.setText(dateString);
                    llDateHeader.setVisibility(View.VISIBLE);
                }

                if (lastVisiblePosition >= 0 && cfChatListAdapter.getChatList().size() > lastVisiblePosition) {
                    lastScrollMessage = cfChatListAdapter.getChatList().get(lastVisiblePosition);
                }
            }

            // A negative dy means the list moved toward older messages. Paging starts only when
            // the top row is fully visible, no request is pending, and the manager has not marked
            // the history as complete.
            if (dy < 0) {
                int topRowVerticalPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (!isRequesting && topRowVerticalPosition == 0 && !CFChatMessageManager.getInstance().isLastMessage()) {
                    pbLoadingProgress.setVisibility(View.VISIBLE);
                    getChatMessages(true);
                    // Set right after the call because the callback runs later. Without it, each
                    // further scroll event at the top would start another page request.
                    isRequesting = true;
                }
            }
        }
    };
    // True while a GIF page is loading, and also after the service reports no next page, which
    // stops the GIF list from requesting more.
    private boolean mIsLoadingMore;
    // Written by the scroll listener and read by onUpdateAgentTypingStatusEvent to decide whether
    // to keep following the newest message.
    int lastVisiblePosition;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Refreshes state that may have changed while another screen was in front: attachment
        // permission, trending GIFs, team members, IP block state and the conversation status.
        super.onResume();
        // Keeps the keyboard closed when the screen returns, so the message list is not shrunk by
        // the keyboard on arrival.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//hide keypad
        dismissKeyboard(atvMessage);
        allowOutGoingAttachments();
        getTrendingGifs(false);
        // Team details and the IP block check need the project key; before it is known both calls
        // are skipped.
        if (!TextUtils.isEmpty(secretKey)) {
            getTeamDetails(secretKey);
            CFChatManager.getInstance().checkIpBlock(secretKey);
        }
        // The selected conversation can be changed by other screens, such as the status or assign
        // screens, so its status is read again here.
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if (conversations != null) {
            if (conversations.getStatus() != null) conversationStatus = conversations.getStatus();
            CFChatManager.getInstance().getPersonId(conversations);
        }
        // Closes the screen only when both the permission check fails and no project key is set,
        // meaning there is nothing it can load.
        if (!checkPermission() && secretKey == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every kept network call, so that callbacks which touch views do not run after
        // the activity is gone.
        super.onDestroy();
        if (sendMessageApiRequest != null) {
            sendMessageApiRequest.cancel();
        }
        if (searchApiRequest != null) {
            searchApiRequest.cancel();
        }
        if (uploadAttchmentApiRequest != null) {
            uploadAttchmentApiRequest.cancel();
        }
        if (sendNotesApiRequest != null) {
            sendNotesApiRequest.cancel();
        }
        if (agentDetailsApiRequest != null) {
            agentDetailsApiRequest.cancel();
        }
        if (getMessageApiRequest != null) {
            getMessageApiRequest.cancel();
        }
        if (getSnipppetApiRequest != null) {
            getSnipppetApiRequest.cancel();
        }
        if (editMessageApiRequest != null) {
            editMessageApiRequest.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same setup runs again from permissionGranted with true, which skips the one-time
        // launcher registration.
        initOnCreate(false);
    }


    // Builds the whole screen: it binds views, resolves the project key, conversation and person,
    // restores any saved edit draft, wires every listener, and starts loading saved and remote
    // messages. When called again after a permission grant, it replaces the content view and
    // builds everything a second time.
    public void initOnCreate(boolean isFromPermissionResult) {
        setContentView(R.layout.cf_activity_chat_screen);
        // Activity result launchers must be registered before the activity is started, so the
        // second pass after a permission result must not register them again.
        if (!isFromPermissionResult) registerActivityResult();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Bundle bundle = getIntent().getExtras();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of this app's shown notifications as soon as a chat opens.
        if (nMgr != null) nMgr.cancelAll();

        // Shared preferences wrapper; deleteConversationEvent later uses it to check whether
        // search is active.
        preference = CFApplication.getInstance().getPrefs();
        sendView = findViewById(R.id.chat_qwerty);
        atvMessage = sendView.findViewById(R.id.et_text_message);
        rlChat = sendView.findViewById(R.id.rl_keyboard);
        rlTextArea = sendView.findViewById(R.id.rl_text_area);
        btnSend = sendView.findViewById(R.id.b_send);
        tvFbBlock = sendView.findViewById(R.id.tv_fb_disconnect);
        rvMessages = findViewById(R.id.rv_messages);
        tvTitle = findViewById(R.id.toolbar_title);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        ImageView icBackArrow = findViewById(R.id.back_arrow);
        LinearLayout llTitle = findViewById(R.id.ll_title);
        circlerImageViewLayout = findViewById(R.id.circler_iv_layout);
        pbLoadingProgress = findViewById(R.id.pb_loading_progress);
        savedRepliesListview = findViewById(R.id.listview_saved_replies);
        tvUserBlock = findViewById(R.id.tv_user_Block);
        tvIpBlock = findViewById(R.id.tv_ip_Block);
        ivGIF = sendView.findViewById(R.id.iv_gif_bottom);
        ivGIFButton = sendView.findViewById(R.id.iv_gif);
        ivSearchButton = sendView.findViewById(R.id.btn_search);
        llGifIcon = findViewById(R.id.ll_gif_icon);
        gifViewLayout = sendView.findViewById(R.id.gif_view_layout);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        llSearch = gifViewLayout.findViewById(R.id.ll_search_view);
        gifSearch = gifViewLayout.findViewById(R.id.gif_search);
        viewText = findViewById(R.id.view_text);
        viewNote = findViewById(R.id.view_note);
        ivText = findViewById(R.id.iv_text);
        ivNotes = findViewById(R.id.iv_notes);
        ivImages = findViewById(R.id.iv_images);
        ivFolder = findViewById(R.id.iv_folder);
        ivSavedReplies = findViewById(R.id.iv_saved);
        ivArticles = findViewById(R.id.iv_articles);
        ivMeetingScheduler = findViewById(R.id.iv_meeting_scheduler);
        llEmptyView = findViewById(R.id.ll_empty_view);
        ivEmptyView = findViewById(R.id.iv_empty_view);
        tvEmptyView = findViewById(R.id.tv_empty_view);
        llLoading = findViewById(R.id.ll_loading);
        pbLoading = findViewById(R.id.pb_loading);
        tvDateHeader = findViewById(R.id.tv_date_header);
        llDateHeader = findViewById(R.id.ll_date_header);

        llBottomIcons = findViewById(R.id.ll_bottom_icons);
        llApplyStyle = findViewById(R.id.ll_apply_style);
        TextView tvBold = findViewById(R.id.tv_bold);
        TextView tvItalic = findViewById(R.id.tv_italic);
        TextView tvUnderline = findViewById(R.id.tv_underline);

        // Starts in the plain text colour; getEditableMessage may switch it to the edit colour
        // further down.
        sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.bright));

        gson = new Gson();

        // On the first pass secretKey is usually still unset at this point, so team details load
        // mainly from onResume and from the notes and focus paths.
        if (!TextUtils.isEmpty(secretKey))
            getTeamDetails(secretKey);

        // The layout manager and scroll listeners must exist before any adapter is attached in
        // setMessageAdapter.
        configureRecyclerView();
        if (bundle != null) {
            // A notification launch carries its own project key, because the selected project in
            // memory may be a different one or not set.
            isNotifications = (bundle.getString("Notification settings") != null) ? true : false;
            conversationStatus = bundle.getString("ConversationStatus");
            conversationIdentifier = bundle.getString("conversation_identifier");

            // Example: a notification intent takes the key from its "project_secret_key" extra; a
            // normal launch uses the selected project's key when that key is not null.
            if (isNotifications) {
                secretKey = bundle.getString("project_secret_key");

            } else {
                CFProject project = CFProjectManager.getInstance().getSelectedProject();
                if (project != null && project.getSecretKey() != null) secretKey = project.getSecretKey();
            }

            // The presence test uses get, because getInt would return 0 for a missing key and
            // would hide the difference.
            if (bundle.get("PersonId") != null) {
                personId = String.valueOf(bundle.getInt("PersonId"));
                String title = bundle.getString("chatTitle");
                // Email addresses and empty titles are shown as they are; other names go through
                // CFUtilities.caseSensitive.
                if (TextUtils.isEmpty(title) || CFUtilities.isEmailValid(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText(CFUtilities.caseSensitive(title));
                }
            }
        }

        // The selected conversation overrides the intent values, but only when both its identifier
        // and its status are present.
        conversations = CFChatManager.getInstance().getSelectedConversations();
        if (conversations != null && conversations.getConversationIdentifier() != null && conversations.getStatus() != null) {
            conversationIdentifier = conversations.getConversationIdentifier();
            conversationStatus = conversations.getStatus();
        }
        updateMeetingSchedulerIcon();
        // An empty person id is ignored, so the intent's value stays. The catch is kept around the
        // string conversion.
        if (conversations != null && conversations.getPersonId() != null && !conversations.getPersonId().equals("")) {
            try {
                personId = String.valueOf(conversations.getPersonId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The saved edit draft is applied only on the first pass, so a permission grant does not
        // undo the mode the user has just picked.
        if (!isFromPermissionResult) {
            getEditableMessage();
        }
        // Resets the end-of-history flag so that the scroll listener may page again for this
        // conversation.
        CFChatMessageManager.getInstance().setLastMessage(false);

        // The send button is visible only when there is text; the text watcher keeps this in step
        // after each edit.
        if (!TextUtils.isEmpty(atvMessage.getText().toString())) {
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.GONE);
        }

        icBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                dismissKeyboard(atvMessage);
            }
        });

        // Tapping the title while viewing a conversation reached from another one closes this
        // screen instead of opening a profile. Only the same conversation, or a missing parent,
        // opens the profile screen.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CFUtilities.checkNetworkConnection()) {
                    CFConversations parentConversations = CFChatManager.getInstance().getParentConversation();
                    CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
                    if (parentConversations != null && parentConversations.getConversationIdentifier() != null && conversations != null && conversations.getConversationIdentifier() != null) {
                        if (!parentConversations.getConversationIdentifier().equalsIgnoreCase(conversations.getConversationIdentifier())) {
                            finish();
                        } else {
                            gotoProfileActivity();
                        }
                    } else {
                        gotoProfileActivity();
                    }
                }
            }
        });
        ivSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeVisibilityOfGIFsearch(false);
            }
        });

        // The GIF button toggles the GIF panel. Opening it hides the text area, and a second tap
        // restores the keypad through setVisibilityOfBottomKeypad.
        ivGIF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPermission()) {
                    CFChatActivity.this.requestPermission();
                } else {
                    dismissKeyboard(atvMessage);
                    // The panel background follows the mode: notes get the notes drawable and
                    // every other mode the plain search drawable.
                    if (gifViewLayout.getVisibility() != View.VISIBLE) {
                        gifViewLayout.setVisibility(View.VISIBLE);
                        changeVisibilityOfGIFsearch(true);
                        rlTextArea.setVisibility(View.GONE);
                        if ("Notes".equals(textType)) {
                            llGifIcon.setBackground(ContextCompat.getDrawable(CFChatActivity.this, R.drawable.background_of_search_notes));
                        } else {
                            llGifIcon.setBackground(ContextCompat.getDrawable(CFChatActivity.this, R.drawable.background_of_search_edit_text));
                        }
                        gifViewLayout.startAnimation(slideUp);
                        gifViewLayout.setVisibility(View.VISIBLE);
                        // Reuses the GIF list the manager already holds; only when it has none are
                        // trending GIFs fetched, and that fetch fills the grid.
                        List<CFGifResult> trendingGifList = CFTenorManager.getInstance().getGifResultList();
                        if (trendingGifList != null) {
                            gifGridAdapter = new CFGifGridAdapter(trendingGifList, CFChatActivity.this);
                            rvBottomGif.setAdapter(gifGridAdapter);
                        } else {
                            getTrendingGifs(false);
                        }
                    } else {
                        setVisibilityOfBottomKeypad();
                    }
                }
            }
        });

        // A tap re-enables focus, runs the "/" saved-reply check for the current text, and brings
        // the keypad back if the GIF panel was open.
        atvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                atvMessage.setFocusableInTouchMode(true);
                atvMessage.setFocusable(true);
                checkAndGetHashValue();
                setVisibilityOfBottomKeypad();
            }
        });

        bottomKeyboardGifView();
        bitmapList = new ArrayList<>();
        // Builds the message body, chooses the send path from textType, posts a local "Sending"
        // copy for new messages, stops the typing indicator and clears the box.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain UnderlineSpans are removed first, so only the editor's own underline spans
                // can switch the content to HTML.
                removeAutoFormmedUnderline(atvMessage.getEditableText());
                messageContentType = "text";
                String messageContent;
                Spannable spannable = atvMessage.getText();
                if (spannable.length() > 0) {
                    CFUnderlineSpan[] cfUnderlineSpans = spannable.getSpans(0, spannable.length(), CFUnderlineSpan.class);
                    StyleSpan[] styleSpans = spannable.getSpans(0, spannable.length(), StyleSpan.class);
                    // Only styled spans switch the content to HTML; each send starts from "text".
                    if (cfUnderlineSpans.length > 0 || styleSpans.length > 0) {
                        messageContent = CFUtilities.getSimpleHTMLContent(atvMessage.getText());
                        messageContentType = "html";
                    } else {
                        messageContent = atvMessage.getText().toString();
                    }
                } else {
                    messageContent = atvMessage.getText().toString();
                }

                Matcher matcher = Patterns.WEB_URL.matcher(messageContent);
                while (matcher.find()) {
                    String newLink = matcher.group(1);
                    String updatedLink = "[" + newLink + "]";
                    String replacementLink = "<img src=\"" + newLink + "\"/>";
                    messageContent = messageContent.replace(updatedLink, replacementLink);
                    messageContentType = "html";
                }

                // The random id ties the local "Sending" copy to the server reply that confirms
                // it.
                int tempId = CFUtilities.randomNumber();
                CFChatMessageDetails messageDetail = new CFChatMessageDetails();
                // The first content type is overwritten by the next call; the value that counts is
                // the one worked out above.
                messageDetail.setMessageContentType("html");
                messageDetail.setIsAttachment(false);
                messageDetail.setMessageContentType(messageContentType);
                JSONObject msgObject = getMessageJsonObject();
                // Nothing is sent or echoed without both a project key and a conversation; the
                // typing stop and the clearing below still run.
                if (!TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(conversationIdentifier)) {
                    if (!"Notes".equals(textType)) {
                        // Reloads any saved edit draft, which can switch textType to "EditMessage"
                        // and set editMessageId right before the branch below reads them.
                        getEditableMessage();
                    }
                    // An empty file marks a send with no attachment.
                    File file = new File("");
                    // Editing needs both the mode and a message id. An "EditMessage" mode without
                    // an id falls through to a normal send.
                    if ("EditMessage".equals(textType) && editMessageId != null) {
                        sendEditedMessage(secretKey, conversationIdentifier, messageContent, editMessageId, conversationStatus, messageContentType);

                    } else if ("Notes".equals(textType)) {
                        // Only agents still mentioned in the text are passed as note recipients;
                        // the list is then emptied for the next note.
                        List<Integer> ids = getUserIdsFromContent(messageContent);
                        callSendNotesApi(tempId, messageContent, false, ids, file, messageContentType);
                        if (userList != null) userList.clear();
                    } else {
                        callSendMessageApi(tempId, secretKey, conversationIdentifier, messageContent, conversationStatus, false, file, messageContentType);
                    }

                    // Edits are not echoed, since they change a message already on screen instead
                    // of adding one.
                    if (!"EditMessage".equalsIgnoreCase(textType)) {
                        CFChatManager.getInstance().updateNewMessageLocally(messageDetail, tempId, "", messageContent,
                                "Sending", file, textType, "agent_message", "", conversationStatus);
                    }
                }
                // Sends a typing stop to the socket because the text is about to be cleared.
                CFSocketManager.getInstance().emitAgentData(msgObject, false);
                // Clearing the text also runs afterTextChanged, which hides the send button and
                // can leave edit mode by itself.
                atvMessage.setText("");
                // Leaves edit mode in full after sending: background, flag, mode and the editor's
                // note state go back to plain text.
                if (isEditableMessage) {
                    sendView.setBackgroundColor(ContextCompat.getColor(CFChatActivity.this, R.color.bright));
                    isEditableMessage = false;
                    textType = "Text";
                    atvMessage.notifyIsNote(textType, "");
                    editMessageId = null;
                }
            }
        });
        // When the box gains focus in notes mode, the mention dropdown is allowed to show and team
        // members are reloaded. In every other mode the dropdown height is 0, which keeps it
        // hidden.
        atvMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setVisibilityOfBottomKeypad();

                    if ("Notes".equals(textType)) {
                        if (!TextUtils.isEmpty(secretKey))
                            getTeamDetails(secretKey);
                        atvMessage.setDropDownHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
                        atvMessage.setSelection(atvMessage.getText().length());
                    } else {
                        atvMessage.setDropDownHeight(0);
                    }
                    checkAndGetHashValue();
                }
            }
        });
        // On devices from one manufacturer, checked by name, the style bar is toggled from touch
        // events after a 500 ms delay so that the selection has settled. Returning false lets the
        // editor handle the touch as usual.
        atvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent event) {
                if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MotionEvent.ACTION_UP == event.getAction()) {
                                if (atvMessage.hasSelection()) {
                                    setVisibilityApplyStyle(View.VISIBLE, View.GONE);
                                } else {
                                    setVisibilityApplyStyle(View.GONE, View.VISIBLE);
                                }
                            } else {
                                setVisibilityApplyStyle(View.GONE, View.VISIBLE);
                            }
                        }
                    }, 500);
                }
                return false;
            }
        });
        // Swaps the bottom icon row for the bold/italic/underline bar while text is selected, and
        // back when selection mode ends.
        atvMessage.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                CFLog.d(TAG + " CustomSelection", "onCreateActionMode");
                setVisibilityApplyStyle(View.VISIBLE, View.GONE);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                CFLog.d(TAG + " CustomSelection", "onPrepareActionMode");
                // Returning false here and in onActionItemClicked leaves the system's own
                // selection menu handling unchanged.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                CFLog.d(TAG + " CustomSelection", "onActionItemClicked");
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                CFLog.d(TAG + " CustomSelection", "onDestroyActionMode");
                setVisibilityApplyStyle(View.GONE, View.VISIBLE);
            }
        });
        // After each edit: strip plain underlines, show or hide the send button, leave edit mode
        // when the text is emptied, send typing status, and check for a "/" saved-reply trigger.
        atvMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                removeAutoFormmedUnderline(editable);
                // Whitespace-only text counts as empty, so the send button stays hidden for it.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    setVisibilityApplyStyle(View.GONE, View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                    // Erasing all text of an edit leaves edit mode, so the next send is treated as
                    // a new plain message.
                    if (isEditableMessage) {
                        if ("EditMessage".equals(textType)) {
                            isEditableMessage = false;
                            textMessageBackground();
                            notesMessageBackground();
                            sendView.setBackgroundColor(ContextCompat.getColor(CFChatActivity.this, R.color.bright));
                            textType = "Text";
                            atvMessage.notifyIsNote(textType, "");
                        }
                    }
                }
                try {
                    JSONObject msgObject = getMessageJsonObject();
                    final String messageContent = atvMessage.getText().toString();

                    // Notes are private to agents, so typing in notes mode, like empty text,
                    // reports not typing.
                    if (TextUtils.isEmpty(messageContent) || "Notes".equals(textType)) {
                        CFSocketManager.getInstance().emitAgentData(msgObject, false);
                    } else {

                        // Reports typing, then after two seconds reports not typing if the text is
                        // still the same. Example: if "hi" is unchanged for two seconds the stop
                        // is sent; if the user types "hi!" in that time, this runnable sends
                        // nothing and the later edit schedules its own check.
                        CFSocketManager.getInstance().emitAgentData(msgObject, true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (atvMessage.getText().toString().equals(messageContent)) {
                                    CFSocketManager.getInstance().emitAgentData(msgObject, false);
                                }
                            }
                        }, 2000);
                    }
                } catch (Exception exception) {
                    CFLog.e(TAG + "Edit Text Listener", exception.toString());
                }
                // Runs after every edit so that the saved-reply suggestions follow the latest "/"
                // query.
                checkAndGetHashValue();
            }
        });

        // Applies the channel block state before any message arrives; getChatMessages applies it
        // again after a successful load.
        blockChatBox();

        // Shows stored messages first through CFMessagesDBEvent, then fetches from the server.
        CFChatMessageManager.getInstance().getSavedMessages(conversationIdentifier, false, false);
        getChatMessages(false);
        ivText.setOnClickListener(this);
        ivNotes.setOnClickListener(this);
        ivFolder.setOnClickListener(this);
        ivImages.setOnClickListener(this);
        ivSavedReplies.setOnClickListener(this);
        ivMeetingScheduler.setOnClickListener(this);
        ivArticles.setOnClickListener(this);
        tvBold.setOnClickListener(this);
        tvItalic.setOnClickListener(this);
        tvUnderline.setOnClickListener(this);
    }

    // Registers the gallery, camera and file picker launchers together with the permission
    // handler. Each result is queued and processed on a background thread.
    private void registerActivityResult() {
        registerPermissionHandle(this);
        /** gallery launcher */
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                result -> {
                    if (result != null) {
                        try {
                            // The picked image is decoded and rotated upright before it is queued,
                            // so the uploaded file is oriented like the photo.
                            Bitmap bitmap = CFImageRotation.getImageBitmap(getBaseContext(), result);
                            bitmap= CFImageRotation.rotate(bitmap, CFImageRotation.getRotation(CFChatActivity.this, result, false));
                            bitmapList.add(bitmap);
                            startThread(result);
                        } catch (Exception e) {
                            Toast.makeText(CFChatActivity.this, "Failed to load", Toast.LENGTH_SHORT).show();
                            Log.e("Gallery", e.toString());
                        }
                    }
                });

        /** camera launcher */
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
                result -> {
                    // imageCaptureUri is set by takePhoto just before launch; a cancelled capture
                    // returns false and nothing is queued.
                    if (imageCaptureUri == null || !result) {
                        return;
                    }
                    try {
                        Bitmap bitmap = CFImageRotation.handleSamplingAndRotationBitmap(getBaseContext(), imageCaptureUri);
                        bitmap= CFImageRotation.rotate(bitmap, CFImageRotation.getRotation(CFChatActivity.this, imageCaptureUri, true));
                        bitmapList.add(bitmap);
                        startThread(imageCaptureUri);
                    } catch (Exception e) {
                        Log.e("Camera", e.toString());
                    }
                });

        /** file pick launcher */
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a successful pick with a content URI goes on; a failure while resolving
                    // or copying the file shows a toast.
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        final Intent data = result.getData();
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                try {
                                    String filePath = CFStorageHandler.getFilePath(CFChatActivity.this, uri);
                                    String realPath = CFStorageHandler.getRealPathFromURI(CFChatActivity.this, uri);
                                    // Uses the resolved real path on newer storage models or when
                                    // the direct path is missing, then uploads a copy so the
                                    // original file is not touched.
                                    File file1 = new File(CFStorageHandler.isAboveQ || filePath == null ? realPath : filePath);
                                    File file = CFStorageHandler.uploadFileCopy(file1);
                                    fileDocList.add(file);
                                    startDocsThread();
                                } catch (Exception e) {
                                    Toast.makeText(CFChatActivity.this, "Failed to load", Toast.LENGTH_SHORT).show();
                                    Log.e("Gallery", e.toString());
                                }
                            }
                        }
                    }
                });
    }

    // Removes spans whose class is exactly UnderlineSpan. The name check skips subclasses that
    // getSpans also returns, so user-applied underlines of another type stay.
    private void removeAutoFormmedUnderline(Editable s) {
        try {
            int position = s.length();
            UnderlineSpan[] spans = s.getSpans(0, position, UnderlineSpan.class);
            for (UnderlineSpan span : spans) {
                if (UnderlineSpan.class.getName().equalsIgnoreCase(span.getClass().getName())) {
                    s.removeSpan(span);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The first argument sets the style bar and the second the bottom icon row; callers pass
    // opposite values so that only one of them shows.
    private void setVisibilityApplyStyle(int visibility, int visibility1) {
        llApplyStyle.setVisibility(visibility);
        llBottomIcons.setVisibility(visibility1);
    }

    // Passes firstPersonId, which is null until a message list or intent has supplied a person.
    private void gotoProfileActivity() {
        Intent intent = new Intent(this, CFProfilePropertiesActivity.class);
        intent.putExtra("PersonId", firstPersonId);
        startActivity(intent);
    }

    // Closes the GIF panel and brings back the text area. Clearing the query also fires the search
    // listener with an empty query, which loads trending GIFs.
    private void setVisibilityOfBottomKeypad() {
        gifSearch.setQuery("", false);
        rlTextArea.setVisibility(View.VISIBLE);
        gifViewLayout.setVisibility(View.GONE);
        llGifIcon.setBackground(null);
    }

    // Called with textMessageBackground; together the two give the plain-text look with the text
    // icon and its underline in the primary colour and the notes icon and its underline grey.
    private void notesMessageBackground() {
        ivText.setColorFilter(ContextCompat.getColor(this, R.color.primary));
        viewNote.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));
    }

    private void textMessageBackground() {
        ivNotes.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        viewText.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
    }

    // An empty query goes back to trending GIFs; anything else searches.
    private void serachTenorAPI(String query) {
        if (query.equalsIgnoreCase("")) {
            getTrendingGifs(false);
        } else {
            getSearchGifs(false, query);
        }
    }

    // Restores an edit draft from shared preferences. The stored JSON is keyed by project key and
    // then by conversation identifier, and holds "EditMessage" and "MessageId" strings. A draft
    // applies only when both are non-empty; otherwise the current mode is reset to normal.
    private void getEditableMessage() {
        SharedPreferences appSharedPrefs = getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
        String typedData = appSharedPrefs.getString("SaveTypedText", null);
        if (typedData != null) {
            try {
                JSONObject jsonObject = new JSONObject(typedData);
                // When the project has no entry, nothing changes, not even a reset; the mode stays
                // as it was.
                if (jsonObject.has(secretKey)) {
                    JSONObject projectObject = jsonObject.getJSONObject(secretKey);
                    if (projectObject.has(conversationIdentifier)) {
                        JSONObject editMessageObject = projectObject.getJSONObject(conversationIdentifier);
                        if (!editMessageObject.getString("EditMessage").equalsIgnoreCase("") && !editMessageObject.getString("MessageId").equalsIgnoreCase("")) {
                            sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_lighter));
                            isEditableMessage = true;
                            textType = "EditMessage";
                            // Integer.valueOf throws on a non-numeric id, and the catch below only
                            // logs it.
                            editMessageId = Integer.valueOf(editMessageObject.getString("MessageId"));
                            atvMessage.notifyIsNote(textType, editMessageObject.getString("MessageId"));
                        } else {
                            editMessageId = null;
                            // Passing the current textType means a notes session stays in notes,
                            // and an "EditMessage" type matches neither branch and is left as it
                            // is.
                            setAsNormalTextMessage(textType);
                        }
                    } else {
                        setAsNormalTextMessage(textType);
                    }
                }
            } catch (Exception exception) {
                CFLog.e("CFChatEditText:setSavedText()", exception.toString());
            }
        } else {
            setAsNormalTextMessage(textType);
        }
    }

    // Repaints the compose area for "Text" or "Notes" and tells the editor which mode it is in;
    // any other value leaves everything unchanged.
    private void setAsNormalTextMessage(String messageType) {
        if ("Text".equalsIgnoreCase(messageType)) {
            textMessageBackground();
            notesMessageBackground();
            sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.bright));
            textType = "Text";
            atvMessage.notifyIsNote(textType, "");

        } else if ("Notes".equalsIgnoreCase(messageType)) {
            ivNotes.setColorFilter(ContextCompat.getColor(this, R.color.primary));
            ivText.setColorFilter(ContextCompat.getColor(this, R.color.grey));
            sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_lighter));
            textType = "Notes";
            atvMessage.notifyIsNote(textType, "");
        }
    }


    // Returns the "@" mention filter at the cursor, or "" when none is active, and sets
    // contentString as a side effect. Example: with text "hi @jo", an HTML form equal to it and
    // the cursor at 6, the " @" match is at 2, the filter is "@jo" and contentString is "hi " plus
    // replaceString.
    public String filterString(String mentionString, String replaceString) {
        cursorPosition = getCursorPositionInText();
        CFLog.d("/(or)@ cursor position is ", String.valueOf(cursorPosition));
        // Cuts the HTML text at the mapped cursor, so only a trigger before the cursor is seen.
        String tempStr = mentionString.substring(0, cursorPosition);
        CFLog.d("String :", tempStr);
        // Finds the trigger that starts a word. A "<br>@" match is moved forward by 3 to land on
        // '>', so that either way index + 1 points at the '@'. Example: in "a<br>@b" the match is
        // at 1 and the index becomes 4, so the filter is "@b".
        int spaceIndex = tempStr.lastIndexOf(" @");
        int htmlBreakIndex = tempStr.lastIndexOf("<br>@");
        // When both kinds of trigger exist, the later one wins; a space trigger after the break is
        // kept as found.
        if (spaceIndex >= 0 && htmlBreakIndex >= 0) {
            if (spaceIndex <= htmlBreakIndex) {
                spaceIndex = htmlBreakIndex + 3;
            }
        } else if (spaceIndex < 0) {
            if (htmlBreakIndex >= 0) {
                spaceIndex = htmlBreakIndex + 3;
            } else {
                spaceIndex = -1;
            }
        }
        CFLog.d("last index of space is ", String.valueOf(spaceIndex));
        String filter = getFilterString(replaceString, tempStr, spaceIndex);

        // Counts the '@' signs; a filter holding two or more, such as "@a@b", is not treated as
        // one mention.
        int n = filter.length() - filter.replaceAll("@", "").length();
        String charFromCursor = getLastCharFromString();
        boolean callApi = false;
        // The lookup also needs the character just before the cursor to be neither a space nor a
        // newline, so typing "@jo " closes the mention.
        if (filter.startsWith("@") && n < 2) {
            if (!charFromCursor.equalsIgnoreCase(" ") && !charFromCursor.equalsIgnoreCase("\n")) {
                callApi = true;
            }
        }
        if (callApi) {
            return filter;
        }
        return "";
    }

    // The same cut-out as filterString, but for a "/" saved-reply trigger. The filter is returned
    // without checks; getQueryText validates it.
    public String filterHashTagString(String mentionString, String replaceString) {
        cursorPosition = getCursorPositionInText();
        String tempStr = mentionString.substring(0, cursorPosition);
        int spaceIndex = tempStr.lastIndexOf(" /");
        int htmlBreakIndex = tempStr.lastIndexOf("<br>/");
        if (spaceIndex >= 0 && htmlBreakIndex >= 0) {
            if (spaceIndex <= htmlBreakIndex) {
                spaceIndex = htmlBreakIndex + 3;
            }
        } else if (spaceIndex < 0) {
            if (htmlBreakIndex >= 0) {
                spaceIndex = htmlBreakIndex + 3;
            } else {
                spaceIndex = -1;
            }
        }
        CFLog.d("last index of space is ", String.valueOf(spaceIndex));
        String filter = getFilterString(replaceString, tempStr, spaceIndex);
        return filter;
    }

    // Builds contentString from the text before the trigger plus replaceString. Example: tempStr
    // "hi /gr", index 2 and cursor 6 give filter "/gr" and contentString "hi " plus the marker.
    private String getFilterString(String replaceString, String tempStr, int index) {
        String filter;
        if (index >= 0) {
            filter = tempStr.substring(index + 1, cursorPosition);
            contentString = tempStr.substring(0, index + 1);
            contentString = contentString + replaceString;
        } else {
            filter = tempStr.substring(0, cursorPosition);
            contentString = replaceString + " ";
        }
        return filter;
    }

    // Checks for a "/" saved-reply query at the cursor and either loads matching titles or clears
    // the suggestion list. The marker passed in is what setTextToField later replaces.
    private void getQueryText(String mentionString) {
        try {
            String filter = filterHashTagString(mentionString, "re_ag_na_1");

            // A valid filter starts with "/" and holds no space. Example: "/greet" gives the query
            // "greet", and "/greet me" is rejected.
            if (!filter.contains(" ") && filter.contains("/") && filter.startsWith("/")) {
                String searchQuery;
                // The greedy pattern removes everything up to the last slash.
                String temp = filter.replaceAll(".*/", "");
                searchQuery = temp.trim();
                String charFromCursor = getLastCharFromString();
                // Two or more slashes, as in "/a/b", clear the suggestions instead of searching.
                int n = filter.length() - filter.replaceAll("/", "").length();
                if (n < 2) {
                    if (!charFromCursor.equalsIgnoreCase(" ") && !charFromCursor.equalsIgnoreCase("\n")) {
                        getSavedRepliesTitle(searchQuery);
                    } else {
                        savedRepliesListview.setAdapter(null);
                    }

                } else {
                    savedRepliesListview.setAdapter(null);
                }
                // Keeps the text after the cursor, so that choosing a reply in the middle of a
                // line does not lose the rest of the line.
                if (cursorPosition < mentionString.length()) {
                    contentString = contentString + " " + mentionString.substring(cursorPosition);
                }
            } else {
                savedRepliesListview.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the character just before the selection start, or "" at the start of the text.
    private String getLastCharFromString() {
        String charFromCursor = "";
        if (atvMessage.getSelectionStart() > 0) {
            charFromCursor += atvMessage.getText().charAt(atvMessage.getSelectionStart() - 1);
        }
        return charFromCursor;
    }

    // Cancels any title search still running so that only the newest query fills the list. The
    // results are read from the manager's shared saved-replies data, not from the response body.
    private void getSavedRepliesTitle(final String messageTitle) {
        if (apiRequest != null) {
            apiRequest.cancel();
        }
        apiRequest = CFChatManager.getInstance().getSavedRepliesTitle(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Clearing the field in every callback lets the next search skip cancelling a
                // finished call.
                apiRequest = null;
                if (response.isSuccessful()) {
                    CFSavedRepliesData savedRepliesResponse = CFChatManager.getInstance().getSavedRepliesData();
                    List<CFSavedReply> savedReps = savedRepliesResponse.getSavedReplies();
                    if (savedReps != null && savedReps.size() != 0) {
                        setHashAdapter(savedReps, messageTitle);
                    } else {
                        savedRepliesListview.setAdapter(null);
                    }
                } else {
                    CFLog.d(TAG, "api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                apiRequest = null;
                CFLog.e(TAG, "onFailure: error on get Conversations : " + t.getMessage());
            }

            @Override
            public void noNetworkErrorHandler() {
                apiRequest = null;
            }
        }, messageTitle);
    }

    // The adapter gets the typed title, together with this activity as the selection callback that
    // leads to getIdFromSelectedTitle.
    private void setHashAdapter(final List<CFSavedReply> responeList, final String title) {
        CFSavedRepliesSuggestionAdapter adapter = new CFSavedRepliesSuggestionAdapter(this,
                responeList, this, title);
        savedRepliesListview.setAdapter(adapter);
        savedRepliesListview.setSelectionAfterHeaderView();
    }

    // Closes the screen after clearing suggestions, handing the notification state on and
    // restoring the parent conversation. CFUtilities.isMultipleAssignerSelected is reset because
    // it is global state.
    @Override
    public void onBackPressed() {
        savedRepliesListview.setAdapter(null);
        // When the chat was opened from a notification, a sticky event tells the next screen, and
        // the flag is cleared so this happens once.
        if (CFUtilities.isNotification) {
            EventBus.getDefault().postSticky(new CFPushNotificationEvent());
            CFUtilities.isNotification = false;
        }
        // Must run before finish, so that the selection goes back to the parent conversation
        // before the previous screen reads it.
        checkAndUpdateChatScreen();
        CFUtilities.isMultipleAssignerSelected = false;
        finish();
    }

    // Acts only when both conversations have identifiers and those differ, ignoring case; it then
    // switches the selection back to the parent.
    private void checkAndUpdateChatScreen() {
        CFConversations parentConversations = CFChatManager.getInstance().getParentConversation();
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        if (parentConversations != null && parentConversations.getConversationIdentifier() != null &&
                selectedConversations != null && selectedConversations.getConversationIdentifier() != null &&
                !parentConversations.getConversationIdentifier().equalsIgnoreCase(selectedConversations.getConversationIdentifier())) {
            updateChatScreen(parentConversations);
        }
    }

    // Switches this screen to another conversation: it changes the selection and reloads stored
    // and remote messages for it.
    private void updateChatScreen(CFConversations conversations) {
        conversationIdentifier = conversations.getConversationIdentifier();
        CFChatManager.getInstance().setSelectedConversations(conversations);
        CFChatMessageManager.getInstance().getSavedMessages(conversationIdentifier, false, false);
        getChatMessages(false);
    }

    // Sticky, so a back event posted before this activity subscribed is still handled; it is
    // removed afterwards so that it runs only once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void backPressEvent(final CFBackPressedEvent backPressedEvent) {
        checkAndUpdateChatScreen();
        EventBus.getDefault().removeStickyEvent(backPressedEvent);
    }

    // Bottom sheet offering camera or gallery; its document option is hidden, because files use
    // the separate folder button.
    private void selectPicker() {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.choose_options_upload))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialogPlus.show();
        View view = dialogPlus.getHolderView();
        ImageView camearIcon = view.findViewById(R.id.iv_camera);
        camearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
                dialogPlus.dismiss();
            }
        });

        ImageView galleryIcon = view.findViewById(R.id.iv_gallery);
        galleryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
                dialogPlus.dismiss();
            }
        });

        LinearLayout pdf_layout = view.findViewById(R.id.ll_pdf);
        pdf_layout.setVisibility(View.GONE);
    }


    // Receives message list updates from local storage or the API. A local update holding one
    // message shows the loader instead of a one-item list while the server load is still running.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDbMessagesEvent(final CFMessagesDBEvent messagesDBEvent) {
        if (messagesDBEvent.isFromLocal()) {
            if (getMessageList().size() == 1) {
                showLoadingProgress();
            } else {
                setMessageAdapter(messagesDBEvent, getMessageList());
            }
        } else {
            setMessageAdapter(messagesDBEvent, getMessageList());
        }
    }

    // Shows messageList, sets the header and read state from its first message, and either builds
    // the adapter or refreshes it while keeping the user's place.
    private void setMessageAdapter(CFMessagesDBEvent messagesDBEvent, List<CFChatMessageDetails> messageList) {
        hideProgress();
        messagesList = messageList;
        // Typing indicator rows are removed from the manager's list itself, which messagesList
        // refers to.
        for (Iterator<CFChatMessageDetails> iterator = getMessageList().iterator(); iterator.hasNext(); ) {
            CFChatMessageDetails messageDetails = iterator.next();
            if (messageDetails.getTyping()) {
                iterator.remove();
            }
        }
        if (messagesList != null && messagesList.size() > 0) {
            isShowOrHideEmptyMessages(false);
            // The person id is taken from the first message, then from its person object, then
            // from the intent's id. Example: a first message with no person id but a person with
            // id 42 gives firstPersonId 42.
            CFPerson person = messagesList.get(0).getPerson();
            if (messagesList.get(0).getPersonId() != null) {
                firstPersonId = messagesList.get(0).getPersonId();
            } else if (person != null && person.getPersonId() != null) {
                firstPersonId = person.getPersonId();
            }
            if (firstPersonId == null && personId != null) {
                firstPersonId = Integer.valueOf(personId);
            }

            setProfile(person, firstPersonId);
            // Reports the manager's last message id as read for this person.
            updateMessageStatus(CFChatMessageManager.getInstance().getLastMessageId(), String.valueOf(firstPersonId));

            // The adapter is built only once, on a load that is not a page of older messages;
            // later loads swap its list and call notifyDataSetChanged.
            if (!messagesDBEvent.isLoadmore() && rvMessages.getAdapter() == null) {
                cfChatListAdapter = new CFChatMessageAdapter(this, this, messagesList, secretKey, this);
                rvMessages.setAdapter(cfChatListAdapter);
                rvMessages.scrollToPosition(cfChatListAdapter.getItemCount() - 1);
                shouldScrollToBottom = true;
            } else {
                updateAdapter(messagesList);
                // Position is not restored after a fresh API load or a pending message update;
                // otherwise the list goes back to the last fully visible message recorded while
                // scrolling.
                if ((messagesDBEvent.isFromMessagesApi() && !messagesDBEvent.isLoadmore()) || hasToScrollBottom) {
                    hasToScrollBottom = false;
                } else if (lastScrollMessage != null) {
                    int index = messagesList.indexOf(lastScrollMessage);
                    rvMessages.scrollToPosition(index);
                }
            }
        } else {
            isShowOrHideEmptyMessages(true);
            CFLog.e(TAG + "Chat Message Api", "Message list is null");
        }
    }

    // Fills the title and avatar from the person. Without a name it asks for the stored person,
    // which comes back through getPersonEvent. It also sets the blocked banner and refreshes the
    // menu so that the block item follows the new state.
    private void setProfile(CFPerson person, Integer firstPersonId) {
        if (person != null && person.getPersonChatName() != null) {
            String name = person.getPersonChatName();
            if (CFUtilities.isEmailValid(name)) {
                tvTitle.setText(name);
            } else {
                tvTitle.setText(CFUtilities.caseSensitive(name));
            }
            circlerImageViewLayout.setView(person.getAvatarUrl(), person.getAvatarLetter(), person.getAvatarBackground());
        } else if (firstPersonId != null) {
            // Nothing is fetched when firstPersonId is null, which is the case on the
            // getPersonEvent path, so that path cannot loop.
            CFChatManager.getInstance().getStoredPerson(firstPersonId);
        }

        if (person != null && person.isBlocked()) {
            tvUserBlock.setVisibility(View.VISIBLE);
            tvUserBlock.setText(R.string.user_block);
            isUserBlocked = true;
        } else {
            isUserBlocked = false;
            tvUserBlock.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    // Handles the stored person requested in setProfile; null is passed so that no further fetch
    // is started.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonEvent(final CFDBFetchPerson dbFetchPerson) {
        setProfile(dbFetchPerson.getPerson(), null);
    }

    // Swaps the adapter's list in place; nothing happens before the adapter exists or when either
    // list is null.
    private void updateAdapter(List<CFChatMessageDetails> messageDetailsList) {
        if (cfChatListAdapter != null && cfChatListAdapter.messageDetailsList != null && messageDetailsList != null) {
            cfChatListAdapter.messageDetailsList = messageDetailsList;
            cfChatListAdapter.notifyDataSetChanged();
        }
    }

    // Loads messages for the current conversation, or the next older page when includeLoadMore is
    // true. The list itself reaches the screen through CFMessagesDBEvent; this callback handles
    // block state, the read receipt and project-level errors.
    private void getChatMessages(final boolean includeLoadMore) {
        if (includeLoadMore) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            showLoadingProgress();
        }
        CFChatMessageManager.getInstance().getMessages(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {

                pbLoadingProgress.setVisibility(View.GONE);
                isRequesting = false;
                if (response.isSuccessful()) {
                    blockChatBox();
                    messagesList = getMessageList();
                    if (messagesList != null && messagesList.size() > 0) {
                        // Walks back from the newest message to the first one
                        // CFUtilities.checkToGetLastMessageId accepts, stores its id as the last
                        // message id and marks it read, then stops.
                        for (int i = messagesList.size() - 1; i >= 0; i--) {
                            if (CFUtilities.checkToGetLastMessageId(messagesList.get(i)) && messagesList.get(i) != null && messagesList.get(i).getId() != null) {
                                int lastMessageId = messagesList.get(i).getId();
                                CFChatMessageManager.getInstance().setLastMessageId(lastMessageId);
                                updateMessageStatus(CFChatMessageManager.getInstance().getLastMessageId(), personId);
                                break;
                            }
                        }
                    }
                } else {
                    // The error body is expected to be {"error":{"message":...}}; a missing field
                    // throws and is only logged by the catch below.
                    JSONObject object = extractJsonFromResponse(response);
                    try {
                        String errorMessage = object.getJSONObject("error").getString("message");

                        // A blocked project shows a warning whose button closes the chat, and
                        // opens home first when the chat came from a notification.
                        if ("Project blocked".equals(errorMessage)) {
                            showAlertDialog(CFConstants.DIALOG_WARNING, errorMessage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isNotifications) {
                                        @SuppressWarnings("ConstantConditions") Intent homeIntent = new Intent(CFChatActivity.this, CFHomeActivity.class);
                                        startActivity(homeIntent);
                                    }
                                    finish();
                                }
                            });
                        }
                        // A missing project reloads the project list and then leaves this screen,
                        // since the conversation cannot load.
                        if ("Project does not exist".equals(errorMessage) || errorMessage.equals("Project not found")) {
                            CFProjectManager.getInstance().getProjectList(new CFProjectManagerCallback() {
                                @Override
                                public void ProjectManagerResponseHandler(Response<?> response) {
                                    if (response.isSuccessful()) {
                                        onBackPressed();
                                    } else {
                                        CFLog.d(TAG, "Login api response not successfull");
                                    }
                                }

                                @Override
                                public void ProjectManagerErrorHandler(Throwable t) {
                                    CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
                                }

                                @Override
                                public void noNetworkErrorHandler() {
                                    dismissProgress();
                                }
                            });
                        }
                    } catch (Exception e) {
                        CFLog.e(TAG, "Exception in extract response error message : " + e);
                    }
                }
            }

            // On failure the error is shown; a notification launch also opens home and then leaves
            // the chat.
            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                pbLoadingProgress.setVisibility(View.GONE);
                isRequesting = false;

                showAlertDialog(CFConstants.DIALOG_ERROR, t.getMessage());
                if (isNotifications) {
                    @SuppressWarnings("ConstantConditions") Intent homeIntent = new Intent(CFChatActivity.this, CFHomeActivity.class);
                    startActivity(homeIntent);
                    onBackPressed();
                }
            }

            @Override
            public void noNetworkErrorHandler() {
                isRequesting = false;
            }
        }, conversationIdentifier, secretKey, includeLoadMore, personId, false);
    }

    // Chooses the block look from the selected conversation: the fb block first, then the twitter
    // block, otherwise unblocked. With no selected conversation the current look stays.
    private void blockChatBox() {
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        if (selectedConversations != null) {
            if (selectedConversations.isFbBlock()) {
                blockView(true);
            } else if (selectedConversations.isTwitterBlock()) {
                blockView(false);
            } else {
                unblockView();
            }
        }
    }

    // The boolean picks the banner text: true for the fb disconnect message, false for the twitter
    // one.
    private void blockView(boolean blockfb) {
        CFUtilities.disableEnableControls(rlChat, false);
        // Alpha 0 makes the compose row invisible while keeping its space; its controls are also
        // disabled above, so hidden buttons cannot be tapped.
        rlChat.setAlpha(0f);
        if (blockfb) {
            tvFbBlock.setText(R.string.chat_fb_disconnect);
        } else {
            tvFbBlock.setText(R.string.chat_twitter_disconnect);
        }
        tvFbBlock.setVisibility(View.VISIBLE);
    }

    private void unblockView() {
        CFUtilities.disableEnableControls(rlChat, true);
        rlChat.setAlpha(1f);
        tvFbBlock.setVisibility(View.GONE);
    }

    // Sets up the vertical message list with the shared scroll listener, touch dismissal of
    // saved-reply suggestions, and scrolling to the end when the list gets shorter.
    private void configureRecyclerView() {

        layoutManager = new CFLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvMessages.addOnScrollListener(recyclerViewOnScrollListener);
        rvMessages.setLayoutManager(layoutManager);
        // Any touch on the list closes the saved-reply suggestions; returning false lets scrolling
        // go on.
        rvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                savedRepliesListview.setAdapter(null);
                return false;
            }
        });
        // Follows the newest message when the visible area changes, for example when the keyboard
        // opens.
        rvMessages.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override

            public void onLayoutChange(View v, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Scrolls when the bottom edge moved up, or after a fresh load flagged
                // shouldScrollToBottom while the bottom did not grow. Example: bottom 1800 to 1100
                // (keyboard up) scrolls; 1100 to 1800 does not.
                if (bottom < oldBottom || (bottom <= oldBottom && shouldScrollToBottom)) {
                    rvMessages.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so that the scroll happens after the layout pass; the flag is
                            // cleared only when there are rows to scroll to.
                            if (cfChatListAdapter != null && rvMessages.getAdapter().getItemCount() != 0) {
                                rvMessages.smoothScrollToPosition(rvMessages.getAdapter().getItemCount() - 1);
                                shouldScrollToBottom = false;
                            }
                        }
                    }, 0);
                }
            }
        });
    }

    // Sticky handler run after messages change elsewhere. It redraws the list, marks the
    // conversation read, and stores the newest message on the matching entry in the status list.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNotifyDatasetChangeEvent(final CFNotifyDatasetChangeEvent datasetChangeEvent) {
        invalidateOptionsMenu();
        List<CFConversations> openConversations = null;
        List<CFChatMessageDetails> messageDetailsList = new ArrayList<>();
        if (cfChatListAdapter != null) {
            CFLog.d(TAG, "Messsages List : " + cfChatListAdapter.getItemCount());
            // The scroll request on the event jumps to the end and arms the layout listener to
            // follow.
            if (datasetChangeEvent != null && datasetChangeEvent.isHasToScroll()) {
                rvMessages.scrollToPosition(cfChatListAdapter.getItemCount() - 1);
                shouldScrollToBottom = true;
            }
            // Typing rows are removed from the shared list before the redraw, so that they never
            // stay in the finished list.
            if (getMessageList() != null && getMessageList().size() > 0) {
                for (int i = 0; i < getMessageList().size(); i++) {
                    if (getMessageList().get(i) != null && getMessageList().get(i).getTyping()) {
                        getMessageList().remove(getMessageList().get(i));
                    }
                }
                cfChatListAdapter.notifyDataSetChanged();
            }
        }
        // The sticky event is removed only inside this branch, so an event that arrives while the
        // list is empty stays sticky for the next subscriber.
        if (getMessageList() != null && getMessageList().size() != 0) {
            CFChatMessageDetails messageDetails = getMessageList().get(getMessageList().size() - 1);
            if (messageDetails != null) {
                if (messageDetails.getConversation() != null) {
                    messageDetails.getConversation().setUserUnreadMessageCount(0);
                }
                if (CFUtilities.isNotAMessageType(messageDetails)) {
                    updateMessageStatus(messageDetails.getId(), String.valueOf(messageDetails.getPersonId()));
                }
                // Built and filled but not passed on from here; only messageDetailsList, holding
                // the newest message, reaches the status list.
                CFConversations conversation = new CFConversations();
                conversation.setUserTyping(false);
                conversation.setUserUnreadMessageCount(0);
                conversation.setAgentTyping(false);
                Date date = messageDetails.getCreatedAt();
                conversation.setCreatedAt(date);
                conversation.setUpdatedAt(date);
                conversation.setPerson(messageDetails.getPerson());
                conversation.setConversationIdentifier(messageDetails.getConversationIdentifier());
                messageDetailsList.add(messageDetails);
                // The status decides which cached list to update; an unknown status leaves
                // openConversations null and skips the update.
                if ("open".equalsIgnoreCase(conversationStatus)) {
                    openConversations = CFChatManager.getInstance().getOpenConversations();
                } else if ("closed".equalsIgnoreCase(conversationStatus)) {
                    openConversations = CFChatManager.getInstance().getClosedConversations();
                } else if ("pending".equalsIgnoreCase(conversationStatus)) {
                    openConversations = CFChatManager.getInstance().getPendingConversations();
                }
                if (openConversations != null && openConversations.size() > 0) {
                    for (int i = 0; i < openConversations.size(); i++) {
                        // Matches the selected conversation by identifier, clears its unread count
                        // and sets its messages to the newest one, then stops at the first match.
                        if (openConversations.get(i).getConversationIdentifier() != null && openConversations.get(i).getConversationIdentifier().equals(CFChatManager.getInstance().getSelectedConversations().getConversationIdentifier())) {
                            openConversations.get(i).setUserUnreadMessageCount(0);
                            openConversations.get(i).setChatMessages(messageDetailsList);
                            break;
                        }
                    }
                }
            }
            EventBus.getDefault().removeStickyEvent(datasetChangeEvent);
        }
    }

    // Redraws after a typing status change and follows the end only if the user was already there.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAgentTypingStatusEvent(final CFUpdateAgentTypingStatusEvent statusEvent) {
        updateAdapter(getMessageList());

        // lastVisiblePosition equal to size minus 2 means the row before the last was the last
        // fully visible one, so the new final row is brought into view.
        if (messagesList != null && lastVisiblePosition == (messagesList.size() - 2)) {
            rvMessages.scrollToPosition(cfChatListAdapter.getItemCount() - 1);
        }
    }

    // Builds the socket payload for the agent's typing status from the stored agent profile and
    // the selected conversation. Without a selected conversation the object is empty; a failure
    // while filling it is logged and the object so far is returned.
    private JSONObject getMessageJsonObject() {
        String user = CFApplication.getInstance().getPrefs().getUser();
        CFUser agent = new Gson().fromJson(user, CFUser.class);
        CFConversations conv = CFChatManager.getInstance().getSelectedConversations();
        JSONObject messageObject = new JSONObject();
        if (conv != null) {
            try {
                messageObject.put("conversation_identifier", conv.getConversationIdentifier());
                messageObject.put("person_id", CFChatManager.getInstance().getSelectedConversations().getPersonId());
                messageObject.put("room", CFProjectManager.getInstance().getSelectedProject().getSecretKey());
                messageObject.put("user_avatar", agent.getAvatarUrl());
                messageObject.put("user_avatar_background", agent.getAvatarBackground());
                messageObject.put("user_avatar_letter", agent.getAvatarLetter());
                messageObject.put("user_id", agent.getId());
                messageObject.put("user_name", agent.getFullName());
            } catch (Exception e) {
                CFLog.e(TAG + "onUpdateAgentTypingStatusEvent", e.toString());
            }
        }
        return messageObject;
    }

    // Returns the manager's own list, not a copy, so removing from it here also changes what the
    // adapter and messagesList see.
    private List<CFChatMessageDetails> getMessageList() {
        return CFChatMessageManager.getInstance().getMessageDetailsList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedProjectSetEvent(final CFSetNotifyEvent datasetChangeEvent) {
        if (cfChatListAdapter != null) {
            cfChatListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFbBlockSocketEvent(final CFFbBlockSocketEvent blockSocketEvent) {
        blockChatBox();
    }


    // After the permission is granted the screen is rebuilt without registering launchers again,
    // and messages are loaded again.
    @Override
    public void permissionGranted() {
        initOnCreate(true);
        getChatMessages(false);
    }

    // Sends a reply or a GIF through the message manager. Nothing is sent unless the selected
    // conversation has a person id. Error bodies go to alertErrorMessage, which may block the
    // compose box.
    private void callSendMessageApi(final int tempId, String secretKey, String identifier, String content, final String currentConversationStatus, final boolean isGif, final File file, final String messageContentType) {
        if (CFChatManager.getInstance().getSelectedConversations() != null && CFChatManager.getInstance().getSelectedConversations().getPersonId() != null) {
            CFSendReplyRequest sendReplyRequest = new CFSendReplyRequest(content, isGif, messageContentType);
            sendMessageApiRequest = CFChatMessageManager.getInstance().sendMessage(tempId, secretKey, identifier, sendReplyRequest, currentConversationStatus, file, new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    if (response.isSuccessful()) {
                        if (cfChatListAdapter != null) {
                            Log.d(TAG, "onStart: adapter is there");
                        }
                    } else if (response.errorBody() != null) {
                        alertErrorMessage(response);
                    } else {
                        CFLog.d(TAG, "Status change not successful");
                    }
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable t) {
                    CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);

                }

                @Override
                public void noNetworkErrorHandler() {

                }
            });
        }
    }

    // Sends the new content of an existing message by id with its content type; the screen is
    // updated by the events this causes, not here.
    private void sendEditedMessage(final String secretKey, final String identifier, final String content, final Integer messageId, final String currentConversationStatus, final String messageContentType) {

        editMessageApiRequest = CFChatMessageManager.getInstance().sendEditedMessage(secretKey, identifier, content, messageId, currentConversationStatus, messageContentType, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Edit message sucsessful");
                } else if (response.errorBody() != null) {
                    alertErrorMessage(response);
                } else {
                    CFLog.d(TAG, "Failed");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    // Hands note sending to the manager, which leads to sendNotesMessage through CFSendNotesEvent.
    private void callSendNotesApi(int tempId, String content, boolean isGif, List<Integer> ids, File file, String messageContentType) {
        CFChatMessageManager.getInstance().hadlingNotesMessage(content, ids, tempId, isGif, file, messageContentType);
    }

    // Creates a date-named target file and its content URI first, because the camera writes into
    // that URI and the result callback reads imageCaptureUri.
    private void takePhoto() {
        photo = CFStorageHandler.getPhotoFileUri(getBaseContext(), CFImageRotation.getPhotoFileNameWithDate());
        imageCaptureUri = CFStorageHandler.getUriForFile(photo);
        cameraLauncher.launch(imageCaptureUri);
    }

    private void choosePhoto() {
        galleryLauncher.launch("image/*");
    }

    private void chooseFiles() {
        openFile("*/*");
    }

    /**
     * Opens a file picker for the given mime type.
     */
    public void openFile(String mimeType) {
        // Choose only files input for user and return uri
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // special intent for Samsung file manager
        Intent sIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        sIntent.putExtra("CONTENT_TYPE", mimeType);
        sIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        // When the device offers the extra picker action, it is shown with the standard picker as
        // an added choice; otherwise only the standard picker is shown.
        if (getPackageManager().resolveActivity(sIntent, 0) != null) {
            // it is device with samsung file manager
            chooserIntent = Intent.createChooser(sIntent, "Open file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        } else {
            chooserIntent = Intent.createChooser(intent, "Open file");
        }

        try {
            filePickerLauncher.launch(chooserIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    // Puts text sent from another screen into the compose box: it replaces an empty box, or is
    // added on a new line after the existing content. The cursor is then moved to the end and the
    // sticky event removed.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void insertMessageEvent(final CFInsertMessageEvent cfInsertMessageEvent) {
        String messageText = cfInsertMessageEvent.getMessage();
        if (messageText != null) {


            // An empty box takes the HTML with images loaded through CFImageGetter.
            if (TextUtils.isEmpty(atvMessage.getText())) {
                atvMessage.setText(CFUtilities.fromHtmlTag(messageText, new CFImageGetter(atvMessage)));
            } else {
                // Existing text goes through HTML and back, so its styling survives the new
                // content added below it.
                String content = Html.toHtml(atvMessage.getText());
                content = CFUtilities.trimTrailingWhitespace(CFUtilities.getHTMLContent(content)).toString();
                SpannableStringBuilder span = new SpannableStringBuilder(content);
                span.append("\n");
                String consumingText = CFUtilities.imageTag(messageText);
                span.append(consumingText);
                atvMessage.setText(CFUtilities.fromHtmlToString(span.toString()), TextView.BufferType.SPANNABLE);
            }
            atvMessage.setSelection(atvMessage.getText().length());
        }
        // Removed even when the message is null, so a sticky insert is used once.
        EventBus.getDefault().removeStickyEvent(cfInsertMessageEvent);
    }

    private Bitmap getBitmap(Uri path, ContentResolver cr) throws IOException {
        return MediaStore.Images.Media.getBitmap(cr, path);
    }

    /**
     * Image portion
     */

    public void startThread(final Uri uri) {
        // Converts every queued bitmap into a JPEG file and uploads it, then empties the queue;
        // the URI only supplies the file name. bitmapList is an ArrayList shared with the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bitmapList != null && bitmapList.size() > 0) {
                    for (Bitmap bitmap : bitmapList) {
                        generateBitmapForFile(bitmap, ".jpeg", uri);
                    }
                    bitmapList.clear();
                }
            }
        }).start();
    }


    // Uploads every queued document on a background thread, then empties the queue.
    public void startDocsThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fileDocList != null && fileDocList.size() > 0) {
                    for (int i = 0; i < fileDocList.size(); i++) {
                        docFileUpload(fileDocList.get(i));
                    }
                    fileDocList.clear();
                }
            }
        }).start();
    }

    // Checks the size against the project limit, copies the file into storage under the temp id,
    // shows it locally as "Sending" and uploads it. Unsupported types end with a toast on the UI
    // thread.
    private void docFileUpload(File nForm) {
        final int tempId = CFUtilities.randomNumber();

        final File file, fileTosend;
        // Integer division gives whole kilobytes. Example: 2,500,000 bytes gives 2441 KB, which
        // passes a limit of 3 from getFile (3 × 1024 = 3072).
        String docSize = String.valueOf(nForm.length() / (1024));
        int size = Integer.parseInt(docSize);
        CFMaxFileSize attachmentSize = CFChatManager.getInstance().getAttachmentSize();
        // With no size data the limit is 0, so only files under 1024 bytes (0 KB) pass the check
        // below.
        int maxFileSize = attachmentSize != null ? attachmentSize.getFile() : 0;
        if (size <= (maxFileSize * 1024)) {
            file = CFStorageHandler.saveFileIntoStorage(nForm, tempId, secretKey);
            fileTosend = file;
            final String contentType = CFUtilities.getContentType(CFUtilities.getFileExtension(fileTosend));
            // An empty content type means the extension is not supported, and nothing is echoed or
            // uploaded.
            if (!contentType.equalsIgnoreCase("")) {
                CFChatMessageDetails messageDetails = new CFChatMessageDetails();
                messageDetails.setIsAttachment(true);
                CFChatManager.getInstance().updateNewMessageLocally(messageDetails, tempId, String.valueOf(file), contentType, "Sending", fileTosend, textType, "agent_message", "", conversationStatus);

                uploadfile(secretKey, conversationIdentifier, tempId, fileTosend, contentType);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        Toast.makeText(CFChatActivity.this, "Please choose supported files", Toast.LENGTH_SHORT).show();
                    }
                };
                runOnUiThread(runnable);
            }
        } else {
            CFLog.e(TAG, "File Size is over 20mb");
        }
    }

    // Writes the bitmap to a file named from the source URI and tagged with a fresh temp id,
    // echoes it as "Sending" and uploads it.
    private void generateBitmapForFile(Bitmap photo, String fileType, Uri uri) {
        final int tempId = CFUtilities.randomNumber();
        final File file, fileTosend;
        file = CFStorageHandler.convertBitmapToFile(photo, CFStorageHandler.getFileName(uri, getApplicationContext()), tempId, secretKey);
        if (photo != null) {
            try {
                fileTosend = file;
                String contentType = CFUtilities.getContentType(CFUtilities.getFileExtension(fileTosend));
                CFChatMessageDetails messageDetails = new CFChatMessageDetails();
                messageDetails.setIsAttachment(true);
                CFChatManager.getInstance().updateNewMessageLocally(messageDetails, tempId, String.valueOf(file), contentType, "Sending", fileTosend, textType, "agent_message", "", conversationStatus);

                uploadfile(secretKey, conversationIdentifier, tempId, fileTosend, contentType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CFUser getUserDetails() {
        String user = CFApplication.getInstance().getPrefs().getUser();
        return new Gson().fromJson(user, CFUser.class);
    }

    // Posts the file as the multipart "file_attachment" part with text parts for temp id, person
    // id and agent id; a part marking it as a note is added only in notes mode. Nothing happens
    // without a selected conversation that has a person id.
    private void uploadfile(String secretKey, String coIdendifier, final int tempId, File fileEmploymentPath, String contentType) {
        if (CFChatManager.getInstance().getSelectedConversations() != null && CFChatManager.getInstance().getSelectedConversations().getPersonId() != null) {
            // The file's content type becomes the part's media type, so the server sees the same
            // type that was chosen for the local echo.
            RequestBody employmentFile = RequestBody.create(fileEmploymentPath, MediaType.parse(contentType));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_attachment", fileEmploymentPath.getName(), employmentFile);

            RequestBody tempIdRequestBaody = RequestBody.create(String.valueOf(tempId), MediaType.parse("text/plain"));
            RequestBody personId = RequestBody.create(String.valueOf(firstPersonId), MediaType.parse("text/plain"));
            RequestBody userId = RequestBody.create(String.valueOf(getUserDetails().getId()), MediaType.parse("text/plain"));
            // Stays null outside notes mode, so the call leaves out the message type.
            RequestBody messageType = null;
            if ("Notes".equals(textType)) {
                messageType = RequestBody.create("note", MediaType.parse("text/plain"));
            }

            uploadAttchmentApiRequest = CFChatMessageManager.getInstance().uploadfile(tempId, secretKey, coIdendifier, filePart, tempIdRequestBaody, personId, userId, messageType, new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    if (response.isSuccessful()) {
                        if (cfChatListAdapter != null) {
                            Log.d(TAG, "image upload success");
                        }
                    } else if (response.errorBody() != null) {
                        alertErrorMessage(response);
                    } else {
                        CFLog.d(TAG, "upload not successful");
                    }
                    uploadAttchmentApiRequest = null;
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable t) {
                    uploadAttchmentApiRequest = null;
                    CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
                }

                @Override
                public void noNetworkErrorHandler() {
                    uploadAttchmentApiRequest = null;
                }
            });
        }
    }


    // Shows the server's error message from a failed send. The codes "fb_disconnected" and
    // "fb_token_error" also mark the selected conversation as fb blocked and lock the compose box.
    private void alertErrorMessage(Response<?> response) {
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    CFSendMessageErrorResponse errorResponse = new Gson().fromJson(body.charStream(), CFSendMessageErrorResponse.class);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        if (errorResponse.getError().getMessage() != null) {
                            showAlertDialog(CFConstants.DIALOG_ERROR, errorResponse.getError().getMessage());
                        }
                        // Both a dialog and the block can happen for one response; they are
                        // checked one after the other, not as alternatives.
                        if (errorResponse.getError().getMessageCode() != null && ("fb_disconnected".equalsIgnoreCase(errorResponse.getError().getMessageCode()) || "fb_token_error".equalsIgnoreCase(errorResponse.getError().getMessageCode()))) {
                            CFChatManager.getInstance().getSelectedConversations().setFbBlock(true);
                            blockChatBox();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Handles the compose toolbar: mode switches, attachment pickers, feature screens and the
    // style buttons. The selection bounds are read first because the style actions need them.
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int start = atvMessage.getSelectionStart();
        int end = atvMessage.getSelectionEnd();
        switch (id) {
            case R.id.iv_text:
                ivSavedReplies.setVisibility(View.VISIBLE);
                ivMeetingScheduler.setVisibility(View.VISIBLE);
                ivArticles.setVisibility(View.VISIBLE);
                textMessageBackground();
                notesMessageBackground();
                textType = "Text";
                // Back in text mode, a saved edit draft for this conversation is reloaded and can
                // put the box straight back into edit mode.
                getEditableMessage();
                atvMessage.setHint(getResources().getString(R.string.edit_text_chat_hint));
                atvMessage.setDropDownHeight(0);
                updateMeetingSchedulerIcon();
                setGifViewColor();
                atvMessage.setSelection(atvMessage.getText().length());
                break;
            case R.id.iv_notes:
                ivSavedReplies.setVisibility(View.GONE);
                ivMeetingScheduler.setVisibility(View.GONE);
                ivArticles.setVisibility(View.GONE);
                ivNotes.setColorFilter(ContextCompat.getColor(this, R.color.primary));
                ivText.setColorFilter(ContextCompat.getColor(this, R.color.grey));
                viewNote.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
                viewText.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));
                sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_lighter));
                textType = "Notes";
                atvMessage.setHint(getResources().getString(R.string.edit_text_note_hint));
                savedRepliesListview.setAdapter(null);
                // Entering notes mode drops any edit in progress, so a note can never edit an
                // existing message.
                editMessageId = null;
                isEditableMessage = false;
                atvMessage.notifyIsNote(textType, "");
                if (apiRequest != null) {
                    apiRequest.cancel();
                }
                if (!TextUtils.isEmpty(secretKey))
                    getTeamDetails(secretKey);
                setGifViewColor();
                atvMessage.setSelection(atvMessage.getText().length());
                break;
            case R.id.iv_folder:
                savedRepliesListview.setAdapter(null);
                dismissKeyboard(atvMessage);
                // Both attachment paths ask for the permission first and open their picker only
                // once it is held.
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    chooseFiles();

                }
                break;
            case R.id.iv_images:
                savedRepliesListview.setAdapter(null);
                dismissKeyboard(atvMessage);
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    selectPicker();

                }
                setGifViewColor();
                break;
            case R.id.iv_articles:
                savedRepliesListview.setAdapter(null);
                dismissKeyboard(atvMessage);
                textType = "Text";
                Intent intent2 = new Intent(CFChatActivity.this, CFKBArticleActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_meeting_scheduler:
                savedRepliesListview.setAdapter(null);
                dismissKeyboard(atvMessage);
                textType = "Text";
                Intent intent = new Intent(CFChatActivity.this, CFMeetingSchedulerActivity.class);
                // The meeting and saved-reply screens receive this activity's own extras so that
                // they address the same project and conversation.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                break;
            case R.id.iv_saved:
                savedRepliesListview.setAdapter(null);
                dismissKeyboard(atvMessage);
                textType = "Text";
                Intent intent1 = new Intent(CFChatActivity.this, CFSavedRepliesActivity.class);
                if (getIntent().getExtras() != null) {
                    intent1.putExtras(getIntent().getExtras());
                }
                // Added after the copied extras so that the current identifier replaces any older
                // one.
                Bundle bundle1 = new Bundle();
                bundle1.putString("conversation_identifier", conversationIdentifier);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.tv_bold:
                applyFontStyle(start, end, Typeface.BOLD);
                break;
            case R.id.tv_italic:
                applyFontStyle(start, end, Typeface.ITALIC);
                break;
            case R.id.tv_underline:
                applyUnderline(start, end);
                break;
            default:
                break;
        }
    }

    // Toggles a bold or italic style over the selection. Matching spans are removed, and the parts
    // that reach past the selection are put back. Example: bold over 0–10 with 3–6 selected leaves
    // bold on 0–3 and 6–10, so 3–6 is no longer bold; with no bold there, 3–6 becomes bold.
    private void applyFontStyle(int start, int end, int fontStyle) {
        Spannable builder = atvMessage.getText();
        int nStart = -1;
        int nEnd = -1;
        boolean isUnderline = false;
        // Spans of other styles are skipped, so making text italic leaves its bold alone.
        StyleSpan[] spans = builder.getSpans(start, end, StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == fontStyle) {
                if (builder.getSpanStart(span) < start) {
                    nStart = builder.getSpanStart(span);
                }
                if (builder.getSpanEnd(span) > end) {
                    nEnd = builder.getSpanEnd(span);
                }
                builder.removeSpan(span);
                isUnderline = true;
            }
        }
        if (nStart > -1) {
            builder.setSpan(new StyleSpan(fontStyle), nStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (nEnd > -1) {
            builder.setSpan(new StyleSpan(fontStyle), end, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The flag, despite its name, records whether a matching style span was found; only when
        // none was is the style added.
        if (!isUnderline) {
            builder.setSpan(new StyleSpan(fontStyle), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The styled text is saved as HTML for the current mode through the editor, and the bottom
        // icons come back.
        atvMessage.setSelection(end);
        atvMessage.saveTypedText(CFUtilities.getSimpleHTMLContent(atvMessage.getText()), textType);
        setVisibilityApplyStyle(View.GONE, View.VISIBLE);
    }

    // Works like applyFontStyle but for CFUnderlineSpan: an underlined selection loses its
    // underline, keeping the outer parts, and a plain selection gets one.
    private void applyUnderline(int start, int end) {
        Spannable builder = atvMessage.getText();
        int nStart = -1;
        int nEnd = -1;
        boolean isUnderline = false;
        CFUnderlineSpan[] spans = builder.getSpans(start, end, CFUnderlineSpan.class);
        for (CFUnderlineSpan span : spans) {
            if (builder.getSpanStart(span) < start) {
                nStart = builder.getSpanStart(span);
            }
            if (builder.getSpanEnd(span) > end) {
                nEnd = builder.getSpanEnd(span);
            }
            builder.removeSpan(span);
            isUnderline = true;
        }
        if (nStart > -1) {
            builder.setSpan(new CFUnderlineSpan(), nStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (nEnd > -1) {
            builder.setSpan(new CFUnderlineSpan(), end, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!isUnderline) {
            builder.setSpan(new CFUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        atvMessage.setSelection(end);
        atvMessage.saveTypedText(CFUtilities.getSimpleHTMLContent(atvMessage.getText()), textType);
        setVisibilityApplyStyle(View.GONE, View.VISIBLE);
    }

    // Hides the meeting button for conversations started from the "facebook" or "Twitter" channel,
    // ignoring case; other or unknown sources show it.
    private void updateMeetingSchedulerIcon() {
        if (conversations != null && conversations.getMessageInitiatedFrom() != null) {
            if ("facebook".equalsIgnoreCase(conversations.getMessageInitiatedFrom()) || "Twitter".equalsIgnoreCase(conversations.getMessageInitiatedFrom())) {
                ivMeetingScheduler.setVisibility(View.GONE);
            } else {
                ivMeetingScheduler.setVisibility(View.VISIBLE);
            }
        } else {
            ivMeetingScheduler.setVisibility(View.VISIBLE);
        }
    }

    // Closes the GIF panel, then colours it and its search box for the current mode. The icon
    // background is set only when the panel is visible, which it is not after the first call.
    private void setGifViewColor() {
        setVisibilityOfBottomKeypad();
        if ("Notes".equals(textType)) {
            gifViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_lighter));
            llSearch.setBackground(ContextCompat.getDrawable(this, R.drawable.background_of_search_notes));
            if (gifViewLayout.getVisibility() == View.VISIBLE) {
                llGifIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.background_of_search_notes));
            }
        } else {
            gifViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bright));
            llSearch.setBackground(ContextCompat.getDrawable(this, R.drawable.background_of_search_edit_text));
            if (gifViewLayout.getVisibility() == View.VISIBLE) {
                llGifIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.background_of_search_edit_text));
            }
        }
    }

    // Asks for the permission, or, once it is held, redraws the list with the current messages.
    public void permissionCheck() {
        if (!checkPermission()) {
            requestPermission();
        } else {
            if (messagesList != null) {
                updateAdapter(messagesList);
            }
        }
    }

    // Loads the project's agents for "@" mentions. On success they are sorted by full name
    // ignoring case and set as the dropdown source. Results are read from the manager's stored
    // response, not from the response body.
    public void getTeamDetails(String projectSecretKey) {
        agentDetailsApiRequest = CFChatManager.getInstance().getTeamDetails(projectSecretKey, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CFTeamDetailsResponse teamDetails = CFChatManager.getInstance().getTeamDetailsResponse();
                        if (teamDetails != null) {
                            agentDetails = teamDetails.getAgents();
                            if (agentDetails != null) {
                                agentName = gson.toJson(agentDetails);
                                // Compares upper-cased full names; an agent with a null name would
                                // make the sort throw.
                                Collections.sort(agentDetails, new Comparator<CFChatMessageUser>() {
                                    @Override
                                    public int compare(CFChatMessageUser chatMessageUser, CFChatMessageUser t1) {
                                        return chatMessageUser.getFullName().toUpperCase().compareTo(t1.getFullName().toUpperCase());
                                    }
                                });
                                setUserDataToAdapter(agentDetails);
                                atvMessage.setDropDownHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.d(TAG, "Api failure in update message Status");
            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });
    }

    // A threshold of 1 starts suggestions after one character. The height starts at 0 so that the
    // list stays hidden until the caller allows it.
    private void setUserDataToAdapter(List<CFChatMessageUser> userDetailsList) {
        if (userDetailsList != null) {
            autoCompleteAdapter = new CFAutoCompleteAdapter(this, this, userDetailsList);
            atvMessage.setAdapter(autoCompleteAdapter);
            atvMessage.setThreshold(1);
            atvMessage.setDropDownHeight(0);
        }
    }

    // Called by the saved-reply list when a title is chosen; it loads that reply's content and
    // closes the mention dropdown.
    @Override
    public void getIdFromSelectedTitle(CFSavedReply savedReps) {
        getMessageContent(savedReps.getId());
        atvMessage.dismissDropDown();
    }

    // Fetches the chosen saved reply, then loads its snippet. The snippet is requested even when
    // the first call fails at the HTTP level, because only the success callback is checked.
    private void getMessageContent(final int messageId) {
        if (getMessageApiRequest != null) {
            getMessageApiRequest.cancel();
        }
        getMessageApiRequest = CFChatManager.getInstance().getMessageContent(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                getMessageApiRequest = null;
                // The snippet call supplies the text that ends up in the compose box.
                getSnippetContent(messageId);
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                getMessageApiRequest = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                getMessageApiRequest = null;
            }
        }, messageId);
    }

    // Loads the reply text filled in for this person and conversation, then puts it in place of
    // the "/" query. Integer.valueOf(personId) needs personId to hold a number.
    private void getSnippetContent(int messageId) {
        showProgress();
        if (getSnipppetApiRequest != null) {
            getSnipppetApiRequest.cancel();
        }
        getSnipppetApiRequest = CFChatManager.getInstance().getSnippetContent(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                getSnipppetApiRequest = null;
                savedRepliesListview.setAdapter(null);
                CFParseMessageContent parseMessage = CFChatManager.getInstance().getSnippetParseMessage();
                if (parseMessage != null && parseMessage.getParsedMessageContent() != null) {
                    // Uses the contentString saved when the query was typed, so the text around
                    // the "/" trigger is kept.
                    setTextToField("re_ag_na_1", contentString, parseMessage.getParsedMessageContent().trim());
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                getSnipppetApiRequest = null;
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                getSnipppetApiRequest = null;
                dismissProgress();
            }
        }, messageId, Integer.valueOf(personId), conversationIdentifier);
    }

    // Puts content into the box, replaces the marker replaceString with messageContent, and places
    // the cursor after the inserted text. Example: content "hi " plus marker, with messageContent
    // "@Ann ", finds the marker at 3, shows "hi @Ann " and moves the cursor to 3 + the length of
    // the inserted text as it is shown.
    public void setTextToField(String replaceString, String content, String messageContent) {
        String encodedAdapterString = CFUtilities.imageTag(content);
        atvMessage.setText(encodedAdapterString);
        String adapterContent = atvMessage.getText().toString();
        // The marker's position in the rendered text sets where searching for the inserted text
        // may start.
        int mentionStringStartIndex = adapterContent.indexOf(replaceString);
        String replaceString1 = content.replace(replaceString, messageContent);
        String encodedString = CFUtilities.imageTag(replaceString1);
        atvMessage.setText(encodedString);
        String tempStr = CFUtilities.fromHtmlToString(messageContent).toString();
        try {
            // Goes through the matches of the inserted text and takes the first at or after the
            // marker's old position, so that an earlier identical phrase is not chosen. If setting
            // the selection fails, the cursor goes to the end.
            int index = atvMessage.getText().toString().indexOf(tempStr);
            while (index >= 0) {
                if (mentionStringStartIndex <= index) {
                    Selection.setSelection(atvMessage.getText(), tempStr.length() + index);
                    break;
                }
                index = atvMessage.getText().toString().indexOf(tempStr, index + 1);
            }
        } catch (Exception e) {
            atvMessage.setSelection(atvMessage.getText().length());
        }
    }


    // Called by the mention dropdown. It puts the picked agent's "@FullName " into the text and
    // records the agent for the note recipients.
    @Override
    public void getDetailsOfSelected(String filterString, CFChatMessageUser userDetails) {
        setTextToField("re_ag_na_2", filterString, "@" + userDetails.getFullName() + " ");
        if (!userList.contains(userDetails)) {
            userList.add(userDetails);
        }
        CFLog.d("Id of the selection", String.valueOf(userDetails.getId()));
        atvMessage.dismissDropDown();
    }

    // Turns the cursor offset in the shown text into an offset in the HTML form, which the filter
    // methods cut. It finds which word or line ends at the cursor and adds up the HTML lengths up
    // to it. When the cursor is not at the end of a word, the word index stays 0 and the result is
    // the end of the first word.
    public int getCursorPositionInText() {
        int cursorPosition = atvMessage.getSelectionStart();
        if (!TextUtils.isEmpty(atvMessage.getText().toString())) {
            String[] splittedString = atvMessage.getText().toString().split(" ");
            int cursorPosi = splittedString[0].length();
            boolean isLastCharIsSpace = getLastCharFromString().equalsIgnoreCase(" ");
            if (isLastCharIsSpace) {
                String temp = splittedString[splittedString.length - 1] + " ";
                splittedString[splittedString.length - 1] = splittedString[splittedString.length - 1].replace(splittedString[splittedString.length - 1], temp);
            }
            // index of the word (or line) the cursor sits at the end of
            int wordIndex = 0;
            // Moves word by word, adding each word and one space, until the running total equals
            // the cursor. Example: "hi @jo" with the cursor at 6 goes 2, then 2 + 3 + 1 = 6,
            // giving word index 1.
            if (cursorPosi != cursorPosition) {
                for (int i = 1; i < splittedString.length; i++) {
                    cursorPosi = cursorPosi + splittedString[i].length() + 1;
                    if (cursorPosi == cursorPosition) {
                        wordIndex = i;
                        break;
                    }
                }
            }

            // Text without spaces is measured by lines instead. Example: "ab\ncd" with the cursor
            // at 5 gives line index 1; if its HTML form is "ab<br>cd", the result is 2 + 2 + 4 =
            // 8.
            if (wordIndex == 0 && splittedString.length <= 1) {
                String[] splittedStringHtmlBreak = atvMessage.getText().toString().split("\n");
                int cursorHtmlBreakPosi = splittedStringHtmlBreak[0].length();
                if (cursorHtmlBreakPosi != cursorPosition) {
                    for (int i = 1; i < splittedStringHtmlBreak.length; i++) {
                        cursorHtmlBreakPosi = cursorHtmlBreakPosi + splittedStringHtmlBreak[i].length() + 1;
                        if (cursorHtmlBreakPosi == cursorPosition) {
                            wordIndex = i;
                            break;
                        }
                    }
                }

                String content = CFUtilities.getSimpleHTMLContent(atvMessage.getText());
                String[] spaceRemove = content.split("<br>");
                cursorPosition = spaceRemove[0].length();

                for (int i = 1; i <= wordIndex; i++) {
                    // Each line break counts as four characters, the length of "<br>".
                    cursorPosition = cursorPosition + spaceRemove[i].length() + 4;
                }
            } else {
                // With spaces, the HTML form is split the same way, so the word index found above
                // picks the same word in it.
                String content = CFUtilities.getSimpleHTMLContent(atvMessage.getText());
                String[] spaceRemove = content.split(" ");
                cursorPosition = spaceRemove[0].length();

                for (int i = 1; i <= wordIndex; i++) {
                    cursorPosition = cursorPosition + spaceRemove[i].length() + 1;
                }
            }
        }
        return cursorPosition;
    }

    // Collects the ids of recorded agents whose "@FullName" is still in the content, and removes
    // the others from userList through the iterator. The result has no duplicates because userList
    // has none.
    private List<Integer> getUserIdsFromContent(String content) {
        List<Integer> userIds = new ArrayList<>();

        try {
            if (this.userList != null) {
                for (Iterator<CFChatMessageUser> iterator = this.userList.iterator(); iterator.hasNext(); ) {
                    CFChatMessageUser userName = iterator.next();
                    String userData = userName.getFullName();
                    if (content.contains("@" + userData)) {
                        CFLog.d("Name present " + userData, String.valueOf(userName.getId()));
                        userIds.add(userName.getId());
                    } else {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userIds;
    }

    // Decides between saved-reply lookup and clearing. Outside notes mode a "/" anywhere starts
    // getQueryText; otherwise any title search is cancelled and the suggestions are cleared. The
    // mention adapter is removed only outside notes mode.
    private void checkAndGetHashValue() {
        removeAutoFormmedUnderline(atvMessage.getEditableText());
        String content = CFUtilities.getSimpleHTMLContent(atvMessage.getText());
        if (!"Notes".equals(textType) && content.contains("/")) {
            getQueryText(content);
        } else {
            if (!"Notes".equals(textType)) {
                atvMessage.setAdapter(null);
                atvMessage.setDropDownHeight(0);
            }
            if (apiRequest != null) {
                apiRequest.cancel();
            }
            savedRepliesListview.setAdapter(null);
        }
    }

    // Sticky and never removed, so the latest status tab chosen elsewhere becomes this screen's
    // status whenever it subscribes.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTabSelectionEvent(final CFTabSelectionEvent selectionEvent) {
        conversationStatus = selectionEvent.getConversationStatus();
    }

    // Shows the meeting invite locally as a person message with the invitee's name, then asks the
    // server to create it, and removes the sticky event so that it is sent once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scheduleMeetingEvent(final CFScheduleMeetingEvent meetingEvent) {
        int tempId = CFUtilities.randomNumber();
        CFChatMessageDetails messageDetails = new CFChatMessageDetails();
        messageDetails.setIsAttachment(false);
        messageDetails.setMessageType("meeting_scheduler");
        File file = new File("");
        String meetingName = meetingEvent.getMeetingLink().getUserName();
        CFChatManager.getInstance().updateNewMessageLocally(messageDetails, tempId, "", "", "Sending", file, textType, "person_message", meetingName, conversationStatus);

        scheduleMeeting(tempId, secretKey, conversationIdentifier, getUserDetails().getId(), meetingEvent, conversationStatus);
        EventBus.getDefault().removeStickyEvent(meetingEvent);
    }

    // Result is only logged here; the local "Sending" copy is updated through the manager's own
    // events.
    private void scheduleMeeting(int tempId, String secretKey, String conversationIdentifier, Integer userId, CFScheduleMeetingEvent event, String currentConversationStatus) {
        CFChatMessageManager.getInstance().initiateMeeting(tempId, secretKey, conversationIdentifier, userId, event, currentConversationStatus, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "schedule meeting is successful");
                } else {
                    CFLog.d(TAG, "schedule meeting not successful");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        });

    }

    // Going online reloads the messages and enables the compose row; going offline closes the GIF
    // panel and dims the row to 15% opacity with its controls disabled. Any other status only
    // updates the banner.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent onlineEvent) {
        tvInternetConnection.isShowTextview(onlineEvent.getStatus());
        if (onlineEvent.getStatus().equalsIgnoreCase("online")) {
            getChatMessages(false);
            CFUtilities.disableEnableControls(rlChat, true);
            rlChat.setAlpha(1f);
        } else if ("offline".equalsIgnoreCase(onlineEvent.getStatus())) {
            setVisibilityOfBottomKeypad();
            CFUtilities.disableEnableControls(rlChat, false);
            rlChat.setAlpha(0.15f);
        }
    }

    // Sticky, so a finish request posted while this screen was in the background still closes it,
    // once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishActivityEvent(final CFFinishActivityEvent finishActivityEvent) {
        onBackPressed();
        EventBus.getDefault().removeStickyEvent(finishActivityEvent);
    }

    // A person change reloads stored messages so that names and avatars in the list are refreshed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePerson(final CFUpdatePersonDBEvent personDBEvent) {
        CFChatMessageManager.getInstance().getSavedMessages(conversationIdentifier, false, false);
    }

    // Called from a message's edit action. It puts the message content into the box in edit mode
    // and tells the editor the message id, which the send button later reads back through
    // getEditableMessage.
    @Override
    public void getEditableMessage(CFChatMessageDetails messageDetails) {
        ivSavedReplies.setVisibility(View.VISIBLE);
        textMessageBackground();
        notesMessageBackground();
        textType = "EditMessage";
        atvMessage.setHint(getResources().getString(R.string.edit_text_chat_hint));
        atvMessage.setDropDownHeight(0);
        atvMessage.notifyIsNote(textType, String.valueOf(messageDetails.getId()));
        atvMessage.setText(CFUtilities.fromHtmlToString(CFUtilities.imageTag(messageDetails.getMessageDisplayContent())));
        sendView.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_lighter));
        atvMessage.setSelection(atvMessage.getText().length());
        isEditableMessage = true;
    }

    // Shows the IP block banner only when the blocked IP equals the conversation's IP, ignoring
    // case. An event without an IP clears the block; a different IP leaves the current state
    // alone.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ipBlockEvent(final CFBlockIpEvent blockIpEvent) {
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if (blockIpEvent.getIpBlocked() != null && blockIpEvent.getIpBlocked().getIpAddress() != null) {
            if (conversations.getIpAddress() != null && blockIpEvent.getIpBlocked().getIpAddress().equalsIgnoreCase(conversations.getIpAddress())) {
                tvIpBlock.setVisibility(View.VISIBLE);
                tvIpBlock.setText(R.string.ip_block);
                isIpBlocked = true;
            }
        } else {
            isIpBlocked = false;
            tvIpBlock.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    // Toggles between the empty-state view and the message list. The empty state also hides the
    // loader.
    private void isShowOrHideEmptyMessages(boolean isShow) {
        if (isShow) {
            if (getBaseContext() != null) {
                hideProgress();
                Resources resources = getApplicationContext().getResources();
                Drawable img = ContextCompat.getDrawable(this, R.drawable.chat);
                String text = resources.getString(R.string.no_messages);

                ivEmptyView.setImageDrawable(img);
                tvEmptyView.setText(text);
                llEmptyView.setVisibility(View.VISIBLE);
                rvMessages.setVisibility(View.GONE);
            }
        } else {
            rvMessages.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading view of the chat detail.
     */
    protected void hideProgress() {
        llLoading.setVisibility(View.GONE);
    }

    /**
     * This method will show the loading progress view.
     */
    protected void showLoadingProgress() {
        // The spinner is tinted with the primary colour each time it is shown.
        llLoading.setVisibility(View.VISIBLE);
        pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.primary),
                PorterDuff.Mode.MULTIPLY);
    }

    /*==================
    /* GIF portion
    /* ================*/

    private void bottomKeyboardGifView() {
        // Sets up the GIF panel: a one-row horizontal grid, a restyled search box whose every text
        // change runs a search, a close button that returns to trending GIFs, and paging when
        // scrolled to the end.
        rvBottomGif = gifViewLayout.findViewById(R.id.gridview_keyboard);
        tvEmptyGif = gifViewLayout.findViewById(R.id.tv_empty_gif);
        setGifViewColor();
        // One row scrolling horizontally, so the panel stays one thumbnail high.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        rvBottomGif.setLayoutManager(layoutManager);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo info = null;
        if (searchManager != null) {
            info = searchManager.getSearchableInfo(getComponentName());
        }
        gifSearch.setSearchableInfo(info);
        EditText searchText = gifSearch.findViewById(R.id.search_src_text);
        searchText.setTextColor(ContextCompat.getColor(this, R.color.dark));
        searchText.setHintTextColor(ContextCompat.getColor(this, R.color.grey));
        searchText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_14));
        gifSearch.findViewById(R.id.search_plate).setBackgroundColor(0);
        ImageView closeSearch = gifSearch.findViewById(R.id.search_close_btn);
        closeSearch.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        // Every query change searches; clearing the field goes back to trending through
        // serachTenorAPI. Both callbacks return false so the search view also handles the event.
        gifSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                gifSearchQuery = query;
                serachTenorAPI(gifSearchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                gifSearchQuery = newText;
                serachTenorAPI(gifSearchQuery);
                return false;
            }
        });
        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeVisibilityOfGIFsearch(true);
                gifSearch.setQuery("", false);
                getTrendingGifs(false);
            }
        });
        // Only a rightward scroll (dx > 0) can request more GIFs. After a search the stored query
        // decides whether the next page is search results or trending.
        rvBottomGif.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() + 1;
                    // Requests the next page once the last visible cell reaches the item count.
                    // Example: 20 items with the last visible at index 19 gives 20 ≤ 20 and loads
                    // more.
                    if (!mIsLoadingMore && visibleItemCount <= (lastVisibleItemPosition)) {
                        mIsLoadingMore = true;
                        if (gifSearchQuery != null) {
                            getSearchGifs(true, gifSearchQuery);
                        } else {
                            getTrendingGifs(true);
                        }
                    }
                }
            }
        });
    }

    // true shows the GIF and search icons and hides the search field; false does the reverse.
    private void changeVisibilityOfGIFsearch(boolean isVisible) {
        if (isVisible) {
            ivGIFButton.setVisibility(View.VISIBLE);
            ivSearchButton.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        } else {
            ivGIFButton.setVisibility(View.GONE);
            ivSearchButton.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        }

    }

    // Loads trending GIFs, with loadMore asking for the next page. The grid shows the manager's
    // stored list after a successful response.
    private void getTrendingGifs(boolean loadMore) {
        CFTenorManager.getInstance().getTrendingGif(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {

                if (response.isSuccessful()) {
                    List<CFGifResult> trendingGifList = CFTenorManager.getInstance().getGifResultList();
                    // No next-page token leaves mIsLoadingMore true, which stops further paging
                    // until another response clears it.
                    mIsLoadingMore = CFTenorManager.getInstance().getNextIdTrending() == null;
                    settingGifViewAdapter(trendingGifList);
                    CFLog.d(TAG, "Tenor api response is successfull");
                } else {
                    CFLog.d(TAG, "Tenor api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
            }

            @Override
            public void noNetworkErrorHandler() {
                CFLog.d(TAG, "no network ");
            }
        }, loadMore);
    }

    // Creates the grid adapter once and later updates it with new lists. An empty or null list
    // shows the empty label.
    private void settingGifViewAdapter(List<CFGifResult> trendingGifList) {
        if (trendingGifList != null && trendingGifList.size() > 0) {
            tvEmptyGif.setVisibility(View.GONE);
            rvBottomGif.setVisibility(View.VISIBLE);
            if (gifGridAdapter == null) {
                gifGridAdapter = new CFGifGridAdapter(trendingGifList, this);
                rvBottomGif.setAdapter(gifGridAdapter);
            } else {
                gifGridAdapter.update(trendingGifList);
            }
        } else {
            tvEmptyGif.setVisibility(View.VISIBLE);
            rvBottomGif.setVisibility(View.GONE);
        }
    }

    // Cancels any search still running so that quick typing does not fill the grid with older
    // results; paging follows the search's next token.
    private void getSearchGifs(boolean loadMore, String query) {
        if (searchApiRequest != null) {
            searchApiRequest.cancel();
        }
        searchApiRequest = CFTenorManager.getInstance().getSearchGif(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                searchApiRequest = null;
                if (response.isSuccessful()) {
                    List<CFGifResult> searchGifList = CFTenorManager.getInstance().getGifResultList();
                    mIsLoadingMore = CFTenorManager.getInstance().getNextIdSearch() == null;
                    settingGifViewAdapter(searchGifList);
                    CFLog.d(TAG, "Tenor api response is successfull");
                } else {
                    CFLog.d(TAG, "Tenor api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                searchApiRequest = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                searchApiRequest = null;
            }
        }, loadMore, query);



    }

    /*==================
     * event portion
     * ================*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventToSendGIF(final CFSendGIFEvent gifEvent) {
        // Sends the chosen GIF, closes the panel and removes the sticky event so that it is sent
        // once.
        onClickCalled(gifEvent.getGifURL());
        setVisibilityOfBottomKeypad();
        EventBus.getDefault().removeStickyEvent(gifEvent);
    }

    /*==================
    /* GIF send portion
    /* ================*/
    public void onClickCalled(final String messageContent) {

        // Sends a GIF URL as a message or a note. The file conversion and the calls run on a
        // background thread; only clearing the search and closing the keyboard run on the calling
        // thread.
        Uri uri = Uri.parse(messageContent);
        if (uri != null) {
            try {
                if (gifViewLayout.getVisibility() == View.VISIBLE) {
                    gifSearch.setQuery("", false);
                    dismissKeyboard(atvMessage);
                }

                final int tempId = CFUtilities.randomNumber();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The GIF is saved to a file under the temp id before sending, and that
                        // file is also shown as the local copy.
                        File file = CFStorageHandler.convertBitmapToGif(messageContent, CFStorageHandler.getFileName(uri, getApplicationContext()), tempId, secretKey);
                        String contentType = CFUtilities.getContentType(CFUtilities.getFileExtension(file));
                        CFChatMessageDetails messageDetails = new CFChatMessageDetails();
                        messageDetails.setGif(true);
                        messageDetails.setIsAttachment(false);

                        // Leaves the thread without sending or echoing when the project or
                        // conversation is unknown; the saved file is not removed.
                        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(conversationIdentifier)) {
                            return;
                        }
                        if ("Notes".equals(textType)) {
                            List<Integer> userIds = getUserIdsFromContent(messageContent);
                            callSendNotesApi(tempId, messageContent, true, userIds, file, messageContentType);
                            if (userList != null) userList.clear();
                            messageDetails.setMessageType("note");

                        } else {
                            callSendMessageApi(tempId, secretKey, conversationIdentifier, messageContent, conversationStatus, true, file, messageContentType);
                            messageDetails.setMessageType("text");
                        }
                        CFChatManager.getInstance().updateNewMessageLocally(messageDetails, tempId, String.valueOf(file), contentType, "Sending", file, textType, "agent_message", "", conversationStatus);
                    }
                }).start();
            } catch (Exception exception) {
                Toast.makeText(this, "Unable to send gif", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Bottom sheet for blocking the person or their IP, or cancelling; each choice closes the
    // sheet.
    private void chooseBlock() {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.choose_options_block))
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialogPlus.show();
        View view = dialogPlus.getHolderView();
        TextView blockUser = view.findViewById(R.id.tv_block_user);
        blockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CFBlockConversationRequest blockConversationRequest = new CFBlockConversationRequest("USER");
                blockConversation(blockConversationRequest);
                dialogPlus.dismiss();
            }
        });
        TextView blockIp = view.findViewById(R.id.tv_block_ip);
        blockIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CFBlockConversationRequest blockConversationRequest = new CFBlockConversationRequest("IP");
                blockConversation(blockConversationRequest);
                dialogPlus.dismiss();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
    }

    // Changes the status of this one conversation. The call is made only when the chosen status
    // differs from the current one, ignoring case; a null current status skips it.
    public void coversationStatusUpdate(final String choosenStatus) {
        List<String> ids = new ArrayList<>();
        ids.add(conversationIdentifier);
        CFStatusChange statusChange = new CFStatusChange(ids, choosenStatus, false);
        if (conversationStatus != null && !choosenStatus.equalsIgnoreCase(conversationStatus)) {
            showProgress();
            CFChatMessageManager.getInstance().updateStatus(new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    dismissProgress();
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable t) {
                    dismissProgress();
                    CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);
                }

                @Override
                public void noNetworkErrorHandler() {
                    dismissProgress();
                    noNetworkAlert();
                }
            }, secretKey, statusChange, conversationStatus, choosenStatus);
        }
    }

    // Blocks the selected conversation by the given type. The progress view is closed on every
    // path, including when the conversation lacks an identifier or key.
    public void blockConversation(CFBlockConversationRequest blockConversationRequest) {
        showProgress();
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if (conversations != null && conversations.getConversationIdentifier() != null && conversations.getSecretKey() != null) {
            CFChatManager.getInstance().blockConversation(new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    if (response.isSuccessful()) {
                        CFLog.d(TAG, "succesfully blocked");
                    } else {
                        showAlertDialog(CFConstants.DIALOG_ERROR, getString(R.string.block_conversation));
                    }
                    dismissProgress();
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable t) {
                    dismissProgress();
                }

                @Override
                public void noNetworkErrorHandler() {
                    dismissProgress();
                }
            }, conversations.getConversationIdentifier(), conversations.getSecretKey(), blockConversationRequest);
        } else {
            dismissProgress();
        }
    }

    // Deletes this conversation. On success it leaves the screen and posts a sticky finish event
    // so that other chat screens close too.
    private void deleteConversation(String conviId, String secretKey) {
        showProgress();
        List<String> conversationIDs = new ArrayList<>();
        conversationIDs.add(conviId);
        CFChatManager.getInstance().deleteConversation(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "Delete api response is successfull");
                    onBackPressed();
                    EventBus.getDefault().postSticky(new CFFinishActivityEvent());
                } else {
                    showAlertDialog(CFConstants.DIALOG_ERROR, getString(R.string.delete_conversation));
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
            }
        }, conversationIDs, secretKey, conversationStatus, false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat_screen, menu);
        return true;
    }

    // Sets the two status items from the current status: open gives snooze and close, pending
    // gives close and reopen, closed gives snooze and reopen. Any other status keeps the titles
    // from the menu file.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionitem1 = menu.findItem(R.id.m_conversation_status_1);
        MenuItem actionitem2 = menu.findItem(R.id.m_conversation_status_2);
        MenuItem priorityMenu = menu.findItem(R.id.m_priority);
        MenuItem m_block = menu.findItem(R.id.m_block);
        if ("open".equalsIgnoreCase(conversationStatus)) {
            actionitem1.setTitle("Snooze conversation");
            actionitem2.setTitle("Close conversation");
        } else if ("pending".equalsIgnoreCase(conversationStatus)) {
            actionitem1.setTitle("Close conversation");
            actionitem2.setTitle("Reopen conversation");
        } else if ("closed".equalsIgnoreCase(conversationStatus)) {
            actionitem2.setTitle("Reopen conversation");
            actionitem1.setTitle("Snooze conversation");
        }
        // The block item is hidden once the person or their IP is already blocked.
        if (isUserBlocked || isIpBlocked) {
            m_block.setVisible(false);
        } else {
            m_block.setVisible(true);
        }

        if (conversations != null) {
            if (conversations.isPriority()) {
                priorityMenu.setTitle(R.string.remove_priority);
            } else {
                priorityMenu.setTitle(R.string.mark_as_priority);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // Dispatches menu actions. The two status items act on their shown title, so the titles set in
    // onPrepareOptionsMenu and the strings checked in updateConversationStatus have to match.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Read before the dispatch because updateConversationStatus decides the action from the
        // title text.
        String typeofStatus = item.getTitle().toString();
        if (id == R.id.m_assign) {
            Intent intent = new Intent(this, CFActionsActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtra("ConversationStatus", conversationStatus);
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);

        } else if (id == R.id.m_delete) {
            showAlertDialog(CFConstants.DIALOG_WARNING, null, getString(R.string.delete_conversation_message), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (conversationIdentifier != null && secretKey != null)
                        deleteConversation(conversationIdentifier, secretKey);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeExistingDialog();
                }
            }, getString(R.string.cancel), getString(R.string.delete));

        } else if (id == R.id.m_block) {
            chooseBlock();
        } else if (id == R.id.m_conversation_status_1) {
            updateConversationStatus(typeofStatus);
        } else if (id == R.id.m_conversation_status_2) {
            updateConversationStatus(typeofStatus);
        } else if (id == R.id.m_priority) {
            if (conversations != null) {
                boolean status = !conversations.isPriority();
                CFChatManager.getInstance().updatePriority(conversations, secretKey, status, new CFProjectManagerCallback() {
                    @Override
                    public void ProjectManagerResponseHandler(Response<?> response) {
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                alertError(response);
                            }
                        }
                    }

                    @Override
                    public void ProjectManagerErrorHandler(Throwable t) {

                    }

                    @Override
                    public void noNetworkErrorHandler() {

                    }
                });
            }
        }

        // Every handled item still goes to the superclass, so its own handling of menu items still
        // runs.
        return super.onOptionsItemSelected(item);
    }

    // Maps a menu title to an action, ignoring case: reopen sets open, close sets closed, and
    // snooze opens the snooze screen. An unknown title does nothing.
    private void updateConversationStatus(String typeofStatus) {
        if (typeofStatus.equalsIgnoreCase("Reopen conversation")) {
            coversationStatusUpdate("open");
        } else if (typeofStatus.equalsIgnoreCase("Snooze conversation")) {
            Intent snoozeactivity = new Intent(CFChatActivity.this, CFSnoozeActivity.class);
            snoozeactivity.putExtra("ConversationStatus", conversationStatus);
            startActivity(snoozeactivity);
        } else if (typeofStatus.equalsIgnoreCase("Close conversation")) {
            coversationStatusUpdate("closed");
        }
    }


    // Runs again when the project's outgoing attachment setting changes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSendingAttachments(final CFUpdateAllowSendingAttachmentsEvent update) {
        allowOutGoingAttachments();
    }

    // Handles the note built by the message manager, sends it with its mentioned user ids, file
    // and content type, and reports failures through alertErrorMessage.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendNotesMessage(final CFSendNotesEvent sendNotesEvent) {
        CFSendNotesRequest notesRequest = new CFSendNotesRequest(sendNotesEvent.getMessageContent(), sendNotesEvent.getUserId(), sendNotesEvent.isGif(), sendNotesEvent.getMessageContentType());
        sendNotesApiRequest = CFChatMessageManager.getInstance().sendNotes(sendNotesEvent.getTempId(), secretKey, conversationIdentifier, notesRequest, sendNotesEvent.getFile(), new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {

                sendNotesApiRequest = null;
                if (response.isSuccessful()) {
                    if (cfChatListAdapter != null) {
                        Log.d(TAG, "onStart: adapter is there");
                    }
                } else if (response.errorBody() != null) {
                    alertErrorMessage(response);
                } else {
                    CFLog.d(TAG, "sending notes failed");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                sendNotesApiRequest = null;
                CFLog.e(TAG, "onFailure: error: " + t.getMessage(), t);

            }

            @Override
            public void noNetworkErrorHandler() {
                sendNotesApiRequest = null;
            }
        });
    }

    // Shows the image and file buttons only when the selected project allows outgoing attachments;
    // with no project they keep their current state.
    private void allowOutGoingAttachments() {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null) {
            if (project.isAllowOutgoingAttachments()) {
                ivImages.setVisibility(View.VISIBLE);
                ivFolder.setVisibility(View.VISIBLE);
            } else {
                ivImages.setVisibility(View.GONE);
                ivFolder.setVisibility(View.GONE);
            }
        }
    }

    // After a message is updated, stored messages are reloaded, and the flag stops
    // setMessageAdapter from scrolling back to the old position once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateMessageEvent(final CFUpdateMessageEvent updateMessageEvent) {
        hasToScrollBottom = true;
        CFChatMessageManager.getInstance().getSavedMessages(conversationIdentifier, false, true);
        EventBus.getDefault().removeStickyEvent(updateMessageEvent);
    }

    /**
     * Delete message
     */
    public void deleteMessage(final CFChatMessageDetails message) {
        // Asks before deleting, with a different text for notes than for replies. Messages without
        // a server id cannot be deleted.
        if (message != null && message.getId() != null) {
            String confirmationMessage = getString(R.string.delete_reply_message);
            if ("note".equalsIgnoreCase(message.getMessageType())) {
                confirmationMessage = getString(R.string.delete_notes_message);
            }

            showAlertDialog(CFConstants.DIALOG_WARNING, getString(R.string.delete), confirmationMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeExistingDialog();
                    deleteMessageApiCall(message);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeExistingDialog();
                }
            }, getString(R.string.cancel), getString(R.string.delete));
        }
    }

    // Deletes one message by its server id; only a failure with an error body shows an alert.
    private void deleteMessageApiCall(CFChatMessageDetails message) {
        showProgress();
        CFChatMessageManager.getInstance().deleteSingleMessage(secretKey, message.getId(), new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                dismissProgress();
                if (response != null && !response.isSuccessful()) {
                    if (response.errorBody() != null) {
                        alertError(response);
                    }
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                dismissProgress();
            }

            @Override
            public void noNetworkErrorHandler() {
                dismissProgress();
            }
        });
    }

    // While a search is active, a deletion from search closes this chat, which may show the
    // deleted conversation.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void deleteConversationEvent(final CFSearchConversationDeleteEvent deleteEvent) {
        if (preference.isSearchActive()) {
            finish();
        }
    }

    // Closes the chat when the permission to manage support changes from granted to revoked; a
    // change from revoked to granted does nothing.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission userPermission) {
        CFUserPermission oldPermission = userPermission.getOldPermission();
        CFUserPermission updatedPermission = userPermission.getNewPermission();

        if (!Objects.equals(updatedPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if(!updatedPermission.isCanManageSupport()){
                finish();
            }
        }
    }
}
