/*
 * Tests calendar sync from the settings page, with two calendars registered in the test's calendar
 * provider and appointments of mixed availability. After a Pro login, choosing a calendar must
 * send only its busy and tentative times within the coming day to the account's calendarTimes. The
 * test then removes an appointment, runs CalendarSyncBackground.scheduleSync and expects the
 * server list to follow. Finally it checks that rebinding a row for another calendar leaves the
 * first calendar's sync preference on.
 */
package com.obnefen.telenor.puremobile.settings;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a2.CalendarSyncPrefs;

import android.Manifest;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.calendar.CalendarSyncBackground;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.host.CalendarProviderStandIn;
import stubs.host.CalendarProviderStandIn.Appointment;
import stubs.mgw.Account;
import stubs.mgw.MgwStubServer;

/** Calendar sync: the chosen calendars' busy and tentative appointments become the member's calendar times. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {

    private static final long HOUR = 3_600_000L;

    private static MgwStubServer.CalendarTime busy(long from, long to, int state) {
        // Times are cut to whole seconds, so for example 1700000000123 becomes 1700000000000,
        // which makes the expected list equal what the server stored.
        return new MgwStubServer.CalendarTime(from / 1000 * 1000, to / 1000 * 1000, state); // the wire keeps seconds
    }

    @Test
    public void choosingACalendarSendsItsBusyTimesOfTheComingDayAndTheBackgroundSyncKeepsThemCurrent() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        me.versionOfApp = "Pro"; // only a paid subscription syncs calendars
        long now = System.currentTimeMillis();
        CalendarProviderStandIn.calendar(1, "Work", "anna@example.dk");
        CalendarProviderStandIn.calendar(2, "Private", "anna@example.dk");
        List<Appointment> appointments = CalendarProviderStandIn.appointments;
        // From calendar 1, the busy and tentative appointments within the next day are expected
        // with states 1 and 2. The free appointment and the one three days ahead are not sent.
        // Calendar 2's appointment stays out, because only calendar 1 gets chosen.
        appointments.add(new Appointment(1, now + HOUR, now + 2 * HOUR, CalendarContract.Events.AVAILABILITY_BUSY));
        appointments.add(new Appointment(1, now + 3 * HOUR, now + 4 * HOUR, CalendarContract.Events.AVAILABILITY_TENTATIVE));
        appointments.add(new Appointment(1, now + 5 * HOUR, now + 6 * HOUR, CalendarContract.Events.AVAILABILITY_FREE));
        appointments.add(new Appointment(1, now + 72 * HOUR, now + 73 * HOUR, CalendarContract.Events.AVAILABILITY_BUSY));
        appointments.add(new Appointment(2, now + HOUR, now + 2 * HOUR, CalendarContract.Events.AVAILABILITY_BUSY));
        // The provider is registered and READ_CALENDAR is granted before the settings page opens,
        // so that the page can list both calendars.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        AppSession.logIn();
        PageHost host = PageHost.show(new SettingsFragment());
        RecyclerView calendars = host.findViewById(R.id.listView);
        // The list fills after the page loads, so the first view holder can be null until then.
        waitUntil(() -> calendars.findViewHolderForAdapterPosition(0) != null);
        View work = calendars.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, calendars.getAdapter().getItemCount());
        assertEquals("Work", ((TextView) work.findViewById(R.id.text)).getText().toString());
        assertEquals("anna@example.dk", ((TextView) work.findViewById(R.id.subtext)).getText().toString());

        work.findViewById(R.id.checkbox).performClick();
        waitUntil(() -> me.calendarTimes.equals(List.of(busy(now + HOUR, now + 2 * HOUR, 1), busy(now + 3 * HOUR, now + 4 * HOUR, 2))));
        // Removing the busy appointment and syncing again must leave only the tentative time, so
        // the sync replaces the server's list instead of adding to it.
        appointments.remove(0);
        CalendarSyncBackground.scheduleSync(host);
        waitUntil(() -> me.calendarTimes.equals(List.of(busy(now + 3 * HOUR, now + 4 * HOUR, 2))));

        // the row, recycled for the other calendar, leaves the first one chosen
        ((SettingsAdapter) calendars.getAdapter()).bindItem((SettingsAdapter.ViewHolder) calendars.findViewHolderForAdapterPosition(0), 1);
        assertTrue(CalendarSyncPrefs.isSyncEnabled(1));
    }
}
