package a2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.MgwCalendarTimes;
import com.obnefen.telenor.puremobile.mgw.req.SetCalendarTimesReq;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.AppLog;

/**
 * Syncs the device calendars the user chose to the presence server: the busy and tentative times of their
 * appointments in the coming hours become the member's calendar times (SetCalendarTimesReq).
 */
public class CalendarSyncManager {

    private static final String TAG = "CalendarSyncManager";
    private static final long SYNC_PERIOD_MS = 24 * 60 * 60 * 1000L;

    private static final String[] PROJECTION = {
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.AVAILABILITY
    };

    private static CalendarSyncManager instance;

    private List<CalendarEntry> calendars;

    public static synchronized CalendarSyncManager getInstance() {
        if (instance == null) {
            instance = new CalendarSyncManager();
        }
        return instance;
    }

    /** Reads the device's calendars again; some may have been added or removed. */
    public synchronized void reloadCalendars(Context context, ContentResolver resolver) {
        calendars = CalendarListLoader.loadCalendars(context, resolver);
    }

    /** True when the user chose at least one of the device's calendars. */
    public synchronized boolean isSyncEnabled(Context context) {
        if (calendars == null) {
            reloadCalendars(context, context.getContentResolver());
        }
        return !chosenCalendarIds().isEmpty();
    }

    /** Reads the device's calendars again, then sends the times of the chosen ones. */
    public synchronized void sync(Context context, ContentResolver resolver) {
        reloadCalendars(context, resolver);
        syncCalendars(context, resolver);
    }

    /** Sends the busy and tentative times of the chosen calendars from now on; none when none is chosen. */
    public synchronized void syncCalendars(Context context, ContentResolver resolver) {
        if (calendars == null) {
            reloadCalendars(context, resolver);
        }
        long now = System.currentTimeMillis();
        List<MgwCalendarTimes> times = readTimes(resolver, chosenCalendarIds(), now, now + SYNC_PERIOD_MS);
        AppLog.log(TAG, "Sending " + times.size() + " calendar times");
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new SetCalendarTimesReq(model.getStatus().getNumber(), times));
    }

    private Set<Long> chosenCalendarIds() {
        Set<Long> ids = new HashSet<>();
        for (CalendarEntry calendar : calendars) {
            if (CalendarSyncPrefs.isSyncEnabled(calendar.id)) {
                ids.add(calendar.id);
            }
        }
        return ids;
    }

    /** The appointments of the given calendars that overlap the period, without those that leave the user free. */
    private static List<MgwCalendarTimes> readTimes(ContentResolver resolver, Set<Long> calendarIds, long from, long to) {
        List<MgwCalendarTimes> times = new ArrayList<>();
        if (calendarIds.isEmpty()) {
            return times;
        }
        Cursor cursor = CalendarContract.Instances.query(resolver, PROJECTION, from, to);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MgwCalendarTimes.StateCode state;
                    switch (cursor.getInt(3)) {
                        case CalendarContract.Events.AVAILABILITY_BUSY:
                            state = MgwCalendarTimes.StateCode.BUSY;
                            break;
                        case CalendarContract.Events.AVAILABILITY_TENTATIVE:
                            state = MgwCalendarTimes.StateCode.TENTATIVE;
                            break;
                        default:
                            continue;
                    }
                    if (calendarIds.contains(cursor.getLong(0))) {
                        times.add(new MgwCalendarTimes(new Date(cursor.getLong(1)), new Date(cursor.getLong(2)), state));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return times;
    }
}
