/*
 * Receives Firebase Cloud Messaging callbacks for the app. A refreshed token is only saved to
 * preferences. Data messages are handled only while the user is logged in. Messages without
 * content_available that carry conversation ids become inbox-style notifications whose lines build
 * up per conversation in CFUtilities.pushHashMap. Messages with content_available start a
 * background conversation fetch through CFChatManager, and at most one such fetch is in flight. A
 * static foreground flag, set from outside through activityState, decides in both paths whether
 * anything is done.
 */
package com.teltetec.android.push_notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFPushNotificationReceiveActivity;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversationResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFUtilities;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Response;

public class CFFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static, so it is shared by every service instance and by the callers of activityState; it is
     * false until activityState sets it.
     */
    private static boolean isAppForeground;
    /**
     * The fetch that is still running; each callback outcome sets it back to null, and a newer
     * message cancels it.
     */
    Call<CFConversationResponse> conversationApiRequest;

    public static void activityState(boolean flag) {
        isAppForeground = flag;
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Persist token to shared preference.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        CFApplication.getInstance().getPrefs().setDeviceToken(token);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        CFLog.d(TAG, "onMessageReceived: " + remoteMessage.getData().toString());
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();

        // Stays empty when no project is selected, so the foreground comparison in the silent
        // branch cannot match.
        String projectSecretKey = "";

        if (selectedProject != null) {
            projectSecretKey = selectedProject.getSecretKey();
        }


        // Messages that arrive while logged out, or that have an empty data map, are logged and
        // otherwise ignored.
        if (CFApplication.getInstance().getPrefs().getUserLoggedInStatus() && remoteMessage.getData().size() > 0) {

            CFLog.d(TAG, "Message data payload: " + remoteMessage.getData());
            String receivedProjectSecretKey = remoteMessage.getData().get("project_secret_key");
            String conversationIdentifier = remoteMessage.getData().get("conversation_identifier");


            // Without content_available the message is meant to be shown; with it, it only
            // triggers a data refresh.
            if (remoteMessage.getData().get("content_available") == null) {

                if (remoteMessage.getData().get("conversation_id") != null && remoteMessage.getData().get("conversation_identifier") != null ) {
                    // Integer.valueOf throws NumberFormatException if conversation_id, person_id
                    // or user_id is not a plain integer string.
                    Integer conversationId = Integer.valueOf(remoteMessage.getData().get("conversation_id"));
                    String badgeCount = remoteMessage.getData().get("badge");

                    // person_id takes precedence over user_id, so exactly one of the two ids
                    // reaches generateNotification; with neither present no notification is shown.
                    if (remoteMessage.getData().get("person_id") != null) {
                        Integer personId = Integer.valueOf(remoteMessage.getData().get("person_id"));
                        generateNotification(remoteMessage, receivedProjectSecretKey, conversationId, conversationIdentifier, badgeCount, selectedProject, personId, null);
                    } else if (remoteMessage.getData().get("user_id") != null) {
                        Integer userID = Integer.valueOf(remoteMessage.getData().get("user_id"));
                        generateNotification(remoteMessage, receivedProjectSecretKey, conversationId, conversationIdentifier, badgeCount, selectedProject, null, userID);
                    }
                }

            } else {
                // if activity is in foreground (or in backgroud but in RAM)
                if (isAppForeground && receivedProjectSecretKey.equalsIgnoreCase(projectSecretKey)) {

                } else {
                    // Cancelling the previous request keeps a burst of silent messages down to one
                    // outstanding fetch.
                    if (conversationApiRequest != null) {
                        conversationApiRequest.cancel();
                    }
                    conversationApiRequest = CFChatManager.getInstance().getConversation(new CFProjectManagerCallback() {
                        @Override
                        public void ProjectManagerResponseHandler(Response<?> response) {
                            conversationApiRequest = null;
                            if (response.isSuccessful()) {
                                CFLog.d(TAG, "get conversation api success");
                            }
                        }

                        @Override
                        public void ProjectManagerErrorHandler(Throwable throwable) {
                            conversationApiRequest = null;
                        }

                        @Override
                        public void noNetworkErrorHandler() {
                            conversationApiRequest = null;
                        }
                    }, receivedProjectSecretKey, conversationIdentifier);
                }
            }
        }
    }

    /**
     * In the background every message is shown. In the foreground it is shown only when the
     * selected project has a key that differs from the received one, for example another project's
     * message while project A is open. With no selected project in the foreground, nothing is
     * shown.
     */
    private void generateNotification(RemoteMessage remoteMessage, String receivedProjectSecretKey, Integer conversationId, String identifier, String badgeCount, CFProject selectedProject, Integer personId, Integer userID) {

        if (!isAppForeground) {
            sendNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), conversationId, receivedProjectSecretKey, identifier, badgeCount, personId, userID);
        } else if (selectedProject != null && selectedProject.getSecretKey() != null) {
            if (!receivedProjectSecretKey.equalsIgnoreCase(selectedProject.getSecretKey())) {
                sendNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), conversationId, receivedProjectSecretKey, identifier, badgeCount, personId, userID);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     * <p>
     * REQUEST CODE: is used to create a unique intent so that we can pass that intent to each notification built
     * in Push Notification receive activity.
     * If REQUEST CODE is not unique then pending intent opens activity based on the latest intent added by pending intent.
     *
     * @param body remote message body
     */
    private void sendNotification(String body, String title, Integer conversationId, String project_secret_key, String conversationIdentifier, String badgeCount, Integer personId, Integer userId) {
        // Each body is appended to its conversation's list, so repeated messages stack into one
        // notification instead of replacing each other.
        if (CFUtilities.pushHashMap.containsKey(conversationId)) {
            CFUtilities.pushHashMap.get(conversationId).add(body);
        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(body);
            CFUtilities.pushHashMap.put(conversationId, strings);
        }
        Intent intent = new Intent(this, CFPushNotificationReceiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("project_secret_key", project_secret_key);
        bundle.putString("conversation_identifier", conversationIdentifier);
        if(personId!=null)
        {
            bundle.putInt("person_id", personId);
        }
        if(userId!=null)
        {
            bundle.putInt("user_id", userId);
        }
        intent.putExtras(bundle);
        // A unique action makes each Intent differ under Intent.filterEquals, which ignores
        // extras, so the PendingIntent carries this message's extras rather than reusing an older
        // match.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        // Lines are added from the newest body back to the oldest, so the latest message appears
        // at the top of the inbox view.
        for (int i = CFUtilities.pushHashMap.get(conversationId).size() - 1; i >= 0; i--)
            inboxStyle.addLine(CFUtilities.pushHashMap.get(conversationId).get(i));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The conversation id serves as the request code, and FLAG_ONE_SHOT allows the intent to
        // be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, conversationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; the same channel id string is given
            // to the builder, so both refer to one channel.
            NotificationChannel notificationChannel = new NotificationChannel("111", "ConvertFox", NotificationManager.IMPORTANCE_HIGH);
            NotificationCompat.Builder notificationBuilder = getNotificationBuilder(body, title, pendingIntent, inboxStyle, "111");
            Notification notification = notificationBuilder.build();

            if (badgeCount == null) {
                // A payload without a badge entry leaves the launcher's count as it is.
            } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && isBadgeCounterSupported()) {
                ShortcutBadger.applyNotification(getApplicationContext(), notification, Integer.parseInt(badgeCount));
            } else {
                ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(badgeCount));
            }

            if (notificationManager != null) {
                // Creating a channel that already exists makes no new channel, so this is repeated
                // on every message.
                notificationManager.createNotificationChannel(notificationChannel);
                // Using the conversation id as the notification id makes a newer message replace
                // that conversation's notification rather than add a second one.
                notificationManager.notify(conversationId, notification);
            }
        } else {
            if (notificationManager != null) {
                NotificationCompat.Builder notificationBuilder = getNotificationBuilder(body, title, pendingIntent, inboxStyle, "111");
                Notification notification = notificationBuilder.build();
                if (badgeCount == null) {
                    // No badge entry: the launcher's count is left as it is.
                } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    ShortcutBadger.applyNotification(getApplicationContext(), notification, Integer.parseInt(badgeCount));
                }
                else{
                    ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(badgeCount));
                }
                notificationManager.notify(conversationId, notificationBuilder.build());
            }
        }
    }

    /**
     * Returns false for the named manufacturer on API 26 or newer without asking ShortcutBadger;
     * otherwise it defers to ShortcutBadger's own detection.
     */
    public boolean isBadgeCounterSupported() {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && android.os.Build.VERSION.SDK_INT >= 26) {
            Log.d("LOG_TAG", "Launcher icon badge (ShortcutBadger) is not supported on Samsung devices running Android 8 (or newer).");
            return false;
        }
        return ShortcutBadger.isBadgeCounterSupported(getApplicationContext());
    }

    /**
     * Builds a high-priority notification that is dismissed when tapped and opens pendingIntent.
     * The given inbox style shows the conversation's stacked lines, and DEFAULT_ALL is set along
     * with the default notification sound.
     */
    private NotificationCompat.Builder getNotificationBuilder(String body, String title, PendingIntent pendingIntent, NotificationCompat.InboxStyle stack, String channelId) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(title)
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setStyle(stack)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.primary_medium))
                .setContentIntent(pendingIntent);
    }
}
