/*
 * Checks what PniDatabaseHelper keeps of voicemails and greetings, read back through ContactList
 * and FileUtils. A voicemail is inserted once per id and carries read and downloaded flags;
 * deleting it hides it from the lists but keeps its row. Greetings are listed by type and can be
 * renamed and deleted. ContactList holds the call logs and voicemails statically (setCallLogs,
 * loadVoicemails) and its instances read that state, so each test sets it before building a list.
 * The last test merges many messages and calls that share a second and checks the order.
 */
package com.obnefen.telenor.puremobile.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contacts.ContactRecord;
import category.ContactCategory;
import voicemail.GreetingDialogParams;
import voicemail.Message;

/** What the PNI database keeps of voicemails and greetings between the app's runs. */
@RunWith(RobolectricTestRunner.class)
public class PniDatabaseTest {

    @Test
    public void aVoicemailIsStoredOnceMarkedReadAndDownloadedAndHiddenOnceDeleted() {
        PniDatabaseHelper db = PniDatabaseHelper.getInstance();
        // The Date values are milliseconds, so "a" (2_000_000) is newer than "b" (1_000_000).
        db.insertVoicemail("a", "+4520000002", "+4520000001", new Date(2_000_000), false);
        db.insertVoicemail("b", "+4520000003", "+4520000001", new Date(1_000_000), true);
        // The duplicate id is refused; the check of a.number below shows the first row's number
        // was kept.
        assertEquals("a message listed again keeps what is stored", -1,
                db.insertVoicemail("a", "+4599999999", "+4520000001", new Date(3_000_000), true));

        // An empty call log means the voicemail list holds only the stored messages.
        ContactList.setCallLogs(Collections.<ContactRecord>emptyList());
        ContactList voicemails = new ContactList(ContactCategory.VOICEMAIL);
        voicemails.setRead("a", true);
        voicemails.markDownloaded("a");
        voicemails.reload();
        // Index 0 is "a", the newer message.
        Message a = voicemails.getVoicemails().get(0);
        assertEquals("+4520000002", a.number);
        assertFalse(a.isUnread());
        assertTrue(a.isDownloaded());

        voicemails.deleteVoicemail("a");
        // The deleted message leaves the search at once, leaving only "b", and it stays out after
        // the reload.
        assertEquals(1, voicemails.search("", true, false).size());
        voicemails.reload(); // the next merge, as a new call log brings
        assertEquals(1, voicemails.search("", true, false).size());
        // Reloading from the database lists only "b".
        ContactList.loadVoicemails();
        assertEquals(Arrays.asList("b"), ids(voicemails.getVoicemails()));
        // The row for "a" is still in the database, flagged deleted, with its downloaded flag
        // cleared.
        Message deleted = db.loadVoicemails().get(0);
        assertTrue(deleted.isDeleted());
        assertFalse("its audio file is to be fetched again", deleted.isDownloaded());
    }

    @Test
    public void greetingsAreListedByTypeAndCanBeRenamedAndDeleted() {
        PniDatabaseHelper db = PniDatabaseHelper.getInstance();
        // Greetings of types 1 and 2, keyed by their file name.
        db.insertGreeting("sha-office", "Office", 1);
        db.insertGreeting("sha-abroad", "Abroad", 2);
        // A second insert with the same file name is refused with -1.
        assertEquals(-1, db.insertGreeting("sha-office", "Again", 1));

        // Renaming succeeds only for a greeting that exists.
        assertTrue(FileUtils.renameGreeting("sha-office", "Holiday"));
        assertFalse(FileUtils.renameGreeting("sha-unknown", "Nothing"));
        List<GreetingDialogParams> domestic = FileUtils.listGreetings(1);
        assertEquals(1, domestic.size());
        assertEquals("sha-office", domestic.get(0).getFileName());
        assertEquals("Holiday", domestic.get(0).getText());

        // Deleting the only type 2 greeting leaves that type's list empty.
        db.deleteGreeting("sha-abroad");
        assertTrue(FileUtils.listGreetings(2).isEmpty());
    }

    @Test
    public void messagesAndCallsOfTheSameSecondAreMerged() {
        // 32 entries at 10, 11 or 12 seconds, so many messages and calls share a second; for
        // example, 1 gives (10 + 1) * 1000 = 11_000 ms.
        int[] seconds = {1, 0, 1, 2, 1, 0, 2, 0, 0, 2, 1, 0, 2, 1, 1, 0, 1, 2, 1, 0, 1, 2, 1, 2, 0, 0, 0, 0, 0, 1, 2, 1};
        List<ContactRecord> calls = new ArrayList<ContactRecord>();
        for (int i = 0; i < seconds.length; i++) {
            long time = (10 + seconds[i]) * 1000L;
            PniDatabaseHelper.getInstance().insertVoicemail("s" + i, "+4520000002", "+4520000001", new Date(time), false);
            // Each call has the same time as the message inserted beside it.
            calls.add(new ContactRecord("+4520000003", time, 0L, 1));
        }
        ContactList.loadVoicemails();
        ContactList.setCallLogs(calls);
        List<PhoneBookEntry> messages = new ContactList(ContactCategory.VOICEMAIL).search("", true, false);
        // getPhoto gives the entry's call record; the oldest time, 10_000 ms, must end up last.
        assertEquals("the oldest last", 10_000L, messages.get(messages.size() - 1).getPhoto().startTime);
    }

    /**
     * Collects the ids in list order, so the comparison also checks the order.
     */
    private static List<String> ids(List<Message> messages) {
        String[] ids = new String[messages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages.get(i).id;
        }
        return Arrays.asList(ids);
    }
}
