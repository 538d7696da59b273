/*
 * Runs two player scenarios end to end. The first seeds one voicemail on the stub server, logs in
 * through the model, and polls until the list has loaded it. It then drives a
 * ContactSearchController directly: handing it the file marks the message read on the server, and
 * confirming the delete dialog removes the message from the server and from the local list. The
 * second plays a local ten-second track through MediaControlView while the media player shadow
 * emulates invalid-state errors, and checks that switching the speaker keeps playback going.
 */
package app.voicemail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.BaseListFragment;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.voicemailgo.view.MediaControlView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.contacts.ContactRecord;
import app.voicemail.ListVoicemailsRequest;
import category.ContactCategory;
import stubs.mgw.MgwStubServer;
import ui.TouchInputBlocker;
import voicemail.Message;

/** The voicemail player: a message that plays is marked read, and one deleted after asking is gone everywhere. */
@RunWith(RobolectricTestRunner.class)
public class VoicemailPlayerTest {

    @Test
    public void aPlayedMessageIsMarkedReadAndAConfirmedDeleteRemovesIt() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        // Dividing by 1000 and multiplying back drops the milliseconds, so 1234567 becomes 1234000
        // and the time has whole-second precision.
        String id = server.leaveVoicemail("+4520000001", "+4520000002", System.currentTimeMillis() / 1000 * 1000, new byte[] {1});
        // The mailbox map is keyed by the number without its leading plus. Holding the server-side
        // record lets the test poll its read flag below.
        MgwStubServer.Voicemail onServer = server.mailboxes.get("4520000001").messages.get(id);
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        model.sendRequest(new ListVoicemailsRequest("+4520000001"));
        ContactList voicemails = new ContactList(ContactCategory.VOICEMAIL);
        // loadVoicemails is static, so each poll reloads the shared data that the voicemails
        // instance reads, until the listing request has filled it.
        AppSession.waitUntil(() -> {
            ContactList.loadVoicemails(); // as the list does on each reload
            return !voicemails.getVoicemails().isEmpty();
        });
        // The final search is expected to be empty, so the call logs are emptied here to keep them
        // out of it.
        ContactList.setCallLogs(Collections.<ContactRecord>emptyList());
        Message message = voicemails.getVoicemails().get(0);

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger reloads = new AtomicInteger();
        // Only onReloadRequested does anything, because the reload count is the one thing the test
        // asserts on from these callbacks.
        ContactSearchController player = new ContactSearchController(screen, new MediaControlView(screen, null),
                new TouchInputBlocker() {
                    @Override public void onPlayerOpen() {}
                    @Override public void onPlayerClose() {}
                }, new View(screen), new BaseListFragment.ActionListener() {
                    @Override public void onSearchTouched() {}
                    @Override public void onReloadRequested() { reloads.incrementAndGet(); }
                });

        player.onFileReady(message.id); // the player has the audio and starts it
        // The read flag is set on the server asynchronously, and the local list shows it only
        // after the reload on the next line.
        AppSession.waitUntil(() -> onServer.read);
        ContactList.loadVoicemails();
        assertFalse(voicemails.getVoicemails().get(0).isUnread());

        player.onDelete(message); // the delete button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitUntil(() -> server.mailboxes.get("4520000001").messages.isEmpty());
        assertTrue(voicemails.search("", true, false).isEmpty());
        // Across playing and deleting, the controller asks its listener to reload exactly twice.
        assertEquals(2, reloads.get());
    }

    @Test
    public void theSpeakerSwitchedWhileAMessagePlaysGoesOnWhereItWas() throws Exception {
        // Every source reports a duration of 10,000 ms, long enough that the track is still
        // playing after 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // as a device does, a call the player's state does not allow puts it in its error state
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The message id "m3" below names this private file. One byte is enough because the shadow
        // supplies the duration.
        try (FileOutputStream audio = PureMobileApplication.getContext().openFileOutput("m3", 0)) {
            audio.write(new byte[] {1});
        }
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MediaControlView player = new MediaControlView(screen, null);
        // All callbacks are empty, so the test exercises only the view's own handling of the
        // speaker switch.
        player.setTrack(new Message("m3", "+4520000002", "+4520000001", new Date(), true, true, false), new MediaControlView.PlaybackListener() {
            @Override public void onInit() {}
            @Override public void onFileReady(String path) {}
            @Override public void onNext(Message track) {}
            @Override public void onPrevious(Message track) {}
            @Override public void onDelete(Message track) {}
            @Override public boolean onClose() { return false; }
        });
        // Advancing the main looper's clock by 3 s plays the track forward, giving the switch a
        // position it must keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        player.findViewById(R.id.tvSpeaker).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        // At least 3000 ms means playback resumed from the earlier position instead of starting
        // again at 0. The failure message shows the actual position.
        assertTrue("at " + player.getCurrentPosition(), player.getCurrentPosition() >= 3000);
    }
}
