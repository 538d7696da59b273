/*
 * Plays a voicemail audio file, reports progress and calls back when playback ends.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import java.io.FileInputStream;

public interface VoiceMailPlayer {

    int getProgress();

    boolean play(FileInputStream data, PlaybackListener listener);

    void stop();

    interface PlaybackListener {
        void onPlaybackFinished();
    }
}
