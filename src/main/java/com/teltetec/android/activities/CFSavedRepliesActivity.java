/*
 * Lists saved replies, titled "Snippets", with live search and paged loading on scroll. Every
 * fetch goes through getSavedReplies, which cancels any pending request and asks the chat manager
 * for a page. Results arrive as a CFDBSavedReplyEvent on the main thread. Its handler creates or
 * updates the adapter, records whether the end of the list was reached and stores the next page
 * number. Search edits, a return to the foreground and coming back online restart from the default
 * page with the current query. Scrolling to the bottom asks for the stored next page. A permission
 * change that removes manage-support rights closes the screen.
 */
package com.teltetec.android.activities;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFSavedRepliesAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBSavedReplyEvent;
import com.teltetec.android.helper.CFAppLifeCycleManager;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFSavedRepliesActivity extends CFBaseActivity {

    private static final String TAG = "CFSavedRepliesActivity";
    private RecyclerView mRecyclerView;
    private LinearLayout llEmptyView;
    private ProgressBar pbLoadingProgress;
    private EditText etSearch;
    private CFTextView tvInternetConnection;
    private Button btClearText;
    private LinearLayoutManager layoutManager;
    /**
     * isLoading stops the scroll listener from firing repeated requests until
     * isShowOrHideEmptyText clears it. isHaveMoreSavedReplies, despite its name, is true once a
     * result came back short, and that stops further page requests. Every fresh search resets it
     * to false.
     */
    private boolean isLoading = false, isHaveMoreSavedReplies = false;
    /**
     * The next page to request; only getDBSavedReply sets it, to the event's page plus one.
     */
    private Integer pages;
    private Call<CFSavedRepliesResponse> apiRequest;
    private String conversationIdentifier;
    /**
     * Static handle to the most recently created instance, assigned at the end of onCreate.
     */
    public static Activity savedReplyActivity;

    private CFSavedRepliesAdapter savedRepliesAdapter;

    /**
     * Returning to the foreground reloads from the first page with the current search text and
     * re-enables paging.
     */
    CFAppLifeCycleManager.Listener lifeCycleListener = new CFAppLifeCycleManager.Listener() {
        @Override
        public void onBecameForeground() {
            isHaveMoreSavedReplies = false;
            getSavedReplies(CFConstants.DEFAULT_PAGE, "10", false, etSearch.getText().toString());
        }

        @Override
        public void onBecameBackground() {
            CFLog.d(TAG, "onBecameForeground");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfsaved_replies);

        // Keeps the soft keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Registered here and removed in onDestroy, so the listener does not outlive the activity.
        CFAppLifeCycleManager.get(this).addListener(lifeCycleListener);

        mRecyclerView = findViewById(R.id.cf_open_messages);
        llEmptyView = findViewById(R.id.ll_empty_view);
        etSearch = findViewById(R.id.et_search);
        btClearText = findViewById(R.id.bt_clear_txt);
        pbLoadingProgress = findViewById(R.id.pb_loading_progress);
        tvInternetConnection = findViewById(R.id.tv_no_internet);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            conversationIdentifier = mBundle.getString("conversation_identifier");
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText("Snippets");
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configureRecyclerView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit restarts paging and fetches page one for the new text. Because
                // getSavedReplies cancels the pending call, the call for the previous text is
                // dropped.
                isHaveMoreSavedReplies = false;
                if (TextUtils.isEmpty(editable.toString())) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                getSavedReplies(CFConstants.DEFAULT_PAGE, "10", false, etSearch.getText().toString());
            }
        });

        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard(etSearch);
                // Clearing the text fires afterTextChanged, which hides this button and reloads
                // the unfiltered list.
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key only closes the keyboard; the search already ran as the text
                // changed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    handled = true;
                }
                return handled;
            }
        });

        CFChatManager.getInstance().getStoredSavedReplies();
        // The limit of "10" must stay in step with the factor of 10 that getDBSavedReply uses to
        // detect the last page.
        getSavedReplies(CFConstants.DEFAULT_PAGE, "10", false, etSearch.getText().toString());
        savedReplyActivity = this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void configureRecyclerView() {
        layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = layoutManager.getItemCount();
            // Converts the last fully visible position to a count. With 10 items and position 9
            // fully visible, 10 ≥ 10 and the next page is requested. An empty list gives −1 + 1 =
            // 0 ≥ 0.
            int currentVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
            if (!isLoading && (currentVisibleItem >= totalItemCount) && !isHaveMoreSavedReplies) {
                pbLoadingProgress.setVisibility(View.VISIBLE);
                getSavedReplies(pages, "10", true, etSearch.getText().toString());
                // Set after the request is issued; it is cleared when the result or an error
                // reaches isShowOrHideEmptyText.
                isLoading = true;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDBSavedReply(final CFDBSavedReplyEvent mCFDBRecentEmojiEvent) {

        List<CFSavedReply> savedReplies = mCFDBRecentEmojiEvent.getSavedReply();
        if (savedReplies != null && savedReplies.size() > 0) {
            isShowOrHideEmptyText(false);

            // The first non-load-more result creates the adapter. A load-more result updates the
            // existing list. A fresh result with an adapter already present updates the list and
            // scrolls back to the top.
            if (savedRepliesAdapter == null && !mCFDBRecentEmojiEvent.isLoadMore()) {
                setAdapter(savedReplies);
            } else if (mCFDBRecentEmojiEvent.isLoadMore()) {
                savedRepliesAdapter.updateSaveRepliesList(savedReplies);
            } else if (savedRepliesAdapter != null) {
                savedRepliesAdapter.updateSaveRepliesList(savedReplies);
                mRecyclerView.scrollToPosition(0);
            }

            // The returned size is compared with pages × 10. For example, page 2 with 17 replies
            // gives 17 < 20, so paging stops; 20 replies keep it enabled.
            int totalRecivedData = mCFDBRecentEmojiEvent.getPages() * 10;
            if (savedReplies.size() < totalRecivedData) {
                isHaveMoreSavedReplies = true;
            } else {
                isHaveMoreSavedReplies = false;
            }

        } else {
            // An empty result shows the empty view and also clears the loading state and the
            // progress bar.
            isShowOrHideEmptyText(true);
        }
        // Advanced even for an empty result, so the next scroll request asks for the following
        // page.
        pages = mCFDBRecentEmojiEvent.getPages() + 1;
    }

    private void getSavedReplies(final Integer pages, final String limit, final boolean isLoadMore, final String searchQuery) {

        // Only one saved-replies call is live at a time, so a slower older call cannot deliver
        // after a newer one.
        if (apiRequest != null) {
            apiRequest.cancel();
        }

        // The callbacks only clear the request reference and log; the list itself is updated in
        // getDBSavedReply.
        apiRequest = CFChatManager.getInstance().getSavedReplies(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                apiRequest = null;
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "api response is successfull");

                } else {
                    CFLog.d(TAG, "api response not successfull");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                apiRequest = null;
                // On failure the list stays visible, and the progress bar and loading flag are
                // reset so scrolling can retry.
                isShowOrHideEmptyText(false);
                CFLog.e(TAG, "onFailure: error on get saved replies : " + throwable.getMessage());
            }

            @Override
            public void noNetworkErrorHandler() {
               // Without a network this only drops the reference; isLoading and the progress bar
               // are left unchanged.
               apiRequest = null;
            }
        }, pages, limit, searchQuery, isLoadMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CFAppLifeCycleManager.get(this).removeListener(lifeCycleListener);
    }

    // Function to set Adapter for recyclerView
    private void setAdapter(List<CFSavedReply> mCFSavedRepliesList) {
        // A null or empty list creates no adapter; getDBSavedReply only calls this with a
        // non-empty list.
        if (mCFSavedRepliesList == null || mCFSavedRepliesList.size() == 0)
            return;

        savedRepliesAdapter = new CFSavedRepliesAdapter(mCFSavedRepliesList, CFSavedRepliesActivity.this, conversationIdentifier);
        mRecyclerView.setAdapter(savedRepliesAdapter);
    }

    /**
     * true shows the empty view, but only while a base context exists; false shows the list. Both
     * paths hide the progress bar and clear isLoading, which lets scrolling load again.
     */
    private void isShowOrHideEmptyText(boolean status) {
        if (status) {
            if (getBaseContext() != null) {
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
        pbLoadingProgress.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // EventBus for hide / show Internet Connectivity/ no_Internet Connectivity from App interface.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent mCFCheckOnlineEvent) {
        tvInternetConnection.isShowTextview(mCFCheckOnlineEvent.getStatus());

        // Coming back online reloads the first page for the current search text.
        if (mCFCheckOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            getSavedReplies(CFConstants.DEFAULT_PAGE, "10", false, etSearch.getText().toString());
        }
    }

    /**
     * Sticky delivery hands over the last posted permission change even if it was posted before
     * this screen subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission mCFPermission) {
        CFUserPermission oldUserPermission = mCFPermission.getOldPermission();
        CFUserPermission newUserPermission = mCFPermission.getNewPermission();

        // The screen closes only when the manage-support right actually changes and the new value
        // is false; gaining the right, or no change, keeps it open.
        if (!(Objects.equals(newUserPermission.isCanManageSupport(), oldUserPermission.isCanManageSupport()))) {
            if (!newUserPermission.isCanManageSupport()) {
                finish();
                return;
            }
        }
    }
}
