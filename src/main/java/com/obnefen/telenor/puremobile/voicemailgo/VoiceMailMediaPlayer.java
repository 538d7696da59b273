/*
 * Plays a voicemail file with Android's MediaPlayer and keeps the stream and listener until stop
 * releases them. play prepares the player synchronously from the stream's file descriptor. On
 * completion, stop closes the stream, releases the player and notifies the listener.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class VoiceMailMediaPlayer implements VoiceMailPlayer {

    public final static String LOG_TAG = "b";
    private MediaPlayer player;
    private FileInputStream dataStream;
    private boolean prepared = false;
    private boolean playing;
    private PlaybackListener listener;

    @Override
    public int getProgress() {
        if (player != null && playing) {
            int duration = player.getDuration();
            return player.getCurrentPosition() * 1000 / duration;
        }
        return 0;
    }

    @Override
    public boolean play(FileInputStream data, final PlaybackListener listener) {
        dataStream = data;
        this.listener = listener;
        player = new MediaPlayer();
        try {
            // An IOException from the descriptor or from prepare makes play return false.
            player.setDataSource(dataStream.getFD());
            player.prepare();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    playing = true;
                    player.start();
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(LOG_TAG, "played file");
                    stop();
                }
            });
        } catch (IOException e) {
            Log.e(LOG_TAG, "player.prepare() failed");
            return false;
        }
        return true;
    }

    @Override
    public void stop() {
        if (player != null) {
            try {
                dataStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.release();
            playing = false;
            player = null;
        }
        listener.onPlaybackFinished();
    }
}
