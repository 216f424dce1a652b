/*
 * Writes a block or unblock of an IP address into the local database and then reloads the blocked
 * list. doInBackground stores or removes the row through cfDao. onPostExecute starts
 * CFAsyncFetchIPBlock only after that write has run, so the fetch reads the updated table.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.retrofit.response.CFIPBlocked;

public class CFAsyncUpdateIPBlocked extends CFAsyncTaskManager<Void,Void,Void> {
    private boolean ipBlocked;
    private String secretKey;
    private String ipAddress;

    public CFAsyncUpdateIPBlocked(boolean ipBlocked, String secretKey,String ipAddress) {
        this.ipBlocked = ipBlocked;
        this.secretKey = secretKey;
        this.ipAddress = ipAddress;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Blocking stores (or replaces) the row for this address. Unblocking deletes every row
        // with this address.
        if (ipBlocked){
            CFIPBlocked previousIPBlocked = new CFIPBlocked();
            previousIPBlocked.setIpAddress(ipAddress);
            previousIPBlocked.setSecretKey(secretKey);
            CFApplication.getDatabase().cfDao().updateIpBlock(previousIPBlocked);
        }else {
            CFApplication.getDatabase().cfDao().deleteIpBlock(ipAddress);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The refetch is keyed by the secret key, not the address, so the whole list for that key
        // is reloaded.
        new CFAsyncFetchIPBlock(secretKey).execute();
    }
}
