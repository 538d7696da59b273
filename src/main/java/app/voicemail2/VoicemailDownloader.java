/*
 * Keeps one app-wide queue of voicemail message IDs and downloads their audio one at a time by
 * sending MgwModel requests. enqueue adds the IDs of messages not yet downloaded and sends the
 * request for the head of the queue. The queue only advances when onDownloadFinished is called for
 * that ID. That call marks the message downloaded, tells the single registered listener, drops the
 * ID from the queue and the in-flight set, and sends the next request. moveToFront lets the player
 * put a waiting message ahead of the rest. While the wifi-only preference is on and wifi is down,
 * no request is sent and the queue is kept as it is.
 */
package app.voicemail2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import app.voicemail.DownloadGreetingRequest;
import app.voicemail.DownloadVoicemailAudioRequest;
import voicemail.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class VoicemailDownloader {

    private Context context;
    private String token;
    private DownloadListener listener;
    /**
     * Message IDs still to download, in order; the head is the one startNextDownload sends, and it
     * stays here until its finish is reported.
     */
    private LinkedList<String> queue;
    /**
     * IDs whose request has been sent and whose finish has not yet been reported; moveToFront
     * leaves these where they are, and onDownloadFinished only shortens the queue for an ID found
     * here.
     */
    private Set<String> downloading;
    private String mailboxId;
    /**
     * Created lazily by getInstance and then shared, so the listener, the queue and the in-flight
     * set are common to all callers.
     */
    private static VoicemailDownloader instance = null;
    private List<Message> pending;
    private boolean paused = false;

    public static final String TAG = "c";

    private Runnable downloadGreeting = new Runnable() {
        @Override
        public void run() {
            Uri.Builder builder = new DownloadGreetingRequest(mailboxId).buildUri();
            // log the url without the session token
            Log.d(TAG, "Fetching url: " + builder.build());
            String url = builder.appendQueryParameter("token", token).build().toString();
            try {
                InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream();
                writeFile(in, "greeting");
                in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable downloadPending = new Runnable() {
        @Override
        public void run() {
            for (Message message : pending) {
                Uri.Builder builder = new DownloadVoicemailAudioRequest(mailboxId, message.id).buildUri();
                // log the url without the session token
                Log.d(TAG, "Fetching url: " + builder.build());
                String url = builder.appendQueryParameter("token", token).build().toString();
                try {
                    InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream();
                    writeFile(in, message.id);
                    in.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The session token and mailbox number are read once here, so later changes to the MgwModel
     * status do not reach these fields.
     */
    private VoicemailDownloader() {
        this.context = PureMobileApplication.getAppContext();
        AuthSession status = MgwModel.getInstance().getStatus();
        this.token = status.getSessionId();
        this.mailboxId = status.getNumber();
        this.queue = new LinkedList<String>();
        this.downloading = new HashSet<String>();
    }

    public static VoicemailDownloader getInstance() {
        if (instance == null) {
            instance = new VoicemailDownloader();
        }

        return instance;
    }

    private int indexInQueue(String messageId) {
        return queue.indexOf(messageId);
    }

    /**
     * Sends the download request for the queue head without removing it; with the wifi-only
     * preference on and no wifi it returns early and keeps the queue for a later call.
     */
    private void startNextDownload() {
        if(isWifiOnly() && !isWifiConnected()){
            Log.d(TAG, "Not connected to wifi, don't download");
            return;
        }
        
        // getFirst throws on an empty queue, which is why both callers check isEmpty first;
        // calling this again while the head is already in flight sends the same request once more.
        String messageId = queue.getFirst();
        downloading.add(messageId);
        MgwModel mgwModel = MgwModel.getInstance();
        mgwModel.sendRequest(new DownloadVoicemailAudioRequest(mgwModel.getStatus().getNumber(), messageId));
        Log.d(TAG, "Download started, voice mail with id="+messageId);
    }

    /**
     * Copies the stream into an app-private file named filename in 1 KB chunks, replacing any
     * earlier content; any exception is printed and the file is left as far as it was written.
     */
    private void writeFile(InputStream in, String filename) {
        try {
            FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Is use for settings to download over Wifi only.
     * @return true if use wifi only
     */
    public static boolean isWifiOnly() {
        SharedPreferences preferences = PureMobileApplication.getPreferences();
        // Defaults to false, so downloads run on any network until the preference is switched on.
        return preferences.getBoolean("pref.voicemail.onlywifi", false);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the message downloaded and notifies the listener before the queue is advanced, so
     * during the listener call isQueued still returns true for this ID.
     */
    public void onDownloadFinished(ContactList voicemails, String messageId) {
        markDownloaded(voicemails, messageId);       

        if (listener != null)
            listener.onDownloaded(messageId);

        if(downloading == null){
            downloading = new HashSet<String>();
            downloading.add(messageId);
        }
        
        if(queue == null){
            queue = new LinkedList<String>();
            queue.add(messageId);
        }
        
        // Only an ID that was in flight is removed from the queue; for any other ID the queue is
        // left unchanged, and if it is not empty the same head is requested again below.
        if(downloading.remove(messageId)){
            Log.d(TAG, "Voice mail with id="+messageId+" was removed from downloading set");
            queue.remove(messageId);
        }else{
            Log.e(TAG, "Voice mail with id="+messageId+" was not found in downloading set");
        }
        
        // Each finish starts at most one new request, which keeps downloads one after another.
        // Example: queue [a, b], a finishes, the queue becomes [b] and b is requested.
        if(!queue.isEmpty()){
            startNextDownload();
        }else{
            Log.d(TAG, "Finished downloading all messages");
        }
        
    }

    /**
     * Adds every message not yet downloaded without checking whether its ID is already queued.
     * Example: messages a (downloaded), b and c on an empty queue give [b, c] and a request for b.
     * For a duplicate ID, a later queue.remove drops only the first copy.
     */
    public void enqueue(List<Message> messages) {
        for (Message message : messages) {
            if (!message.isDownloaded()) {
                queue.add(message.id);
            }
        }
        
        if(!queue.isEmpty()){
            startNextDownload();
        }
    }

    public boolean isQueued(String id) {
        return queue.contains(id);
    }

    public boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager)PureMobileApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public interface DownloadListener {
        public void onDownloaded(String messageId);
    }

    public void markDownloaded(ContactList voicemails, String messageId) {
        voicemails.markDownloaded(messageId);
    }

    /**
     * Example: queue [a, b, c] with a in flight and moveToFront(c) gives [c, a, b], logged as pos
     * 2 to pos 0; a keeps downloading and c is requested as soon as a finishes.
     */
    public void moveToFront(String messageId){
        if(queue.contains(messageId)){
            // An in-flight ID is not moved, because its request has already been sent.
            if(downloading.contains(messageId)){
                Log.d(TAG, "Voice mail with id="+messageId+" is already being downloaded");
            }else{
                final int oldPos = indexInQueue(messageId);
                if(queue.remove(messageId)){
                    queue.addFirst(messageId);
                    final int newPos = indexInQueue(messageId);
                    Log.d(TAG, "Voice mail with id="+messageId+" moved to pos="+newPos+" from pos="+oldPos);
                }
            }
        }else{
            Log.e(TAG, "Couldn't move to front; voice mail with id="+messageId+" not in download queue");
        }
    }
    
    public void clearListener(){
        this.listener = null;
    }
    
    /**
     * Same condition that makes startNextDownload return without sending anything.
     */
    public boolean isWaitingForWifi() {
        return isWifiOnly() && !isWifiConnected();
    }
    
}
