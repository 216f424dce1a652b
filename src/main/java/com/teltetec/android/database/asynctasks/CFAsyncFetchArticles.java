/*
 * Background task that reads the selected project's stored articles without changing them and
 * posts them on the EventBus as a non-load-more result tagged with the page given at construction.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFDBArticlesEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncFetchArticles extends CFAsyncTaskManager<Void, Void, List<CFArticle>> {

    private Integer page;

    public CFAsyncFetchArticles(Integer page) {
        this.page = page;
    }

    @Override
    protected List<CFArticle> doInBackground(Void... voids) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project, the empty string is used as the key.
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();
        return CFApplication.getDatabase().cfConversationDao().getArticlesList(secretKey);
    }

    @Override
    protected void onPostExecute(List<CFArticle> articleList) {
        super.onPostExecute(articleList);
        // False is the same load-more flag the add-and-fetch task passes, marking a fresh list
        // rather than an appended page.
        EventBus.getDefault().post(new CFDBArticlesEvent(articleList, false, page));
    }

}
