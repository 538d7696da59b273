/*
 * Holds one flat list that mixes SubscriberNumber rows and e-mail rows. updateRows replaces the
 * list as a whole and refreshes the view, and getView tells the two kinds apart by type to fill a
 * shared row layout and set its tap action. The presence contact given with the rows decides which
 * number's tap goes to ContactActionHandler instead of a direct dial.
 */
package com.obnefen.telenor.puremobile.contacts.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;

import callforwarding.CallManager;
import callforwarding.ContactActionHandler;
import callforwarding.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the contact details: the contact's phone numbers, then its e-mail addresses. A tap on a
 * number calls it (through the busy check when it is the number of the colleague whose presence is
 * shown), a tap on an address starts an e-mail to it.
 */
public class ContactRowsAdapter extends BaseAdapter {

  private final Context context;
  /**
   * Numbers come first, then e-mails, each in the order given, and a list position indexes this
   * list directly.
   */
  private final List<Object> rows = new ArrayList<Object>();
  /**
   * May be null, in which case every number is dialled directly.
   */
  private Contact presence;

  ContactRowsAdapter(Context context) {
    this.context = context;
  }

  /**
   * Neither list may be null, since addAll is called on both. getView casts every row that is not
   * a SubscriberNumber to ContactsHelper.EmailEntry.
   */
  public void updateRows(List<SubscriberNumber> numbers, List emails, Contact presence) {
    rows.clear();
    rows.addAll(numbers);
    rows.addAll(emails);
    this.presence = presence;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return rows.size();
  }

  @Override
  public Object getItem(int position) {
    return rows.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids shift whenever the rows are replaced.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row can be reused safely because both branches set both texts and the click
    // listener, so nothing is left over from the row's previous item.
    View row = convertView != null ? convertView
        : LayoutInflater.from(context).inflate(R.layout.contact_details_row, parent, false);
    TextView typeText = (TextView) row.findViewById(R.id.contact_row_type);
    TextView valueText = (TextView) row.findViewById(R.id.contact_row_value);
    final Object item = rows.get(position);
    if (item instanceof SubscriberNumber) {
      final SubscriberNumber number = (SubscriberNumber) item;
      typeText.setText(Phone.getTypeLabel(context.getResources(), number.type, ""));
      valueText.setText(PhoneNumberFormatter.format(number.number));
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The strings are compared exactly, so the same number written differently from
          // presence.address is dialled directly rather than going through the busy check.
          if (presence != null && presence.address.equals(number.number)) {
            new ContactActionHandler().handleMember(context, presence);
          } else {
            CallManager.getInstance().dial(context, number.number);
          }
        }
      });
    } else {
      final ContactsHelper.EmailEntry email = (ContactsHelper.EmailEntry) item;
      typeText.setText(Email.getTypeLabel(context.getResources(), email.type, ""));
      valueText.setText(email.address);
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.address)));
        }
      });
    }
    return row;
  }
}
