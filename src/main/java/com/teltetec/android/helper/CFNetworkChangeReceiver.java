/*
 * Mirrors connectivity changes onto the shared socket. Each broadcast checks the network, then
 * either connects CFSocketManager and posts a CFSetDefaultProjectEvent, or disconnects it when
 * offline.
 */
package com.teltetec.android.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltetec.android.events.CFSetDefaultProjectEvent;
import com.teltetec.android.utils.CFUtilities;

import org.greenrobot.eventbus.EventBus;

public class CFNetworkChangeReceiver extends BroadcastReceiver {

    private String TAG = "NetworkChangeReceiver";
    private String gpsStatus, internetStatus;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (CFUtilities.checkNetworkConnection()) {
            CFSocketManager.getInstance().connect();
            // A plain post, not sticky, so only subscribers registered at this moment receive it.
            EventBus.getDefault().post(new CFSetDefaultProjectEvent());
        } else {
            CFSocketManager.getInstance().disconnect();
        }
    }
}
