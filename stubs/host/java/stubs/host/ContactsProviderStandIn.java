// Stand-in for the device's contacts and call-log providers (ContactsContract, CallLog), which Robolectric lacks:
// the phone's contacts (rows of Phone.CONTACT_ID, LOOKUP_KEY, DISPLAY_NAME, NUMBER, TYPE, STARRED) and its calls
// (rows of Calls.NUMBER, DATE, TYPE, newest first) that a test or run puts in. Register it with
// Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY) and CallLog.AUTHORITY.
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStandIn extends ContentProvider {
    public static final List<Object[]> phones = new ArrayList<>();
    public static final List<Object[]> calls = new ArrayList<>(); // newest first, as queried ("date DESC")

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean callLog = CallLog.AUTHORITY.equals(uri.getAuthority());
        MatrixCursor cursor = new MatrixCursor(callLog
                ? new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE}
                : new String[] {Phone.CONTACT_ID, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.STARRED});
        for (Object[] row : callLog ? calls : phones) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
