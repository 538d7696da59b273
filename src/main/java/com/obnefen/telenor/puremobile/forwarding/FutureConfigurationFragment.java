/*
 * Edits a future call-forwarding rule, either as a set of weekdays with a time (mode 0) or as one
 * calendar date with a time (mode 1), and sends it to the gateway through MgwModel. Selection
 * state lives in selectedWeekdays, calendar, hour and minute; each picker callback writes to it
 * and then calls refreshDisplay, which redraws the texts and updates the menu. On save,
 * onSaveClicked builds the rule from the activity callback's request body, asks the callback for
 * conflicting rules, and either shows a replace dialog or goes straight to saveRule. saveRule
 * deletes the edited rule by id before sending the new one(s), and then finishes the activity.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.DeleteFutureCallforwardingReq;
import com.obnefen.telenor.puremobile.mgw.req.SetCallforwardingPeriodReq;
import com.obnefen.telenor.puremobile.util.CustomTimePicker;

import logging.AppLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import callforwarding.FormatUtil;

public class FutureConfigurationFragment extends Fragment{
	private ConditionalConfigurationFragment.ForwardingEditActivityCallback callback;
	private String TAG = FutureConfigurationFragment.class.getSimpleName(); 
	/**
	 * 0 means weekday mode and 1 means date mode; it stays -1 until onCreateView reads it from the
	 * arguments.
	 */
	private int mode = -1;
	private final int weekdayRequestCode = 101;
	private ArrayList<Integer> selectedWeekdays;
	/**
	 * -1 means no time has been chosen yet; minute is the field checked to decide whether a time
	 * exists.
	 */
	private int hour=-1,minute=-1;
	private MenuItem saveMenuItem,deleteMenuItem;
	private TextView dateText,timeText;
	private MgwModel mgwClient = MgwModel.getInstance();
	private AuthSession subscriber = mgwClient.getStatus();
	/**
	 * Stays null in date mode until a date is picked or loaded, which is how updateMenuItems and
	 * updateDateTimeText tell that no date is set.
	 */
	private Calendar calendar;
	private DateFormat dateFormat;
	/**
	 * The rule being edited, fetched in onAttach; a FutureCallForwardingId of 0 means a new rule
	 * with nothing to delete.
	 */
	private CallForwardingRequestBody callForwardingRule; 

	
	/**
	 * Opens the weekday dialog with the current selection; the result comes back through
	 * onActivityResult under weekdayRequestCode and uses the same extra key.
	 */
	private void showWeekdayDialog(){
		SelectWeekdayDialogFragment dialog = new SelectWeekdayDialogFragment();
		dialog.setTargetFragment(this, weekdayRequestCode);
		Bundle args = new Bundle();
		args.putIntegerArrayList("SelectWeekdayDialogFragment.weekdays", selectedWeekdays);
		dialog.setArguments(args);
		
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.addToBackStack(null);
		dialog.show(transaction,"dialog");
	}
	/**
	 * Shows Save only when a day or a date is set and a time is chosen. Delete is only ever
	 * switched on here, for a rule that already has an id; onCreateOptionsMenu hides it first.
	 */
	private void updateMenuItems()
	{
		// The menu can be built after onResume has already refreshed the display, so the items may
		// not exist yet.
		if (saveMenuItem==null || deleteMenuItem==null)
			return;
		if ( ((selectedWeekdays != null && selectedWeekdays.size()!=0 ) || calendar!=null) && minute != -1){
			saveMenuItem.setVisible(true);
		}else{
			saveMenuItem.setVisible(false);
		}
		if(callForwardingRule.getFutureCallForwardingId()!=0){
			deleteMenuItem.setVisible(true);
		}
	}
	/**
	 * Sends the redraw to the weekday or date layout by mode; every picker result ends here so the
	 * texts and the Save button stay in step.
	 */
	private void refreshDisplay()
	{
		if (mode == 0)
			updateWeekdayText();
		else
			updateDateTimeText();
	}
	private void updateDateTimeText()
	{
		if(calendar==null){
			dateText.setText(R.string.select_date);
		}else{
			String title = dateFormat.format(calendar.getTime());
			dateText.setText(title);
		}
		if(minute!=-1){
			timeText.setText(formatTime(hour, minute));
		}else{
			timeText.setText(R.string.select_time);
		}
		updateMenuItems();
	}
	/**
	 * An empty or null selection is shown as all weekdays. Otherwise each label is appended with
	 * ", " and the last two characters are cut, so two days give "A, B, " and then "A, B".
	 */
	private void updateWeekdayText()
	{
		if (selectedWeekdays==null || selectedWeekdays.size()==0){
			dateText.setText(R.string.all_weekdays);
		}else{
			String dayOfWeek = "";
			Iterator<Integer> iterator = selectedWeekdays.iterator();

			while(iterator.hasNext())
			{
				Integer day = iterator.next();
				dayOfWeek = dayOfWeek + getString(FormatUtil.getLabelResId(day))+", ";
			}
			dayOfWeek = dayOfWeek.substring(0,dayOfWeek.length()-2);
			dateText.setText(dayOfWeek);
		}
		if(minute!=-1){
			timeText.setText(formatTime(hour, minute));
		}else{
			timeText.setText(R.string.select_time);
		}
		updateMenuItems();		
	}
	/**
	 * A rule with id 0 has never been stored, so no delete request is sent for it.
	 */
	private void deleteRule(CallForwardingRequestBody rule)
	{
		AppLog.debug( TAG,"deleteRule: id=" + rule.getFutureCallForwardingId( ) );
		if( rule.getFutureCallForwardingId( ) != 0) {
			mgwClient.sendRequest( new DeleteFutureCallforwardingReq(subscriber.getNumber(), rule.getFutureCallForwardingId()) );
		}
	}
	/**
	 * Pads each part to two digits, so 9 and 5 give "09:05"; values of 100 or more are left as
	 * they are.
	 */
	private String formatTime(int hours, int minutes)
	{
		String minutesStr = String.valueOf(minutes);
		if (minutesStr.length() == 1)
			minutesStr = "0" + minutesStr;
		String hoursStr = String.valueOf(hours);
		if (hoursStr.length() == 1)
			hoursStr = "0" + hoursStr;
		return hoursStr + ":" + minutesStr;
	}
	/**
	 * Restores the picker state when an existing rule is edited. For date type 0, dayTime "07:30"
	 * splits into hour 7 and minute 30, and only the rule's single weekday is selected. Otherwise
	 * hour and minute are read from the rule's date.
	 */
	private void loadFromRule(){
		if(callForwardingRule.getDateType() == 0){
			String dayTime = callForwardingRule.getDayTime();
			String[] array = dayTime.split(":");
			hour = Integer.valueOf(array[0]);
			minute = Integer.valueOf(array[1]);
			selectedWeekdays = new ArrayList<Integer>();
			selectedWeekdays.add(callForwardingRule.getDayOfWeek());
		}else{
			calendar = Calendar.getInstance();
			calendar.setTime(callForwardingRule.getDate());
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}

	}

	/**
	 * The old rule is removed first, so an edit replaces it instead of adding a second rule. In
	 * weekday mode one copy of the rule is sent per selected day, so three days mean three
	 * requests. Afterwards the callback's body is reset to an empty one and the activity closes.
	 */
	private void saveRule(CallForwardingRequestBody rule)
	{
		// Delete old rule, then update it
		if(rule.getFutureCallForwardingId()!=0){
			mgwClient.sendRequest( new DeleteFutureCallforwardingReq(subscriber.getNumber(), rule.getFutureCallForwardingId()) );
		}
		if (mode == 0){
			for (int weekday : selectedWeekdays){
				CallForwardingRequestBody req = new CallForwardingRequestBody(rule);
				req.setDayOfWeek(weekday);
				mgwClient.sendRequest( new SetCallforwardingPeriodReq( subscriber.getNumber(), req ) );
			}
		}else {
			mgwClient.sendRequest( new SetCallforwardingPeriodReq( subscriber.getNumber(), rule ) );
		}
		callback.saveRequestBody( new CallForwardingRequestBody(), false);
		getActivity().finish();
	}
	/**
	 * Applies the chosen mode and time to the callback's request body, then collects conflicts:
	 * one lookup per weekday in mode 0, or one lookup with weekday -1 for a date.
	 */
	private void onSaveClicked()
	{	
		final CallForwardingRequestBody rule = callback.getRequestBody();
		rule.setDateType(mode); //apply date type chosen by user.
		List<CallForwardingResponse> conflictingRules = new ArrayList<CallForwardingResponse>();
		if (mode == 0)
		{
			rule.setDayTime(formatTime(hour, minute));
			for (int weekday : selectedWeekdays){
				CallForwardingResponse conflict = callback.findConflictingRule(rule,weekday);
				if (conflict != null)
				{
					conflictingRules.add(conflict);
				}
			}			
		}
		else
		{
			// Seconds and milliseconds are cleared so the stored time is exactly the chosen
			// hour:minute; the date fields come from the date picker.
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			long chosenTime = calendar.getTimeInMillis();
			long currentTime = new Date().getTime();
			// A date and time earlier than now is refused with an error dialog, and nothing is
			// sent.
			if ( chosenTime < currentTime){
				showPastTimeError();
				return;
			}
			rule.setDate(calendar.getTime());
			CallForwardingResponse conflict = callback.findConflictingRule(rule,-1);
			if (conflict != null)
			{
				conflictingRules.add(conflict);
			}
		}


		if (conflictingRules.size() > 0)
		{
			showConflictDialog(conflictingRules);
		}
		else
		{
			AppLog.debug( TAG, "No conflicts" );
			saveRule(rule);
		}
	}

	/**
	 * Creates the calendar on first use so the picker opens on today. The listener sets only year,
	 * month and day, so the hour and minute fields of the calendar are kept.
	 */
	private void showDatePicker(){
		if (calendar == null){
			calendar = Calendar.getInstance();
		}
		DatePickerWithTitle dpd = new DatePickerWithTitle( getActivity(), new DatePickerDialog.OnDateSetListener()
		{
			@Override
			public void onDateSet( DatePicker view, int year, int month, int dayOfMonth )
			{
				FutureConfigurationFragment.this.calendar.set(year, month, dayOfMonth);
				refreshDisplay();

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		dpd.setDialogTitle(getString(R.string.date));

		dpd.show();
	}
	public class DatePickerWithTitle extends DatePickerDialog{
		private CharSequence title;
		public DatePickerWithTitle( Context context, OnDateSetListener callBack,
												 int year, int monthOfYear, int dayOfMonth )
		{
			super( context, callBack, year, monthOfYear, dayOfMonth );
		}

		public void setDialogTitle( CharSequence title )
		{
			this.title = title;
			setTitle( title ); // kept so it can be set again in onDateChanged
		}

		@Override
		public void onDateChanged( DatePicker view, int year, int month, int day )
		{
			super.onDateChanged( view, year, month, day );
			setTitle( title ); // set the stored title again after the date changes
		}
	}

	/**
	 * Shows the current rule as text from FormatUtil.describe; OK sends the delete request and
	 * closes the activity without waiting for a reply.
	 */
	private void showDeleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final CallForwardingRequestBody rule = callback.getRequestBody();

		FragmentActivity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from( activity );
		View v = inflater.inflate( R.layout.alert_dialog_delete_forwarding_rule, null );
		TextView existingRuleDetail = (TextView) v.findViewById( R.id.title );
		String message =FormatUtil.describe(activity,rule);
		existingRuleDetail.setText( message);
		builder.setView(v);

		builder.setTitle(R.string.dialog_title_delete_rule );
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteRule(rule);
					getActivity().finish();
				}
			});
		builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();						
				}
			});
		AlertDialog alert = builder.create();
		alert.show();

	}
	private void showPastTimeError(){

		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
			}
		};
		builder.setTitle(R.string.err_past_title);
		builder.setMessage( R.string.err_past_message );
		builder.setNeutralButton( R.string.ok, listener );
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * In weekday mode the dialog lists the names of every conflicting weekday and the new rule's
	 * time. In date mode only the first conflict is shown, with its date and its HH:mm time.
	 */
	private void showConflictDialog(List<CallForwardingResponse> conflictingRules){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final CallForwardingRequestBody rule = callback.getRequestBody();

		FragmentActivity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from( activity );
		View v = inflater.inflate( R.layout.alert_dialog_replacing_forwarding_rule, null );

		TextView existingRuleTitle = (TextView) v.findViewById( R.id.title );
		TextView existingRuleDetail = (TextView) v.findViewById( R.id.time );
		String message;
		if (mode == 0){
			String days = "";
			for (CallForwardingResponse rsp:conflictingRules){
				days = days + FormatUtil.getWeekdayName( activity, rsp.dayOfWeek ) +", ";
			}
			days = days.substring(0,days.length()-2);
			message = days;
			existingRuleTitle.setText(message);
			existingRuleDetail.setText( rule.getDayTime() );
		}else{
			CallForwardingResponse rsp = conflictingRules.get(0);
			message = dateFormat.format(rsp.date);
			existingRuleTitle.setText(message);
			DateFormat formatter = new SimpleDateFormat("HH:mm");
			existingRuleDetail.setText( formatter.format( rsp.date ) );
		}
		builder.setView(v);

		builder.setTitle(R.string.dialog_title_replacing_rule);
		builder.setPositiveButton(R.string.replace,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each conflicting response is turned into a request body so deleteRule can
					// remove it by id. saveRule then also deletes the rule being edited, if it has
					// an id, before sending the new one.
					for (CallForwardingResponse rsp : conflictingRules){
						CallForwardingRequestBody request = new CallForwardingRequestBody(rsp);
						deleteRule(request);
					}
					saveRule(rule);
				}
			});
		builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * The picker is preset only when a time already exists, and it follows the device's 12/24-hour
	 * setting.
	 */
	private void showTimePicker(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		LinearLayout layout = new LinearLayout(getActivity(),null);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		final CustomTimePicker timePicker = new CustomTimePicker(getActivity());
		if (minute!=-1 && hour!=-1){
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}
		timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(getActivity()));
		layout.addView(timePicker);
		dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					minute = timePicker.getCurrentMinute();
					hour = timePicker.getCurrentHour();
					// The minute read back is multiplied by 15, so a returned 3 is stored as 45;
					// an hour of 24 or more wraps to 0.
					minute *= 15;
					if (hour >= 24)
						hour = 0;

					refreshDisplay();
				}
			});
		dialogBuilder.setView(layout);
		dialogBuilder.setTitle(R.string.choose_time);
		android.app.AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Only result code 1 from the weekday dialog replaces the selection; any other code keeps
		// the previous days.
		if (requestCode == weekdayRequestCode){
			if (resultCode == 1)
			{
				selectedWeekdays = data.getIntegerArrayListExtra( "SelectWeekdayDialogFragment.weekdays" );
				refreshDisplay();
			}
		}	

	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Uses the device's locale date format for the date text and the conflict dialog.
		dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
		try {
			callback = (ConditionalConfigurationFragment.ForwardingEditActivityCallback) context;
			callForwardingRule = callback.getRequestBody();
			// A null body is replaced by an empty one, so later id checks still work; editing an
			// existing rule (id not 0) loads its values into the pickers.
			if(callForwardingRule==null){
				callForwardingRule = new CallForwardingRequestBody();
			}
			if (callForwardingRule.getFutureCallForwardingId() != 0) {
				loadFromRule();
				return;
			}
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement ForwardingEditActivityCallback");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_future_configuration, container, false);
		setHasOptionsMenu(true);
		// The mode comes from the arguments, so this fragment must be created with that key set.
		mode = getArguments().getInt("CallForwardListFragment.forward.key");

		View dateConfig = rootView.findViewById(R.id.date_config);
		TextView dateLabel = (TextView) dateConfig.findViewById(R.id.info_title);

		dateText = (TextView) dateConfig.findViewById(R.id.info_text);
		// The date row starts with the weekday layout labels; only date mode relabels it.
		if(mode==1){
			dateLabel.setText(R.string.date);
			dateText.setText(R.string.select_date);
		}
		dateConfig.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if (mode == 0){
						showWeekdayDialog();
					}else if(mode == 1){
						showDatePicker();
					}
				}
			});
		View timeConfig = rootView.findViewById(R.id.time_config);
		timeText = (TextView) timeConfig.findViewById(R.id.info_text);

		timeConfig.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					showTimePicker();
				}
			});
		// Adds CallForwardingConfigurationFragment as a child into the toggle button container, so
		// that part of the screen is handled by the child fragment.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		Fragment configurationFragment = new CallForwardingConfigurationFragment();

		ft.add(R.id.tongle_btn_group_fragment, configurationFragment);
		ft.commit();

		return rootView;
	}
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		if (item.getItemId() == R.id.menu_save){
			onSaveClicked();
			return true;
		}else if(item.getItemId() == R.id.menu_delete){
			showDeleteDialog();
			return true;
		}
		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		super.onCreateOptionsMenu( menu, inflater );
		inflater.inflate( R.menu.save_delete, menu );
		// Relies on the order in save_delete: item 0 is Delete and item 1 is Save.
		deleteMenuItem = menu.getItem(0);
		deleteMenuItem.setVisible(false);
		saveMenuItem = menu.getItem( 1 );
		updateMenuItems();
		
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fills in the texts from any state loaded in onAttach or set by the pickers.
		refreshDisplay();
	}
}
