/*
 * Lists the agents and teams that a selected conversation can be assigned to, and submits the
 * chosen assignment. onCreate reads the conversation from CFChatManager and resolves a project
 * secret key, either from the launching extras or from the selected project. onResume uses that
 * key to request cached and live team details and an IP-block check, and it always looks up the
 * conversation's person. Results arrive as main-thread EventBus events: onTeamDetailsEvent
 * rebuilds the list with the current assignee first, and the person and IP events toggle two block
 * banners. A successful assignment or a lost manage-support permission closes the screen.
 */
package com.teltetec.android.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFActionsAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFBlockIpEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.request.CFAssignConversationList;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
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
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFActionsActivity extends CFBaseActivity {
    /**
     * Stays null when neither the extras nor the selected project supply a key; onResume and
     * checkInternetEvent then skip every request that needs it.
     */
    private String secretKey;
    /**
     * Captured once in onCreate for the IP comparison and the assignment request;
     * onTeamDetailsEvent rereads the manager's current selection instead.
     */
    private CFConversations selectedConversation;
    private CFActionsAdapter mAdapter;
    /**
     * Held so the previous sticky-header decoration can be removed before a new one is added;
     * otherwise each team-details event would stack another decoration.
     */
    private StickyRecyclerHeadersDecoration spaceDecorator;
    private RecyclerView rvActions;
    private CFTextView tvInternetConnection;
    /**
     * The in-flight team-details call; every callback clears it, and onDestroy cancels it only
     * while it is still set.
     */
    private Call<CFTeamDetailsResponse> teamDetailsApiRequest;
    private TextView tvUserBlock, tvIpBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cfactions);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Assign People");
        ImageView backButton = (ImageView) findViewById(R.id.back_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        selectedConversation = CFChatManager.getInstance().getSelectedConversations();
        rvActions = (RecyclerView) findViewById(R.id.rv_actions);
        tvInternetConnection = (CFTextView) findViewById(R.id.tv_no_internet);
        tvUserBlock = (TextView) findViewById(R.id.tv_user_Block);
        tvIpBlock = (TextView) findViewById(R.id.tv_ip_Block);
        configureRecyclerView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any non-null value under this extra selects the settings path, which takes the key
            // from the extras; otherwise the key comes from the selected project, if it has one.
            boolean isFromSetting = (bundle.getString("Notification settings") != null);
            if (isFromSetting) {
                secretKey = bundle.getString("project_secret_key");
            } else {
                CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
                if (selectedProject != null && selectedProject.getSecretKey() != null) {
                    secretKey = selectedProject.getSecretKey();
                }
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests need the key, so without one only the person lookup runs; they repeat
        // on every resume.
        if (!TextUtils.isEmpty(secretKey)) {
            CFChatManager.getInstance().getOfflineTeamDetails(secretKey);
            getTeamDetails(secretKey);
            CFChatManager.getInstance().checkIpBlock(secretKey);
        }
        CFChatManager.getInstance().getPersonId(selectedConversation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonEvent(final CFDBFetchPerson event) {
        if (event.getPerson() != null) {
            if (event.getPerson().isBlocked()) {
                tvUserBlock.setVisibility(View.VISIBLE);
                tvUserBlock.setText(R.string.user_block);
            } else {
                tvUserBlock.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ipBlockEvent(final CFBlockIpEvent event) {
        // A missing blocked IP hides the banner, while a blocked IP that differs from the
        // conversation's (compared ignoring case) leaves the banner as it was.
        if (event.getIpBlocked() != null && event.getIpBlocked().getIpAddress() != null) {
            if (selectedConversation.getIpAddress() != null && event.getIpBlocked().getIpAddress().equalsIgnoreCase(selectedConversation.getIpAddress())) {
                tvIpBlock.setVisibility(View.VISIBLE);
                tvIpBlock.setText(R.string.ip_block);
            }
        } else {
            tvIpBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (teamDetailsApiRequest != null) {
            teamDetailsApiRequest.cancel();
        }

    }

    public void getTeamDetails(final String secretKey) {
        teamDetailsApiRequest = CFChatManager.getInstance().getTeamDetails(secretKey, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // The success branch only logs; the list itself is rebuilt in onTeamDetailsEvent
                // from the manager's stored details.
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "api response is successfull");
                }
                teamDetailsApiRequest = null;
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                teamDetailsApiRequest = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                teamDetailsApiRequest = null;
                // With no network, this falls back to the cached team details for the same key.
                CFChatManager.getInstance().getOfflineTeamDetails(secretKey);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamDetailsEvent(final CFTeamDetailsDBEvent event) {
        // Nothing from the event is used here; all three lists come from CFChatManager's current
        // state.
        List<CFTeamDetails> teamDetails = CFChatManager.getInstance().getTeamDetails();
        List<CFChatMessageUser> agentDetails = CFChatManager.getInstance().getAgentDetails();
        CFUser user = CFChatManager.getInstance().getUserDetails();
        // Renames the logged-in user's own agent entry to Myself before sorting, so it sorts under
        // M. Only the first id match is renamed, and nothing changes when the user, its id or its
        // display name is null.
        for (int i = 0; i < agentDetails.size(); i++) {
            if (user != null && user.getId() != null && user.getDisplayName() != null && user.getId().equals(agentDetails.get(i).getId())) {

                agentDetails.get(i).setDisplayName("Myself");
                break;
            }
        }

        // Row order: index 0 is the unassigned marker string, then agents by display name, then
        // teams by team name, both ignoring case; for example, agents bob and Alice with team
        // Sales give unassigned, Alice, bob, Sales.
        List<Object> obJects = new ArrayList();
        obJects.add("unassigned");
        Collections.sort(agentDetails, new Comparator<CFChatMessageUser>() {
            @Override
            public int compare(final CFChatMessageUser object1, final CFChatMessageUser object2) {
                // A missing display name sorts first; a null team name throws in the team sort
                // below.
                String name1 = object1.getDisplayName() != null ? object1.getDisplayName() : "";
                String name2 = object2.getDisplayName() != null ? object2.getDisplayName() : "";
                return name1.compareToIgnoreCase(name2);
            }
        });
        obJects.addAll(agentDetails);

        Collections.sort(teamDetails, new Comparator<CFTeamDetails>() {
            @Override
            public int compare(final CFTeamDetails object1, final CFTeamDetails object2) {
                return object1.getTeamName().compareToIgnoreCase(object2.getTeamName());
            }
        });
        obJects.addAll(teamDetails);
        CFConversations selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        CFChatMessageAssignedTo assignedTo = selectedConversations != null ? selectedConversations.getAssignedTo() : null;
        // 0 means no assignee and selects the unassigned marker below; a null conversation,
        // assignee or assignee id also leaves it at 0.
        int assignId = 0;
        if (assignedTo != null && assignedTo.getId() != null) {
            assignId = assignedTo.getId();
        }
        // Move the current assignee to the top of the list.
        for (int i = 0; i < obJects.size(); i++) {
            ArrayList<Object> with = new ArrayList<>(obJects);
            // Example: assignee id 7 on bob in [unassigned, Alice, bob, Sales] gives [bob,
            // unassigned, Alice, Sales]. With id 0 the marker is already at index 0 and stays
            // there. Agents come before teams, so an agent sharing an id with a team wins, and
            // when nothing matches the order is unchanged.
            if (assignId == 0) {
                if (obJects.get(i) instanceof String) {
                    replacePosition(obJects, with, i);
                    break;
                }
            } else if (obJects.get(i) instanceof CFChatMessageUser) {
                if (((CFChatMessageUser) obJects.get(i)).getId().equals(assignId)) {
                    replacePosition(obJects, with, i);
                    break;
                }
            } else if (obJects.get(i) instanceof CFTeamDetails) {
                if (((CFTeamDetails) obJects.get(i)).getId().equals(assignId)) {
                    replacePosition(obJects, with, i);
                    break;
                }
            }

        }
        // The first event creates the adapter; later events update it in place, reattaching it if
        // the RecyclerView no longer holds it.
        if (mAdapter == null) {
            mAdapter = new CFActionsAdapter(this, obJects);
            rvActions.setAdapter(mAdapter);
        } else {
            if (rvActions.getAdapter() == null) {
                rvActions.setAdapter(mAdapter);
            }
            mAdapter.update(CFActionsActivity.this, obJects);
        }
        if (spaceDecorator != null) {
            rvActions.removeItemDecoration(spaceDecorator);
        }
        spaceDecorator = new StickyRecyclerHeadersDecoration(mAdapter);
        rvActions.addItemDecoration(spaceDecorator);
    }

    /**
     * Removes the element at position and puts the same element, read from the copy taken before
     * removal, at the front; with must match list as it was before the call.
     */
    private void replacePosition(List<Object> list, List<Object> with, int position) {
        list.remove(position);
        list.add(0, with.get(position));
    }

    private void configureRecyclerView() {
        CFLinearLayoutManager mLayoutManager = new CFLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rvActions.setLayoutManager(mLayoutManager);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * position picks the assignment kind: unassign ignores id, team assigns to a team, and any
     * other value, null included, assigns to a member. Nothing happens without a selected
     * conversation.
     */
    public void assignConversation(Integer id, String position) {
        if (selectedConversation != null) {
            List<String> identifierList = new ArrayList<>();
            identifierList.add(selectedConversation.getConversationIdentifier());
            CFAssignConversationList conversations = null;
            if ("unassign".equalsIgnoreCase(position)) {
                conversations = new CFAssignConversationList("unassign", identifierList, false);
            } else if ("team".equalsIgnoreCase(position)) {
                conversations = new CFAssignConversationList(id, "team", identifierList, false);
            } else {
                conversations = new CFAssignConversationList(id, "member", identifierList, false);
            }
            showProgress();
            CFChatMessageManager.getInstance().assignConversation(new CFProjectManagerCallback() {
                @Override
                public void ProjectManagerResponseHandler(Response<?> response) {
                    // A null response counts as success and closes the screen; an unsuccessful
                    // response shows the error and keeps the screen open for another choice.
                    if (response != null && !response.isSuccessful()) {
                        alertError(response);
                    } else {
                        finish();
                    }
                    dismissProgress();
                }

                @Override
                public void ProjectManagerErrorHandler(Throwable error) {
                    // A failure only hides the progress indicator and shows no message.
                    dismissProgress();
                }

                @Override
                public void noNetworkErrorHandler() {
                    dismissProgress();
                    noNetworkAlert();
                }
            }, secretKey, conversations, selectedConversation.getStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent event) {
        // Reaching online, compared ignoring case, refetches team details when a key is known.
        tvInternetConnection.isShowTextview(event.getStatus());
        if (event.getStatus().equalsIgnoreCase("online") && !TextUtils.isEmpty(secretKey))
            getTeamDetails(secretKey);
    }
    /**
     * Sticky delivery passes this subscriber the latest permission event even if it was posted
     * before registration. The screen closes only when the manage-support flag changed and is now
     * false: old true with new false finishes, while old false with new false does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission event) {
        CFUserPermission oldPermission = event.getOldPermission();
        CFUserPermission newPermission = event.getNewPermission();
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport()))
        {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }

    }
}
