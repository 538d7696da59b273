/*
 * Contract for recording audio into a caller-supplied file stream, with stop ending a recording in
 * progress.
 */
package app.voicemail2;

import android.content.Context;

import java.io.FileOutputStream;

public interface AudioRecorder {
    
    public boolean record(Context context, FileOutputStream output);

    public void stop();
    
}
