/*
 * Runs a conversation search screen with two modes: a recent-search list and a result list. Recent
 * searches are kept in preferences as a JSON string array of at most five unique entries, newest
 * first. A submitted query is recorded there and sent through CFChatManager with the selected
 * project's secret key. The response callback updates counts and paging flags, while the list
 * itself is filled when CFSearchConversationDBEvent arrives. The fields query, secretKey,
 * isLoading, isHaveMoreConversations and mAdapter link these paths, and mAdapter being null means
 * no result list is shown yet.
 */
package com.teltetec.android.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFMessagesAdapter;
import com.teltetec.android.adapters.CFRecentHistoryAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.callbacks.CFViewSelected;
import com.teltetec.android.events.CFApiCallEvent;
import com.teltetec.android.events.CFBackPressedEvent;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFReloadEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.events.CFSearchConversationDeleteEvent;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.events.CFUpdateSearchCountEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;
import com.teltetec.android.utils.ConversationStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFSearchActivity extends CFBaseActivity {

    private static final String TAG = "CFSearchActivity";

    private SearchView searchView;
    private String query;
    private RecyclerView rvHistory;
    private LinearLayout llHistory;
    private CFRecentHistoryAdapter adapter;
    private CFPreference sharedPreferences;
    private RelativeLayout rlConversation;
    private LinearLayout llCount;
    private ProgressBar pbLoading, pbLoadingProgress;
    private LinearLayout llSearchCount, llSearch;
    private TextView tvSearch, tvSearchCount, tvClearHistory,
            tvSearchKeyword;
    private RecyclerView mRecyclerView;
    private CFMessagesAdapter mAdapter;
    private LinearLayout llEmptyView;
    private ImageView ivEmptyView;
    private TextView tvEmptyView,tvRecentSearches;
    private CFTextView tvInternetConnection;
    private EditText searchEditText;
    /**
     * The conversation request in flight, if any; getConversations cancels it before starting
     * another and every callback clears it, so this screen has at most one pending search request.
     */
    private Call<CFConversationsResponse> apiRequest;
    /**
     * Set after a scroll-triggered load; it is cleared by the error and no-network paths and by
     * isShowOrHideEmptyMessages, so the scroll listener cannot fire the same page request
     * repeatedly.
     */
    private boolean isLoading = false;
    private LinearLayout llLoading;
    /**
     * Becomes true when a page returns fewer than 30 conversations and false at the start of each
     * first-page search; while true the scroll listener requests no further pages.
     */
    private boolean isHaveMoreConversations = false;
    private LinearLayoutManager layoutManager;
    /**
     * True only after a touch on the text field ends, so clearing the text by hand shows history,
     * but the programmatic clear in onClickEvent, which sets this false first, does not.
     */
    private boolean isSearchFocused;
    /**
     * Taken from the selected project in onStart and passed to every conversation request; it
     * keeps its earlier value, or null, when no project or key is available.
     */
    private String secretKey;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfsearch);
        // These preferences hold both the search history JSON and the search-active flag toggled
        // by this screen.
        sharedPreferences = CFApplication.getInstance().getPrefs();

        searchView = findViewById(R.id.search);
        rvHistory = findViewById(R.id.rv_recent_history);
        llHistory = findViewById(R.id.ll_layout_history);
        rlConversation = findViewById(R.id.rl_search_conversation);
        llCount = findViewById(R.id.ll_count_layout);
        llSearchCount = findViewById(R.id.ll_search_count);
        llSearch = findViewById(R.id.ll_search);
        tvSearch = findViewById(R.id.tv_search);
        tvClearHistory = findViewById(R.id.tv_clear_history);
        tvRecentSearches = findViewById(R.id.tv_recent_searches);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        tvSearchCount = findViewById(R.id.tv_search_count);
        tvSearchKeyword = findViewById(R.id.tv_search_keyword);
        mRecyclerView = findViewById(R.id.cf_open_messages);
        llEmptyView = findViewById(R.id.ll_empty_view);
        ivEmptyView = findViewById(R.id.iv_empty_view);
        tvEmptyView = findViewById(R.id.tv_empty_view);
        pbLoadingProgress = findViewById(R.id.pb_loading_progress);
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        llLoading = findViewById(R.id.ll_loading);
        pbLoading = findViewById(R.id.pb_loading);
        TextView tvConversationCount = findViewById(R.id.tv_conversation_count);
        TextView tvSort = findViewById(R.id.tv_sort);
        ImageView ivBackArrow = findViewById(R.id.back_arrow);

        // Routes the arrow through onBackPressed so the search-active flag is cleared and a reload
        // is posted when a filter is applied.
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // The filter and sort labels passed by the caller are only displayed here; they do not
        // affect the search request.
        String filterValue = intent.getStringExtra("Filter title");
        String sortValue = intent.getStringExtra("Sorting title");

        tvConversationCount.setText(filterValue);
        tvSort.setText(sortValue);
        configureRecyclerView();
        configureConversationRecyclerView();

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Stays null if the search service is unavailable, in which case the view gets no
        // searchable configuration.
        SearchableInfo searchableInfo = null;
        if (searchManager != null) {
            searchableInfo = searchManager.getSearchableInfo(this.getComponentName());
        }
        searchView.setSearchableInfo(searchableInfo);

        searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.dark));
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.grey));
        // The dimension is already converted to pixels, so the size is applied in pixel units
        // rather than scaled again.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_14));
        // This replaces the whole input type with just the no-suggestions flag.
        searchEditText.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);

        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setColorFilter(ContextCompat.getColor(this, R.color.grey_dark));

        // Keeps the field expanded while clearing focus, so the screen opens with the box visible
        // but unfocused.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // Blank submits are ignored; returning false leaves the SearchView's own submit
                // handling in place.
                if (queryText != null && !TextUtils.isEmpty(queryText)) {
                    query = queryText;
                    dismissKeyboard(searchView);
                    onClickEvent(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {
                // Typing shows one quoted row to tap, for example typing abc shows "abc", and
                // hides history; empty text brings history back only if the user last touched the
                // field.
                if (queryText != null && !TextUtils.isEmpty(queryText)) {
                    query = queryText;
                    llSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("\"" + query + "\"");
                    llHistory.setVisibility(View.GONE);
                } else {
                    if (isSearchFocused) {
                        showSearchHistory();
                    }
                }
                return false;
            }
        });

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event rewrites the flag: only ACTION_UP sets it true, any other
                // action sets it false; returning false lets the field still handle the touch.
                if ((MotionEvent.ACTION_UP == event.getAction())) {
                    showSearchHistory();
                    isSearchFocused = true;
                } else {
                    isSearchFocused = false;
                }
                return false;
            }
        });

        //Clear Search History
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding after the clear switches the panel to its "No recent searches" state.
                clearRecentHistory();
                setRecentHistoryAdapter();
            }
        });

        //Search
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (query != null && !TextUtils.isEmpty(query)) {
                    onClickEvent(query);
                }
            }
        });
        setRecentHistoryAdapter();
    }

    /**
     * Switches to history mode; nulling mAdapter makes the next non-empty result build a fresh
     * adapter and stops onResume from reloading stored results.
     */
    private void showSearchHistory() {
        llHistory.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        rlConversation.setVisibility(View.GONE);
        llCount.setVisibility(View.GONE);
        llSearchCount.setVisibility(View.GONE);
        mAdapter = null;
        mRecyclerView.setVisibility(View.GONE);
        setRecentHistoryAdapter();
    }

    private void setRecentHistoryAdapter() {
        // History is parsed from preferences on each call; a non-empty list is shown and reuses
        // the adapter by swapping its items, while null or empty shows the "No recent searches"
        // state.
        if (getRecentHistory() != null && getRecentHistory().size() > 0) {
            tvRecentSearches.setText("Recent searches");
            tvClearHistory.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new CFRecentHistoryAdapter(this, getRecentHistory());
                rvHistory.setAdapter(adapter);
            } else {
                adapter.items = getRecentHistory();
                adapter.notifyDataSetChanged();
            }
        } else {
            tvRecentSearches.setText("No recent searches");
            tvClearHistory.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a search: marks search as active, moves the text to the front of history, requests the
     * first page and shows the result area. Because query and isSearchFocused are set before the
     * box is cleared, the resulting empty text change neither shows history nor loses the search
     * text.
     */
    public void onClickEvent(String searchText) {
        query = searchText;
        sharedPreferences.setSearchActive(true);
        addRecentHistory(query);
        llHistory.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        tvSearch.setText("\"" + query + "\"");
        // The request completes asynchronously; the visibility changes below take effect before
        // any response arrives.
        getConversations(false, query, false, secretKey);
        llCount.setVisibility(View.VISIBLE);
        rlConversation.setVisibility(View.VISIBLE);
        isSearchFocused = false;
        searchView.setQuery("", false);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before the screen can take input, so searches use the currently selected
        // project's key.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        if (cfProject != null && cfProject.getSecretKey() != null) {
            secretKey = cfProject.getSecretKey();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes history data like setRecentHistoryAdapter but leaves labels and visibility
        // unchanged.
        if (getRecentHistory() != null && getRecentHistory().size() > 0) {
            if (adapter == null) {
                adapter = new CFRecentHistoryAdapter(this, getRecentHistory());
                rvHistory.setAdapter(adapter);
            } else {
                adapter.items = getRecentHistory();
                adapter.notifyDataSetChanged();
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stored search conversations are reloaded only when a result list is already on screen.
        if (mAdapter != null) {
            CFChatManager.getInstance().getStoredConversationFromDB(true, ConversationStatus.EMPTY, secretKey);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setSearchActive(true) in onClickEvent so the flag does not outlive the
        // screen.
        sharedPreferences.setSearchActive(false);
    }

    public void saveHistory(List<String> historyList) {
        sharedPreferences.saveHistory(historyList);
    }

    /**
     * Returns null when nothing is saved; otherwise a new ArrayList built from the JSON array,
     * which is mutable, unlike the fixed-size list from Arrays.asList.
     */
    public ArrayList<String> getRecentHistory() {
        ArrayList<String> historyList = null;
        String historyJSON = sharedPreferences.getSavedHistory();
        if (historyJSON != null) {
            historyList = new ArrayList<>(Arrays.asList(new Gson().fromJson(historyJSON, String[].class)));
        }
        return historyList;
    }

    /**
     * Keeps entries unique and newest first, compared with String equality. For example, adding f
     * to [e,d,c,b,a] drops a and gives [f,e,d,c,b], while adding c gives [c,e,d,b,a].
     */
    public void addRecentHistory(String searchQuery) {
        List<String> historyList = getRecentHistory();
        if (historyList == null) {
            historyList = new ArrayList<>();
            historyList.add(searchQuery);
        } else {
            if (historyList.contains(searchQuery)) {
                historyList.remove(searchQuery);
                historyList.add(0, searchQuery);
            } else {
                if (historyList.size() == 5) {
                    historyList.remove(historyList.size() - 1);
                    historyList.add(0, searchQuery);
                } else {
                    historyList.add(0, searchQuery);
                }
            }
        }
        saveHistory(historyList);
    }

    private void configureRecyclerView() {
        // The history list uses the base context for its layout manager and a fixed size, since
        // its item count changes only through the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());

        rvHistory.setHasFixedSize(true);
        rvHistory.setLayoutManager(layoutManager);

    }

    private void configureConversationRecyclerView() {
        // Kept as a field because the scroll listener reads its item count and last visible
        // position.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    /**
     * Requests the next page when scrolling down reaches the end. For example, with 30 items and
     * position 29 the last fully visible, 29 + 1 = 30 >= 30 triggers a load.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0)//down
            {
                int totalItemCount = layoutManager.getItemCount();
                // When no item is fully visible the position is -1, giving 0, which reaches the
                // end only for an empty list.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;

                //  end has been reached
                if (!isLoading && lastVisibleItem >= totalItemCount && !isHaveMoreConversations) {
                    pbLoadingProgress.setVisibility(View.VISIBLE);
                    getConversations(true, query, false, secretKey);
                    // Set after the request starts; a successful page leaves it true until
                    // onDbConversationEvent clears it via isShowOrHideEmptyMessages.
                    isLoading = true;
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        if ("online".equalsIgnoreCase(checkOnlineEvent.getStatus())) {
            if (searchView.getQuery() != null && !TextUtils.isEmpty(searchView.getQuery())) {
                apiCall();
            }
        }
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }

    public void clearRecentHistory() {
        sharedPreferences.clearSavedHistory();
    }

    /**
     * Cancels any pending request, then shows the footer spinner for more pages or the full
     * overlay for a first page, and calls CFChatManager with the status, paging flag, text and
     * key.
     */
    private void getConversations(final boolean isLoadMore,
                                  final String searchQuery,
                                  final boolean isMessageUpdated,
                                  final String secretKey) {
        if (apiRequest != null) {
            apiRequest.cancel();
        }

        if (isLoadMore) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            showLoadingProgress();
        }

        apiRequest = CFChatManager.getInstance().getConversations(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Cleared first so a later getConversations does not cancel a call that has
                // already finished.
                apiRequest = null;
                if (response.isSuccessful()) {
                    CFConversationData data = CFChatManager.getInstance().getConversationDataMessage();
                    llSearchCount.setVisibility(View.VISIBLE);
                    // The result count is written only for a first page, for example "12 " plus
                    // the results string, and paging is re-enabled; later pages keep the count.
                    if (!isLoadMore) {
                        isHaveMoreConversations = false;
                        tvSearchCount.setText(data.getSearchCount() + " " + getString(R.string.results_found_on));
                    }
                    tvSearchKeyword.setText("\"" + searchQuery + "\"");
                    // A page without conversations hides both spinners; a first page also shows
                    // the empty view, while an empty extra page leaves the current list as it is.
                    if (data != null && data.getConversations() == null
                            || data.getConversations().size() == 0) {
                        hideProgress();
                        pbLoadingProgress.setVisibility(View.GONE);
                        if (!isLoadMore) {
                            isShowOrHideEmptyMessages(true, false, true, false);

                        }
                    }

                    // A page of fewer than 30 conversations marks the last page and stops further
                    // scroll loads.
                    if (data != null && data.getConversations() != null && data.getConversations().size() < 30) {
                        isHaveMoreConversations = true;
                    }
                    CFLog.d(TAG,"get conversations api success");

                } else {
                    hideProgress();
                    pbLoadingProgress.setVisibility(View.GONE);
                    isLoading = false;
                    CFLog.d(TAG,"get conversations api not successful");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                apiRequest = null;
                hideProgress();
                pbLoadingProgress.setVisibility(View.GONE);
                isLoading = false;
                String message = error.getMessage();
                // These two exact error messages open CFHomeActivity; this screen is not finished
                // here.
                if ("Project does not exist".equals(message) ||
                        "Project not found".equals(message)) {
                    Intent projectListIntent = new Intent(CFSearchActivity.this, CFHomeActivity.class);
                    startActivity(projectListIntent);
                }
                CFLog.e(TAG, "onFailure: error on get Conversations : " + error.getMessage());
            }

            @Override
            public void noNetworkErrorHandler() {
                apiRequest = null;
                hideProgress();
                pbLoadingProgress.setVisibility(View.GONE);
                isLoading = false;
            }
        }, ConversationStatus.EMPTY, isLoadMore, searchQuery, secretKey, true);

    }
    /**
     * Chooses the empty-view image and text: the trial text wins, else the offline or
     * no-conversations pair; every call in this class passes false for offline and trial.
     * isProjectChanged true also clears isLoading.
     */
    private void isShowOrHideEmptyMessages(boolean isShow,
                                           boolean isNetworkOffLine,
                                           boolean isProjectChanged,
                                           boolean isTrialPeriodExpire) {
        if (isShow) {
            if (getApplicationContext() != null) {
                Drawable drawable;
                String messageToShow = "";
                Resources resources = getApplicationContext().getResources();
                if (isTrialPeriodExpire) {
                    drawable = ContextCompat.getDrawable(CFSearchActivity.this, R.drawable.chat);
                    messageToShow = resources.getString(R.string.trial_period_expired);
                } else {
                    drawable = isNetworkOffLine ? ContextCompat.getDrawable(CFSearchActivity.this, R.drawable.ic_offline)
                            : ContextCompat.getDrawable(CFSearchActivity.this, R.drawable.chat);
                    messageToShow = isNetworkOffLine ? resources.getString(R.string.offline)
                            : resources.getString(R.string.no_conversations);
                }
                ivEmptyView.setImageDrawable(drawable);
                tvEmptyView.setText(messageToShow);
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
        if (isProjectChanged) {
            isLoading = false;
        }
    }

    /**
     * Fills results from CFChatManager's search list: a non-empty list hides loaders and either
     * updates the adapter or creates it, an empty one drops the adapter and shows the empty view.
     * A sticky CFUpdateConversationEvent is posted in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDbConversationEvent(final CFSearchConversationDBEvent conversationDBEvent) {
        List<CFConversations> cfConversations = CFChatManager.getInstance().getSearchConversations();
        if (cfConversations != null && cfConversations.size() > 0) {
            pbLoadingProgress.setVisibility(View.GONE);
            hideProgress();
            isShowOrHideEmptyMessages(false, false, true, false);
            if (mAdapter != null) {
                updateAdapter(cfConversations);
            } else {
                setConversationAdapter(cfConversations); // Only for first time.
            }
        } else {
            mAdapter = null;
            isShowOrHideEmptyMessages(true, false, true, false);
        }

        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
    }

    /**
     * Being sticky, a CFApiCallEvent posted before this screen subscribes still reruns the search;
     * it is not removed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectedApiEvent(final CFApiCallEvent apiCallEvent) {
        apiCall();
    }

    /**
     * The adapter gets the "search" mode and current query; an empty list creates nothing, leaving
     * mAdapter null.
     */
    private void setConversationAdapter(List<CFConversations> conversationsList) {
        if (conversationsList != null && conversationsList.size() != 0) {
            updateConversationCount();
            mAdapter = new CFMessagesAdapter(CFSearchActivity.this,
                    conversationsList, ConversationStatus.EMPTY, "search", query,new CFViewSelected() {
                @Override
                public void onViewSelected() {

                }

            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Copies the latest query into the adapter before handing it the new list, so an adapter built
     * for an earlier search works with the current text.
     */
    private void updateAdapter(List<CFConversations> conversationsList) {
        if (mAdapter != null && mAdapter.conversationsList != null
                && conversationsList != null) {
            mAdapter.query = query;
            updateConversationCount();
            mAdapter.updateMessageAdapter(conversationsList);
        }
    }

    /**
     * The full overlay appears only when no list exists yet; with a list on screen only the footer
     * spinner shows.
     */
    protected void showLoadingProgress() {
        if (mAdapter == null) {
            llLoading.setVisibility(View.VISIBLE);
            pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.primary), PorterDuff.Mode.MULTIPLY);
        }
    }

    protected void hideProgress() {
        llLoading.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void insertMessageEvent(final CFBackPressedEvent onBackPressed) {
        EventBus.getDefault().removeStickyEvent(onBackPressed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deleteConversationEvent(final CFSearchConversationDeleteEvent conversationDeleteEvent) {
        apiCall();
        EventBus.getDefault().removeStickyEvent(conversationDeleteEvent);
    }

    /**
     * Always requests a first page, setting isMessageUpdated by whether a result list already
     * exists.
     */
    private void apiCall() {
        if (mAdapter == null) {
            getConversations(false, query, false, secretKey);
        } else {
            getConversations(false, query, true, secretKey);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sharedPreferences.setSearchActive(false);
        if (CFChatManager.getInstance().isFilterApplied()) {
            EventBus.getDefault().postSticky(new CFReloadEvent());
        }
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCountUpdate(final CFUpdateSearchCountEvent countEvent) {
        CFConversationData data = CFChatManager.getInstance().getConversationDataMessage();
        tvSearchCount.setText(data.getSearchCount() + " " + getString(R.string.results_found_on));
        EventBus.getDefault().removeStickyEvent(countEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserPermissionChange(CFPermission userPermission) {
        CFUserPermission oldPermission = userPermission.getOldPermission();
        CFUserPermission newPermission = userPermission.getNewPermission();
        // Check if the user's permission to manage support has been revoked
        if (!(Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport()))) {
            if (!newPermission.isCanManageSupport()) {
                // Finish the activity
                finish();
            }
        }
    }

}
