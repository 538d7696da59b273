package com.obnefen.telenor.puremobile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentActivity;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import category.ContactCategory;
import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

/** The contact tabs: the company (PNI), the phone's contacts and its recent calls, merged and filtered. */
@RunWith(RobolectricTestRunner.class)
public class ContactCategoriesTest {

    private static List<String> names(ContactCategory category, String query) {
        List<String> names = new ArrayList<>();
        for (PhoneBookEntry entry : new ContactList(category).search(query, true, false)) {
            names.add(entry.displayName);
        }
        return names;
    }

    @Test
    public void eachTabShowsItsOwnContactsAndTheRecentCallsCarryTheirNames() throws Exception {
        MgwStubServer.ensureStarted().reset();
        // Stores the demo credentials that EnsureLoginValidReq logs in with.
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        // Waits for the member sync, which shows the company members have been fetched.
        AppSession.waitUntil(() -> model.getContactByNumber("+4520000004") != null);

        // Bo is a colleague also saved on the phone; Mum and the plumber are private contacts.
        ContactsProviderStandIn.phones.addAll(Arrays.asList(new Object[] {1, "k1", "Bo Hansen", "+45 20 00 00 02", Phone.TYPE_MOBILE, 1},
                new Object[] {2, "k2", "Mum", "40000000", Phone.TYPE_HOME, 1},
                new Object[] {3, "k3", "Plumber", "12345678", Phone.TYPE_WORK, 0}));
        // Call times are relative to now: 1 minute, 1 hour, 2 hours and 2.5 hours ago (9,000,000
        // ms).
        long now = System.currentTimeMillis();
        ContactsProviderStandIn.calls.addAll(Arrays.asList(new Object[] {"40000000", now - 60_000, CallLog.Calls.MISSED_TYPE},
                new Object[] {"+4520000003", now - 3_600_000, CallLog.Calls.INCOMING_TYPE},
                new Object[] {"98765432", now - 7_200_000, CallLog.Calls.OUTGOING_TYPE},
                new Object[] {"-1", now - 9_000_000, CallLog.Calls.INCOMING_TYPE})); // a hidden number
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // What the contacts page does when it is shown
        ContactList.setLocalContacts(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        new CallLogObserver(RuntimeEnvironment.getApplication().getContentResolver()).updateCallLog();

        // Company members only, in name order, each name exactly as the stub serves it.
        assertEquals(Arrays.asList("Anna Jensen", "Bo Hansen", "Clara Nielsen", "Reception "), names(ContactCategory.PNI, ""));
        assertEquals(Arrays.asList("Bo Hansen", "Mum", "Plumber"), names(ContactCategory.LOCAL, ""));
        // Only the phone rows whose last field is 1 (Bo and Mum) appear here; the plumber's row
        // has 0.
        assertEquals(Arrays.asList("Bo Hansen", "Mum"), names(ContactCategory.FAVORITE, ""));
        // ALL merges the company members with the phone contacts. Bo is in both but appears once.
        assertEquals("a colleague saved on the phone is listed once",
                Arrays.asList("Anna Jensen", "Bo Hansen", "Clara Nielsen", "Mum", "Plumber", "Reception "),
                names(ContactCategory.ALL, ""));
        // Newest call first. +4520000003 takes the member name Clara Nielsen, the unknown 98765432
        // is shown as "+45 98 76 54 32", and the hidden "-1" has an empty name.
        assertEquals(Arrays.asList("Mum", "Clara Nielsen", "+45 98 76 54 32", ""), names(ContactCategory.LOG, ""));

        // "cla" matches Clara by the start of her name, ignoring case.
        assertEquals(Arrays.asList("Clara Nielsen"), names(ContactCategory.LOG, "cla"));
        // "+452000" matches Bo's number even though it is stored with spaces.
        assertEquals(Arrays.asList("Bo Hansen"), names(ContactCategory.LOCAL, "+452000"));
        // "anna j" matches across first and last name.
        assertEquals(Arrays.asList("Anna Jensen"), names(ContactCategory.PNI, "anna j"));
    }

    @Test
    public void aPhoneContactDeletedAfterItsNamesakeWasRenamedIsForgotten() {
        PhoneBook book = PhoneBook.getInstance();
        book.resetCurrentId(); // the phone's contacts as ContactsHelper reads them: two named alike, last in the book
        book.addLocalContact(101, "Zoe Berg", "+4540000001", Phone.TYPE_MOBILE, 0);
        book.addLocalContact(102, "Zoe Berg", "+4540000002", Phone.TYPE_MOBILE, 0);
        // Ends the first sync: Zoe Berg is in the book twice, under ids 101 and 102.
        book.finishLocalSync();
        book.resetCurrentId(); // then the second is renamed and the first deleted
        book.addLocalContact(102, "Zoe Holm", "+4540000002", Phone.TYPE_MOBILE, 0);
        book.finishLocalSync();
        // Only id 102 is still on the phone, so 101 counts as obsolete.
        SparseBooleanArray onThePhone = new SparseBooleanArray();
        onThePhone.put(102, true);
        book.removeObsoleteEntries(onThePhone);
        // The deleted contact's number is gone, while the renamed contact keeps its number under
        // the new name.
        assertNull(book.getByNumber("+4540000001"));
        assertEquals("Zoe Holm", book.getByNumber("+4540000002").displayName);
    }
}
