/*
 * Runs the voicemail tab end to end against MgwStubServer. After login, the shown
 * VoiceMailListFragment and a ListVoicemailsRequest store the user's messages in
 * PniDatabaseHelper, and their audio is fetched into the app's file storage under each message id.
 * The list then pairs each message with a missed call from ContactList's call logs. A second test
 * plays a message whose audio file arrives only after the list was built, once VoicemailDownloader
 * has been told of it. A third makes the target paths directories and expects both download
 * answers to be errors, collected through an MgwModel listener.
 */
package com.obnefen.telenor.puremobile.mgw;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.contacts.BaseListFragment;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.network.AppSession;
import com.obnefen.telenor.puremobile.voicemailgo.VoiceMailListFragment;
import com.obnefen.telenor.puremobile.voicemailgo.view.MediaControlView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.contacts.ContactRecord;
import app.voicemail.DownloadGreetingRequest;
import app.voicemail.DownloadGreetingResponse;
import app.voicemail.DownloadVoicemailAudioRequest;
import app.voicemail.DownloadVoicemailAudioResponse;
import app.voicemail.ListVoicemailsRequest;
import app.voicemail2.ContactSearchController;
import app.voicemail2.VoicemailDownloader;
import category.ContactCategory;
import stubs.mgw.MgwStubServer;
import ui.TouchInputBlocker;
import voicemail.Message;

/** The voicemail tab: the mailbox's list is stored, shown with the missed calls it belongs to, its audio fetched. */
@RunWith(RobolectricTestRunner.class)
public class VoicemailInboxTest {

    /** Plays the contacts page that holds the voicemail tab. */
    public static class Host extends BackgroundSyncActivity {
        /**
         * Gives the host a layout that contains R.id.container, where the tab is placed below.
         */
        @Override
        protected int getLayoutResId() {
            return R.layout.activity_background_sync;
        }
    }

    @Test
    public void theMailboxIsStoredShownWithItsMissedCallsAndItsAudioFetchedOneAfterTheOther() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        // Cuts the milliseconds off (for example, 1_234_567 becomes 1_234_000), so stored
        // timestamps equal the values left here after the round trip.
        long now = System.currentTimeMillis() / 1000 * 1000; // the wire carries seconds
        byte[] fromBo = {1, 2, 3, 4};
        // leaveVoicemail returns the message id, which is also the name of its audio file.
        String boMessage = server.leaveVoicemail("+4520000001", "+4520000002", now - 60_000, fromBo);
        String unknownMessage = server.leaveVoicemail("+4520000001", "+4598765432", now - 7_200_000, new byte[] {9});
        // A message in another mailbox, which must not become a third row.
        server.leaveVoicemail("+4520000002", "+4520000003", now, new byte[] {7}); // someone else's mailbox
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        // Waits until the login has synced the company contacts, so the caller's name can be
        // resolved.
        waitUntil(() -> model.getContactByNumber("+4520000004") != null);
        // the recent calls (CallLogObserver): Bo's missed call 20 seconds before his message, and an old one
        ContactRecord missed = new ContactRecord("+4520000002", now - 80_000, 0L, 3);
        // 90_000_000 ms is 25 hours earlier, far from any message.
        ContactList.setCallLogs(Arrays.asList(missed, new ContactRecord("+4520000002", now - 90_000_000, 0L, 3)));
        ContactList.loadVoicemails(); // the list as it was before these messages came

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VoiceMailListFragment tab = VoiceMailListFragment.newInstance(ContactCategory.VOICEMAIL, true, false);
        // The tab asks its listener to reload, and here that re-reads the voicemails from the
        // database.
        tab.setListener(new BaseListFragment.ActionListener() { // as ContactsSearchFragment does
            @Override public void onSearchTouched() {}
            @Override public void onReloadRequested() { ContactList.loadVoicemails(); }
        });
        // commitNow makes the tab shown at once, before the list is requested.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        model.sendRequest(new ListVoicemailsRequest(model.getStatus().getNumber())); // as the tab does when shown

        // getFileStreamPath gives the path in the app's files directory under the message id.
        File boAudio = PureMobileApplication.getContext().getFileStreamPath(boMessage);
        File unknownAudio = PureMobileApplication.getContext().getFileStreamPath(unknownMessage);
        // Waits until both files have their full length, 4 bytes and 1 byte.
        waitUntil(() -> boAudio.length() == fromBo.length && unknownAudio.length() == 1);
        assertArrayEquals(fromBo, Files.readAllBytes(boAudio.toPath()));

        // The first stored message is the newer one, left 60 seconds ago rather than two hours
        // ago.
        Message stored = PniDatabaseHelper.getInstance().loadVoicemails().get(0);
        assertEquals(boMessage, stored.id);
        assertEquals("+4520000002", stored.number);
        assertEquals("+4520000001", stored.toNumber);
        assertEquals(now - 60_000, stored.timestamp.getTime());
        assertTrue(stored.isUnread());
        // Once its file is written, the message counts as downloaded while it is still unread.
        assertTrue(stored.isDownloaded());

        ListView rows = host.findViewById(android.R.id.list);
        // Two rows: only the user's own two messages.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Bo Hansen", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.voicemailName)).getText());
        List<PhoneBookEntry> entries = new ContactList(ContactCategory.VOICEMAIL).search("", true, false);
        // assertSame checks that the call record object itself holds the message, rather than a
        // new record.
        assertSame("the missed call carries the message", missed, entries.get(0).getPhoto());
        assertEquals(boMessage, entries.get(0).getPhoto().getVoicemail().id);
        // The unknown caller is shown by the grouped number.
        assertEquals("+45 98 76 54 32", entries.get(1).displayName);
        assertEquals(unknownMessage, entries.get(1).getPhoto().getVoicemail().id);
    }

    @Test
    public void aMessageWhoseAudioArrivesAfterTheListWasShownPlaysOnTheFirstTap() throws Exception {
        // The message is stored as not downloaded, so the list below is built while it has no
        // audio.
        PniDatabaseHelper.getInstance().insertVoicemail("m1", "+4520000002", "+4520000001", new Date(), false);
        ContactList.loadVoicemails();
        ContactList.setCallLogs(Collections.<ContactRecord>emptyList());
        ContactList voicemails = new ContactList(ContactCategory.VOICEMAIL);
        Message shown = voicemails.search("", true, false).get(0).getPhoto().getVoicemail();

        // Mode 0 is Context.MODE_PRIVATE; the file is named after the message id.
        try (FileOutputStream audio = PureMobileApplication.getContext().openFileOutput("m1", 0)) {
            audio.write(new byte[] {1}); // the audio arrives, and VoiceMailListFragment tells the downloader
        }
        // The list is told only after the file exists, and the message object taken above must
        // then count as downloaded.
        VoicemailDownloader.getInstance().onDownloadFinished(voicemails, "m1");

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Every media source reports 1000 ms of audio and no preparation delay, so the shadowed
        // MediaPlayer can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaControlView player = new MediaControlView(screen, null);
        // The player starts hidden, so seeing it visible afterwards shows that play opened it.
        player.setVisibility(View.GONE);
        new ContactSearchController(screen, player, new TouchInputBlocker() {
            @Override public void onPlayerOpen() {}
            @Override public void onPlayerClose() {}
        }, new View(screen), new BaseListFragment.ActionListener() {
            @Override public void onSearchTouched() {}
            @Override public void onReloadRequested() {}
        }).play(screen, shown);
        assertEquals("the player opens, no 'being downloaded'", View.VISIBLE, player.getVisibility());
    }

    @Test
    public void audioOrAGreetingThatCannotBeStoredIsNoSuccess() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        String id = server.leaveVoicemail("+4520000001", "+4520000002", System.currentTimeMillis(), new byte[] {1});
        // The mailbox is keyed by number in wire form; its greeting gets one byte of audio.
        server.mailboxes.get("4520000001").greeting = new byte[] {2};
        AppSession.logIn();
        List<MgwResponse> answers = new CopyOnWriteArrayList<>();
        MgwModel.getInstance().addListener(new MgwModel.Listener() {
            @Override public void onResponse(MgwResponse r) {
                // An ErrorResponse carries the request it answers, so errors from the two
                // downloads are caught as well as successes.
                MgwRequest asked = r instanceof ErrorResponse ? ((ErrorResponse) r).getRequest() : null;
                if (r instanceof DownloadVoicemailAudioResponse || r instanceof DownloadGreetingResponse
                        || asked instanceof DownloadVoicemailAudioRequest || asked instanceof DownloadGreetingRequest) {
                    answers.add(r);
                }
            }
            @Override public void onContactsChanged() {}
        });
        // no file can be written where the audio and the greeting go
        assertTrue(PureMobileApplication.getContext().getFileStreamPath(id).mkdirs());
        // With directories at both paths, neither the audio nor the greeting can be written as a
        // file.
        assertTrue(PureMobileApplication.getContext().getFileStreamPath("current_greeting").mkdirs());

        // Sent only after the listener is registered, so both answers are caught.
        MgwModel.getInstance().sendRequest(new DownloadVoicemailAudioRequest("+4520000001", id));
        MgwModel.getInstance().sendRequest(new DownloadGreetingRequest("+4520000001"));
        waitUntil(() -> answers.size() == 2);
        // A code below 300 would count as success; neither answer may have one.
        assertFalse(answers.get(0).code < 300);
        assertFalse(answers.get(1).code < 300);
    }
}
