/*
 * Builds and caches two Retrofit clients that share one endpoint interface, a base path, 30-second
 * read and connect timeouts, lenient Gson parsing and a set of fixed request headers. The
 * unauthorised client sends only those fixed headers. The authorised client also attaches the
 * stored authorization token and has an authenticator. When the server answers 401, that
 * authenticator fetches a new token through the unauthorised client and retries the request once;
 * if the refresh is rejected, it cancels the authorised client's calls and posts an event on the
 * default EventBus. Both clients pass every request through an interceptor that can send it to
 * another server named by a system property. Callers get a proxy from getAuthorisedClient or
 * getUnAuthorisedClient, then execute or enqueue the Call objects it returns.
 */
package com.teltetec.android.retrofit;

import android.content.res.Resources;
import android.text.TextUtils;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFRefreshTokenFailedEvent;
import com.teltetec.android.retrofit.request.CFAgentStatusRequest;
import com.teltetec.android.retrofit.request.CFAssignConversationList;
import com.teltetec.android.retrofit.request.CFBlockConversationRequest;
import com.teltetec.android.retrofit.request.CFChangeConversationStatus;
import com.teltetec.android.retrofit.request.CFChangePasswordRequest;
import com.teltetec.android.retrofit.request.CFChatTagRequest;
import com.teltetec.android.retrofit.request.CFCreateNoteRequest;
import com.teltetec.android.retrofit.request.CFDeleteConversations;
import com.teltetec.android.retrofit.request.CFDeviceTokenRequest;
import com.teltetec.android.retrofit.request.CFEditDetailsRequest;
import com.teltetec.android.retrofit.request.CFEditMessageRequest;
import com.teltetec.android.retrofit.request.CFEditProfileRequest;
import com.teltetec.android.retrofit.request.CFLoginRequest;
import com.teltetec.android.retrofit.request.CFMessageStatusChangeRequest;
import com.teltetec.android.retrofit.request.CFNotificationRequest;
import com.teltetec.android.retrofit.request.CFPeopleTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveChatTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveTagRequest;
import com.teltetec.android.retrofit.request.CFResetPasswordRequest;
import com.teltetec.android.retrofit.request.CFSendNotesRequest;
import com.teltetec.android.retrofit.request.CFSendReplyRequest;
import com.teltetec.android.retrofit.request.CFSetPriorityRequest;
import com.teltetec.android.retrofit.request.CFSnoozeRequest;
import com.teltetec.android.retrofit.request.CFStatusChange;
import com.teltetec.android.retrofit.response.CFAnonIdResponse;
import com.teltetec.android.retrofit.response.CFAppVersioningResponse;
import com.teltetec.android.retrofit.response.CFArticleResponse;
import com.teltetec.android.retrofit.response.CFAttachmentSizeResponse;
import com.teltetec.android.retrofit.response.CFChatMessageResponse;
import com.teltetec.android.retrofit.response.CFChatTagDataResponse;
import com.teltetec.android.retrofit.response.CFConversationResponse;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFCreateNoteResponse;
import com.teltetec.android.retrofit.response.CFDeleteConversationSuccessResponse;
import com.teltetec.android.retrofit.response.CFDeviceTokenResponse;
import com.teltetec.android.retrofit.response.CFEditMessageResponse;
import com.teltetec.android.retrofit.response.CFFilterSuccessResponse;
import com.teltetec.android.retrofit.response.CFGifsResponse;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFMeetingLinkResponse;
import com.teltetec.android.retrofit.response.CFMessageTagResponse;
import com.teltetec.android.retrofit.response.CFNotificationSetting;
import com.teltetec.android.retrofit.response.CFNotificationSettingSuccess;
import com.teltetec.android.retrofit.response.CFPeopleNotesData;
import com.teltetec.android.retrofit.response.CFPeopleTagResponse;
import com.teltetec.android.retrofit.response.CFPersonNameResponse;
import com.teltetec.android.retrofit.response.CFProfileResponse;
import com.teltetec.android.retrofit.response.CFProjectListResponse;
import com.teltetec.android.retrofit.response.CFRefreshTokenResponse;
import com.teltetec.android.retrofit.response.CFResetPasswordResponse;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFSendMessageResponse;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFSuccessRemoveTags;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUserPermissionDataResponse;
import com.teltetec.android.retrofit.response.CFUserProfileResponse;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Holds only static state: the two Retrofit instances and the authorised OkHttpClient live in
 * static fields, so every caller in the process shares the same clients and the same token-refresh
 * behaviour.
 */
@SuppressWarnings("Duplicates")
public class CFRestClient {
    /**
     * Log tag for the authenticator's debug and error lines.
     */
    private static final String TAG = CFRestClient.class.getSimpleName();
    private static final Resources resources = CFApplication.getInstance().getResources();
    /**
     * Measured in seconds and applied to both the read and connect timeouts of both clients; write
     * and whole-call timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT = 30;
    public static final String AUTHORIZATION = "authorization";
    /**
     * Header name that carries the refresh token, used by both refreshToken and signOut.
     */
    private static final String REFRESH_TOKEN_KEY = "Refresh";
    public static final String VERSION = "version";
    public static final String DEVICE = "device";
    /**
     * Value of the X-Requested-with header that both clients' interceptors add.
     */
    public static final String REQUESTED_WITH_VALUE = "XMLHttpRequest";
    /**
     * These header names and values are added to every request by both interceptors.
     */
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "application/json";
    private static final String ACCEPT = "Accept";
    private static final String REQUESTED_WITH = "X-Requested-with";
    /**
     * Header name under which signOut sends the device token.
     */
    public static final String DEVICE_TOKEN = "DeviceToken";
    private static final String UUID = "UUID";
    private static final String MAP_SIZE = "map_size";
    /**
     * Built on first use by getUnAuthorisedClient and reused after that; the authenticator also
     * goes through it for the refresh call.
     */
    private static Retrofit unAuthorisedClient;
    /**
     * Built on first use by getAuthorisedClient and null until then.
     */
    private static Retrofit authorisedClient;
    /**
     * Keeps the OkHttpClient behind the authorised Retrofit so the authenticator can cancel its
     * calls after a failed refresh. Each call to getAuthorisedRetrofitClient overwrites it with
     * the newest client, so only that client's calls are cancelled.
     */
    private static OkHttpClient authorisedOkHttpClient;
    /**
     * Java system property cf.server (e.g. http://127.0.0.1:8090): when set, every call of both
     * clients (REST, app_version and the GIF calls) goes to its scheme, host and port with the
     * same path and query. Unset, the URLs below stand.
     */
    private static final Interceptor LOCAL_SERVER_INTERCEPTOR = chain -> {
        // The property is read on every request, so setting or clearing it affects the next call
        // without rebuilding either client. The empty-string default, like any value that is not a
        // well-formed http or https URL, parses to null and leaves the request untouched.
        HttpUrl server = HttpUrl.parse(System.getProperty("cf.server", ""));
        // Only the scheme, host and port are replaced. For example, with cf.server naming an http
        // host on port 8090, a request for the base path plus projects/abc/tags keeps
        // /api/v3/projects/abc/tags and its query but goes over http to that host on port 8090. A
        // property value without a port takes the scheme's default port, 80 for http.
        return chain.proceed(server == null ? chain.request() : chain.request().newBuilder().url(chain.request().url()
                .newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
    };

    /**
     * Creates the Retrofit instance on the first call and reuses it afterwards. Each call still
     * returns a new proxy from Retrofit.create. Its requests carry no Authorization header and are
     * never retried by an authenticator.
     */
    public static CFApiInterface getUnAuthorisedClient() {

        if (unAuthorisedClient == null) {
            unAuthorisedClient = getUnAuthorisedRetrofitClient();
        }

        return unAuthorisedClient.create(CFApiInterface.class);
    }

    /**
     * Follows the same lazy pattern as getUnAuthorisedClient, but for the token-carrying client.
     * The first call here is also what sets authorisedOkHttpClient for the authenticator.
     */
    public static CFApiInterface getAuthorisedClient() {

        if (authorisedClient == null) {
            authorisedClient = getAuthorisedRetrofitClient();
        }
        return authorisedClient.create(CFApiInterface.class);

    }


    /**
     * Public and not cached. If authorisedClient is already set, calling this directly builds
     * another OkHttpClient and replaces authorisedOkHttpClient, while the cached Retrofit keeps
     * using its own older client.
     */
    public static Retrofit getAuthorisedRetrofitClient() {

        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        // Added first because OkHttp runs application interceptors in the order they are added, so
        // the header interceptor below sees the request after any host rewrite.
        okHttpClientBuilder.addInterceptor(LOCAL_SERVER_INTERCEPTOR);

        // OkHttp calls the authenticator only for 401 responses from the server. A returned
        // request is sent again; null passes the 401 response on to the caller.
        okHttpClientBuilder.authenticator(new CFTokenAuthenticator());
        // addHeader appends rather than replaces, so a header that an endpoint annotation also
        // sets is sent twice. OkHttp performs authenticator retries after the application
        // interceptors in its chain. A retried request therefore does not pass through here again:
        // it keeps the headers built for the first attempt, with only Authorization replaced by
        // the authenticator.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader(CONTENT_TYPE, CONTENT_TYPE_VALUE);
                builder.addHeader(ACCEPT, CONTENT_TYPE_VALUE);
                builder.addHeader(REQUESTED_WITH, REQUESTED_WITH_VALUE);
                // The device-type and version-number values are hard-coded in both interceptors,
                // so changing them means editing both places.
                builder.addHeader("device-type", "android");
                builder.addHeader("version-number", "2.7.2");

                // The token is looked up on every request, so a newly stored token is used from
                // the next call on. When it is null, the request goes out without Authorization,
                // which can then draw a 401 and start a refresh.
                if (CFUtilities.getAuthorizationToken() != null) {
                    builder.addHeader("Authorization", CFUtilities.getAuthorizationToken());
                }
                return chain.proceed(builder.build());
            }
        });

        // Stored in a static field, not only handed to Retrofit, so the authenticator can reach
        // its dispatcher.
        authorisedOkHttpClient = okHttpClientBuilder.build();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit requires the base URL to end in a slash. Relative endpoint paths such as
        // projects/{secretKey}/tags resolve under /api/v3/, while endpoints declared with a full
        // URL replace the base entirely.
        return new Retrofit.Builder()
                .baseUrl("https://mobile-api.example/api/v3/")
                .client(authorisedOkHttpClient) //user defined client
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }


    /**
     * Mirrors the authorised builder without the authenticator and the Authorization header, and
     * does not keep the built OkHttpClient. Because nothing here reacts to 401, a rejected refresh
     * call returns its status to the authenticator instead of starting another refresh.
     */
    public static Retrofit getUnAuthorisedRetrofitClient() {

        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(LOCAL_SERVER_INTERCEPTOR);

        // Adds the same fixed headers as the authorised client, so the server sees the two clients
        // alike except for Authorization.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader(CONTENT_TYPE, CONTENT_TYPE_VALUE);
                builder.addHeader(ACCEPT, CONTENT_TYPE_VALUE);
                builder.addHeader(REQUESTED_WITH, REQUESTED_WITH_VALUE);
                builder.addHeader("device-type", "android");
                builder.addHeader("version-number", "2.7.2");
                return chain.proceed(builder.build());
            }
        });

        // Configured the same as the authorised client's Gson, so a response parses the same way
        // whichever client fetched it.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Uses the same base path as the authorised client, so an endpoint resolves to the same
        // URL whichever proxy calls it.
        return new Retrofit.Builder()
                .baseUrl("https://mobile-api.example/api/v3/")
                .client(okHttpClientBuilder.build()) //user defined client
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    /**
     * Refreshes the auth token when a request is rejected and retries it with the new token.
     */
    private static class CFTokenAuthenticator implements Authenticator {
        /**
         * Runs on the OkHttp thread that received the 401 and blocks it while the refresh call
         * executes synchronously.
         */
        @Override
        public Request authenticate(Route route, Response response) {
            // priorResponse is the earlier response in this call's retry chain. If it was already
            // a 401, the request has been refreshed and retried once and failed again, so null
            // ends the retries. For example, the first 401 has no prior response and triggers a
            // refresh; if the retry also gets 401, its prior response is that first 401 and the
            // loop stops here.
            if (response.priorResponse() != null && response.priorResponse().code() == 401) {
                return null;
            }
            CFLog.d(TAG, "authenticate: reponse count check failed");
            // The refresh goes through the unauthorised client, which has no authenticator, so
            // this call cannot re-enter authenticate.
            CFApiInterface apiInterface = CFRestClient.getUnAuthorisedClient();
            CFLog.d(TAG, "authenticate: refresh token api will be made");
            // The refresh token is read from the app preferences at the moment of the 401, so the
            // latest stored value is used.
            Call<CFRefreshTokenResponse> call = apiInterface.refreshToken(CFApplication.getInstance().getPrefs()
                    .getRefreshToken());
            try {
                // execute blocks until the refresh finishes; network errors and timeouts surface
                // as the IOException caught below.
                retrofit2.Response<CFRefreshTokenResponse> refreshResponse = call.execute();
                // isSuccessful is true for any 2xx status, but only a 200 with a non-empty token
                // leads to a retry. A 204, or a 200 with an empty token, falls through to return
                // null without cancelling calls or posting the failure event, so the caller just
                // sees the original 401.
                if (refreshResponse.isSuccessful()) {
                    if (refreshResponse.code() == 200) {
                        String authToken = refreshResponse.body().getAuthToken();
                        if (!TextUtils.isEmpty(authToken)) {
                            // Saved in the app preferences, so the new token outlives this single
                            // retry.
                            CFApplication.getInstance().getPrefs().setToken(authToken);
                            // header replaces any existing Authorization value, unlike addHeader,
                            // so the retried request carries only the new token.
                            return response.request().newBuilder().header("Authorization", authToken).build();
                        }
                    }
                    // Reached for a 2xx status other than 200, or for a 200 whose token is empty.
                    return null;
                }
                // Reached for any non-2xx status from the refresh endpoint, such as a 401 for an
                // expired refresh token.
                CFLog.d(TAG, "authenticate: refresh token failed: " + refreshResponse.code());
                // Refresh failed: drop pending authorised calls and notify the app
                if (authorisedOkHttpClient != null && authorisedOkHttpClient.dispatcher() != null) {
                    // cancelAll cancels every queued and running call on the authorised client,
                    // including the call waiting in this authenticator. Their callers receive a
                    // cancellation failure instead of a response.
                    authorisedOkHttpClient.dispatcher().cancelAll();
                }
                // Posted after the cancelling, so subscribers act once the pending authorised work
                // has been stopped.
                EventBus.getDefault().post(new CFRefreshTokenFailedEvent());
                return null;
            } catch (IOException e) {
                CFLog.e(TAG, "authenticate: caught exception:" + e.getMessage());
                return null;
            }
        }
    }


    public interface CFApiInterface {
        /**
         * Sends the credentials object as a JSON body and expects the same response type that
         * agentStatus returns.
         */
        @POST("users/sign_in")
        Call<CFLoginResponse> login(@Body CFLoginRequest request);

        /**
         * Get authentication token using refresh token
         */
        @GET("authenticity_tokens")
        Call<CFRefreshTokenResponse> refreshToken(@Header(REFRESH_TOKEN_KEY) String refreshToken);

        /**
         * Add tag to person
         */
        @POST("projects/{secretKey}/tags")
        Call<CFPeopleTagResponse> addPeopleTags(@Path("secretKey") String secret, @Body CFPeopleTagRequest request);

        /**
         * Remove tag from person
         */
        @HTTP(method = "DELETE", path = "projects/{secretKey}/tags", hasBody = true)
        Call<CFSuccessMessageResponse> deletePersonTag(@Path("secretKey") String secret, @Query("person_id") Integer person_id, @Body CFRemoveTagRequest request);

        /**
         * Api to upload profile image
         */
        @Multipart
        @PATCH("projects/{secretKey}/agent_profile_update")
        Call<CFUserProfileResponse> uploadAgentProfile(@Path("secretKey") String secret, @Part MultipartBody.Part file);

        /**
         * Api to send attachment
         */
        @Multipart
        @POST("projects/{secretKey}/conversations/{conversationIdentifier}/attachments")
        Call<CFSendMessageResponse> uploadAttachment(@Path("secretKey") String secret,
                                                     @Path("conversationIdentifier") String conversationIdentifier,
                                                     @Part MultipartBody.Part file, @Part("message_temp_id") RequestBody message,
                                                     @Part("person_id") RequestBody person_id, @Part("user_id") RequestBody user_id);

        /**
         * Get filter count
         */
        @GET("projects/{secretKey}/conversations/open_count.json")
        Call<CFFilterSuccessResponse> getFilterCount(@Path("secretKey") String secret, @Query("condition") boolean id);

        /**
         * Get conversations after the given message id
         */
        @GET("projects/{secretKey}/conversations")
        Call<CFConversationsResponse> getConversationsForUpdate(@Path("secretKey") String secret,
                                                                @Query("last_user_message_id") Integer lastUserMessageId,
                                                                @Query("search_text") String searchText,
                                                                @Query("conversation_status") String conversationStatus,
                                                                @Query("limit") int limit,
                                                                @Query("secret_key") String secretKey,
                                                                @Query("order") String order,
                                                                @Query("team_id") String teamIds,
                                                                @Query("assigned") String assignedIds,
                                                                @Query("mentioned") boolean mentioned,
                                                                @Query("unassigned") boolean unassigned,
                                                                @Query("search_count") boolean searchCount
        );


        /**
         * Get conversations
         */
        @GET("projects/{secretKey}/conversations")
        Call<CFConversationsResponse> getConversationsForAdd(@Path("secretKey") String secret,
                                                             @Query("search_text") String searchText,
                                                             @Query("conversation_status") String conversationStatus,
                                                             @Query("limit") int limit,
                                                             @Query("secret_key") String secretKey,
                                                             @Query("order") String order,
                                                             @Query("team_id") String teamIds,
                                                             @Query("assigned") String assignedIds,
                                                             @Query("mentioned") boolean mentioned,
                                                             @Query("unassigned") boolean unassigned,
                                                             @Query("search_count") boolean searchCount
        );


        /**
         * Get single conversation
         */
        @GET("projects/{secretKey}/conversations/{conversationIdentifier}")
        Call<CFConversationResponse> getConversation(@Path("secretKey") String secret, @Path("conversationIdentifier")
                String identifier);

        /**
         * Get chat messages
         */
        @GET("projects/{secretKey}/conversations/{conversationIdentifier}/messages")
        Call<CFChatMessageResponse> getChatMessages(@Path("secretKey") String secret, @Path("conversationIdentifier")
                String identifier, @Query("person_id") String person_id);

        /**
         * Get minimum chat messages
         */
        @GET("projects/{secretKey}/conversations/{conversationIdentifier}/messages")
        Call<CFChatMessageResponse> getminimumChatMessages(@Path("secretKey") String secret, @Path("conversationIdentifier")
                String identifier, @Query("id") Integer messageId, @Query("person_id") String person_id);

        /**
         * Get People Notes
         */
        @GET("projects/{secretKey}/people/{personId}/people_notes")
        Call<CFPeopleNotesData> getProfileNotes(@Path("secretKey") String secret,
                                                @Path("personId") Integer personId, @Query("conversation_identifier") String conversation_identifier);


        /**
         * Add People Notes
         */
        @POST("projects/{secretKey}/people/{personId}/people_notes")
        Call<CFCreateNoteResponse> addProfileNotes(@Path("secretKey") String secret,
                                                   @Path("personId") Integer personId, @Body CFCreateNoteRequest request);

        /**
         * Edit People Notes
         */
        @PATCH("projects/{secretKey}/people/{personId}/people_notes/{noteId}")
        Call<CFCreateNoteResponse> updateProfileNotes(@Path("secretKey") String secret,
                                                      @Path("personId") Integer personId, @Path("noteId") Integer noteId, @Body CFCreateNoteRequest request);

        /**
         * Update person details
         */
        @PATCH("projects/{secretKey}/people/{personId}/update_person")
        Call<CFSuccessMessageResponse> updateProfileDetails(@Path("secretKey") String secretKey,
                                                            @Path("personId") Integer personId, @Body CFEditDetailsRequest request);

        /**
         * Delete People Notes
         */
        @DELETE("projects/{secretKey}/people/{personId}/people_notes/{noteId}")
        Call<CFSuccessMessageResponse> deletePeopleNotes(@Path("secretKey") String secret,
                                                         @Path("personId") Integer personId, @Path("noteId") Integer noteId);

        /**
         * Get all people tags
         */
        @GET("projects/{secretKey}/tags")
        Call<CFPeopleTagResponse> getPeopleTag(@Path("secretKey") String secret);

        /**
         * Get agent status
         */
        @GET("projects/{secretKey}/profile")
        Call<CFLoginResponse> agentStatus(@Path("secretKey") String secret);

        /**
         * Differs from sendNotes only in the final path segment, user instead of agent, and in its
         * body type.
         */
        @POST("projects/{secretKey}/conversations/{conversationIdentifier}/message/user")
        Call<CFSendMessageResponse> sendMessage(@Path("secretKey") String secret,
                                                @Path("conversationIdentifier") String identifier,
                                                @Body CFSendReplyRequest request);

        /**
         * The agent-segment counterpart of sendMessage, posting a CFSendNotesRequest body to the
         * same conversation path.
         */
        @POST("projects/{secretKey}/conversations/{conversationIdentifier}/message/agent")
        Call<CFSendMessageResponse> sendNotes(@Path("secretKey") String secret,
                                              @Path("conversationIdentifier") String identifier,
                                              @Body CFSendNotesRequest request);

        /**
         * Change conversation status
         */
        @PATCH("projects/{secretKey}/conversations/modify_status")
        Call<CFChangeConversationStatus> getStatusChange(@Path("secretKey") String secret,
                                                         @Query("conversation_status") String status, @Body CFStatusChange request);

        /**
         * Snooze conversations
         */
        @PATCH("projects/{secretKey}/conversations/modify_status")
        Call<CFChangeConversationStatus> updateSnooze(@Path("secretKey") String secret,
                                                      @Query("conversation_status") String status, @Body CFSnoozeRequest request);

        /**
         * Save profile changes of person
         */
        @PATCH("projects/{secretKey}/people/{personId}")
        Call<CFSuccessMessageResponse> saveProfileChanges(@Path("secretKey") String secret,
                                                          @Path("personId") Integer personId, @Body CFEditProfileRequest request);

        /**
         * page is an Integer and limit a String, both sent as query values; a null for either
         * drops that parameter from the URL. For example, page 2 with a null limit requests
         * snippets?page=2.
         */
        @GET("projects/{secretKey}/snippets")
        Call<CFSavedRepliesResponse> getSavedReplies(@Path("secretKey") String secret,
                                                     @Query("page") Integer page,
                                                     @Query("limit") String limit);


        /**
         * Same path as getSavedReplies plus search_query; with a null search string the request is
         * identical to getSavedReplies.
         */
        @GET("projects/{secretKey}/snippets")
        Call<CFSavedRepliesResponse> getSearchSavedReplies(@Path("secretKey") String secret,
                                                           @Query("page") Integer page,
                                                           @Query("limit") String limit,
                                                           @Query("search_query") String search_query);


        /**
         * Fetches one snippet by id. getSnippetContent uses the same id under
         * parse_message_content, adding person and conversation values.
         */
        @GET("projects/{secretKey}/snippets/{id}")
        Call<CFSavedReplyResponse> getMessageContent(@Path("secretKey") String secret,
                                                     @Path("id") Integer id);


        /**
         * Update agent status
         */
        @POST("agent_status/update")
        Call<CFAgentStatusRequest> updateAgentStatus(@Query("project_secret_key") String secret,
                                                     @Query("status") String status);


        /**
         * Changes message status within one conversation, sending the change as a JSON body rather
         * than as query values.
         */
        @PATCH("projects/{secretKey}/conversations/{conversationIdentifier}/message/update_status")
        Call<CFSuccessMessageResponse> updateMessageStatus(@Path("secretKey") String secret,
                                                           @Path("conversationIdentifier") String identifier,
                                                           @Body CFMessageStatusChangeRequest request);

        /**
         * Get Message content with variables.
         */
        @GET("projects/{secretKey}/snippets/{id}/parse_message_content")
        Call<CFSnippetData> getSnippetContent(@Path("secretKey") String secret,
                                              @Path("id") Integer messageIdentifier,
                                              @Query("person_id") Integer person_id,
                                              @Query("conversation_identifier") String conversation_identifier);

        /**
         * Overloaded with the next method. Retrofit reads each overload's own annotations, so this
         * version sends required_data and page without a search term.
         */
        @GET("projects/{secretKey}/snippets")
        Call<CFSavedRepliesResponse> getSavedRepliesTitle(@Path("secretKey") String secret,
                                                          @Query("required_data") String required_data,
                                                          @Query("page") Integer page);

        /**
         * Adds search_query to the overload above; a null search string makes it request the same
         * URL.
         */
        @GET("projects/{secretKey}/snippets")
        Call<CFSavedRepliesResponse> getSavedRepliesTitle(@Path("secretKey") String secret,
                                                          @Query("required_data") String required_data,
                                                          @Query("page") Integer page,
                                                          @Query("search_query") String searchString);

        /**
         * Add tag to chat
         */
        @POST("projects/{secretKey}/message_tags")
        Call<CFMessageTagResponse> addChatTags(@Path("secretKey") String secret,
                                               @Query("message_id") Integer message_id,
                                               @Body CFChatTagRequest request);


        @HTTP(method = "DELETE", path = "projects/{secretKey}/message_tags/{message_id}", hasBody = true)
        Call<CFSuccessRemoveTags> deleteMessageTag(@Path("secretKey") String secret,
                                                   @Path("message_id") Integer message_id,
                                                   @Body CFRemoveChatTagRequest request);

        /**
         * The conversation identifier is a nullable String sent as a query value, so it is left
         * out of the URL when null.
         */
        @GET("projects/{secretKey}/people/{personId}")
        Call<CFProfileResponse> getProfile(@Path("secretKey") String secret,
                                           @Path("personId") Integer personId,
                                           @Query("conversation_identifier") String conversationId);


        /**
         * Lists the project's chat tags, while addChatTags and deleteMessageTag act on the tags of
         * single messages.
         */
        @GET("projects/{secretKey}/chat_tags")
        Call<CFChatTagDataResponse> getChatTag(@Path("secretKey") String secret);

        /**
         * Validated people have permission to access features
         */
        @GET("user/permissions")
        Call<CFUserPermissionDataResponse> userPermission(@Query("project_secret_key") String projectSecretKey,
                                                          @Query("secret_key") String secret);

        /**
         * Fetch the person name by email
         */
        @GET("projects/{secretKey}/people/get_person_name")
        Call<CFPersonNameResponse> fetchPersonName(@Path("secretKey") String secret,
                                                   @Query("email") String email);

        /**
         * do blocking conversation from people
         */
        @POST("projects/{secretKey}/conversations/{conversationIdentifier}/block")
        Call<CFSuccessMessageResponse> blockConversation(@Path("secretKey") String secret,
                                                         @Path("conversationIdentifier") String identifier,
                                                         @Body CFBlockConversationRequest request);

        /**
         * This API is used to send device token to push notifications.
         */
        @POST("device_tokens")
        Call<CFDeviceTokenResponse> deviceToken(@Body CFDeviceTokenRequest request);

        /**
         * This API will be called when sent version info.
         */
        @GET("https://mobile-api.example/api/v3/app_version")
        Call<CFAppVersioningResponse> appVersioning(@Query("app_version") String appversion,
                                                    @Query("os_version") String osVersion,
                                                    @Query("device_model") String deviceModel,
                                                    @Query("platform") String platform,
                                                    @Query("app_name") String appName);


        /**
         * Update password
         */
        @PATCH("profile")
        Call<CFSuccessMessageResponse> updatePassword(@Body CFChangePasswordRequest request);


        /**
         * Api to reset the password through email
         */
        @POST("users/password")
        Call<CFResetPasswordResponse> resetPassword(@Body CFResetPasswordRequest request);


        /**
         * signOut using refresh token and device token
         */
        @DELETE("users/sign_out")
        Call<CFSuccessMessageResponse> signOut(@Header(REFRESH_TOKEN_KEY) String refreshToken, @Header(DEVICE_TOKEN) String deviceToken);

        /**
         * Update the notification settings
         */
        @PATCH("projects/{secretKey}/notification_settings")
        Call<CFNotificationSettingSuccess> updateNotifications(@Path("secretKey") String secretKey, @Body CFNotificationRequest request);


        /**
         * Get the notification settings
         */
        @GET("projects/{secretKey}/notification_settings")
        Call<CFNotificationSetting> getNotificationSettings(@Path("secretKey") String secretKey);


        /**
         * API used to assign or unassign the message by checking agent_id conditions
         */
        @PATCH("projects/{secretKey}/conversations/assign")
        Call<CFSuccessMessageResponse> assignConversationList(@Path("secretKey") String secretKey, @Query("conversation_status") String conversationStatus, @Body CFAssignConversationList request);


        /**
         * Get attachment size
         */
        @GET("projects/{secretKey}/max_attachment_size")
        Call<CFAttachmentSizeResponse> getAttachmentSize(@Path("secretKey") String secretKey);

        /**
         * Send edit message
         */
        @PATCH("projects/{secretKey}/message/{messageId}")
        Call<CFEditMessageResponse> sendEditedMessage(@Path("secretKey") String secretKey, @Path("messageId") Integer id, @Body CFEditMessageRequest request);

        /**
         * Update conversation priority
         */
        @PATCH("projects/{secretKey}/conversations/{conversationIdentifier}/priority")
        Call<CFSuccessMessageResponse> updatePriority(@Path("secretKey") String secret,
                                                      @Path("conversationIdentifier") String identifier,
                                                      @Body CFSetPriorityRequest request);

        /**
         * API used to retrieve meeting links
         */
        @GET("projects/{secretKey}/conversations/{conversationIdentifier}/list_meeting_links/{id}")
        Call<CFMeetingLinkResponse> getMeetingLinks(@Path("secretKey") String secretKey, @Path("conversationIdentifier") String identifier, @Path("id") Integer id);

        /**
         * delete conversations
         */
        @HTTP(method = "DELETE", path = "projects/{secretKey}/conversations", hasBody = true)
        Call<CFDeleteConversationSuccessResponse> deleteConversation(@Path("secretKey") String secret,
                                                                     @Query("conversation_status") String conversationStatus,
                                                                     @Body CFDeleteConversations request);


        /**
         * API used send meeting request
         */
        @POST("projects/{project_secret_key}/conversations/{conversation_identifier}/initiate_meeting")
        Call<CFSendMessageResponse> initiateMeeting(@Path("project_secret_key") String project_secret_key, @Path("conversation_identifier") String identifier,
                                                    @Query("user_id") Integer user_id, @Query("meeting_agent_id") Integer meeting_agent_id,
                                                    @Query("meeting_link_id") Integer meeting_link_id, @Query("temp_id") Integer temp_id);

        /**
         * API used send delete message
         */

        @DELETE("projects/{secretKey}/message/{message_id}")
        Call<CFSendMessageResponse> deleteMessage(@Path("secretKey") String secretKey, @Path("message_id") Integer message_id);

        /**
         * API used to upload notes attachment
         */

        @Multipart
        @POST("projects/{secretKey}/conversations/{conversationIdentifier}/attachments")
        Call<CFSendMessageResponse> uploadNotesAttachment(@Path("secretKey") String secret,
                                                          @Path("conversationIdentifier") String conversationIdentifier,
                                                          @Part MultipartBody.Part file, @Part("message_temp_id") RequestBody temp_id,
                                                          @Part("person_id") RequestBody person_id, @Part("user_id") RequestBody user_id,
                                                          @Part("message_type") RequestBody message_type);

        /**
         * API used get the list of team details
         */
        @GET("projects/{secretKey}/teams_users_list")
        Call<CFTeamDetailsResponse> teamDetails(@Path("secretKey") String secretKey,
                                                @Query("assigned_teams_only") String assigned_teams_only);

        /**
         * Get gifs trending list
         */
        @GET("https://api.tenor.com/v1/trending")
        Call<CFGifsResponse> getTrendingGifs(@Query("key") String key, @Query("anon_id") String id,
                                             @Query("limit") Integer limit, @Query("contentfilter") String contentfilter,
                                             @Query("media_filter") String media_filter);


        /**
         * Get gifs trending list pagination
         */
        @GET("https://api.tenor.com/v1/trending")
        Call<CFGifsResponse> getPaginationTrendingGifs(@Query("key") String key, @Query("anon_id") String id,
                                                       @Query("limit") Integer limit, @Query("pos") String pos,
                                                       @Query("contentfilter") String contentfilter,
                                                       @Query("media_filter") String media_filter);

        /**
         * Get gifs search list
         */
        @GET("https://api.tenor.com/v1/search")
        Call<CFGifsResponse> getSearchGifs(@Query("key") String key, @Query("anon_id") String id,
                                           @Query("limit") Integer limit, @Query("q") String q,
                                           @Query("contentfilter") String contentfilter, @Query("media_filter") String media_filter);

        /**
         * Get gifs search list pagination
         */
        @GET("https://api.tenor.com/v1/search")
        Call<CFGifsResponse> getPaginationSearchGifs(@Query("key") String key, @Query("anon_id") String id,
                                                     @Query("limit") Integer limit, @Query("pos") String pos,
                                                     @Query("q") String q, @Query("contentfilter") String contentfilter,
                                                     @Query("media_filter") String media_filter);


        /**
         * Get gifs Anon id
         */
        @GET("https://api.tenor.com/v1/anonid")
        Call<CFAnonIdResponse> getAnonId(@Query("key") String key);

        /**
         * Takes no parameters, so what it returns is decided by the path and the headers the
         * chosen client adds, such as Authorization on the authorised client.
         */
        @GET("projects")
        Call<CFProjectListResponse> getProjectList();


        /**
         * API used to ping the agent status
         */
        @POST("projects/{secretKey}/agent_status/ping")
        Call<CFSuccessMessageResponse> updateAgentStatus(@Path("secretKey") String secretKey);

        /**
         * API used to get search article
         */
        @GET("projects/{secretKey}/articles/search")
        Call<CFArticleResponse> getSearchArticles(@Path("secretKey") String secretKey,
                                                  @Query("page") Integer id,
                                                  @Query("limit") String limit,
                                                  @Query("search_text") String search_string);
    }
}
