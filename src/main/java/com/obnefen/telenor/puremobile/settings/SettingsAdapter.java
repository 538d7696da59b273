/*
 * Shows one row per calendar entry with its title, its description (blank when null) and a
 * checkbox for whether that calendar is synced. The checkbox shows CalendarSyncPrefs for the
 * entry's id. Changing it stores the new value, runs a calendar sync through CalendarSyncManager
 * and asks CalendarSyncBackground to reschedule. On release, a touch listener resets the box to
 * the stored value, so the toggle that follows starts from the persisted state rather than from
 * whatever the recycled row showed.
 */
package com.obnefen.telenor.puremobile.settings;

import a2.CalendarSyncManager;
import a2.CalendarEntry;
import a2.CalendarSyncPrefs;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.calendar.CalendarSyncBackground;

import java.util.List;

class SettingsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<SettingsAdapter.ViewHolder>  {
    /**
     * Held as passed in, not copied; the count and each row are read from it on every call.
     */
    private final List<CalendarEntry> list;

    class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView subtitleView;
        final CompoundButton checkBox;
        CalendarEntry entry;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            subtitleView = itemView.findViewById(R.id.subtext);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
    public SettingsAdapter(List<CalendarEntry> list) {
        this.list = list;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the calendar ids, so they are only as unique as the entries' ids.
        return list.get(position).id;
    }

    @Override
    public SettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.settings_item, parent, false);
        return new SettingsAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        bindItem(vh, position);
    }
    /**
     * Each call replaces both listeners on the holder, and the new ones capture this position's
     * entry.
     */
    public void bindItem(ViewHolder holder, final int position) {
        final CalendarEntry entry = list.get(position);

        holder.entry = entry;
        holder.titleView.setText(entry.title);
        holder.subtitleView.setText(entry.description != null ? entry.description : "");
        holder.checkBox.setOnCheckedChangeListener(null); // a recycled row's listener still holds its old calendar
        // Set while no listener is attached, so showing the stored state neither writes prefs nor
        // starts a sync.
        holder.checkBox.setChecked(CalendarSyncPrefs.isSyncEnabled(entry.id));

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarSyncPrefs.setSyncEnabled(entry.id, isChecked);
                CalendarSyncManager.getInstance().syncCalendars(buttonView.getContext(), buttonView.getContext().getContentResolver());
                CalendarSyncBackground.rescheduleIfNeeded(buttonView.getContext());
            }
        });
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the checkbox handle the event afterwards, and on release it
                // toggles from the value set here: a stored true becomes false. If the shown state
                // differed, this setChecked also fires the change listener, which writes the same
                // stored value back and runs a sync.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    boolean isChecked = CalendarSyncPrefs.isSyncEnabled(entry.id);
                    holder.checkBox.setChecked(isChecked);
                }
                return false;
            }
        });
    }
}
