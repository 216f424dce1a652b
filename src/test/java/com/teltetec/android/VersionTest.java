/*
 * Checks the update and force-update prompt raised when the app starts from the splash screen, and
 * the rate-app prompt raised when a signed-in user returns to the inbox. The server's version pair
 * decides which prompt appears; the tests find it as the DialogFragment tagged alert_dialog and
 * read its message and buttons, and find the rate prompt among Robolectric's shown dialogs by its
 * title. Putting an update off or answering the rate prompt leaves a record in CFPreference, and
 * the later steps check that the prompt then stays away.
 */
package com.teltetec.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFLoginActivity;
import com.teltetec.android.activities.CFSplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the update / force-update prompt when the app comes to the foreground, and the rate-app prompt. */
public class VersionTest extends CFAppTest {

    /**
     * Null unless the alert_dialog fragment exists and its dialog is showing; otherwise the
     * dialog's decor view, so ids inside it can be looked up.
     */
    private static View prompt(FragmentActivity activity) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().getWindow().getDecorView();
    }

    /**
     * The id has to name a TextView in the given view, or the cast or the lookup fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the prompt shows, then reads it again for the caller.
     */
    private View waitForPrompt(FragmentActivity activity) {
        waitFor("version prompt", () -> prompt(activity) != null);
        return prompt(activity);
    }

    /** From the launcher, where the app comes to the foreground, to the login form. */
    private CFLoginActivity start() {
        // The splash screen is launched with no intent data and the test follows it to the login
        // screen.
        return follow(launch(CFSplashActivity.class, null), CFLoginActivity.class);
    }

    private CFHomeActivity signIn(CFLoginActivity login) {
        ((TextView) login.findViewById(R.id.et_email_id)).setText(ANNA);
        ((TextView) login.findViewById(R.id.et_password)).setText(ANNA_PASSWORD);
        // Login with the filled form, then a pause so work done on arriving home, a prompt
        // included, has time to run.
        login.findViewById(R.id.btn_login).performClick();
        CFHomeActivity home = follow(login, CFHomeActivity.class);
        settle(500);
        return home;
    }

    @Test
    public void updatePromptCanBePutOff() {
        // With this version pair the optional prompt appears, with Update and a cancel button.
        server.state().setAppVersions("2.8.0", "2.0.0");
        CFLoginActivity login = start();
        View p = waitForPrompt(login);
        assertEquals("A new version of the app is available.", text(p, R.id.tv_popup_message));
        assertEquals("Update", text(p, R.id.btn_popup_okay));
        p.findViewById(R.id.btn_popup_cancel).performClick();
        settle(200);
        assertNull(prompt(login));
        // Cancelling stores the date the prompt was shown, so the preference is no longer empty.
        assertFalse(CFApplication.getInstance().getPrefs().getAppVersioningShownDate().isEmpty());
        // After sign-in the home screen gets no prompt because it was put off.
        assertNull("put off: not shown on the next screen", prompt(signIn(login)));
    }

    @Test
    public void forceUpdateOnlyLeadsToTheStoreAndStays() {
        // With both versions equal the prompt is the forced one, without a cancel button.
        server.state().setAppVersions("2.8.0", "2.8.0");
        CFLoginActivity login = start();
        View p = waitForPrompt(login);
        assertEquals("This version is no longer supported. Please update the app.", text(p, R.id.tv_popup_message));
        assertFalse(shown(p.findViewById(R.id.btn_popup_cancel)));
        p.findViewById(R.id.btn_popup_okay).performClick();
        // Update starts the store with a market Uri for this package.
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals("market://details?id=com.teltetec.android", store.getDataString());
        // The forced prompt comes back on the home screen after sign-in.
        assertEquals("This version is no longer supported. Please update the app.",
                text(waitForPrompt(signIn(login)), R.id.tv_popup_message));
    }

    @Test
    public void currentVersionGetsNoPrompt() {
        // With the server's default versions no prompt appears.
        CFLoginActivity login = start();
        settle(500);
        assertNull(prompt(login));
    }

    @Test
    public void rateAppPromptOnReturnThenNotForAMonth() throws Exception {
        // A device with Play services (the prompt is skipped where they are missing).
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        settle(500);
        // The first sign-in brings no rate prompt.
        assertNull("not on first sign-in", ratePrompt());

        leaveAndReturn(home);
        AlertDialog rate = ratePrompt();
        assertTrue(rate.isShowing());
        // The neutral answer closes the dialog.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle(100);
        assertFalse(rate.isShowing());

        leaveAndReturn(home);
        // ratePrompt still finds the earlier dialog because the shown-dialog list keeps dismissed
        // ones, so the check is that it is not showing rather than null.
        assertFalse("answered: not asked again", ratePrompt().isShowing());
    }

    /** The last rate-app dialog shown (other alert dialogs, such as progress, are not it). */
    private static AlertDialog ratePrompt() {
        // The last match wins, so the most recently shown rate dialog is returned.
        AlertDialog rate = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns the CharSequence title into text for the comparison.
            if (d instanceof AlertDialog && "Rate this app".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                rate = (AlertDialog) d;
            }
        }
        return rate;
    }

    /** The user leaves the app (every started activity stops) and comes back to the inbox. */
    @SuppressWarnings("unchecked")
    private void leaveAndReturn(Activity back) throws Exception {
        // Reflection reads CFAppTest's private list of activity controllers, since this class
        // cannot reach it otherwise.
        Field f = CFAppTest.class.getDeclaredField("controllers");
        f.setAccessible(true);
        ActivityController<?> resumed = null;
        for (ActivityController<?> c : (List<ActivityController<?>>) f.get(this)) {
            // Every activity is paused and stopped, as when the app goes to the background.
            c.pause().stop();
            // Keeps the controller of the activity to return to; if none wraps it, resumed stays
            // null and the restart below fails.
            if (c.get() == back) {
                resumed = c;
            }
        }
        settle(200);
        // Only that activity is restarted and resumed, as when the user comes back to the inbox.
        resumed.restart().resume();
        settle(500);
    }
}
