/*
 * Static phone number helpers held in a Kotlin-style Companion: they add or remove plus signs and
 * resolve a number to a phone book display name.
 */
package com.obnefen.telenor.puremobile.call_transfer;

import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;

import kotlin.Pair;

public final class PhoneNumberFormatter {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public static String withPlusPrefix(String deviceId) {
            // The id must be non-empty, since charAt(0) throws on an empty string; "4512" becomes
            // "+4512", and "+4512" stays as it is.
            return deviceId.charAt(0) != '+' ? "+" + deviceId : deviceId;
        }

        public static String displayNumber(String deviceId) {
            Pair<String, String> contact = lookupNumber(deviceId);
            String displayName = contact.getFirst();
            String number = contact.getSecond();
            // Prefers the contact name. Without a phone book match the normalized number is shown,
            // and a null id yields an empty string.
            if (displayName == null) {
                return number;
            }
            return displayName;
        }

        public static Pair<String, String> lookupNumber(String deviceId) {
            String displayName = null;
            // Returns (name or null, normalized number); the phone book is searched with the
            // normalized number.
            String number = deviceId != null ? ContactsHelper.normalizePhoneNumber(deviceId) : "";
            if (deviceId != null) {
                PhoneBookEntry phoneBookEntry = PhoneBook.getInstance().getByNumber(number);
                if (phoneBookEntry != null) {
                    displayName = phoneBookEntry.displayName;
                }
            }
            return new Pair<>(displayName, number);
        }

        public static String stripPlusPrefix(String deviceId) {
            return ContactsHelper.normalizePhoneNumber(deviceId).replace("+", "");
        }
    }
}
