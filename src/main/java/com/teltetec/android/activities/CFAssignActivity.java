/*
 * Shows a searchable list of assignment targets (an "unassigned" entry, then agents, then teams)
 * and assigns the conversations currently selected in CFChatManager to the one picked. The list is
 * never built from a network callback: onResume asks CFChatManager for cached team details and
 * starts a fetch, and the screen is filled later in onTeamDetailsEvent, which rebuilds arrayList
 * and the adapter. Search edits filter that master list into a fresh list for updateAdapter,
 * leaving arrayList intact. assignConversation sends the request and, after a confirmed success,
 * closes the screen and posts a sticky reset event. An online event refetches team details, and
 * losing the support-management permission closes the screen.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFAssignAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFResetToDefaultEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.request.CFAssignConversationList;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFLinearLayoutManager;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.CFUtilities;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFAssignActivity extends CFBaseActivity {

    private RecyclerView rvAssign;
    /**
     * Master list of mixed items in a fixed order: the String header, CFChatMessageUser agents,
     * then CFTeamDetails teams; null until the first team details event, and filter only reads it.
     */
    private List<Object> arrayList;
    private CFAssignAdapter mAdapter;
    private LinearLayout llEmptyView;
    private CFTextView tvInternetConnection;
    private Button btClearText;
    private EditText etSearch;
    /**
     * Taken from the intent extra; used in assignConversation both to load the conversation list
     * for the select-all check and as an argument of the request, and stays null if the extra is
     * absent.
     */
    private String conversationStatus;
    /**
     * Sticky header decoration tied to one adapter instance, so it is removed and rebuilt whenever
     * mAdapter is replaced.
     */
    private StickyRecyclerHeadersDecoration spaceDecorator;

    /**
     * Each getTeamDetails call overwrites this handle, so onDestroy can cancel only the latest
     * request.
     */
    private Call<CFTeamDetailsResponse> teamDetailsApiRequest;
    /**
     * Stays null when no project is selected or it has no key; fetching is then skipped in
     * onResume and on reconnect, and assignConversation does nothing.
     */
    private String secretKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfassign);

        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.assign);

        ImageView ivBack = findViewById(R.id.back_arrow);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvAssign = findViewById(R.id.rv_assign);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        llEmptyView = findViewById(R.id.ll_empty_view);
        etSearch = findViewById(R.id.et_search);
        btClearText = findViewById(R.id.bt_clear_txt);
        configureRecyclerView();

        conversationStatus = getIntent().getStringExtra("ConversationStatus");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters from the full arrayList rather than the shown list, so
                // deleting characters widens the results again.
                filter(s.toString());
            }
        });

        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissKeyboard(etSearch);
                // Clearing the text runs afterTextChanged, so filter("") puts back every item with
                // a non-null name.
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering already happens on each keystroke, so the search key only hides the
                // keyboard; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });

        CFProject mProject = CFProjectManager.getInstance().getSelectedProject();
        if (mProject != null && mProject.getSecretKey() != null) {
            secretKey = mProject.getSecretKey();
        }
    }

    /**
     * Keeps items whose text contains filterText ignoring case: the String header by its own text,
     * agents by display name, teams by team name; null names and other types are dropped. Example:
     * "my" keeps the agent renamed "Myself" and a team "Mystic" but drops "unassigned". An empty
     * result goes to updateAdapter, which shows the empty view.
     */
    private void filter(String filterText) {
        if (arrayList != null && arrayList.size() > 0) {
            List<Object> myList = new ArrayList<>();
            for (int position = 0; position < arrayList.size(); position++) {
                if (arrayList.get(position) instanceof String) {
                    String filterString = arrayList.get(position).toString();
                    if (filterString != null && filterString.toLowerCase().contains(filterText.toLowerCase())) {
                        myList.add(filterString);
                    }
                } else if (arrayList.get(position) instanceof CFChatMessageUser) {
                    CFChatMessageUser filterObject = (CFChatMessageUser) arrayList.get(position);
                    if (filterObject.getDisplayName() != null && filterObject.getDisplayName().toLowerCase().contains(filterText.toLowerCase())) {
                        myList.add(filterObject);
                    }
                } else if (arrayList.get(position) instanceof CFTeamDetails) {
                    CFTeamDetails filterObject = (CFTeamDetails) arrayList.get(position);
                    if (filterObject.getTeamName() != null && filterObject.getTeamName().toLowerCase().contains(filterText.toLowerCase())) {
                        myList.add(filterObject);
                    }
                }
            }
            updateAdapter(myList);
        } else {
            // Before the first team details event arrayList is null, so typing changes nothing.
            CFLog.d(TAG, "empty filter on assign");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The cached load is requested before the network fetch; neither call fills the list here,
        // that happens only in onTeamDetailsEvent.
        if (!TextUtils.isEmpty(secretKey)) {
            CFChatManager.getInstance().getOfflineTeamDetails(secretKey);
            getTeamDetails(secretKey);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing to cancel when onResume never had a secret key and so never started a request.
        if(teamDetailsApiRequest != null) {
            teamDetailsApiRequest.cancel();
        }
    }

    /**
     * The success callback only logs; data reaches the screen through CFTeamDetailsDBEvent. With
     * no network it falls back to the cached team details, and other errors are ignored.
     */
    public void getTeamDetails(final String secreteKey) {
        teamDetailsApiRequest = CFChatManager.getInstance().getTeamDetails(secreteKey, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "api response is successfull");
                }
            }

            @Override
            public void noNetworkErrorHandler() {
                CFChatManager.getInstance().getOfflineTeamDetails(secreteKey);
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {}
        });
    }

    /**
     * The event payload is unused; both lists and the current user are read from CFChatManager.
     * Example: agents "Zed" and the current user "Ann", team "Ops" give ["unassigned", "Myself",
     * "Zed", "Ops"], because the rename happens before sorting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamDetailsEvent(final CFTeamDetailsDBEvent teamDetailsDBEvent) {
        List<CFTeamDetails> teamDetailsList = CFChatManager.getInstance().getTeamDetails();
        List<CFChatMessageUser> agentDetailsList = CFChatManager.getInstance().getAgentDetails();
        CFUser mUser = CFChatManager.getInstance().getUserDetails();
        for (int i = 0; i < agentDetailsList.size(); i++) {
            // Needs the user's id and display name to be non-null; only the first agent with the
            // same id is renamed.
            if (mUser != null && mUser.getId() != null && mUser.getDisplayName() != null && mUser.getId().equals(agentDetailsList.get(i).getId())) {
                agentDetailsList.get(i).setDisplayName("Myself");
                break;
            }
        }
        // A new list is built on each event without reapplying the search text, so any filtered
        // view is replaced by the full list until the next edit.
        arrayList = new ArrayList<>();
        arrayList.add("unassigned");
        // Case-insensitive by display name. A missing agent name sorts first; the team comparator
        // throws if any team name is null.
        Collections.sort(agentDetailsList, new Comparator<CFChatMessageUser>() {
            @Override
            public int compare(CFChatMessageUser obj1, CFChatMessageUser obj2) {
                String name1 = obj1.getDisplayName() != null ? obj1.getDisplayName() : "";
                String name2 = obj2.getDisplayName() != null ? obj2.getDisplayName() : "";
                return name1.compareToIgnoreCase(name2);
            }
        });
        arrayList.addAll(agentDetailsList);
        Collections.sort(teamDetailsList, new Comparator<CFTeamDetails>() {
            @Override
            public int compare(CFTeamDetails lhs, CFTeamDetails rhs) {
                return lhs.getTeamName().compareToIgnoreCase(rhs.getTeamName());
            }
        });
        arrayList.addAll(teamDetailsList);

        updateAdapter(arrayList);
        // updateAdapter may have just created a new adapter, so the old decoration is dropped
        // before binding a fresh one; adding without removing would stack decorations.
        if (spaceDecorator != null) {
            rvAssign.removeItemDecoration(spaceDecorator);
        }
        spaceDecorator = new StickyRecyclerHeadersDecoration(mAdapter);
        rvAssign.addItemDecoration(spaceDecorator);
    }

    /**
     * A null or empty list detaches the adapter and shows the empty view; otherwise the first list
     * creates the adapter and later lists update it in place. Because detaching leaves
     * getAdapter() null, the next non-empty list creates a new adapter again.
     */
    private void updateAdapter(List<Object> list) {
        if (list != null && list.size() > 0) {
            isShowOrHideEmptyText(false);
            if (rvAssign.getAdapter() == null) {
                mAdapter = new CFAssignAdapter(this, list);
                rvAssign.setAdapter(mAdapter);
                // On the very first creation spaceDecorator is still null, so no decoration is
                // added here; onTeamDetailsEvent adds it right after.
                if (spaceDecorator != null) {
                    rvAssign.removeItemDecoration(spaceDecorator);
                    spaceDecorator = new StickyRecyclerHeadersDecoration(mAdapter);
                    rvAssign.addItemDecoration(spaceDecorator);
                }
            } else {
                mAdapter.update(this, list);
            }
        } else {
            rvAssign.setAdapter(null);
            isShowOrHideEmptyText(true);
        }
    }

    private void configureRecyclerView() {
        final CFLinearLayoutManager layoutManager = new CFLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvAssign.setLayoutManager(layoutManager);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Compares the selected conversations with all conversations for conversationStatus: equal
     * counts are sent as select-all with an empty id list, otherwise the selected identifiers are
     * sent. Example: 3 of 10 selected sends three identifiers and false; 10 of 10 sends [] and
     * true. "unassign" ignores id, "team" targets a team, and any other value targets a member.
     */
    public void assignConversation(Integer id, String isAssigned) {
        List<CFConversations> mList = CFChatManager.getInstance().getAssignConversationList();
        List<CFConversations> conversations = CFChatManager.getInstance().getConversations(conversationStatus);
        List<String> myList = new ArrayList<>();
        if (secretKey != null && mList != null && conversations != null) {
            boolean isConversationSelectedAll = false;
            if (mList.size() != conversations.size()) {
                isConversationSelectedAll = false;
                for (int i = 0; i < mList.size(); i++) {
                    myList.add(mList.get(i).getConversationIdentifier());
                }
            } else {
                isConversationSelectedAll = true;
            }
            CFAssignConversationList assignModel;
            String success;
            if ("unassign".equalsIgnoreCase(isAssigned)) {
                assignModel = new CFAssignConversationList("unassign", myList, isConversationSelectedAll);
                success = getResources().getString(R.string.conversation_unassigned_success);
            } else if ("team".equalsIgnoreCase(isAssigned)){
                assignModel = new CFAssignConversationList(id, "team", myList, isConversationSelectedAll);
                success=getResources().getString(R.string.conversation_assigned_success);
            } else {
                assignModel = new CFAssignConversationList(id, "member", myList, isConversationSelectedAll);
                success = getResources().getString(R.string.conversation_assigned_success);
            }
            // Every one of the three callbacks dismisses this progress indicator.
            showProgress();
            final String alertMessage = success;
            CFChatMessageManager.getInstance().assignConversation(new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        showAlertDialog(CFConstants.DIALOG_SUCCESS, alertMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs only when the success dialog is confirmed: the screen
                                // closes, a sticky reset event is posted so it also reaches
                                // subscribers that register later, and the global multi-select
                                // flag is cleared.
                                onBackPressed();
                                EventBus.getDefault().postSticky(new CFResetToDefaultEvent());
                                CFUtilities.isMultipleAssignerSelected = false;
                            }
                        });
                    } else if (response.errorBody() != null) {
                        alertError(response);
                    }
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable throwable) {
                    // Request failures and lost network only dismiss the progress indicator here,
                    // with no message.
                    dismissProgress();
                }

                @Override
                public void noNetworkErrorHandler() {
                    dismissProgress();
                }
            }, secretKey, assignModel, conversationStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // The banner follows every status; only "online" (any case) triggers a refetch.
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
        if (checkOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            if (!TextUtils.isEmpty(secretKey)) {
                getTeamDetails(secretKey);
            }
        }
    }

    private void isShowOrHideEmptyText(boolean show) {
        if (show) {
            // Only showing the empty view is guarded by this context check; hiding it runs
            // unconditionally.
            if (getBaseContext() != null) {
                llEmptyView.setVisibility(View.VISIBLE);
                rvAssign.setVisibility(View.GONE);
            }
        } else {
            rvAssign.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission cfPermission) {
        CFUserPermission oldPermission = cfPermission.getOldPermission();
        CFUserPermission newPermission = cfPermission.getNewPermission();
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }
    }
}
