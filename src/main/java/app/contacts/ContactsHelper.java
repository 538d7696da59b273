/*
 * Reads contacts from the device's contacts provider and syncs them into the shared PhoneBook.
 * loadLocalContacts queries every phone row. readContacts passes each row to
 * PhoneBook.addLocalContact, between resetCurrentId and finishLocalSync, and records the contact
 * ids PhoneBook accepted. Only after a scan that did not throw does loadLocalContacts ask
 * PhoneBook to remove entries that are missing from that set. loadEmails reads one contact's email
 * rows, normalizePhoneNumber brings numbers into one form, and addContact inserts a new
 * device-local contact in one batch. Both reading paths return an empty collection when
 * READ_CONTACTS is not granted.
 */
package app.contacts;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;

import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callforwarding.PermissionHelper;

public abstract class ContactsHelper
{
    /**
     * Immutable pair of an email address and its provider type code; loadEmails creates one for
     * each row that has a non-null address.
     */
    public static class EmailEntry
    {
        public final String address;
        public final int type;

        public EmailEntry(String address, int type)
        {
            this.address = address;
            this.type = type;
        }
    }

    private static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * Columns read by readContacts; their indexes are looked up by name, so the order of this
     * array does not matter.
     */
    private static final String[] phoneProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.STARRED};

    private static final String[] emailProjection = new String[]{
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.CommonDataKinds.Email.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.TYPE,
            ContactsContract.CommonDataKinds.Email.STARRED};

    /**
     * Returns a map from normalized phone number to PhoneBookEntry. The map is empty without
     * READ_CONTACTS, and null when reading the cursor threw.
     */
    public static Map loadLocalContacts(Context context)
    {
        if (PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS) == false)
            return new HashMap();

        // The provider returns one row per phone number, sorted by contact id, so a contact with
        // several numbers yields several rows in a row.
        Cursor cursor = context.getContentResolver().query(phoneUri, phoneProjection, null, null, "contact_id ASC");
        // Filled by readContacts with the contact ids that PhoneBook accepted, then passed to
        // removeObsoleteEntries.
        SparseBooleanArray knownEntries = new SparseBooleanArray();
        Map contacts = readContacts(cursor, knownEntries);
        PhoneBook pb = PhoneBook.getInstance();
        // null: the scan failed, knownEntries holds only part of the phone's contacts
        if (contacts != null)
            pb.removeObsoleteEntries(knownEntries);
        return contacts;
    }

    /**
     * Returns the contact's email entries sorted by type, ascending. The list is empty when the
     * permission is missing or no rows match.
     */
    public static List loadEmails(Context context, PhoneBookEntry entry)
    {
        List emails = new ArrayList();

        Uri contentUri =
                ContactsContract.CommonDataKinds.Email.CONTENT_URI;

        // Query and loop for every email address of the contact
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE,
        };

        String selection =  ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?";

        // The contact id is bound as a selection argument, turned into text by concatenation,
        // instead of being written into the selection string.
        String[] selectionArgs = new String[]{ "" + entry.id };
        String sortOrder = ContactsContract.CommonDataKinds.Email.TYPE + " ASC";

        if (PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS) == false)
            return new ArrayList();

        Cursor cursor = context.getContentResolver()
                .query(contentUri, projection, selection, selectionArgs, sortOrder);

        try
        {
            int addressIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
            int typeIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);

            while (cursor.moveToNext())
            {
                String address = cursor.getString(addressIdx);
                int type = cursor.getInt(typeIdx);

                // skip entries without an address
                if(address!=null)
                {
                    EmailEntry e = new EmailEntry(address, type);
                    emails.add(e);
                }
            }

        } finally
        {
            // The cursor is closed even when reading a row throws; the exception still reaches the
            // caller.
            cursor.close();
        }

        return emails;
    }

    /**
     * Keeps the digits, plus a '+' only if it comes before any digit. It then rewrites a leading
     * 00 to + and puts +45 in front of a bare 8-digit result. For example, "0045 12 34 56 78"
     * becomes "004512345678" and then "+4512345678", and "12-34-56-78" becomes "12345678" and then
     * "+4512345678". The argument must not be null, since its length is read; an input with no
     * digits yields "" or "+".
     */
    public static String normalizePhoneNumber(final String originalAddress)
    {
        // keep only the digits and a leading +
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < originalAddress.length(); i = i + 1)
        {
            char c = originalAddress.charAt(i);
            if ('0' <= c && c <= '9')
                sb.append(c);
            else if ('+' == c && sb.length() == 0)
                sb.append("+");
            // strip all other chars
        }
        String address = sb.toString();

        // A kept '+' can only sit at the very start, so "+0045..." does not start with 00 and is
        // left unchanged; only a bare 00 prefix is rewritten.
        if (address.startsWith("00"))
            address = "+" + address.substring(2);
        else if (address.length() == 8 && address.startsWith("+") == false)
            address = "+45" + address;

        return address;
    }


    /**
     * Inserts a raw contact with no account, plus a phone-number row and a name row that both
     * point back to it, all in one applyBatch call. Failures are printed and swallowed, so callers
     * get no signal when the insert did not happen.
     */
    public static void addContact(Context context, String displayName, String phoneNumber)
    {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // Index of the raw-contact insert in ops, which is 0. The data rows use it as a back
        // reference, so the provider fills in the new raw contact id when the batch runs.
        int rawContactInsertIndex = ops.size();

        // A null account type and name make this a contact stored only on the device, not in a
        // synced account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName).build());

        try
        {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (OperationApplicationException e)
        {
            e.printStackTrace();
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Walks the phone cursor and registers each row with a non-null number in PhoneBook. It
     * returns the first normalized number seen for each contact id, mapped to its entry. On any
     * exception it returns null, which tells loadLocalContacts not to prune PhoneBook. When
     * request logging is on, it adds one log entry with the accepted-id count or the error, plus
     * the elapsed time.
     */
    private static Map readContacts(Cursor cursor, SparseBooleanArray knownEntries)
    {

        Map entries = new HashMap();

        RequestLogFragment.LogEntry logEntry = new RequestLogFragment.LogEntry();
        // Contact ids already put into the returned map.
        Set<Integer> entryIds = new HashSet<Integer>();
        long start = SystemClock.uptimeMillis();
        try
        {
            int idIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int addressIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int typeIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
            int starredIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED);
            int lookupKeyIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);

            PhoneBook pb = PhoneBook.getInstance();
            // resetCurrentId runs before the first addLocalContact of the scan and finishLocalSync
            // after the last one; finishLocalSync is skipped when the scan throws.
            pb.resetCurrentId();

            while (cursor.moveToNext())
            {
                String address = cursor.getString(addressIdx);
                // do not insert a phone number equal to null -> hence the special case check
                if (address != null)
                {
                    String name = cursor.getString(nameIdx);
                    if (name != null)
                        name = name.trim();
                    int id = cursor.getInt(idIdx);
                    int type = cursor.getInt(typeIdx);
                    int starred = cursor.getInt(starredIdx);
                    String lookupKey = cursor.getString(lookupKeyIdx);

                    AppLog.debug("LocalContactsHelper","Contact number=" + address +", name=" + name + ", id=" + id + ", type="+type + ", lookup="+lookupKey);

                    // The number is normalized before it reaches PhoneBook, so PhoneBook and the
                    // map key use the same form.
                    PhoneBookEntry entry = pb.addLocalContact(id, name, normalizePhoneNumber(address), type, starred);
                    // A null entry means PhoneBook did not accept the row. Its id is not added to
                    // knownEntries, but its number can still be put into the returned map with a
                    // null value.
                    if (entry == null)
                    {
                        AppLog.debug("LocalContactsHelper","Local entry did not exist in PNI");
                    }
                    else
                    {
                        if (lookupKey != null)
                            entry.setLookupKey(lookupKey);

                        knownEntries.put(id, true);
                    }

                    // Set.add returns false for an id seen before. For example, for contact 7 with
                    // rows "12345678" and then "0045 87654321", only "+4512345678" enters the map,
                    // though both rows were passed to PhoneBook.
                    if (entryIds.add(id))
                    {
                        entries.put(normalizePhoneNumber(address), entry);
                    }
                }
            }

            pb.finishLocalSync();

            if (PureMobileConfig.requestLogEnabled)
            {
                logEntry.url = "Local contacts, found " + knownEntries.size() + " entries";
                logEntry.requestName = "GET";
            }
        } catch (Exception e)
        {
            AppLog.error("LocalContactsHelper", "Reading local contacts failed", e);
            // Drops the partly filled map; loadLocalContacts tests for null.
            entries = null;
            if (PureMobileConfig.requestLogEnabled)
            {
                logEntry.errorMessage = e.getMessage();
                logEntry.exception = e;
            }
        } finally
        {
            cursor.close();
        }
        if (PureMobileConfig.requestLogEnabled)
        {
            // The elapsed time covers the whole scan, including a failed one. It is measured with
            // uptime, so wall-clock changes do not affect it.
            logEntry.timeSpent = SystemClock.uptimeMillis() - start;
            RequestLogFragment.addEntry(logEntry);
        }

        return entries;
    }
}
