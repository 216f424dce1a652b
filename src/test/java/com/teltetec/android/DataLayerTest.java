/*
 * Runs each DAO area of the Room database through one store-and-query round trip, reaching the
 * database the way the app does. Before and after every test the application's static database
 * field is cleared, so each test works on its own instance. Since Room rejects main-thread access,
 * every query runs inside offMain, which blocks on a single worker thread and rethrows assertion
 * failures from it. The last two tests cover the background task classes instead: they start a
 * task, idle the main looper until it finishes or ten seconds pass, then check the result and, for
 * the generic task, which thread ran each step.
 */
package com.teltetec.android;

import android.os.Looper;

import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedReply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Room database as the app reaches it (CFApplication.getDatabase()), one round trip per DAO area. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Two project keys: rows saved under OTHER show that the queries filtering by ACME leave them
     * out.
     */
    private static final String ACME = "acme-4b8e";
    private static final String OTHER = "other-1";
    private CFDataBase db;

    @Before
    public void open() throws Exception {
        // The field is cleared before getDatabase() runs, so the call is not answered by an
        // instance an earlier test left behind.
        freshDatabase();
        db = CFApplication.getDatabase();
    }

    @After
    public void close() throws Exception {
        // The instance is closed before the field is cleared, so it is not dropped while still
        // open.
        db.close();
        freshDatabase();
    }

    /** The app keeps the database in a static field, which would outlive this test's files. */
    private static void freshDatabase() throws Exception {
        Field f = CFApplication.class.getDeclaredField("database");
        f.setAccessible(true);
        // The field is static, so the target argument is null.
        f.set(null, null);
    }

    /** Room refuses the main thread, as the app's own calls (CFAsyncTaskManager tasks) never use it. */
    private static void offMain(Runnable work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the work ends, so every assertion inside it has run before the
            // test goes on. A failed assertion comes back wrapped in an ExecutionException.
            worker.submit(work).get();
        } catch (ExecutionException e) {
            // Errors such as JUnit's AssertionError are unwrapped, so the test fails with the
            // original assertion message. Any other cause is rethrown still wrapped.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw e;
        } finally {
            // The worker is shut down in finally, so no thread is left behind even when the work
            // fails.
            worker.shutdown();
        }
    }

    /**
     * Builds a conversation with just the three fields the conversation queries below filter or
     * key on.
     */
    private static CFConversations conversation(String identifier, String status, String key) {
        CFConversations c = new CFConversations();
        c.setConversationIdentifier(identifier);
        c.setStatus(status);
        c.setSecretKey(key);
        return c;
    }

    private static List<String> identifiers(List<CFConversations> list) {
        List<String> out = new ArrayList<>();
        for (CFConversations c : list) {
            out.add(c.getConversationIdentifier());
        }
        // The ids are sorted, so comparisons do not depend on the order the DAO returns rows in.
        Collections.sort(out);
        return out;
    }

    @Test
    public void conversationsAreListedByStatusAndProjectKey() throws Exception {
        offMain(() -> {
            db.cfConversationDao().insertConversationList(Arrays.asList(conversation("a", "open", ACME),
                    conversation("b", "closed", ACME), conversation("c", "open", OTHER), conversation("d", "open", ACME)));
            // a and d are open under ACME; b is closed, and c is open but under OTHER, so neither
            // is listed.
            assertEquals(Arrays.asList("a", "d"), identifiers(db.cfConversationDao().getOpenConversations("open", ACME)));
            assertEquals(Arrays.asList("b"), identifiers(db.cfConversationDao().getOpenConversations("closed", ACME)));

            // A conversation that changes status replaces its row (same identifier).
            db.cfConversationDao().insertConversation(conversation("a", "closed", ACME));
            // a is now closed, so only d stays in the open ACME list.
            assertEquals(Arrays.asList("d"), identifiers(db.cfConversationDao().getOpenConversations("open", ACME)));

            db.cfConversationDao().removeConversation("b", "closed");
            db.cfConversationDao().deleteConversations("open", OTHER);
            // Removing b by identifier and status, then deleting the open OTHER rows (c), leaves
            // a, now closed, and d across all conversations.
            assertEquals(Arrays.asList("a", "d"), identifiers(db.cfConversationDao().getConversations()));
        });
    }

    @Test
    public void messagesAreKeptPerConversation() throws Exception {
        offMain(() -> {
            List<CFChatMessageDetails> messages = new ArrayList<>();
            for (int id : new int[]{7, 9, 8}) {
                CFChatMessageDetails m = new CFChatMessageDetails();
                m.setId(id);
                // Ids 7 and 9 go to "conv" and 8 to "other", so the per-conversation queries have
                // a second conversation to exclude.
                m.setConversationIdentifier(id == 8 ? "other" : "conv");
                m.setMessageContent("text " + id);
                messages.add(m);
            }
            db.cfChatMessagesDao().insertMessages(messages);
            assertEquals(2, db.cfChatMessagesDao().getMessageList("conv").size());
            assertEquals("text 9", db.cfChatMessagesDao().getMessage(9).getMessageContent());
            // The maximum is taken over all messages, so it is 9 even though 8 was inserted last.
            assertEquals(9, db.cfChatMessagesDao().getMaximumMessageID());

            db.cfChatMessagesDao().deleteMessages("conv");
            assertTrue(db.cfChatMessagesDao().getMessageList("conv").isEmpty());
            // Deleting by conversation leaves the other conversation's message in place.
            assertEquals(1, db.cfChatMessagesDao().getMessageList("other").size());
        });
    }

    @Test
    public void peopleTheirBlockAndNotes() throws Exception {
        offMain(() -> {
            CFPerson p = new CFPerson();
            p.setPersonId(500);
            p.setEmail("clara@example.com");
            db.cfDao().insertPerson(p);
            // The block flag is set through an update keyed by person id, after the insert.
            db.cfDao().updatePersonWithBlockUser(true, 500);
            CFPerson stored = db.cfDao().getPerson(500);
            assertEquals("clara@example.com", stored.getEmail());
            assertTrue(stored.isBlocked());
            // A person id with no row gives null rather than an empty object.
            assertNull(db.cfDao().getPerson(501));

            List<CFPersonNotes> notes = new ArrayList<>();
            for (int id : new int[]{1, 2}) {
                CFPersonNotes n = new CFPersonNotes();
                n.setId(id);
                n.setPersonId(500);
                n.setContent("note " + id);
                notes.add(n);
            }
            db.cfDao().insertPeopleNotes(notes);
            // Only note 1 of person 500 is removed, leaving note 2 as the single remaining note.
            db.cfDao().deletePeopleNote(ACME, 500, 1);
            List<CFPersonNotes> left = db.cfDao().getPersonNotes(ACME, 500);
            assertEquals(1, left.size());
            assertEquals("note 2", left.get(0).getContent());
        });
    }

    @Test
    public void chatAndPeopleTagsByProject() throws Exception {
        offMain(() -> {
            List<CFChatTag> tags = new ArrayList<>();
            for (int id = 1; id <= 3; id++) {
                CFChatTag t = new CFChatTag();
                t.setId(id);
                t.setTagName("tag " + id);
                // Tags 1 and 2 belong to ACME and tag 3 to OTHER.
                t.setSecretKey(id == 3 ? OTHER : ACME);
                tags.add(t);
            }
            db.cfDao().insertChatTags(tags);
            assertEquals(2, db.cfDao().getChatTagList(ACME).size());
            // Of ids 2 and 3, only 2 is under ACME, so the lookup filters by project key as well
            // as by id.
            List<CFChatTag> picked = db.cfDao().getChatTag(Arrays.asList(2, 3), ACME);
            assertEquals(1, picked.size());
            assertEquals("tag 2", picked.get(0).getTagName());

            CFPeopleTag vip = new CFPeopleTag();
            vip.setId(4);
            vip.setTags("vip");
            vip.setSecretKey(ACME);
            db.cfDao().insertPeopleTags(Arrays.asList(vip));
            assertEquals("vip", db.cfDao().getPeopleTag(ACME).get(0).getTags());
            // People tags are kept per project key too, so OTHER has none.
            assertTrue(db.cfDao().getPeopleTag(OTHER).isEmpty());
        });
    }

    @Test
    public void savedRepliesInArrangementOrderAndEdited() throws Exception {
        offMain(() -> {
            for (int id : new int[]{21, 22}) {
                CFSavedReply r = new CFSavedReply();
                r.setId(id);
                // Reply 21 gets arrangement 2 and reply 22 gets arrangement 1, the reverse of
                // insertion order.
                r.setArrangementId(id == 21 ? 2 : 1);
                r.setTitle("reply " + id);
                r.setMessage("text " + id);
                r.setSecretKey(ACME);
                db.cfConversationDao().insertSavedRepliesList(r);
            }
            List<CFSavedReply> list = db.cfConversationDao().getSavedRepliesList(ACME);
            // 22 comes before 21, so the list is ordered by arrangement id and not by insertion or
            // by id.
            assertEquals(Arrays.asList(22, 21), Arrays.asList(list.get(0).getId(), list.get(1).getId()));
            // The update is keyed by reply id and replaces only the message text.
            db.cfConversationDao().updateSavedReply(21, "edited");
            assertEquals("edited", db.cfConversationDao().getSavedReplies(21).getMessage());
        });
    }

    @Test
    public void articlesInArrangementOrderPerProject() throws Exception {
        offMain(() -> {
            List<CFArticle> articles = new ArrayList<>();
            for (int id = 31; id <= 33; id++) {
                CFArticle a = new CFArticle();
                a.setId(id);
                // The arrangement id is 40 minus the id: 31 gets 9, 32 gets 8, and 33 (under
                // OTHER) gets 7.
                a.setArrangementId(40 - id);
                a.setTitle("article " + id);
                a.setSecretKey(id == 33 ? OTHER : ACME);
                articles.add(a);
            }
            db.cfConversationDao().insertArticles(articles);
            List<CFArticle> acme = db.cfConversationDao().getArticlesList(ACME);
            // Article 32 (arrangement 8) comes before 31 (arrangement 9), matching ascending
            // arrangement order within ACME.
            assertEquals(Arrays.asList("article 32", "article 31"), Arrays.asList(acme.get(0).getTitle(), acme.get(1).getTitle()));
            db.cfConversationDao().deleteArticles(ACME);
            assertTrue(db.cfConversationDao().getArticlesList(ACME).isEmpty());
            // deleteArticles(ACME) leaves OTHER's article 33 in place.
            assertEquals(1, db.cfConversationDao().getArticlesList(OTHER).size());
        });
    }

    @Test
    public void projectsSortedSelectedAndCounted() throws Exception {
        offMain(() -> {
            List<CFProject> projects = new ArrayList<>();
            for (String[] p : new String[][]{{"10", "Acme Support", ACME}, {"11", "Old Shop", OTHER}, {"12", "Beta", "beta-1"}}) {
                CFProject project = new CFProject();
                project.setId(Integer.valueOf(p[0]));
                project.setProjectName(p[1]);
                project.setSecretKey(p[2]);
                projects.add(project);
            }
            db.projectDao().insertProjects(projects);
            List<String> names = new ArrayList<>();
            for (CFProject p : db.projectDao().getProjects()) {
                names.add(p.getProjectName());
            }
            // Projects were inserted as Acme Support, Old Shop, Beta (ids 10, 11, 12), so this
            // order can only come from sorting by name.
            assertEquals(Arrays.asList("Acme Support", "Beta", "Old Shop"), names);

            // Project 12 is marked with "yes", and the selected-project query looks it up by that
            // same value.
            db.projectDao().updateSelectedProject("yes", 12);
            assertEquals("beta-1", db.projectDao().getSelectedProject("yes").getSecretKey());
            db.projectDao().updateProjectWithCount(5, 2, 1, ACME);
            CFProject acme = db.projectDao().getProject(ACME);
            // The three counts are written to the project found by key, then read back as open 5,
            // closed 2, pending 1.
            assertEquals(Arrays.asList(5, 2, 1), Arrays.asList(acme.getOpenCount(), acme.getClosedCount(), acme.getPendingCount()));
        });
    }

    @Test
    public void deleteAllEmptiesTheTables() throws Exception {
        offMain(() -> {
            // One row goes into each of three tables, so the delete task's effect can be seen on
            // every one.
            db.cfConversationDao().insertConversation(conversation("a", "open", ACME));
            CFPerson p = new CFPerson();
            p.setPersonId(500);
            db.cfDao().insertPerson(p);
            CFProject project = new CFProject();
            project.setSecretKey(ACME);
            db.projectDao().insertProject(project);
        });

        CFAsyncDeleteDataBase task = new CFAsyncDeleteDataBase();
        task.execute();
        long end = System.currentTimeMillis() + 10000;
        // The main looper is idled in 50 ms steps, letting whatever the task posts to the main
        // thread run, until the task reports FINISHED or ten seconds pass.
        while (task.getStatus() != CFAsyncTaskManager.Status.FINISHED && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The status is asserted again after the loop, so a time-out fails here instead of passing
        // silently.
        assertEquals(CFAsyncTaskManager.Status.FINISHED, task.getStatus());
        offMain(() -> {
            // The check runs in offMain again, since the queries are not allowed on the main
            // thread.
            assertTrue(db.cfConversationDao().getConversations().isEmpty());
            assertNull(db.cfDao().getPerson(500));
            assertTrue(db.projectDao().getProjects().isEmpty());
        });
    }

    @Test
    public void asyncTaskWorksOffTheMainThreadAndDeliversOnIt() throws Exception {
        // An anonymous class can only capture final locals, so the threads are recorded in a
        // two-slot array: slot 0 is the background thread and slot 1 the delivery thread.
        final Thread[] threads = new Thread[2];
        final List<String> delivered = new ArrayList<>();
        CFAsyncTaskManager<String, Void, String> task = new CFAsyncTaskManager<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                threads[0] = Thread.currentThread();
                // The "!" suffix shows that the delivered value is the background result and not
                // the raw parameter.
                return params[0] + "!";
            }

            @Override
            protected void onPostExecute(String result) {
                threads[1] = Thread.currentThread();
                delivered.add(result);
            }
        };
        task.execute("done");
        long end = System.currentTimeMillis() + 10000;
        // The loop alternates idling the main looper with a short sleep, giving the background
        // thread time to finish and its result time to be posted, up to ten seconds.
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("done!"), delivered);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        // The work must run off the main thread and its result must be delivered on it.
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
