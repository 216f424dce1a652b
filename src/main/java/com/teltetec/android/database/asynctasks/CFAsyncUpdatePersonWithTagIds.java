/*
 * Replaces the tag ids of a stored person and then asks CFChatManager to refresh using its
 * selected conversations. doInBackground does nothing when no person has the id, but the refresh
 * in onPostExecute runs either way.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFPerson;

import java.util.ArrayList;
import java.util.List;

public class CFAsyncUpdatePersonWithTagIds extends CFAsyncTaskManager<Void, Void, Void>{
    private List<Integer> tagIds;
    private Integer personId;

    public CFAsyncUpdatePersonWithTagIds(List<Integer> tagIds, Integer personId) {
        this.tagIds = new ArrayList<>(tagIds);
        this.personId = personId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        CFPerson person = CFApplication.getDatabase().cfDao().getPerson(personId);
        if (person != null){
            // The new list replaces the old tags outright, unlike CFAsyncUpdateMessageWithTagIds,
            // which merges them.
            person.setTagIds(tagIds);
            CFApplication.getDatabase().cfDao().insertPerson(person);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        CFChatManager.getInstance().getPersonId(CFChatManager.getInstance().getSelectedConversations());
    }


}
