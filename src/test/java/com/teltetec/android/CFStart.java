package com.teltetec.android;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFLoginActivity;
import com.teltetec.android.activities.CFSplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app against the stub server and prints each screen it reaches (activity and shown
 * texts); with -Dcf.email and -Dcf.password it signs in and prints the inbox rows.
 * Run: mvn -q -B test -Dtest=CFStart -Dsurefire.failIfNoSpecifiedTests=false [-Dcf.email=... -Dcf.password=...]
 */
public class CFStart extends CFAppTest {

    @Test
    public void start() {
        Activity splash = launch(CFSplashActivity.class, null);
        print(splash);
        CFLoginActivity login = follow(splash, CFLoginActivity.class);
        settle(500);
        print(login);
        String email = System.getProperty("cf.email");
        String password = System.getProperty("cf.password");
        if (email == null || password == null) {
            return;
        }
        ((TextView) login.findViewById(R.id.et_email_id)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the next screen or an error", () -> shadowOf(login).peekNextStartedActivity() != null
                || shown(login.findViewById(R.id.tv_error_message)));
        if (shadowOf(login).peekNextStartedActivity() == null) {
            print(login);
            return;
        }
        CFHomeActivity home = follow(login, CFHomeActivity.class);
        waitFor("the inbox", () -> {
            RecyclerView rows = home.findViewById(R.id.cf_open_messages);
            return rows != null && rows.getAdapter() != null;
        });
        settle(1000);
        print(home);
        RecyclerView rows = home.findViewById(R.id.cf_open_messages);
        System.out.println("-- inbox: " + rows.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(rows.getChildAt(i), false, new ArrayList<>())));
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String t : texts(activity.getWindow().getDecorView(), true, new ArrayList<>())) {
            System.out.println("  " + t);
        }
    }

    /**
     * Texts of the shown TextViews under v (only those inside the window if onScreen), in tree
     * order, as shown (password dots, all caps); an empty field shows its hint in brackets.
     */
    private static List<String> texts(View v, boolean onScreen, List<String> out) {
        if (v instanceof TextView && v.isShown() && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                out.add(t.getTransformationMethod() == null ? t.getText().toString()
                        : t.getTransformationMethod().getTransformation(t.getText(), t).toString());
            } else if (t.getHint() != null) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), onScreen, out);
            }
        }
        return out;
    }
}
