/*
 * Keeps one shared manager for a person's profile, conversation history and notes, pairing each
 * fetch of cached rows from the local database with a remote API call. Each public fetch first
 * queues a background task that reads the cached copy and posts it on the EventBus, then sends the
 * network request. A response with data is written back to the database on the same thread pool,
 * read again and posted as a fresh event, while the caller's CFProjectManagerCallback gets the raw
 * response. The stored profile, the list of expanded header titles and the visitor data live on
 * the singleton, and the nested tasks reach them through getInstance.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdatePersonWithTagIds;
import com.teltetec.android.events.CFDBPeopleNotesEvent;
import com.teltetec.android.events.CFDBProfileEvent;
import com.teltetec.android.events.CFEditProfileEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFCreateNoteRequest;
import com.teltetec.android.retrofit.request.CFEditDetailsRequest;
import com.teltetec.android.retrofit.request.CFEditProfileRequest;
import com.teltetec.android.retrofit.request.CFProfileDetails;
import com.teltetec.android.retrofit.response.CFAssociateVisitor;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFCreateNoteResponse;
import com.teltetec.android.retrofit.response.CFPeopleData;
import com.teltetec.android.retrofit.response.CFPeopleNotesData;
import com.teltetec.android.retrofit.response.CFPersonNameResponse;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFProfileResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSinglePeopleData;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CFProfileManager {
    /**
     * Tag for the log line written when the save-profile request fails.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * One pool shared by every background task in this class, so database reads and writes from
     * different calls can run at the same time in any order.
     */
    private Executor threadPoolExecutor;
    /**
     * Latest profile passed to setProfileData; it stays null until the first non-null profile
     * arrives. updateHeadersState reads it without a null check, so a profile must already be
     * stored when headers change.
     */
    private CFProfileData cfProfileData;
    /**
     * Titles of expanded header sections. The list object is shared, and CFAsyncUpdateProfileState
     * changes it in place on a pool thread.
     */
    private List<String> headersList;
    /**
     * Set only by fetchPersonName, and only when the response carries data, so a failed or empty
     * reply keeps the earlier value.
     */
    private CFAssociateVisitor data;

    private boolean isShowMore;

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    private CFProfileManager() {
        // Pool sizing: 80 core threads serve tasks first, the next 100 wait in the bounded queue,
        // and only then are up to 20 extra threads started. With 80 running, 100 queued and 20
        // extra, a 201st pending task is refused with RejectedExecutionException under the
        // executor's default policy. Threads above the core 80 end after 10 seconds idle.
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(100);
        threadPoolExecutor = new ThreadPoolExecutor(80, 100, 10, TimeUnit.SECONDS, blockingQueue);
    }

    public static CFProfileManager getInstance() {
        return profileManager;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null even though it
     * appears above this field.
     */
    private static final CFProfileManager profileManager = new CFProfileManager();

    /**
     * Runs the DAO query on the calling thread, so callers must be off the main thread; both
     * profile tasks call it from doInBackground. The same list is passed to
     * CFChatManager.getConversations and then returned.
     */
    public static List<CFConversations> getPreviousConversationsFromDB(Integer personId, String userId) {
        List<CFConversations> resultConversations = CFApplication.getDatabase().cfConversationDao().getPreviousConversations(personId, userId);
        CFChatManager.getConversations(resultConversations);
        return resultConversations;
    }

    /**
     * Stores the new header list inside the current profile, writes that profile, then reads it
     * back by id and makes the reread row current with isToUpdate false. No CFDBProfileEvent is
     * posted, so the UI is not refreshed by a header toggle.
     */
    private static void updateHeadersState(Integer personID, List<String> headers) {
        CFProfileData profileData = CFProfileManager.getInstance().getprofileDataResponse();
        profileData.setHeadersList(headers);
        CFApplication.getDatabase().cfConversationDao().insertProfileData(profileData);

        CFProfileData profileDataResult = CFApplication.getDatabase().cfConversationDao().getProfileData(personID);
        CFProfileManager.getInstance().setProfileData(profileDataResult, false);
    }

    /**
     * Two independent tasks can post CFDBProfileEvent: the cached-profile task queued here and
     * CFAsyncProfile after the response. Both run on the pool, so nothing here fixes which event
     * arrives first.
     */
    public void getPerson(final CFProjectManagerCallback projectManagerCallback, final Integer personid, final String secretKey, final String userId) {
        CFAsyncPreviousProfile previousProfile = new CFAsyncPreviousProfile(personid, userId);
        previousProfile.executeOnExecutor(threadPoolExecutor);

        CFApplication.getInstance().getAPIManager().getPersonProfile(new CFRetrofitCallback<CFProfileResponse>() {
            @Override
            public void onResponse(Call<CFProfileResponse> call, Response<CFProfileResponse> response) {
                if(response.body() != null) {
                    CFProfileData responseData = response.body().getData();

                    // The requested id is stamped on both the data and its nested profile before
                    // storing, so the later getProfileData(personid) lookup in CFAsyncProfile
                    // finds the row it just wrote.
                    if(responseData != null && responseData.getProfile() != null) {
                        responseData.setPersonId(personid);
                        responseData.getProfile().setPersonId(personid);
                        CFAsyncProfile asyncProfile = new CFAsyncProfile(responseData, personid, responseData.getPreviousConversations(), userId);
                        asyncProfile.executeOnExecutor(threadPoolExecutor);
                    }
                    // The edit event goes out whenever data exists, even when the nested profile
                    // is null and nothing was stored.
                    if(responseData != null) {
                        EventBus.getDefault().post(new CFEditProfileEvent(responseData));
                    }
                }
                // Called for every response, including a null body or an HTTP error, after any
                // storage task has been queued.
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFProfileResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey, personid, userId);
    }

    /**
     * The cached notes are posted with the flag true from CFAsyncLocalProfileNotes before the
     * network answers; userId is used only for the remote call.
     */
    public void getPeopleNotes(final CFProjectManagerCallback projectManagerCallback, final Integer personId, final String secretKey, final String userId) {
        CFAsyncLocalProfileNotes localProfileNotes = new CFAsyncLocalProfileNotes(personId, secretKey);
        localProfileNotes.executeOnExecutor(threadPoolExecutor);

        CFApplication.getInstance().getAPIManager().getPeopleNotes(new CFRetrofitCallback<CFPeopleNotesData>() {
            @Override
            public void onResponse(Call<CFPeopleNotesData> call, Response<CFPeopleNotesData> response) {
                if(response.body() != null) {
                    CFPeopleData responseData = response.body().getData();

                    if(responseData != null && responseData.getPeopleNotes() != null) {
                        CFAsyncProfileNotes profileNotes = new CFAsyncProfileNotes(personId, secretKey, responseData.getPeopleNotes());
                        profileNotes.executeOnExecutor(threadPoolExecutor);
                    }
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFPeopleNotesData> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey, personId, userId);
    }

    /**
     * Adding and updating share updateProfileNote, so a created note goes through the DAO's
     * updatePeopleNote path and a refreshed list with the flag false is posted.
     */
    public void addPeopleNote(final CFProjectManagerCallback projectManagerCallback, final Integer personId, final String secretKey, final CFCreateNoteRequest createNoteRequest) {
        CFApplication.getInstance().getAPIManager().addPeopleNote(new CFRetrofitCallback<CFCreateNoteResponse>() {
            @Override
            public void onResponse(Call<CFCreateNoteResponse> call, Response<CFCreateNoteResponse> response) {
              updateProfileNote(response, personId, secretKey);
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFCreateNoteResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey, personId, createNoteRequest);
    }

    /**
     * Does nothing unless the body and its single note are present, so an error response leaves
     * the local notes untouched.
     */
    private void updateProfileNote(Response<CFCreateNoteResponse> response, Integer personId, String secretKey) {
        if(response.body() != null) {
            CFSinglePeopleData responseData = response.body().getData();

            if(responseData != null && responseData.getPeopleNote() != null) {
                CFAsyncUpdateProfileNote asyncUpdateProfileNote = new CFAsyncUpdateProfileNote(personId, secretKey, responseData.getPeopleNote());
                asyncUpdateProfileNote.executeOnExecutor(threadPoolExecutor);
            }
        }
    }

    public void updatePeopleNote(final CFProjectManagerCallback projectManagerCallback, final Integer personId, final String secretKey, final Integer peopleNoteId, final CFCreateNoteRequest createNoteRequest) {
        CFApplication.getInstance().getAPIManager().updatePeopleNote(new CFRetrofitCallback<CFCreateNoteResponse>() {
            @Override
            public void onResponse(Call<CFCreateNoteResponse> call, Response<CFCreateNoteResponse> response) {
                updateProfileNote(response, personId, secretKey);
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFCreateNoteResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey, personId, createNoteRequest, peopleNoteId);
    }

    /**
     * The local delete uses the caller's note id and runs only for a 2xx response; the body is not
     * inspected.
     */
    public void deletePeopleNote(final CFProjectManagerCallback projectManagerCallback, final Integer personId, final String secretKey, final Integer peopleNoteId) {
        CFApplication.getInstance().getAPIManager().deletePeopleNote(new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                if(response != null && response.isSuccessful()) {
                    CFAsyncDeleteProfileNote asyncDeleteProfileNote = new CFAsyncDeleteProfileNote(personId, secretKey, peopleNoteId);
                    asyncDeleteProfileNote.executeOnExecutor(threadPoolExecutor);
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey, personId, peopleNoteId);
    }

    /**
     * Stamps the secret key on the returned note before writing it, because getPersonNotes filters
     * by secret key and person id and would miss a note without it. The whole list for the person
     * is then read again and posted with the flag false.
     */
    private static class CFAsyncUpdateProfileNote extends CFAsyncTaskManager<Void, Void, List<CFPersonNotes>> {

        private Integer personId;
        private String secretKey;
        private CFPersonNotes peopleNote;

        private CFAsyncUpdateProfileNote(Integer personId, String secretKey, CFPersonNotes peopleNote) {
            this.personId = personId;
            this.secretKey = secretKey;
            this.peopleNote = peopleNote;
        }

        @Override
        protected List<CFPersonNotes> doInBackground(Void... voids) {
            CFDataBase database = CFApplication.getDatabase();
            peopleNote.setSecretKey(secretKey);
            database.cfDao().updatePeopleNote(peopleNote);
            List<CFPersonNotes> updatedPeopleNotes = database.cfDao().getPersonNotes(secretKey, personId);
            return updatedPeopleNotes;
        }

        @Override
        protected void onPostExecute(List<CFPersonNotes> peopleNotes) {
            super.onPostExecute(peopleNotes);
            EventBus.getDefault().post(new CFDBPeopleNotesEvent(peopleNotes, false));
        }
    }

    /**
     * Deletes one note by secret key, person and note id, then posts the remaining notes for the
     * same key and person with the flag false.
     */
    private static class CFAsyncDeleteProfileNote extends CFAsyncTaskManager<Void, Void, List<CFPersonNotes>> {

        private Integer personId;
        private String secretKey;
        private Integer noteId;

        private CFAsyncDeleteProfileNote(Integer personId, String secretKey, Integer noteId) {
            this.personId = personId;
            this.secretKey = secretKey;
            this.noteId = noteId;
        }

        @Override
        protected List<CFPersonNotes> doInBackground(Void... voids) {
            CFDataBase database = CFApplication.getDatabase();
            database.cfDao().deletePeopleNote(secretKey, personId, noteId);
            List<CFPersonNotes> updatedPeopleNotes = database.cfDao().getPersonNotes(secretKey, personId);
            return updatedPeopleNotes;
        }


        @Override
        protected void onPostExecute(List<CFPersonNotes> peopleNotes) {
            super.onPostExecute(peopleNotes);
            EventBus.getDefault().post(new CFDBPeopleNotesEvent(peopleNotes, false));
        }
    }


    /**
     * Returns the Call so the caller can cancel it; storing data happens before the callback runs,
     * so getData already holds the new value inside the handler.
     */
    public Call<CFPersonNameResponse> fetchPersonName(final CFProjectManagerCallback projectCallback, String secretKey, final String userId) {
        return CFApplication.getInstance().getAPIManager().fetchPersonName(new CFRetrofitCallback<CFPersonNameResponse>() {
            @Override
            public void onResponse(Call<CFPersonNameResponse> call, Response<CFPersonNameResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    data = response.body().getData();
                }
                projectCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFPersonNameResponse> call, Throwable t) {
                projectCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectCallback.noNetworkErrorHandler();
            }
        }, secretKey, userId);
    }

    /**
     * Read-only task: it posts whatever notes are cached for the key and person, possibly an empty
     * list, with the flag true.
     */
    private static class CFAsyncLocalProfileNotes extends CFAsyncTaskManager<Void, Void, List<CFPersonNotes>> {

        private Integer personId;
        private String secretKey;

        private CFAsyncLocalProfileNotes(Integer personId, String secretKey) {
            this.personId = personId;
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFPersonNotes> doInBackground(Void... voids) {
            CFDataBase database = CFApplication.getDatabase();
            List<CFPersonNotes> peopleNotes = database.cfDao().getPersonNotes(secretKey, personId);
            return peopleNotes;
        }

        @Override
        protected void onPostExecute(List<CFPersonNotes> peopleNotes) {
            super.onPostExecute(peopleNotes);
            EventBus.getDefault().post(new CFDBPeopleNotesEvent(peopleNotes, true));
        }
    }

    /**
     * Replaces the person's cached notes with the server list. deletePeopleNotes is called with
     * the person id alone, so notes under every secret key for that person are removed first. For
     * three returned notes: delete, stamp the key on all three, insert, reread and post them. For
     * an empty or null list the old rows are still deleted and the event carries null.
     */
    private static class CFAsyncProfileNotes extends CFAsyncTaskManager<Void, Void, List<CFPersonNotes>> {

        private Integer personId;
        private String secretKey;
        private List<CFPersonNotes> peopleNotes;

        private CFAsyncProfileNotes(Integer personId, String secretKey, List<CFPersonNotes> peopleNotes) {
            this.personId = personId;
            this.secretKey = secretKey;
            this.peopleNotes = peopleNotes;
        }

        @Override
        protected List<CFPersonNotes> doInBackground(Void... voids) {
            CFDataBase database = CFApplication.getDatabase();
            database.cfDao().deletePeopleNotes(personId);

            if(peopleNotes != null && peopleNotes.size() > 0) {
                for(int i = 0; i < peopleNotes.size(); i++) {
                    peopleNotes.get(i).setSecretKey(secretKey);
                }
                database.cfDao().insertPeopleNotes(peopleNotes);

                List<CFPersonNotes> personNotesList = database.cfDao().getPersonNotes(secretKey, personId);
                return personNotesList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<CFPersonNotes> peopleNotes) {
            super.onPostExecute(peopleNotes);
            EventBus.getDefault().post(new CFDBPeopleNotesEvent(peopleNotes, true));
        }
    }

    /**
     * Builds the cached profile before the network answers. When no profile row exists, null is
     * returned and setProfileData ignores it, so no event is posted.
     */
    private static class CFAsyncPreviousProfile extends CFAsyncTaskManager<Void, Void, CFProfileData> {

        private Integer personId;
        private String userId;

        private CFAsyncPreviousProfile(Integer personid, String userId) {
            personId = personid;
            this.userId = userId;
        }

        @Override
        protected CFProfileData doInBackground(Void... voids) {
            List<CFConversations> previousConversations = getPreviousConversationsFromDB(personId, userId);
            CFProfileData profileData = CFApplication.getDatabase().cfConversationDao().getProfileData(personId);

            // The cached conversations are attached only when both reads succeed.
            if(profileData != null && previousConversations != null) {
                profileData.setPreviousConversations(previousConversations);
            }
            return profileData;
        }

        @Override
        protected void onPostExecute(CFProfileData profileData) {
            super.onPostExecute(profileData);
            CFProfileManager.getInstance().setProfileData(profileData, true);
        }
    }

    /**
     * Writes a fresh server profile and its conversation history, then returns the stored copy
     * with conversations reloaded from the database.
     */
    private static class CFAsyncProfile extends CFAsyncTaskManager<Void, Void, CFProfileData> {

        private CFProfileData profileData;
        private Integer personId;
        private List<CFConversations> previousConversations;
        private String userId;

        public CFAsyncProfile(CFProfileData profileData, Integer personid, List<CFConversations> previousConversations, String userId) {
            this.profileData = profileData;
            personId = personid;
            this.previousConversations = previousConversations;
            this.userId = userId;
        }

        @Override
        protected CFProfileData doInBackground(Void... voids) {
            CFProject project = CFProjectManager.getInstance().getSelectedProject();
            // Without a selected project, an empty secret key is stamped on every stored
            // conversation.
            String secretKey = project == null ? "" : project.getSecretKey();

            if(previousConversations != null && previousConversations.size() > 0) {
                for(int i=0; i<previousConversations.size(); i++) {
                    CFConversations conversations = previousConversations.get(i);

                    // The id of the last message is copied into the conversation before insert,
                    // and only when both the message and its id are present.
                    if(conversations.getLastConversationMessage() != null
                            && conversations.getLastConversationMessage().getId() != null)  {
                        conversations.setLastMessageId(conversations.getLastConversationMessage().getId());
                    }
                    conversations.setSecretKey(secretKey);
                    CFApplication.getDatabase().cfConversationDao().insertConversation(conversations);
                    // Each conversation's messages are stored through CFChatManager under the same
                    // key, one conversation at a time.
                    CFChatManager.getInstance().insertMessages(secretKey, conversations, true);
                }
            }

            List<CFConversations> resultConversations = getPreviousConversationsFromDB(personId, userId);

            // Keeps the header list already held by the manager, so a server profile that lacks
            // one does not erase which sections were expanded.
            if(CFProfileManager.getInstance().getHeadersList() != null) {
                profileData.setHeadersList(CFProfileManager.getInstance().getHeadersList());
            }

            CFApplication.getDatabase().cfConversationDao().insertProfileData(profileData);

            // This local variable shadows the field. From here on profileData is the row just
            // reread from the database, and that is what is returned and posted.
            CFProfileData profileData = CFApplication.getDatabase().cfConversationDao().getProfileData(personId);
            if(profileData != null && resultConversations != null) {
                profileData.setPreviousConversations(resultConversations);
            }
            return profileData;
        }

        @Override
        protected void onPostExecute(CFProfileData profileData) {
            super.onPostExecute(profileData);
            CFProfileManager.getInstance().setProfileData(profileData, true);
        }
    }

    public CFAssociateVisitor getData() {
        return data;
    }

    public void setData(CFAssociateVisitor data) {
        this.data = data;
    }

    /**
     * Returns null until setProfileData has received a non-null profile.
     */
    public CFProfileData getprofileDataResponse() {
        return cfProfileData;
    }

    /**
     * A null profile is ignored entirely, so no state changes and no event is posted. The headers
     * list is replaced only when the new profile carries one, otherwise the earlier list stays.
     * isToUpdate chooses whether listeners get a CFDBProfileEvent; updateHeadersState passes
     * false.
     */
    public void setProfileData(CFProfileData profileData, boolean isToUpdate) {
        if(profileData != null) {
            this.cfProfileData = profileData;
            if(cfProfileData.getHeadersList() != null) {
                setHeadersList(profileData.getHeadersList());
            }

            if(isToUpdate) {
                EventBus.getDefault().post(new CFDBProfileEvent(profileData));
            }
        }
    }

    public List<String> getHeadersList() {
        return headersList;
    }

    /**
     * Keeps the reference without copying, so later in-place edits change the list the stored
     * profile also points to.
     */
    public void setHeadersList(List<String> headersList) {
        this.headersList = headersList;
    }

    /**
     * No request is made without a selected project, its secret key and a person id, and then the
     * callback is never called. On failure a log line is written and the callback's error handler
     * is called.
     */
    public void updateChanges(final CFProjectManagerCallback cfProjectManagerCallback, String name, String
            email, Integer personId) {
        // Name and email are wrapped in CFProfileDetails and then CFEditProfileRequest. Unlike
        // saveProfileDetails, no Call is returned and no local data is changed on success.
        CFProfileDetails profileDetails = new CFProfileDetails(name, email);
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null && project.getSecretKey() != null && personId != null) {
            String secret_key = project.getSecretKey();
            CFApplication.getInstance().getAPIManager().saveProfileChanges(secret_key,
                    personId, new CFEditProfileRequest(profileDetails), new CFRetrofitCallback<CFSuccessMessageResponse>() {
                @Override
                public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                    cfProjectManagerCallback.ProjectManagerResponseHandler(response);
                }

                @Override
                public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                    CFLog.d(TAG, "save profile changes api fails");
                    cfProjectManagerCallback.ProjectManagerErrorHandler(t);
                }

                @Override
                public void onNoNetwork() {
                    cfProjectManagerCallback.noNetworkErrorHandler();
                }
            });
        }
    }

    /**
     * Returns null, and never calls the callback, when there is no selected project, no secret key
     * or no person id; callers must check for null before cancelling.
     */
    public Call<CFSuccessMessageResponse> saveProfileDetails(
            final CFProjectManagerCallback cfProjectManagerCallback,
            Integer personId, CFEditDetailsRequest cfEditDetailsRequest) {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        if (project != null && project.getSecretKey() != null && personId != null) {
            String secret_key = project.getSecretKey();
            Call<CFSuccessMessageResponse> editDetailsRequestCall = CFApplication.getInstance().getAPIManager().saveProfileDetails(secret_key,
                    personId, cfEditDetailsRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
                        @Override
                        public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                            cfProjectManagerCallback.ProjectManagerResponseHandler(response);
                        }

                        @Override
                        public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                            cfProjectManagerCallback.ProjectManagerErrorHandler(t);
                        }

                        @Override
                        public void onNoNetwork() {
                            cfProjectManagerCallback.noNetworkErrorHandler();
                        }
                    });
            return editDetailsRequestCall;
        }
        return null;
    }

    /**
     * The person comes from the conversation selected in CFChatManager, not from any argument;
     * null means no selection or no person id.
     */
    private Integer getPersonId() {
        if (CFChatManager.getInstance().getSelectedConversations() != null
                && CFChatManager.getInstance().getSelectedConversations().getPersonId() != null
                && !CFChatManager.getInstance().getSelectedConversations().getPersonId().equals(""))
            return CFChatManager.getInstance().getSelectedConversations().getPersonId();
        return null;
    }


    /**
     * The person id is read inside the task when it runs, so a selection change before it starts
     * applies the toggle to the newly selected person.
     */
    public void updateHeaderList(boolean isExpanded, String headerTitle) {
        CFAsyncUpdateProfileState updateProfileState = new CFAsyncUpdateProfileState(isExpanded, headerTitle);
        updateProfileState.executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Null person id or null tag list makes this a silent no-op with no callback.
     */
    public void updateTagIds(Integer personId, List<Integer> tagIds) {
        if (personId != null && tagIds != null) {
            CFAsyncUpdatePersonWithTagIds personWithTagIds = new CFAsyncUpdatePersonWithTagIds(tagIds, personId);
            personWithTagIds.executeOnExecutor(threadPoolExecutor);
        }
    }

    /**
     * Expanding or collapsing a section updates the stored header list for the selected person.
     * With ["A","B"]: expanding "C" gives ["A","B","C"], expanding "A" changes nothing, and
     * collapsing "B" gives ["A"]. With a null or empty list, expanding "C" stores a new ["C"] and
     * collapsing stores nothing.
     */
    private static class CFAsyncUpdateProfileState extends CFAsyncTaskManager<Void, Void, List<String>> {
        private boolean isExpanded;
        private String headerTitle;

        private CFAsyncUpdateProfileState(boolean isExpanded, String headerTitle) {
            this.isExpanded = isExpanded;
            this.headerTitle = headerTitle;
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            Integer personId = CFProfileManager.getInstance().getPersonId();
            List<String> headersList;
            if (personId != null) {
                headersList = CFProfileManager.getInstance().getHeadersList();

                if (headersList != null && headersList.size() > 0 && isExpanded) {
                    if (!headersList.contains(headerTitle)) {
                        headersList.add(headerTitle);
                        updateHeadersState(personId, headersList);
                    }
                } else if (headersList != null && headersList.size() > 0 && !isExpanded) {
                    // The list is stored even when the title was not present and remove changed
                    // nothing.
                    headersList.remove(headerTitle);
                    updateHeadersState(personId, headersList);
                } else if (isExpanded) {
                    List<String> list = new ArrayList<>();
                    list.add(headerTitle);
                    updateHeadersState(personId, list);
                }
            }

            // Any result is published only through updateHeadersState and the manager's fields, so
            // null is returned and onPostExecute adds nothing.
            return null;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
        }
    }

}
