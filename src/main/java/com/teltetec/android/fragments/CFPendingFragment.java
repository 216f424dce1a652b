/*
 * Shows the conversations for the status named in the fragment's arguments under
 * "ConversationStatus", for the project that CFProjectManager reports as selected. A load starts
 * in getConversations, which requests a page through CFChatManager and on failure asks for the
 * stored copy instead. The list itself is filled by the EventBus handlers, which read
 * CFChatManager's stored lists, mark assigned items and either update or build the adapter.
 * isShowOrHideEmptyMessages switches between the list and the empty view, and a scroll listener
 * pages further using the isLoading and isConversationsEnd flags. Handlers only receive events
 * between onStart and onStop, and several steps depend on the static flags
 * CFUtilities.showPendingFragmentLoading and CFUtilities.isNotification.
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
import androidx.annotation.Nullable;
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
import com.teltetec.android.callbacks.CFProjectManagerCallback;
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

public class CFPendingFragment extends CFBaseFragment {
    /**
     * Blocks a second load-more while one is pending; it is set by the scroll listener and cleared
     * only when isShowOrHideEmptyMessages runs with isProjectChanged true.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back with fewer than 30 conversations, which stops paging; onStart,
     * pull-to-refresh and a project change reset it.
     */
    private boolean isConversationsEnd = false;
    /**
     * Set just before a stored-list read after an API failure or update, so the next
     * CFLocalConversationDBEvent may show the placeholder; that handler clears it once used.
     */
    private boolean hasToShowPlaceHolder = false;
    private boolean isViewShown = false;
    /**
     * Copied in onResume from !isStatusSelected. A CFFragmentVisibleEvent reloads only when it is
     * true, that is, when onResume skipped its own reload.
     */
    private boolean fragmentVisibilityAction;
    /**
     * Cleared by the callback given to CFMessagesAdapter. The next onResume then skips one reload
     * and sets it back to true.
     */
    private boolean isStatusSelected = true;
    private TextView tvSupport, tvEmptyView;
    private ImageView ivEmptyView;
    private LinearLayout llLoading;
    private ProgressBar pbLoading;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private ConversationStatus mConversationStatus;
    private LinearLayout llEmptyView;
    private Context mContext;
    private Resources resources;
    /**
     * Secret key of the selected project. It keeps its last value when the current project has no
     * key, and it goes with every fetch and stored-list read.
     */
    private String secretKey;
    private Bundle bConversationStatus;
    private CFMessagesAdapter mAdapter;
    private CFPreference preference;
    /**
     * The request in flight. It is cancelled before a new one starts and set to null in each
     * callback branch, so only the latest request stays referenced.
     */
    private Call<CFConversationsResponse> apiRequest;
    private ProgressBar pbLoadingProgress;
    /**
     * Refreshed on each getConversations call. The event handlers need it to be non-null before
     * they touch the list.
     */
    private CFProject selectedProject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means sticky events posted while stopped
        // are delivered as soon as the fragment starts again.
        EventBus.getDefault().register(this);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null) {
            CFProjectManager.getInstance().setPreviousSelectedProject(project);
        }
        isConversationsEnd = false;
        bConversationStatus = getArguments();
        // ConversationStatus.valueOf throws unless the "ConversationStatus" argument is exactly
        // the name of an enum constant, so the arguments must carry it.
        mConversationStatus = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));

        // When not opened from a notification, any conversation selection held in CFChatManager is
        // cleared.
        if (!CFUtilities.isNotification) {
            CFChatManager.getInstance().setSelectedConversations(null);
            CFChatManager.getInstance().setParentConversation(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();

        if (project != null) {
            if (project.getSecretKey() != null) {
                secretKey = project.getSecretKey();
            }
        }

        // When isStatusSelected was cleared by the adapter callback, this skips the reload on
        // return and leaves CFFragmentVisibleEvent to trigger it instead.
        fragmentVisibilityAction = !isStatusSelected;

        if (isStatusSelected) {
            onFragmentVisibleToUser();
        } else {
            isStatusSelected = true;
        }
    }

    /**
     * Marks this status as current in CFUtilities, then starts a fetch. It does this only once the
     * arguments are read and the view exists; otherwise it just records that the view is not
     * shown.
     */
    private void onFragmentVisibleToUser() {
        CFLog.e(TAG, "VisibleFragment " + TAG);
        CFUtilities.conversationStatus = "pending";

        if (bConversationStatus != null && getView() != null) {
            isViewShown = true;
            llEmptyView.setVisibility(View.GONE);

            ConversationStatus status = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));
            // While the first load is still flagged as pending, the list is hidden and the adapter
            // dropped, so showLoadingProgress shows the full-screen loader. Otherwise the stored
            // copy is requested first so something appears before the network answers.
            if (CFUtilities.showPendingFragmentLoading) {
                mRecyclerView.setVisibility(View.GONE);
                mAdapter = null;
            } else {
                CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);
            }

            getConversations(false, secretKey, status);
            ((CFHomeActivity) getActivity()).updateVisibleFragment("pending");
        } else isViewShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isViewShown = false;
        // Search mode is cleared on stop because getConversations returns at once while it is
        // active.
        preference.setSearchActive(false);
        EventBus.getDefault().unregister(this);
        CFLog.d(TAG, "onStop: called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, sets up paging and starts the first load unless onFragmentVisibleToUser
        // has already shown the view.
        View root = inflater.inflate(R.layout.cf_open_fragment, container, false);
        preference = CFApplication.getInstance().getPrefs();
        mRecyclerView = root.findViewById(R.id.cf_open_messages);
        mSwipeRefreshLayout = root.findViewById(R.id.srl_swipe_container);
        llEmptyView = root.findViewById(R.id.ll_empty_view);
        ivEmptyView = root.findViewById(R.id.iv_empty_view);
        tvSupport = root.findViewById(R.id.tv_support);
        tvEmptyView = root.findViewById(R.id.tv_empty_view);
        pbLoadingProgress = root.findViewById(R.id.pb_loading_progress);
        llLoading = root.findViewById(R.id.ll_loading);
        pbLoading = root.findViewById(R.id.pb_loading);
        mContext = getActivity();
        resources = getActivity().getResources();
        configureRecyclerView();

        // Pull-to-refresh reloads the first page and re-enables paging. The spinner stops in
        // isShowOrHideEmptyMessages when it runs with isProjectChanged true.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getConversations(false, secretKey, mConversationStatus);
            isConversationsEnd = false;
        });

        mAdapter = null;
        bConversationStatus = getArguments();
        mConversationStatus = ConversationStatus.valueOf(bConversationStatus.getString("ConversationStatus"));
        CFProject project = CFProjectManager.getInstance().getSelectedProject();

        if (project != null) {
            if (project.getSecretKey() != null) {
                secretKey = project.getSecretKey();
            }
        }

        if (mAdapter == null) {
            if (!isViewShown) {
                if (!CFUtilities.showPendingFragmentLoading) {
                    CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);
                }
                getConversations(false, secretKey, mConversationStatus);
            }
        }

        ((CFHomeActivity) getActivity()).setPendingFragmentCallback(this::onForegroundListener);
        return root;
    }

    private void onForegroundListener() {
        // Same reset as in onFragmentVisibleToUser, so a pending first load shows the full loader
        // instead of a stale list.
        if (CFUtilities.showPendingFragmentLoading) {
            mRecyclerView.setVisibility(View.GONE);
            mAdapter = null;
        }
        getConversations(false, secretKey, mConversationStatus);
    }

    private void loadOfflineConversations() {
        // When nothing is stored, the loaders are hidden but the empty view is left as it is;
        // otherwise the list is shown and the adapter updated or built.
        List<CFConversations> conversations = getStoredConversations(mConversationStatus);
        pbLoadingProgress.setVisibility(View.GONE);
        dismissProgress();

        if (conversations == null || conversations.size() == 0) {
            return;
        }

        isShowOrHideEmptyMessages(false, false, true, false);

        if (mAdapter != null) {
            updateConversationCount();
            mAdapter.updateMessageAdapter(conversations);
        } else {
            setConversationAdapter(conversations);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDbConversationEvent(final CFConversationDBEvent conversationDBEvent) {
        // Always allows the placeholder, unlike the local-DB event, which allows it only after a
        // failed or refreshed fetch.
        settingConversationAdapter(conversationDBEvent.getStatus(), true, false);
    }

    /**
     * Builds the displayed list from CFChatManager's stored list for this fragment's status. It
     * applies it only when the event's status matches, ignoring case, and when the first item
     * belongs to the current secret key. For example, a "PENDING" event with items keyed to the
     * current project updates the list, while items from another project fall through to the
     * placeholder, and only if isShowPlaceHolder is true.
     */
    private void settingConversationAdapter(String status, boolean isShowPlaceHolder, boolean moveToTopPosition) {
        if (selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> conversations = getStoredConversations(mConversationStatus);
            List<CFConversations> conversations_list;

            // A new list is built so the stored list's structure is not changed, but setAssign
            // below still changes the same conversation objects the stored list holds.
            conversations_list = new ArrayList<>();
            if (conversations != null) {
                conversations_list.addAll(conversations);
            }


            if (CFChatManager.getInstance().getAssignConversationList() != null) {
                // Each item's assign flag is recomputed against CFChatManager's assign list, so
                // items no longer in that list become unassigned.
                for (int i = 0; i < conversations_list.size(); i++) {
                    conversations_list.get(i).setAssign(containsSelectedAssignConversation(conversations_list.get(i).getConversationIdentifier()));
                }
            }

            if (String.valueOf(mConversationStatus).equalsIgnoreCase(status)) {
                // Only the first item's secret key is checked, taken as the project for the whole
                // list.
                if (conversations_list.size() > 0 && conversations_list.get(0).getSecretKey() != null &&
                        conversations_list.get(0).getSecretKey().equalsIgnoreCase(secretKey)) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    hideProgress();
                    isShowOrHideEmptyMessages(false, false, true, false);
                    if (mAdapter != null) {
                        updateAdapter(conversations_list);

                        if (moveToTopPosition) {
                            // Only a list being updated scrolls to the top here;
                            // setConversationAdapter always scrolls to the top when it builds a
                            // new adapter.
                            if (mRecyclerView.getLayoutManager() != null) {
                                mRecyclerView.getLayoutManager().scrollToPosition(0);
                            }
                        }
                    } else {
                        setConversationAdapter(conversations_list);
                    }
                    CFLog.d(TAG + " pending conversation size", "" + conversations_list.size());
                } else if (isShowPlaceHolder) {
                    mAdapter = null;
                    isShowOrHideEmptyMessages(true, false, true, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalConversationDbEvent(final CFLocalConversationDBEvent conversationDBEvent) {
        String status = conversationDBEvent.getStatus();

        // The placeholder flag is used for one event only and then cleared, so later background
        // updates never blank a list that merely came back empty.
        if (hasToShowPlaceHolder) {
            settingConversationAdapter(status, true, conversationDBEvent.isMoveToTopPosition());
            hasToShowPlaceHolder = false;
        } else {
            settingConversationAdapter(status, false, conversationDBEvent.isMoveToTopPosition());
        }
    }

    /**
     * Scans the assign list in order and compares identifiers exactly, case-sensitively; null
     * entries are skipped and an empty list gives false.
     */
    private boolean containsSelectedAssignConversation(String conversationIdentifier) {
        for (CFConversations conversation : CFChatManager.getInstance().getAssignConversationList()) {
            if (conversation != null) {
                if (conversation.getConversationIdentifier().equals(conversationIdentifier)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a fetch of the first page, or of the next page when isLoadMore is true. It stops
     * early during search, sends the user to CFHomeActivity when no project is selected, and shows
     * the blocked or no-access message when the project is blocked or support permission is
     * missing.
     */
    private void getConversations(final boolean isLoadMore, final String secretKey, final ConversationStatus mConversationStatus) {
        if (preference.isSearchActive()) return;
        selectedProject = CFProjectManager.getInstance().getSelectedProject();

        if (selectedProject != null) {
            if (selectedProject.isBlocked() || !CFChatManager.getInstance().getManageSupportPermission()) {
                isShowOrHideEmptyMessages(true, false, true, true);
                hideProgress();
                return;
            }
        } else {
            startActivity(new Intent(getActivity(), CFHomeActivity.class));
            return;
        }

        if (apiRequest != null) {
            // Cancelling the previous request keeps an older response from arriving after a newer
            // one for this fragment.
            apiRequest.cancel();
        }

        // Paging shows only the small bottom loader; a full load shows the full-screen loader,
        // which appears only while no adapter exists.
        if (isLoadMore) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            showLoadingProgress();
        }

        apiRequest = CFChatManager.getInstance().getConversations(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                apiRequest = null;
                if (response.isSuccessful()) {
                    // A successful response ends the first-load state for the whole app. The list
                    // data is read from CFChatManager rather than from the response, and this
                    // branch does not fill the list itself.
                    CFUtilities.showPendingFragmentLoading = false;
                    CFConversationData conversationData = CFChatManager.getInstance().getConversationDataMessage();

                    // An empty page shows the placeholder only on a full load; an empty extra page
                    // leaves the existing list on screen.
                    if (conversationData != null && (conversationData.getConversations() == null || conversationData.getConversations().size() == 0)) {
                        hideProgress();
                        pbLoadingProgress.setVisibility(View.GONE);

                        if (!isLoadMore) {
                            isShowOrHideEmptyMessages(true, false, true, false);
                        }
                    }

                    // 30 is taken as a full page. For example, a page of 12 sets the end flag, so
                    // the scroll listener makes no further requests.
                    if (conversationData != null && conversationData.getConversations() != null && conversationData.getConversations().size() < 30) {
                        isConversationsEnd = true;
                    }
                } else {
                    // 403 drops the stored conversations and the adapter, then shows the blocked
                    // or no-access message with isTrialPeriodExpired set. Any other HTTP error
                    // falls back to the stored copy.
                    if (response.code() == 403) {
                        CFChatManager.getInstance().deleteConversationsFromDb();
                        mRecyclerView.setAdapter(null);
                        mAdapter = null;
                        alertError(response);
                        isShowOrHideEmptyMessages(true, false, true, true);
                    } else
                        apiFailureLocalFetch(mConversationStatus, secretKey);
                }
            }

            @Override
            public void ProjectManagerErrorHandler(final Throwable throwable) {
                apiRequest = null;
                String errorMessage = throwable.getMessage();
                // These two exact messages send the user back to CFHomeActivity; the stored-list
                // fallback still runs afterwards.
                if ("Project does not exist".equals(errorMessage) || "Project not found".equals(errorMessage)) {
                    Intent intent = new Intent(getActivity(), CFHomeActivity.class);
                    startActivity(intent);
                }
                apiFailureLocalFetch(mConversationStatus, secretKey);
            }

            @Override
            public void noNetworkErrorHandler() {
                apiRequest = null;
                apiFailureLocalFetch(mConversationStatus, secretKey);
            }

        }, mConversationStatus, isLoadMore, "", secretKey, false);
    }

    /**
     * Marks the next local-DB event as allowed to show the placeholder, then requests the stored
     * list with false as the first argument.
     */
    private void apiFailureLocalFetch(ConversationStatus mConversationStatus, String secretKey) {
        hasToShowPlaceHolder = true;
        CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
    }

    private void setConversationAdapter(final List<CFConversations> conversations) {
        // An empty or null list leaves the current adapter and views untouched.
        if (conversations == null || conversations.size() == 0) return;

        updateConversationCount();
        // The last lambda clears isStatusSelected, which makes the next onResume skip its reload.
        mAdapter = new CFMessagesAdapter(mContext, conversations, mConversationStatus, "not_a_search", "", () -> isStatusSelected = false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Updates in place only when the adapter and its list exist; otherwise only the progress is
     * dismissed.
     */
    private void updateAdapter(final List<CFConversations> conversations) {
        dismissProgress();
        if (mAdapter != null && mAdapter.conversationsList != null && conversations != null) {
            updateConversationCount();
            mAdapter.updateMessageAdapter(conversations);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectedApiEvent(final CFApiCallEvent apiCallEvent) {
        getConversations(false, secretKey, mConversationStatus);
        // Removing the sticky event stops it from being redelivered, and the fetch from running
        // again, the next time onStart registers.
        EventBus.getDefault().removeStickyEvent(apiCallEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removedMessageEvent(final CFRemovedMessageEvent removedMessageEvent) {
        getConversations(false, secretKey, mConversationStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedProjectSetEvent(final CFSetDefaultProjectEvent setDefaultProjectEvent) {

        if (mAdapter != null) mAdapter.clearMessageAdapter();
        showProgress();

        // Detaching and re-attaching the fragment rebuilds its view through onCreateView.
        // commitAllowingStateLoss lets this commit even after the activity state has been saved.
        getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();

        getConversations(false, secretKey, mConversationStatus);
        isConversationsEnd = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNotifyDatasetChangeEvent(final CFNotifyDatasetChangeEvent notifyDatasetChangeEvent) {
        if (selectedProject != null && CFChatManager.getInstance().getManageSupportPermission()) {
            List<CFConversations> conversations = new ArrayList<>(getStoredConversations(mConversationStatus));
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
            if (mAdapter == null) {
                setConversationAdapter(conversations);
            } else {
                // A single-item list always gets a new adapter instead of an in-place update.
                if (conversations.size() == 1) {
                    setConversationAdapter(conversations);
                } else updateAdapter(conversations);
            }

            // The empty view follows the list size: for example, 0 items show the placeholder and
            // 5 show the list.
            if (conversations.size() != 0) {
                isShowOrHideEmptyMessages(false, false, true, false);
            } else {
                isShowOrHideEmptyMessages(true, false, true, false);
            }
        }
        EventBus.getDefault().removeStickyEvent(notifyDatasetChangeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateConversationEvent(final CFUpdateConversationEvent updateConversationEvent) {
        String visibleFragment = CFChatManager.getInstance().getVisibleFragment();
        // Acts only while this fragment's status is the visible one. Otherwise the sticky event
        // stays posted and is delivered again on the next registration.
        if ("pending".equalsIgnoreCase(visibleFragment)) {
            if (!CFUtilities.showPendingFragmentLoading) {
                hasToShowPlaceHolder = true;
                CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
            }
            EventBus.getDefault().removeStickyEvent(updateConversationEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission permissionEvent) {
        // Returns early when detached, since resources and views need the activity.
        if (getActivity() == null) return;

        hideProgress();
        pbLoadingProgress.setVisibility(View.GONE);
        resources = getActivity().getResources();
        String message = "";

        tvEmptyView.setVisibility(View.VISIBLE);
        tvSupport.setVisibility(View.GONE);
        ivEmptyView.setVisibility(View.VISIBLE);

        mRecyclerView.setVisibility(View.VISIBLE);

        CFUserPermission newPermissions = permissionEvent.getNewPermission();
        CFUserPermission oldPermissions = permissionEvent.getOldPermission();

        // Reacts only when the canManageInbox value actually changed. Losing access, or lacking
        // support permission on a selected project, shows the access message; any other change
        // reloads the list.
        if (!Objects.equals(oldPermissions.getCanManageInbox(), newPermissions.getCanManageInbox())) {
            boolean isPermissionChanged =
                    "no_access".equalsIgnoreCase(newPermissions.getCanManageInbox()) &&
                    !Objects.equals(oldPermissions.getCanManageInbox(), newPermissions.getCanManageInbox());

            if (isPermissionChanged || (selectedProject != null && !CFChatManager.getInstance().getManageSupportPermission())) {
                if (selectedProject != null) {
                    tvSupport.setVisibility(View.VISIBLE);
                    ivEmptyView.setVisibility(View.GONE);

                    // With no owner email the message text is hidden and only the support view
                    // remains.
                    if (selectedProject.getProjectOwnerEmail() != null) {
                        message = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " +
                                resources.getString(R.string.grant_access);
                    } else {
                        tvEmptyView.setVisibility(View.GONE);
                    }
                }

                tvEmptyView.setText(message);
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                if (selectedProject != null) {
                    getConversations(false, secretKey, mConversationStatus);
                }
            }
        }
    }

    /**
     * Chooses what replaces the list. A stored "no_access" inbox permission takes precedence and
     * shows the access message even when isShow is false. Next, isShow shows the placeholder: with
     * isTrialPeriodExpired it shows either the access message or the blocked image and text;
     * otherwise the offline or chat image with its text. For example, (true, false, true, false)
     * gives the chat image with no_snoozed_conversations.
     */
    private void isShowOrHideEmptyMessages(boolean isShow, boolean isOffline, boolean isProjectChanged, boolean isTrialPeriodExpired) {
        Drawable emptyDrawable = null;
        String emptyMessage = "";

        String permission = CFApplication.getInstance().getPrefs().getUserPermission();
        // The permission is stored as JSON in preferences and parsed again on every call; a null
        // result counts as having access.
        CFUserPermission portalPermissionData = new Gson().fromJson(permission, CFUserPermission.class);

        boolean hasNoPermissions = portalPermissionData != null && "no_access".equalsIgnoreCase(portalPermissionData.getCanManageInbox());

        if (hasNoPermissions) {
            if (selectedProject != null) {
                tvSupport.setVisibility(View.VISIBLE);
                ivEmptyView.setVisibility(View.GONE);
                if (selectedProject.getProjectOwnerEmail() != null) {
                    emptyMessage = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " +
                            resources.getString(R.string.grant_access);
                } else {
                    tvEmptyView.setVisibility(View.GONE);
                }
            } else {
                emptyDrawable = ContextCompat.getDrawable(mContext, R.drawable.project_blocked);
                emptyMessage = resources.getString(R.string.project_block);
            }

            if (emptyDrawable != null) {
                ivEmptyView.setImageDrawable(emptyDrawable);
            }

            tvEmptyView.setText(emptyMessage);
            llEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else if (isShow) {
            // The placeholder needs the activity for resources, so when detached nothing changes
            // except the isProjectChanged reset below.
            if (getActivity() != null) {
                hideProgress();
                pbLoadingProgress.setVisibility(View.GONE);
                resources = getActivity().getResources();

                tvEmptyView.setVisibility(View.VISIBLE);
                tvSupport.setVisibility(View.GONE);
                ivEmptyView.setVisibility(View.VISIBLE);

                if (isTrialPeriodExpired) {
                    if (selectedProject != null && !CFChatManager.getInstance().getManageSupportPermission()) {
                        tvSupport.setVisibility(View.VISIBLE);
                        ivEmptyView.setVisibility(View.GONE);

                        if (selectedProject.getProjectOwnerEmail() != null) {
                            emptyMessage = resources.getString(R.string.ask_owner) + " " + selectedProject.getProjectOwnerEmail() + " " +
                                    resources.getString(R.string.grant_access);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyDrawable = ContextCompat.getDrawable(mContext, R.drawable.project_blocked);
                        emptyMessage = resources.getString(R.string.project_block);
                    }
                } else {
                    emptyDrawable = isOffline ? ContextCompat.getDrawable(mContext, R.drawable.ic_offline) : ContextCompat.getDrawable(mContext, R.drawable.chat);
                    emptyMessage = isOffline ? resources.getString(R.string.offline) : resources.getString(R.string.no_snoozed_conversations);
                }
                if (emptyDrawable != null) {
                    ivEmptyView.setImageDrawable(emptyDrawable);
                }

                tvEmptyView.setText(emptyMessage);
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }

        // isProjectChanged is what releases the paging lock and stops the pull-to-refresh spinner,
        // so calls that skip it leave both as they are.
        if (isProjectChanged) {
            isLoading = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private final RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls can page. Adding 1 to the last fully visible index compares a
            // count with a count: for example, with 20 items and index 19 fully visible, 20 >= 20
            // requests the next page.
            if (dy > 0) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                if (!isLoading && lastVisibleItem >= totalItemCount) {
                    if (!isConversationsEnd) {
                        pbLoadingProgress.setVisibility(View.VISIBLE);
                        getConversations(true, secretKey, mConversationStatus);
                        // The lock is set after the request starts and is released only through
                        // isShowOrHideEmptyMessages.
                        isLoading = true;
                    }
                }
            }
        }
    };

    private void configureRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when updateMessageAdapter
        // rebinds changed items.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        // The status is compared ignoring case; any value other than "online" does nothing.
        if (checkOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            getConversations(false, secretKey, mConversationStatus);
        }
    }

    /**
     * Any status other than open or closed, pending included, reads the pending list.
     */
    private List<CFConversations> getStoredConversations(ConversationStatus status) {
        if (status.equals(ConversationStatus.open)) {
            return CFChatManager.getInstance().getOpenConversations();
        } else if (status.equals(ConversationStatus.closed)) {
            return CFChatManager.getInstance().getClosedConversations();
        } else return CFChatManager.getInstance().getPendingConversations();
    }

    protected void showLoadingProgress() {
        // The full loader appears only while no adapter exists, so a list already on screen stays
        // visible during a refresh.
        if (mAdapter == null) {
            llLoading.setVisibility(View.VISIBLE);

            // Tinting needs the fragment attached to an activity, so it is skipped otherwise; the
            // loader is still shown.
            if (isAdded()) {
                Drawable dr = pbLoading.getIndeterminateDrawable();
                dr.setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    protected void hideProgress() {
        llLoading.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdatePerson(final CFUpdatePersonDBEvent personDBEvent) {
        // The first argument is false when no adapter exists yet and true when one does. The
        // sticky event is removed in both cases.
        if (mAdapter == null) {
            CFChatManager.getInstance().getStoredConversationFromDB(false, mConversationStatus, secretKey);
        } else
            CFChatManager.getInstance().getStoredConversationFromDB(true, mConversationStatus, secretKey);

        EventBus.getDefault().removeStickyEvent(personDBEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateAdapterEvent(final CFUpdateAdapterEvent updateAdapterEvent) {
        // Only an event for "pending" clears the flags. A non-matching status leaves the sticky
        // event posted for later delivery.
        if ("pending".equalsIgnoreCase(updateAdapterEvent.getStatus())) {
            List<CFConversations> conversation = new ArrayList<>(getStoredConversations(mConversationStatus));

            if (conversation.size() > 0) {
                for (int i = 0; i < conversation.size(); i++) {
                    // The assign flag is cleared on every stored conversation object, not just on
                    // this copy's structure, because the new list shares its items with the stored
                    // list.
                    conversation.get(i).setAssign(false);
                }

                if (mAdapter != null) {
                    updateAdapter(conversation);
                }
            }
            EventBus.getDefault().removeStickyEvent(updateAdapterEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(final CFAssignConversationEvent assignConversationEvent) {
        // A full rebind lets every row redraw its assign state.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assignEvent(CFFragmentVisibleEvent visibleEvent) {
        if (fragmentVisibilityAction) {
            onFragmentVisibleToUser();
        }
    }
}
