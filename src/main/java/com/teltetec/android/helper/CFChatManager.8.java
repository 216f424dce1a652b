package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.events.CFChatTagEvent;
import com.teltetec.android.events.CFDBFilterCountEvent;
import com.teltetec.android.events.CFDBSavedMessageEvent;
import com.teltetec.android.events.CFDBSavedReplyEvent;
import com.teltetec.android.events.CFNotificationSettingDBEvent;
import com.teltetec.android.events.CFPeopleTagEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedRepliesData;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFChatManager {

    private List<CFConversations> conversations;
    private CFFilterData filterData;
    private CFTeamDetailsResponse teamDetailsResponse;
    private CFSavedReply savedReply;



   /**
    * Stores a page of saved replies for the selected project and posts the full stored list,
    * passing isLoadMore and pages through to the event.
    */
   private static class CFAsyncSavedReplies extends CFAsyncTaskManager<CFSavedRepliesData, Void, List<CFSavedReply>> {
        boolean isLoadMore;
        Integer pages;

        CFAsyncSavedReplies(boolean isLoadMore, Integer pages) {
            this.isLoadMore = isLoadMore;
            this.pages = pages;
        }

        @Override
        protected List<CFSavedReply> doInBackground(CFSavedRepliesData... savedRepliesData) {
            CFSavedRepliesData response = savedRepliesData[0];
            String projectKey = "";
            CFProject currentProject = CFProjectManager.getInstance().getSelectedProject();
            if(currentProject != null){
                projectKey = currentProject.getSecretKey();
            }

            // A first-page fetch replaces this project's saved replies, while a load-more appends
            // to what is already stored, so pages accumulate in the database.
            if (!isLoadMore) {
                CFApplication.getDatabase().cfConversationDao().deleteSavedReplies(projectKey);

            }
            List<CFSavedReply> savedReplies = response.getSavedReplies();
            if (savedReplies != null && savedReplies.size() > 0){
                for (int i = 0; i < savedReplies.size(); i++){
                    CFSavedReply savedReply = savedReplies.get(i);
                    // Each reply is stamped with the project key so the per-project delete and
                    // query find it.
                    savedReply.setSecretKey(projectKey);
                    if (savedReply.getUser() != null) {
                        // The user's id is copied onto the reply row, and the user itself is
                        // stored in the chat message user table.
                        savedReply.setUserId(savedReply.getUser().getId());
                    }
                    CFLog.d("RoomDB", "Insert Saved Replies");
                    CFApplication.getDatabase().cfConversationDao().insertSavedRepliesList(savedReply);

                    if (savedReply.getUser() != null) {
                        CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(savedReply.getUser());

                    }


                }
            }




            // The event carries every stored reply for the project, not just this page; after two
            // load-more pages of 20 distinct replies on top of a first page of 20, the list holds
            // 60.
            List<CFSavedReply> savedRepliesList = CFApplication.getDatabase().cfConversationDao().getSavedRepliesList(projectKey);
            getSavedReplyUser(savedRepliesList);
            return savedRepliesList;
        }
        @Override
        protected void onPostExecute(List<CFSavedReply> savedRepliesData) {
            super.onPostExecute(savedRepliesData);
            EventBus.getDefault().post(new CFDBSavedReplyEvent(savedRepliesData, isLoadMore, pages));
        }
    }

    private static class CFAsyncSavedRepliesDescription extends CFAsyncTaskManager<String, Void, CFSavedReply> {


        Integer id;

        CFAsyncSavedRepliesDescription(Integer id) {

            this.id = id;
        }

        @Override protected CFSavedReply doInBackground(String... params) {
            String description = params[0];
            // The text is written first and the row read back, so the event carries the stored
            // reply.
            CFApplication.getDatabase().cfConversationDao().updateSavedReply(id, description);
           CFSavedReply  cfSavedReply = CFApplication.getDatabase().cfConversationDao().getSavedReplies(id);
            return cfSavedReply;
        }

        @Override protected void onPostExecute(CFSavedReply cfSavedReply) {
            super.onPostExecute(cfSavedReply);
            EventBus.getDefault().post(new CFDBSavedMessageEvent(cfSavedReply));
        }
    }


    private static class CFAsyncDbSavedReplies extends CFAsyncTaskManager<Void, Void, List<CFSavedReply>> {

        Integer page;
        private CFAsyncDbSavedReplies(Integer page) {
            this.page = page;
        }
        @Override
        protected List<CFSavedReply> doInBackground(Void... params) {
            String projectKey = "";
            CFProject currentProject = CFProjectManager.getInstance().getSelectedProject();
            if(currentProject != null){
                projectKey = currentProject.getSecretKey();
            }
            // Reads only the cache for the selected project; the event reports it as a first page,
            // not a load-more.
            List<CFSavedReply> savedRepliesList = CFApplication.getDatabase().cfConversationDao().getSavedRepliesList(projectKey);
            getSavedReplyUser(savedRepliesList);


            return savedRepliesList;
        }

        @Override
        protected void onPostExecute(List<CFSavedReply> savedReplyList) {
            super.onPostExecute(savedReplyList);
            EventBus.getDefault().post(new CFDBSavedReplyEvent(savedReplyList, false, page));
        }
    }


    private static class CFAsyncTeam extends CFAsyncTaskManager<Void, Void, Void> {

        String secretKey;

        CFAsyncTeam(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Team and agent lists are placed in the singleton during the background step, so
            // listeners can read them once the event arrives.
            List<CFTeamDetails> teamDetails = CFApplication.getDatabase().cfDao().getTeam(secretKey);
            CFChatManager.getInstance().setTeamDetails(teamDetails);
            List<CFChatMessageUser> chatMessageUsers = CFApplication.getDatabase().cfDao().getAgents(secretKey);
            CFChatManager.getInstance().setAgentDetails(chatMessageUsers);
            return null;
        }

        @Override
        protected void onPostExecute(Void teamDetailsResponseList) {
            super.onPostExecute(teamDetailsResponseList);
            EventBus.getDefault().post(new CFTeamDetailsDBEvent());
        }
    }


    private static class CFAsyncFetchChatTags extends CFAsyncTaskManager<Void, Void, List<CFChatTag>> {

        private String secretKey;

        private CFAsyncFetchChatTags(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFChatTag> doInBackground(Void... params) {
            return CFApplication.getDatabase().cfDao().getChatTagList(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFChatTag> chatTags) {
            super.onPostExecute(chatTags);
            EventBus.getDefault().post(new CFChatTagEvent(chatTags));
        }
    }


    private static class CFAsyncFetchPeopleTags extends CFAsyncTaskManager<Void, Void, List<CFPeopleTag>> {

        private String secretKey;

        private CFAsyncFetchPeopleTags(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFPeopleTag> doInBackground(Void... params) {
            return CFApplication.getDatabase().cfDao().getPeopleTag(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFPeopleTag> peopleTags) {
            super.onPostExecute(peopleTags);
            EventBus.getDefault().post(new CFPeopleTagEvent(peopleTags));
        }
    }


    private static class FetchNotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {
        private CFUser user;
        private FetchNotificationSetting(CFUser user) {

            this.user = user;
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Without a user id nothing is read, yet the event is still posted, so listeners see
            // whatever settings the singleton already held.
            if (user != null && user.getId() != null) {
                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            CFLog.d("RoomDB", "FetchNotificationSetting");
            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }

    /**
     * Stores a full notification settings response for the given user and refreshes the singleton
     * copy.
     */
    private static class NotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFNotification notificationSettingResponse;
        private CFUser user;

        public NotificationSetting(CFNotification notificationSettingResponse, CFUser user) {
            this.notificationSettingResponse = notificationSettingResponse;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Settings received whole are stored with every category's pending flag off, so no
            // switch reads back as loading.
            if (notificationSettingResponse != null) {
                notificationSettingResponse.getAssignedToMe().setLoading(false);
                notificationSettingResponse.getAssignedToRelatedTeams().setLoading(false);
                notificationSettingResponse.getUnassigned().setLoading(false);
                notificationSettingResponse.getAssignedToOthers().setLoading(false);
                notificationSettingResponse.getMentioned().setLoading(false);
            }
            if (notificationSettingResponse != null && user != null && user.getId() != null) {

                // The row is keyed by the user id; it is read back so the singleton holds what was
                // actually stored.
                notificationSettingResponse.setUserId(user.getId());
                CFApplication.getDatabase().cfDao().insertNotificationSetting(notificationSettingResponse);

                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            CFLog.d("RoomDB", "NotificationSettingAPI");
            super.onPostExecute(unused);
            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }

    /**
     * Merges one changed notification category into the user's stored settings.
     */
    private static class CFAsyncUpdateNotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFNotification updateSetting;
        private String type;
        private CFUser user;

        CFAsyncUpdateNotificationSetting(CFNotification updateSetting, String type, CFUser user) {
            this.updateSetting = updateSetting;
            this.type = type;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (user != null) {

                CFNotification cfNotification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                // Only the first non-null category in this chain is merged; if an update carries
                // several, the later ones are ignored. The stored row is read, one category
                // swapped in, and the whole row written back.
                if (updateSetting.getAssignedToMe() != null) {
                    // An "api_call" update has its pending flag cleared; any other type stores the
                    // category with its loading flag as given.
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToMe().setLoading(false);
                    }
                    cfNotification.setAssignedToMe(updateSetting.getAssignedToMe());
                } else if (updateSetting.getMentioned() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getMentioned().setLoading(false);
                    }
                    cfNotification.setMentioned(updateSetting.getMentioned());
                } else if (updateSetting.getAssignedToOthers() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToOthers().setLoading(false);
                    }
                    cfNotification.setAssignedToOthers(updateSetting.getAssignedToOthers());
                } else if (updateSetting.getUnassigned() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getUnassigned().setLoading(false);
                    }
                    cfNotification.setUnassigned(updateSetting.getUnassigned());

                } else if (updateSetting.getAssignedToRelatedTeams() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToRelatedTeams().setLoading(false);
                    }
                    cfNotification.setAssignedToRelatedTeams(updateSetting.getAssignedToRelatedTeams());
                }
                CFApplication.getDatabase().cfDao().insertNotificationSetting(cfNotification);

                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            CFLog.d("RoomDB", "UpdateNotificationSetting");

            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }

    private static class CFAsyncChatTags extends CFAsyncTaskManager<Void, Void, List<CFChatTag>> {

        private List<CFChatTag> tags;
        private String secretKey;
        private boolean notifyActivity;

        private CFAsyncChatTags(List<CFChatTag> chatTags, String secretKey, boolean notifyActivity) {
            this.tags = chatTags;
            this.secretKey = secretKey;
            this.notifyActivity = notifyActivity;
        }

        @Override
        protected List<CFChatTag> doInBackground(Void... params) {
            // Tags are stored first and the full list for the key is returned; the event is posted
            // only when notifyActivity is set, so other calls just update the cache.
            CFApplication.getDatabase().cfDao().insertChatTags(tags);
            return CFApplication.getDatabase().cfDao().getChatTagList(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFChatTag> tagList) {
            super.onPostExecute(tagList);
            if (notifyActivity) {
                EventBus.getDefault().post(new CFChatTagEvent(tagList));
            }
        }
    }


    private static class CFAsyncPeopleTags extends CFAsyncTaskManager<Void, Void, List<CFPeopleTag>> {

        private List<CFPeopleTag> tags;
        private String secretKey;


        private CFAsyncPeopleTags(List<CFPeopleTag> peopleTags, String secretKey) {
            this.tags = peopleTags;
            this.secretKey = secretKey;

        }

        @Override
        protected List<CFPeopleTag> doInBackground(Void... params) {
            // Tags are stored first and the full list for the key is returned and always posted.
            CFApplication.getDatabase().cfDao().insertPeopleTags(tags);
            return CFApplication.getDatabase().cfDao().getPeopleTag(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFPeopleTag> tagList) {
            super.onPostExecute(tagList);

            EventBus.getDefault().post(new CFPeopleTagEvent(tagList));

        }
    }

    private static class CFAsyncFilterCount extends CFAsyncTaskManager<Void, Void, CFFilterData> {
        private CFFilterData filterData;
        private String secretKey;
        private CFAsyncFilterCount(CFFilterData filterData, String secretKey) {

            this.filterData = filterData;
            this.secretKey = secretKey;
        }
        @Override
        protected CFFilterData doInBackground(Void... params) {

            // Filter data is written, read back for the key and kept in the singleton before the
            // count event is sent.
            CFApplication.getDatabase().projectDao().insertFilterData(filterData);
            CFFilterData data = CFApplication.getDatabase().projectDao().getFilterData(secretKey);
            CFChatManager.getInstance().setFilterData(data);

            return data;
        }
        @Override
        protected void onPostExecute(CFFilterData data) {
            super.onPostExecute(data);
            EventBus.getDefault().post(new CFDBFilterCountEvent());

        }
    }

    /**
     * Non-static, so each instance holds a reference to the enclosing manager.
     */
    private class TeamInsertion extends CFAsyncTaskManager<Void, Void, Void> {

        CFTeamDetailsResponse csTDR;
        String secretKey;
        CFUser user;

        TeamInsertion(String secretKey, CFTeamDetailsResponse csTDR,CFUser user) {
            this.secretKey = secretKey;
            this.csTDR = csTDR;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<CFTeamDetails> teams = csTDR.getTeams();
            if (teams != null) {
                // Clearing happens only when the response carries a team list, so a null list
                // keeps the cached teams while an empty list wipes them. The delete takes no
                // secret key, so rows for every project are removed, not only this one.
                CFApplication.getDatabase().cfDao().deleteTeamDetail();
                for (int i = 0; i < csTDR.getTeams().size(); i++) {
                    csTDR.getTeams().get(i).setSecretKey(secretKey);
                    CFApplication.getDatabase().cfDao().insertTeamDetails(csTDR.getTeams().get(i));

                }
            }

            // Unlike teams, an empty agent list leaves the cached agents in place; only a
            // non-empty list replaces them, and this delete is again not limited to one project.
            if (csTDR.getAgents() != null && csTDR.getAgents().size() > 0) {
                CFApplication.getDatabase().cfDao().deleteChatMessageUser();
                for (int j = 0; j < csTDR.getAgents().size(); j++) {
                    csTDR.getAgents().get(j).setSecretKey(secretKey);
                    // The signed-in user's own full name wins over the name sent for the agent
                    // with the same id, so the local profile name is what gets stored.
                    if(user != null && user.getId() != null && user.getFullName() != null)
                    {

                        if(user.getId().equals(csTDR.getAgents().get(j).getId())){
                            csTDR.getAgents().get(j).setFullName(user.getFullName());
                        }
                    }
                    CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(csTDR.getAgents().get(j));
                }
            }


           List<CFTeamDetails> teamDetails = CFApplication.getDatabase().cfDao().getTeam(secretKey);
            CFChatManager.getInstance().setTeamDetails(teamDetails);
            List<CFChatMessageUser> chatMessageUsers = CFApplication.getDatabase().cfDao().getAgents(secretKey);
            CFChatManager.getInstance().setAgentDetails(chatMessageUsers);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

            CFLog.d("RoomDB", "TeamInsertion");

            EventBus.getDefault().post(new CFTeamDetailsDBEvent());


        }
    }

    /**
     * Orders conversations by update time: newest first when no sorting order is set,
     * oldest first for "ASC".
     */
    public static class DateComparator implements Comparator {

        @Override
        public int compare(Object firstObject, Object secondObject) {
            CFConversations firstConversation = (CFConversations) firstObject;
            CFConversations secondConversation = (CFConversations) secondObject;

            // A missing update time is filled from the creation time, which writes into the
            // conversation itself, not only into this comparison.
            if (firstConversation.getUpdatedAt() == null) {
                firstConversation.setUpdatedAt(firstConversation.getCreatedAt());
            }
            long firstTime = firstConversation.getUpdatedAt().getTime();
            if (secondConversation.getUpdatedAt() == null) {
                secondConversation.setUpdatedAt(secondConversation.getCreatedAt());
            }
            long secondTime = secondConversation.getUpdatedAt().getTime();

            // An empty sorting order means newest first: comparing update times 1000 and 2000
            // returns 1, placing the 2000 conversation ahead.
            if ("".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
                if (firstTime == secondTime) {
                    return 0;
                } else if (firstTime < secondTime) {
                    return 1;
                } else {
                    return -1;
                }

            } else if ("ASC".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {

                // With "ASC" the older conversation comes first.
                if (firstTime == secondTime) {
                    return 0;
                } else if (firstTime < secondTime) {
                    return -1;
                } else {
                    return 1;
                }

            } else {
                // Any other sorting order makes every pair equal, so a stable sort leaves the list
                // in its incoming order.
                return 0;
            }
        }
    }

}
