/*
 * Drives a compact voicemail player: it inflates a control layout, plays one voicemail Message's
 * recording from app-private storage through a single MediaPlayer, and offers speaker toggling,
 * contact lookup, SMS, export and navigation. setTrack stores the track and a PlaybackListener,
 * then prepareTrack loads the file and prepares it asynchronously; onPrepared seeks and starts
 * playback, and start schedules a progress loop that moves the seek bar. Playback state is shared
 * through the prepared flag, resumePosition and speakerOn, so resetPlayer must return the player
 * to its idle state before a new data source or stream type is applied. Next, previous, delete and
 * close are handed back to the listener.
 */
package com.obnefen.telenor.puremobile.voicemailgo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.voicemailgo.R;

import logging.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import callforwarding.CallManager;
import callforwarding.ContactActionHandler;
import callforwarding.PermissionHelper;
import util.SmsIntents;

import voicemail.Message;

public class MediaControlView extends LinearLayout implements MediaController.MediaPlayerControl {
    public static final String TAG = MediaControlView.class.getSimpleName();
    private ImageView playButton;
    private TextView speakerButton;
    private SeekBar seekBar;
    private TextView titleText;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    private Context context;
    /**
     * True only between a successful prepareAsync in prepareTrack and the next resetPlayer; it
     * decides whether stop and reset are needed.
     */
    private boolean prepared;
    /**
     * Starts false, matching the voice-call stream that initView sets, so the first speaker tap
     * switches to the music stream.
     */
    private boolean speakerOn;
    /**
     * Milliseconds that onPrepared seeks to once and then clears, so only the preparation right
     * after a speaker toggle resumes mid-track.
     */
    private int resumePosition;
    private Message track;
    private PlaybackListener listener;
    private TextView dateText;

    private MediaPlayer.OnPreparedListener preparedListener = this::onPrepared;

    /**
     * Only swaps the icon back to play; the progress loop stops on its own because isPlaying
     * becomes false.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            AppLog.debug(TAG, "track completed");
            playButton.setImageResource(R.drawable.player_play);
        }
    };

    public interface PlaybackListener {
        void onInit();
        void onFileReady(String path);
        void onNext(Message track);
        void onPrevious(Message track);
        void onDelete(Message track);
        boolean onClose();
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself every 16 ms only while playing, so pausing or completing
            // ends it without an explicit cancel. For example, 15000 ms into a 60000 ms track
            // gives 15000 * 1000 / 60000 = 250 on the 0..1000 bar.
            if (mediaPlayer != null && MediaControlView.this.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                int seekBarResolution = 1000;
                int progress = (mediaPlayer.getCurrentPosition() * seekBarResolution) / duration;

                seekBar.setProgress(progress);
                handler.postDelayed(this, 16);
            }
        }
    };

    ////////////
    //  UI events

    private static void onInfoClick(View v) {
    }

    private void onPlayPauseClick(View v) {
        if (isPlaying()) {
            pause();
            playButton.setImageResource(R.drawable.player_play);
        } else {
            start();
            playButton.setImageResource(R.drawable.player_pause);
        }
    }

    /**
     * listener is only set by setTrack, so setTrack must run before any of these click handlers
     * fire.
     */
    private void onCloseClick(View v) {
        resetPlayer();
        listener.onClose();
    }

    /**
     * The player is stopped before the listener deletes the track, and close is requested
     * afterwards in the same tap.
     */
    private void onDeleteClick(View v) {
        resetPlayer();
        listener.onDelete(track);
        listener.onClose();
    }

    private void onSpeakerClick(View v) {
        // The position is read before resetPlayer, which discards it. If playback is paused, the
        // track restarts from 0 instead.
        resumePosition = isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
        resetPlayer();
        // Changing the stream type only after the reset puts the player back in its idle state;
        // prepareTrack then rebuilds the source with the new routing.
        setSpeakerEnabled(!this.speakerOn);
        prepareTrack();
    }
    private void onProfileClick(Context ctx, View v) {
        flashIcon((TextView) v, R.drawable.profile_icon2);
        // A known contact gets the contact action handler; an unknown number is dialled directly.
        Contact c = MgwModel.getInstance().getContactByNumber(track.number);
        if (c != null) {
            new ContactActionHandler().handleMember(ctx, c);
        } else {
            CallManager.getInstance().dial(ctx, track.number);
        }
    }

    private void onExportClick(Context ctx, View v) {
        flashIcon((TextView) v, R.drawable.player_export);
        if (Build.VERSION.SDK_INT < 33) {// Android 13
            // Without the permission the export is dropped silently, with no file and no share
            // sheet.
            if (!PermissionHelper.hasPermission(ctx, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;
        }
        // copyToExternal returns null on any I/O failure, and shareFile then does nothing.
        shareFile(ctx, copyToExternal(ctx));
    }

    private void onDetailsClick(Context ctx, View v) {
        flashIcon((TextView) v, R.drawable.player_details);
        ctx.startActivity(SmsIntents.createSmsIntent(ctx, track.number, null));
    }

    private void onNextClick(View v) {
        listener.onNext(track);
    }

    private void onPreviousClick(View v) {
        listener.onPrevious(track);
    }

    private void onPrepared(MediaPlayer player) {
        AppLog.debug(TAG, "player prepared");
        // Playback is started here rather than in prepareTrack because prepareAsync completes
        // later on this callback.
        player.seekTo(resumePosition);
        resumePosition = 0;
        start();
    }

    private File copyToExternal(Context ctx) {
        File target = null;
        FileInputStream source = null;
        FileOutputStream dest = null;
        try {
            // Reset the VM policy before the file is handed out by a file URI
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Reads the recording from app-private storage and writes a copy named after it with a
            // ".wav" suffix. On API 19+ the copy goes to the public Documents folder, otherwise to
            // the storage root.
            source = ctx.openFileInput(this.track.fileName);
            File downloadDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) :
                    Environment.getExternalStorageDirectory();

            target = new File(downloadDir, this.track.fileName + ".wav");
            dest = new FileOutputStream(target);
            copyStream(source, dest);
        } catch (FileNotFoundException e) {
            AppLog.error(TAG, "", e);
            target = null;
        } catch (IOException e) {
            AppLog.error(TAG, "", e);
            target = null;
        } finally {
            // Each stream is closed in its own try, so a failure closing the source still lets the
            // destination be closed.
            if (source != null)
                try {
                    source.close();
                } catch (IOException e) {
                    AppLog.error(TAG, "", e);
                }
            if (dest != null)
                try {
                    dest.close();
                } catch (IOException e) {
                    AppLog.error(TAG, "", e);
                }
        }

        return target;
    }

    private void copyStream(FileInputStream source, FileOutputStream dest) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1 KB chunks until read returns -1. Only len bytes are written because the last
        // read can fill the buffer partially.
        while ((len = source.read(buf)) != -1) {
            dest.write(buf, 0, len);
        }
    }

    private void shareFile(Context ctx, File target) {
        if (target == null)
            return;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(target));
        shareIntent.setType("text/plain");
        ctx.startActivity(shareIntent);
    }

    private void setSpeakerEnabled(boolean enabled) {
        AppLog.debug(TAG, "speaker enabled=" + enabled);
        if (enabled) {
            // STREAM_MUSIC plays through the loudspeaker, while STREAM_VOICE_CALL routes to the
            // earpiece. The caller must have reset the player first.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            speakerOn = true;
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            speakerOn = false;
        }
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.speakers_icon);
        tintCompoundIcon(this.speakerButton, icon, this.speakerOn);
    }

    /**
     * Colours the icon with the selected or disabled colour, using BlendModeColorFilter on API 29+
     * and the PorterDuff form below that. It then places the icon as the view's top compound
     * drawable.
     */
    private void tintCompoundIcon(TextView tv, Drawable icon, boolean selected) {
        int color = ContextCompat.getColor(this.context, selected ? R.color.color_selected : R.color.color_disabled);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            icon.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        else
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    /**
     * Gives tap feedback: the icon shows the selected colour for 100 ms, then reverts to the
     * disabled colour.
     */
    private void flashIcon(TextView tv, int icon) {
        final Drawable d = ContextCompat.getDrawable(this.context, icon);
        tintCompoundIcon(tv, d, true);
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tintCompoundIcon(tv, d, false);
            }
        }, 100);
    }

    private void updateTrackInfo() {
        // Shows the phone-book display name when the number is known, otherwise the raw number.
        // The date uses the pattern from the msg_date_format resource in the device locale.
        PhoneBookEntry entry = PhoneBook.getInstance().getByNumber(track.number);
        if (entry != null) {
            titleText.setText(entry.displayName);
        } else {
            titleText.setText(track.number);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(track.timestamp);
        String format = context.getString(R.string.msg_date_format);
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String date = dateFormat.format(cal.getTime());
        dateText.setText(date);
    }

    private void initView(Context ctx) {
        this.context = ctx;

        // Inflates the layout with this view as its parent, so the controls become this
        // LinearLayout's children.
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_audio_control, this);

        this.playButton = view.findViewById(R.id.imgPlay);
        ImageView deleteButton = view.findViewById(R.id.imgClose);
        ImageView closeButton = view.findViewById(R.id.imgStop);
        this.speakerButton = view.findViewById(R.id.tvSpeaker);
        TextView profileButton = view.findViewById(R.id.tvProfile);
        TextView exportButton = view.findViewById(R.id.tvExport);
        TextView detailsButton = view.findViewById(R.id.tvDetails);
        ImageView nextButton = view.findViewById(R.id.imgDelete);
        ImageView previousButton = view.findViewById(R.id.imgDownload);
        this.seekBar = view.findViewById(R.id.seekBar);
        this.titleText = view.findViewById(R.id.tvTitle);
        this.dateText = view.findViewById(R.id.tvDate);

        LinearLayout layInfo = view.findViewById(R.id.layInfo);

        layInfo.setOnClickListener(MediaControlView::onInfoClick);
        playButton.setOnClickListener(this::onPlayPauseClick);
        closeButton.setOnClickListener(this::onCloseClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        speakerButton.setOnClickListener(this::onSpeakerClick);
        profileButton.setOnClickListener(v -> onProfileClick(ctx, v));
        exportButton.setOnClickListener(v -> onExportClick(ctx, v));
        detailsButton.setOnClickListener(v -> onDetailsClick(ctx, v));
        nextButton.setOnClickListener(this::onNextClick);
        previousButton.setOnClickListener(this::onPreviousClick);

        // The handler is bound to the main looper, so progress updates touch the seek bar on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());

        // 1000 is the same resolution used by both the progress loop and the seek conversion
        // below.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the progress loop's own setProgress calls do not feed
                // back into seekTo. For example, progress 250 on a 60000 ms track gives 60000 *
                // 250 / 1000 = 15000 ms; the long cast keeps duration * progress from overflowing
                // int.
                if (mediaPlayer != null && fromUser) {
                    int duration = mediaPlayer.getDuration();
                    int seekBarResolution = 1000;
                    int newPosition = (int) ((long) duration * progress / seekBarResolution);
                    mediaPlayer.seekTo(newPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // One MediaPlayer is created per view and reused for every track through reset.
        mediaPlayer = new MediaPlayer();

        // Playback defaults to the earpiece stream, which is why speakerOn starts false.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    public void prepareTrack() {
        AppLog.debug(TAG, "initializing player" );
        // Title and date are refreshed first, so the labels change even if opening the file fails.
        updateTrackInfo();

        try {
            // This is a no-op when the speaker toggle has already reset the player, because
            // prepared is then false.
            resetPlayer();

            FileInputStream source = this.context.openFileInput(this.track.fileName);
            // The player takes the file descriptor, so the stream can be closed right after
            // setDataSource returns.
            mediaPlayer.setDataSource(source.getFD());
            source.close();
            mediaPlayer.prepareAsync();
            // Set before preparation finishes, so a reset during preparation still stops and
            // resets the player. If the file cannot be opened, the exception is only printed and
            // prepared stays false.
            prepared = true;
            listener.onFileReady(track.fileName);

            // The pause icon is shown ahead of time because onPrepared will start playback.
            playButton.setImageResource(R.drawable.player_pause);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener must be stored before prepareTrack, because prepareTrack reports onFileReady to
     * it.
     */
    public void setTrack(Message track, PlaybackListener l) {
        this.track = track;
        this.listener = l;
        listener.onInit();
        prepareTrack();
    }

    public void resetPlayer() {
        AppLog.debug(TAG, "resetting player" );
        // Stop and reset run only after a preparation, returning the player to idle so a new data
        // source or stream type can be set.
        if (this.prepared) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            this.prepared = false;
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        AppLog.debug(TAG, "track paused" );
    }

    @Override
    public void start() {
        mediaPlayer.start();
        AppLog.debug(TAG, "track starting" );
        // Each start schedules the progress loop, which keeps running only while isPlaying is
        // true.
        handler.postDelayed(this.progressUpdater, 16);
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return false;
    }

    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int pos) {
        return;
    }

}
