/*
 * Displays one status's conversation list, with the status taken from the "ConversationStatus"
 * argument, in a paged, pull-to-refresh RecyclerView. It reconciles a server fetch with
 * conversations cached by CFChatManager. getConversations starts the network request; its callback
 * only handles the empty list, the end of paging, a 403 and failures. The list itself is rebuilt
 * from CFChatManager's stored lists when EventBus events arrive, so registering on the bus in
 * onStart is what lets results reach the screen. Shared flags (isLoading, isConversationsEnd,
 * hasToShowPlaceHolder, isStatusSelected) link the scroll listener, the network callbacks and the
 * event handlers.
 */
package com.teltetec.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.callbacks.CFClosedFragmentCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.callbacks.CFViewSelected;
import com.teltetec.android.events.CFApiCallEvent;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFConversationDBEvent;
import com.teltetec.android.events.CFFragmentVisibleEvent;
import com.teltetec.android.events.CFLocalConversationDBEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFRemovedMessageEvent;
import com.teltetec.android.events.CFSetDefaultProjectEvent;
import com.teltetec.android.events.CFUpdateAdapterEvent;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.events.CFUpdatePersonDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Closed-conversations tab fragment; the adapter, loading views and empty-state views are swapped
 * according to fetch results, permissions and the project's blocked state.
 */
public class CFClosedFragment extends CFBaseFragment {

    private Resources resources;
    private Context mContext;
    /**
     * Set when the scroll listener requests the next page, and cleared each time
     * isShowOrHideEmptyMessages runs, so the same page is not requested twice.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a successful response holds fewer than 30 conversations; reset on refresh,
     * on project change and in onStart so paging can resume.
     */
    private boolean isConversationsEnd = false;
    /**
     * Set before a local DB reload after a failed fetch or a conversation update, so the next
     * local DB event may show the empty placeholder; that event consumes it.
     */
    private boolean hasToShowPlaceHolder = false;
    /**
     * True once onFragmentVisibleToUser has found a created view; cleared in onStop so a recreated
     * view loads again in onCreateView.
     */
    private boolean isViewShown = false;
    /**
     * Cleared by the adapter's onViewSelected callback; the next onResume then skips reloading and
     * defers it to a CFFragmentVisibleEvent.
     */
    private boolean isStatusSelected = true;
    /**
     * True only when onResume skipped reloading, which is what lets a CFFragmentVisibleEvent
     * trigger onFragmentVisibleToUser.
     */
    private boolean fragmentVisibilityAction;
    private RecyclerView mRecyclerView;
    private CFMessagesAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout llEmptyView, llLoading;
    private ImageView ivEmptyView;
    private TextView tvSupport, tvEmptyView;
    private ProgressBar pbLoadingProgress, pbLoading;
    /**
     * Secret key of the selected project, passed with every fetch and DB read and compared against
     * stored conversations to reject another project's data.
     */
    private String secretKey;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Bundle bConversationStatus;
    private ConversationStatus mConversationStatus;
    private CFProject selectedProject;
    private CFPreference preference;
    /**
     * In-flight conversations request; cancelled before a new one starts and set back to null by
     * each callback path.
     */
    private Call<CFConversationsResponse> apiRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Registers on the EventBus, which also delivers any pending sticky events, and must stay
     * paired with the unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null) {
            CFProjectManager.getInstance().setPreviousSelectedProject(project);
        }
        // Lets paging resume after the fragment returns to the foreground.
        isConversationsEnd = false;
        bConversationStatus = getArguments();
        // Throws if the argument is missing or does not match a ConversationStatus constant,
        // because valueOf accepts only exact names.
        mConversationStatus = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));
        // Selection state in CFChatManager is kept only when CFUtilities.isNotification is set;
        // otherwise it is cleared.
        if (!CFUtilities.isNotification) {
            CFChatManager.getInstance().setSelectedConversations(null);
            CFChatManager.getInstance().setParentConversation(null);
        }
    }

    /**
     * Hides the soft keyboard and refreshes the secret key, then reloads only if the user did not
     * leave by selecting an item from the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null && project.getSecretKey() != null) {
            secretKey = project.getSecretKey();
        }
        // For example, after an item was tapped isStatusSelected is false, so this becomes true,
        // no reload happens now, and the flag is reset so the following resume reloads normally.
        fragmentVisibilityAction = !isStatusSelected;
        if (isStatusSelected) {
            onFragmentVisibleToUser();
        } else {
            isStatusSelected = true;
        }
    }

    /**
     * Marks this tab as the visible one and reloads; when the view does not exist yet it only
     * records that state, leaving the load to onCreateView.
     */
    private void onFragmentVisibleToUser() {
        CFLog.d(TAG, "VisibleFragment " + TAG);
        CFUtilities.conversationStatus = "closed";
        // Both the arguments and an inflated view are needed because the empty view and the
        // RecyclerView are touched below.
        if (bConversationStatus != null && getView() != null) { // check if views are generated or not.
            isViewShown = true;
            llEmptyView.setVisibility(View.GONE);
            ConversationStatus conversationStatus = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));
            // While showClosedFragmentLoading is set the list is hidden and the adapter dropped,
            // so showLoadingProgress shows the full loader; otherwise the cached DB copy is shown
            // first while the server fetch runs.
            if (CFUtilities.showClosedFragmentLoading) {
                mRecyclerView.setVisibility(View.GONE);
                mAdapter = null;
            } else {
                CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);
            }
            // Always refetches, so the server result replaces whatever the DB copy showed.
            getConversations(false, secretKey, conversationStatus);
            ((CFHomeActivity) getActivity()).updateVisibleFragment("closed");
        } else {
            isViewShown = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Search mode is switched off here because getConversations does nothing while search is
     * active.
     */
    @Override
    public void onStop() {
        super.onStop();
        isViewShown = false;
        preference.setSearchActive(false);
        EventBus.getDefault().unregister(this);
        CFLog.d(TAG, "onStop: called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the open-conversations layout; the closed tab differs only in its status argument
        // and in its empty-state text.
        View mView = inflater.inflate(R.layout.cf_open_fragment, container, false);
        preference = CFApplication.getInstance().getPrefs();
        mRecyclerView = mView.findViewById(R.id.cf_open_messages);
        mSwipeRefreshLayout = mView.findViewById(R.id.srl_swipe_container);
        llEmptyView = mView.findViewById(R.id.ll_empty_view);
        ivEmptyView = mView.findViewById(R.id.iv_empty_view);
        tvSupport = mView.findViewById(R.id.tv_support);
        tvEmptyView = mView.findViewById(R.id.tv_empty_view);
        pbLoadingProgress = mView.findViewById(R.id.pb_loading_progress);
        llLoading = mView.findViewById(R.id.ll_loading);
        pbLoading = mView.findViewById(R.id.pb_loading);
        mContext = getActivity();
        resources = getActivity().getResources();
        configureRecyclerView();
        // Pull-to-refresh reloads the first page and allows paging again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConversations(false, secretKey, mConversationStatus);
                isConversationsEnd = false;
            }
        });
        // Because the adapter is nulled just above, the load below depends only on isViewShown,
        // which is false on first creation and after onStop.
        mAdapter = null;
        bConversationStatus = getArguments();
        mConversationStatus = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null && project.getSecretKey() != null) {
            secretKey = project.getSecretKey();
        }
        // When onResume follows, it calls onFragmentVisibleToUser, and its getConversations
        // cancels this earlier request through apiRequest.
        if (mAdapter == null && !isViewShown) {
            if (!CFUtilities.showClosedFragmentLoading) {
                CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);
            }
            getConversations(false, secretKey, mConversationStatus);
        }
        ((CFHomeActivity) getActivity()).setClosedFragmentCallback(new CFClosedFragmentCallback() {
            @Override
            public void onForegroundListener() {
                if (CFUtilities.showClosedFragmentLoading) {
                    mRecyclerView.setVisibility(View.GONE);
                    mAdapter = null;
                }
                getConversations(false, secretKey, mConversationStatus);
            }
        });
        return mView;
    }

    /**
     * Fills the list from CFChatManager's stored conversations, updating the existing adapter or
     * creating one; an empty or null list leaves the current views untouched apart from hiding the
     * progress bars.
     */
    private void loadOfflineConversations() {
        List<CFConversations> conversationsList = getStoredConversations(mConversationStatus);
        pbLoadingProgress.setVisibility(View.GONE);
        dismissProgress();
        if (conversationsList != null && conversationsList.size() != 0) {
            isShowOrHideEmptyMessages(false, false, true, false);
            if (mAdapter != null) {
                updateConversationCount();
                mAdapter.updateMessageAdapter(conversationsList);
            } else {
                setConversationAdapter(conversationsList);
            }
        }
    }

    /**
     * DB-driven refresh that is allowed to show the placeholder when the stored list is empty or
     * belongs to another project.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDbConversationEvent(final CFConversationDBEvent conversationDBEvent) {
        settingConversationAdapter(conversationDBEvent.getStatus(), true, false);
    }

    /**
     * Shared by both DB events: it copies the stored list, re-marks assignment flags, and updates
     * or creates the adapter only when the event status matches this fragment's status and the
     * data belongs to the current project.
     */
    private void settingConversationAdapter(String status, boolean isShowPlaceHolder, boolean needToMoveRecyclerView) {
        if (selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> conversationsList = getStoredConversations(mConversationStatus);
            List<CFConversations> convList = new ArrayList<>();
            if (conversationsList != null) {
                convList.addAll(conversationsList);
            }
            // Each conversation's assign flag is set from whether its identifier appears in the
            // assign list; when that list is null the flags are left unchanged.
            if (CFChatManager.getInstance().getAssignConversationList() != null) {
                for (int i = 0; i < convList.size(); i++) {
                    convList.get(i).setAssign(containsSelectedAssignConversation(convList.get(i).getConversationIdentifier()));
                }
            }
            // Events for other tabs (open or pending) are ignored, compared case-insensitively
            // with the enum name.
            if (String.valueOf(mConversationStatus).equalsIgnoreCase(status)) {
                // Only the first conversation's secret key is checked, on the assumption that the
                // whole list belongs to one project; a mismatch is treated like an empty list.
                if (convList.size() > 0 && convList.get(0).getSecretKey() != null && convList.get(0).getSecretKey().equalsIgnoreCase(secretKey)) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    hideProgress();
                    isShowOrHideEmptyMessages(false, false, true, false);
                    if (mAdapter != null) {
                        updateAdapter(convList);
                        if (needToMoveRecyclerView) {
                            mRecyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    } else {
                        setConversationAdapter(convList);
                    }
                    CFLog.d(TAG + " closed conversation size", "" + convList.size());
                } else {
                    // The placeholder appears only when the caller allows it, so a routine local
                    // reload with no data does not wipe a visible list.
                    if (isShowPlaceHolder) {
                        mAdapter = null;
                        isShowOrHideEmptyMessages(true, false, true, false);
                    }
                }
            }
        }
    }

    /**
     * hasToShowPlaceHolder is consumed here: after a failed fetch the first local reload may show
     * the empty state, and later ones may not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalConversationDbEvent(final CFLocalConversationDBEvent conversationDBEvent) {
        String status = conversationDBEvent.getStatus();
        if (hasToShowPlaceHolder) {
            settingConversationAdapter(status, true, conversationDBEvent.isMoveToTopPosition());
            hasToShowPlaceHolder = false;
        } else {
            settingConversationAdapter(status, false, conversationDBEvent.isMoveToTopPosition());
        }
    }

    /**
     * Linear scan of the assign list; null entries are skipped.
     */
    private boolean containsSelectedAssignConversation(String conversationIdentifier) {
        for (CFConversations assignConvId : CFChatManager.getInstance().getAssignConversationList()) {
            if (assignConvId != null && assignConvId.getConversationIdentifier().equals(conversationIdentifier))
                return true;
        }
        return false;
    }

    /**
     * Starts a server fetch unless search is active; without a selected project it restarts
     * CFHomeActivity, and for a blocked project or missing permission it shows the restriction
     * message instead.
     */
    private void getConversations(final boolean isLoadMore, final String secretKey, final ConversationStatus conversationStatus) {
        // While search is active nothing is fetched, so the search results on screen are not
        // replaced.
        if (!preference.isSearchActive()) {
            selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null) {
                if (!selectedProject.isBlocked() && CFChatManager.getInstance().getManageSupportPermission()) {
                    // Only one request may be in flight; a refresh or page request cancels the
                    // previous one.
                    if (apiRequest != null) {
                        apiRequest.cancel();
                    }
                    if (isLoadMore) {
                        pbLoadingProgress.setVisibility(View.VISIBLE);
                    } else {
                        showLoadingProgress();
                    }
                    // A page request shows the small bottom progress bar; a full load shows the
                    // centred loader, and only when no adapter exists yet.
                    apiRequest = CFChatManager.getInstance().getConversations(new CFProjectManagerCallback() {
                        @Override
                        public void ProjectManagerResponseHandler(Response<?> response) {
                            apiRequest = null;
                            if (response.isSuccessful()) {
                                CFUtilities.showClosedFragmentLoading = false;
                                CFConversationData conversationDataMessage = CFChatManager.getInstance().getConversationDataMessage();
                                // Success with zero conversations: a first-page load shows the "no
                                // closed conversations" placeholder, while a load-more keeps the
                                // list already shown.
                                if (conversationDataMessage != null && (conversationDataMessage.getConversations() == null || conversationDataMessage.getConversations().size() == 0)) {
                                    hideProgress();
                                    pbLoadingProgress.setVisibility(View.GONE);
                                    if (!isLoadMore) {
                                        isShowOrHideEmptyMessages(true, false, true, false);
                                    }
                                }
                                // A page of fewer than 30 stops further paging; for example, 12
                                // results set isConversationsEnd, while exactly 30 leave it false
                                // and the next scroll to the bottom requests another page.
                                if (conversationDataMessage != null && conversationDataMessage.getConversations() != null && conversationDataMessage.getConversations().size() < 30) {
                                    isConversationsEnd = true;
                                }
                            } else if (response.code() == 403) {
                                // A 403 removes the cached conversations and the adapter, then
                                // shows the restriction or blocked message through the
                                // canManageInbox branch.
                                CFChatManager.getInstance().deleteConversationsFromDb();
                                mRecyclerView.setAdapter(null);
                                mAdapter = null;
                                alertError(response);
                                isShowOrHideEmptyMessages(true, false, true, true);
                            } else {
                                apiFailureLocalFetch(conversationStatus, secretKey);
                            }
                        }

                        @Override
                        public void ProjectManagerErrorHandler(Throwable t) {
                            apiRequest = null;
                            String error = t.getMessage();
                            // Either of these server messages sends the user back to
                            // CFHomeActivity; the local fallback still runs after it.
                            if ("Project does not exist".equals(error) || "Project not found".equals(error)) {
                                Intent intent = new Intent(getActivity(), CFHomeActivity.class);
                                startActivity(intent);
                            }
                            apiFailureLocalFetch(conversationStatus, secretKey);
                        }

                        @Override
                        public void noNetworkErrorHandler() {
                            apiRequest = null;
                            apiFailureLocalFetch(conversationStatus, secretKey);
                        }
                    }, conversationStatus, isLoadMore, "", secretKey, false);
                } else {
                    isShowOrHideEmptyMessages(true, false, true, true);
                    hideProgress();
                }
            } else {
                startActivity(new Intent(getActivity(), CFHomeActivity.class));
            }
        }
    }

    /**
     * Falls back to the local DB after a failed or offline fetch, allowing the resulting DB event
     * to show the placeholder when nothing is stored.
     */
    private void apiFailureLocalFetch(ConversationStatus conversationStatus, String secretKey) {
        hasToShowPlaceHolder = true;
        CFChatManager.getInstance().getStoredConversationFromDB(false, conversationStatus, secretKey);
    }

    /**
     * Builds a new adapter and scrolls to the top; an empty or null list is ignored, so any
     * existing adapter stays in place.
     */
    private void setConversationAdapter(List<CFConversations> conversationsList) {
        if (conversationsList != null && conversationsList.size() != 0) {
            updateConversationCount();
            // The callback records that the user picked a conversation, which changes how the next
            // onResume behaves.
            mAdapter = new CFMessagesAdapter(mContext, conversationsList, mConversationStatus, "not_a_search", "", new CFViewSelected() {
                @Override
                public void onViewSelected() {
                    isStatusSelected = false;
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Updates the existing adapter in place and hides the progress; nothing happens without an
     * adapter, its list, or new data.
     */
    private void updateAdapter(List<CFConversations> conversationsList) {
        dismissProgress();
        if (mAdapter != null && mAdapter.conversationsList != null && conversationsList != null) {
            updateConversationCount();
            mAdapter.updateMessageAdapter(conversationsList);
        }
    }

    /**
     * Sticky so a request posted while this fragment is stopped still runs when it registers; the
     * event is removed after handling so it runs only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectedApiEvent(final CFApiCallEvent apiCallEvent) {
        getConversations(false, secretKey, mConversationStatus);
        EventBus.getDefault().removeStickyEvent(apiCallEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removedMessageEvent(final CFRemovedMessageEvent removedMessageEvent) {
        getConversations(false, secretKey, mConversationStatus);
    }

    /**
     * On a project switch the old list is cleared and the fragment is detached and reattached so
     * its view is rebuilt; commitAllowingStateLoss avoids an exception if state was already saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedProjectSetEvent(final CFSetDefaultProjectEvent setDefaultProjectEvent) {
        if (mAdapter != null) {
            mAdapter.clearMessageAdapter();
        }
        showProgress();
        // The reattach runs onCreateView again, which also starts a fetch; the getConversations
        // below cancels that request and issues its own.
        getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        getConversations(false, secretKey, mConversationStatus);
        isConversationsEnd = false;
    }

    /**
     * Rebuilds the list from stored data with fresh assignment flags, then chooses between
     * placeholder and list from the resulting size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNotifyDatasetChangeEvent(final CFNotifyDatasetChangeEvent notifyDatasetChangeEvent) {
        if (selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> conversationsList = new ArrayList<>(getStoredConversations(mConversationStatus));
            if (CFChatManager.getInstance().getAssignConversationList() != null) {
                for (int i = 0; i < conversationsList.size(); i++) {
                    if (containsSelectedAssignConversation(conversationsList.get(i).getConversationIdentifier())) {
                        conversationsList.get(i).setAssign(true);
                    } else {
                        conversationsList.get(i).setAssign(false);
                    }
                }
            }
            hideProgress();
            if (mAdapter == null) {
                setConversationAdapter(conversationsList);
            } else if (conversationsList.size() == 1){
                setConversationAdapter(conversationsList);
            } else {
                updateAdapter(conversationsList);
            }
            if (conversationsList.size() != 0) {
                isShowOrHideEmptyMessages(false, false, true, false);
            } else {
                isShowOrHideEmptyMessages(true, false, true, false);
            }
        }
        EventBus.getDefault().removeStickyEvent(notifyDatasetChangeEvent);
    }

    /**
     * Reloads from the DB only while the closed tab is the visible one; otherwise the sticky event
     * is kept, so it is handled when this tab becomes visible and registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateConversationEvent(final CFUpdateConversationEvent updateConversationEvent) {
        if ("closed".equalsIgnoreCase(CFChatManager.getInstance().getVisibleFragment())) {
            if (!CFUtilities.showClosedFragmentLoading) {
                hasToShowPlaceHolder = true;
                CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
            }
            EventBus.getDefault().removeStickyEvent(updateConversationEvent);
        }
    }

    /**
     * Reacts only when canManageInbox changed: access removed (or support permission missing)
     * shows the ask-owner message; access granted triggers a fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission userPermission) {
        if (getActivity() != null) {
            hideProgress();
            pbLoadingProgress.setVisibility(View.GONE);
            resources = getActivity().getResources();
            tvEmptyView.setVisibility(View.VISIBLE);
            tvSupport.setVisibility(View.GONE);
            ivEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CFUserPermission newPermission = userPermission.getNewPermission();
            CFUserPermission oldPermission = userPermission.getOldPermission();
            // Objects.equals treats two nulls as equal, so a change from null to null does
            // nothing.
            if (!Objects.equals(oldPermission.getCanManageInbox(), newPermission.getCanManageInbox())) {
                boolean isManageInboxRestricted = "no_access".equalsIgnoreCase(newPermission.getCanManageInbox())
                        && !Objects.equals(oldPermission.getCanManageInbox(), newPermission.getCanManageInbox());
                if (isManageInboxRestricted || (selectedProject != null && !CFChatManager.getInstance().getManageSupportPermission())) {
                    String tvMessage = "";
                    if (selectedProject != null) {
                        tvSupport.setVisibility(View.VISIBLE);
                        ivEmptyView.setVisibility(View.GONE);
                        if (selectedProject.getProjectOwnerEmail() != null) {
                            tvMessage = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " + resources.getString(R.string.grant_access);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                    tvEmptyView.setText(tvMessage);
                    llEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else if (selectedProject != null) {
                    getConversations(false, secretKey, mConversationStatus);
                }
            }
        }
    }

    /**
     * Chooses the screen state in priority order: inbox restriction stored in preferences, then
     * the placeholder (permission, blocked, offline or empty), else the list; the third flag also
     * ends loading and the swipe spinner.
     */
    private void isShowOrHideEmptyMessages(boolean isShowPlaceHolder, boolean isNetwork, boolean isProjectBlocked, boolean canManageInbox) {
        Drawable drawable;
        // The permission is read from JSON in preferences each time, so it reflects the latest
        // saved value; a null result counts as unrestricted.
        CFUserPermission userPermission = new Gson().fromJson(CFApplication.getInstance().getPrefs().getUserPermission(), CFUserPermission.class);
        boolean isManageInboxRestricted = userPermission != null && "no_access".equalsIgnoreCase(userPermission.getCanManageInbox());
        if (isManageInboxRestricted) {
            String tvMessage = "";
            drawable = null;
            if (selectedProject != null) {
                tvSupport.setVisibility(View.VISIBLE);
                ivEmptyView.setVisibility(View.GONE);
                if (selectedProject.getProjectOwnerEmail() != null) {
                    tvMessage = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " + resources.getString(R.string.grant_access);
                } else {
                    tvEmptyView.setVisibility(View.GONE);
                }
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.project_blocked);
                tvMessage = resources.getString(R.string.project_block);
            }
            if (drawable != null) {
                ivEmptyView.setImageDrawable(drawable);
            }
            tvEmptyView.setText(tvMessage);
            llEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else if (isShowPlaceHolder) {
            if (getActivity() != null) {
                hideProgress();
                pbLoadingProgress.setVisibility(View.GONE);
                resources = getActivity().getResources();
                tvEmptyView.setVisibility(View.VISIBLE);
                tvSupport.setVisibility(View.GONE);
                ivEmptyView.setVisibility(View.VISIBLE);
                String tvMessage = "";
                // canManageInbox true selects a permission message: ask the owner when a project
                // is selected but support permission is missing, else the blocked-project image
                // and text.
                if (canManageInbox) {
                    if (selectedProject != null && !CFChatManager.getInstance().getManageSupportPermission()) {
                        tvSupport.setVisibility(View.VISIBLE);
                        ivEmptyView.setVisibility(View.GONE);
                        if (selectedProject.getProjectOwnerEmail() != null) {
                            tvMessage = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " + resources.getString(R.string.grant_access);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                        drawable = null;
                    } else {
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.project_blocked);
                        tvMessage = resources.getString(R.string.project_block);
                    }
                } else {
                    // For example, isNetwork false gives the chat image with the "no closed
                    // conversations" text; true gives the offline image and text.
                    drawable = ContextCompat.getDrawable(mContext, isNetwork ? R.drawable.ic_offline : R.drawable.chat);
                    tvMessage = resources.getString(isNetwork ? R.string.offline : R.string.no_closed_conversations);
                }
                if (drawable != null) {
                    ivEmptyView.setImageDrawable(drawable);
                }
                tvEmptyView.setText(tvMessage);
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
        // Clearing isLoading here is what allows the scroll listener to request the next page.
        if (isProjectBlocked) {
            isLoading = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Uses a vertical linear layout and attaches the paging scroll listener.
     */
    private void configureRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Change animations are turned off so that in-place updates through notifyDataSetChanged
        // or updateMessageAdapter do not cross-fade rows.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        if (checkOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            getConversations(false, secretKey, mConversationStatus);
        }
    }

    /**
     * Maps the status to CFChatManager's cached list: open and closed to their own lists, any
     * other status to the pending list.
     */
    private List<CFConversations> getStoredConversations(ConversationStatus conversationStatus) {
        return conversationStatus.equals(ConversationStatus.open) ? CFChatManager.getInstance().getOpenConversations() : conversationStatus.equals(ConversationStatus.closed) ? CFChatManager.getInstance().getClosedConversations() : CFChatManager.getInstance().getPendingConversations();
    }

    /**
     * Requests the next page when a downward scroll has made the last item fully visible.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls count, so moving back toward the top never triggers paging.
            if (dy > 0) {
                int visibleItemCount = layoutManager.getItemCount();
                int pastVisibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                // For example, with 30 items and index 29 fully visible, 30 >= 30 triggers the
                // load; isLoading blocks repeats until isShowOrHideEmptyMessages clears it.
                if (!isLoading && pastVisibleItemCount >= visibleItemCount) {
                    if (!isConversationsEnd) {
                        pbLoadingProgress.setVisibility(View.VISIBLE);
                        getConversations(true, secretKey, mConversationStatus);
                        isLoading = true;
                    }
                }
            }
        }
    };

    /**
     * Shows the full-screen loader only while no adapter exists, so a refresh over an existing
     * list keeps the list visible.
     */
    protected void showLoadingProgress() {
        if (mAdapter == null) {
            llLoading.setVisibility(View.VISIBLE);
            // The tint needs a Context, so it is applied only while the fragment is attached.
            if (this.isAdded()) {
                pbLoading
                        .getIndeterminateDrawable()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.primary),
                                PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    protected void hideProgress() {
        llLoading.setVisibility(View.GONE);
    }

    /**
     * Reloads stored conversations after a person update; the first flag is true only when an
     * adapter already exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdatePerson(final CFUpdatePersonDBEvent personDBEvent) {
        if (mAdapter == null) {
            CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
        } else {
            CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);
        }
        EventBus.getDefault().removeStickyEvent(personDBEvent);
    }

    /**
     * Clears the assign flag on every stored closed conversation and pushes the result into the
     * existing adapter; the sticky event is removed only for the closed status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateAdapterEvent(final CFUpdateAdapterEvent updateAdapterEvent) {
        if ("closed".equalsIgnoreCase(updateAdapterEvent.getStatus())) {
            List<CFConversations> conversationsList = new ArrayList<>(getStoredConversations(mConversationStatus));
            if (conversationsList.size() > 0) {
                for (int i = 0; i < conversationsList.size(); i++) {
                    conversationsList.get(i).setAssign(false);
                }
                if (mAdapter != null) {
                    updateAdapter(conversationsList);
                }
            }
            EventBus.getDefault().removeStickyEvent(updateAdapterEvent);
        }
    }

    /**
     * Redraws rows so assignment changes show; EventBus picks between the two assignEvent methods
     * by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(final CFAssignConversationEvent assignConversationEvent) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the deferred reload set up in onResume; without a pending action the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(CFFragmentVisibleEvent fragmentVisibleEvent) {
        if (fragmentVisibilityAction) {
            onFragmentVisibleToUser();
        }
    }
}
