package com.teltetec.android;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.activities.CFLoginActivity;
import com.teltetec.android.activities.CFSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that drive the app: starts the stubs/ server on free ports of 127.0.0.1,
 * points the app at it (cf.server, cf.socket), and gives the app fresh process state, as a new
 * process on a phone would have, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CFAppTest {

    static {
        // As on a phone: Retrofit hands its callbacks to the main looper when it finds the Android VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static final String ANNA = "anna@acme.example";
    protected static final String ANNA_PASSWORD = "anna-pass-1";

    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        resetProcessState();
        server = StubServer.start(0, 0);
        System.setProperty("cf.server", "http://127.0.0.1:" + server.restPort());
        System.setProperty("cf.socket", "http://127.0.0.1:" + server.socketPort());
        setOnline(true);
        // Notifications were allowed earlier on this device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The device's network: a validated one, or none. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stopServer() throws Exception {
        // The app's calls and background work end first, so none of it lands in the next test's fresh state.
        long end = System.currentTimeMillis() + 5000;
        while (!idle() && System.currentTimeMillis() < end) settle(100);
        backgroundIdle();
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        resetProcessState();
        // Each test's new CFApplication makes its own in onCreate, before @Before: dropped only here.
        setStatic(Class.forName("com.teltetec.android.helper.CFAppLifeCycleManager").getDeclaredField("instance"), null);
        if (server != null) {
            server.stop();
        }
    }

    /** Static state of the app's singletons, which outlives a test in this JVM, is made new. */
    private static void resetProcessState() throws Exception {
        Object socketManager = staticField("com.teltetec.android.helper.CFSocketManager", "socketInstance");
        if (socketManager != null) {
            Field f = socketManager.getClass().getDeclaredField("socket");
            f.setAccessible(true);
            Object socket = f.get(socketManager);
            if (socket != null) {
                ((io.socket.client.Socket) socket).off();
                ((io.socket.client.Socket) socket).disconnect();
            }
        }
        Object db = staticField("com.teltetec.android.CFApplication", "database");
        if (db != null) {
            ((androidx.room.RoomDatabase) db).close();
        }
        String[][] nulls = {
                {"com.teltetec.android.CFApplication", "database"},
                {"com.teltetec.android.helper.CFSocketManager", "socketInstance"},
                {"com.teltetec.android.retrofit.CFRestClient", "unAuthorisedClient"},
                {"com.teltetec.android.retrofit.CFRestClient", "authorisedClient"},
                {"com.teltetec.android.retrofit.CFRestClient", "authorisedOkHttpClient"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
        };
        for (String[] n : nulls) {
            setStatic(Class.forName(n[0]).getDeclaredField(n[1]), null);
        }
        Object timer = staticField("com.teltetec.android.activities.CFBaseActivity", "timer");
        if (timer != null) {
            ((java.util.Timer) timer).cancel();
            setStatic(Class.forName("com.teltetec.android.activities.CFBaseActivity").getDeclaredField("timer"), null);
        }
        // The managers are static finals that compiled code may have folded: each keeps its
        // identity, and a fresh instance's state is copied into it.
        String[] singletons = {"CFChatManager", "CFChatMessageManager", "CFProfileManager", "CFProjectManager",
                "CFTenorManager", "CFUserManager", "CFAppVersioningManager"};
        for (String s : singletons) {
            Class<?> c = Class.forName("com.teltetec.android.helper." + s);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    Object kept = f.get(null);
                    Constructor<?> k = c.getDeclaredConstructor();
                    k.setAccessible(true);
                    Object fresh = k.newInstance();
                    for (Field g : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(g.getModifiers())) {
                            g.setAccessible(true);
                            // The old pool's core threads would otherwise stay for the rest of the JVM.
                            if (g.get(kept) instanceof java.util.concurrent.ExecutorService) {
                                ((java.util.concurrent.ExecutorService) g.get(kept)).shutdown();
                            }
                            g.set(kept, g.get(fresh));
                        }
                    }
                }
            }
        }
        com.teltetec.android.utils.CFUtilities.isMultipleAssignerSelected = false;
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Waits until the app's background tasks queued so far have run (the shared serial executor of
     * CFAsyncTaskManager and the managers' pools), so none acts on a later test's database.
     */
    protected void backgroundIdle() throws Exception {
        java.util.concurrent.CountDownLatch serialDone = new java.util.concurrent.CountDownLatch(1);
        new com.teltetec.android.database.asynctasks.CFAsyncTaskManager<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                serialDone.countDown();
                return null;
            }
        }.execute();
        serialDone.await(10, TimeUnit.SECONDS);
        for (String name : new String[]{"CFChatManager", "CFChatMessageManager", "CFProfileManager", "CFProjectManager"}) {
            Class<?> c = Class.forName("com.teltetec.android.helper." + name);
            Object manager = c.getMethod("getInstance").invoke(null);
            Field f = c.getDeclaredField("threadPoolExecutor");
            f.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) f.get(manager);
            long end = System.currentTimeMillis() + 10000;
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }

    private static Object staticField(String className, String name) throws Exception {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @SuppressWarnings("deprecation")
    private static void setStatic(Field f, Object value) throws Exception {
        Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        u.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) u.get(null);
        unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }

    // ---- driving the app --------------------------------------------------------------------

    /** Runs the main looper (and its delayed posts) until the condition holds; fails after 30 s (a busy CI machine). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets background work and posted callbacks settle for a while. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity as the system would for this intent, and keeps it to be torn down after the test. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The controller of a launched activity, to move it through its lifecycle as the system would. */
    protected ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : controllers) if (c.get() == activity) return c;
        throw new AssertionError("not launched: " + activity);
    }

    /** Starts the next activity that `from` started, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " to be started", () -> peekNext(from) != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + next.getComponent().getClassName());
        }
        return launch(type, next);
    }

    /** Waits for the screen to finish, then stops and destroys it as a phone does. */
    protected void closed(Activity a) {
        waitFor(a.getClass().getSimpleName() + " to finish", a::isFinishing);
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                controllers.remove(c);
                c.pause().stop().destroy();
                return;
            }
        }
    }

    /** Once `closing` finishes, `under` comes back to the front and `closing` is stopped and destroyed, as on a phone. */
    protected void backTo(Activity under, Activity closing) {
        waitFor(closing.getClass().getSimpleName() + " to finish", closing::isFinishing);
        controller(closing).pause();
        controller(under).restart().resume();
        controller(closing).stop().destroy();
    }

    private Intent peekNext(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** From the launcher, through the login form, to the inbox; each finished screen is stopped and destroyed, as on a phone. */
    protected CFHomeActivity login(String email, String password) {
        CFSplashActivity splash = launch(CFSplashActivity.class, null);
        CFLoginActivity login = follow(splash, CFLoginActivity.class);
        closed(splash);
        settle(300);
        ((TextView) login.findViewById(R.id.et_email_id)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        CFHomeActivity home = follow(login, CFHomeActivity.class);
        closed(login);
        return home;
    }

    protected static final okhttp3.MediaType JSON = okhttp3.MediaType.get("application/json");
    protected final okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();

    /** Sends JSON to the stub server (path from its root), with the auth token if one is given; fails on an error answer. */
    protected okhttp3.Response call(String method, String path, String json, String token) throws java.io.IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url("http://127.0.0.1:" + server.restPort() + path)
                .method(method, okhttp3.RequestBody.create(json, JSON));
        if (token != null) request.header("Authorization", token);
        try (okhttp3.Response r = http.newCall(request.build()).execute()) {
            assertTrue(path + " answered " + r.code(), r.isSuccessful());
            return r;
        }
    }

    protected okhttp3.Response post(String path, String json) throws java.io.IOException {
        return call("POST", path, json, null);
    }

    /** The stub's hook for an admin changing Anna's permissions in Acme Support: stored, and pushed to her room. */
    protected void setAnnasPermissions(String permissions) throws java.io.IOException {
        String body = "{\"project\":\"acme-4b8e\",\"user_id\":\"1\",\"permissions\":" + permissions + "}";
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://127.0.0.1:" + server.restPort() + "/stub/permissions")
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            org.junit.Assert.assertEquals(200, response.code());
        }
    }

    /** Waits until the settled socket is in Anna's own room, where her permission changes are pushed. */
    protected void awaitOwnRoom() {
        awaitSettled();
        waitFor("socket in her room", () -> server.joinedRooms().contains("acme-4b8e/1"));
    }

    /**
     * Each inbox load reconnects the socket: live events are certain once the app's calls and its
     * background work are done and one socket session has held for a while.
     */
    protected void awaitSettled() {
        String session = null;
        while (true) {
            waitFor("app settled", () -> appSocket() != null && appSocket().connected() && idle());
            if (appSocket().id().equals(session)) break;
            session = appSocket().id();
            settle(700);
        }
    }

    /** The app's REST calls and its managers' background work are done. */
    protected static boolean idle() {
        return idle((okhttp3.OkHttpClient) field(com.teltetec.android.retrofit.CFRestClient.class, "authorisedOkHttpClient", null))
                && idle(field(com.teltetec.android.helper.CFChatManager.class, "threadPoolExecutor", com.teltetec.android.helper.CFChatManager.getInstance()))
                && idle(field(com.teltetec.android.helper.CFChatMessageManager.class, "threadPoolExecutor", com.teltetec.android.helper.CFChatMessageManager.getInstance()));
    }

    private static boolean idle(okhttp3.OkHttpClient client) {
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    private static boolean idle(Object pool) {
        return !(pool instanceof java.util.concurrent.ThreadPoolExecutor) || ((java.util.concurrent.ThreadPoolExecutor) pool).getActiveCount() + ((java.util.concurrent.ThreadPoolExecutor) pool).getQueue().size() == 0;
    }

    private static io.socket.client.Socket appSocket() {
        return (io.socket.client.Socket) field(com.teltetec.android.helper.CFSocketManager.class, "socket", com.teltetec.android.helper.CFSocketManager.getInstance());
    }

    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static boolean shown(View v) {
        return v != null && v.isShown();
    }
}
