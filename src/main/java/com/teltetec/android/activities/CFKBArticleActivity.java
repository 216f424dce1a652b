/*
 * Lists knowledge-base articles with search and paging, and can hand an article's text to the chat
 * input. Every request goes through getArticles, which cancels any pending call and asks
 * CFChatManager for a page. The results come back separately as a CFDBArticlesEvent, and
 * getDBArticles uses it to fill the adapter and set the paging state. The scroll listener, the
 * search box, the app-foreground listener and the online event all call getArticles. The fields
 * isLoading, isHaveMoreArticles and pages are shared between the scroll listener and
 * getDBArticles, and they keep page loads from overlapping or running past the last page.
 * applyMessage posts a sticky insert event and closes the screen.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.adapters.CFArticlesAdapter;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.events.CFDBArticlesEvent;
import com.teltetec.android.events.CFInsertMessageEvent;
import com.teltetec.android.helper.CFAppLifeCycleManager;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFArticleResponse;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.utils.CFTextView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CFKBArticleActivity extends CFBaseActivity {
    private RecyclerView mRecyclerView;
    private CFArticlesAdapter articlesAdapter;
    private LinearLayout llEmptyView;
    private Button btClearText;
    private EditText etSearch;
    private LinearLayoutManager layoutManager;
    private ProgressBar pbLoadingProgress;
    /**
     * Next page number to request on scroll. getDBArticles sets it to the delivered page count
     * plus one, so it stays null until the first event arrives.
     */
    private Integer pages;
    private String TAG;
    /**
     * True from the moment a load-more request is sent until isShowOrHideEmptyText runs for the
     * next delivered result, so scrolling cannot start a second page request in the meantime.
     */
    private boolean isLoading = false;
    /**
     * True means there are no further pages. getDBArticles sets it when a result comes back short,
     * and the scroll listener then stops requesting more; a new search or returning to the
     * foreground clears it.
     */
    private boolean isHaveMoreArticles = false;
    private CFTextView tvInternetConnection;
    /**
     * The in-flight search call, kept so that a newer request can cancel it; every callback path
     * resets it to null.
     */
    private Call<CFArticleResponse> apiRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cf_kbarticle);
        TAG = getClass().getSimpleName();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered here and removed in onDestroy, so foreground refreshes only reach a live
        // screen.
        CFAppLifeCycleManager.get(this).addListener(lifeCycleListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_kb_article);

        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        etSearch = (EditText) findViewById(R.id.et_search);
        btClearText = (Button) findViewById(R.id.bt_clear_txt);
        pbLoadingProgress = findViewById(R.id.pb_loading_progress);
        tvInternetConnection = (CFTextView) findViewById(R.id.tv_no_internet);

        TextView tvActivityTitle = findViewById(R.id.toolbar_title);
        tvActivityTitle.setText(" Knowledge Articles");

        ImageView icBackArrow = findViewById(R.id.back_arrow);
        icBackArrow.setOnClickListener(new View.OnClickListener() {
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
            public void afterTextChanged(Editable editable) {
                // A new query starts paging afresh, so the last-page marker from the previous
                // query must not block loading.
                isHaveMoreArticles = false;
                if (TextUtils.isEmpty(editable.toString())) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, so each keystroke restarts the search at the first page; the
                // cancel in getArticles drops the request from the previous keystroke.
                getArticles(CFConstants.DEFAULT_PAGE, false, etSearch.getText().toString());
            }
        });

        btClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyboard(etSearch);
                // Emptying the field fires afterTextChanged, which hides this button and reloads
                // the first page for empty text.
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search already runs while typing, so the search key only closes the keyboard and
                // consumes the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
        // Asks for the stored articles first, then starts the API search for the current text.
        CFChatManager.getInstance().getStoredArticles();
        getArticles(CFConstants.DEFAULT_PAGE, false, etSearch.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void configureRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Kept in a field because the scroll listener reads item counts and positions from it.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Show the articles delivered from the database
     *
     * @param articlesEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDBArticles(final CFDBArticlesEvent articlesEvent) {
        List<CFArticle> articleList = articlesEvent.getArticleList();
        if (articleList != null && articleList.size() > 0) {
            isShowOrHideEmptyText(false);
            if (articlesAdapter == null) {
                setAdapter(articleList);
            } else {
                articlesAdapter.updateArticleList(articleList);
            }
            // Fewer items than pages * 10 means the last page was reached
            if (articleList.size() < (articlesEvent.getPages() * 10)) {
                // Example: an event for 2 pages carrying 15 articles gives 15 < 20, so later
                // scrolls request nothing more; 20 articles leave paging open.
                isHaveMoreArticles = true;
            }
        } else {
            // This also ends the loading state, since isShowOrHideEmptyText hides the progress bar
            // and clears isLoading.
            isShowOrHideEmptyText(true);
        }
        // Advanced even when the list is empty; for an event reporting 2 pages, the next scroll
        // requests page 3.
        pages = articlesEvent.getPages() + 1;
    }

    /**
     * Manage KB Article pagination
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = layoutManager.getItemCount();
            // Turns the last fully visible position into a count, so reaching the end means it
            // equals the item count. For example, with 10 items and position 9 fully visible, the
            // check is 10 >= 10.
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
            if (!isLoading && lastVisibleItem >= totalItemCount && !isHaveMoreArticles) {
                pbLoadingProgress.setVisibility(View.VISIBLE);
                getArticles(pages, true, etSearch.getText().toString());
                // The listener gets repeated onScrolled calls, so this flag stops the same page
                // from being requested again until a result resets it.
                isLoading = true;
            }
        }
    };

    /**
     * Search articles via the API, cancelling any pending request
     *
     * @param pages
     * @param isLoadMore
     * @param searchQuery
     */
    private void getArticles(final Integer pages, final boolean isLoadMore, String searchQuery) {
        // Cancelling first means only the latest query's request stays active.
        if (apiRequest != null) {
            apiRequest.cancel();
        }

        // The callback only clears the stored call; the articles themselves are shown by
        // getDBArticles when a CFDBArticlesEvent is posted.
        apiRequest = CFChatManager.getInstance().getSearchArticles(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                apiRequest = null;
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable throwable) {
                apiRequest = null;
            }

            @Override
            public void noNetworkErrorHandler() {
                apiRequest = null;
            }
        }, searchQuery, pages, isLoadMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CFAppLifeCycleManager.get(this).removeListener(lifeCycleListener);
    }

    //Set articles RecyclerView Adapter
    private void setAdapter(List<CFArticle> articlesList) {
        // An empty list leaves articlesAdapter null, so a later non-empty event still builds the
        // adapter.
        if (articlesList != null && articlesList.size() != 0) {
            articlesAdapter = new CFArticlesAdapter(articlesList, this);
            mRecyclerView.setAdapter(articlesAdapter);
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
        // Both branches end a pending load here, which is what lets the scroll listener request
        // the next page.
        pbLoadingProgress.setVisibility(View.GONE);
        isLoading = false;
    }

    /*
    * Manage Android App life cycle
    * */
    CFAppLifeCycleManager.Listener lifeCycleListener = new CFAppLifeCycleManager.Listener() {
        @Override
        public void onBecameForeground() {
            // Returning to the foreground reloads from the first page with paging re-enabled.
            isHaveMoreArticles = false;
            getArticles(CFConstants.DEFAULT_PAGE, false, etSearch.getText().toString());
        }

        @Override
        public void onBecameBackground() {
            CFLog.d(TAG, "onBecameBackground");
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
        // Only an "online" status, in any letter case, reloads the first page; other statuses just
        // update the banner.
        if (checkOnlineEvent.getStatus().equalsIgnoreCase("online")) {
            getArticles(CFConstants.DEFAULT_PAGE, false, etSearch.getText().toString());
        }
    }

    /**
     * Apply selected message to chat input
     *
     * @param messageStr
     */
    public void applyMessage(String messageStr) {
        // Posted as sticky, so a subscriber that registers after this screen closes still receives
        // the text.
        EventBus.getDefault().postSticky(new CFInsertMessageEvent(messageStr));
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(CFPermission userPermissionEvent) {
        CFUserPermission oldPermission = userPermissionEvent.getOldPermission();
        CFUserPermission newPermission = userPermissionEvent.getNewPermission();
        // Acts only when the support-management flag actually changed, and closes the screen when
        // it was revoked. Because the subscription is sticky, the last posted change is also
        // delivered when this subscriber registers.
        if (!Objects.equals(newPermission.isCanManageSupport(), oldPermission.isCanManageSupport())) {
            if (!newPermission.isCanManageSupport()) {
                finish();
            }
        }
    }


}
