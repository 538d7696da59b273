// Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks: the calendars and
// appointments that a test or run puts in, answered to the two queries the app makes (the calendars; the
// appointments between two times). Register it with Robolectric.setupContentProvider(CalendarProviderStandIn.class,
// CalendarContract.AUTHORITY).
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarProviderStandIn extends ContentProvider {

    /** One appointment; availability as CalendarContract.Events.AVAILABILITY_* (0 busy, 1 free, 2 tentative). */
    public record Appointment(long calendarId, long begin, long end, int availability) {}

    public static final List<Map<String, Object>> calendars = new ArrayList<>(); // rows by Calendars column name
    public static final List<Appointment> appointments = new ArrayList<>();

    /** Adds a calendar of an account, e.g. calendar(1, "Work", "anna@example.dk"). */
    public static void calendar(long id, String name, String account) {
        calendars.add(Map.of(Calendars._ID, id, Calendars.CALENDAR_DISPLAY_NAME, name, Calendars.ACCOUNT_NAME, account));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** content://com.android.calendar/calendars, and .../instances/when/{begin}/{end} (Instances.query). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (path.equals(List.of("calendars"))) {
            rows.addAll(calendars);
        } else if (path.size() == 4 && path.get(0).equals("instances") && path.get(1).equals("when")) {
            long begin = Long.parseLong(path.get(2)), end = Long.parseLong(path.get(3));
            for (Appointment a : appointments) {
                if (a.end() > begin && a.begin() < end) {
                    rows.add(Map.of(Instances.CALENDAR_ID, a.calendarId(), Instances.BEGIN, a.begin(), Instances.END, a.end(),
                            Instances.AVAILABILITY, a.availability()));
                }
            }
        } else {
            throw new IllegalArgumentException("Not a calendar query of the app: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
