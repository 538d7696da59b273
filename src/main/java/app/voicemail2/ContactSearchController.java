/*
 * Connects a MediaControlView to the voicemail list. It shows and hides the player and its
 * controls, plays a message once its audio is on the device, and steps to the next or previous
 * voicemail. It also marks messages read and deletes them after a confirmation. Playback events
 * from the player arrive through the PlaybackListener methods. Changes are written to a
 * ContactList for the voicemail category and sent to the server through MgwModel, after which the
 * ActionListener is asked to reload. Audio not yet on the device is fetched through the shared
 * VoicemailDownloader.
 */
package app.voicemail2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.BaseListFragment.ActionListener;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.voicemailgo.view.MediaControlView;
import com.obnefen.telenor.puremobile.voicemailgo.view.MediaControlView.PlaybackListener;

import app.voicemail.DeleteVoicemailRequest;
import app.voicemail.MarkVoicemailReadRequest;
import category.ContactCategory;
import ui.TouchInputBlocker;
import voicemail.Message;

public class ContactSearchController implements PlaybackListener {

    private Context context;
    private MediaControlView player;
    private TouchInputBlocker touchBlocker;
    private View controls;
    private ActionListener listener;

    public ContactSearchController(Context context,
            MediaControlView player, TouchInputBlocker touchBlocker,
            View controls, ActionListener listener) {
        this.player = player;
        this.touchBlocker = touchBlocker;
        this.controls = controls;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Acts only when the player is hidden. It calls onPlayerOpen on the TouchInputBlocker, then
     * shows the controls with a slide-up animation and the player with a bounce. Repeated calls
     * while the player is visible do nothing.
     */
    @Override
    public void onInit() {
        if (player.getVisibility() == View.GONE) {
            notifyPlayerOpen();
            controls.setVisibility(View.VISIBLE);
            Animation controlsAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_up_enter);
            controls.startAnimation(controlsAnimation);
            player.setVisibility(View.VISIBLE);
            Animation playerAnimation = AnimationUtils.loadAnimation(context,
                R.anim.bounce);
            player.startAnimation(playerAnimation);
        }
    }

    /**
     * The path string is sent as the voicemail ID in a read request. The same ID is set read in
     * the local list without waiting for the server, and then a reload is requested.
     */
    @Override
    public void onFileReady(String path) {
        final MgwModel mgwModel = MgwModel.getInstance();
        final String mailboxId = mgwModel.getStatus().getNumber();
        mgwModel.sendRequest(new MarkVoicemailReadRequest(path, mailboxId, true));
        
        // update and reload
        new ContactList(ContactCategory.VOICEMAIL).setRead(path, true); // immediately mark as read
        listener.onReloadRequested();
    }

    /**
     * Starts playing the voicemail that ContactList reports as next after the given message.
     */
    @Override
    public void onNext(Message message) {
        Message next = new ContactList(ContactCategory.VOICEMAIL).findNextVoicemail(message);
        play(context, next);
    }

    /**
     * Starts playing the voicemail that ContactList reports as previous to the given message.
     */
    @Override
    public void onPrevious(final Message message) {
        Message previous = new ContactList(ContactCategory.VOICEMAIL).findPreviousVoicemail(message);
        play(context, previous);
    }

    /**
     * Asks for confirmation first. The listener passed with R.string.delete_confirm calls
     * deleteMessage, and the one passed with R.string.cancel only cancels the dialog.
     */
    @Override
    public void onDelete(final Message message) {
        new AlertDialog.Builder(context).setMessage(R.string.you_sure)
            .setPositiveButton(R.string.delete_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMessage(message);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).show();
    }

    /**
     * Always calls onPlayerClose. Returns true only if the player was visible and has now been
     * reset and hidden along with its controls, and false when there was nothing to close.
     */
    @Override
    public boolean onClose() {
        notifyPlayerClose();
        if (player.getVisibility() == View.VISIBLE) {
            player.resetPlayer();
            player.setVisibility(View.GONE);
            controls.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Checks four cases in order. An already downloaded message plays at once, and wifi-only
     * without wifi shows a notice. A queued message gets a loading notice, moves to the front and
     * plays on arrival. Anything else shows only the loading notice and starts no download.
     */
    public void play(final Context context, Message message) {

        final String messageId = message.id;

        if (message.isDownloaded()) {
            player.setTrack(message, this);
        } else if(VoicemailDownloader.getInstance().isWaitingForWifi()){
            Toast.makeText(context, context.getString(R.string.wifi_only_message), Toast.LENGTH_SHORT).show();
        } else if (VoicemailDownloader.getInstance().isQueued(messageId)) {
            Toast.makeText(context,
                context.getString(R.string.voicemail_message_loading), Toast.LENGTH_SHORT)
                    .show();
            final VoicemailDownloader downloader = VoicemailDownloader.getInstance();
            downloader.moveToFront(messageId);

            // The downloader holds a single listener, so this replaces any earlier one. If another
            // queued message is tapped before this one arrives, only the later one is played
            // automatically.
            downloader.setListener(new VoicemailDownloader.DownloadListener() {

                @Override
                public void onDownloaded(String path) {
                    // Downloads of other messages also reach this listener and are ignored. On the
                    // matching ID it unregisters itself before loading the track, so it fires only
                    // once.
                    if (path.equals(messageId)) {
                        downloader.clearListener();
                        player.setTrack(message, ContactSearchController.this);
                    }
                }
            });
        } else {
            Toast.makeText(context,
                context.getString(R.string.voicemail_message_loading), Toast.LENGTH_SHORT)
                    .show();
        }
    }
    
    public void notifyPlayerOpen() {
        touchBlocker.onPlayerOpen();
    }

    public void notifyPlayerClose() {
        touchBlocker.onPlayerClose();
    }

    private void deleteMessage(Message message) {
        long date = message.timestamp.getTime();

        String messageId = message.id;
        // only messages from the last seven days are deleted on the server
        if (System.currentTimeMillis() - date < 60 * 60 * 1000 * 24 * 7) {
            DeleteVoicemailRequest deleteRequest = new DeleteVoicemailRequest(messageId);
            MgwModel.getInstance().sendRequest(deleteRequest);
        }

        // The local audio file and the list entry are removed whatever the message's age, and then
        // a reload is requested.
        context.deleteFile(messageId);
        new ContactList(ContactCategory.VOICEMAIL).deleteVoicemail(messageId);

        listener.onReloadRequested();
    }

}
