/*
 * Edits one scheduled caller-ID event, either weekly (callerIdMode 0: one or more weekdays plus a
 * time) or one-off (mode 1: a date plus a time). The host activity must implement
 * ForwardingEditActivityCallback; onAttach takes the rule from it and, for an existing event,
 * loadRule fills the weekday or date and the hour and minute fields. Pickers write into those
 * fields and call refreshViews, which redraws the labels and toggles the Save item. Saving asks
 * the callback for conflicts, may ask the user to confirm replacing them, then sends delete and
 * put requests through the shared MgwModel and finishes the activity.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.forwarding.SelectWeekdayDialogFragment;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse;
import com.obnefen.telenor.puremobile.util.CustomTimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import callerid.CallerIdEventRecord;
import callerid.FutureCallerIdDeleteRequest;
import callerid.FutureCallerIdPutRequest;
import callerid.MutableCallerIdEvent;
import callforwarding.FormatUtil;
import events.EventFormatter;
import logging.AppLog;

public class OptionalCallerIdFutureConfigurationFragment extends Fragment {
	private String tag = OptionalCallerIdFutureConfigurationFragment.class
			.getSimpleName();

	/**
	 * Passed as the target request code to the weekday dialog and matched again in
	 * onActivityResult.
	 */
	private final int weekdayRequestCode = 0x65;
	/**
	 * Filled by loadRule with one entry or by the weekday dialog result; null or empty both mean
	 * no weekday chosen.
	 */
	private ArrayList<Integer> selectedWeekdays;
	private MgwModel mgwClient;
	private AuthSession session;
	private ForwardingEditActivityCallback callback;
	/**
	 * Used in mode 1 only; stays null until loadRule or showDatePicker creates it.
	 */
	private Calendar date;

	private TextView dateView;
	private TextView timeView;
	private TextView numberView;
	private TextView summaryView;
	private DateFormat dateFormat;

	private MenuItem saveMenuItem;
	private MenuItem deleteMenuItem;
	private MutableCallerIdEvent rule;
	/**
	 * The value -1 means not chosen yet; updateMenuItems checks only minute, and
	 * showTimePickerDialog presets the picker only when both hour and minute are set.
	 */
	private int hour = -1;
	private int minute = -1;
	/**
	 * Read from the fragment arguments in onCreateView: 0 for weekly, 1 for a single date.
	 */
	private int callerIdMode = -1;

	/**
	 * Takes the shared MgwModel and its session; the session's number goes into every delete and
	 * put request.
	 */
	public OptionalCallerIdFutureConfigurationFragment() {
		mgwClient = MgwModel.getInstance();
		session = mgwClient.getStatus();
	}

	/**
	 * findConflict is called with a weekday for weekly rules and with -1 for dated rules, and a
	 * null result means no clash; updateRule is given a fresh empty event after a save.
	 */
	public interface ForwardingEditActivityCallback {
		MutableCallerIdEvent getRule();

		void updateRule(MutableCallerIdEvent rule, boolean isBulk);

		CallerIdEventRecord findConflict(
				MutableCallerIdEvent rule, int weekday);
	}

	/**
	 * Re-applies the stored title after the base handler runs on each date change, so the title
	 * set through setDialogTitle stays in place.
	 */
	public class TitledDatePickerDialog extends DatePickerDialog {
		private CharSequence title;

		public TitledDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		public void setDialogTitle(CharSequence title) {
			this.title = title;
			setTitle(title);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			super.onDateChanged(view, year, monthOfYear, dayOfMonth);
			setTitle(title);
		}

	}

	/**
	 * Only called by onSaveClicked with a non-empty list, which the substring and get(0) below
	 * need. Weekly mode lists every clashing weekday beside the new rule's time; dated mode shows
	 * only the first conflict's date and time. Yes deletes every conflict, then saves.
	 */
	private void showConflictsDialog(final List<CallerIdEventRecord> conflicts) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

		final MutableCallerIdEvent rule = callback.getRule();

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View content = inflater.inflate(R.layout.alert_dialog_replacing_forwarding_rule, null);
		TextView dateLabelView = (TextView) content
				.findViewById(R.id.ForwardingGroupListFragment_deleteMessage);
		TextView timeView = (TextView) content
				.findViewById(R.id.ForwardingGroupListTimeLabel);
		TextView titleView = (TextView) content
				.findViewById(R.id.OptionalCallerIdFragment_settingsLabel);
		titleView.setText(R.string.OptionalCallerIdFutureConfiguration_overlap);
		String dateLabel;
		if (callerIdMode == 0) {

			String weekdaysString = "";
			for (CallerIdEventRecord conflict : conflicts) {
				String day = FormatUtil.getWeekdayName(getActivity(), conflict.dayOfWeek);
				weekdaysString += day + ", ";
			}
			// Cuts the trailing separator, e.g. "Mon, Tue, " (10 chars) becomes substring(0, 8),
			// "Mon, Tue".
			dateLabel = weekdaysString.substring(0, weekdaysString.length() - 2);
			timeView.setText(rule.getDayTime());
		} else {
			CallerIdEventRecord conflict = conflicts.get(0);
			dateLabel = dateFormat.format(conflict.date);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			timeView.setText(timeFormat.format(conflict.date));
		}
		dateLabelView.setText(dateLabel);
		alertBuilder.setView(content);
		alertBuilder
				.setTitle(R.string.OptionalCallerIdFutureConfiguration_confirmReplace);
		alertBuilder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The deletes are sent before the save, so the replaced events are removed
						// before the new one is put.
						for (CallerIdEventRecord conflict : conflicts) {
							// delete conflicted rule
							deleteRule(new MutableCallerIdEvent(conflict));
						}
						saveRule(rule);
					}
				});
		alertBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	/**
	 * Builds an alert holding a CustomTimePicker; OK stores the picked hour and minute in the
	 * fields and redraws the views.
	 */
	private void showTimePickerDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

		LinearLayout layout = new LinearLayout(getActivity(), null);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		final CustomTimePicker timePicker = new CustomTimePicker(getActivity());
		if (minute != -1 && hour != -1) {
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}
		timePicker.setIs24HourView(android.text.format.DateFormat
				.is24HourFormat(getActivity()));
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				minute = timePicker.getCurrentMinute();
				hour = timePicker.getCurrentHour();
				// the picker's minute value is a count of 15-minute steps
				minute *= 15;
				// An hour value of 24 or more from the picker is stored as midnight.
				if (hour >= 24) {
					hour = 0;
				}
				refreshViews();
			}
		};

		layout.addView(timePicker);
		alertBuilder.setPositiveButton(R.string.ok, dialogListener);

		alertBuilder.setView(layout);
		alertBuilder.setTitle(R.string.ForwardingEditFragment_selectTime);
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	/**
	 * The current selection travels in the arguments, and the target fragment and request code
	 * route the chosen weekdays back to onActivityResult.
	 */
	private void showWeekdayDialog() {
		SelectWeekdayDialogFragment dialog = new SelectWeekdayDialogFragment();
		dialog.setTargetFragment(this, weekdayRequestCode);

		Bundle args = new Bundle();
		args.putIntegerArrayList(
				"SelectWeekdayDialogFragment.weekdays",
				selectedWeekdays);

		dialog.setArguments(args);

		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(null);

		dialog.show(ft, "dialog");
	}

	/**
	 * Does nothing until onCreateOptionsMenu has set both items.
	 */
	private void updateMenuItems() {

		if (saveMenuItem == null || deleteMenuItem == null)
			return;

		// Show Save button, if all fields are set
		if ((selectedWeekdays != null && selectedWeekdays.size() != 0 || date != null)
				&& minute != -1
				&& rule.getVisibility() >= 0) {
			saveMenuItem.setVisible(true);
		} else {
			saveMenuItem.setVisible(false);
		}

		// Show Delete button, if eventId exists
		if (rule.getEventId() != 0) {
			deleteMenuItem.setVisible(true);
		}
	}

	/**
	 * Redraws the date and time rows for the current mode. The number row shows the rule's
	 * A-number, or a warning when the setting is the secret-number code, and is otherwise left
	 * unchanged. The summary is rewritten only for a non-negative visibility.
	 */
	private void refreshViews() {

		if (callerIdMode == 0)
			refreshWeekdayViews();
		else
			refreshDateViews();

		// show call data
		if (rule.getANumber() != null)
			numberView.setText(rule.getANumber());
		else if (rule.getCallerIdSetting() == GetOptionalCallerIdResponse.OptionalCallingIdSettingType.SECRET_NUMBER
				.getCode()) {

			numberView
					.setText(R.string.OptionalCallerIdEventConfiguration_privateNumberWarning);
		}

		if (rule.getVisibility() >= 0) {
			String summaryText = EventFormatter.getSummary(getActivity(),
					rule);
			summaryView.setText(summaryText);
		}

	}

	/**
	 * Shows a placeholder text for a missing date or time, then refreshes the menu items.
	 */
	private void refreshDateViews() {
		if (date == null) {
			dateView.setText(R.string.OptionalCallerIdFutureConfigurationFragment_noDate);
		} else {
			String dateString = dateFormat.format(date.getTime());
			dateView.setText(dateString);
		}
		if (minute != -1) {
			timeView.setText(formatTime(hour, minute));
		} else {
			timeView.setText(R.string.OptionalCallerIdFutureConfigurationFragment_noTime);
		}
		updateMenuItems();
	}

	private void refreshWeekdayViews() {
		if (selectedWeekdays == null || selectedWeekdays.size() == 0) {
			dateView.setText(R.string.OptionalCallerIdFutureConfigurationFragment_noWeekday);
		} else {
			// Builds a comma-joined list of weekday labels taken from FormatUtil resource ids,
			// with the trailing ", " cut off.
			String weekdaysString = "";
			for (Integer weekday : selectedWeekdays) {
				int day = FormatUtil.getLabelResId(weekday);

				String dayString = getString(day);
				weekdaysString += dayString + ", ";
			}
			weekdaysString = weekdaysString.substring(0,
					weekdaysString.length() - 2);
			dateView.setText(weekdaysString);
		}
		if (minute != -1) {
			timeView.setText(formatTime(hour, minute));
		} else {
			timeView
					.setText(R.string.OptionalCallerIdFutureConfigurationFragment_noTime);
		}
		updateMenuItems();

	}

	/**
	 * An event id of 0 sends no request.
	 */
	private void deleteRule(MutableCallerIdEvent rule) {
		AppLog.debug(tag, "deleteRule: id=" + rule.getEventId());

		if (rule.getEventId() != 0) {
			FutureCallerIdDeleteRequest deleteRuleRequest = new FutureCallerIdDeleteRequest(
					session.getNumber(), rule.getEventId());

			mgwClient.sendRequest(deleteRuleRequest);
		}
	}

	/**
	 * Formats hour and minute as an hh:mm string.
	 */
	private String formatTime(int hour, int minute) {
		// Pads each part to two digits, e.g. hour 7, minute 5 gives "07:05"; longer values are
		// left as they are.
		String minString = String.valueOf(minute);
		if (minString.length() == 1)
			minString = "0" + minString;
		String hourString = String.valueOf(hour);
		if (hourString.length() == 1)
			hourString = "0" + hourString;
		return hourString + ":" + minString;
	}

	/**
	 * Fills the picker fields from the edited rule. It is only called for a rule with a nonzero
	 * event id, and it does not change callerIdMode.
	 */
	private void loadRule() {
		// weekly rule
		if (rule.getDateType() == 0) {
			String time = rule.getDayTime();
			// Splits the day time on ':', e.g. "08:30" gives hour 8 and minute 30; the weekly rule
			// carries a single weekday.
			String[] timeParts = time.split(":");
			hour = Integer.valueOf(timeParts[0]);
			minute = Integer.valueOf(timeParts[1]);
			selectedWeekdays = new ArrayList<>();
			int weekday = rule.getDayOfWeek();
			selectedWeekdays.add(weekday);
			// rule on a single date
		} else {
			date = Calendar.getInstance();
			date.setTime(rule.getDate());
			hour = date.get(Calendar.HOUR_OF_DAY);
			minute = date.get(Calendar.MINUTE);
		}
	}

	/**
	 * A stored event is deleted first and then put again, so an edit replaces it. Weekly mode puts
	 * one copy of the rule per selected weekday, each with its own day. The callback's rule is
	 * then reset to an empty event and the activity finishes.
	 */
	private void saveRule(MutableCallerIdEvent rule) {
		if (rule.getEventId() != 0) {
			FutureCallerIdDeleteRequest deleteRuleRequest = new FutureCallerIdDeleteRequest(
					session.getNumber(), rule.getEventId());

			mgwClient.sendRequest(deleteRuleRequest);
		}
		if (callerIdMode == 0) {
			for (Integer weekday : selectedWeekdays) {
				MutableCallerIdEvent weekdayRule = new MutableCallerIdEvent(rule);
				weekdayRule.setDayOfWeek(weekday);
				FutureCallerIdPutRequest putRuleRequest = new FutureCallerIdPutRequest(
						session.getNumber(), weekdayRule);
				Log.d(tag, putRuleRequest.toString());
				mgwClient.sendRequest(putRuleRequest);
			}
		} else {
			FutureCallerIdPutRequest putRuleRequest = new FutureCallerIdPutRequest(
					session.getNumber(), rule);
			Log.d(tag, putRuleRequest.toString());
			mgwClient.sendRequest(putRuleRequest);

		}
		callback.updateRule(new MutableCallerIdEvent(), false);
		getActivity().finish();
	}

	/**
	 * Writes the mode and the chosen time into the callback's rule, then gathers conflicts per
	 * selected weekday or for the single date. Any conflict goes to the confirm dialog; none saves
	 * at once.
	 */
	private void onSaveClicked() {
		MutableCallerIdEvent rule = callback.getRule();
		rule.setDateType(callerIdMode);
		List<CallerIdEventRecord> conflicts = new ArrayList<>();

		// check weekly time
		if (callerIdMode == 0) {
			rule.setDayTime(formatTime(hour, minute));
			for (Integer weekday : selectedWeekdays) {
				CallerIdEventRecord conflictedRule = callback
						.findConflict(rule, weekday);
				if (conflictedRule != null)
					conflicts.add(conflictedRule);
			}
			// check future time
		} else {
			// Zeroes seconds and milliseconds so the stored time is exactly the chosen minute. For
			// example, today at 14:00 checked at 14:10 is in the past and only shows the error.
			date.set(Calendar.MILLISECOND, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.HOUR_OF_DAY, hour);
			date.set(Calendar.MINUTE, minute);
			if (date.getTimeInMillis() < new Date().getTime()) {
				showPastTimeError();
				return;
			}
			rule.setDate(date.getTime());
			CallerIdEventRecord conflictedRule = callback
					.findConflict(rule, -1);
			if (conflictedRule != null)
				conflicts.add(conflictedRule);
		}
		if (conflicts.size() > 0) {
			showConflictsDialog(conflicts);
		} else {
			AppLog.debug(tag, "No conflicts");
			saveRule(rule);
		}
	}

	/**
	 * A missing date starts at now, so the picker opens on today. A pick changes only year, month
	 * and day, and onSaveClicked sets the time later.
	 */
	private void showDatePicker() {
		if (date == null)
			date = Calendar.getInstance();

		final TitledDatePickerDialog datePicker = new TitledDatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						date.set(year, monthOfYear, dayOfMonth);
						refreshViews();

					}
				}, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DATE));
		datePicker.setDialogTitle(getString(R.string.caller_id_select_date));
		datePicker.show();

	}

	/**
	 * Replaces the content frame with the settings picker and keeps this screen on the back stack.
	 * The number row passes 0 and the summary row passes 1.
	 */
	private void showFutureFragment(int typeOfCallerId) {
		Fragment frag = OptionalCallerIdFutureFragment
				.newInstance(typeOfCallerId);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(null);
		ft.replace(R.id.content_frame, frag);
		ft.commitAllowingStateLoss();

	}

	/**
	 * OK deletes the callback's rule, which sends nothing for event id 0, and finishes the
	 * activity.
	 */
	private void showDeleteConfirmation() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		final MutableCallerIdEvent rule = callback.getRule();

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View content = inflater.inflate(R.layout.alert_dialog_delete_forwarding_rule, null);
		TextView dateLabel = (TextView) content
				.findViewById(R.id.ForwardingGroupListFragment_deleteMessage);
		TextView titleView = (TextView) content
				.findViewById(R.id.OptionalCallerIdFragment_settingsLabel);
		titleView
				.setText(R.string.OptionalCallerIdFutureConfiguration_deleteRule);
		String ruleDetail = EventFormatter.getRuleDetail(getActivity(),
				rule);
		dateLabel.setText(ruleDetail);

		alertBuilder.setView(content);
		alertBuilder
				.setTitle(R.string.OptionalCallerIdFutureConfiguration_confirmDelete);

		alertBuilder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteRule(rule);
						getActivity().finish();
					}
				});
		alertBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	private void showPastTimeError() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		alertBuilder
				.setTitle(R.string.OptionalCallerIdFutureConfiguration_datePasted);
		alertBuilder
				.setMessage(R.string.OptionalCallerIdFutureConfiguration_datePastedWarning);
		alertBuilder.setNeutralButton(R.string.ok, dialogListener);

		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == weekdayRequestCode) {
			// Only result code 1 replaces the selection; any other result keeps the previous
			// weekdays.
			if (resultCode == 1) {
				selectedWeekdays = data
						.getIntegerArrayListExtra("SelectWeekdayDialogFragment.weekdays");
				refreshViews();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Uses the date format from the device's locale settings for all date labels.
		dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());

		// load the rule being edited
		try {
			// A host without the callback interface fails here with a ClassCastException naming
			// the context.
			callback = (ForwardingEditActivityCallback) context;
			rule = callback.getRule();
			// A missing rule becomes an empty event, whose id is 0, so loadRule is skipped.
			if (rule == null) {
				rule = new MutableCallerIdEvent();
			}

			if (rule.getEventId() != 0) {
				loadRule();
			}

		} catch (ClassCastException e) {
			// The calling activity does not implement the Callback interface
			throw new ClassCastException(context.toString()
					+ " must implement ForwardingEditActivityCallback");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Add menu items
		inflater.inflate(R.menu.fragment_forwarding_edit_actions, menu);
		// Expects the delete item at menu position 0 and the save item at position 1.
		deleteMenuItem = menu.getItem(0);
		deleteMenuItem.setVisible(false);

		// Save menu item
		saveMenuItem = menu.getItem(1);

		// Show the Save and Delete menu items as the current fields allow.
		updateMenuItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(
				R.layout.fragment_optionalcallerid_configuration, container,
				false);

		setHasOptionsMenu(true);

		// The arguments must hold this key; its value decides between weekday and date editing
		// everywhere below.
		callerIdMode = getArguments()
				.getInt("OptionalCallerIdListFragment.callerId.key");

		// Date/Weekday
		View dateLayout = v.findViewById(R.id.ForwardingEditFragment_date);
		TextView dateLabelView = (TextView) dateLayout
				.findViewById(R.id.ForwardingActivityListView_fieldText);
		dateView = (TextView) dateLayout
				.findViewById(R.id.ForwardingActivityListView_valueText);

		// Mode 1 relabels the date row; mode 0 keeps the layout's default texts.
		if (callerIdMode == 1) {
			dateLabelView
					.setText(R.string.OptionalCallerIdFutureConfiguration_date);
			dateView
					.setText(R.string.OptionalCallerIdFutureConfigurationFragment_noDate);
		}
		dateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callerIdMode == 0)
					showWeekdayDialog();
				else if (callerIdMode == 1)
					showDatePicker();
			}
		});

		// Time
		View timeLayout = v.findViewById(R.id.ForwardingEditFragment_time);
		timeView = (TextView) timeLayout
				.findViewById(R.id.ForwardingActivityListView_valueText);
		timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimePickerDialog();
			}
		});

		// With a root given, inflate attaches the layout and returns that container, so the rows
		// are looked up inside it.
		View settingViews = inflater.inflate(
				R.layout.fragment_optionalcallerid, (ViewGroup) v
						.findViewById(R.id.OptionalCallerIdFrgament_settings));
		View numberRow = settingViews
				.findViewById(R.id.OptionalCallerIdFragment_numberRow);
		View summaryRow = settingViews
				.findViewById(R.id.OptionalCallerIdFragment_summaryRow);

		numberView = (TextView) numberRow
				.findViewById(R.id.ForwardingActivityListView_valueText);
		numberView.setText("");
		summaryView = (TextView) summaryRow
				.findViewById(R.id.ForwardingActivityListView_valueText);
		summaryView.setText("");

		numberRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFutureFragment(0);
			}
		});

		summaryRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFutureFragment(1);
			}
		});

		return v;
	}

	/**
	 * Save and Delete are handled here; any other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_caller_id_save) {
			onSaveClicked();
			return true;
		}
		if (item.getItemId() == R.id.menu_forwarding_rule_delete) {
			showDeleteConfirmation();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Redraws on every resume, so the views show the loaded rule when first displayed and are
	 * redrawn on each later resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshViews();

	}

}
