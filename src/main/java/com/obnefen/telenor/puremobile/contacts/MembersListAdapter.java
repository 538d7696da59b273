/*
 * Supplies list rows for phone book entries, with search highlighting, presence, availability and
 * last-call state. getView sends entries with id -1 to createEmergencyView and all others to
 * getMemberView. getMemberView resolves id -2 entries, binds names and numbers in
 * bindMemberDetails and, when actions are shown, binds the last call in bindRowStatus. The list is
 * set by setMembersAndQuery or grows through addMembers. setMembersAndQuery also sets the terms
 * that highlighting reads, so it must run before any row is bound. Taps go to an optional
 * ContactActionListener, and availability comes from a service bound at construction.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.IBinder;
import android.provider.CallLog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.contacts.ContactRecord;
import logging.AppLog;
import presence.PresenceIconProvider;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.notification.CheckIfMemberIsAvailableService;
import com.obnefen.telenor.puremobile.notification.NotificationUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callforwarding.PhoneNumberFormatter;

public class MembersListAdapter extends BaseAdapter {
	
	/**
	 * Listeners receive SELECT or DETAILS from member row taps and DIAL or SMS from the buttons on
	 * emergency rows.
	 */
	public interface ContactActionListener {
		enum ContactAction {
			SELECT,
			DETAILS,
			DIAL,
			SMS
		}
		void onAction(PhoneBookEntry contact, SubscriberNumber number, ContactAction action);
	}
	
	private final LayoutInflater inflater;

	/**
	 * Time and date formats follow the device settings, and weekdayFormat gives the full day name
	 * in the default locale. bindRowStatus picks one of the three by the age of the last call.
	 */
	private final DateFormat timeFormat;
	
	private final DateFormat weekdayFormat;

	private final DateFormat dateFormat;
	
	/**
	 * Holds PhoneBookEntry objects. It starts as an immutable empty list, which addMembers
	 * replaces before adding.
	 */
	private List members = Collections.emptyList();

	/**
	 * When false, member rows hide the call info panel and emergency rows hide their call and SMS
	 * buttons.
	 */
	private boolean showActions = false;

	/**
	 * The raw query, used to pick each entry's best number.
	 */
	private String searchText;
	
	/**
	 * The query split on single spaces, so repeated spaces yield empty terms. highlightMatches
	 * skips empty terms, and appendHighlighted uses only the first term.
	 */
	private String[] searchTerms;
	
	private ContactActionListener actionListener;
	
	private PresenceIconProvider presenceIcons;
	
	/**
	 * Null until the service connects and again after it disconnects. While it is null,
	 * isMemberAvailable relies on pending notifications alone.
	 */
	private CheckIfMemberIsAvailableService.LocalBinder availabilityBinder;
	
	/** Keep the last used view */
	private View lastView;

	public MembersListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
		this.timeFormat = android.text.format.DateFormat.getTimeFormat(inflater.getContext());
		this.dateFormat = android.text.format.DateFormat.getDateFormat(inflater.getContext());
		this.weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
		this.presenceIcons = new PresenceIconProvider(inflater.getContext());
		this.bindAvailabilityService(inflater.getContext());
	}
	
    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not running. The binder is
     * cast to the service's LocalBinder, which works only when the service runs in this process.
     */
    private void bindAvailabilityService(Context context) {
    	Intent intent = new Intent(context, CheckIfMemberIsAvailableService.class);
    	context.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				AppLog.log("listAdapter", "binder connected");
				availabilityBinder = (CheckIfMemberIsAvailableService.LocalBinder) service;
			}
			public void onServiceDisconnected(ComponentName name) {
				AppLog.log("listAdapter", "binder disconnected");
				availabilityBinder = null;
			}}, Context.BIND_AUTO_CREATE);
    }

	/**
	 * The tag holds the row's entry as set by getMemberView, and rows without a best number are
	 * ignored. A tap in the left 70% of the row selects the contact, while a tap further right,
	 * for example at ratio 0.8, opens details. The row root must be a ClickAreaRelativeLayout for
	 * the cast to succeed.
	 */
	private OnClickListener rowClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (actionListener == null) {
				return;
			}
			PhoneBookEntry contact = (PhoneBookEntry) view.getTag();
			SubscriberNumber number = contact.getBestNumber(searchText);
			if (number == null) {
				return;
			}
			ContactActionListener.ContactAction action = ContactActionListener.ContactAction.DETAILS;
			ClickAreaRelativeLayout clickAreaLayout = (ClickAreaRelativeLayout) view;
			if (clickAreaLayout.getClickPositionRatioX() < 0.7) {
				action = ContactActionListener.ContactAction.SELECT;
			}
			actionListener.onAction(contact, number, action);
		}
	};

	/**
	 * Replacing an empty list also swaps out the immutable initial list. Only contacts that
	 * addFromPni accepts are added, each as the phone book entry for its address. The call log is
	 * refreshed and the list redrawn only if at least one contact was added.
	 */
	public void addMembers(MembersResponse response) {
		if (members.isEmpty()) {
			members = new ArrayList();
		}
		List contacts = response.getMembers();
		boolean fetchLog = false;
		for (int n = 0; n < contacts.size(); n++) {
			Contact contact = (Contact) contacts.get(n);
			if (PhoneBook.getInstance().addFromPni(contact)) {
				fetchLog = true;
				PhoneBookEntry entry = PhoneBook.getInstance().getByNumber(contact.address);
				this.members.add(entry);
			}
		}
		if (fetchLog) {
			PhoneBook.getInstance().refreshCallLog();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookEntry member = getItem(position);
		// -1 marks the emergency entry
		if (member.id == -1) {
			// The last built row is kept for getLastView.
			lastView = createEmergencyView(member, convertView, parent);
		}
		else {
			lastView = getMemberView(member, convertView, parent);
		}
		return lastView;
	}
	
	@Override
	public PhoneBookEntry getItem(int position) {
		return (PhoneBookEntry) members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, which is why hasStableIds reports false.
		return position;
	}

	/**
	 * @return The last view returned by getView, or null
	 */
	public View getLastView() {
		return lastView;
	}
	
	/**
	 * The query is split here, so it must not be null. For example, "ann lee" gives searchTerms
	 * ["ann", "lee"].
	 */
	public void setMembersAndQuery(List contacts, String query) {
		this.members = contacts;
		this.searchText = query;
		notifyDataSetChanged();
		this.searchTerms = query.split(" ");
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

    /**
     * Set an action listener to capture contact clicks
     * @param listener The action listener, null to ignore
     */
    public void setActionListener(ContactActionListener listener) {
    	this.actionListener = listener;
    }
    
	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
	}
	
	private PhoneBookEntry resolveDisplayMember(PhoneBookEntry member) {
		// for an entry with id -2, show the first of its numbers found in the phone book
		if (member.id == -2) {
			for (SubscriberNumber subscriberNumber : (List<SubscriberNumber>) member.getNumbers()) {
				PhoneBookEntry found = PhoneBook.getInstance().getByNumber(subscriberNumber.number);
				if (found != null) {
					return found;
				}
			}
		}
		// Entries with any other id, and -2 entries with no number known to the phone book, are
		// shown as they are.
		return member;
	}
	
	/**
	 * Matches only the first search term, case-sensitively, against the text with its spaces
	 * removed, so a term can span the spaces of a formatted number. Example: text "12 34 56" and
	 * term "2345" give index 1 in "123456". start stays 1, and end is 5 plus the 2 inner spaces,
	 * which is 7, so "2 34 5" is bolded. Span offsets are shifted by firstChar, the builder length
	 * before appending.
	 */
	private void appendHighlighted(SpannableStringBuilder ssb, String text) {
		int firstChar = ssb.length();
		ssb.append(text);
		String target = text.replace(" ", "");
		if (searchTerms.length > 0 && searchTerms[0].length() > 0) {
			int index = target.indexOf(searchTerms[0]);
			if (index >= 0) {
				int start = index + countLeadingSpaces(text, index, 0);
				int end = start + searchTerms[0].length();
				end = end + countLeadingSpaces(text, end - start, start);
				ssb.setSpan(new StyleSpan(Typeface.BOLD), firstChar + start, firstChar + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	/** Counts the spaces from position 'from' up to the non-space character number 'nonSpaces'. */
	private int countLeadingSpaces(String text, int nonSpaces, int from) {
		int spaces = 0;
		int seen = 0;
		for (; from < text.length(); from++) {
			if (text.charAt(from) == ' ') {
				spaces++;
			}
			else {
				if (seen == nonSpaces) {
					return spaces;
				}
				seen++;
			}
		}
		// Reached when the text ends before that many non-space characters; the spaces counted so
		// far are returned.
		return spaces;
	}
	
	/**
	 * entry is the row's own entry and member is the one resolved for display. The contact is
	 * looked up by entry's best number, then by member's best number if that fails.
	 */
	private void bindMemberDetails(View row, PhoneBookEntry entry, PhoneBookEntry member) {
		SubscriberNumber entryNumber = entry.getBestNumber(searchText);
		String entryAddress = (entryNumber != null) ? entryNumber.number : null;
		Contact contact = MgwModel.getInstance().getContactByNumber(entryAddress);
		if (contact != null) {
			// When the best number is the contact's short number, the full address is shown
			// instead, and the short number is appended later after a separator.
			if (contact.shortNumber != null && contact.shortNumber.equals(entryAddress)) {
				entryAddress = contact.address;
			}
		}
		if (contact == null) {
			SubscriberNumber number = member.getBestNumber(searchText);
			String memberAddress = (number != null) ? number.number : null;
			contact = MgwModel.getInstance().getContactByNumber(memberAddress);
		}
		ImageView presenceIcon = (ImageView)row.findViewById(R.id.presenceIcon);
		ImageView availableIcon = (ImageView)row.findViewById(R.id.availableIcon);
		TextView presenceText = (TextView)row.findViewById(R.id.presenceText);
		// With contacts disabled, presence views are removed from the layout (GONE). Otherwise,
		// missing presence only hides them (INVISIBLE), which keeps their space in the row.
		if (!MgwModel.getInstance().isContactsEnabled()) {
			presenceIcon.setVisibility(View.GONE);
			presenceText.setVisibility(View.GONE);
		}
		else {
			if (contact != null && contact.presence != Contact.PresenceState.NO_PRESENCE_VISIBLE) {
				// A contact whose presence is not recent shows its icon with the generic
				// no-information text instead of its label.
				if (!contact.isRecent()) {
					presenceIcon.setImageDrawable(presenceIcons.iconFor(contact));
					presenceIcon.setVisibility(View.VISIBLE);
					presenceText.setText(R.string.status_NO_PRESENCE_INFORMATION);
					presenceText.setVisibility(View.VISIBLE);
				}
				else {
					presenceIcon.setImageDrawable(presenceIcons.iconFor(contact));
					presenceIcon.setVisibility(View.VISIBLE);
					presenceText.setText(presenceIcons.labelFor(contact));
					presenceText.setVisibility(View.VISIBLE);
				}
			}
			else {
				presenceIcon.setVisibility(View.INVISIBLE);
				presenceText.setVisibility(View.INVISIBLE);
			}
		}
		if (isMemberAvailable(contact, row.getContext())) {
			availableIcon.setVisibility(View.VISIBLE);
		}
		else {
			availableIcon.setVisibility(View.INVISIBLE);
		}
		TextView nameView = (TextView) row.findViewById(R.id.memberName);
		String name = member.displayName;
		SpannableStringBuilder details;
		// An entry with an empty display name uses its formatted number as the name. Its details
		// then equal the name and are blanked below.
		if (entryAddress != null) {
			details = createHighlighted(PhoneNumberFormatter.format(entryAddress));
			if (name.isEmpty()) {
				name = details.toString();
			}
			nameView.setText(highlightMatches(name));
		}
		else {
			// Without any number, the name line shows the empty-numbers text and the details show
			// the no-information text.
			details = new SpannableStringBuilder();
			details.append(row.getResources().getString(R.string.status_NO_PRESENCE_INFORMATION));
			nameView.setText(row.getResources().getString(R.string.emptyNumbers));
		}
		if (contact != null && contact.shortNumber != null) {
			details.append(" | ");
			appendHighlighted(details, contact.shortNumber);
		}
		TextView detailsView = (TextView) row.findViewById(R.id.memberDetails);
		// Details are cleared when they repeat the name, so a number-only row does not show its
		// number twice.
		if (name.equals(details.toString())) {
			detailsView.setText("");
		}
		else {
			detailsView.setText(details);
		}
	}

	private SpannableStringBuilder createHighlighted(String text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		appendHighlighted(ssb, text);
		return ssb;
	}
	
	/**
	 * The record returned by PhoneBook.getPhoto supplies the last call. The call info view is
	 * hidden for entries without numbers.
	 */
	private void bindRowStatus(View row, PhoneBookEntry entry) {
		ContactRecord lastCall = PhoneBook.getInstance().getPhoto(entry);
		if (entry.getNumbers().isEmpty()) {
			row.findViewById(R.id.callInfo).setVisibility(View.INVISIBLE);
		}
		else {
			row.findViewById(R.id.callInfo).setVisibility(View.VISIBLE);
		}
		// Four spaces are the text shown when there is no call record.
		String text = "    ";
		int textColor = Color.BLACK;
		int iconRes = R.drawable.status_unknown;
		if (lastCall != null) {
			long age = System.currentTimeMillis() - lastCall.startTime;
			Date date = new Date(lastCall.startTime);
			// Calls older than six days (518,400,000 ms) show the date, those older than twelve
			// hours show the weekday, and newer ones show the time. For example, a call two days
			// ago shows its weekday name. Both products fit in an int.
			if (age > 6 * 24 * 3600 * 1000) {
				text = dateFormat.format(date);
			}
			else if (age > 12 * 3600 * 1000) {
				text = weekdayFormat.format(date);
			}
			else {
				text = timeFormat.format(date);
			}
			// Missed calls get reddish text and the missed icon, and incoming calls get the
			// incoming icon. Other kinds keep the unknown-status icon.
			switch (lastCall.kind) {
			case CallLog.Calls.INCOMING_TYPE:
				iconRes = R.drawable.status_call_incoming;
				break;
			case CallLog.Calls.MISSED_TYPE:
				textColor = 0xFFCE9091;
				iconRes = R.drawable.status_call_missed;            	
				break;
			}
			// A voicemail on the record overrides the call-kind icon.
			if (lastCall.getVoicemail() != null) {
				iconRes = lastCall.getVoicemail().isForwarded() ? R.drawable.status_forwarded : R.drawable.status_megafon_mobile;
			}
		}
		TextView timeView = ((TextView)row.findViewById(R.id.lastCallTime));
		timeView.setText(text);
		timeView.setTextColor(textColor);
		ImageView iconView = (ImageView)row.findViewById(R.id.lastCallIcon);
		if (lastCall != null) {
			iconView.setImageResource(iconRes);
			iconView.setVisibility(View.VISIBLE);
		}
		else {
			iconView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Always inflates a new row, so convertView is not reused here. The call button and the number
	 * text both dial, and the SMS button sends a message. Each uses the entry's best number for
	 * the current search.
	 */
	private View createEmergencyView(PhoneBookEntry entry, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.contact_list_item_emergency, parent, false);
		row.findViewById(R.id.sendSMSButton).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (actionListener != null) {
					actionListener.onAction(entry, entry.getBestNumber(searchText), ContactActionListener.ContactAction.SMS);
				}
			}});
		row.findViewById(R.id.callButton).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (actionListener != null) {
					actionListener.onAction(entry, entry.getBestNumber(searchText), ContactActionListener.ContactAction.DIAL);
				}
			}});
		row.findViewById(R.id.emergencyNumber).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (actionListener != null) {
					actionListener.onAction(entry, entry.getBestNumber(searchText), ContactActionListener.ContactAction.DIAL);
				}
			}});
		// Clears any row-level listener, so only the buttons and number text react.
		row.setOnClickListener(null);
		// The 112 entry never offers SMS and gets a red background. Other emergency entries show
		// SMS according to showActions, on a fully transparent background.
		if ("112".equals(entry.displayName)) {
			row.findViewById(R.id.sendSMSButton).setVisibility(View.INVISIBLE);
			row.setBackgroundColor(Color.RED);
		}
		else {
			row.findViewById(R.id.sendSMSButton).setVisibility(showActions ? View.VISIBLE : View.INVISIBLE);
			row.setBackgroundColor(0x00FFFFFF);
		}
		((TextView) row.findViewById(R.id.emergencyNumberText)).setText(highlightMatches(PhoneNumberFormatter.format(entry.displayName)));
		row.findViewById(R.id.callButton).setVisibility(showActions ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
	
	/**
	 * A recycled view is reused only when its id is R.id.contactListItem. Otherwise a new row is
	 * inflated, and the shared click listener is attached once at that point.
	 */
	private View getMemberView(PhoneBookEntry entry, View convertView, ViewGroup parent) {
		PhoneBookEntry member = resolveDisplayMember(entry);
		View row = convertView;
		if (row == null || row.getId() != R.id.contactListItem) {
			row = inflater.inflate(R.layout.contact_list_item, parent, false);
			row.setOnClickListener(rowClickListener);
		}
		// The tag is the unresolved entry, so clicks act on it even when a -2 entry is displayed
		// as another phone book entry.
		row.setTag(entry);
		bindMemberDetails(row, entry, member);
		View callInfo = row.findViewById(R.id.callInfoPanel);
		// Last-call status is bound only when actions are shown.
		if (!showActions) {
			callInfo.setVisibility(View.INVISIBLE);
		}
		else {
			callInfo.setVisibility(View.VISIBLE);
			bindRowStatus(row, entry);
		}
		return row;
	}

	/**
	 * A number pending in the bound service counts first. Without the binder, or when the number
	 * is not pending there, a pending notification intent for the address decides.
	 */
	private boolean isMemberAvailable(Contact member, Context context) {
        if (member == null) {
        	return false;
        }
        if (availabilityBinder != null && availabilityBinder.getPendingNumbers().contains(member.address)) {
        	return true;
        }
		return NotificationUtil.hasPendingIntent(context, member.address);
	}

	/**
	 * Each non-empty term bolds its own length at the start of the first word (a run of \w
	 * characters) whose lowercased form begins with the term. The term itself is not lowercased.
	 * Example: name "Ann Lee" with the term "le" bolds "Le" at offset 4. Only the first matching
	 * word per term is marked.
	 */
	private CharSequence highlightMatches(String name) {
		if (searchTerms.length == 0) {
			return name;
		}
		Matcher m = Pattern.compile("\\w+").matcher(name);
		SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(name);
		for (int i = 0; i < searchTerms.length; i++) {
			String queryTerm = searchTerms[i];
			if (queryTerm.length() > 0) {
				m.reset();
				while (m.find()) {
					if (m.group().toLowerCase().startsWith(queryTerm)) {
						ssb.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.start() + queryTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						break;
					}
				}
			}
		}
		return ssb;
	}
}
