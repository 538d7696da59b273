package com.obnefen.telenor.puremobile.optional_caller_id;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import callerid.CallerIdEventRecord;
import callerid.FutureCallerIdGetRequest;
import callerid.FutureCallerIdGetResponse;
import callerid.FutureCallerIdPutResponse;
import callerid.MutableCallerIdEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import callforwarding.FormatUtil;

/**
 * Lists the optional caller id rules of either the standard week or the special days.
 */
public class OptionalCallerIdListFragment extends Fragment implements MgwModel.Listener {
	private String tag = OptionalCallerIdListFragment.class.getSimpleName();
	private ListView listView;
	private OptionalCallerIdAdapter adapter;
	private ArrayList<CallerIdEventRecord> rules;
	private int mode = 0;
	private Locale locale;

	//Comparators for sorting rules by date, and by weekday and time.
	private static Comparator dateComparator = new Comparator() {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareEvents((CallerIdEventRecord)lhs, (CallerIdEventRecord)rhs);
		}
		public int compareEvents(CallerIdEventRecord lhsEvent, CallerIdEventRecord rhsEvent) {
			return lhsEvent.date.compareTo(rhsEvent.date);
		}
	};

	private static Comparator weekdayComparator = new Comparator() {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareEvents((CallerIdEventRecord)lhs, (CallerIdEventRecord)rhs);
		}
		public int compareEvents(CallerIdEventRecord lhsEvent, CallerIdEventRecord rhsEvent) {
			//Compare by weekday first
			int lhsDayOfWeek = lhsEvent.dayOfWeek;
			int rhsDayOfWeek = rhsEvent.dayOfWeek;
			if (lhsDayOfWeek == rhsDayOfWeek) {
				// if dayOfWeek is the same, then compare on time.
				return lhsEvent.dayTime.compareTo(rhsEvent.dayTime);

			} else {
				return lhsDayOfWeek - rhsDayOfWeek;
			}
		}
	};

	/** Called to create the content view for this Fragment */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_optional_caller_id_list, container, false);
		locale = getResources().getConfiguration().locale;
		Bundle bundle = getArguments();
		this.mode = bundle.getInt("OptionalCallerIdListFragment.callerId.key");

		TextView titleText = (TextView) view.findViewById(R.id.call_forwarding_list_heading);
		if (this.mode == 0) {
			titleText.setText(R.string.caller_id_standard_week_title);
			BackgroundSyncActivity.trackActivityPageView(getActivity(), "Optional caller id > Standard week");
		} else {
			titleText.setText(R.string.caller_id_special_days_title);
			BackgroundSyncActivity.trackActivityPageView(getActivity(), "Optional caller id > Special days");
		}

		listView = (ListView) view.findViewById(R.id.call_forwarding_items);
		//disable dividers between list items
		listView.setDividerHeight(0);
		listView.setDivider(null);

		adapter = new OptionalCallerIdAdapter(getActivity(), new ArrayList());
		listView.setAdapter(adapter);


		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, int position, long id) {
				OptionalCallerIdAdapter.RuleItem ruleItem = (OptionalCallerIdAdapter.RuleItem) adapter.getItem(position);
				MutableCallerIdEvent rule = ruleItem.getRule();
				openEditor( rule );
			}
		}
		);

		setHasOptionsMenu(true);

		return view;
	}

	/** Inflates the options menu with the "add rule" item. */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.optional_caller_id_list, menu);
	}

	/**
	 * Registers for responses and requests the latest rules on resume
	 */
	@Override
	public void onResume() {
		super.onResume();
		MgwModel.getInstance().addListener(this);
		requestRules();
	}

	@Override
	public void onPause() {
		super.onPause();
		MgwModel.getInstance().removeListener(this);
	}

	/**
	 * Handle clicking the "add rule" menu item by launching the rule editor
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.call_forwarding_list_menu_add_rule) {
			openEditor(null);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the rule editor (either to edit an existing rule or create a new one
	 * @param rule existing rule to edit, or <code>null</code> to create a new rule
	 */
	private void openEditor( MutableCallerIdEvent rule ) {
		Intent intent = new Intent(getActivity(), OptionalCallerIdFutureConfigurationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("com.obnefen.telenor.puremobile.OptionalCallerIdFutureConfigurationActivity.futureCallerIdRules", rules);
		bundle.putParcelable("com.obnefen.telenor.puremobile.OptionalCallerIdFutureConfigurationActivity.currentEdit", rule);
		bundle.putInt("OptionalCallerIdListFragment.callerId.key", this.mode);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
	}

	@Override
	public void onResponse(MgwResponse response) {
		if (response instanceof FutureCallerIdGetResponse) {
			final FutureCallerIdGetResponse getResponse = (FutureCallerIdGetResponse) response;
			Activity activity = getActivity();
			if( activity != null ) {
				activity.runOnUiThread( new Runnable() {
					@Override
					public void run() {
						if( getResponse.events != null ) {
							rules = new ArrayList<>();
							Iterator<CallerIdEventRecord> it = getResponse.events.iterator();
							while (it.hasNext()) {
								CallerIdEventRecord event = it.next();
								// Only add rules for the mode of this activity.
								if (event.dateType == mode ) {
									rules.add(event);
								}
							}
							//Convert the collected rules into the list display
							populateList(rules);
						}
					}
				});
			}

		} else if( response instanceof FutureCallerIdPutResponse ) {
			Activity activity = getActivity();
			if( activity != null ) {
				activity.runOnUiThread( new Runnable() {
					@Override
					public void run() {
						requestRules();
					}
				});
			}
		}
	}

	@Override
	public void onContactsChanged() {
		//We don't care
	}

	/**
	 * Populates the rule list. Clears existing items first.
	 * @param rules the rules to create items from
	 */
	private void populateList( List rules ) {
		if( this.mode == 0 ) {
			Collections.sort( rules, weekdayComparator );
		} else {
			Collections.sort( rules, dateComparator );
		}
		adapter.clear();
		List addedHeaders = new ArrayList();
		if( this.mode == 0 ) {
			Iterator it = rules.iterator();
			while( it.hasNext() ) {
				CallerIdEventRecord rule = (CallerIdEventRecord)it.next();
				int dayOfWeek = rule.dayOfWeek;
				if( !addedHeaders.contains( dayOfWeek ) ) {
					adapter.add( new OptionalCallerIdAdapter.HeaderItem( FormatUtil.getWeekdayName(getActivity(),dayOfWeek) ) );
					addedHeaders.add( dayOfWeek );
				}
				adapter.add( new OptionalCallerIdAdapter.RuleItem( getActivity(), new MutableCallerIdEvent(rule) ) );
			}
		} else {
			Calendar cal = Calendar.getInstance();
			Iterator it = rules.iterator();
			while (it.hasNext()) {
				CallerIdEventRecord rule = (CallerIdEventRecord) it.next();
				cal.setTime(rule.date);
				int month = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH); // a month of its year
				if( !addedHeaders.contains(month) ) {
					String name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
					// Capitalize the first letter of the month name.
					String capitalizedName = name.substring(0, 1).toUpperCase() + name.substring(1);
					adapter.add( new OptionalCallerIdAdapter.HeaderItem(capitalizedName) );
					addedHeaders.add( month );
				}
				adapter.add( new OptionalCallerIdAdapter.RuleItem( getActivity(), new MutableCallerIdEvent(rule) ) );
			}
		}
	}

	private void requestRules() {
		String sub = MgwModel.getInstance().getStatus().getNumber();
		boolean isSpecialDays = mode == 1;
		MgwModel.getInstance().sendRequest(new FutureCallerIdGetRequest(sub, isSpecialDays));
	}
}
