/*
 * Holds GIF API state in a singleton: the anonymous-id response, one shared list of GIF results,
 * and separate "next" cursors for trending and search paging. Each GIF request reads the anon id
 * from preferences and sends the matching cursor. On a non-null body it appends to or replaces the
 * shared list and stores the new cursor. Every response, failure or no-network case is then passed
 * to the caller's callback.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.response.CFAnonIdResponse;
import com.teltetec.android.retrofit.response.CFGifResult;
import com.teltetec.android.retrofit.response.CFGifsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CFTenorManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * Created eagerly when the class loads.
     */
    private static final CFTenorManager tenorManager = new CFTenorManager();
    private CFAnonIdResponse anonIdResponse;
    /**
     * Shared by trending and search, so whichever request answered last decides its contents; null
     * until the first replacing response.
     */
    private List<CFGifResult> gifResultList;
    /**
     * Both cursors start empty, so the first request of each kind sends an empty string.
     */
    private String nextIdTrending = "";
    private String nextIdSearch = "";

    public static CFTenorManager getInstance() {
        return tenorManager;
    }


    /**
     * The body is cached only when non-null, but the callback always receives the response.
     * Nothing here writes the anon id to preferences, which the GIF requests read.
     */
    public void getAnonId(final CFProjectManagerCallback agentStatusCallback, String clientKey) {
        CFApplication.getInstance().getAPIManager().getAnonId(clientKey, new CFRetrofitCallback<CFAnonIdResponse>() {

            @Override
            public void onResponse(Call<CFAnonIdResponse> call, Response<CFAnonIdResponse> response) {

                if (response.body() != null){

                    anonIdResponse = response.body();
                }
                agentStatusCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFAnonIdResponse> call, Throwable throwable) {

                agentStatusCallback.ProjectManagerErrorHandler(throwable);
            }

            @Override
            public void onNoNetwork() {
                agentStatusCallback.noNetworkErrorHandler();
            }
        });
    }

    public CFAnonIdResponse getAnonIdResponse() {
        return anonIdResponse;
    }

    public void getTrendingGif(final CFProjectManagerCallback agentStatusCallback, final boolean isFromAdapter){
        CFPreference cfPreference = CFApplication.getInstance().getPrefs();

        // A missing anon id in preferences is sent as an empty string.
        String anonKey = "";
        if (cfPreference.getAnonID() != null)
            anonKey = cfPreference.getAnonID();

        CFApplication.getInstance().getAPIManager().getTrendingGifs(anonKey,isFromAdapter,nextIdTrending, new CFRetrofitCallback<CFGifsResponse>() {
            @Override
            public void onResponse(Call<CFGifsResponse> call, Response<CFGifsResponse> response) {
                if (response.body() != null){

                    // isFromAdapter appends the next page to the existing list; otherwise the list
                    // is replaced.
                    if(isFromAdapter){
                        gifResultList.addAll(response.body().getResults());
                    }else
                        gifResultList = response.body().getResults();

                    // Stored so the next trending call continues from this page.
                    nextIdTrending = response.body().getNext();

                }
                agentStatusCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFGifsResponse> call, Throwable throwable) {
                agentStatusCallback.ProjectManagerErrorHandler(throwable);
            }

            @Override
            public void onNoNetwork() {
                agentStatusCallback.noNetworkErrorHandler();
            }
        });


    }

    /**
     * Returns whatever Call the API manager gives back, along with the same caching as trending
     * but with the search cursor.
     */
    public Call<CFGifsResponse> getSearchGif(final CFProjectManagerCallback agentStatusCallback, final boolean isFromAdapter, String searchQuery){
        CFPreference cfPreference = CFApplication.getInstance().getPrefs();

        String anonKey = "";
        if (cfPreference.getAnonID() != null)
            anonKey = cfPreference.getAnonID();

        return CFApplication.getInstance().getAPIManager().getSearchGifs(anonKey,isFromAdapter,nextIdSearch,searchQuery, new CFRetrofitCallback<CFGifsResponse>() {
            @Override
            public void onResponse(Call<CFGifsResponse> call, Response<CFGifsResponse> response) {
                if (response.body() != null){

                    if(isFromAdapter){
                        gifResultList.addAll(response.body().getResults());
                    }else
                        gifResultList = response.body().getResults();

                    // Kept separate from the trending cursor, so paging one does not move the
                    // other.
                    nextIdSearch = response.body().getNext();

                }
                agentStatusCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFGifsResponse> call, Throwable throwable) {
                agentStatusCallback.ProjectManagerErrorHandler(throwable);
            }

            @Override
            public void onNoNetwork() {
                agentStatusCallback.noNetworkErrorHandler();
            }
        });
    }

    public List<CFGifResult> getGifResultList() {
        return gifResultList;
    }

    public String getNextIdTrending() {
        return nextIdTrending;
    }

    public String getNextIdSearch() {
        return nextIdSearch;
    }
}
