/*
 * Checks that a greeting recorded on the greeting screen reaches the backend stub byte for byte.
 * The test logs in an account with voicemail and feeds the recorder silence through Robolectric's
 * audio shadow. It then records, moves the main looper's clock past six seconds, stops and saves.
 * The test thread and the app's background work share no calls, only state: the read counter, the
 * two files and the stub's mailbox map. Each step therefore polls that state with
 * AppSession.waitUntil before going on.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import static com.obnefen.telenor.puremobile.voicemailgo.VoiceMailSettingsTest.logInWithVoicemail;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import stubs.mgw.MgwStubServer;

/** Recording a greeting: record at least five seconds, stop, save; the recording becomes the mailbox's greeting. */
@RunWith(RobolectricTestRunner.class)
public class GreetingRecordingTest {

    @Test
    public void aSavedRecordingIsUploadedAsTheDomesticGreeting() throws Exception {
        MgwStubServer server = logInWithVoicemail();
        AtomicInteger reads = new AtomicInteger();
        // The source answers each read with the full requested size and leaves the buffer as it
        // is, so the recorder gets zeros; the counter tells the test that reading has started.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                reads.incrementAndGet();
                return size; // silence
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // greetingType 1 is the value whose upload this test expects to land in greeting, with
        // internationalGreeting left null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecordingActivity.class).putExtra("greetingType", 1);
        AudioRecordingActivity screen = Robolectric.buildActivity(AudioRecordingActivity.class, intent).setup().get();
        TextView record = screen.findViewById(R.id.recordButton);
        TextView save = screen.findViewById(R.id.saveButton);

        record.performClick();
        // Waiting for more than two reads makes sure the recording loop runs before the clock is
        // moved; otherwise the six seconds could pass before recording begins.
        AppSession.waitUntil(() -> reads.get() > 2);
        // idleFor advances the main looper's clock and runs the delayed tasks that fall due, so
        // timers on it behave as if six seconds passed without the test sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        record.performClick();
        File recording = screen.getFileStreamPath("new_greeting");
        // The stop finishes in the background; saving before the temp file is gone and the
        // greeting file has grown would upload an incomplete recording.
        AppSession.waitUntil(() -> !screen.getFileStreamPath("temp").exists() && recording.length() > 58);
        save.performClick();

        // The stub keys mailboxes by the number without its leading plus.
        AppSession.waitUntil(() -> server.mailboxes.containsKey("4520000001") && server.mailboxes.get("4520000001").greeting != null);
        assertArrayEquals(Files.readAllBytes(recording.toPath()), server.mailboxes.get("4520000001").greeting);
        // The save button showing the savedButton text is how the screen reports that the upload
        // finished.
        AppSession.waitUntil(() -> screen.getString(R.string.savedButton).equals(save.getText().toString()));
        assertNull(server.mailboxes.get("4520000001").internationalGreeting);
    }
}
