/*
 * Queries the device's calendar provider for each calendar's id, display name and account name,
 * sorted by id, and turns each row into a CalendarEntry. The permission check comes first, so a
 * caller without calendar access gets an empty list and no query is made.
 */
package a2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

import callforwarding.PermissionHelper;

/**
 * Reads the calendars of the device from its calendar provider.
 */
public abstract class CalendarListLoader {

    /**
     * loadCalendars reads these columns by index (0 id, 1 display name, 2 account name), so
     * changing their order changes what each entry holds.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME
    };

    /** The device's calendars with their names and accounts; none while the app may not read calendars. */
    public static List<CalendarEntry> loadCalendars(Context context, ContentResolver resolver) {
        List<CalendarEntry> calendars = new ArrayList<>();
        if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return calendars;
        }
        // A null cursor leaves the list empty. The finally block closes the cursor even when
        // reading a row throws.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, PROJECTION, null, null,
                CalendarContract.Calendars._ID);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    calendars.add(new CalendarEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        return calendars;
    }
}
