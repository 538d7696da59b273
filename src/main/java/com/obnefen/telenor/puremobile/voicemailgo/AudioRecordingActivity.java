/*
 * Activity that hosts the greeting screens and acts as their RecordingNavigator, swapping between
 * the greeting list and the recorder in one container. recordingState tracks which screen is shown
 * and, with hasExistingGreeting, decides whether going back returns to the list or closes the
 * activity. The greeting type from the launching Intent picks the title and which upload request
 * is sent. The background sync hooks are left empty.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.BackSyncTask;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import recording.RecordingNavigator;

import app.voicemail.UploadGreetingRequest;
import app.voicemail.UploadInternationalGreetingRequest;

public class AudioRecordingActivity extends BackgroundSyncActivity
	implements RecordingNavigator
{
	enum RecordingState
	{
		FIRST_TIME,
		OVERVIEW,
		RECORDER
	}

	enum TransitionDirection
	{
		FORWARD,
		BACKWARD,
		NONE
	}

	/**
	 * Set each time a fragment is shown, so back navigation knows where it is.
	 */
	RecordingState recordingState;
	private boolean hasExistingGreeting;
	private int greetingType;

	private void showFragment(Fragment fragment, TransitionDirection direction)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// NONE adds no animation, which onCreate uses for the first screen.
		if (direction == TransitionDirection.FORWARD)
			transaction.setCustomAnimations(R.anim.swipe_in_left, R.anim.swipe_out_left);
		else if (direction == TransitionDirection.BACKWARD)
			transaction.setCustomAnimations(R.anim.swipe_in_right, R.anim.swipe_out_right);

		// replace removes the previous fragment from the container.
		transaction.replace(R.id.container, fragment, fragment.toString()).commit();
	}

	@Override
	protected int getLayoutResId() {
		return (R.layout.activity_background_sync);
	}

	@Override
	public void finish()
	{
		super.finish();
		// Plays the right-swipe animation on close, matching BACKWARD moves.
		this.overridePendingTransition(R.anim.swipe_in_right, R.anim.swipe_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		MgwBaseFragment fragment;

		// The same check AudioRecorderFragment uses to choose between the greeting dialog and a
		// direct upload.
		hasExistingGreeting = MgwModel.getInstance().isStarredEnabled();

		if (hasExistingGreeting)
		{
			recordingState = RecordingState.OVERVIEW;
			fragment = GreetingListFragment.newInstance();
		}
		else
		{
			recordingState = RecordingState.RECORDER;
			fragment = AudioRecorderFragment.newInstance();
		}

		// Defaults to -1 when missing; only 1 and 2 set a title here and send an upload in
		// uploadGreeting.
		greetingType = getIntent().getIntExtra("greetingType", -1);

		// Update title
		if (greetingType == 1)
		{
			setTitle(getString(R.string.gtype_domestic));
		}
		else if (greetingType == 2)
		{
			setTitle(getString(R.string.gtype_international));
		}

		showFragment(fragment, TransitionDirection.NONE);
	}

	@Override
	public void addActiveSync(BackSyncTask task)
	{

	}

	@Override
	public void removeActiveSync(BackSyncTask task)
	{

	}

	@Override
	public void wakeBackSync()
	{

	}

	@Override
	public boolean isConnected()
	{
		// Always reports no connection.
		return false;
	}

	@Override
	public void startFirstTimeRecording()
	{
		// FIRST_TIME makes back leave the activity even when the list exists, until a save turns
		// it into RECORDER.
		recordingState = RecordingState.FIRST_TIME;
		showFragment(AudioRecorderFragment.newInstance(), TransitionDirection.FORWARD);
	}

	@Override
	public void showRecorder()
	{
		recordingState = RecordingState.RECORDER;
		showFragment(AudioRecorderFragment.newInstance(), TransitionDirection.FORWARD);
	}

	@Override
	public void navigateBack()
	{
		// From the recorder with existing greetings, back goes to the list; from the list or a
		// first-time recording it closes the activity.
		if (recordingState == RecordingState.RECORDER && hasExistingGreeting)
		{
			recordingState = RecordingState.OVERVIEW;
			showFragment(GreetingListFragment.newInstance(), TransitionDirection.BACKWARD);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public int getGreetingType() {
		return greetingType;
	}

	@Override
	public void onGreetingSaved()
	{
		// After first time recording, do navigation state recovery
		if (recordingState == RecordingState.FIRST_TIME)
		{
			// After a save following a first-time recording, navigateBack then treats it as the
			// recorder and returns to the list when greetings exist.
			recordingState = RecordingState.RECORDER;
		}

		navigateBack();
	}

	@Override
	public void uploadGreeting(String fileName) {
		MgwModel api = MgwModel.getInstance();
		// Uses the number from the model's status; any other greeting type sends nothing.
		if(greetingType == 1) {
			api.sendRequest(new UploadGreetingRequest(api.getStatus().getNumber(), fileName));
		}
		else if(greetingType == 2) {
			api.sendRequest(new UploadInternationalGreetingRequest(api.getStatus().getNumber(), fileName));
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same rules as the up button.
		navigateBack();
	}
}
