/*
 * Background task that stores a fetched page of articles for the selected project and reads back
 * that project's full stored article list. On a first page the project's old articles are deleted
 * before the insert; on load-more the new rows are added to them. The resulting list is posted on
 * the EventBus with the load-more flag and page count, so subscribers can tell a refresh from an
 * append.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFDBArticlesEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncAddAndFetchArticles extends CFAsyncTaskManager<Void, Void, List<CFArticle>> {

    private boolean isLoadMore;
    private Integer pages;
    private List<CFArticle> articleList;


    public CFAsyncAddAndFetchArticles(boolean isLoadMore, Integer pages
            , List<CFArticle> articleList) {
        this.isLoadMore = isLoadMore;
        this.pages = pages;
        this.articleList = articleList;
    }

    @Override
    protected List<CFArticle> doInBackground(Void... voids) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project, the empty string is the key for the delete, insert and read
        // below.
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();
        // Replacing the stored articles unless more pages are being loaded
        if (!isLoadMore) {
            CFApplication.getDatabase().cfConversationDao()
                    .deleteArticles(secretKey);
        }

        if (articleList != null && articleList.size() > 0) {
            for (int i = 0; i < articleList.size(); i++) {
                // Each article is stamped with the project key so that later queries passing this
                // key can match these rows.
                articleList.get(i).setSecretKey(secretKey);
            }
            CFApplication.getDatabase().cfConversationDao()
                    .insertArticles(articleList);
        }

        return CFApplication.getDatabase().cfConversationDao().getArticlesList(secretKey);
    }

    @Override
    protected void onPostExecute(List<CFArticle> articleList) {
        super.onPostExecute(articleList);
        EventBus.getDefault().post(new CFDBArticlesEvent(articleList, isLoadMore, pages));

    }

}
