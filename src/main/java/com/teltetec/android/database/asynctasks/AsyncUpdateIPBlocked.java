/*
 * Adds or removes a blocked IP address record for a project in the background. Afterwards it
 * starts AsyncFetchIPBlock for the same key.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.retrofit.response.CFIPBlocked;

public class AsyncUpdateIPBlocked extends AsyncTask<Void, Void, Void> {

    private boolean ipBlocked;
    private String ipAddress;
    private String secretKey;

    public AsyncUpdateIPBlocked(boolean ipBlocked, String secretKey, String ipAddress) {

        this.ipBlocked = ipBlocked;
        this.secretKey = secretKey;
        this.ipAddress = ipAddress;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Blocking writes a new record holding the address and key; unblocking deletes by address
        // alone.
        if (ipBlocked){
            CFIPBlocked cfipBlocked = new CFIPBlocked();
            cfipBlocked.setIpAddress(ipAddress);
            cfipBlocked.setSecretKey(secretKey);
            CFApplication.getDatabase().cfDao().updateIpBlock(cfipBlocked);
        } else {
            CFApplication.getDatabase().cfDao().deleteIpBlock(ipAddress);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The fetch is started only after the write has finished, from the main thread.
        new AsyncFetchIPBlock(secretKey).execute();
    }
}
