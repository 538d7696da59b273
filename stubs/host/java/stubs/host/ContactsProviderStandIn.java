// Stand-in for the device's contacts and call-log providers (ContactsContract, CallLog), which Robolectric lacks:
// the phone's contacts (rows of Phone.CONTACT_ID, LOOKUP_KEY, DISPLAY_NAME, NUMBER, TYPE, STARRED), their e-mail
// addresses (rows of Email.CONTACT_ID, ADDRESS, TYPE) and its calls (rows of Calls.NUMBER, DATE, TYPE, newest first)
// that a test or run puts in. It answers the queries the app makes (the phone numbers; a contact's e-mails; whether a
// number is a contact's, PhoneLookup; the calls), takes a new contact as ContactsHelper.addContact inserts it (a raw
// contact, then its data rows: number, e-mail, name; one raw contact is one contact here), and updates a contact's
// STARRED by _ID.
// Register it with Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY) and
// CallLog.AUTHORITY.
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStandIn extends ContentProvider {
    public static final List<Object[]> phones = new ArrayList<>();
    public static final List<Object[]> emails = new ArrayList<>();
    public static final List<Object[]> calls = new ArrayList<>(); // newest first, as queried ("date DESC")

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
            return cursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE}, calls);
        }
        List<Object[]> rows = new ArrayList<>();
        if (uri.equals(Email.CONTENT_URI)) { // Email.CONTACT_ID=?
            for (Object[] row : emails) {
                if (String.valueOf(row[0]).equals(args[0])) rows.add(row);
            }
            return cursor(new String[] {Email.CONTACT_ID, Email.ADDRESS, Email.TYPE}, rows);
        }
        if (uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString())) {
            for (Object[] row : phones) {
                if (PhoneNumberUtils.compare((String) row[3], uri.getLastPathSegment())) rows.add(row);
            }
            return cursor(new String[] {PhoneLookup._ID, PhoneLookup.LOOKUP_KEY, PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER,
                    PhoneLookup.TYPE, PhoneLookup.STARRED}, rows);
        }
        return cursor(new String[] {Phone.CONTACT_ID, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.STARRED}, phones);
    }

    private static Cursor cursor(String[] columns, List<Object[]> rows) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(RawContacts.CONTENT_URI)) {
            long id = 1;
            for (Object[] row : phones) id = Math.max(id, ((Number) row[0]).longValue() + 1);
            for (Object[] row : emails) id = Math.max(id, ((Number) row[0]).longValue() + 1);
            return ContentUris.withAppendedId(uri, id);
        }
        long id = values.getAsLong(Data.RAW_CONTACT_ID);
        String kind = values.getAsString(Data.MIMETYPE);
        if (kind.equals(Phone.CONTENT_ITEM_TYPE)) {
            String number = values.getAsString(Phone.NUMBER);
            phones.add(new Object[] {id, "k" + id, number, number, values.getAsInteger(Phone.TYPE), 0});
        } else if (kind.equals(Email.CONTENT_ITEM_TYPE)) {
            emails.add(new Object[] {id, values.getAsString(Email.ADDRESS), values.getAsInteger(Email.TYPE)});
        } else if (kind.equals(StructuredName.CONTENT_ITEM_TYPE)) {
            for (Object[] row : phones) {
                if (((Number) row[0]).longValue() == id) row[2] = values.getAsString(StructuredName.DISPLAY_NAME);
            }
        }
        return ContentUris.withAppendedId(uri, id); // data rows are known by their contact here
    }

    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

    /** Contacts.STARRED of the contact Contacts._ID=?; 1 when there is that contact. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int updated = 0;
        for (Object[] row : phones) {
            if (String.valueOf(row[0]).equals(args[0])) {
                row[5] = values.getAsInteger(Contacts.STARRED);
                updated = 1;
            }
        }
        return updated;
    }
}
