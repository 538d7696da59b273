package a2;

import com.obnefen.telenor.puremobile.PureMobileApplication;

/**
 * Which of the device's calendars the user chose to sync, kept in the app's preferences by calendar id.
 */
public abstract class CalendarSyncPrefs {

    private static final String KEY_PREFIX = "calendar.sync.";

    public static boolean isSyncEnabled(long calendarId) {
        return PureMobileApplication.getPreferences().getBoolean(KEY_PREFIX + calendarId, false);
    }

    public static void setSyncEnabled(long calendarId, boolean enabled) {
        PureMobileApplication.getPreferences().edit().putBoolean(KEY_PREFIX + calendarId, enabled).apply();
    }
}
