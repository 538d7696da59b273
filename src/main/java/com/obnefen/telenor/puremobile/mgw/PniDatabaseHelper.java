/*
 * Stores PNI contacts, voicemails and greetings in one SQLite database, reached through a lazily
 * created singleton bound to the application context. Loaders read every row by column name into
 * objects; writers change single fields keyed by phone number, message id or greeting id. The
 * column arrays are shared by reads and writes, so their order decides which field each index
 * means. Insert methods look for an existing key first and return -1 instead of inserting a
 * duplicate.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnefen.telenor.puremobile.PureMobileApplication;

import voicemail.GreetingDialogParams;
import voicemail.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PniDatabaseHelper extends SQLiteOpenHelper {
    private static PniDatabaseHelper instance;

    /**
     * Index order matters: 4 is the read flag, 5 the downloaded flag and 6 the deleted flag, as
     * used by the setters below.
     */
    private static final String[] voicemailColumns = new String[] { "message_id", "from_phone_number", "to_phone_number", "timestamp",
            "is_read", "is_downloaded", "is_deleted" };

    private static final String[] contactColumns = new String[] { "_id", "phone_number", "short_number", "first_name", "last_name",
            "member_type", "profile" };

    private static final String[] greetingColumns = new String[] { "_id", "display_name", "type" };

    private PniDatabaseHelper(Context context) {
        // Version 2 is current; opening a version 1 file runs onUpgrade from 1.
        super(context, "pni.s3db", null, 2);
    }

    public static PniDatabaseHelper getInstance() {
        if (instance == null) instance = new PniDatabaseHelper(PureMobileApplication.getContext());
        return instance;
    }

    private static Cursor queryPniContacts(SQLiteDatabase db) {
        return db.query("pni_contacts", contactColumns, null, null, null, null, null);
    }

    private static Cursor queryVoicemails(SQLiteDatabase db) {
        return db.query("voicemails", voicemailColumns, null, null, null, null, null);
    }

    private static Cursor queryGreetings(SQLiteDatabase db) {
        return db.query("greetings", greetingColumns, null, null, null, null, null);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // A new database runs the full upgrade path from 1, so all three tables are created in one
        // place.
        onUpgrade(db, 1, 2);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break, so starting from 1 the contacts table is recreated and then the
        // voicemail and greeting tables are created.
        switch (oldVersion) {
        case 1:
            db.execSQL("DROP TABLE IF EXISTS pni_contacts");
            // The UNIQUE phone number lets replacePniContact overwrite the row for an existing
            // number instead of adding a second one.
            db.execSQL("CREATE TABLE pni_contacts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL UNIQUE, "
                    + "short_number TEXT, first_name TEXT, last_name TEXT, member_type INTEGER, profile INTEGER )");
        case 2:
            // The read flag has no default, while the downloaded and deleted flags default to 0,
            // which insertVoicemail relies on by leaving them out.
            db.execSQL("CREATE TABLE voicemails ( message_id TEXT PRIMARY KEY, from_phone_number TEXT NOT NULL, "
                    + "to_phone_number TEXT NOT NULL, timestamp INTEGER, is_read INTEGER, is_downloaded INTEGER DEFAULT 0, is_deleted "
                    + "DEFAULT 0 )");
            db.execSQL("CREATE TABLE greetings ( _id TEXT PRIMARY KEY, display_name TEXT NOT NULL, type INTEGER )");
        }
    }

    /**
     * Maps each phone number to an entry whose type is the stored member type, with starred 0 and
     * status kind WITH_STATUS. The name joins the first and last names with a space unless both
     * are empty, so "Ann" and "" give "Ann ". The unique column means no key is overwritten.
     */
    public Map<String, PhoneBookEntry> loadPniContacts() {
        Map<String, PhoneBookEntry> contacts = new HashMap<String, PhoneBookEntry>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = queryPniContacts(db);
        int idColumn = cursor.getColumnIndex(contactColumns[0]);
        int phoneNumberColumn = cursor.getColumnIndex(contactColumns[1]);
        int shortNumberColumn = cursor.getColumnIndex(contactColumns[2]);
        int firstNameColumn = cursor.getColumnIndex(contactColumns[3]);
        int lastNameColumn = cursor.getColumnIndex(contactColumns[4]);
        int memberTypeColumn = cursor.getColumnIndex(contactColumns[5]);
        int profileColumn = cursor.getColumnIndex(contactColumns[6]);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(idColumn);
            String phoneNumber = cursor.getString(phoneNumberColumn);
            String shortNumber = cursor.getString(shortNumberColumn);
            String firstName = cursor.getString(firstNameColumn);
            String lastName = cursor.getString(lastNameColumn);
            int memberType = cursor.getInt(memberTypeColumn);
            int profile = cursor.getInt(profileColumn);
            String displayName = "";
            if (!(firstName.isEmpty() && lastName.isEmpty())) {
                displayName = firstName + " " + lastName;
            }
            PhoneBookEntry entry = new PhoneBookEntry(id, displayName, phoneNumber, memberType, 0,
                    Contact.MemberType.WITH_STATUS);
            contacts.put(phoneNumber, entry);
        }
        cursor.close();
        return contacts;
    }

    /**
     * Returns every row, including those flagged deleted. A flag counts as true only when it is
     * stored as 1, and timestamps are read as milliseconds.
     */
    public List<Message> loadVoicemails() {
        List<Message> messages = new ArrayList<Message>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = queryVoicemails(db);
        int messageIdColumn = cursor.getColumnIndex(voicemailColumns[0]);
        int fromNumberColumn = cursor.getColumnIndex(voicemailColumns[1]);
        int toNumberColumn = cursor.getColumnIndex(voicemailColumns[2]);
        int timeStampColumn = cursor.getColumnIndex(voicemailColumns[3]);
        int isReadColumn = cursor.getColumnIndex(voicemailColumns[4]);
        int isDownloadedColumn = cursor.getColumnIndex(voicemailColumns[5]);
        int isDeletedColumn = cursor.getColumnIndex(voicemailColumns[6]);
        while (cursor.moveToNext()) {
            String messageId = cursor.getString(messageIdColumn);
            String fromNumber = cursor.getString(fromNumberColumn);
            String toNumber = cursor.getString(toNumberColumn);
            long timeStamp = cursor.getLong(timeStampColumn);
            boolean isRead = cursor.getInt(isReadColumn) == 1;
            boolean isDownloaded = cursor.getInt(isDownloadedColumn) == 1;
            boolean isDeleted = cursor.getInt(isDeletedColumn) == 1;
            messages.add(new Message(messageId, fromNumber, toNumber, new Date(timeStamp), isRead, isDownloaded, isDeleted));
        }
        cursor.close();
        return messages;
    }

    /**
     * Filters by type in Java while reading the whole table; no match gives an empty list.
     */
    public List<GreetingDialogParams> loadGreetings(int messageType) {
        List<GreetingDialogParams> greetings = new ArrayList<GreetingDialogParams>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = queryGreetings(db);
        int greetingIdColumn = cursor.getColumnIndex(greetingColumns[0]);
        int displayNameColumn = cursor.getColumnIndex(greetingColumns[1]);
        int typeColumn = cursor.getColumnIndex(greetingColumns[2]);
        while (cursor.moveToNext()) {
            int type = cursor.getInt(typeColumn);
            if (type == messageType) {
                String id = cursor.getString(greetingIdColumn);
                String displayName = cursor.getString(displayNameColumn);
                greetings.add(new GreetingDialogParams(id, displayName, type));
            }
        }
        cursor.close();
        return greetings;
    }

    /**
     * Removes every stored contact; the in-memory maps change only on the next loadPniContacts.
     */
    public void clearPniContacts() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from pni_contacts");
    }

    /**
     * Returns the row id from replace, or -1 on failure; the row id is assigned by the database,
     * not taken from the caller.
     */
    public long replacePniContact(String phoneNumber, String shortNumber, String firstName, String lastName, int type, int profile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(contactColumns[1], phoneNumber);
        values.put(contactColumns[2], shortNumber);
        values.put(contactColumns[3], firstName);
        values.put(contactColumns[4], lastName);
        values.put(contactColumns[5], type);
        values.put(contactColumns[6], profile);
        return db.replace("pni_contacts", null, values);
    }

    /**
     * Returns -1 without writing when the id already exists, so calling it twice for the same id
     * does not change the stored name.
     */
    public long insertGreeting(String id, String displayName, int type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT _id FROM greetings WHERE _id=?", new String[] { id });
        long res = -1;
        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put(greetingColumns[0], id);
            values.put(greetingColumns[1], displayName);
            values.put(greetingColumns[2], type);
            res = db.insert("greetings", null, values);
        }
        cursor.close();
        return res;
    }

    /**
     * Skips existing message ids and returns -1, so repeated syncs do not reset read, downloaded
     * or deleted flags. The date is stored as milliseconds.
     */
    public long insertVoicemail(String messageId, String fromNumber, String toNumber, Date timeStamp, boolean isRead) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT message_id FROM voicemails WHERE message_id=?", new String[] { messageId });
        long res = -1;
        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put(voicemailColumns[0], messageId);
            values.put(voicemailColumns[1], fromNumber);
            values.put(voicemailColumns[2], toNumber);
            values.put(voicemailColumns[3], timeStamp.getTime());
            values.put(voicemailColumns[4], isRead ? 1 : 0);
            res = db.insert("voicemails", null, values);
        }
        cursor.close();
        return res;
    }

    /**
     * Returns the number of updated rows, 0 when the id is unknown.
     */
    public int setVoicemailRead(String messageId, boolean isRead) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(voicemailColumns[4], isRead ? 1 : 0);
        return db.update("voicemails", values, voicemailColumns[0] + "=?", new String[] { messageId });
    }

    /**
     * Deletion is a flag, so the row stays and insertVoicemail will not add it again.
     */
    public int markVoicemailDeleted(String messageId) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(voicemailColumns[6], 1);
        return db.update("voicemails", values, voicemailColumns[0] + "=?", new String[] { messageId });
    }

    public int setVoicemailDownloaded(String messageId, boolean isDownloaded) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(voicemailColumns[5], isDownloaded ? 1 : 0);
        return db.update("voicemails", values, voicemailColumns[0] + "=?", new String[] { messageId });
    }

    public int updateGreetingName(String greetingId, String displayName) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(greetingColumns[1], displayName);
        return db.update("greetings", values, "_id=?", new String[] { greetingId });
    }

    /**
     * Returns the number of deleted rows, 0 when the id is unknown.
     */
    public int deleteGreeting(String greetingId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("greetings", "_id=?", new String[] { greetingId });
    }

}
