/*
 * Callbacks for playback state changes and message switches, plus a query for the current playback
 * position.
 */
package app.voicemail2;

public  interface PlaybackCallbacks {
    
    public void onPlayStarted();
    public void onPlayPaused();
    public void onPlayStopped();
    public void onMessageChanged(String messageId);
    public void onPlayCompleted();
    public int getPosition();
}
