package com.obnefen.telenor.puremobile.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A time picker in quarters of an hour, as forwarding and caller-id rules take them: the hour, and the
 * minute as a count of 15-minute steps (0..3), which the callers multiply by 15.
 */
public class CustomTimePicker extends LinearLayout {

    private static final String[] QUARTERS = {"00", "15", "30", "45"};

    private final NumberPicker hourPicker;
    private final NumberPicker quarterPicker;

    public CustomTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        quarterPicker = new NumberPicker(context);
        quarterPicker.setMinValue(0);
        quarterPicker.setMaxValue(QUARTERS.length - 1);
        quarterPicker.setDisplayedValues(QUARTERS);
        addView(hourPicker);
        addView(quarterPicker);
        setIs24HourView(true);
    }

    /** Shows the hours as 0..23, or as 12 AM..11 PM. */
    public void setIs24HourView(boolean is24HourView) {
        String[] hours = new String[24];
        for (int h = 0; h < 24; h++) {
            hours[h] = is24HourView ? String.format("%02d", h) : ((h + 11) % 12 + 1) + (h < 12 ? " AM" : " PM");
        }
        hourPicker.setDisplayedValues(hours);
    }

    public Integer getCurrentHour() {
        return hourPicker.getValue();
    }

    public void setCurrentHour(Integer hour) {
        hourPicker.setValue(hour);
    }

    /** The chosen 15-minute step, 0..3. */
    public Integer getCurrentMinute() {
        return quarterPicker.getValue();
    }

    /** Shows the quarter that the given minute of the hour falls in. */
    public void setCurrentMinute(Integer minute) {
        quarterPicker.setValue(minute / 15);
    }
}
