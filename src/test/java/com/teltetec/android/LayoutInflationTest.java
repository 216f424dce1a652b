/*
 * Inflates every layout resource listed by reflection on R.layout inside a Robolectric
 * AppCompatActivity given AppTheme, switching to a library theme for the layouts named in
 * OWN_THEME. Errors are gathered per layout rather than stopping at the first, and one assertion
 * reports them all.
 */
package com.teltetec.android;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Every layout in R.layout inflates against the app theme in an activity context. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** Library layouts that their library inflates under its own theme, on top of the activity's. */
    private static final Map<String, Integer> OWN_THEME = Map.of(
            "splash_screen_view", R.style.SplashTheme,
            "mtrl_alert_dialog", R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog,
            "mtrl_alert_dialog_title", R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set on the built activity before create(), so the activity is created under
        // AppTheme rather than its default.
        activity.setTheme(R.style.AppTheme);
        controller.create();
        List<String> failures = new ArrayList<>();
        // Each public static int field of R.layout is one layout id, and getInt(null) reads it
        // because the field is static.
        for (Field f : R.layout.class.getFields()) {
            try {
                // A fresh parent each time; attaching also takes <merge> roots.
                Context context = OWN_THEME.containsKey(f.getName())
                        ? new ContextThemeWrapper(activity, OWN_THEME.get(f.getName())) : activity;
                LayoutInflater.from(context).inflate(f.getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException e) {
                // Reports the innermost cause rather than the outer wrapper, so the message shows
                // the deepest error in the chain.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(f.getName() + ": " + cause);
            }
        }
        // Expects zero failures; otherwise the message lists each broken layout with its root
        // cause, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
