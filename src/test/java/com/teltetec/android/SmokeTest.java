package com.teltetec.android;

import android.content.Intent;
import com.teltetec.android.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashToLogin() {
        CFSplashActivity a = Robolectric.buildActivity(CFSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CFLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(CFLoginActivity.class, next).setup();
    }
}
