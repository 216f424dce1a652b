/*
 * Robolectric tests of the agent's profile screen, reached from the home drawer. Every test starts
 * through openProfile or fillPasswordForm: these grant notification permission, log in, wait for
 * stored permissions and the profile's own fetch, then return the screen. The tests click through
 * views and check results against the test server's stored agent JSON, the prefs, the local
 * database or recorded started intents. The home field is set during that login and is read by the
 * tests that go back to the home screen. Popups are found by the fragment tag alert_dialog and
 * notification switches by their row title, because both appear asynchronously.
 */
package com.teltetec.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.teltetec.android.activities.CFChangePasswordActivity;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFLoginActivity;
import com.teltetec.android.activities.CFPrivacyPolicyActivity;
import com.teltetec.android.activities.CFProjectActivity;
import com.teltetec.android.activities.CFPushNotificationsActivity;
import com.teltetec.android.activities.CFUserProfileActivity;
import com.teltetec.android.helper.CFProjectManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the agent's own profile screen: avatar, availability, password, notifications, project, privacy, log out. */
public class AgentProfileJobsTest extends CFAppTest {

    /**
     * Set by the no-argument openProfile and null until then, so the tests that use it must go
     * through that overload first.
     */
    private CFHomeActivity home;

    private CFUserProfileActivity openProfile() {
        // Granted before login, so home already holds the notification permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home = login(ANNA, ANNA_PASSWORD);
        waitFor("permissions", () -> CFApplication.getInstance().getPrefs().getUserPermission() != null);
        return openProfile(home);
    }

    private CFUserProfileActivity openProfile(CFHomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.nv_container);
        // The header sits in the NavigationView's first header view, not in the activity layout,
        // so it is looked up there.
        drawer.getHeaderView(0).findViewById(R.id.ll_nav_header).performClick();
        CFUserProfileActivity profile = follow(home, CFUserProfileActivity.class);
        // The screen's own fetch of the agent's status sets the switch when it answers.
        waitFor("profile loaded", CFAppTest::idle);
        return profile;
    }

    /**
     * Only sets the three fields and clicks nothing. The validation tests read the error views
     * right after this returns, so their errors come from the text alone.
     */
    private CFChangePasswordActivity fillPasswordForm(String current, String next, String confirm) {
        CFUserProfileActivity profile = openProfile();
        profile.findViewById(R.id.tv_reset_password).performClick();
        CFChangePasswordActivity change = follow(profile, CFChangePasswordActivity.class);
        ((TextView) change.findViewById(R.id.et_current_password)).setText(current);
        ((TextView) change.findViewById(R.id.et_new_password)).setText(next);
        ((TextView) change.findViewById(R.id.et_confirm_password)).setText(confirm);
        return change;
    }

    private static View popupButton(FragmentActivity a, int id) {
        // Returns null until the popup fragment exists and has created its view, so waitFor can
        // poll it.
        DialogFragment popup = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        return popup == null || popup.getView() == null ? null : popup.getView().findViewById(id);
    }

    private static Switch notificationSwitch(CFPushNotificationsActivity screen, int titleRes) {
        RecyclerView rv = screen.findViewById(R.id.rv_push_notifications);
        String title = screen.getString(titleRes);
        // Matches the row title against the resource string. Only laid-out rows are searched, and
        // null lets callers poll until the row appears.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_switch_name)).getText().toString())) {
                return row.findViewById(R.id.lv_switch);
            }
        }
        return null;
    }

    private String storedMobile(String key) {
        // Reads the mobile flag of one category as a string, for example "false" after that switch
        // is turned off. Returns null while the agent has no notification_setting object.
        JsonObject s = server.state().agent(ANNA).getAsJsonObject("notification_setting");
        return s == null ? null : s.getAsJsonObject(key).get("mobile").getAsString();
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        CFUserProfileActivity profile = openProfile();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Writes a real 8x8 PNG with javax.imageio, so the picked file has image content the app
        // can decode and upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);

        profile.findViewById(R.id.circler_iv_layout).performClick();
        profile.findViewById(R.id.iv_gallery).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The server adds avatar_url once the upload is stored. The prefs user JSON must then
        // contain that same url.
        waitFor("avatar stored on the server", () -> server.state().agent(ANNA).has("avatar_url"));
        String url = server.state().agent(ANNA).get("avatar_url").getAsString();
        waitFor("stored user to carry it", () -> CFApplication.getInstance().getPrefs().getUser().contains(url));
    }

    @Test
    public void availabilitySwitchSetsTheAgentOffline() {
        CFUserProfileActivity profile = openProfile();
        Switch offline = profile.findViewById(R.id.simpleSwitch);
        // The switch is checked when the agent is offline, and she starts available.
        assertFalse(offline.isChecked());

        offline.performClick();
        waitFor("offline on the server", () -> "offline".equals(server.state().agent(ANNA).get("availability_status").getAsString()));
        // settle lets any late answer redraw the switch before the check that it stayed on.
        settle(300);
        assertTrue(offline.isChecked());
    }

    @Test
    public void statusSetElsewhereIsShownWithoutBeingSentBack() throws Exception {
        CFUserProfileActivity profile = openProfile();
        Switch offline = profile.findViewById(R.id.simpleSwitch);
        offline.performClick();
        waitFor("offline on the server", () -> "offline".equals(server.state().agent(ANNA).get("availability_status").getAsString()));
        awaitSettled();
        // The socket must be in the project's room before the other session changes the status, or
        // the update could not reach this session.
        waitFor("socket in the project's room", () -> server.joinedRooms().contains("acme-4b8e"));

        // Her other session (the web app) marks her inactive; the server tells this one over the socket.
        String signIn = "{\"user\":{\"email\":\"" + ANNA + "\",\"password\":\"" + ANNA_PASSWORD + "\"}}";
        // The sign-in answer's auth_token header authorises the status call as a separate session.
        call("POST", "/api/v3/agent_status/update?status=inactive&project_secret_key=acme-4b8e", "{}",
                post("/api/v3/users/sign_in", signIn).header("auth_token"));

        waitFor("switch redrawn", () -> !offline.isChecked());
        awaitSettled();
        // Extra time after the redraw for any status call the app would send. The server still
        // holding "inactive" shows the switch change was not sent back as "offline".
        settle(500);
        assertEquals("inactive", server.state().agent(ANNA).get("availability_status").getAsString());
    }

    @Test
    public void passwordIsChangedAndTheSessionGoesOn() {
        CFChangePasswordActivity change = fillPasswordForm(ANNA_PASSWORD, "anna-pass-new", "anna-pass-new");
        change.findViewById(R.id.btn_change_password).performClick();

        waitFor("success popup", () -> popupButton(change, R.id.btn_popup_okay) != null);
        // The new password is stored on the server and a token is still in the prefs, so the
        // session goes on. Then OK closes the screen.
        assertEquals("anna-pass-new", server.state().agent(ANNA).get("password").getAsString());
        assertNotNull(CFApplication.getInstance().getPrefs().getToken());
        popupButton(change, R.id.btn_popup_okay).performClick();
        waitFor("screen closed", change::isFinishing);
    }

    @Test
    public void tooShortNewPasswordIsFlaggedAndNotSent() {
        // short1 has six characters. The error text and the disabled button come from validation
        // alone, before any click.
        CFChangePasswordActivity change = fillPasswordForm(ANNA_PASSWORD, "short1", "short1");

        assertTrue(shown(change.findViewById(R.id.tv_error_new_password)));
        assertEquals(change.getString(R.string.short_password), ((TextView) change.findViewById(R.id.tv_error_new_password)).getText().toString());
        assertFalse(change.findViewById(R.id.btn_change_password).isEnabled());
    }

    @Test
    public void confirmationThatDiffersIsFlaggedAndNotSent() {
        // The confirmation differs by one character. Only the confirm error shows, because the new
        // password itself passes.
        CFChangePasswordActivity change = fillPasswordForm(ANNA_PASSWORD, "anna-pass-new", "anna-pass-neq");

        assertTrue(shown(change.findViewById(R.id.tv_error_confirm_password)));
        assertEquals(change.getString(R.string.inconsistent_password), ((TextView) change.findViewById(R.id.tv_error_confirm_password)).getText().toString());
        assertFalse(shown(change.findViewById(R.id.tv_error_new_password)));
        assertFalse(change.findViewById(R.id.btn_change_password).isEnabled());
    }

    @Test
    public void toggledNotificationSettingIsSavedAndReadBack() {
        CFUserProfileActivity profile = openProfile();
        profile.findViewById(R.id.tv_notification_setting).performClick();
        CFPushNotificationsActivity screen = follow(profile, CFPushNotificationsActivity.class);
        // Also waits for idle, so the initial fetch has finished before the row's checked state is
        // read.
        waitFor("settings rows", () -> notificationSwitch(screen, R.string.unassigned) != null && idle());
        assertTrue(notificationSwitch(screen, R.string.unassigned).isChecked());

        // Not the first category, which the app's merge of the answer would pick up anyway.
        notificationSwitch(screen, R.string.unassigned).performClick();
        waitFor("setting saved on the server", () -> "false".equals(storedMobile("unassigned")));
        // The switch is hidden while its save runs. Shown again means the answer has been applied
        // to the row.
        waitFor("the row's spinner stops", () -> shown(notificationSwitch(screen, R.string.unassigned)));
        assertFalse(notificationSwitch(screen, R.string.unassigned).isChecked());

        profile.findViewById(R.id.tv_notification_setting).performClick();
        CFPushNotificationsActivity again = follow(profile, CFPushNotificationsActivity.class);
        // A fresh screen reads the setting back: unassigned stays off and mentioned, never
        // touched, is still on.
        waitFor("settings rows", () -> notificationSwitch(again, R.string.unassigned) != null);
        settle(500);
        assertFalse(notificationSwitch(again, R.string.unassigned).isChecked());
        assertTrue(notificationSwitch(again, R.string.mentioned).isChecked());
    }

    private CFProjectActivity openProjects(CFUserProfileActivity profile) {
        profile.findViewById(R.id.tv_switch_project).performClick();
        CFProjectActivity projects = follow(profile, CFProjectActivity.class);
        RecyclerView rv = projects.findViewById(R.id.rv_projects);
        // The test server's agent has exactly three projects. settle then lets the selection mark
        // be drawn.
        waitFor("projects listed", () -> rv.getChildCount() == 3);
        settle(500);
        return projects;
    }

    private static void tapProject(CFProjectActivity projects, String name) {
        row(projects, name).performClick();
    }

    private static View row(CFProjectActivity projects, String name) {
        RecyclerView rv = projects.findViewById(R.id.rv_projects);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_project_name)).getText())) {
                return rv.getChildAt(i);
            }
        }
        // Throws instead of returning null, so a missing project fails with its name.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void switchingProjectSelectsItAndReturnsHome() {
        CFUserProfileActivity profile = openProfile();
        CFProjectActivity projects = openProjects(profile);
        // The empty view is hidden before the switch, so seeing it later is caused by Beta Lab's
        // empty inbox.
        assertFalse(shown(home.findViewById(R.id.ll_empty_view)));
        tapProject(projects, "Beta Lab");

        Intent back = shadowOf(projects).getNextStartedActivity();
        assertEquals(CFHomeActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing home instance, which is why the test keeps reading
        // views from the home field.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(projects.isFinishing());
        waitFor("Beta Lab selected", () -> "betalab-5e2f".equals(CFProjectManager.getInstance().getSelectedProject().getSecretKey()));
        waitFor("its empty inbox shown", () -> shown(home.findViewById(R.id.ll_empty_view)));
        RecyclerView rows = home.findViewById(R.id.cf_open_messages);
        // Either no adapter or zero items counts as an empty list.
        assertTrue(rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void switchedProjectStaysSelectedWhenSwitchProjectOpensAgain() throws Exception {
        CFUserProfileActivity profile = openProfile();
        CFProjectActivity projects = openProjects(profile);
        tapProject(projects, "Beta Lab");
        waitFor("Beta Lab selected", () -> "betalab-5e2f".equals(CFProjectManager.getInstance().getSelectedProject().getSecretKey()));
        // The tap brings Home back with CLEAR_TOP: the profile under it closes too.
        closed(projects);
        profile.finish();
        backTo(home, profile);

        // The second visit uses the overload that takes home, since the session is already logged
        // in.
        profile = openProfile(home);
        projects = openProjects(profile);
        // Waits for foreground and background work, so any reselection of the earlier project
        // would have happened before the check.
        awaitSettled();
        backgroundIdle();
        settle(500);
        assertEquals("betalab-5e2f", CFProjectManager.getInstance().getSelectedProject().getSecretKey());
        TextView beta = row(projects, "Beta Lab").findViewById(R.id.tv_project_name);
        // The selected row's name is drawn in the primary colour.
        assertEquals(projects.getColor(R.color.primary), beta.getCurrentTextColor());

        // Backing out through both screens must not restore the earlier project, and home still
        // shows Beta Lab's empty inbox.
        projects.findViewById(R.id.back_arrow).performClick();
        backTo(profile, projects);
        profile.findViewById(R.id.back_arrow).performClick();
        backTo(home, profile);
        settle(500);
        assertEquals("betalab-5e2f", CFProjectManager.getInstance().getSelectedProject().getSecretKey());
        assertTrue(shown(home.findViewById(R.id.ll_empty_view)));
    }

    @Test
    public void privacyPolicyMenuOpensThePolicyPage() {
        CFUserProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.m_privacy_policy);
        CFPrivacyPolicyActivity policy = follow(profile, CFPrivacyPolicyActivity.class);
        WebView web = policy.findViewById(R.id.wv_privacy_policy);
        // The policy page loads the constant policy URL into its WebView.
        assertEquals(CFConstants.PRIVATE_POLICY_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logOutWipesTheDeviceAndOpensLogin() {
        CFUserProfileActivity profile = openProfile();
        // Waits until conversations are in the database, so the wipe has rows to remove.
        waitFor("inbox stored", () -> count("conversations") > 0);
        profile.findViewById(R.id.tv_logout).performClick();
        waitFor("confirmation", () -> popupButton(profile, R.id.btn_popup_okay) != null);
        popupButton(profile, R.id.btn_popup_okay).performClick();

        follow(profile, CFLoginActivity.class);
        // Logging out clears both tables and the stored user and token.
        waitFor("database wiped", () -> count("conversations") == 0 && count("projects") == 0);
        assertNull(CFApplication.getInstance().getPrefs().getUser());
        assertNull(CFApplication.getInstance().getPrefs().getToken());
    }

    // ---- rules and error paths -------------------------------------------------------------

    @Test
    public void wrongCurrentPasswordShowsTheServerErrorAndKeepsThePassword() {
        CFChangePasswordActivity change = fillPasswordForm("not-my-password", "anna-pass-new", "anna-pass-new");
        change.findViewById(R.id.btn_change_password).performClick();

        waitFor("error popup", () -> popupButton(change, R.id.tv_popup_message) != null);
        // The server's error text is shown as it was sent. The stored password is unchanged and
        // the screen stays open for another try.
        assertEquals("Current password is invalid", ((TextView) popupButton(change, R.id.tv_popup_message)).getText().toString());
        assertEquals(ANNA_PASSWORD, server.state().agent(ANNA).get("password").getAsString());
        assertFalse(change.isFinishing());
    }

    @Test
    public void offlineSettingsComeFromTheDeviceAndCannotBeToggled() {
        CFUserProfileActivity profile = openProfile();
        profile.findViewById(R.id.tv_notification_setting).performClick();
        CFPushNotificationsActivity screen = follow(profile, CFPushNotificationsActivity.class);
        waitFor("settings rows", () -> notificationSwitch(screen, R.string.mentioned) != null);
        // First turns mentioned off while online, so the stored copy differs from its default.
        notificationSwitch(screen, R.string.mentioned).performClick();
        waitFor("setting saved on the server", () -> "false".equals(storedMobile("mentioned")));
        settle(300);

        // With the network off, the screen must show the stored values: mentioned off and
        // assigned_to_me still on.
        setOnline(false);
        profile.findViewById(R.id.tv_notification_setting).performClick();
        CFPushNotificationsActivity offline = follow(profile, CFPushNotificationsActivity.class);
        waitFor("stored rows", () -> notificationSwitch(offline, R.string.mentioned) != null);
        assertFalse(notificationSwitch(offline, R.string.mentioned).isChecked());
        assertTrue(notificationSwitch(offline, R.string.assigned_to_me).isChecked());
    }

    @Test
    public void withoutSupportPermissionAvailabilityAndNotificationsAreLocked() throws Exception {
        setAnnasPermissions("{\"can_manage_support\":false}");
        CFUserProfileActivity profile = openProfile();

        // Without support permission the availability switch takes no clicks, and tapping
        // notification settings starts no screen.
        assertFalse(profile.findViewById(R.id.simpleSwitch).isClickable());
        profile.findViewById(R.id.tv_notification_setting).performClick();
        settle(300);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    private static int count(String table) {
        // Counts the rows of a table in the app's database through its open helper.
        try (android.database.Cursor c = CFApplication.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
