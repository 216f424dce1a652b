/*
 * Shows the meeting links for the user id and name passed in the intent, with a local search
 * filter. onResume asks CFChatManager for the links using the selected project's secret key and
 * the selected conversation. The list arrives later as a CFDBMeetingLinkEvent, which
 * getMeetingLink stores in meetingLinkList and shows. Typing in the search box narrows that stored
 * list by name without making a new request. A sticky CFScheduleMeetingEvent, or losing the
 * support-management permission, closes the screen.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFMeetingLinkAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBMeetingLinkEvent;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class CFMeetingLinkActivity extends CFBaseActivity {
    private RecyclerView mRecyclerView;
    private LinearLayout llEmptyView;
    private CFMeetingLinkAdapter meetingLinkAdapter;
    /**
     * Full list from the last event; filter searches this rather than the adapter's narrowed list.
     */
    List<CFMeetingLink> meetingLinkList;
    protected static String TAG;
    private EditText etSearch;
    private Button btClearText;
    private int userId;
    private String userName;
    private CFTextView tvInternetConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfmeeting_scheduler);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TAG = getClass().getSimpleName();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_agents);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        TextView tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
        tv_empty_view.setText(R.string.no_links_found);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint(R.string.search_meetings);
        btClearText = (Button) findViewById(R.id.bt_clear_txt);
        tvInternetConnection = (CFTextView) findViewById(R.id.tv_no_internet);
        TextView tvActivityTitle = findViewById(R.id.toolbar_title);
        tvActivityTitle.setText("Share Calendar");
        ImageView icBackArrow = findViewById(R.id.back_arrow);
        icBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        configureRecyclerView();

        Intent intent = getIntent();
        // A missing extra gives an id of 0 and a null name; both are passed with every link
        // request.
        userId = intent.getIntExtra("user_id", 0);
        userName = intent.getStringExtra("user_name");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                // Filtering is done locally on each edit, against the list already received.
                filter(editable.toString());
            }
        });
        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard(etSearch);
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
    }

    private void filter(String text) {
        // With no list yet there is nothing to filter, so the typed text has no effect until links
        // arrive.
        if (meetingLinkList != null && meetingLinkList.size() > 0) {
            List<CFMeetingLink> filteredList = new ArrayList<>();
            for (CFMeetingLink item : meetingLinkList) {
                // Case-insensitive substring match. For example, "call" keeps "Intro Call" and
                // drops "Demo", and empty text matches every item.
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            if (filteredList.size() == 0) {
                isShowOrHideEmptyText(true);
            } else {
                isShowOrHideEmptyText(false);
            }

            // meetingLinkAdapter exists here, because getMeetingLink builds it whenever it stores
            // a non-empty list.
            meetingLinkAdapter.updateList(filteredList);
        } else {
            CFLog.d(TAG, "empty list");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // Runs on every resume, so returning to the screen refreshes the links; without a
        // non-empty secret key nothing is requested.
        if (selectedProject != null && selectedProject.getSecretKey() != null && !TextUtils.isEmpty(selectedProject.getSecretKey())) {
            getMeetingLinks(selectedProject.getSecretKey());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void configureRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Get meeting links from API
     *
     * @param secretKey
     */
    public void getMeetingLinks(String secretKey) {
        // Falls back to an empty identifier when no conversation is selected or the conversation
        // has no identifier.
        String conversationID = "";
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        if (selectedConversations != null && selectedConversations.getConversationIdentifier() != null) {
            conversationID = selectedConversations.getConversationIdentifier();
        }
        // The callback only logs success and ignores failures; the list is shown by getMeetingLink
        // when its event is posted.
        CFChatManager.getInstance().getMeetingLinks(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "api success");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {

            }

            @Override
            public void noNetworkErrorHandler() {

            }
        }, secretKey, conversationID, userId, userName);
    }

    private void setAdapter(List<CFMeetingLink> meetingLinkList) {
        // Only a non-empty list creates the adapter, so the adapter stays null until links exist.
        if (meetingLinkList != null && meetingLinkList.size() != 0) {
            meetingLinkAdapter = new CFMeetingLinkAdapter(meetingLinkList, this);
            mRecyclerView.setAdapter(meetingLinkAdapter);
        }
    }

    //Set visibility of Empty layout
    private void isShowOrHideEmptyText(boolean isShow) {
        if (isShow) {
            if (getBaseContext() != null) {
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Show the meeting links delivered by the event
     *
     * @param meetingLinkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeetingLink(final CFDBMeetingLinkEvent meetingLinkEvent) {
        // Replaces the stored list on each event, so a later filter searches the newest links.
        meetingLinkList = meetingLinkEvent.getMeetingLinkList();
        if (meetingLinkList != null && meetingLinkList.size() > 0) {
            isShowOrHideEmptyText(false);
            if (meetingLinkAdapter == null) {
                setAdapter(meetingLinkList);
            } else {
                meetingLinkAdapter.updateList(meetingLinkList);
            }
        } else {
            // An empty list shows the placeholder only when the event asks for it; otherwise the
            // views stay as they were.
            if (meetingLinkEvent.isHasToShowPlaceHolder()) {
                isShowOrHideEmptyText(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // Only updates the banner; links are requested again in onResume, not here.
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scheduleMeetingEvent(final CFScheduleMeetingEvent scheduleMeetingEvent) {
        // Because the subscription is sticky, an event posted before this subscriber registers is
        // still delivered, and the screen closes as soon as it receives one.
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission userPermissionEvent) {
        CFUserPermission oldPermission = userPermissionEvent.getOldPermission();
        CFUserPermission newPermission = userPermissionEvent.getNewPermission();
        // Closes the screen only when the support-management flag changed and is now off; an
        // unchanged flag is ignored.
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }
    }

}
