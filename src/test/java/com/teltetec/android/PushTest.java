/*
 * Feeds FCM data messages straight into the app's messaging service, built by Robolectric, and
 * checks the resulting notifications through the shadow NotificationManager. It then follows a
 * notification tap through the receiver activity to the inbox and the chat. Other tests check that
 * a token given to the service is registered with the server after login, and that the presence
 * ping stops once the app is left. Going to the background reads CFAppTest's private controllers
 * list by reflection and pauses and stops each activity in it. The ping test likewise writes a
 * ping interval into the server's private db object before logging in.
 */
package com.teltetec.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChatActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFPushNotificationReceiveActivity;
import com.teltetec.android.activities.CFUserProfileActivity;
import com.teltetec.android.push_notifications.CFFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43-45: a push message through notification to its conversation, device registration, presence ping. */
public class PushTest extends CFAppTest {

    /**
     * Each call builds and creates a new service instance; a test that sends two messages reuses
     * one instance.
     */
    private CFFirebaseMessagingService fcm() {
        return Robolectric.buildService(CFFirebaseMessagingService.class).create().get();
    }

    /** FCM's part: a data message for Clara's open conversation in Acme Support. */
    private static RemoteMessage claraWrites(String body) {
        // All values are strings, as FCM data is; the badge entry is the one a later test removes.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("project_secret_key", "acme-4b8e")
                .addData("conversation_identifier", "c-open-clara")
                .addData("conversation_id", "1000")
                .addData("person_id", "500")
                .addData("title", "Clara Diaz")
                .addData("body", body)
                .addData("badge", "1")
                .build();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @SuppressWarnings("unchecked")
    private List<ActivityController<?>> controllers() throws Exception {
        Field f = CFAppTest.class.getDeclaredField("controllers");
        f.setAccessible(true);
        return (List<ActivityController<?>>) f.get(this);
    }

    private void waitForInbox(CFHomeActivity home) {
        waitFor("inbox", () -> {
            RecyclerView rows = home.findViewById(R.id.cf_open_messages);
            // The list, its adapter or its rows may not exist yet, so each is checked before
            // counting.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
    }

    /** Like follow, passing over what the system itself shows (the notification permission prompt). */
    private <T extends Activity> T followPastSystemPrompts(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " to be started", () -> {
            Intent next;
            // Started intents with no component are dropped; peeking leaves the first intent that
            // has a component in place for follow to take.
            while ((next = shadowOf(from).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            // Returns true only once such an intent is waiting; an empty queue keeps waitFor
            // polling.
            return next != null;
        });
        return follow(from, type);
    }

    /** The user leaves the app: every started activity is stopped. */
    private void toBackground() throws Exception {
        for (ActivityController<?> c : controllers()) {
            // Pause comes before stop, matching the lifecycle order that a controller must follow.
            c.pause().stop();
        }
        settle(200);
    }

    @Test
    public void pushInBackgroundOpensItsConversationFromTheNotification() throws Exception {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitForInbox(home);
        toBackground();

        CFFirebaseMessagingService service = fcm();
        // Two messages for one conversation must merge into a single notification.
        service.onMessageReceived(claraWrites("First question"));
        service.onMessageReceived(claraWrites("Are you there?"));
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals("one notification per conversation", 1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Clara Diaz", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification text is the newest message, and its lines list the messages newest
        // first.
        assertEquals("Are you there?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Are you there?", lines[0].toString());
        assertEquals("First question", lines[1].toString());

        // The tap: the notification's PendingIntent starts its activity.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        CFPushNotificationReceiveActivity receiver = launch(CFPushNotificationReceiveActivity.class, tapped);
        // The receiver hands on to the inbox, which then opens the chat.
        CFHomeActivity inbox = follow(receiver, CFHomeActivity.class);
        // The inbox may first start a system intent with no component, such as the notification
        // permission prompt, before starting the chat.
        CFChatActivity chat = followPastSystemPrompts(inbox, CFChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // At least four thread items are awaited for Clara's conversation.
        waitFor("Clara's thread", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 4);
        assertEquals("Clara Diaz", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void pushWithoutABadgeCountIsStillShown() throws Exception {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitForInbox(home);
        toBackground();
        // The data is copied into a HashMap so that the badge key can be removed before the
        // message is rebuilt.
        Map<String, String> data = new HashMap<>(claraWrites("Hello?").getData());
        data.remove("badge");
        fcm().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // A missing badge count must not stop the notification from being shown.
        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void notificationForAProjectNotHersOpensTheInbox() throws Exception {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitForInbox(home);
        toBackground();
        // A message for a project she is not a member of (the server answers 404 to its inbox).
        fcm().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("project_secret_key", "gone-9c1d").addData("conversation_identifier", "c-gone")
                .addData("conversation_id", "4000").addData("person_id", "900")
                .addData("title", "Sam").addData("body", "Hello?").addData("badge", "1").build());

        // Tapping this notification leads to the inbox and the receiver closes; no chat is
        // expected.
        Notification n = notifications().getAllNotifications().get(0);
        CFPushNotificationReceiveActivity receiver = launch(CFPushNotificationReceiveActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        follow(receiver, CFHomeActivity.class);
        closed(receiver);
    }

    @Test
    public void pushForTheProjectOnScreenShowsNoNotification() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitForInbox(home);
        fcm().onMessageReceived(claraWrites("Hello?"));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void homeRegistersTheDeviceTokenFcmGave() {
        // The token reaches the service before login, and home sends it to the server after login.
        fcm().onNewToken("fcm-token-1");
        login(ANNA, ANNA_PASSWORD);
        waitFor("device registered", () -> !server.state().records("device_tokens").isEmpty());
        JsonObject device = server.state().records("device_tokens").get(0);
        assertEquals("fcm-token-1", device.get("device_token").getAsString());
        assertEquals("android", device.get("device_type").getAsString());
        // project_id is read here as a string, while user_id is read as a number.
        assertEquals("10", device.get("project_id").getAsString());
        assertEquals(1, device.get("user_id").getAsInt());
    }

    @Test
    public void pingStartsAtLoginAndStopsWhenTheAppIsLeft() throws Exception {
        // The server's ping interval: 1 s.
        Field db = server.state().getClass().getDeclaredField("db");
        // setAccessible opens the server state's private db object, so the interval can be set
        // before login.
        db.setAccessible(true);
        ((JsonObject) db.get(server.state())).addProperty("agent_ping_interval", 1);
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        // The ping is awaited only once everything has settled after login.
        awaitSettled();
        waitFor("ping", () -> server.state().agent(ANNA).has("last_ping_at"));
        // Back in the app on her profile over the inbox: both screens hear of it, each starting the ping.
        home.findViewById(R.id.ll_nav_header).performClick();
        CFUserProfileActivity profile = follow(home, CFUserProfileActivity.class);
        toBackground();
        // Only the profile's controller is restarted and resumed, and then the app is left a
        // second time.
        controller(profile).restart().resume();
        backgroundIdle();
        settle(300);
        toBackground();
        // All calls are allowed to finish before the last ping time is taken as the baseline.
        waitFor("calls done", CFAppTest::idle);
        String last = server.state().agent(ANNA).get("last_ping_at").getAsString();
        // 2.5 s spans more than two 1 s intervals, so a ping that was still running would change
        // the time.
        settle(2500);
        assertEquals("no ping once the app is left", last, server.state().agent(ANNA).get("last_ping_at").getAsString());
    }
}
