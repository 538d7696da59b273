/*
 * Keeps contact maps keyed by phone number and searches them together with a call log that has
 * voicemails merged in. Voicemails, call records, favorites, local contacts and PNI contacts are
 * static and shared by every instance; each instance builds its own contactMap and entries from
 * them in rebuildContacts. setCallLogs copies the call log, and mergeCallLog attaches each
 * voicemail to the nearest missed call from the same number, adding unmatched voicemails as
 * records of their own. Voicemails must be loaded before the merge, or the merged list is just the
 * call log. Instances only see new static data after a rebuild.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.provider.CallLog;

import androidx.fragment.app.FragmentActivity;

import app.contacts.ContactRecord;
import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;

import logging.AppLog;
import category.ContactCategory;
import callforwarding.PhoneNumberFormatter;
import voicemail.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ContactList {
    private static final String logTag = "a";
    private final ContactCategory source;
    private List<PhoneBookEntry> entries;
    /**
     * The most recently constructed PNI instance; refresh() rebuilds only this one.
     */
    private static ContactList pniInstance;
    private static List<Message> voicemails;
    private static List<ContactRecord> callLogList;
    /**
     * Call records plus voicemail-only records, newest first once voicemails are merged; replaced
     * as a whole by mergeCallLog.
     */
    private static List<ContactRecord> mergedCalls;
    private static List<String> favorites;
    private static Map<String, PhoneBookEntry> localContacts = new HashMap<String, PhoneBookEntry>();
    private static Map<String, PhoneBookEntry> pniContacts = new HashMap<String, PhoneBookEntry>();
    private Map<String, PhoneBookEntry> contactMap;
    /**
     * Members from the last PNI search; rebuildContacts uses them in place of pniContacts while
     * the status is blocked.
     */
    private Map<String, PhoneBookEntry> pniSearchResults;

    public ContactList(ContactCategory source) {
        this.source = source;
        rebuildContacts();
        // Registration happens after the first rebuild, so a later PNI instance replaces an
        // earlier one as the refresh target.
        if (source == ContactCategory.PNI) {
            pniInstance = this;
        }
    }

    public static void loadVoicemails() {
        voicemails = queryVoicemails();
    }

    /**
     * Reloads PNI contacts from the database, but only the registered PNI instance is rebuilt;
     * other instances keep their old maps until reloadContacts is called.
     */
    public static void refresh() {
        loadPniContacts();
        if (pniInstance != null) pniInstance.rebuildContacts();
    }

    private void rebuildContacts() {
        // A fresh map on every rebuild, so contacts dropped from the static maps disappear here
        // too.
        contactMap = new ConcurrentHashMap<String, PhoneBookEntry>();
        if (source == ContactCategory.PNI) {
            boolean isBlocked = MgwModel.getInstance().getStatus().isBlocked();
            // While blocked, the PNI view shows only search results, and it stays empty until
            // setPniSearchResults has run.
            if (isBlocked) {
                if (pniSearchResults != null) {
                    AppLog.log(logTag, "Adding " + pniSearchResults.size() + " contacts from PNI search");
                    contactMap.putAll(pniSearchResults);
                } else {
                    AppLog.log(logTag, "PNI search result is null still");
                }
            } else {
                contactMap.putAll(pniContacts);
            }
        } else if (source == ContactCategory.LOCAL) {
            contactMap.putAll(getLocalContacts());
        } else if (source == ContactCategory.LOG) {
            contactMap.putAll(getLocalContacts());
            // PNI entries are put last, so when a number is in both maps the PNI entry wins.
            contactMap.putAll(pniContacts);
        } else if (source == ContactCategory.VOICEMAIL) {
            contactMap.putAll(getLocalContacts());
            contactMap.putAll(pniContacts);
        } else if (source == ContactCategory.FAVORITE) {
            contactMap.putAll(getLocalContacts());
        } else if (source == ContactCategory.ALL) {
            contactMap.putAll(getLocalContacts());
            contactMap.putAll(pniContacts);
        } else {
            // Any other category gets an empty map, so searches can only return call entries.
            contactMap = Collections.emptyMap();
        }

        // Entries are rebuilt only when merged calls exist; otherwise the previous entries,
        // possibly null, stay in place.
        if (ContactList.mergedCalls != null) {
            List<PhoneBookEntry> newEntries = new ArrayList<PhoneBookEntry>();
            for (int i = 0; i < ContactList.mergedCalls.size(); ++i) {
                newEntries.add(toEntry(ContactList.mergedCalls.get(i)));
            }
            this.entries = newEntries;
        }
    }

    private Map<String, PhoneBookEntry> getLocalContacts() {
        if (localContacts == null)
            return new HashMap<String, PhoneBookEntry>();
        return localContacts;
    }

    /**
     * Turns a call record into a display entry with id -2. A known number takes the contact's name
     * and starred flag. Its type comes from the contact's number that equals the record number;
     * the loop stops there, and with no match the last number's type is left. An unknown number
     * gets its formatted form as name and type -1. A null number gets an empty name and type -2.
     */
    private PhoneBookEntry toEntry(ContactRecord contactRecord) {
        PhoneBookEntry res;

        if (contactRecord.number != null) {
            PhoneBookEntry contact = contactMap.get(contactRecord.number);
            if (contact != null) {
                int type = -1;
                int starred = contact.isStarred() ? 1 : 0;
                for (SubscriberNumber subNumber : contact.getNumbers()) {
                    type = subNumber.type;
                    if (subNumber.number.equals(contactRecord.number)) break;
                }
                res = new PhoneBookEntry(-2, contact.displayName, contactRecord.number, type, starred, Contact.MemberType.UNKNOWN_OR_NON_PNI);
            } else res = new PhoneBookEntry(-2, PhoneNumberFormatter.format(contactRecord.number), contactRecord.number, -1, 0, Contact.MemberType.UNKNOWN_OR_NON_PNI);
        } else {
            res = new PhoneBookEntry(-2, "", null, -2, 0, Contact.MemberType.UNKNOWN_OR_NON_PNI);
        }
        // Every path produces an entry, so the photo is always taken from the record.
        res.setPhoto(contactRecord);
        return res;
    }

    /**
     * Lists records that carry a voicemail, in merged order (newest first after a merge); the
     * search string is not applied.
     */
    private List<PhoneBookEntry> getVoicemailEntries() {
        List<PhoneBookEntry> res = new ArrayList<PhoneBookEntry>();
        if (mergedCalls != null) {
            for (ContactRecord r : mergedCalls) {
                if (r.getVoicemail() != null) {
                    res.add(toEntry(r));
                }
            }
        }
        return res;
    }

    /**
     * Adds an entry to the result list if it's considered "new" to the context.
     */
    private void addIfNew(List<PhoneBookEntry> res, Set<String> seen, PhoneBookEntry localPhoneBookEntry, SubscriberNumber subscriberNumber, String searchString) {
        // Because of the short-circuit, an unfiltered LOG search adds every call and does not
        // record its number, so repeated calls from one number all show. In every other case a
        // number is added only the first time it is seen.
        if (source == ContactCategory.LOG && (searchString == null || searchString.length() == 0) || seen.add(subscriberNumber.number)) {
            res.add(localPhoneBookEntry);
        }
    }

    /**
     * Runs in two passes: first over call entries (if includeEntries), then over contacts whose
     * numbers were not already added. Each pass stops once more than 1000 results are collected,
     * so at most 1001 are returned.
     */
    private List<PhoneBookEntry> searchContacts(String searchString, boolean includeEntries, boolean showFavorites) {
        List<PhoneBookEntry> res = new ArrayList<PhoneBookEntry>();
        // Voicemail lists ignore the search string and the flags completely.
        if (source == ContactCategory.VOICEMAIL) return getVoicemailEntries();
        Set<String> seen = new HashSet<String>();
        if (includeEntries && entries != null) {
            // Primary source for the CALL_LOG list is the call log itself
            for (int i = 0; i < entries.size(); ++i) {
                PhoneBookEntry localPhoneBookEntry = entries.get(i);
                // Entries without numbers have nothing to match against, so they appear only in an
                // unfiltered call log.
                if (localPhoneBookEntry.getNumbers().isEmpty()) {
                    if (source == ContactCategory.LOG && (searchString == null || searchString.isEmpty())) {
                        res.add(localPhoneBookEntry);
                        if (res.size() > 1000) return res;
                    }
                } else {
                    for (SubscriberNumber subscriberNumber : localPhoneBookEntry.getNumbers()) {
                        // A number that belongs to a known contact is matched against the contact
                        // and the favorites filter. An unknown number is matched against the call
                        // entry itself, and only for the call log.
                        PhoneBookEntry c = contactMap.get(subscriberNumber.number);
                        if (c != null) {
                            if (c.matchesQuery(searchString)) {
                                if (passesSourceFilter(c)) {
                                    addIfNew(res, seen, localPhoneBookEntry, subscriberNumber, searchString);
                                }
                            }
                        } else if (source == ContactCategory.LOG) {
                            if (localPhoneBookEntry.matchesQuery(searchString)) {
                                addIfNew(res, seen, localPhoneBookEntry, subscriberNumber, searchString);
                            }
                        }
                        if (res.size() > 1000) {
                            // The call log keeps its chronological order; the other categories are
                            // sorted by the entry's natural order.
                            if (source != ContactCategory.LOG) Collections.sort(res);
                            return res;
                        }
                    }
                }
            }
        }
        // The second pass adds map contacts not already listed from the calls. When showFavorites
        // is set, it also drops contacts that have a number in the favorites list, since those are
        // shown elsewhere.
        if (source != ContactCategory.LOG) {
            for (PhoneBookEntry c : contactMap.values()) {
                if (c.matchesQuery(searchString) && passesSourceFilter(c)) {
                    boolean exists = false;
                    for (SubscriberNumber subscriberNumber : c.getNumbers()) {
                        exists = seen.contains(subscriberNumber.number);
                        if (exists) break;
                        if (showFavorites && (favorites != null && favorites.contains(subscriberNumber.number))) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        res.add(c);
                        if (res.size()>1000) {
                            Collections.sort(res);
                            return res;
                        }
                    }
                }
            }
            // The whole non-LOG result is sorted, so call-derived and map-derived entries end up
            // mixed together.
            Collections.sort(res);
        } else {
            // A filtered call log is extended with matching contacts, local ones first. Because
            // the numbers are recorded in seen, a contact that is both local and PNI appears only
            // once, as the local entry.
            if (searchString != null && searchString.length() > 0) {
                List<PhoneBookEntry> allContacts = new ArrayList<PhoneBookEntry>();
                allContacts.addAll(getLocalContacts().values());
                allContacts.addAll(pniContacts.values());
                nextContact: for (PhoneBookEntry c : allContacts) {
                    if (c.matchesQuery(searchString)) {
                        for (SubscriberNumber subscriberNumber : c.getNumbers()) {
                            // seen.add both tests and records a number, so a contact with a new
                            // first number and an already-seen second number is skipped, but its
                            // first number is still marked.
                            if (!seen.add(subscriberNumber.number)) {
                                // This means the number exists, and should not be added
                                continue nextContact;
                            }
                        }
                        res.add(c);
                        if (res.size()>1000) {
                            Collections.sort(res);
                            return res;
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Replaces the static map with a fresh read of the database; instance maps keep the old
     * entries until rebuilt.
     */
    public static void loadPniContacts() {
        pniContacts = PniDatabaseHelper.getInstance().loadPniContacts();
    }

    /**
     * Voicemails flagged as deleted in the database are left out.
     */
    private static List<Message> queryVoicemails() {
        List<Message> all = PniDatabaseHelper.getInstance().loadVoicemails();
        List<Message> res = new ArrayList<Message>();
        for (Message m : all) {
            if (!m.isDeleted()) res.add(m);
        }
        return res;
    }

    private static void ensureVoicemailsLoaded() {
        if (voicemails == null) voicemails = queryVoicemails();
    }

    /**
     * For each voicemail, finds the missed call from the same normalized number that is closest in
     * time and not yet taken by another voicemail. The search relies on the call list being sorted
     * newest first. For one number the time gaps shrink until the voicemail time is passed and
     * then grow, so the first gap that does not shrink ends the scan. Example: a voicemail at 1000
     * with calls at 1500, 1010 and 400 gives gaps 500, 10 and 600, and the scan stops at 400 with
     * 1010 matched.
     */
    private static Set<String> matchCallsToVoicemails(List<ContactRecord> callLogList) {
        Set<String> messages = new HashSet<String>();
        Set<ContactRecord> consumedContactValues = new HashSet<ContactRecord>();
        for (Message m : voicemails) {
            long smallestDiff = Long.MAX_VALUE;
            ContactRecord match = null;
            for (ContactRecord contactRecord : callLogList) {
                // Each call can hold at most one voicemail.
                if (contactRecord.kind == CallLog.Calls.MISSED_TYPE && !consumedContactValues.contains(contactRecord)) {
                    if (contactRecord.number != null && contactRecord.number.equals(ContactsHelper.normalizePhoneNumber(m.number))) {
                        long diff = Math.abs((contactRecord.startTime - m.timestamp.getTime()));
                        // When underlying list is sorted correctly, we can just break the inner loop if diff is equal or bigger than our smallestDiff variable.
                        if (diff < smallestDiff) {
                            smallestDiff = diff;
                            match = contactRecord;
                        } else {
                            break;
                        }
                    }
                }
            }
            if (match != null) {
                match.setVoicemail(m);
                consumedContactValues.add(match);
                // Returns the ids of the matched voicemails, so the caller knows which ones still
                // need a record of their own.
                messages.add(m.id);
            }
        }
        return messages;
    }

    /**
     * Merges static list of calls and voicemails.
     */
    private static void mergeCallLog() {
        if (callLogList == null) {
            AppLog.log(logTag, "Tried to merge call log with voice mails while call log list is null");
            return;
        }
        // Sorting and adding happen on a copy, so the stored call log list keeps its order and
        // length across repeated merges.
        final List<ContactRecord> callLogList = new ArrayList<ContactRecord>(ContactList.callLogList);
        if (voicemails == null) { // These aren't initialized yet
            ContactList.mergedCalls = callLogList;
            return;
        }

        // Sorts the shared voicemail list in place, newest first, so newer voicemails claim their
        // calls first.
        Collections.sort(voicemails, new Comparator<Message>() {
            @Override public int compare(Message m1, Message m2) {
                return m2.timestamp.compareTo(m1.timestamp);
            }
        });

        Collections.sort(callLogList, new Comparator<ContactRecord>() {
            @Override public int compare(ContactRecord m1, ContactRecord m2) {
                return Long.compare(m2.startTime, m1.startTime);
            }
        });

        Set<String> messages = matchCallsToVoicemails(callLogList);
        // Recreate all non consumed voicemails as ContactRecords and add them.
        for (Message m : voicemails) {
            if (!messages.contains(m.id)) {
                // The synthetic record starts at the voicemail time and has end time -1;
                // deleteVoicemail uses that -1 to tell voicemail-only records apart.
                ContactRecord contactRecord = new ContactRecord(m.number, m.timestamp.getTime(), -1L, CallLog.Calls.MISSED_TYPE);
                contactRecord.setVoicemail(m);
                callLogList.add(contactRecord);
            }
        }

        // Sorted again so the added voicemail records sit among the calls by time.
        Collections.sort(callLogList, new Comparator<ContactRecord>() {
            @Override public int compare(ContactRecord m1, ContactRecord m2) {
                return Long.compare(m2.startTime, m1.startTime);
            }
        });

        ContactList.mergedCalls = callLogList;
    }

    /**
     * Keeps a copy of the given list, then merges it with any loaded voicemails; instances see the
     * result after their next rebuild.
     */
    public static synchronized void setCallLogs(List<ContactRecord> callLogRecords) {
        ContactList.callLogList = new ArrayList<ContactRecord>(callLogRecords);
        mergeCallLog();
    }

    /**
     * Stores the list as given; only the second search pass reads it.
     */
    public static void setFavorites(List<String> favorites) {
        ContactList.favorites = favorites;
    }

    /**
     * Only the FAVORITE category filters, and it keeps starred entries only.
     */
    private boolean passesSourceFilter(PhoneBookEntry phoneBookEntry) {
        if (source == ContactCategory.FAVORITE && !phoneBookEntry.isStarred()) return false;
        return true;
    }

    /**
     * Reloads PNI contacts as well as device contacts, but rebuilds no instance.
     */
    public static void setLocalContacts(FragmentActivity context) {
        loadPniContacts();
        localContacts = ContactsHelper.loadLocalContacts(context);
    }

    /**
     * Works on an ascending copy and returns the first voicemail strictly newer than fromMessage,
     * wrapping to the oldest. Example: with times 1, 5 and 9, from 5 gives 9, and from 9 gives 1.
     * Voicemails must be loaded and non-empty.
     */
    public Message findNextVoicemail(Message fromMessage) {
        List<Message> voicemails = new ArrayList<Message>(ContactList.voicemails);
        // Sort ascending
        Collections.sort(voicemails, new Comparator<Message>() {
            public int compare(Message m1, Message m2) {
                return m1.timestamp.compareTo(m2.timestamp);
            };
        });
        for (Message m : voicemails) {
            if (m.timestamp.after(fromMessage.timestamp)) return m;
        }
        // Loop around
        return voicemails.get(0);
    }

    /**
     * The mirror of findNextVoicemail: it sorts descending and returns the first voicemail
     * strictly older than fromMessage, wrapping to the newest. Example: with times 1, 5 and 9,
     * from 1 gives 9.
     */
    public Message findPreviousVoicemail(Message fromMessage) {
        List<Message> voicemails = new ArrayList<Message>(ContactList.voicemails);
        // Sort descending
        Collections.sort(voicemails, new Comparator<Message>() {
            public int compare(Message m1, Message m2) {
                return m2.timestamp.compareTo(m1.timestamp);
            };
        });
        for (Message m : voicemails) {
            // We're working on a pre-sorted list here
            if (m.timestamp.before(fromMessage.timestamp)) return m;
        }
        // Loop around
        return voicemails.get(0);
    }

    public List<Message> getVoicemails() {
        ensureVoicemailsLoaded();
        return voicemails;
    }

    /**
     * Updates the database, then every cached message with that id, so the flag holds without a
     * reload.
     */
    public void markDownloaded(String messageId) {
        PniDatabaseHelper.getInstance().setVoicemailDownloaded(messageId, true);
        ensureVoicemailsLoaded();
        for (Message m : voicemails) {
            if (m.id.equals(messageId)) m.setDownloaded(true);
        }
    }

    /**
     * Refreshes merged calls only; the instance's entries change on the next rebuild.
     */
    public void reload() {
        ensureVoicemailsLoaded();
        mergeCallLog();
    }

    /**
     * Marks the voicemail deleted and not downloaded in the database, and detaches it from merged
     * records. Voicemail-only records are removed after the loop so the list is not changed while
     * it is being iterated. Merged calls must already be set.
     */
    public void deleteVoicemail(String messageId) {
        PniDatabaseHelper dbHelper = PniDatabaseHelper.getInstance();
        Set<ContactRecord> toRemove = new HashSet<ContactRecord>();
        for (ContactRecord r : mergedCalls) {
            if (r.getVoicemail() != null && r.getVoicemail().id.equals(messageId)) {
                dbHelper.markVoicemailDeleted(messageId);

                dbHelper.setVoicemailDownloaded(messageId, false);

                r.setVoicemail(null);
                // Records without an associated call exist only for the voicemail
                if (r.endTime == -1) {
                    toRemove.add(r);
                }
            }
        }
        for (ContactRecord r : toRemove) {
            mergedCalls.remove(r);
        }
        // The reload skips deleted rows, so the cached voicemail list loses this message.
        loadVoicemails();
    }

    public List<PhoneBookEntry> search(String searchString, boolean includeEntries, boolean getFavorites) {
        return searchContacts(searchString, includeEntries, getFavorites);
    }

    /**
     * Keys members by address, named "first last", with id 0 and type -9; a repeated address keeps
     * the last member. The rebuild makes the results visible right away when the status is
     * blocked.
     */
    public void setPniSearchResults(MembersResponse result) {
        Map<String, PhoneBookEntry> resultMap = new HashMap<String, PhoneBookEntry>();
        for (Contact c : result.getMembers()) {
            AppLog.log(logTag, "Added 1 contact to pni search results");
            PhoneBookEntry pe = new PhoneBookEntry(0, c.firstName + " " + c.lastName, c.address, -9, 0, c.type);
            resultMap.put(c.address, pe);
        }
        this.pniSearchResults = resultMap;
        rebuildContacts();
    }

    /**
     * Writes only to the database; cached Message objects keep their old read flag.
     */
    public void setRead(String messageId, boolean isRead) {
        PniDatabaseHelper.getInstance().setVoicemailRead(messageId, isRead);
    }

    public void reloadContacts() {
        rebuildContacts();
    }
}
