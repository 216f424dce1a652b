/*
 * Reads the selected project's stored articles on a background thread and posts them as a
 * CFDBArticlesEvent. The event always carries false for load-more, along with the page given to
 * the constructor.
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
 * Async Task to fetch articles from DB
 */
public class AsyncFetchArticles extends AsyncTask<Void, Void, List<CFArticle>> {
    private Integer page;

    public AsyncFetchArticles(Integer page) {
        this.page = page;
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
        // No paging is applied to the query: page is only forwarded to the event, and the full
        // stored list for the key is returned.
        return CFApplication.getDatabase().cfConversationDao().getArticlesList(secretKey);
    }

    @Override
    protected void onPostExecute(List<CFArticle> articleList) {
        super.onPostExecute(articleList);
        EventBus.getDefault().post(new CFDBArticlesEvent(articleList, false, this.page));
    }
}
