/*
 * Shows a dialog with one row per no-answer timeout option, from 5 to 30 seconds, and marks the
 * row that equals the value passed under ACTIVE_SETTINGS_KEY. Tapping a row or its toggle stores
 * that option and dismisses the dialog. onDismiss reports the stored value to the target fragment
 * with RESULT_OK however the dialog was closed, so closing it without a choice returns the value
 * it was opened with.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obnefen.telenor.puremobile.R;

public class NoAnswerTimeDialogFragment extends DialogFragment {

	private final int[]timeoutOptions = {5, 10, 15, 20, 25, 30};

	/**
	 * Overwritten in onCreateView by the argument, so the default of 30 applies only before the
	 * view is created.
	 */
	private int selectedTimeout = 30;


	static NoAnswerTimeDialogFragment newInstance()
	{
		return new NoAnswerTimeDialogFragment();
	}

	private void setStatusMessage(String s)
	{

	}

	private void setOptionLabel(View v, int seconds) {
		if (v != null) {
			TextView optionLabel = (TextView) v;

			optionLabel.setText(seconds + " " + getString(R.string.seconds));
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_no_answer_time_dialog, container, false);

		// getDialog is null when the fragment is shown embedded, so the title is set only in
		// dialog mode.
		if (getDialog() != null){
			getDialog().setTitle(R.string.active_settings_time);
		}

		selectedTimeout = getArguments().getInt("ACTIVE_SETTINGS_KEY");

		for(int timeout : timeoutOptions){
			View optionLayout = inflater.inflate( R.layout.no_answer_time_option, null, false );
			View optionRoot = optionLayout.findViewById( R.id.no_answer_time_option_container );
			TimeoutOptionListener optionListener = new TimeoutOptionListener(timeout);
			optionRoot.setOnClickListener(optionListener);

			View optionLabel = optionRoot.findViewById(R.id.no_answer_time_text);
			setOptionLabel(optionLabel, timeout);

			CompoundButton optionButton = (CompoundButton) optionRoot.findViewById(R.id.no_answer_time_toggle_btn);
			// Only the toggle equal to the current timeout is checked; if the argument matches no
			// option, none is checked.
			if (timeout == selectedTimeout){
				optionButton.setChecked(true);
			}
			optionButton.setOnClickListener(optionListener);

			rootView.addView(optionLayout);
		}

		setStatusMessage("");
		return rootView;
	}

	/**
	 * Each option gets its own listener holding its seconds, shared by the row and its toggle so
	 * both behave the same.
	 */
	private class TimeoutOptionListener implements View.OnClickListener {
		private int timeoutSeconds;
		public TimeoutOptionListener(int timeoutSeconds){
			this.timeoutSeconds = timeoutSeconds;
		}

		@Override
		public void onClick(View v) {
			NoAnswerTimeDialogFragment.this.selectedTimeout = this.timeoutSeconds;
			NoAnswerTimeDialogFragment.this.dismiss();
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog){
		Intent data = new Intent();
		data.putExtra("NoAnswerTimeDialogFragment.result.key",selectedTimeout);
		getTargetFragment().onActivityResult(getTargetRequestCode(),Activity.RESULT_OK,data);
		super.onDismiss(dialog);
	}
}
