/*
 * Screen for recording a short greeting, playing it back and saving it, hosted by an Activity that
 * must implement RecordingNavigator. The record button cycles through start, stop (allowed after
 * five seconds) and reset, while main-thread Runnables on one Handler update the elapsed-time
 * text. Recording and playback each start on a new worker thread; failures are posted back to the
 * main thread. Saving either opens the greeting dialog after renaming the file, or asks the
 * navigator to upload it, whose result arrives in updateUi. The recorded, recording, playing and
 * uploaded flags together decide what each button does.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.FileUtils;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;
import com.obnefen.telenor.puremobile.voicemailgo.view.GreetingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import callforwarding.PermissionHelper;

import app.voicemail2.AlawRecorder;
import app.voicemail2.AudioRecorder;
import recording.RecordingNavigator;

import voicemail.GreetingDialogParams;

import app.voicemail.UploadGreetingResponse;

public class AudioRecorderFragment extends MgwBaseFragment
implements GreetingDialog.GreetingListener, VoiceMailPlayer.PlaybackListener
{
	public static final String TAG = AudioRecorderFragment.class.getSimpleName();

	private TextView recordButton;
	private TextView saveButton;
	private TextView playButton;
	private TextView timeText;
	private SeekBar progressBar;
	private TextView playbackTimeText;
	/**
	 * Set from startRecording until stopRecording; recordTimer keeps ticking only while it is
	 * true.
	 */
	private boolean recording = false;
	private boolean playing = false;
	/**
	 * Once true, the next record tap resets the screen instead of starting a new recording.
	 */
	private boolean recorded = false;
	private boolean uploaded;
	private GreetingDialog greetingDialog;
	/**
	 * Name of the file in the app's private storage that holds the current recording;
	 * saveRecording may replace it.
	 */
	private String greetingName = "new_greeting";
	private Handler handler;
	/**
	 * Shared by both timers: set when recording starts and again when playback starts, so each
	 * timer shows time since its own start.
	 */
	private long startTime;

	private RecordingNavigator navigator;
	private FileOutputStream outputStream;
	private AudioRecorder recorder;
	private VoiceMailPlayer player;
	private int greetingType;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails at attach time if the host cannot navigate; the greeting type is read once here
		// and used for saving and uploading.
		if (context instanceof RecordingNavigator)
		{
			navigator = (RecordingNavigator) context;
			greetingType = navigator.getGreetingType();
		}
		else
			throw new RuntimeException(context.toString()
				+ " must implement GreetingNavigator");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_record, container, false);

		setHasOptionsMenu(true);

		recordButton = view.findViewById(R.id.recordButton);
		playButton = view.findViewById(R.id.playButton);
		saveButton = view.findViewById(R.id.saveButton);

		timeText = view.findViewById(R.id.timeText);
		progressBar = view.findViewById(R.id.progressBar);
		// Max 1000, so the value from player.getProgress() is drawn against a scale of 1000.
		progressBar.setMax(1000);

		// Disable touch (prevents seeking for now)
		progressBar.setEnabled(false);
		playbackTimeText = view.findViewById(R.id.playbackTimeText);

		handler = new Handler(Looper.getMainLooper());

		recordButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Without the audio permission the tap is silently ignored.
				if (!PermissionHelper.hasPermission(getActivity(),
						Manifest.permission.RECORD_AUDIO))
				{
					return;
				}

				if (recorded)
				{
					resetState();
				}
				else if (!recording)
				{
					startRecording();
				}
				else
				{
					long timeBuffer = SystemClock.elapsedRealtime() - startTime;
					// A tap to stop is ignored until 5000 ms have passed, so a recording is at
					// least about five seconds long.
					if (timeBuffer >= 5000)
					{
						stopRecording();
						showControls();
					}
				}
			}
		});

		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				updatePlayback(!playing);
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				saveRecording();
			}
		});

		greetingDialog = view.findViewById(R.id.greetingDialog);

		// Starts from a clean state: controls hidden, time at 00:00, default file name.
		resetState();

		return view;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		navigator = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			navigator.navigateBack();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// An active recording is discarded; stopRecording and stopPlayer then run in every case.
		if (recording)
			 resetState();
		stopRecording();
		stopPlayer();
	}

	private void resetState()
	{
		// stopRecording sets recorded to true, so recorded must be cleared below, after it runs.
		stopRecording();
		stopPlayer();

		playButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		timeText.setText("00:00");
		timeText.setTextColor(getResources().getColor(R.color.mgwSecondaryText));

		uploaded = false;
		saveButton.setText(getString(R.string.saveButton));
		saveButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_save_greeting_24dp), null, null);

		recorded = false;
		greetingName = "new_greeting";
	}

	private void startRecording()
	{
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					// The file is opened on the worker thread in private mode, which replaces any
					// earlier file of that name.
					outputStream = getActivity().openFileOutput(greetingName, Context.MODE_PRIVATE);

					recorder = new AlawRecorder();

					if(!recorder.record(getContext(), outputStream)) {
						// If the recorder reports failure, the screen is reset on the main thread.
						handler.post(() -> resetState());
					}
				} catch(FileNotFoundException e) {
					Log.e(TAG, "File not found");
					e.printStackTrace();
				}
			}
		});

		// Flag, start time, timer and button text are set right away, before the worker thread has
		// opened the file.
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		handler.post(recordTimer);
		Log.d(TAG, "Started isRecording");

		timeText.setTextColor(getResources().getColor(R.color.mgwAccent));
		recordButton.setText(getString(R.string.stopButton));
		recordButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_recording_24dp), null, null);

		t.start();
	}

	private Runnable recordTimer = new Runnable()
	{
		@Override
		public void run()
		{
			if(recording)
			{
				long timeBuffer = SystemClock.elapsedRealtime() - startTime;

				// At over 30000 ms the recording stops itself; the post at the end still runs once
				// more but then finds recording false and stops.
				if(timeBuffer > 30000L) // 30 seconds maximum recording
				{
					stopRecording();
					showControls();
				}

				// Minutes, then seconds left over after whole minutes: 65432 ms gives 1 and 65 -
				// 60 = 5, shown as "01:05".
				String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeBuffer), TimeUnit.MILLISECONDS.toSeconds(timeBuffer) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeBuffer)));
				timeText.setText(time);

				handler.postDelayed(this, 100);
			}
		}
	};

	private Runnable playTimer = new Runnable()
	{
		@Override
		public void run()
		{
			// Rescheduling ends as soon as the player is gone or playing is cleared.
			if (player != null && playing)
			{
				progressBar.setVisibility(View.VISIBLE);
				playbackTimeText.setVisibility(View.VISIBLE);

				int seek = player.getProgress();
				progressBar.setProgress(seek);

				long timeBuffer = SystemClock.elapsedRealtime() - startTime;

				String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeBuffer), TimeUnit.MILLISECONDS.toSeconds(timeBuffer) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeBuffer)));
				playbackTimeText.setText(time);

				// 60 fps
				handler.postDelayed(this, 16);
			}
		}
	};

	private void updatePlayback(boolean play)
	{
		if (play)
			startPlayback();
		else
			stopPlayer();
	}

	private void showControls()
	{
		playButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
	}

	private void hidePlaybackProgress()
	{
		handler.removeCallbacks(playTimer);
		progressBar.setVisibility(View.GONE);
		playbackTimeText.setVisibility(View.GONE);

		playing = false;

		playButton.setText(getString(R.string.playButton));
		playButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_play_greeting_24dp), null, null);
	}

	/**
	 * Both names resolve in the app's private file folder; an existing target is never overwritten
	 * and false is returned instead.
	 */
	private boolean renameFile(String oldFileName, String newFileName)
	{
		File from = getContext().getFileStreamPath(oldFileName);
		File to = new File(from.getParent(), newFileName);

		if (to.exists()) // fail if file already exists
			return false;

		return from.renameTo(to);
	}

	private void saveRecording()
	{
		// After a successful save the button does nothing until resetState clears uploaded.
		if (!uploaded)
		{
			if (MgwModel.getInstance().isStarredEnabled())
			{
				// The recording is renamed to the name FileUtils.sha1OfFile returns, and that name
				// is what the greeting dialog receives.
				String newFileName = FileUtils.sha1OfFile(greetingName);
				if (!greetingName.equals(newFileName))
				{
					Log.d(TAG, "Renaming recording " + newFileName);
					renameFile(greetingName, newFileName);
					greetingName = newFileName;
				}

				GreetingDialogParams params = new GreetingDialogParams(newFileName, "", greetingType);

				greetingDialog.show(this, params, true);
			}
			else
			{
				// Upload result comes back later through updateUi.
				navigator.uploadGreeting(greetingName);
			}
		}
	}

	private void onUploadSuccess()
	{
		uploaded = true;
		saveButton.setText(getString(R.string.savedButton));
		saveButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_saved_greeting_24dp), null, null);
	}

	private void startPlayback()
	{
		Log.d(TAG, "playing file");

		playing = true;
		playButton.setText(getString(R.string.stopPlaybackButton));
		playButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_playing_24dp), null, null);

		startTime = SystemClock.elapsedRealtime();

		// The file is opened and the player created off the main thread; a play failure hides the
		// progress on the main thread.
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FileInputStream inputStream = getActivity()
						.openFileInput(greetingName);

					player = new VoiceMailMediaPlayer();

					if (!player.play(inputStream, AudioRecorderFragment.this))
					{
						handler.post(() -> hidePlaybackProgress());
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		});
		t.start();
		// Posted right after the thread starts, so the first tick may run before player is
		// assigned.
		handler.post(playTimer);
	}

	private void stopPlayer() {
		if (player != null) {
			player.stop();
			player = null;
		}
		// Runs even with no player so the button and progress always return to the idle look.
		hidePlaybackProgress();
	}

	@Override
	public void onPlaybackFinished()
	{
		// May be called off the main thread, so the UI change is posted to it.
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				hidePlaybackProgress();
			}
		});
	}

	private void stopRecording()
	{
		if(recorder != null)
		{
			recorder.stop();
			recorder = null;
		}

		if(PureMobileConfig.verboseLogging) {
			FileUtils.saveGreeting("ALAW", greetingName);
		}

		recorded = true;
		Log.d(TAG, "Stopped isRecording");

		handler.removeCallbacks(recordTimer);

		recording = false;
		// Restores the record button after either a manual or an automatic stop.
		recordButton.setText(getString(R.string.recording));
		recordButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.rec), null, null);
	}

	@Override
	public boolean rename(String oldFileName, String newFileName)
	{
		// Called back by the greeting dialog; the save is marked done before the file is stored,
		// and the navigator then leaves this screen.
		onUploadSuccess();

		boolean result = FileUtils.storeGreeting(oldFileName, newFileName, greetingType);

		navigator.onGreetingSaved();

		return result;
	}

	/* MGW callbacks */

	@Override
	protected void updateUi(MgwResponse response)
	{
		if (response instanceof UploadGreetingResponse) {
			UploadGreetingResponse uploadGreetingResponse = (UploadGreetingResponse) response;
			// Only 2xx codes count as success; other codes are logged and the save button stays
			// usable for another try.
			if (uploadGreetingResponse.code >= 200 && uploadGreetingResponse.code < 300) {
				onUploadSuccess();

			} else {
				Log.e(TAG, "UploadGreetingReq failed " + uploadGreetingResponse.code);

			}

		}
	}

	public static AudioRecorderFragment newInstance()
	{
		return new AudioRecorderFragment();
	}

	/* GreetingListener methods */
	public void onDismiss() { }

	@Override
	public void delete(String fileName)
	{
	}

	@Override
	public void performSync() { }
}
