/*
 * Shows a dialog of seven weekday checkboxes, pre-checked from the
 * "SelectWeekdayDialogFragment.weekdays" argument list, and reports the checked days back to the
 * target fragment. Tapping a day's row or its box toggles that day. Pressing OK sets the result
 * code to 1, stores the checked day numbers in a result intent and dismisses the dialog. onDismiss
 * forwards resultCode and resultIntent to the target fragment's onActivityResult, so a dialog
 * closed without OK delivers code 2 and a null intent. Callers must set both arguments and a
 * target fragment before showing it, because both are dereferenced without null checks.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;

import java.util.ArrayList;

public class SelectWeekdayDialogFragment extends DialogFragment {

	/**
	 * Result passed to the target on dismiss; it starts at 2 and becomes 1 only when OK is
	 * pressed.
	 */
	private int resultCode;
	/**
	 * Stays null unless OK was pressed, in which case it carries the checked weekday numbers.
	 */
	private Intent resultIntent;
	private String tag;
	private CheckBox mondayBox;
	private CheckBox tuesdayBox;
	private CheckBox wednesdayBox;
	private CheckBox thursdayBox;
	private CheckBox fridayBox;
	private CheckBox saturdayBox;
	private CheckBox sundayBox;

	public SelectWeekdayDialogFragment() {
		resultCode = 2;
		tag = SelectWeekdayDialogFragment.class.getSimpleName();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogContents = inflater.inflate(R.layout.dialog_week_days, null);
		// Fields for the seven checkboxes are assigned here, before any OK click can call
		// collectCheckedWeekdays.
		setupCheckBoxes(dialogContents);
		builder.setView(dialogContents);

		builder.setTitle(R.string.week_days);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Both fields must be set before dismiss(), because dismiss triggers
						// onDismiss, which reads them.
						resultCode = 1;
						resultIntent = new Intent();
						resultIntent.putIntegerArrayListExtra(
								"SelectWeekdayDialogFragment.weekdays",
								collectCheckedWeekdays());
						dismiss();
					}
				});
		return builder.create();
	}

	// Weekdays are numbered 0 (Monday) to 6 (Sunday)
	private ArrayList collectCheckedWeekdays() {
		ArrayList weekdays = new ArrayList<Integer>();
		// Days are added from Monday to Sunday, so the list is always ascending; for example,
		// checking Wednesday and Sunday yields [2, 6].
		if(mondayBox.isChecked()) {
			weekdays.add(0);
		}
		if(tuesdayBox.isChecked()) {
			weekdays.add(1);
		}
		if(wednesdayBox.isChecked()) {
			weekdays.add(2);
		}
		if(thursdayBox.isChecked()) {
			weekdays.add(3);
		}
		if(fridayBox.isChecked()) {
			weekdays.add(4);
		}
		if(saturdayBox.isChecked()) {
			weekdays.add(5);
		}
		if(sundayBox.isChecked()) {
			weekdays.add(6);
		}
		return weekdays;
	}

	private void setupCheckBoxes(View container) {
		// Reads the same key that the OK handler writes, so a caller can pass back an earlier
		// result to restore it; a missing list leaves every box unchecked.
		ArrayList<Integer> weekdays = getArguments().getIntegerArrayList("SelectWeekdayDialogFragment.weekdays");
		
		View mondayLayout = container.findViewById(R.id.dialog_monday_layout);
		mondayBox = (CheckBox) container.findViewById(R.id.dialog_monday_checkbox);
		if (weekdays != null && weekdays.contains(0)) {
			mondayBox.setChecked(true);
		}
		View tuesdayLayout = container.findViewById(R.id.dialog_tuesday_layout);
		tuesdayBox = (CheckBox) container.findViewById(R.id.dialog_tuesday_checkbox);
		if (weekdays != null && weekdays.contains(1)) {
			tuesdayBox.setChecked(true);
		}
		View wednesdayLayout = container.findViewById(R.id.dialog_wednesday_layout);
		wednesdayBox = (CheckBox) container.findViewById(R.id.dialog_wednesday_checkbox);
		if (weekdays != null && weekdays.contains(2)) {
			wednesdayBox.setChecked(true);
		}
		View thursdayLayout = container.findViewById(R.id.dialog_thursday_layout);
		thursdayBox = (CheckBox) container.findViewById(R.id.dialog_thursday_checkbox);
		if (weekdays != null && weekdays.contains(3)) {
			thursdayBox.setChecked(true);
		}
		View fridayLayout = container.findViewById(R.id.dialog_friday_layout);
		fridayBox = (CheckBox) container.findViewById(R.id.dialog_friday_checkbox);
		if (weekdays != null && weekdays.contains(4)) {
			fridayBox.setChecked(true);
		}
		View saturdayLayout = container.findViewById(R.id.dialog_saturday_layout);
		saturdayBox = (CheckBox) container.findViewById(R.id.dialog_saturday_checkbox);
		if (weekdays != null && weekdays.contains(5)) {
			saturdayBox.setChecked(true);
		}
		View sundayLayout = container.findViewById(R.id.dialog_sunday_layout);
		sundayBox = (CheckBox) container.findViewById(R.id.dialog_sunday_checkbox);
		if (weekdays != null && weekdays.contains(6)) {
			sundayBox.setChecked(true);
		}
		
		// A click anywhere on a day's row flips that day's checkbox, so the whole row works as the
		// tap target.
		mondayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mondayBox.setChecked(!mondayBox.isChecked());			
			}
		});
		
		tuesdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tuesdayBox.setChecked(!tuesdayBox.isChecked());			
			}
		});
		
		wednesdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wednesdayBox.setChecked(!wednesdayBox.isChecked());			
			}
		});
		
		thursdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thursdayBox.setChecked(!thursdayBox.isChecked());			
			}
		});
		
		fridayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fridayBox.setChecked(!fridayBox.isChecked());			
			}
		});
		
		saturdayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saturdayBox.setChecked(!saturdayBox.isChecked());			
			}
		});
		
		sundayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sundayBox.setChecked(!sundayBox.isChecked());			
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every way the dialog closes, including back press and outside taps, so the
		// target always gets exactly one callback per dialog.
		Fragment frag = getTargetFragment();
		frag.onActivityResult(getTargetRequestCode(), resultCode,
				resultIntent);
		super.onDismiss(dialog);
	}
}
