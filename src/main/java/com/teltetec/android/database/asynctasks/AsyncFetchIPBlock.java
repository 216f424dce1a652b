/*
 * Checks whether the IP address of the conversation currently selected in CFChatManager is in the
 * stored block list for a given secret key. It posts a CFBlockIpEvent carrying the stored record
 * when the address is blocked, or carrying null when it isn't. The lookup and the post both happen
 * in doInBackground; onPostExecute adds nothing.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFBlockIpEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFIPBlocked;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to refresh ip block state
 */

public class AsyncFetchIPBlock extends AsyncTask<Void, Void, Void> {
  private String secretKey;

  public AsyncFetchIPBlock(String secretKey) {
    this.secretKey = secretKey;
  }

  @Override protected Void doInBackground(Void... strings) {
    CFConversations cfConversations = CFChatManager.getInstance().getSelectedConversations();
    // With no selected conversation, or no IP address, nothing is posted at all, unlike the
    // null-carrying event sent for an address that isn't blocked.
    if (cfConversations != null && cfConversations.getIpAddress() != null) {
      //get block ip
      CFIPBlocked cfipBlocked = CFApplication.getDatabase().cfDao().getIpBlock(this.secretKey, cfConversations.getIpAddress());

      // A non-null row means a block record exists for this key and address; it is passed on whole
      // in the event.
      if (cfipBlocked != null) {
        //if the ip address is blocked
        EventBus.getDefault().post(new CFBlockIpEvent(cfipBlocked));
      } else {
        EventBus.getDefault().post(new CFBlockIpEvent(null));
      }
    }
    return null;
  }

  @Override protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
  }
}
