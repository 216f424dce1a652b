/*
 * Drives CFSplashActivity, CFLoginActivity and CFHomeActivity under Robolectric against the test
 * server to check launch routing, login, password reset and token refresh. openLogin reaches the
 * login form through the splash, submit fills it in and taps the button, and popup waits for a
 * tagged alert fragment and reads its message. The token tests expire or end the session on the
 * server and make the app go to the network by re-sorting the inbox. They then check the stored
 * tokens, the logged-in flag and the next screen, while http sends a request outside the app to
 * test a token directly.
 */
package com.teltetec.android;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFLoginActivity;
import com.teltetec.android.activities.CFSplashActivity;
import com.teltetec.android.fragments.CFForgetPasswordFragment;

import com.teltetec.android.helper.CFSocketManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1–4: launch and route, log in, reset the password, token refresh and forced re-login. */
public class LoginJobsTest extends CFAppTest {

    private CFLoginActivity openLogin() {
        // Launches the splash with no intent and follows it to the login screen, then lets it
        // settle.
        CFLoginActivity login = follow(launch(CFSplashActivity.class, null), CFLoginActivity.class);
        settle(300);
        return login;
    }

    private void submit(CFLoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.et_email_id)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The message of the alert shown under the tag, once it is there. */
    private String popup(FragmentActivity activity, String tag) {
        // Waits for both the fragment and its view, since a tag can resolve to a fragment before
        // its view is created; the fragment is then looked up again outside the lambda.
        waitFor("alert " + tag, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) f.getView().findViewById(R.id.tv_popup_message)).getText().toString();
    }

    @Test
    public void launchWhileLoggedOutOpensLogin() {
        CFLoginActivity login = openLogin();
        assertTrue(shown(login.findViewById(R.id.btn_login)));
        // With both fields still empty, the login button is shown but disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void launchAfterLoginOpensInbox() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        settle(500);
        // Pops each pending started-activity intent left by the login session until none remains,
        // so only what the new splash starts is left pending.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the first session started is not this launch's concern
        }
        follow(launch(CFSplashActivity.class, null), CFHomeActivity.class);
    }

    @Test
    public void loginOpensInboxWithTheAgentsConversations() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitFor("open rows", () -> {
            RecyclerView open = home.findViewById(R.id.cf_open_messages);
            // A missing list or adapter keeps the wait going; the Open tab must hold exactly three
            // rows.
            return open != null && open.getAdapter() != null && open.getAdapter().getItemCount() == 3;
        });
        assertEquals("Anna Berg", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void loginWithBadEmailWarnsWithoutAsking() {
        CFLoginActivity login = openLogin();
        // An address without '@' is refused on the device: the alert shows enter_valid_email_id
        // and no screen is started.
        submit(login, "anna.acme.example", ANNA_PASSWORD);
        assertEquals(login.getString(R.string.enter_valid_email_id), popup(login, "alert_dialog"));
        settle(300);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithWrongPasswordShowsTheError() {
        CFLoginActivity login = openLogin();
        submit(login, ANNA, "not-her-password");
        TextView error = login.findViewById(R.id.tv_error_message);
        waitFor("error shown", () -> shown(error));
        // Wrong credentials show invalid_email_or_password, start no screen and leave the agent
        // logged out.
        assertEquals(login.getString(R.string.invalid_email_or_password), error.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(CFApplication.getInstance().getPrefs().getUserLoggedInStatus());
    }

    @Test
    public void loginWhileOfflineSaysSoWithoutAsking() {
        CFLoginActivity login = openLogin();
        setOnline(false);
        submit(login, ANNA, ANNA_PASSWORD);
        TextView error = login.findViewById(R.id.tv_error_message);
        // Asserted without waiting: when offline, the login refuses at once with the offline
        // message.
        assertTrue(shown(error));
        assertEquals(login.getString(R.string.offline), error.getText().toString());
        assertFalse(CFApplication.getInstance().getPrefs().getUserLoggedInStatus());
    }

    @Test
    public void resetPasswordMailsTheAgentAndHandsTheEmailBackToLogin() {
        CFLoginActivity login = openLogin();
        ((TextView) login.findViewById(R.id.et_email_id)).setText("anna@acme");
        login.findViewById(R.id.tv_forget_password).performClick();
        waitFor("reset form", () -> login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof CFForgetPasswordFragment);
        TextView email = login.findViewById(R.id.et_forgot_password);
        // The email typed on the login form, even incomplete, is carried into the reset form.
        assertEquals("anna@acme", email.getText().toString());
        email.setText(ANNA);
        login.findViewById(R.id.btn_send_code).performClick();
        // Waiting for the alert means the reset request has been answered before the server's
        // records are read.
        popup(login, "alert_dialog");
        List<JsonObject> mails = server.state().records("password_resets");
        assertEquals(1, mails.size());
        // Exactly one reset record, for the corrected email.
        assertEquals(ANNA, mails.get(0).get("email").getAsString());
        login.getSupportFragmentManager().findFragmentByTag("alert_dialog").getView().findViewById(R.id.btn_popup_okay).performClick();
        waitFor("back on login", () -> login.findViewById(R.id.btn_login) != null);
        // Dismissing the alert returns to the login form with the reset email copied back into it.
        assertEquals(ANNA, ((TextView) login.findViewById(R.id.et_email_id)).getText().toString());
    }

    @Test
    public void resetPasswordForUnknownEmailSaysNotFound() {
        CFLoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        waitFor("reset form", () -> login.findViewById(R.id.et_forgot_password) != null);
        ((TextView) login.findViewById(R.id.et_forgot_password)).setText("nobody@acme.example");
        login.findViewById(R.id.btn_send_code).performClick();
        assertEquals(login.getString(R.string.email_not_found), popup(login, "alert_dialog"));
        // An unknown email shows email_not_found and leaves no reset record on the server.
        assertTrue(server.state().records("password_resets").isEmpty());
    }

    @Test
    public void turningThePhoneWhileAResetIsAnsweredKeepsTheForm() throws Exception {
        CFLoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        waitFor("reset form", () -> login.findViewById(R.id.et_forgot_password) != null);
        ((TextView) login.findViewById(R.id.et_forgot_password)).setText("nobody@acme.example");
        login.findViewById(R.id.btn_send_code).performClick();
        // The answer is back and waits on the main thread while the screen turns.
        Thread.sleep(500);
        // recreate() through the activity's controller performs the rotation; afterwards the reset
        // fragment must still fill login_container.
        FragmentActivity turned = (FragmentActivity) controller(login).recreate().get();
        settle(300);
        assertTrue(turned.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof CFForgetPasswordFragment);
    }

    // ---- job 4: tokens -------------------------------------------------------------------------

    private CFHomeActivity inbox() {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        // Same login as login(), then waits for the three open rows.
        waitFor("open rows", () -> openRows(home) == 3);
        return home;
    }

    private static int openRows(CFHomeActivity home) {
        RecyclerView open = home.findViewById(R.id.cf_open_messages);
        // Gives -1 while the list or its adapter is missing, kept apart from 0, so a wait for an
        // exact count never passes before the list exists.
        return open == null || open.getAdapter() == null ? -1 : open.getAdapter().getItemCount();
    }

    /** The agent picks "Newest first" again, which reloads every tab from the server. */
    private void reloadBySorting(CFHomeActivity home) {
        home.findViewById(R.id.tv_sort).performClick();
        settle(200);
        // The newest option is looked up from the window's decor view, not from the content view.
        home.getWindow().getDecorView().findViewById(R.id.tv_newest).performClick();
    }

    private int http(String method, String path, String token, String refresh) throws Exception {
        // The base URL comes from the cf.server system property; the token goes raw into
        // Authorization and the refresh token, when given, into a Refresh header. Only the status
        // code is read.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cf.server") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (refresh != null) {
            c.setRequestProperty("Refresh", refresh);
        }
        return c.getResponseCode();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        CFHomeActivity home = inbox();
        CFPreference prefs = CFApplication.getInstance().getPrefs();
        String old = prefs.getToken();
        // The server expires its auth tokens before the reload below, so the reload's requests go
        // out with an expired token.
        server.expireAuthTokens();
        // Unseen live (no socket), the snoozed visitor writes and so reopens the conversation.
        CFSocketManager.getInstance().disconnect();
        server.visitorWrites("c-snoozed-eva", "Can we talk about the renewal now?");
        reloadBySorting(home);
        // Four rows: the three open ones plus the snoozed conversation that the visitor's message
        // reopened.
        waitFor("reopened conversation listed", () -> openRows(home) == 4);
        // A changed stored token shows a refresh happened, and a direct GET with the new token
        // must return 200.
        assertNotEquals(old, prefs.getToken());
        assertEquals(200, http("GET", "/api/v3/projects", prefs.getToken(), null));
        // The agent stays logged in throughout.
        assertTrue(prefs.getUserLoggedInStatus());
    }

    /**
     * Logs in as login() does, but ends the splash and login screens once they have finished, as the
     * system does (a finished screen that stays started would take the sign-out event itself).
     */
    private CFHomeActivity loginClosingFinishedScreens() {
        ActivityController<CFSplashActivity> splash = Robolectric.buildActivity(CFSplashActivity.class).setup();
        // Waits until the splash has started its next screen, then builds the login screen from
        // that very intent.
        waitFor("login started", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        ActivityController<CFLoginActivity> login = Robolectric.buildActivity(CFLoginActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // The splash is driven through pause, stop and destroy once its intent is taken; the login
        // screen gets the same after home opens.
        splash.pause().stop().destroy();
        settle(300);
        submit(login.get(), ANNA, ANNA_PASSWORD);
        CFHomeActivity home = follow(login.get(), CFHomeActivity.class);
        login.pause().stop().destroy();
        waitFor("open rows", () -> openRows(home) == 3);
        return home;
    }

    @Test
    public void failedRefreshSignsOutAndLeadsToLogin() throws Exception {
        CFHomeActivity home = loginClosingFinishedScreens();
        CFPreference prefs = CFApplication.getInstance().getPrefs();
        // The session is ended on the server (signed out elsewhere): neither token works any more.
        assertEquals(200, http("DELETE", "/api/v3/users/sign_out", prefs.getToken(), prefs.getRefreshToken()));
        reloadBySorting(home);
        // Re-sorting sends requests whose refresh now fails; the app shows password_change_alert
        // under its own tag.
        assertEquals(home.getString(R.string.password_change_alert), popup(home, "alert_dialog_password_change"));
        // The logged-in flag is already false while the alert is still up.
        assertFalse(prefs.getUserLoggedInStatus());
        home.getSupportFragmentManager().findFragmentByTag("alert_dialog_password_change").getView()
                .findViewById(R.id.btn_popup_okay).performClick();
        // Pressing okay leads to the login screen.
        follow(home, CFLoginActivity.class);
    }
}
