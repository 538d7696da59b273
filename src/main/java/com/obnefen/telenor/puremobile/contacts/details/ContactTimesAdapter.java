/*
 * Shows a contact's calendar intervals as rows with an available or unavailable icon and label,
 * and a time range starting no earlier than now. replaceTimes swaps in the whole list at once, as
 * given by the details fragment.
 */
package com.obnefen.telenor.puremobile.contacts.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.MgwCalendarTimes;

import presence.PresenceIconProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactTimesAdapter extends ArrayAdapter<MgwCalendarTimes> {

  private final Context context;
  private final Drawable availableIcon;
  private final Drawable unavailableIcon;

  ContactTimesAdapter(Context context) {
    // Both icons are loaded once and shared by all rows; a failure is rethrown as a
    // RuntimeException.
    super(context, R.layout.row_contact_times, new ArrayList<MgwCalendarTimes>());
    this.context = context;
    try {
      availableIcon = ContextCompat.getDrawable(context, R.drawable.ic_available);
      unavailableIcon = ContextCompat.getDrawable(context, R.drawable.ic_notavailable);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Clears and refills the list, then notifies once so the list redraws.
   */
  public void replaceTimes(List<MgwCalendarTimes> times) {
    super.clear();
    for (MgwCalendarTimes t : times) {
      add(t);
    }
    super.notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View rowView = null;

    // A recycled view is reused only when it is this adapter's row layout, checked by its id.
    if (convertView != null && convertView.getId() == R.id.contact_times_row) {
      rowView = convertView;
    } else {
      rowView = inflater.inflate(R.layout.row_contact_times, null);
    }


    ImageView icon = (ImageView) rowView.findViewById(R.id.icon);
    TextView timesText = (TextView) rowView.findViewById(R.id.times);
    TextView availableText = (TextView) rowView.findViewById(R.id.availability);

    MgwCalendarTimes times = getItem(position);

    if (times.getState() == MgwCalendarTimes.StateCode.AVAILABLE) {
      icon.setImageDrawable(availableIcon);
      availableText.setText(R.string.contact_times_available);
    } else {
      icon.setImageDrawable(unavailableIcon);
      availableText.setText(R.string.contact_times_unavailable);
    }

    // eight hours ahead
    Date earlyTime = new Date(System.currentTimeMillis() + 28800000L);
    Date startDate = times.getStart();
    Date endDate = times.getEnd();

    if (startDate.before(new Date())) {
      startDate = new Date();
    }

    String period = String.format("%s - %s", PresenceIconProvider.formatTime(context, startDate),
        endDate.before(earlyTime) ? PresenceIconProvider.formatTime(context, endDate) : "");
    timesText.setText(period);

    return rowView;
  }

}
