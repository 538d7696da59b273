/*
 * Feeds a list view with voicemail entries grouped under month headings. The list is built by
 * sortAndGroup, which is called through updateList: it sorts PhoneBookEntry objects newest first
 * by voicemail timestamp and rebuilds items as ListItem wrappers, adding a HEADER item wherever
 * the month changes. getView picks a header or item row, reuses or inflates it, binds it, and
 * remembers it as the last returned view. Item clicks go to the ContactActionListener given to
 * setActionListener. markRead changes message flags in place and does not call
 * notifyDataSetChanged.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ClickAreaRelativeLayout;
import com.obnefen.telenor.puremobile.contacts.MembersListAdapter.ContactActionListener;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;

import presence.PresenceIconProvider;
import voicemail.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class VoicemailAdapter extends BaseAdapter {

    enum ItemType {
        ITEM, HEADER
    }

    /**
     * Raw list of ListItem objects, replaced wholesale by sortAndGroup; it stays empty until the
     * first updateList call.
     */
    List items = Collections.emptyList();

    private final LayoutInflater inflater;
    /**
     * The row most recently returned by getView, exposed through getLastView.
     */
    private View lastView;
    private ContactActionListener actionListener;
    private final PresenceIconProvider iconProvider;


    VoicemailAdapter(LayoutInflater inflater){
        this.inflater = inflater;
        iconProvider = new PresenceIconProvider(inflater.getContext());
    }

    @Override
    public ListItem getItem(int position) {
        return (ListItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id points to a different entry after each updateList.
        return position;
    }
    View getLastView(){
        return lastView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A type other than ITEM or HEADER would return the previous lastView unchanged.
        final ListItem item = getItem(position);
        if(item.type == ItemType.ITEM){
            lastView = createItemView(convertView, parent, item);
        }else if(item.type == ItemType.HEADER){
            lastView = createHeaderView(convertView, parent, item);
        }
        return lastView;
    }
    /**
     * Wraps an entry with its row kind; for HEADER rows the entry only carries the month name in
     * its displayName.
     */
    class ListItem {
        PhoneBookEntry entry;
        ItemType type;
        ListItem(PhoneBookEntry entry, ItemType type) {
            this.entry = entry;
            this.type = type;
        }
    }

        /**
         * Only ITEM rows are checked, because header entries have no voicemail; every message
         * whose number equals the argument is marked read.
         */
        void markRead(String number) {
        for (ListItem item : (List<ListItem>) items) {
            if (item.type == ItemType.ITEM) {
                Message message = item.entry.getPhoto().getVoicemail();
                if (message.number.equals(number))
                    message.setRead(true);
            }
        }
    }

    void updateList(List itemList, final String filter) {
        // The filter argument is not used; the list is only sorted and regrouped.
        sortAndGroup(itemList);
    }

    void setActionListener(ContactActionListener listener) {
        this.actionListener = listener;

    }

    /**
     * Sorts itemList in place and then replaces items with a new list that mixes entries and month
     * headers.
     */
    void sortAndGroup(List itemList) {
        Collections.sort(itemList, new Comparator<PhoneBookEntry>() {
            @Override
            public int compare(PhoneBookEntry lhs, PhoneBookEntry rhs) {
                // The comparison is reversed (rhs against lhs), so the newest timestamp comes
                // first.
                return rhs.getPhoto().getVoicemail().timestamp.compareTo(lhs.getPhoto().getVoicemail().timestamp);
            }
        });

        List newList = new ArrayList();
        // The first comparison is against the current month, so entries from this month get no
        // header. For example, today in May with entries from May 10, May 2, April 28 and March 5
        // gives: May 10, May 2, April header, April 28, March header, March 5.
        int currentMonth = getMonthOf(new Date());
        Iterator currentEntry;
        PhoneBookEntry entry;
        for (currentEntry = itemList.iterator(); currentEntry.hasNext(); ) {
            entry = (PhoneBookEntry)currentEntry.next();
            Message message = entry.getPhoto().getVoicemail();
            newList.add(new ListItem(entry,ItemType.ITEM));
            int month = getMonthOf(message.timestamp);
            // Only the month field is compared, not the year.
            if (month != currentMonth) {
                // Month header goes right before the entry just added
                newList.add(newList.size() - 1, new ListItem(new PhoneBookEntry(inflater.getContext().getString(getMonthStringId(month))), ItemType.HEADER));
            }
            // Each later entry is compared with the month of the entry before it, not with today.
            currentMonth = month;
        }
        this.items = newList;
    }

    private int getMonthOf(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar.MONTH is zero-based: JANUARY is 0 and DECEMBER is 11.
        return instance.get(Calendar.MONTH);
    }

    private int getMonthStringId(int month) {
        switch (month) {
            case Calendar.JANUARY:
                return R.string.january;
            case Calendar.FEBRUARY:
                return R.string.february;
            case Calendar.MARCH:
                return R.string.march;
            case Calendar.APRIL:
                return R.string.april;
            case Calendar.MAY:
                return R.string.may;
            case Calendar.JUNE:
                return R.string.june;
            case Calendar.JULY:
                return R.string.july;
            case Calendar.AUGUST:
                return R.string.august;
            case Calendar.SEPTEMBER:
                return R.string.september;
            case Calendar.OCTOBER:
                return R.string.october;
            case Calendar.NOVEMBER:
                return R.string.november;
            // DECEMBER and any value not matched above both map to December.
            default:
                return R.string.december;
        }
    }


    /**
     * ---------------------------------
     * Voicemail views.
     * ---------------------------------
     */
    private View createItemView(View convertView,
                                ViewGroup parent, ListItem item) {

        // Header and item rows can be recycled into each other. A view is only reused when its id
        // matches the item layout, so item data is never bound into a header row.
        if (convertView == null
                || convertView.getId() != R.id.voicemailListItem) {
            convertView = inflater.inflate(R.layout.voicemail_list_item,
                    parent, false);
            // Set click listener
            convertView.setOnClickListener(itemClickListener);
        }
        // The tag is what itemClickListener reads to find the clicked entry.
        convertView.setTag(item);
        bindItemView(convertView, item);
        return convertView;
    }

    private View createHeaderView(View convertView, ViewGroup parent, ListItem item) {
        if (convertView == null || convertView.getId() != R.id.voicemail_header_list_item) {
            convertView = inflater.inflate(R.layout.voicemail_header_list, parent, false);
            // Header rows share the click listener but never get a tag, so onClick returns at once
            // for them.
            convertView.setOnClickListener(itemClickListener);
        }
        TextView header = convertView.findViewById(R.id.title);
        header.setText(item.entry.displayName);
        return convertView;
    }

    /**
     * Binds the voicemail entry of the given item to the view.
     */
    private void bindItemView(View convertView, ListItem item) {
        ImageView statusImage = convertView
                .findViewById(R.id.statusImage);
        TextView textView = convertView
                .findViewById(R.id.voicemailName);
        TextView textViewDateTime = convertView
                .findViewById(R.id.voicemailDateTime);
        PhoneBookEntry contact = item.entry;
        String displayName = contact.displayName;
        List<SubscriberNumber> numbers = contact.getNumbers();
        if (!numbers.isEmpty()) {
            // If the first number matches a phone book contact, that contact's name replaces the
            // entry's own displayName.
            PhoneBookEntry entryByNumber = PhoneBook.getInstance().getByNumber(numbers.get(0).number);
            if (entryByNumber != null)
                displayName = entryByNumber.displayName;
        }
        textView.setText(displayName);

        Message message = contact.getPhoto().getVoicemail();
        int drawableNewMessageId = message.isUnread() ? R.drawable.voicemail_icon_unplayed : R.drawable.voicemail_icon_played;
        final Context context = inflater.getContext();
        Drawable drawable = context.getResources().getDrawable(drawableNewMessageId);
        textViewDateTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                null);
        Calendar date = Calendar.getInstance();
        date.setTime(message.timestamp);
        String dateFormat = context.getString(R.string.voicemail_date_time_format);
        String dateString = new SimpleDateFormat(dateFormat,
                Locale.getDefault()).format(date.getTime());
        // The result is the message_by string, a space, and the date formatted with the localized
        // voicemail_date_time_format pattern.
        dateString = context.getString(R.string.message_by) + " " + dateString;
        textViewDateTime.setText(dateString);

        // A null number is passed when the entry has no numbers.
        Contact first = MgwModel.getInstance().getContactByNumber(numbers.isEmpty() ? null : numbers.get(0).number);
        if (!MgwModel.getInstance().isContactsEnabled()) {
            // GONE removes the icon's space when contacts are disabled. INVISIBLE below keeps the
            // space, so names stay aligned when there is no contact or no visible presence.
            statusImage.setVisibility(View.GONE);
        } else if (first == null || first.presence == Contact.PresenceState.NO_PRESENCE_VISIBLE) {
            statusImage.setVisibility(View.INVISIBLE);
        } else {
            if (!first.isRecent()) {
                statusImage.setImageDrawable(iconProvider.iconFor(first));
                statusImage.setVisibility(View.VISIBLE);
            } else {
                statusImage.setImageDrawable(iconProvider.iconFor(first));
                statusImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Instance of {@link View.OnClickListener} to use for list items.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListItem listItem = (ListItem) v.getTag();
            if (listItem == null) {
                return;
            }
            // Header rows and untagged views are ignored.
            if (listItem.type != ItemType.ITEM)
                return;
            PhoneBookEntry entry = listItem.entry;
            SubscriberNumber first = entry.getBestNumber("");
            // Entries with no number for which getBestNumber("") returns something are not
            // clickable.
            if (first == null) {
                return;
            }
            if (listItem.type == ItemType.ITEM) {
                ContactActionListener.ContactAction action;
                // Choosing right action based on position width
                if (((ClickAreaRelativeLayout)v).getClickPositionRatioX() < 0.7) {
                    action = ContactActionListener.ContactAction.SELECT;
                } else {
                    action = ContactActionListener.ContactAction.DETAILS;
                }
                // setActionListener must have been called before any item row is tapped.
                actionListener.onAction(entry, first, action);
            }
        }
    };
}
