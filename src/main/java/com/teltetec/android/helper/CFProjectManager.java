/*
 * Keeps the app's project list and selected project in a process-wide singleton and keeps them in
 * step with the local database. getProjectList fetches projects from the API and fills in avatar
 * colours and letters. CFAsyncInsertAndFetchProjects then merges them into the database, publishes
 * the stored list through setProjects and chains CFAsyncForDefaultProject to mark the default row
 * "yes". GetOfflineProjects and CFAsyncFetchDefaultProject rebuild the same state from the
 * database alone. Every selection goes through setSelectedProject, which may post stored
 * conversation counts, may request user permission, and reconnects the socket.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.dao.CFProjectDao;
import com.teltetec.android.events.CFPingEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFProjectListResponse;
import com.teltetec.android.utils.CFUtilities;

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

public class CFProjectManager {

    /**
     * Used as the prefix for the log and analytics tags in setSelectedProject.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Taken from the application at construction; getProjectList writes the agent ping interval
     * into it.
     */
    private CFPreference preference;
    /**
     * Runs every background task of this class, including tasks that nested static tasks start
     * through getInstance().threadPoolExecutor.
     */
    private Executor threadPoolExecutor;

    /**
     * Created eagerly when the class loads, so CFApplication.getInstance() must already return an
     * application with prefs at that moment.
     */
    private static final CFProjectManager mProjectManager = new CFProjectManager();

    private CFProjectManager() {
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(100);
        // ThreadPoolExecutor fills 80 core threads first, then queues up to 100 tasks, then grows
        // to 100 threads. With 180 tasks in flight, a further submission is refused by the default
        // rejection policy. Threads above the 80 core threads stop after 10 idle seconds.
        threadPoolExecutor = new ThreadPoolExecutor(80, 100, 10, TimeUnit.SECONDS, blockingQueue);
        preference = CFApplication.getInstance().getPrefs();
    }

    public static CFProjectManager getInstance() {
        return mProjectManager;
    }

    /**
     * Holds the list from the last API response; the same list object is handed to the sync task.
     */
    private List<CFProject> currentProjects;
    /**
     * The list callers read; it starts empty, is replaced by database results and becomes null
     * after emptyProjectManager.
     */
    private List<CFProject> projects = new ArrayList<>();
    private CFProject selectedProject;
    /**
     * Only stored and returned here; nothing in this class sets it from selection changes.
     */
    private CFProject previoudSelectedProject;
    /**
     * Set by getStoredProjects and read by setSelectedProject to decide whether counts are loaded
     * from the database.
     */
    private boolean onNoNetwork;

    /**
     * containsCurrentProject()
     *
     * @param secretkey secret key of the project to look for
     * @param projects  list of projects to search
     * @return true if contains else false
     */

    private static boolean containsCurrentProject(String secretkey, List<CFProject> projects) {
        // Linear search that matches on secret key, not id, and skips null entries; a null
        // secretkey never matches, so the result is false.
        for (CFProject project : projects) {
            if (project != null) {
                if (project.getSecretKey().equals(secretkey)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void getStoredProjects(boolean onNoNetWork) {
        // Stored before the task starts so that setSelectedProject, called later from that task,
        // sees the same mode.
        onNoNetwork = onNoNetWork;
        new GetOfflineProjects(onNoNetWork).executeOnExecutor(threadPoolExecutor);
    }

    public CFProject getPrevioudSelectedProject() {
        return previoudSelectedProject;
    }

    public void setPreviousSelectedProject(CFProject previoudSelectedProject) {
        this.previoudSelectedProject = previoudSelectedProject;
    }

    /**
     * Get Projects from API
     *
     * @param CFProjectManagerCallback
     */

    public void getProjectList(final CFProjectManagerCallback CFProjectManagerCallback) {
        //call get projects API
        CFApplication.getInstance().getAPIManager().getProjectList(new CFRetrofitCallback<CFProjectListResponse>() {

            // Only a non-null body is acted on; with a null body the callback is not called and
            // the ping interval is left unchanged.
            @Override
            public void onResponse(Call<CFProjectListResponse> call, Response<CFProjectListResponse> response) {

                if (response.body() != null) {
                    //handle api response
                    if (response.body().getProjects() != null) {
                        currentProjects = response.body().getProjects();
                        // An empty project list skips the database sync, but the callback below
                        // still runs.
                        if (currentProjects != null && currentProjects.size() > 0) {
                            for (int i = 0; i < currentProjects.size(); i++) {
                                // The colour string is split on spaces: the first token becomes
                                // the letter background and the second the avatar background, so
                                // it must hold at least two tokens.
                                String[] avatarColors = CFUtilities.getRandomColor().split(" ");
                                currentProjects.get(i).setAvatarLetterBackground(avatarColors[0]);
                                currentProjects.get(i).setAvatarBackground(avatarColors[1]);

                                // Takes the first character of the name, for example "Sales" gives
                                // "S"; an empty name gives an empty letter.
                                String avatarLetter = currentProjects.get(i).getProjectName().length() > 0 ?
                                        (currentProjects.get(i).getProjectName()).substring(0, 1) : "";

                                currentProjects.get(i).setAvatarLetter(avatarLetter);
                            }
                            // The avatar fields are set before the list is handed to the
                            // background sync.
                            new CFAsyncInsertAndFetchProjects(currentProjects, response.body().getDefaultProjectId()).executeOnExecutor(threadPoolExecutor);
                        }
                            // Called right away, before the database sync finishes, so getProjects
                            // may still return the previous list when the handler runs.
                            CFProjectManagerCallback.ProjectManagerResponseHandler(response);
                        }

                    // Stored whenever the body has a value, whether or not it held projects.
                    if (response.body().getAgentPingInterval() != null) {
                        preference.setPingInterval(response.body().getAgentPingInterval());
                    }
                }
            }

            @Override
            public void onFailure(Call<CFProjectListResponse> call, Throwable throwable) {
                // Failures and the no-network case are passed straight to the caller's callback.
                CFProjectManagerCallback.ProjectManagerErrorHandler(throwable);
            }

            @Override
            public void onNoNetwork() {
                CFProjectManagerCallback.noNetworkErrorHandler();
            }

        });
    }

    /**
     * Room SQL
     * updateProject() inserts or updates a project in room db
     *
     * @param project, project that has to be updated
     */

    public void updateProject(CFProject project) {
        // Fire-and-forget: the caller is not told when the write finishes.
        new CFAsyncInsertProject(project).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Static, so it keeps no reference to the manager; it reaches the database through
     * CFApplication.
     */
    private static class CFAsyncInsertProject extends CFAsyncTaskManager<Void, Void, Void> {
        private CFProject project;

        private CFAsyncInsertProject(CFProject project) {
            this.project = project;
        }

        @Override
        protected Void doInBackground(Void... unUsed) {
            CFApplication.getDatabase().projectDao().insertProject(project);
            return null;
        }

        @Override
        protected void onPostExecute(Void projects) {
            super.onPostExecute(projects);
        }
    }

    /**
     * Room SQL
     * getProjects() for fetching projects from Db.
     *
     * @param currentProjects(fetched from API)
     * @return returns fetched projects from Db
     */

    private static class CFAsyncInsertAndFetchProjects extends CFAsyncTaskManager<Void, Void, List<CFProject>> {

        List<CFProject> currentProjects;
        /**
         * Passed on to CFAsyncForDefaultProject once the merge is done.
         */
        Integer defaultProjectId;

        public CFAsyncInsertAndFetchProjects(List<CFProject> currentProjects, Integer defaultProjectId) {
            super();
            this.currentProjects = currentProjects;
            this.defaultProjectId = defaultProjectId;
        }

        /**
         * Worked example: the database holds keys A and B and the API returns B and C. B is
         * updated in place, C is inserted, and A is deleted with its conversations. The re-read
         * then returns B and C.
         */
        @Override
        protected List<CFProject> doInBackground(Void... voids) {
            CFDataBase cfDataBase = CFApplication.getDatabase();

            // fetch project from db(if previously entered)
            List<CFProject> dbProjects = cfDataBase.projectDao().getProjects();

            // An empty or null table takes the bulk-insert branch instead of the per-row merge.
            if (dbProjects != null && dbProjects.size() > 0) {
                for (int i = 0; i < currentProjects.size(); i++) {
                    CFProject project = currentProjects.get(i);

                    //check if Db Projects are same as that of the Api Projects
                    boolean isContainsCurrentProject = containsCurrentProject(project.getSecretKey(), dbProjects);

                    if (isContainsCurrentProject) {
                        CFLog.d("RooomDb", "DBupdate - " + project.getProjectName());
                        //if same update
                        cfDataBase.projectDao().updateProject(project.getId(), project.getProjectName(), project.getDomain(),
                                project.getUpdatedAt(), project.getSecretKey(), project.isBlocked(), project.isSupportUser(), project.getProjectOwnerEmail());
                    } else {
                        CFLog.d("RooomDb", "DBinsert - " + project.getProjectName());
                        //if not insert a new project to Db
                        cfDataBase.projectDao().insertProject(project);
                    }
                }

                //Delete projects from Db if not in api list
                for (int j = 0; j < dbProjects.size(); j++) {
                    CFProject dbProject = dbProjects.get(j);
                    // The reverse check: each stored project absent from the API list is removed.
                    boolean isContainsDbProject = containsCurrentProject(dbProject.getSecretKey(), currentProjects);

                    if (!isContainsDbProject) {
                        CFLog.d("RooomDb", "DBdelete - " + dbProject.getProjectName());
                        cfDataBase.projectDao().delete(dbProject);
                        // Conversations are removed by the deleted project's secret key, so none
                        // are left for a project that no longer exists.
                        cfDataBase.cfConversationDao().deleteAllConversations(dbProject.getSecretKey());
                    }
                }

                // Re-read so that the returned list is the stored rows, not the API objects.
                dbProjects = cfDataBase.projectDao().getProjects();
            } else {
                cfDataBase.projectDao().insertProjects(currentProjects);
                dbProjects = cfDataBase.projectDao().getProjects();
            }

            return dbProjects;
        }

        @Override
        protected void onPostExecute(List<CFProject> projects) {
            super.onPostExecute(projects);
            //after the api response -> set the projects to the app
            getInstance().setProjects(projects);
            // Chained here so the default is marked only after the rows exist; false means
            // selection and the ping event follow.
            new CFAsyncForDefaultProject(defaultProjectId, false).executeOnExecutor(getInstance().threadPoolExecutor);
        }
    }


    /**
     * Room SQL
     * getProjects() for fetching projects from Db.
     *
     * @param onNoNetwork flag for no network
     * @return returns fetched projects from Db
     */

    private static class GetOfflineProjects extends CFAsyncTaskManager<Void, Void, List<CFProject>> {

        boolean onNoNetwork;
        /**
         * Filled in doInBackground and read in onPostExecute.
         */
        CFProject selectedDefaultProject;


        public GetOfflineProjects(boolean onNoNetwork) {
            super();
            this.onNoNetwork = onNoNetwork;
        }

        @Override
        protected List<CFProject> doInBackground(Void... voids) {

            CFProjectDao projectDao = CFApplication.getDatabase().projectDao();
            List<CFProject> projects = projectDao.getProjects();
            // The row flagged "yes" is read in the same background pass as the list.
            selectedDefaultProject = projectDao.getSelectedProject("yes");
            return projects;
        }

        @Override
        protected void onPostExecute(List<CFProject> projects) {
            super.onPostExecute(projects);
            getInstance().setProjects(projects);

            // Only offline does the stored selection become current; loadConversation receives
            // onNoNetwork, which is true here.
            if (onNoNetwork) {
                if (selectedDefaultProject != null) {
                    getInstance().setSelectedProject(selectedDefaultProject, onNoNetwork,true);
                }
            }
        }
    }

    /**
     * A null project is logged and tracked but leaves the previous selection in place.
     */
    public void setSelectedProject(CFProject project, boolean loadConversation,boolean fromOnResume) {
        if(project != null){
            selectedProject = project;

            // Counts come from the database only in offline mode; online they are not posted here.
            if (onNoNetwork)
                new GetOfflineProjectCount(selectedProject)
                        .executeOnExecutor(threadPoolExecutor);

            // Passes fromOnResume on to the permission request.
            if (loadConversation)
                CFUserManager.getInstance().getUserPermission(fromOnResume);
        }else {
            CFLog.e(TAG+": setSelectedProject() :","Null Pointer - SelectedProject is given as Empty");
            CFAnalyticsManager.trackNullPointer(TAG+": setSelectedProject() :","Null Pointer - SelectedProject is given as Empty");
        }

        // Runs on every call, even for a null project, so the socket is always reconnected.
        CFSocketManager.getInstance().disconnect();
        CFSocketManager.getInstance().connect();
    }

    /**
     * Ignored when the project or its id is null. With isfromPushNotification true, only the
     * database flags change, with no in-memory selection and no ping event.
     */
    public void setDefaultProject(CFProject project, boolean isfromPushNotification) {
        if (project != null && project.getId() != null) {
            new CFAsyncForDefaultProject(project.getId(), isfromPushNotification).executeOnExecutor(getInstance().threadPoolExecutor);
        }
    }

    /**
     * Returns the last non-null project passed to setSelectedProject, or null if none has been
     * passed.
     */
    public CFProject getSelectedProject() {
        return selectedProject;
    }

    /**
     * Room SQL
     * getOfflineProjectCount() for fetching project from Db.
     * to show counts for open,pending and closed
     *
     * @param selectedDefaultProject
     */

    private static class GetOfflineProjectCount extends CFAsyncTaskManager<Void, Void, Void> {

        /**
         * May be null, in which case no count event is posted.
         */
        CFProject selectedDefaultProject;

        public GetOfflineProjectCount(CFProject selectedDefaultProject) {
            super();
            this.selectedDefaultProject = selectedDefaultProject;
        }

        /**
         * Reads the row again by secret key so that the counts come from the database, not from
         * the passed object.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            CFProjectDao projectDao = CFApplication.getDatabase().projectDao();

            if (selectedDefaultProject != null) {
                CFProject sendProject = projectDao.getProject(selectedDefaultProject.getSecretKey());
                // All three counts must be present; otherwise zeros are posted so that stale
                // counts are replaced.
                if (sendProject != null && sendProject.getOpenCount() != null && sendProject.getClosedCount() != null
                        && sendProject.getPendingCount() != null) {
                    int openCount = sendProject.getOpenCount();
                    int pendingCount = sendProject.getPendingCount();
                    int closedCount = sendProject.getClosedCount();

                    // The event takes open, closed, pending in that order. postSticky lets
                    // subscribers that register later still receive the last counts.
                    EventBus.getDefault().postSticky(new CFSetConversationsCountEvent(openCount, closedCount, pendingCount));
                } else {
                    EventBus.getDefault().postSticky(new CFSetConversationsCountEvent(0, 0, 0));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Returned by reference and may be null after emptyProjectManager.
     */
    public List<CFProject> getProjects() {
        return projects;
    }

    public void setProjects(List<CFProject> projects) {
        this.projects = projects;
    }

    public void emptyProjectManager() {
        setProjects(null);
    }

    public void getDefaultProject() {
        // The result is applied in onPostExecute; this method returns before it is done.
        new CFAsyncFetchDefaultProject().executeOnExecutor(threadPoolExecutor);
    }


    /**
     * Room SQL
     * getSelectedProject() to check which project is selected as "default" in the Db.
     *
     * @return project
     */

    private static class CFAsyncFetchDefaultProject extends CFAsyncTaskManager<Void, Void, CFProject> {
        @Override
        protected CFProject doInBackground(Void... voids) {
            CFDataBase cfDatabase = CFApplication.getDatabase();
            //fetching projects with "selected" as "yes" from room db.
            return cfDatabase.projectDao().getSelectedProject("yes");
        }

        /**
         * A null default goes to setSelectedProject, which logs it; the ping event is still
         * posted.
         */
        @Override
        protected void onPostExecute(CFProject defaultProject) {
            super.onPostExecute(defaultProject);
            CFProjectManager.getInstance().setSelectedProject(defaultProject, true,true);
            EventBus.getDefault().postSticky(new CFPingEvent(true));
        }
    }


    /**
     * Room SQL
     * Marks the project with defaultProjectId as "selected" --> = "yes" and all other projects as "no",
     * then returns the selected project.
     *
     * @param defaultProjectId project
     */

    private static class CFAsyncForDefaultProject extends CFAsyncTaskManager<Void, Void, CFProject> {

        /**
         * Compared with each row id; a null value matches nothing, so every row is set to "no".
         */
        private Integer defaultProjectId;
        private boolean isFromPushNotification;

        private CFAsyncForDefaultProject(Integer defaultProjectId, boolean isFromPushNotification) {
            this.defaultProjectId = defaultProjectId;
            this.isFromPushNotification = isFromPushNotification;
        }

        /**
         * Every row is rewritten, so afterwards at most the rows whose id equals defaultProjectId
         * carry "yes".
         */
        @Override
        protected CFProject doInBackground(Void... voids) {
            CFDataBase cfDatabase = CFApplication.getDatabase();
            //get projects from db
            List<CFProject> projects = cfDatabase.projectDao().getProjects();

            CFProject project = null;
            // An empty table leaves project null, which onPostExecute passes on.
            if (projects != null && projects.size() > 0) {
                for (int i = 0; i < projects.size(); i++) {
                    //checks which project is type of default.
                    Integer projectId = projects.get(i).getId();
                    if (projectId.equals(defaultProjectId))
                        cfDatabase.projectDao().updateSelectedProject("yes", projectId);
                    else  //if not "selected" update it with "no".
                        cfDatabase.projectDao().updateSelectedProject("no", projectId);
                }

                //fetch the default project
                project = cfDatabase.projectDao().getSelectedProject("yes");
            }
            return project;
        }

        @Override
        protected void onPostExecute(CFProject cfProject) {
            super.onPostExecute(cfProject);
            // Push-notification calls only update the flags and skip in-memory selection and the
            // ping event.
            if (!isFromPushNotification) {
                CFProjectManager.getInstance().setSelectedProject(cfProject, true,true);
                EventBus.getDefault().postSticky(new CFPingEvent(true));
            }
        }
    }
}
