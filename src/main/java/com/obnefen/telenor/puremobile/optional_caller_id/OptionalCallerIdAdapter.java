/*
 * Turns a list of ListItem objects into ListView rows of two kinds: group headers and selectable
 * entries. The adapter asks each item for its view type and lets the item build or refill its own
 * row, so both row recycling and click enabling depend on getViewType. The constructor stores the
 * locale's short date format in a static field. RuleItem and CallForwardingItem read that field
 * while building labels for dated entries, so an adapter must be created before any dated item is.
 * Header rows are disabled, so only entry rows respond to clicks.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

import callerid.CallerIdSchedule;
import callerid.MutableCallerIdEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import events.EventFormatter;
import callforwarding.FormatUtil;

public class OptionalCallerIdAdapter extends ArrayAdapter {
	/**
	 * The ordinals of these constants are the view type numbers, 0 to count-1, that ListView uses
	 * to pick a recycled row for each position.
	 */
	public enum ItemType {
		LIST_ITEM,
		HEADER_ITEM
	};
	private LayoutInflater layoutInflater;
	/**
	 * Static and shared by all instances; each new adapter overwrites it with the format from its
	 * own context.
	 */
	private static DateFormat dateFormat;

	public OptionalCallerIdAdapter( Context context, List rules ) {
		super(context, 0, rules);

		layoutInflater = LayoutInflater.from(context);
		//The current locale's short date format. (Based on system setting)
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
	}

	/**
	 * @see android.widget.ArrayAdapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		// Two view types, so the recycled view handed to createView always comes from an item of
		// the same type.
		return ItemType.values().length;
	}

	/**
	 * @see android.widget.ArrayAdapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType( int position ) {
		ListItem item = (ListItem)getItem(position);
		return item.getViewType();
	}

	/**
	 * @see android.widget.ArrayAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row, which is what makes header
		// rows unclickable.
		return false;
	}

	/**
	 * @see android.widget.ArrayAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled( int position ) {
		ListItem item = (ListItem)getItem(position);
		// Only LIST_ITEM rows are enabled; header rows return false and ignore clicks.
		return item.getViewType() == ItemType.LIST_ITEM.ordinal() ? true : false;
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		ListItem item = (ListItem)getItem(position);
		// The cast requires every element in the backing list to be a ListItem; any other object
		// fails here.
		return item.createView(layoutInflater, convertView);
	}

	static DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Interface list items must implement
	 */
	public static interface ListItem {
		View createView(LayoutInflater inflater, View convertView);
		/**
		 * Must return an ItemType ordinal, which keeps the value below getViewTypeCount.
		 */
		int getViewType();
	};

	/**
	 * A rule item
	 */
	public static class RuleItem implements ListItem {
		private final String label;
		private final String ruleDetail;
		private final MutableCallerIdEvent rule;

		public RuleItem( final Context context, final CallerIdSchedule rule ) {
			this.rule = (MutableCallerIdEvent)rule;
			// Date type 0 marks a standard-week rule; any other value is treated as a dated
			// special day.
			if ( rule.getDateType() == 0 ) {
				// Standard week rules show their time of day.
				label = rule.getDayTime();
			} else {
				// Special days show "date - time".
				DateFormat timeFormat = new SimpleDateFormat("HH:mm");
				// Both parts come from the same date, the locale's short date and then the 24-hour
				// time, giving for example "<short date> - 09:05".
				label = getDateFormat().format(rule.getDate()) + " - " + timeFormat.format(rule.getDate());
			}
			// Label and detail are computed once here, so later changes to the rule object do not
			// reach the row.
			ruleDetail = EventFormatter.getRuleDetail(context, this.rule);
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#getViewType()
		 */
		@Override
		public int getViewType() {
			return ItemType.LIST_ITEM.ordinal();
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#createView(LayoutInflater, View)
		 */
		@Override
		public View createView( LayoutInflater inflater, View convertView ) {
			if( convertView == null ) {
				// A new row is inflated only when there is no recycled view to refill.
				convertView = inflater.inflate(R.layout.optional_caller_id_rule_item, null);
			}

			final TextView ruleTimeSpan = (TextView)convertView.findViewById(R.id.call_forwarding_item_time_span);
			final TextView ruleName = (TextView)convertView.findViewById(R.id.call_forwarding_item_rule_detail);

			// Both fields are set every time, so a recycled row never keeps text from the item it
			// showed before.
			ruleTimeSpan.setText( label );
			ruleName.setText( ruleDetail );

			return convertView;
		}

		public MutableCallerIdEvent getRule() {
			return rule;
		}
	};

	/**
	 * A call forwarding item
	 */
	public static class CallForwardingItem implements ListItem {
		private final String label;
		private final String ruleDetail;
		private final CallForwardingRequestBody request;

		public CallForwardingItem( final Context context, final CallerIdSchedule request ) {
			// The cast requires the passed schedule to actually be a CallForwardingRequestBody.
			this.request = (CallForwardingRequestBody)request;
			if ( request.getDateType() == 0 ) {
				// Standard week entries show their time of day.
				label = request.getDayTime();
			} else {
				// Special days show date - time.
				DateFormat timeFormat = new SimpleDateFormat("HH:mm");
				label = getDateFormat().format(request.getDate()) + " - " + timeFormat.format(request.getDate());
			}
			// This uses a different formatter than RuleItem, but the same layout and view type, so
			// rows of either class can be recycled for the other.
			ruleDetail = FormatUtil.describe(context, this.request);
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#getViewType()
		 */
		@Override
		public int getViewType() {
			return ItemType.LIST_ITEM.ordinal();
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#createView(LayoutInflater, View)
		 */
		@Override
		public View createView( LayoutInflater inflater, View convertView ) {
			if( convertView == null ) {
				convertView = inflater.inflate(R.layout.optional_caller_id_rule_item, null);
			}

			final TextView ruleTimeSpan = (TextView)convertView.findViewById(R.id.call_forwarding_item_time_span);
			final TextView ruleName = (TextView)convertView.findViewById(R.id.call_forwarding_item_rule_detail);

			ruleTimeSpan.setText( label );
			ruleName.setText( ruleDetail );

			return convertView;
		}

		public CallForwardingRequestBody getRequest() {
			return request;
		}
	};

	/**
	 * A header item, for grouping the rules
	 */
	public static class HeaderItem implements ListItem {
		private final String label;

		public HeaderItem( final String label ) {
			this.label = label;
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#getViewType()
		 */
		@Override
		public int getViewType() {
			// Header rows are disabled by isEnabled and are recycled only among other headers.
			return ItemType.HEADER_ITEM.ordinal();
		}

		/**
		 * @see OptionalCallerIdAdapter.ListItem#createView(LayoutInflater, View)
		 */
		@Override
		public View createView( LayoutInflater inflater, View convertView ) {
			if( convertView == null ) {
				// Headers use their own layout, which holds the single text view set below.
				convertView = inflater.inflate(R.layout.optional_caller_id_header_item, null);
			}

			final TextView weekDay = (TextView)convertView.findViewById(R.id.header);
			weekDay.setText(label);

			return convertView;
		}
	};
}
