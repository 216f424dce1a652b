/*
 * Drives CFAPIManager with the network off, up but unvalidated, and on, counting through a
 * Recorder which callback each request reached and asking the test server whether anything
 * arrived. A second test signs in, expires the server's tokens and calls the authorised client
 * directly, so CFRestClient's refresh after a 401 is seen from outside. A working refresh token
 * yields a new stored token and a retried 200; a rejected one cancels the call and posts
 * CFRefreshTokenFailedEvent on the default EventBus.
 */
package com.teltetec.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.events.CFRefreshTokenFailedEvent;
import com.teltetec.android.retrofit.CFAPIManager;
import com.teltetec.android.retrofit.CFRestClient;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFLoginCredentials;
import com.teltetec.android.retrofit.request.CFLoginRequest;
import com.teltetec.android.retrofit.request.CFResetPassword;
import com.teltetec.android.retrofit.request.CFResetPasswordRequest;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** CFAPIManager's offline path and CFRestClient's token refresh on a 401. */
public class RulesNetworkTest extends CFAppTest {

    /** Counts which of the three callback paths ran. */
    @SuppressWarnings("rawtypes")
    private static class Recorder implements CFRetrofitCallback {
        /**
         * onResponse and onFailure both count as answered, so the test tells apart only calls
         * refused locally and calls that reached the network.
         */
        final AtomicInteger noNetwork = new AtomicInteger();
        final AtomicInteger answered = new AtomicInteger();

        @Override
        public void onNoNetwork() {
            noNetwork.incrementAndGet();
        }

        @Override
        public void onResponse(Call call, Response response) {
            answered.incrementAndGet();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            answered.incrementAndGet();
        }
    }

    /**
     * Counts CFRefreshTokenFailedEvent posts while registered with the default EventBus.
     */
    public static class RefreshFailures {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(CFRefreshTokenFailedEvent event) {
            count.incrementAndGet();
        }
    }

    /**
     * A fresh password-reset request for the test account's e-mail each time it is called.
     */
    private static CFResetPasswordRequest reset() {
        return new CFResetPasswordRequest(new CFResetPassword(ANNA));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void offlineCallsReportNoNetworkAndSendNothing() {
        CFAPIManager api = CFApplication.getInstance().getAPIManager();
        // With the network off, each of the three calls below must end in onNoNetwork.
        setOnline(false);
        Recorder calls = new Recorder();
        api.resetPassword(reset(), calls);
        api.loginEvent(new CFLoginRequest(new CFLoginCredentials(ANNA, ANNA_PASSWORD)), calls);
        // Offline, getConversations hands back null instead of a call object.
        assertNull(api.getConversations(calls, ConversationStatus.open, true, "", "acme-4b8e", "", null, null, false, false, false));
        assertEquals("told at once, before any looper turn", 3, calls.noNetwork.get());

        // a network that is up but not validated counts as offline too
        setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with INTERNET but without VALIDATED, an active network the check must still
        // refuse.
        NetworkCapabilities unvalidated = ShadowNetworkCapabilities.newInstance();
        shadowOf(unvalidated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attached to the active network, which checkNetworkConnection inspects.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), unvalidated);
        assertFalse(CFUtilities.checkNetworkConnection());
        api.resetPassword(reset(), calls);
        // Time for queued work to run, so a request sent late would still show in the counts and
        // on the server.
        settle(500);
        assertEquals(4, calls.noNetwork.get());
        assertEquals(0, calls.answered.get());
        // The server has no reset record, so nothing was sent.
        assertEquals(0, server.state().records("password_resets").size());

        setOnline(true);
        api.resetPassword(reset(), calls);
        // Online, the request is really sent; the test waits for its answer instead of a fixed
        // pause.
        waitFor("reset answered", () -> calls.answered.get() == 1);
        assertEquals(4, calls.noNetwork.get());
        assertEquals(1, server.state().records("password_resets").size());
    }

    @Test
    public void expiredTokenIsRefreshedOrTheSessionEnds() throws Exception {
        CFHomeActivity home = login(ANNA, ANNA_PASSWORD);
        waitFor("rows", () -> {
            RecyclerView rows = home.findViewById(R.id.cf_open_messages);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        // No call of the app's own may be under way: each would refresh the token by itself.
        awaitSettled();
        CFPreference prefs = CFApplication.getInstance().getPrefs();
        RefreshFailures failures = new RefreshFailures();
        // Registered before any token expires, so the count starts at zero.
        EventBus.getDefault().register(failures);

        String oldToken = prefs.getToken();
        // The server now refuses current access tokens, so the next authorised call receives a 401
        // and the client refreshes.
        server.expireAuthTokens();
        // execute() runs synchronously on the test thread, refresh and retry included.
        Response<?> retried = CFRestClient.getAuthorisedClient().getProjectList().execute();
        assertEquals("the call is retried with the new token", 200, retried.code());
        String newToken = prefs.getToken();
        assertNotEquals(oldToken, newToken);
        // The new token is accepted as is, so the stored token stays the same.
        assertEquals(200, CFRestClient.getAuthorisedClient().getProjectList().execute().code());
        assertEquals("no second refresh was needed", newToken, prefs.getToken());
        assertEquals(0, failures.count.get());

        // A refresh token the server rejects, so the refresh after the next 401 fails.
        prefs.setRefreshToken("revoked-refresh-token");
        server.expireAuthTokens();
        try {
            CFRestClient.getAuthorisedClient().getProjectList().execute();
            fail("pending authorised calls are cancelled when the refresh is rejected");
        } catch (IOException expected) {
            // The cancelled call surfaces as an IOException with the message Canceled.
            assertEquals("Canceled", expected.getMessage());
        }
        // The failure event is posted asynchronously, so it is waited for.
        waitFor("refresh failure event", () -> failures.count.get() == 1);
    }
}
