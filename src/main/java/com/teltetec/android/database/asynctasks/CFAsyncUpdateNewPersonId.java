/*
 * Saves a person and, when a new id has been assigned, moves the local data over to it.
 * doInBackground writes the person under the new id, repoints conversations and chat messages from
 * the old id, and then reads the stored row back. onPostExecute posts that row as a sticky
 * CFUpdatePersonDBEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFUpdatePersonDBEvent;
import com.teltetec.android.retrofit.response.CFPerson;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdateNewPersonId extends CFAsyncTaskManager<Void, Void, CFPerson> {
    private CFPerson person;

    public CFAsyncUpdateNewPersonId(CFPerson person) {
        this.person = person;
    }

    @Override
    protected CFPerson doInBackground(Void... voids) {
        if (person.getPersonId() != null && person.getPersonNewId() != null) {
            // The old id must be read before setPersonId overwrites it, because it is the key both
            // UPDATE queries match on. insertPerson with REPLACE touches only the row under the
            // new id.
            int oldPersonId = person.getPersonId();
            person.setPersonId(person.getPersonNewId());
            CFApplication.getDatabase().cfDao().insertPerson(person);
            CFApplication.getDatabase().cfConversationDao().updateConversationPersonId(oldPersonId,person.getPersonNewId());
            CFApplication.getDatabase().cfChatMessagesDao().updateMessagePersonId(oldPersonId,person.getPersonNewId());
        } else {
            CFApplication.getDatabase().cfDao().insertPerson(person);
        }
        return CFApplication.getDatabase().cfDao().getPerson(person.getPersonId());
    }

    @Override
    protected void onPostExecute(CFPerson person) {
        super.onPostExecute(person);
        CFLog.d("RoomDB","AsyncUpdateNewPersonId");
        EventBus.getDefault().postSticky(new CFUpdatePersonDBEvent(person));
    }
}
