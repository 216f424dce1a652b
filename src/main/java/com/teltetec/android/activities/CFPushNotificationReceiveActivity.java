/*
 * Routes a tapped push notification to the right project and conversation. When the user is logged
 * in and the extras carry a project secret key, it clears the badge and push cache and makes the
 * project with that key the selected one. It then selects the notified conversation in the chat
 * manager and opens the home screen with extras that describe it. If no loaded project has the
 * key, a placeholder project is selected and open conversations are fetched first, so the person
 * id comes from the server rather than from the notification. Missing extras, a logged-out user or
 * a failed fetch go to navigateToNextScreen, which opens home or login.
 */
package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Response;

public class CFPushNotificationReceiveActivity extends CFBaseActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
            Bundle args = receivedIntent.getExtras();
            if (args != null && CFApplication.getInstance().getPrefs()
                    .getUserLoggedInStatus() && args.getString("project_secret_key") != null) {
                // The notification is being handled, so the launcher badge count and the shared
                // push map are reset before anything else.
                ShortcutBadger.removeCount(getApplicationContext());
                CFUtilities.pushHashMap.clear();
                // Marks this launch as coming from a notification; navigateToNextScreen sets it
                // back to false.
                CFUtilities.isNotification = true;
                final String secretKey = args.getString("project_secret_key");
                // Built before the project is resolved and held in a final local, so the
                // asynchronous callback below can still launch it.
                final Intent HomeActivity = new Intent(this, CFHomeActivity.class);
                HomeActivity.putExtra("ConversationStatus", "open");
                HomeActivity.putExtra("Notification settings", "Notification settings");
                HomeActivity.putExtra("conversation_identifier",
                        args.getString("conversation_identifier"));
                HomeActivity.putExtra("project_secret_key", secretKey);
                final String conversationIdentifier =
                        args.getString("conversation_identifier");
                // Bundle.getInt returns 0 when the key is absent, so these boxed values are never
                // null; a missing person_id arrives as 0.
                final Integer personId = args.getInt("person_id");
                final Integer userId = args.getInt("user_id");

                List<CFProject> projectList =
                        CFProjectManager.getInstance().getProjects();
                // With no projects loaded, a project holding only the secret key is selected (and
                // added when a list exists), so the key comparison below has a selected project to check.
                if (projectList == null || projectList.isEmpty()) {
                    CFProject project = new CFProject();
                    project.setSecretKey(secretKey);
                    if (projectList != null) {
                        projectList.add(project);
                    }
                    CFProjectManager.getInstance().setSelectedProject(project, false, true);
                }

                CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
                if (selectedProject != null) {
                    // Read again so the search below sees the list after the placeholder project
                    // may have been added.
                    projectList = CFProjectManager.getInstance().getProjects();

                    if (secretKey != null) {
                        // A matching key skips the search and goes straight to the chat. For
                        // example, with "A" selected and a notification for "B", the loop looks
                        // for "B".
                        if (!secretKey.equals(selectedProject.getSecretKey())) {

                            // use secret key to find selected project, and redirect to it
                            boolean notFound = true;
                            for (CFProject project : projectList) {
                                if (secretKey.equals(project.getSecretKey())) {
                                    // The matched project becomes both the default and the
                                    // selected project before the conversation is chosen.
                                    CFProjectManager.getInstance().setDefaultProject(project, true);
                                    CFProjectManager.getInstance().setSelectedProject(project, false, true);
                                    notFound = false;
                                    break;
                                }
                            }

                            // if not found, make a default project and set it selected project
                            if (notFound) {
                                // No loaded project has this key, so a project holding only the
                                // key is selected for the fetch that follows.
                                CFProject project = new CFProject();
                                project.setSecretKey(secretKey);
                                CFProjectManager.getInstance().setSelectedProject(project, false, true);

                                // fetch open conversations to get the current person id
                                CFChatManager.getInstance().getConversations(new CFProjectManagerCallback() {
                                    @Override
                                    public void ProjectManagerResponseHandler(Response<?> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            // The server's current person id replaces the
                                            // notification's person_id for this project.
                                            String cfCurrentPersonId = ((CFConversationsResponse) response.body())
                                                    .getConversationData().getCurrentPersonId();
                                            setSelectedConversations(conversationIdentifier, Integer.valueOf(cfCurrentPersonId));
                                            finish();
                                            startActivity(HomeActivity);
                                        } else {
                                            // An unsuccessful or empty response opens home or
                                            // login without selecting a conversation.
                                            navigateToNextScreen();
                                        }
                                    }

                                    @Override
                                    public void ProjectManagerErrorHandler(Throwable throwable) {
                                        navigateToNextScreen();
                                    }

                                    @Override
                                    public void noNetworkErrorHandler() {
                                        navigateToNextScreen();
                                    }
                                }, ConversationStatus.open, false, "", secretKey, false);
                            } else {
                                // A known project was found, so the notification's person_id is
                                // used directly.
                                setSelectedConversations(conversationIdentifier, personId);
                                finish();
                                startActivity(HomeActivity);
                            }
                        } else {
                            setSelectedConversations(conversationIdentifier, personId);
                            finish();
                            startActivity(HomeActivity);
                        }
                    }
                } else {
                    // Without a selected project the branch only logs and tracks the case; no
                    // screen is started.
                    CFLog.e(TAG + ": Inside Bundle :", "Null Pointer - SelectedProject is Empty");
                    CFAnalyticsManager.trackNullPointer(TAG + ": Inside Bundle :", "Null Pointer - SelectedProject is given as Empty");
                }
            } else {
                navigateToNextScreen();
            }
        }
    }

    /**
     * Starts home when logged in and login otherwise, then finishes this activity, which has no
     * layout of its own.
     */
    private void navigateToNextScreen() {
        // No chat opens on this path, and only the chat screen clears the flag.
        CFUtilities.isNotification = false;
        Intent intent;
        if (CFApplication.getInstance().getPrefs()
               .getUserLoggedInStatus()) {
            intent = new Intent(this, CFHomeActivity.class);
        } else {
            intent = new Intent(this, CFLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Looks up the open conversation with this identifier and sets it as both the parent and the
     * selected conversation. A placeholder conversation is built when there is no match.
     */
    private void setSelectedConversations(String conversationIdentifier, Integer personId) {
        // if the parent conversation is not in the open list, create a temp conversation and select it
        List<CFConversations> openConversations = CFChatManager.getInstance().getOpenConversations();
        // Despite its name, found stays true when there is no match; true is what triggers the
        // placeholder below.
        boolean found = true;
        if (openConversations != null && !openConversations.isEmpty()) {
            for (CFConversations conversations : openConversations) {
                if (conversations.getConversationIdentifier().equals(conversationIdentifier)) {

                    CFChatManager.getInstance().setParentConversation(conversations);
                    CFChatManager.getInstance().setSelectedConversations(conversations);
                    found = false;
                    break;
                }
            }
        }
        if (found) {
            // The placeholder carries the identifier, a one-element message list holding a blank
            // entry and, when given, the person id.
            CFConversations tempConversation = new CFConversations();
            tempConversation.setConversationIdentifier(conversationIdentifier);
            CFChatMessageDetails tempChatMessageDetails = new CFChatMessageDetails();
            List<CFChatMessageDetails> tempChatMessageDetailsList = new ArrayList<>();
            tempChatMessageDetailsList.add(tempChatMessageDetails);
            tempConversation.setChatMessages(tempChatMessageDetailsList);
            if (personId != null) {
                tempConversation.setPersonId(personId);
            }
            CFChatManager.getInstance().setParentConversation(tempConversation);
            CFChatManager.getInstance().setSelectedConversations(tempConversation);
        }
    }
}
