/*
 * Reads the 100 newest call-log rows through a content resolver, turns each into a ContactRecord
 * and hands the whole list to ContactList. The read runs once when the fragment registers the
 * observer and again from onChange whenever the call log reports a change. A failed query still
 * publishes whatever was gathered, possibly an empty list. When request logging is on, the row
 * count, the elapsed time and any error go into a request-log entry.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.util.Log;

import app.contacts.ContactRecord;
import app.contacts.ContactsHelper;
import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import java.util.ArrayList;
import java.util.List;

import logging.AppLog;
import callforwarding.PhoneNumberFormatter;

public class CallLogObserver extends ContentObserver {

    private ContentResolver resolver;

    CallLogObserver(final ContentResolver resolver) {
        // With no Handler, onChange is not posted to a looper, so updateCallLog runs on whichever
        // thread delivers the change notification.
        super(null);
        this.resolver = resolver;
    }

    void updateCallLog() {
        List<ContactRecord> records = new ArrayList<>(100);
        final RequestLogFragment.LogEntry logEntry = new RequestLogFragment.LogEntry();
        long queryTime = SystemClock.uptimeMillis();
        try {
            final String[] projection = { CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE };
            final Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, "date DESC");
            try {
                // The size check is made after moveToNext, and the query sorts by date DESC, so
                // only the newest 100 rows are kept. Rows without a usable number count toward
                // that limit too.
                while (cursor.moveToNext() && records.size() < 100) {
                    final String number = PhoneNumberFormatter.format(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                    final long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    final int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    // A formatted number of at most one character, or one beginning with "-", gets
                    // a null number but keeps its date and type.
                    if (number.length() > 1 && !number.startsWith("-")) {
                        records.add(new ContactRecord(ContactsHelper.normalizePhoneNumber(number), date, 0L, type));
                    } else {
                        // hidden numbers are added without a number
                        records.add(new ContactRecord(null, date, 0L, type));
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("CallLogContentObserver", "Failed to fetch call log", e);
            if( PureMobileConfig.requestLogEnabled ) {
                logEntry.errorMessage = "FAILED: " + e.getMessage();
                logEntry.exception = e;
            }
        }

        if( PureMobileConfig.requestLogEnabled ) {
            logEntry.url = "Local call log, got " + records.size() + " entries";
            logEntry.requestName = "GET";
            logEntry.timeSpent = SystemClock.uptimeMillis() - queryTime;
            RequestLogFragment.addEntry(logEntry);
        }
        // This runs even after an exception, so the list stored in ContactList is replaced by the
        // partial or empty result.
        ContactList.setCallLogs(records);
        AppLog.debug("CallLogContentObserver", "updateCallLog done.");
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(final boolean selfChange) {
        AppLog.debug("CallLogContentObserver", "onChange( " + selfChange +")");
        updateCallLog();
    }
}
