/*
 * Sets the blocked flag on one stored person, reads that row back and posts it as CFDBFetchPerson.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.retrofit.response.CFPerson;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdatePersonBlock extends CFAsyncTaskManager<Void, Void, CFPerson> {
    private Integer personId;
    private boolean isBlocked;

    public CFAsyncUpdatePersonBlock(boolean isBlocked, Integer personId) {
        this.isBlocked = isBlocked;
        this.personId = personId;
    }

    @Override
    protected CFPerson doInBackground(Void... voids) {
        CFApplication.getDatabase().cfDao().updatePersonWithBlockUser(isBlocked, personId);
        return CFApplication.getDatabase().cfDao().getPerson(personId);
    }

    @Override
    protected void onPostExecute(CFPerson person) {
        super.onPostExecute(person);
        // This is a plain post, not postSticky, so only subscribers registered at this moment
        // receive it. person is null if no row has that id, since getPerson then finds nothing.
        EventBus.getDefault().post(new CFDBFetchPerson(person));
    }
}
