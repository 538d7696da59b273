package com.obnefen.telenor.puremobile.call_transfer;

import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;

import z2.p_2;

public final class PhoneNumberFormatter {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final String withPlusPrefix(String deviceId) {
            String str = deviceId.charAt(0) != '+' ? "+" + deviceId : deviceId;
            return str;
        }

        public final String displayNumber(String deviceId) {
            p_2 contact = lookupNumber(deviceId);
            String str = (String) contact.a();
            String other = (String) contact.b();
            if (str == null) {
                return other;
            }
            return str;
        }

        public final p_2 lookupNumber(String deviceId) {
            String displayName = null;
            String number = deviceId != null ? ContactsHelper.normalizePhoneNumber(deviceId) : "";
            if (deviceId != null) {
                PhoneBookEntry phoneBookEntry = PhoneBook.getInstance().getByNumber(number);
                if (phoneBookEntry != null) {
                    displayName = phoneBookEntry.displayName;
                }
            }
            return new p_2(displayName, number);
        }

        public final String stripPlusPrefix(String deviceId) {
            String withoutPlus = e4.l_2.t(ContactsHelper.normalizePhoneNumber(deviceId), "+", "", false, 4, null);
            return withoutPlus;
        }
    }
}
