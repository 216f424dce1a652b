/*
 * Stores a page of articles under the selected project's secret key and reads back that project's
 * full stored article list, off the main thread. doInBackground first clears the project's
 * articles unless the task is loading more, then tags and inserts the new articles, then queries
 * by the same key. onPostExecute posts the list on the default EventBus as a CFDBArticlesEvent
 * together with the load-more flag and page count given to the constructor.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFDBArticlesEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to add articles to DB and fetch
 *
 */
public class AsyncAddAndFetchArticles extends AsyncTask<Void, Void, List<CFArticle>> {
    private List<CFArticle> articleList;
    private boolean isLoadMore;
    /**
     * Not read by the task itself; it is passed unchanged into the posted event.
     */
    private Integer pages;

    public AsyncAddAndFetchArticles(boolean isLoadMore, Integer pages, List<CFArticle> articleList) {
        this.isLoadMore = isLoadMore;
        this.pages = pages;
        this.articleList = articleList;
    }

    @Override
    protected List<CFArticle> doInBackground(Void... voids) {
        String secretKey;
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        if (cfProject == null) {
            secretKey = "";
        } else {
            secretKey = cfProject.getSecretKey();
        }

        // A fresh load (isLoadMore false) wipes the project's stored articles first, so the list
        // read back holds only this batch; a load-more keeps earlier pages and adds to them.
        if (!this.isLoadMore) {
            CFApplication.getDatabase().cfConversationDao().deleteArticles(secretKey);
        }

        if (articleList != null && articleList.size() > 0) {

            // Each article is tagged with the key before insert so that the query at the end,
            // which filters by the same key, finds it.
            for (int i = 0; i < this.articleList.size(); i++) {
                this.articleList.get(i).setSecretKey(secretKey);
            }
            CFApplication.getDatabase().cfConversationDao().insertArticles(this.articleList);
        }
        // The read runs even when nothing was inserted, so a null or empty list still yields the
        // stored articles, or none after a fresh load's delete.
        List<CFArticle> cfArticles = CFApplication.getDatabase().cfConversationDao().getArticlesList(secretKey);
        return cfArticles;
    }

    @Override
    protected void onPostExecute(List<CFArticle> cfArticles) {
        super.onPostExecute(cfArticles);
        EventBus.getDefault().post(new CFDBArticlesEvent(cfArticles, this.isLoadMore, this.pages));
    }
}
