/*
 * Represents one contact: a display name with precomputed lowercase tokens for search, an id (0
 * for PNI-only entries), a starred flag and a type-sorted list of numbers. The number list is
 * never changed in place; every change builds a new unmodifiable list. Entries compare by name
 * ignoring case for PhoneBook's sorted list, but equality is identity, so two entries with the
 * same name stay distinct. Queries starting with +, #, * or a digit match against numbers, and
 * other queries match name tokens by prefix.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import app.contacts.ContactRecord;
import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneBookEntry implements Comparable<PhoneBookEntry> {

	/**
	 * Mobile maps to -2 and sorts before other phone types, but PNI type -9 sorts before mobile.
	 * Example: types 3, TYPE_MOBILE and -9 end up as -9, mobile, 3.
	 */
	private final static Comparator NUMBER_TYPE_COMPARATOR = new Comparator() {


		int compareNumbers(SubscriberNumber a, SubscriberNumber b) {
			final int a2 = (a.type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) ? -2 : a.type;
			final int b2 = (b.type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) ? -2 : b.type;
			return a2 - b2;
		}

		@Override
		public int compare(final Object obj1, final Object obj2) {
			return compareNumbers((SubscriberNumber) obj1, (SubscriberNumber) obj2);
		}

	};

	/**
	 * Null until the first addNumber, then always an unmodifiable list that is replaced as a
	 * whole, so a list already returned by getNumbers stays unchanged while numbers are added or
	 * removed.
	 */
	private List<SubscriberNumber> numbers;

	public final String displayName;

	private boolean starred;

	private ContactRecord photo;

	private String lookupKey;

	private final String[] nameTokens;

	/**
	 * 0 marks an entry without a local contact.
	 */
	public int id = 0;


	/**
	 * Name-only key for binary search in PhoneBook's list; it has no numbers.
	 */
	public PhoneBookEntry(final String displayName) {
		this.displayName = displayName;
		this.nameTokens = PhoneBookEntry.tokenize(displayName);
	}

	/**
	 * Splits on every non-word character, so "Anne-Marie Smith" gives anne, marie, smith;
	 * consecutive separators leave empty tokens.
	 */
	public static String[] tokenize(final String name) {
		return name.toLowerCase().split("\\W");
	}

	@Override
	public int compareTo(final PhoneBookEntry other) {
		return compareByName(other);
	}

	/**
	 * Adds the number, or replaces an existing one with the same number, keeping the list sorted by type.
	 * 
	 * @param number related
	 * @param type phone type; -9 for numbers from PNI
	 */
	public void addNumber(String number, int type, Contact.MemberType info) {

		if (numbers == null) {
			numbers = Collections.unmodifiableList(new ArrayList(3) {
				{
					add(new SubscriberNumber(number, type, info));
				}
			});
		} else {
			for (int i = 0; i < numbers.size(); i++) {
				final SubscriberNumber phoneNumber = numbers.get(i);
				// A matching number string is replaced in place, so each number appears once, and
				// the list is re-sorted because the type may have changed.
				if (phoneNumber.number.equals(number)) {
					final List newNumbers = new ArrayList(numbers);
					final SubscriberNumber newNumber = new SubscriberNumber(number, type, info);
					newNumbers.set(i, newNumber);
					Collections.sort(newNumbers, NUMBER_TYPE_COMPARATOR);
					numbers = Collections.unmodifiableList(newNumbers);
					return;
				}
			}
			final List newNumbers = new ArrayList(numbers);
			newNumbers.add(new SubscriberNumber(number, type, info));
			Collections.sort(newNumbers, NUMBER_TYPE_COMPARATOR);
			numbers = Collections.unmodifiableList(newNumbers);
		}
	}

	public int compareByName(final PhoneBookEntry other) {
		return this.displayName.compareToIgnoreCase(other.displayName);
	}

	@Override
	public int hashCode() {
		return this.displayName.hashCode();
	}

	public SubscriberNumber findNumber(String number) {
		if (numbers == null)
			return null;
		for (int i = 0; i < numbers.size(); i++) {
			SubscriberNumber subscriberNumber = numbers.get(i);
			if (subscriberNumber.number.equals(number))
				return subscriberNumber;
		}
		return null;
	}

	public ContactRecord getPhoto() {
		return photo;
	}

	public String getLookupKey() {
		return lookupKey;
	}
	
	public List<SubscriberNumber> getNumbers() {
		if (numbers == null) {
			return Collections.emptyList();
		}
		return numbers;
	}

	/**
	 * For a query starting with + or a digit, returns the first matching number in type order;
	 * otherwise, or when nothing matches, returns the first number, which is the PNI or mobile one
	 * when present. Returns null when there are no numbers.
	 */
	public SubscriberNumber getBestNumber(final String query) {
		if (numbers == null || numbers.size() == 0) {
			return null;
		}
		if (query.length() > 0 && (query.charAt(0) == '+' || Character.isDigit(query.charAt(0)))) {
			for (final SubscriberNumber number : numbers) {
				if (number.matches(query)) {
					return number;
				}
			}
		}
		return numbers.get(0);
	}

	public boolean isStarred() {
		return starred;
	}

	/**
	 * Query tokens must match name tokens as prefixes in order, each one on a later name token
	 * than the previous match. Example: for name tokens john, paul, smith, the query j s matches
	 * john and then smith, while s j fails because no token after smith starts with j.
	 */
	public boolean matchesTokens(final String[] queryTokens) {
		if (queryTokens == null || queryTokens.length == 0) {
			return false;
		}
		String queryToken = queryTokens[0];
		int matchedTokenCount = 0;
		for (int i = 0; i < nameTokens.length; i++) {
			if (nameTokens[i].startsWith(queryToken)) {
				matchedTokenCount++;
				if (matchedTokenCount >= queryTokens.length) {
					return true;
				}
				queryToken = queryTokens[matchedTokenCount];
			}
		}
		return false;
	}

	public String findMatchingNumber(final String query) {
		if (numbers != null) {
			for (final SubscriberNumber phoneNumber : numbers) {
				if (phoneNumber.matches(query)) {
					return phoneNumber.number;
				}
			}
		}
		return null;
	}

	/**
	 * An empty query matches every entry; name queries split on single spaces, so a double space
	 * yields an empty token that matches the next name token.
	 */
	public boolean matchesQuery(final String query) {
		if (query.isEmpty()) {
			return true;
		}
		final char firstChar = query.charAt(0);
		if (firstChar == '+' || firstChar == '#' || firstChar == '*' || Character.isDigit(firstChar)) {
			return findMatchingNumber(query) != null;
		} else {
			final String[] tokens = query.toLowerCase().split(" ");
			return matchesTokens(tokens);
		}
	}

	/**
	 * Removes by the list's equality check on the given object; the list is replaced only when an
	 * element was actually removed.
	 */
	public void removeNumber(SubscriberNumber number) {
		if (numbers != null) {
			List newNumbers = new ArrayList(numbers);
			if (newNumbers.remove(number)) {
				numbers = Collections.unmodifiableList(newNumbers);
			}
		}
	}

	public void setPhoto(final ContactRecord photo) {
		this.photo = photo;
	}

	public void setLookupKey(final String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public void updateStarred(final int starred) {
		this.starred = starred == 1;
	}

	public void setStarred(final boolean starred) {

		this.starred = starred;
	}

	/**
	 * Writes the flag to the system contacts row whose _ID is this entry's id and mirrors it
	 * locally only afterwards. If no row is updated, a RuntimeException is thrown and the local
	 * flag stays as it was; if more than one row is updated, an error is logged and the flag is
	 * still applied.
	 */
	public void setStarredInContacts(Context context, boolean starred) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
		final int updatedRows = context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + "=?", new String[] { id + "" });
		if (updatedRows == 1) {
			AppLog.debug("PhoneBookEntry", "Contact " + displayName + " starred set to " + starred);
		} else if (updatedRows > 1) {
			AppLog.error("PhoneBookEntry", "Multiple rows were affected!");
		} else {
			AppLog.debug("PhoneBookEntry", "Contact doesn't exist locally.");
			throw new RuntimeException("Contact does not exist!");
		}
		setStarred(starred);
	}

	/**
	 * A null address gives an entry with no numbers; a starred value of 1 means starred, and any
	 * other value means not starred.
	 */
	public PhoneBookEntry(int id, String displayName, String address, int type, int starred, Contact.MemberType info) {
		this.id = id;
		this.displayName = displayName;
		this.nameTokens = tokenize(displayName);
		this.starred = starred == 1;
		if (address != null) {
			addNumber(address, type, info);
		}
	}

	/**
	 * Identity equality lets List.remove in PhoneBook remove exactly this entry even when another
	 * entry has the same name.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}
}
