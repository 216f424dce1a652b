/*
 * Shows a searchable list of the selected project's team agents who have meetings enabled.
 * onCreate wires the views and search box, then requests team details with the project's secret
 * key; the first non-empty response goes through setAdapter, which keeps meeting-enabled agents,
 * applies the stored user's own name and avatar, sorts them and builds the adapter. Each edit to
 * the search box then filters the kept agents by full name and switches between the list and the
 * empty view. EventBus subscribers update the no-internet banner and close the screen on a
 * schedule-meeting event or when manage-support permission is taken away, and onDestroy cancels
 * the pending request.
 */
package com.teltetec.android.activities;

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

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFMeetingSchedulerAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFMeetingSchedulerActivity extends CFBaseActivity {

    private static final String TAG = "CFMeetingSchedulerActivity";
    private RecyclerView mRecyclerView;

    private LinearLayout llEmptyView;
    /**
     * Held so onDestroy can cancel the team-details call if it is still running.
     */
    private Call<CFTeamDetailsResponse> agentDetailsApiRequest;
    /**
     * Stays null until the first non-empty response; getTeamDetails checks this to choose between
     * building the adapter and updating it.
     */
    private CFMeetingSchedulerAdapter meetingSchedulerAdapter;
    /**
     * Full filtered and sorted agent list that every search starts from; null until setAdapter
     * runs, so searches before then only log.
     */
    List<CFChatMessageUser> agents;

    private EditText etSearch;
    private Button btClearText;
    private CFTextView tvInternetConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfmeeting_scheduler);
        // The keyboard stays hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_agents);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        etSearch = (EditText) findViewById(R.id.et_search);
        btClearText = (Button) findViewById(R.id.bt_clear_txt);
        tvInternetConnection = (CFTextView) findViewById(R.id.tv_no_internet);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Share Calendar");
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configureRecyclerView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while there is search text.
                if (TextUtils.isEmpty(s.toString())) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                // Filtering runs on every edit, including the empty text set by the clear button,
                // and every name contains "", so clearing restores the whole list.
                filter(s.toString());
            }
        });
        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") below fires afterTextChanged, which hides this button and resets the
                // list.
                dismissKeyboard(etSearch);
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, since results already follow each
                // keystroke; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
        CFProject selectedProject= CFProjectManager.getInstance().getSelectedProject();
        // Without a selected project or a non-empty secret key no request is sent and the list
        // stays empty.
        if (selectedProject!=null&&selectedProject.getSecretKey()!=null&&!TextUtils.isEmpty(selectedProject.getSecretKey()))
            getTeamDetails(selectedProject.getSecretKey());
    }


    private void filter(String text) {

        // An empty agents list is treated like no list: the view is left as it is.
        if (agents != null && agents.size() > 0) {
            List<CFChatMessageUser> list = new ArrayList<>();

            for (CFChatMessageUser agent : agents) {
                // Case-insensitive substring match on the full name, so "an" matches "Dana" and
                // "ANNE".
                if (agent.getFullName().toLowerCase().contains(text.toLowerCase())) {
                    list.add(agent);
                }
            }
            if (list.size() == 0) {
                isShowOrHideEmptyText(true);
            } else {
                isShowOrHideEmptyText(false);
            }
            // Only the adapter gets the narrowed list; agents is left whole, so typing "a" and
            // then deleting it widens the results again.
            meetingSchedulerAdapter.updateList(list);
        } else {
            CFLog.d(TAG, "empty list");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the pending call from delivering its result to a destroyed screen.
        if (agentDetailsApiRequest != null)
            agentDetailsApiRequest.cancel();
    }

    private void configureRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());

        // Item changes do not resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void getTeamDetails(String secretKey) {
        // The agents are read from CFChatManager's stored team-details response, not from this
        // response's body, which is only checked for success and non-null.
        agentDetailsApiRequest = CFChatManager.getInstance().getTeamDetails(secretKey, new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CFTeamDetailsResponse teamDetailsResponse = CFChatManager.getInstance().getTeamDetailsResponse();
                    if (teamDetailsResponse != null) {
                        List<CFChatMessageUser> agentList = teamDetailsResponse.getAgents();

                        if (agentList != null && agentList.size() > 0) {
                            // Only the first response goes through setAdapter's filtering and
                            // sorting; later ones pass agentList to the existing adapter as it is.
                            if (meetingSchedulerAdapter == null) {
                                setAdapter(agentList);
                            } else {
                                meetingSchedulerAdapter.updateList(agentList);
                            }
                        } else {
                            // A successful response with no agents shows the empty view; the error
                            // and no-network handlers leave the screen unchanged.
                            isShowOrHideEmptyText(true);
                        }
                    }
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {
                CFLog.d(TAG, "Api failure in getting agent lists");
            }

            @Override
            public void noNetworkErrorHandler() {
            }
        });
    }

    private void setAdapter(List<CFChatMessageUser> agentList) {
        if (agentList == null || agentList.size() == 0) {
            return;
        }
        // The signed-in user is stored as JSON in preferences and parsed here so their own entry
        // can show local profile data.
        String userJson = CFApplication.getInstance().getPrefs().getUser();
        CFUser user = new Gson().fromJson(userJson, CFUser.class);

        agents = new ArrayList<>();
        // Keep only the agents that have meetings enabled; the current user's
        // entry takes the locally stored display name and avatar.
        for (int i = 0; i < agentList.size(); i++) {
            // Agents without meetings are dropped. The same object is added and then edited, so
            // the current user's name and avatar set below also show in agents.
            if (agentList.get(i).isHasMeeting()) {
                // A null display name becomes "" before the entry is kept.
                if (agentList.get(i).getDisplayName() == null) {
                    agentList.get(i).setDisplayName("");
                }
                agents.add(agentList.get(i));
                if (agentList.get(i).getId().equals(user.getId())) {
                    agentList.get(i).setDisplayName(user.getDisplayName());
                    // The avatar is replaced only when the stored user has one; the display name
                    // is copied even if null.
                    if (user.getAvatarUrl() != null)
                        agentList.get(i).setAvatarUrl(user.getAvatarUrl());
                }
            }
        }
        // Sorts agents by full name alphabetically, ignoring case: "bob", "Alice" becomes "Alice",
        // "bob".
        Collections.sort(agents, new Comparator<CFChatMessageUser>() {
            @Override
            public int compare(CFChatMessageUser obj1, CFChatMessageUser obj2) {
                return obj1.getFullName().toUpperCase()
                        .compareToIgnoreCase(obj2.getFullName().toUpperCase());
            }
        });
        // This is the only place agents is assigned, so search filters against this list for the
        // life of the screen.
        meetingSchedulerAdapter = new CFMeetingSchedulerAdapter(agents, this);
        mRecyclerView.setAdapter(meetingSchedulerAdapter);
    }

    private void isShowOrHideEmptyText(boolean show) {
        if (show) {
            // Only the show branch checks the base context; hiding the empty view always runs.
            if (getBaseContext() != null) {
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // The banner's visibility follows the online status in each event.
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    /**
     * Any schedule-meeting event closes the screen; being sticky, one posted before registration
     * is delivered as well.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scheduleMeetingEvent(final CFScheduleMeetingEvent scheduleMeetingEvent) {
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission permission) {
        // Get old and new permission objects.
        CFUserPermission op = permission.getOldPermission();
        CFUserPermission np = permission.getNewPermission();
        // If the manage support permission is changed.
        if (!Objects.equals(np.isCanManageSupport(), op.isCanManageSupport())) {
            // If the new permission is not and manage support and the old had
            // manage support then just finish the activity.
            if (!np.isCanManageSupport()) {
                finish();
            }
        }
    }


}
