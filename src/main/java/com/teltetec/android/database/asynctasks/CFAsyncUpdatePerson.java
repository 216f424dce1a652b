/*
 * Upserts a person in the local database and broadcasts the stored copy. If both a current and a
 * new person id are set, the person is saved under the new id, and conversations and messages are
 * moved off the old id before the row is read back. Otherwise the person is saved as is.
 * onPostExecute posts a sticky CFUpdatePersonDBEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFUpdatePersonDBEvent;
import com.teltetec.android.retrofit.response.CFPerson;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdatePerson extends CFAsyncTaskManager<Void, Void, CFPerson> {
    private CFPerson person;

    public CFAsyncUpdatePerson(CFPerson person) {
        this.person = person;
    }

    @Override
    protected CFPerson doInBackground(Void... voids) {
        if (person.getPersonId() != null && person.getPersonNewId() != null) {
            // Captured before the id is replaced, since the conversation and message updates need
            // the old value to find their rows.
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
        CFLog.d("RoomDB","AsyncUpdatePerson");
        EventBus.getDefault().postSticky(new CFUpdatePersonDBEvent(person));
    }
}
