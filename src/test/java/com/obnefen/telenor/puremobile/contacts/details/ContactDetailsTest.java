/*
 * Opens ContactDetailsActivity under Robolectric with a contact number in the launch intent and
 * reads the views it fills. The first test logs in to MgwStubServer so the colleague comes from
 * MgwModel's contact list. The second seeds a phone contact through a provider class registered
 * for ContactsContract.AUTHORITY and loaded by ContactsHelper. The third checks
 * ContactTimesAdapter's icons without any activity. Each activity test builds the activity with
 * setup() and then idles the main looper, so work posted while the activity starts has run before
 * any view is read.
 */
package com.obnefen.telenor.puremobile.contacts.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.mgw.req.MgwCalendarTimes;

import java.util.Arrays;
import java.util.Date;


import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.ContactsHelper;
import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

/** The details of a colleague, opened from a contact list or the "is available" notification. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

    @Test
    public void aColleaguesDetailsShowTheNameAndNumberWhichATapCallsButNoPresenceWhenUnpaid() throws Exception {
        // Resetting puts the shared server's accounts back to their starting data, so what earlier
        // tests changed cannot leak into this one.
        MgwStubServer.ensureStarted().reset();
        // commit() writes synchronously, so EnsureLoginValidReq already finds the number and
        // password when it reads the preferences.
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        // Blocks until the login has filled the contact list; opened earlier, the activity could
        // find no contact for the number.
        AppSession.waitUntil(() -> model.getContactByNumber("+4520000002") != null);
        // ACTION_CALL needs the CALL_PHONE permission, so it is granted before the row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class)
                .putExtra("com.obnefen.telenor.puremobile.extras.contact", "+4520000002");
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        // Runs whatever setup() posted to the main looper, so the name, presence and rows are
        // filled before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bo Hansen", ((TextView) details.findViewById(R.id.contact_name_textview)).getText().toString());
        // This account gets no pro features (MgwModelTest asserts isProFeatureAvailable is false
        // for it), and the presence block stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.details_presence_layout).getVisibility());
        ListView rows = details.findViewById(R.id.contact_list);
        assertEquals(1, rows.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, which can be read
        // without laying out the ListView.
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the number grouped in pairs, while the call below dials it ungrouped.
        assertEquals("+45 20 00 00 02", ((TextView) row.findViewById(R.id.contact_row_value)).getText().toString());

        row.performClick();
        // The shadow records the started intent instead of launching it, so its action and data
        // can be checked.
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:+4520000002", call.getDataString());
    }

    @Test
    public void aContactSavedOnThePhoneShowsItsNumberAndEMail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The stored phone number has no country code; the activity is opened below with its +45
        // form and still finds the contact.
        ContactsProviderStandIn.phones.add(new Object[] {1, "k1", "Mum", "40000000", Phone.TYPE_HOME, 0});
        ContactsProviderStandIn.emails.add(new Object[] {1, "mum@example.dk", Email.TYPE_HOME});
        // Registering the class under ContactsContract.AUTHORITY routes the queries ContactsHelper
        // makes to the rows added above.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        ContactsHelper.loadLocalContacts(RuntimeEnvironment.getApplication()); // as the contacts page does

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class)
                .putExtra("com.obnefen.telenor.puremobile.extras.contact", "+4540000000");
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView rows = details.findViewById(R.id.contact_list);
        // One row for the number and one for the e-mail, with the e-mail at position 1.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("mum@example.dk", ((TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.contact_row_value)).getText().toString());
    }

    @Test
    public void aFreeTimeShowsTheAvailableIconAndABusyTimeTheOther() {
        // The adapter needs only a context, so the application context is enough and no activity
        // is built.
        ContactTimesAdapter times = new ContactTimesAdapter(RuntimeEnvironment.getApplication());
        Date now = new Date();
        // 3_600_000 ms is one hour; both entries share the same span and differ only in their
        // state code.
        Date hourLater = new Date(now.getTime() + 3_600_000);
        times.replaceTimes(Arrays.asList(new MgwCalendarTimes(now, hourLater, MgwCalendarTimes.StateCode.AVAILABLE),
                new MgwCalendarTimes(now, hourLater, MgwCalendarTimes.StateCode.BUSY)));
        // getCreatedFromResId tells which drawable resource the ImageView was given, so the icon
        // is compared by resource id.
        assertEquals(R.drawable.ic_available, shadowOf(((ImageView) times.getView(0, null, null)
                .findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_notavailable, shadowOf(((ImageView) times.getView(1, null, null)
                .findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }
}
