/*
 * Keeps an in-memory directory that merges contacts from the device's local sync with PNI contacts
 * from the server. Entries live in a list kept sorted by display name, ignoring case and searched
 * by binary search, plus an id index for local contacts and a number index that covers full and
 * short numbers. Local sync must call addLocalContact for each number with all numbers of one
 * contact id in a row, then finishLocalSync to prune the last contact. removeObsoleteEntries drops
 * local entries that are missing from a sync, and addFromPni merges PNI contacts by number or adds
 * id-0 entries. Number type -9 marks PNI origin.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;

import app.contacts.ContactRecord;
import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhoneBook {

	private static final String TAG = "m";

	private static PhoneBook instance = new PhoneBook();

	public static PhoneBook getInstance() {
		return instance;
	}

	/** All contacts sorted by display name */
	private final List<PhoneBookEntry> entries = new ArrayList<PhoneBookEntry>();

	/**
	 * Local contacts by id; PNI-only entries have id 0 and are never put here.
	 */
	private final SparseArray<PhoneBookEntry> entriesById = new SparseArray<PhoneBookEntry>();

	/**
	 * Maps both full and short numbers to the entry that holds them, so several keys can point to
	 * one entry.
	 */
	private final Map<String, PhoneBookEntry> entriesByNumber = new HashMap<String, PhoneBookEntry>();

	/** Entries for recent calls */
	private List<PhoneBookEntry> callLogEntries = Collections.emptyList();

	/**
	 * Numbers received for currentId since the last id change; cleared each time
	 * removeStaleNumbers runs.
	 */
	private List<String> touchedNumbers = new ArrayList<String>();

	/**
	 * Starts at 0; resetCurrentId sets -1, so the next addLocalContact always sees an id change
	 * and only clears touchedNumbers, because no entry has id -1.
	 */
	private int currentId;

	/**
	 * For the entry of currentId, drops every non-PNI number not received since the last id
	 * change, and unmaps each one only if it still points at this entry, so a number since claimed
	 * by another entry keeps its mapping. Example: entry 7 held A and B, and sync sent only A for
	 * id 7, so B is removed. touchedNumbers is cleared even when no entry exists.
	 */
	private void removeStaleNumbers() {
		final PhoneBookEntry phoneBookEntry = entriesById.get(currentId);
		if (phoneBookEntry != null) {
			final ArrayList<SubscriberNumber> numbersToRemove = new ArrayList<SubscriberNumber>();
			final List<SubscriberNumber> phoneNumbers = phoneBookEntry.getNumbers();
			for (SubscriberNumber phoneNumber : phoneNumbers) {
				// Type -9 marks numbers that came from PNI
				if (phoneNumber.type != -9) {
					if (!touchedNumbers.contains(phoneNumber.number)) {
						numbersToRemove.add(phoneNumber);
					}
				}

			}

			if (!numbersToRemove.isEmpty()) {

				for (SubscriberNumber phoneNumber : numbersToRemove) {
					AppLog.debug(TAG, "handleLocalContactDone removing phoneNumber " + phoneNumber);
					phoneBookEntry.removeNumber(phoneNumber);
					final String number = phoneNumber.number;
					if (phoneBookEntry == entriesByNumber.get(number)) {
						AppLog.debug(TAG, "+Local Removing obsolete number native contact " + number);
						entriesByNumber.remove(number);
					}
				}
			}
		}

		touchedNumbers.clear();

	}

	/**
	 * Adds one number of a local contact and returns its entry, or null when the name or number is
	 * null. When the id changes, the previous contact's untouched numbers are pruned first. If the
	 * number is a PNI number (-9) on an entry with a different name, that entry leaves the list
	 * and the id index, and the number keeps type -9 and its member type, so the local contact
	 * takes over the PNI data.
	 */
	public synchronized PhoneBookEntry addLocalContact(final int id, final String displayName, String number, int type, final int starred) {
		if (displayName == null || number == null) {
			return null;
		}

		AppLog.debug(TAG, "+Local id=" + id + ", displayName=" + displayName + ", number=" + number);

		if (currentId != id) {
			removeStaleNumbers();
			currentId = id;
		}

		touchedNumbers.add(number);

		PhoneBookEntry oldPhoneBookEntryForNumber = entriesByNumber.get(number);
		SubscriberNumber oldNumberForNumber = null;
		Contact.MemberType memberType = Contact.MemberType.UNKNOWN_OR_NON_PNI;
		if (oldPhoneBookEntryForNumber != null) {
			oldNumberForNumber = oldPhoneBookEntryForNumber.findNumber(number);
			if (oldNumberForNumber == null) {
				AppLog.error(TAG, "This should never be null!!");
			} else if (oldNumberForNumber.type == -9 && !oldPhoneBookEntryForNumber.displayName.equals(displayName)) {
				AppLog.debug(TAG, "+Local Removing obsolete from entries and bynumber " + number);
				entries.remove(oldPhoneBookEntryForNumber);
				entriesById.remove(oldPhoneBookEntryForNumber.id);
				type = -9;
				memberType = oldNumberForNumber.info;
			}
		}

		// An existing entry for this id is reused only if its name is unchanged; a renamed contact
		// is removed and re-inserted below at its new sorted position.
		PhoneBookEntry phoneBookEntry = entriesById.get(id);

		if (phoneBookEntry != null) {
			AppLog.debug(TAG, "+Local Found old nativeEntry");
			final String oldName = phoneBookEntry.displayName;

			if (oldName.equals(displayName)) {
				AppLog.debug(TAG, "+Local Found old nativeEntry name MATCHED");
				phoneBookEntry.addNumber(number, type, memberType);
			} else {
				AppLog.debug(TAG, "+Local Found old nativeEntry name did not match for number=" + number);
				entries.remove(phoneBookEntry);
				entriesById.remove(phoneBookEntry.id);
				phoneBookEntry = null;
			}
		}

		// Binary search by name ignoring case: a match with the same id just gains the number, a
		// match with another id gets the new entry placed right after it, and no match inserts at
		// -i-1. Example: i = -3 inserts at index 2.
		if (phoneBookEntry == null) {
			final PhoneBookEntry key = new PhoneBookEntry(displayName);
			final int i = Collections.binarySearch(entries, key);
			if (i >= 0) {
				phoneBookEntry = entries.get(i);
				if (phoneBookEntry.id == id) {
					AppLog.debug(TAG, "+Local Added phone number");
					phoneBookEntry.addNumber(number, type, memberType);
				} else {
					AppLog.debug(TAG, "+Local Added new entry after identical named one");
					phoneBookEntry = new PhoneBookEntry(id, displayName, number, type, starred, memberType);
					AppLog.debug(TAG, "+Entry id =" + phoneBookEntry.id);
					entries.add(i + 1, phoneBookEntry);
					entriesById.put(id, phoneBookEntry);
				}
			} else {
				AppLog.debug(TAG, "+Local Added new entry");
				phoneBookEntry = new PhoneBookEntry(id, displayName, number, type, starred, memberType);
				entries.add(-i - 1, phoneBookEntry);
				entriesById.put(id, phoneBookEntry);
			}
		}
		// The number is always remapped to the resulting entry, replacing any earlier mapping.
		entriesByNumber.put(number, phoneBookEntry);

		// Re-adding the number as the previous entry held it replaces the copy just added, so that
		// entry's type and member type win.
		if (oldNumberForNumber != null) {
			phoneBookEntry.addNumber(oldNumberForNumber.number, oldNumberForNumber.type, oldNumberForNumber.info);
		}

		// Starred is refreshed with every number, so the last number received for a contact
		// decides it; only 1 counts as starred.
		phoneBookEntry.updateStarred(starred);
		phoneBookEntry.id = id;

		return phoneBookEntry;
	}

	/**
	 * Prunes the last contact of a pass, whose stale numbers would otherwise stay because no later
	 * id change triggers removeStaleNumbers.
	 */
	public void finishLocalSync() {
		removeStaleNumbers();
	}

	public void resetCurrentId() {
		currentId = -1;
	}

	/**
	 * Returns true only when a new entry is created. An address already mapped gains the number as
	 * type -9 and also maps the short number. Failing that, an entry found by the short number
	 * gains the address and maps it. Otherwise a new id-0 entry is inserted in name order.
	 * Example: a contact known locally only by short number 123 returns false, and its full
	 * address now maps to that local entry.
	 */
	public synchronized boolean addFromPni(final Contact contact) {
		AppLog.debug(TAG, "addFromPni displayName=" + contact.fullName + ", number=" + contact.address);
		PhoneBookEntry nativeEntry = entriesByNumber.get(contact.address);
		if (nativeEntry != null) {
			// Found entry that already has the phone number
			nativeEntry.addNumber(contact.address, -9, contact.type);

			// Register entry under its short number
			if (contact.shortNumber != null && contact.shortNumber.length() > 1) {
				entriesByNumber.put(contact.shortNumber, nativeEntry);
			}
			return false;
		}
		nativeEntry = entriesByNumber.get(contact.shortNumber);
		if (nativeEntry != null) {
			// Found entry registered under the short number
			nativeEntry.addNumber(contact.address, -9, contact.type);
			// Register entry under real phone number
			entriesByNumber.put(contact.address, nativeEntry);
			return false;
		}
		final int index = Collections.binarySearch(entries, new PhoneBookEntry(contact.fullName));
		final PhoneBookEntry newEntry = new PhoneBookEntry(0, contact.fullName, contact.address, -9, contact.sortKey, contact.type);

		AppLog.debug(TAG, "+PNI  displayName=" + contact.fullName + ", number=" + contact.address);
		if (index >= 0) {
			entries.add(index, newEntry);
		} else {
			entries.add(-index - 1, newEntry);
		}
		if (contact.shortNumber != null && contact.shortNumber.length() > 1) {
			entriesByNumber.put(contact.shortNumber, newEntry);
		}
		// Usually true because the address had no mapping at the start; false only if the short
		// number equals the address and was mapped just above.
		return entriesByNumber.put(contact.address, newEntry) == null;
	}

	public synchronized PhoneBookEntry getByNumber(final String address) {
		return entriesByNumber.get(address);
	}

	public synchronized ContactRecord getPhoto(final PhoneBookEntry phoneBookEntry) {
		return phoneBookEntry.getPhoto();
	}

	/**
	 * Removes every local entry (id not 0) whose id is not flagged true in localSyncOk. All of its
	 * numbers are first collected into one GetMemberReq, then its id is zeroed, its starred flag
	 * cleared and numbers still mapped to it unmapped. The request is sent only if at least one
	 * number was collected. PNI-only entries are never removed here.
	 */
	public synchronized void removeObsoleteEntries(final SparseBooleanArray localSyncOk) {
		final GetMemberReq getMemberReq = new GetMemberReq();
		for (final Iterator<PhoneBookEntry> it = entries.iterator(); it.hasNext();) {
			final PhoneBookEntry entry = it.next();
			if (entry.id != 0 && !localSyncOk.get(entry.id)) {
				AppLog.debug(TAG, "-Local Removing obsolete entry id=" + entry.id + " number=" + entry.getBestNumber(""));
				List<SubscriberNumber> numbers = entry.getNumbers();
				for (SubscriberNumber number : numbers) {
					getMemberReq.addPhoneNumber(number.number);
				}

				AppLog.debug(TAG, "Removing local peer id=" + entry.id);
				entry.setStarred(false);

				entry.id = 0;
				it.remove();
				numbers = entry.getNumbers();
				for (final SubscriberNumber number : numbers) {
					final String num = number.number;
					final PhoneBookEntry entryForNumber = entriesByNumber.get(num);
					if (entryForNumber == entry) {
						AppLog.debug(TAG, "-Local Removing obsolete entry from byNumber for id=" + entry.id + ", for number=" + num);
						final boolean ok = entriesByNumber.remove(num) != null;
						AppLog.debug(TAG, "-Local Removing obsolete entry from byNumber for id=" + entry.id + ", for number=" + num + ", ok=" + ok);

					}
				}
			
			}
		}
		AppLog.debug(TAG, "-Local getMemberReq.isEmpty()=" + getMemberReq.hasNoPhoneNumbers());
		if (!getMemberReq.hasNoPhoneNumbers()) {
			MgwModel.getInstance().sendRequest(getMemberReq);
		}
	}

	/**
	 * Called whenever the PNI contact list got updated
	 * 
	 * Rebuilds the call log list with the same entries.
	 * 
	 */
	public void refreshCallLog() {
		AppLog.debug(TAG, "updateCallogAfterPniUpdate before: " + callLogEntries.size());
		// Copies into a new list instead of changing the current one, so code that holds the
		// previous list sees no change.
		ArrayList<PhoneBookEntry> newCallLogEntries = new ArrayList<PhoneBookEntry>();
		for (int i = 0; i < callLogEntries.size(); i++) {
			final PhoneBookEntry existing = callLogEntries.get(i);
			newCallLogEntries.add(existing);
		}
		callLogEntries = newCallLogEntries;

		AppLog.debug(TAG, "updateCallogAfterPniUpdate after: " + callLogEntries.size());
	}
}
