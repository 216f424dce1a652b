/*
 * Shows a scrollable list of conversations for the status named in the fragment arguments (open,
 * closed or pending), using conversation lists held by the shared chat manager singleton. There
 * are two ways to load data. getConversations asks the chat manager for a network page. Other
 * paths ask the manager to reload stored conversations from the local database, and those answers
 * come back as event bus events that settingConversationAdapter turns into a new or updated
 * adapter. Lifecycle callbacks, swipe refresh, scroll-to-end paging, a home activity callback and
 * many bus events all feed into these two paths. Flags shared across them (isLoading,
 * isConversationsEnd, hasToShowPlaceHolder, isStatusSelected) coordinate paging, placeholder
 * display and whether a resume reloads. isShowOrHideEmptyMessages decides between the list and an
 * empty view whose image and text depend on stored permission, blocked state and offline state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.teltetec.android.callbacks.CFOpenFragmentCallback;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.callbacks.CFViewSelected;
import com.teltetec.android.events.CFApiCallEvent;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFConversationDBEvent;
import com.teltetec.android.events.CFFragmentVisibleEvent;
import com.teltetec.android.events.CFLocalConversationDBEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFPushNotificationEvent;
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
 * Open Fragment views and Api call required for showing open conversations
 */
public class CFOpenFragment extends CFBaseFragment {
    /**
     * The conversation request in flight. getConversations cancels it before starting another, and
     * each callback sets it back to null, so this fragment keeps at most one page request
     * outstanding.
     */
    private Call<CFConversationsResponse> apiRequest;
    /**
     * Fragment arguments. Their "ConversationStatus" string is parsed with
     * ConversationStatus.valueOf, so it must exactly match an enum constant name, or valueOf
     * throws IllegalArgumentException.
     */
    private Bundle bConversationStatus;
    /**
     * Set in onResume when the resume skipped loading because a list row had just been selected;
     * the CFFragmentVisibleEvent handler then runs the deferred load.
     */
    private boolean fragmentVisibilityAction;
    private ImageView ivEmptyView;
    private LinearLayoutManager layoutManager;
    private LinearLayout llEmptyView;
    private LinearLayout llLoading;
    /**
     * Null means no list has been built yet. Several paths set it to null to force
     * setConversationAdapter to build a fresh adapter, and showLoadingProgress shows the
     * full-screen loader only while it is null.
     */
    private CFMessagesAdapter mAdapter;
    private Context mContext;
    private ConversationStatus mConversationStatus;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar pbLoading;
    private ProgressBar pbLoadingProgress;
    private CFPreference preference;
    private Resources resources;
    /**
     * Secret key of the selected project, refreshed in onCreateView and onResume. It is passed
     * with every fetch and compared with stored conversations so rows of another project are not
     * shown; it keeps its old value when the project has no key.
     */
    private String secretKey;
    /**
     * Refreshed by each getConversations call that an active search does not skip. The
     * list-building handlers do nothing while it is null.
     */
    private CFProject selectedProject;
    private TextView tvEmptyView;
    private TextView tvSupport;
    /**
     * True while a load-more page is pending. The scroll listener sets it, and only
     * isShowOrHideEmptyMessages called with hasToCloseLoader resets it.
     */
    private boolean isLoading = false;
    /**
     * Set when a returned page holds fewer than 30 conversations. It blocks further load-more
     * requests until swipe refresh, a project change or onStart clears it.
     */
    private boolean isConversationsEnd = false;
    /**
     * Set before a database reload that follows a failed fetch or an update event, so the next
     * CFLocalConversationDBEvent may show the empty placeholder. The handler uses it once and
     * clears it.
     */
    private boolean hasToShowPlaceHolder = false;
    /**
     * True after onFragmentVisibleToUser found a view to fill. onCreateView skips its own first
     * load while it is true, and onStop clears it.
     */
    private boolean isViewShown = false;
    /**
     * Cleared by the adapter's row-selection callback so the next onResume, usually on return from
     * the selected conversation, skips the reload. onResume then sets it back to true.
     */
    private boolean isStatusSelected = true;
    /**
     * Paging listener that requests the next page when the user scrolls down to the last item.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls can trigger paging; upward scrolls and layout passes with dy
            // of zero are ignored.
            if (dy > 0) {
                // Despite its name this is the adapter's total item count. Example: with 30 items
                // and position 29 as the last fully visible one, 29 + 1 >= 30, so the next page is
                // requested.
                int visibleItemCount = CFOpenFragment.this.layoutManager.getItemCount();
                int lastVisibleItem = CFOpenFragment.this.layoutManager.findLastCompletelyVisibleItemPosition();
                // The three guards stop duplicate requests while one is pending, allow paging only
                // at the end of the list, and stop paging after the final short page.
                if (!CFOpenFragment.this.isLoading && lastVisibleItem + 1 >= visibleItemCount && !CFOpenFragment.this.isConversationsEnd) {
                    CFOpenFragment.this.pbLoadingProgress.setVisibility(View.VISIBLE);
                    CFOpenFragment fragment = CFOpenFragment.this;
                    fragment.getConversations(true, fragment.secretKey, CFOpenFragment.this.mConversationStatus);
                    // Marks the page as pending so further scroll events before the response do
                    // not request it again.
                    CFOpenFragment.this.isLoading = true;
                }
            }
        }
    };

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu of its host activity.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Registration happens here so sticky events posted while the fragment was stopped are
        // delivered now; onStop unregisters.
        EventBus.getDefault().register(this);
        // Stores the current project as the previous selection in the project manager before any
        // project change can replace it.
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null) {
            CFProjectManager.getInstance().setPreviousSelectedProject(project);
        }
        // Allows paging again after the fragment restarts, since the list may be reloaded from its
        // first page.
        this.isConversationsEnd = false;
        this.bConversationStatus = getArguments();
        this.mConversationStatus = ConversationStatus.valueOf(this.bConversationStatus.getString("ConversationStatus"));
        // Unless the screen was opened from a notification, the chat manager's selected and parent
        // conversations are cleared so no earlier selection carries over.
        if (!CFUtilities.isNotification) {
            CFChatManager.getInstance().setSelectedConversations(null);
            CFChatManager.getInstance().setParentConversation(null);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(3);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        // Keeps the previous key when there is no project or the project has no key.
        if (!(project == null || project.getSecretKey() == null)) {
            this.secretKey = project.getSecretKey();
        }
        // Example: after a row tap, isStatusSelected is false, so fragmentVisibilityAction becomes
        // true, no load happens and the flag is reset to true. A later CFFragmentVisibleEvent then
        // runs onFragmentVisibleToUser.
        boolean statusSelected = this.isStatusSelected;
        this.fragmentVisibilityAction = !statusSelected;
        if (statusSelected) {
            onFragmentVisibleToUser();
        } else {
            this.isStatusSelected = true;
        }
    }

    /**
     * Loads this tab when it becomes visible. It records "open" as the global conversation status,
     * then returns early with isViewShown false if the arguments or the view do not exist yet.
     */
    private void onFragmentVisibleToUser() {
        CFLog.d(TAG, "VisibleFragment " + TAG);
        CFUtilities.conversationStatus = "open";
        if (this.bConversationStatus == null || getView() == null) {
            this.isViewShown = false;
            return;
        }
        this.isViewShown = true;
        this.llEmptyView.setVisibility(View.GONE);
        ConversationStatus status = ConversationStatus.valueOf(this.bConversationStatus.getString("ConversationStatus"));
        // While the global loading flag is set, the list is hidden and the adapter dropped, so the
        // full loader shows and the response builds a new adapter. Otherwise stored conversations
        // are reloaded first so cached rows appear while the network fetch runs.
        if (CFUtilities.showOpenFragmentLoading) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mAdapter = null;
        } else {
            CFChatManager.getInstance().getStoredConversationFromDB(true, this.mConversationStatus, this.secretKey);
        }
        // Always fetches the first page (isLoadMore false) and then reports "open" as the visible
        // fragment to the home activity.
        getConversations(false, this.secretKey, status);
        ((CFHomeActivity) getActivity()).updateVisibleFragment("open");
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        // Clearing isViewShown lets the next onCreateView do its own first load.
        this.isViewShown = false;
        // Clears the search flag because getConversations does nothing while a search is active.
        this.preference.setSearchActive(false);
        // Pairs with the registration in onStart so no events reach a stopped fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cf_open_fragment, container, false);
        // The preference must be set before getConversations runs, since that method reads
        // isSearchActive first.
        this.preference = CFApplication.getInstance().getPrefs();
        this.mRecyclerView = (RecyclerView) v.findViewById(R.id.cf_open_messages);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_swipe_container);
        this.llEmptyView = (LinearLayout) v.findViewById(R.id.ll_empty_view);
        this.ivEmptyView = (ImageView) v.findViewById(R.id.iv_empty_view);
        this.tvSupport = (TextView) v.findViewById(R.id.tv_support);
        this.tvEmptyView = (TextView) v.findViewById(R.id.tv_empty_view);
        this.pbLoadingProgress = (ProgressBar) v.findViewById(R.id.pb_loading_progress);
        this.llLoading = (LinearLayout) v.findViewById(R.id.ll_loading);
        this.pbLoading = (ProgressBar) v.findViewById(R.id.pb_loading);
        this.mContext = getActivity();
        this.resources = getActivity().getResources();
        // Sets the layout manager and the paging listener before any adapter is attached.
        configureRecyclerView();
        // Swipe refresh reloads the first page and re-enables paging by clearing
        // isConversationsEnd.
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            public void onRefresh() {
                CFOpenFragment fragment = CFOpenFragment.this;
                fragment.getConversations(false, fragment.secretKey, CFOpenFragment.this.mConversationStatus);
                CFOpenFragment.this.isConversationsEnd = false;
            }
        });
        // Starting without an adapter makes the first data build a new one and lets the full
        // loader show.
        this.mAdapter = null;
        this.bConversationStatus = getArguments();
        this.mConversationStatus = ConversationStatus.valueOf(this.bConversationStatus.getString("ConversationStatus"));
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (!(project == null || project.getSecretKey() == null)) {
            this.secretKey = project.getSecretKey();
        }
        // Loads right away on first creation, unless onFragmentVisibleToUser already filled this
        // view. Stored rows are read first only when the global loading flag is off.
        if (this.mAdapter == null && !this.isViewShown) {
            if (!CFUtilities.showOpenFragmentLoading) {
                CFChatManager.getInstance().getStoredConversationFromDB(true, this.mConversationStatus, this.secretKey);
            }
            getConversations(false, this.secretKey, this.mConversationStatus);
        }
        ((CFHomeActivity) getActivity()).setOpenFragmentCallback(new CFOpenFragmentCallback() {

            @Override // com.teltetec.android.callbacks.CFOpenFragmentCallback
            public void onForegroundListener() {
                if (CFUtilities.showOpenFragmentLoading) {
                    CFOpenFragment.this.mRecyclerView.setVisibility(View.GONE);
                    CFOpenFragment.this.mAdapter = null;
                }
                CFOpenFragment fragment = CFOpenFragment.this;
                fragment.getConversations(false, fragment.secretKey, CFOpenFragment.this.mConversationStatus);
            }
        });
        return v;
    }

    /**
     * Shows the stored conversations for this status without a network call. A null or empty list
     * only hides the loaders; otherwise the existing adapter is updated or a new one is built.
     */
    private void loadOfflineConversations() {
        List<CFConversations> offlineConversations = getStoredConversations(this.mConversationStatus);
        this.pbLoadingProgress.setVisibility(View.GONE);
        dismissProgress();
        if (offlineConversations != null && offlineConversations.size() != 0) {
            isShowOrHideEmptyMessages(false, false, true, false);
            if (this.mAdapter != null) {
                updateConversationCount();
                this.mAdapter.updateMessageAdapter(offlineConversations);
                return;
            }
            setConversationAdapter(offlineConversations);
        }
    }

    /**
     * Answers a database reload with the placeholder allowed and no scroll to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDbConversationEvent(final CFConversationDBEvent conversationDBEvent) {
        settingConversationAdapter(conversationDBEvent.getStatus(), true, false);
    }

    /**
     * Builds or updates the list from stored conversations. It needs a selected project and
     * manage-support permission. Each stored conversation is marked assigned when its identifier
     * is in the chat manager's assign list. The flags are set on the stored objects themselves;
     * only the list container is copied.
     */
    private void settingConversationAdapter(String status, boolean isShowPlaceHolder, boolean moveToTopPosition) {
        if (this.selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> storedConversations = getStoredConversations(this.mConversationStatus);
            List<CFConversations> conversations = new ArrayList<>();
            if (storedConversations != null) {
                conversations.addAll(storedConversations);
            }
            if (CFChatManager.getInstance().getAssignConversationList() != null) {
                for (int i = 0; i < conversations.size(); i++) {
                    if (containsSelectedAssignConversation(conversations.get(i).getConversationIdentifier())) {
                        conversations.get(i).setAssign(true);
                    } else {
                        conversations.get(i).setAssign(false);
                    }
                }
            }
            // The comparison ignores case, so an event status of "open" matches the enum constant
            // open. Events for other statuses are ignored.
            if (String.valueOf(this.mConversationStatus).equalsIgnoreCase(status)) {
                // Only the first conversation's key is compared with the current project key.
                // Example: stored rows from a project whose key differs from secretKey are not
                // shown, and the placeholder branch below runs instead.
                if (conversations.size() > 0 && conversations.get(0).getSecretKey() != null && conversations.get(0).getSecretKey().equalsIgnoreCase(this.secretKey)) {
                    this.pbLoadingProgress.setVisibility(View.GONE);
                    hideProgress();
                    isShowOrHideEmptyMessages(false, false, true, false);
                    if (this.mAdapter != null) {
                        updateAdapter(conversations);
                        if (moveToTopPosition) {
                            this.mRecyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    } else {
                        setConversationAdapter(conversations);
                    }
                    CFLog.d(TAG + " open conversation size", conversations.size() + "");
                } else if (isShowPlaceHolder) {
                    this.mAdapter = null;
                    isShowOrHideEmptyMessages(true, false, true, false);
                }
            }
        }
    }

    /**
     * Database reload answer. The empty placeholder is allowed only for the first answer after
     * hasToShowPlaceHolder was set, and the flag is then cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalConversationDbEvent(final CFLocalConversationDBEvent conversationDBEvent) {
        String status = conversationDBEvent.getStatus();
        if (this.hasToShowPlaceHolder) {
            settingConversationAdapter(status, true, conversationDBEvent.isMoveToTopPosition());
            this.hasToShowPlaceHolder = false;
            return;
        }
        settingConversationAdapter(status, false, conversationDBEvent.isMoveToTopPosition());
    }

    /**
     * Linear scan of the chat manager's assign list. Null entries are skipped, and each non-null
     * entry must have a non-null identifier for the equals call.
     */
    private boolean containsSelectedAssignConversation(String conversationId) {
        for (CFConversations responseConversation : CFChatManager.getInstance().getAssignConversationList()) {
            if (responseConversation != null && responseConversation.getConversationIdentifier().equals(conversationId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a page of conversations for the given status. It does nothing while a search is
     * active. With no project it restarts the home activity. A blocked project or missing
     * permission shows the empty view in its permission/blocked mode. Otherwise it cancels the
     * pending request, shows the bottom spinner for load-more or the full loader for a first page,
     * and starts a new request through the chat manager.
     */
    private void getConversations(final boolean isLoadMore, final String secretKey, final ConversationStatus mConversationStatus) {
        if (!this.preference.isSearchActive()) {
            this.selectedProject = CFProjectManager.getInstance().getSelectedProject();
            CFProject project = this.selectedProject;
            if (project != null) {
                if (project.isBlocked() || !CFChatManager.getInstance().getManageSupportPermission()) {
                    isShowOrHideEmptyMessages(true, false, true, true);
                    hideProgress();
                    return;
                }
                Call<CFConversationsResponse> call = this.apiRequest;
                if (call != null) {
                    // Cancelling the pending request keeps a slower earlier response from being
                    // handled after a newer one.
                    call.cancel();
                }
                if (isLoadMore) {
                    this.pbLoadingProgress.setVisibility(View.VISIBLE);
                } else {
                    showLoadingProgress();
                }
                // The callback's success branch handles only the empty-page and last-page cases
                // and never sets an adapter; the failure branches fall back to the local database.
                this.apiRequest = CFChatManager.getInstance().getConversations(new CFProjectManagerCallback() {

                    @Override // com.teltetec.android.callbacks.CFProjectManagerCallback
                    public void ProjectManagerResponseHandler(Response<?> response) {
                        // Clears the reference so the next call does not cancel a request that has
                        // already finished.
                        CFOpenFragment.this.apiRequest = null;
                        // Shows the full loader only if no adapter exists yet; the empty-page
                        // branch below hides it again.
                        CFOpenFragment.this.showLoadingProgress();
                        if (!response.isSuccessful()) {
                            // HTTP 403 Forbidden removes the stored conversations, detaches and
                            // drops the adapter, shows the error, and shows the empty view in its
                            // permission/blocked mode.
                            if (response.code() == 403) {
                                CFChatManager.getInstance().deleteConversationsFromDb();
                                CFOpenFragment.this.mRecyclerView.setAdapter(null);
                                CFOpenFragment.this.mAdapter = null;
                                CFOpenFragment.this.alertError(response);
                                CFOpenFragment.this.isShowOrHideEmptyMessages(true, false, true, true);
                                return;
                            }
                            // Any other failure status reloads stored conversations with the
                            // placeholder allowed.
                            CFOpenFragment.this.apiFailureLocalFetch(mConversationStatus, secretKey);
                            return;
                        }
                        // Clears the global loading flag, so later visible or foreground events
                        // reload stored rows first instead of hiding the list.
                        CFUtilities.showOpenFragmentLoading = false;
                        CFConversationData conversationData = CFChatManager.getInstance().getConversationDataMessage();
                        // On an empty page the loaders are hidden. The empty view is shown only
                        // for a first-page load, so an empty load-more page keeps the rows already
                        // shown.
                        if (conversationData != null
                                && (conversationData.getConversations() == null || conversationData.getConversations().size() == 0)) {
                            CFOpenFragment.this.hideProgress();
                            CFOpenFragment.this.pbLoadingProgress.setVisibility(View.GONE);
                            if (!isLoadMore) {
                                CFOpenFragment.this.isShowOrHideEmptyMessages(true, false, true, false);
                            }
                        }
                        // A page with fewer than 30 conversations means there is nothing more to load
                        if (conversationData != null && conversationData.getConversations() != null
                                && conversationData.getConversations().size() < 30) {
                            CFOpenFragment.this.isConversationsEnd = true;
                        }
                    }

                    @Override // com.teltetec.android.callbacks.CFProjectManagerCallback
                    public void ProjectManagerErrorHandler(Throwable throwable) {
                        CFOpenFragment.this.apiRequest = null;
                        String message = throwable.getMessage();
                        if ("Project does not exist".equals(message) || "Project not found".equals(message)) {
                            CFOpenFragment.this.startActivity(new Intent(CFOpenFragment.this.getActivity(), CFHomeActivity.class));
                        }
                        CFOpenFragment.this.apiFailureLocalFetch(mConversationStatus, secretKey);
                    }

                    @Override // com.teltetec.android.callbacks.CFProjectManagerCallback
                    public void noNetworkErrorHandler() {
                        CFOpenFragment.this.apiRequest = null;
                        CFOpenFragment.this.apiFailureLocalFetch(mConversationStatus, secretKey);
                    }
                }, mConversationStatus, isLoadMore, "", secretKey, false);
                return;
            }
            // No project is selected, so the home activity is started instead of fetching.
            startActivity(new Intent(getActivity(), CFHomeActivity.class));
        }
    }

    /**
     * Sets the flag first so the database answer triggered by this reload may show the empty
     * placeholder.
     */
    private void apiFailureLocalFetch(ConversationStatus mConversationStatus, String secretKey) {
        this.hasToShowPlaceHolder = true;
        CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
    }

    /**
     * Builds a new adapter from the list, marked "not_a_search", and scrolls to the top. A null or
     * empty list is ignored, so whatever view was showing stays.
     */
    private void setConversationAdapter(List<CFConversations> conversationList) {
        if (conversationList != null && conversationList.size() != 0) {
            updateConversationCount();
            this.mAdapter = new CFMessagesAdapter(this.mContext, conversationList, this.mConversationStatus, "not_a_search", "", new CFViewSelected() {

                @Override // com.teltetec.android.callbacks.CFViewSelected
                public void onViewSelected() {
                    // Lets the next onResume skip its reload.
                    CFOpenFragment.this.isStatusSelected = false;
                }
            });
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Replaces the rows of the existing adapter. Nothing changes when there is no adapter, the
     * adapter has no list, or the new list is null.
     */
    private void updateAdapter(List<CFConversations> conversationList) {
        dismissProgress();
        CFMessagesAdapter adapter = this.mAdapter;
        if (adapter != null && adapter.conversationsList != null && conversationList != null) {
            updateConversationCount();
            this.mAdapter.updateMessageAdapter(conversationList);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectedApiEvent(final CFApiCallEvent apiCallEvent) {
        // Sticky event; removing it after the refetch stops it from being delivered again on the
        // next registration.
        getConversations(false, this.secretKey, this.mConversationStatus);
        EventBus.getDefault().removeStickyEvent(apiCallEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removedMessageEvent(final CFRemovedMessageEvent removedMessageEvent) {
        // A removed message may change the list, so the first page is refetched.
        getConversations(false, this.secretKey, this.mConversationStatus);
    }

    /**
     * On a project change the rows are cleared, progress is shown, and the fragment is detached
     * and reattached so its view is rebuilt. Then the first page is fetched and paging is
     * re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedProjectSetEvent(final CFSetDefaultProjectEvent setDefaultProjectEvent) {
        CFMessagesAdapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.clearMessageAdapter();
        }
        showProgress();
        getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        getConversations(false, this.secretKey, this.mConversationStatus);
        this.isConversationsEnd = false;
    }

    /**
     * Rebuilds or refreshes the list from stored conversations, applying the assign flags the same
     * way as settingConversationAdapter. Unlike that method, it does not check secret keys or the
     * event's status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNotifyDatasetChangeEvent(final CFNotifyDatasetChangeEvent notifyDatasetChangeEvent) {
        if (this.selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> conversations = new ArrayList<>(getStoredConversations(this.mConversationStatus));
            if (CFChatManager.getInstance().getAssignConversationList() != null) {
                for (int i = 0; i < conversations.size(); i++) {
                    if (containsSelectedAssignConversation(conversations.get(i).getConversationIdentifier())) {
                        conversations.get(i).setAssign(true);
                    } else {
                        conversations.get(i).setAssign(false);
                    }
                }
            }
            hideProgress();
            if (this.mAdapter == null) {
                setConversationAdapter(conversations);
            } else if (conversations.size() == 1) {
                setConversationAdapter(conversations);
            } else {
                updateAdapter(conversations);
            }
            // Example: zero stored conversations show the empty view; one or more show the list.
            if (conversations.size() != 0) {
                isShowOrHideEmptyMessages(false, false, true, false);
            } else {
                isShowOrHideEmptyMessages(true, false, true, false);
            }
        }
        EventBus.getDefault().removeStickyEvent(notifyDatasetChangeEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateConversationEvent(final CFUpdateConversationEvent updateConversationEvent) {
        // Acts only while the chat manager reports "open" as the visible fragment. Otherwise the
        // sticky event is kept and delivered again at the next registration.
        if ("open".equalsIgnoreCase(CFChatManager.getInstance().getVisibleFragment())) {
            // While the global loading flag is set, the reload is skipped because the pending
            // network load will rebuild the list.
            if (!CFUtilities.showOpenFragmentLoading) {
                this.hasToShowPlaceHolder = true;
                CFChatManager.getInstance().getStoredConversationFromDB(false, this.mConversationStatus, this.secretKey);
            }
            EventBus.getDefault().removeStickyEvent(updateConversationEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission cfPermission) {
        if (getActivity() != null) {
            hideProgress();
            this.pbLoadingProgress.setVisibility(View.GONE);
            this.resources = getActivity().getResources();
            String defaultUserPermission = "";
            CFUserPermission newPermission = cfPermission.getNewPermission();
            boolean hasToSetPlaceHolder = false;
            this.tvEmptyView.setVisibility(View.VISIBLE);
            this.tvSupport.setVisibility(View.GONE);
            this.ivEmptyView.setVisibility(View.VISIBLE);
            this.mRecyclerView.setVisibility(View.VISIBLE);
            CFUserPermission oldPermission = cfPermission.getOldPermission();
            // Example: a change to "no_access", or a project whose manager reports no support
            // permission, shows the ask-owner message. Any other change with a selected project
            // refetches the first page.
            if (!Objects.equals(oldPermission.getCanManageInbox(), newPermission.getCanManageInbox())) {
                if ("no_access".equalsIgnoreCase(newPermission.getCanManageInbox()) && !Objects.equals(oldPermission.getCanManageInbox(), newPermission.getCanManageInbox())) {
                    hasToSetPlaceHolder = true;
                }
                if (hasToSetPlaceHolder || (this.selectedProject != null && !CFChatManager.getInstance().getManageSupportPermission())) {
                    CFProject project = this.selectedProject;
                    if (project != null) {
                        this.tvSupport.setVisibility(View.VISIBLE);
                        this.ivEmptyView.setVisibility(View.GONE);
                        // With an owner email the text is ask_owner, the email and grant_access
                        // joined by spaces. Without one the text is hidden, leaving only the
                        // support view.
                        if (project.getProjectOwnerEmail() != null) {
                            defaultUserPermission = this.resources.getString(R.string.ask_owner) + " " + project.getProjectOwnerEmail() + " " + this.resources.getString(R.string.grant_access);
                        } else {
                            this.tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                    this.tvEmptyView.setText(defaultUserPermission);
                    this.llEmptyView.setVisibility(View.VISIBLE);
                    this.mRecyclerView.setVisibility(View.GONE);
                } else if (this.selectedProject != null) {
                    getConversations(false, this.secretKey, this.mConversationStatus);
                }
            }
        }
    }

    /**
     * Chooses between the list and the empty view. A stored "no_access" permission comes first,
     * then hasToHide, and otherwise the list is shown. The permission is parsed from preference
     * JSON with Gson on each call; a missing preference gives null and no permission placeholder.
     */
    private void isShowOrHideEmptyMessages(boolean hasToHide, boolean hasToSetOfflinePlaceHolder, boolean hasToCloseLoader, boolean isTrialPeriod) {
        String defaultUserPermission = CFApplication.getInstance().getPrefs().getUserPermission();
        CFUserPermission cfUserPermission = new Gson().fromJson(defaultUserPermission, CFUserPermission.class);
        boolean hasToSetPlaceHolder = cfUserPermission != null && "no_access".equalsIgnoreCase(cfUserPermission.getCanManageInbox());
        Drawable placeHolder = null;
        String emptyMessage = "";
        if (hasToSetPlaceHolder) {
            CFProject project = this.selectedProject;
            if (project != null) {
                this.tvSupport.setVisibility(View.VISIBLE);
                this.ivEmptyView.setVisibility(View.GONE);
                if (project.getProjectOwnerEmail() != null) {
                    emptyMessage = this.resources.getString(R.string.ask_owner) + " " + project.getProjectOwnerEmail() + " " + this.resources.getString(R.string.grant_access);
                } else {
                    this.tvEmptyView.setVisibility(View.GONE);
                }
            } else {
                // With no selected project, the no-access case shows the blocked image and
                // message.
                placeHolder = ContextCompat.getDrawable(this.mContext, R.drawable.project_blocked);
                emptyMessage = this.resources.getString(R.string.project_block);
            }
            if (placeHolder != null) {
                this.ivEmptyView.setImageDrawable(placeHolder);
            }
            this.tvEmptyView.setText(emptyMessage);
            this.llEmptyView.setVisibility(View.VISIBLE);
            this.mRecyclerView.setVisibility(View.GONE);
        } else if (hasToHide) {
            if (getActivity() != null) {
                hideProgress();
                this.pbLoadingProgress.setVisibility(View.GONE);
                this.resources = getActivity().getResources();
                this.tvEmptyView.setVisibility(View.VISIBLE);
                this.tvSupport.setVisibility(View.GONE);
                this.ivEmptyView.setVisibility(View.VISIBLE);
                // In trial mode, the blocked image is shown when there is no project or permission
                // is granted. Otherwise the ask-owner message is shown.
                if (isTrialPeriod) {
                    if (this.selectedProject == null || CFChatManager.getInstance().getManageSupportPermission()) {
                        placeHolder = ContextCompat.getDrawable(this.mContext, R.drawable.project_blocked);
                        emptyMessage = this.resources.getString(R.string.project_block);
                    } else {
                        this.tvSupport.setVisibility(View.VISIBLE);
                        this.ivEmptyView.setVisibility(View.GONE);
                        if (this.selectedProject.getProjectOwnerEmail() != null) {
                            emptyMessage = this.resources.getString(R.string.ask_owner) + " " + this.selectedProject.getProjectOwnerEmail() + " " + this.resources.getString(R.string.grant_access);
                        } else {
                            this.tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Outside trial mode the image and text are either the offline pair or the
                    // no-open-conversations pair, chosen by hasToSetOfflinePlaceHolder.
                    if (hasToSetOfflinePlaceHolder) {
                        placeHolder = ContextCompat.getDrawable(this.mContext, R.drawable.ic_offline);
                    } else {
                        placeHolder = ContextCompat.getDrawable(this.mContext, R.drawable.chat);
                    }
                    if (hasToSetOfflinePlaceHolder) {
                        emptyMessage = this.resources.getString(R.string.offline);
                    } else {
                        emptyMessage = this.resources.getString(R.string.no_open_conversations);
                    }
                }
                if (placeHolder != null) {
                    this.ivEmptyView.setImageDrawable(placeHolder);
                }
                this.tvEmptyView.setText(emptyMessage);
                this.llEmptyView.setVisibility(View.VISIBLE);
                this.mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.llEmptyView.setVisibility(View.GONE);
        }
        // Whatever branch ran, closing the loader ends a pending load-more and stops the
        // swipe-refresh spinner.
        if (hasToCloseLoader) {
            this.isLoading = false;
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void configureRecyclerView() {
        // A vertical linear layout, which the paging listener reads for item count and last
        // visible position.
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        RecyclerView.ItemAnimator itemAnimator = this.mRecyclerView.getItemAnimator();
        // Turns off change animations so rows updated in place are redrawn without the cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.mRecyclerView.addOnScrollListener(this.recyclerViewOnScrollListener);
        this.mRecyclerView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // Refetches the first page when connectivity comes back. The status comparison ignores
        // case, and getStatus must not be null.
        if (checkOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            getConversations(false, this.secretKey, this.mConversationStatus);
        }
    }

    /**
     * Maps the status to the chat manager's matching list. Any status other than open or closed
     * reads the pending list.
     */
    private List<CFConversations> getStoredConversations(ConversationStatus conversationStatus) {
        if (conversationStatus.equals(ConversationStatus.open)) {
            return CFChatManager.getInstance().getOpenConversations();
        }
        if (conversationStatus.equals(ConversationStatus.closed)) {
            return CFChatManager.getInstance().getClosedConversations();
        }
        return CFChatManager.getInstance().getPendingConversations();
    }

    protected void showLoadingProgress() {
        // The full-screen loader appears only before the first adapter exists. The tint is applied
        // only while the fragment is attached to its activity.
        if (this.mAdapter == null) {
            this.llLoading.setVisibility(View.VISIBLE);
            if (isAdded()) {
                this.pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.mContext, R.color.primary), PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Hides only the full-screen loader; the bottom load-more spinner is controlled separately.
     */
    protected void hideProgress() {
        this.llLoading.setVisibility(View.GONE);
    }

    /**
     * A person update reloads stored conversations, passing false while no adapter has been built
     * and true once one exists. The sticky event is then removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePerson(final CFUpdatePersonDBEvent personDBEvent) {
        if (this.mAdapter == null) {
            CFChatManager.getInstance().getStoredConversationFromDB(false, this.mConversationStatus, this.secretKey);
        } else {
            CFChatManager.getInstance().getStoredConversationFromDB(true, this.mConversationStatus, this.secretKey);
        }
        EventBus.getDefault().removeStickyEvent(personDBEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAdapterEvent(final CFUpdateAdapterEvent updateAdapterEvent) {
        // Only for the "open" status: clears the assign flag on every stored conversation and
        // refreshes an existing adapter. For other statuses the sticky event is kept.
        if ("open".equalsIgnoreCase(updateAdapterEvent.getStatus())) {
            List<CFConversations> conversations = new ArrayList<>(getStoredConversations(this.mConversationStatus));
            if (conversations.size() > 0) {
                for (int i = 0; i < conversations.size(); i++) {
                    conversations.get(i).setAssign(false);
                }
                if (this.mAdapter != null) {
                    updateAdapter(conversations);
                }
            }
            EventBus.getDefault().removeStickyEvent(updateAdapterEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPushNotificationEvent(final CFPushNotificationEvent pushNotificationEvent) {
        // A push notification refetches the first page, and the sticky event is removed so it is
        // not handled twice.
        getConversations(false, this.secretKey, this.mConversationStatus);
        EventBus.getDefault().removeStickyEvent(pushNotificationEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(final CFAssignConversationEvent assignConversationEvent) {
        // Redraws all rows so a changed assignment shows, without reloading data.
        CFMessagesAdapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(CFFragmentVisibleEvent event) {
        if (this.fragmentVisibilityAction) {
            onFragmentVisibleToUser();
        }
    }
}
