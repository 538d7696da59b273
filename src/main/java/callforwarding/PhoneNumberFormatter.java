/*
 * Normalizes phone numbers to a "+" international form and formats them for display, optionally
 * with a phone book name, the voicemail label or a short number. Numbers starting with "+45" are
 * shown as that prefix followed by two-digit groups. Other numbers starting with "+" or "*" go to
 * PhoneNumberUtils, and the rest are grouped in pairs.
 */
package callforwarding;

import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;

public abstract class PhoneNumberFormatter {

    public static String normalizeNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        // Spaces are removed first. Then an 8-digit number without "+" gets "+45", a 10-digit one
        // starting with "45" gets "+", and a leading "00" becomes "+". Examples: "12 34 56 78" and
        // "4512345678" both give "+4512345678", and "0046701234" gives "+46701234".
        String result = phoneNumber.replace(" ", "");
        if (result.length() == 8 && !result.startsWith("+")) {
            result = "+45" + result;
        }
        if (result.length() == 10 && result.startsWith("45")) {
            result = "+" + result;
        }
        if (result.startsWith("00")) {
            result = "+" + result.substring(2);
        }
        return result;
    }

    /**
     * Formats the phone number for display.
     *
     * @param number a not null number
     * @return the local formatted phone number using the Danish format if it is for Denmark
     */
    public static String format(String number) {
        if (number.startsWith("+45")) {
            // Example: "+4512345678" loses its prefix and becomes "+45 12 34 56 78".
            number = number.substring(3);
            return "+45 " + groupDigits(number);
        }

        if (number.startsWith("+") || number.startsWith("*") || number.startsWith("*")) {
            return PhoneNumberUtils.formatNumber(number);
        }

        return groupDigits(number);
    }

    public static String formatCallerName(Resources resources, String number) {
        // number must not be null, since equals is called on it. A voicemail match wins over any
        // phone book entry.
        if (number.equals(MgwModel.getInstance().getVoiceMailNumber())) {
            return resources.getString(R.string.voicemail_name);
        }

        PhoneBookEntry entry = PhoneBook.getInstance().getByNumber(number);

        // A phone book name equal to the number itself adds nothing, so in that case only the
        // formatted number is returned.
        if (entry != null && !number.equals(entry.displayName)) {
            number = entry.displayName + ", " + format(number);
        } else {
            number = format(number);
        }
        return number;
    }

    public static String formatNumberWithName(String pniNumber) {
        String nameFormatted = format(pniNumber);

        Contact contact = MgwModel.getInstance().getContactByNumber(pniNumber);

        // Example: a contact with short number "123" yields "<formatted number> | 123".
        if (contact != null && contact.shortNumber != null) {
            nameFormatted = nameFormatted + " | " + contact.shortNumber;
        }

        return nameFormatted;
    }

    public static SpannableString underline(String text) {
        SpannableString ret = new SpannableString(text);
        ret.setSpan(new UnderlineSpan(), 0, ret.length(), 0);
        return ret;
    }

    public static String getContactName(Resources resources, String number) {
        if (number.equals(MgwModel.getInstance().getVoiceMailNumber())) {
            return resources.getString(R.string.voicemail_name);
        }

        PhoneBookEntry entry = PhoneBook.getInstance().getByNumber(number);

        if (entry != null && !number.equals(entry.displayName)) {
            return entry.displayName;
        }

        return null;
    }

    private static String groupDigits(String number) {
        // Splits the string into pairs from the left, so an odd-length string ends with one digit:
        // "12345" becomes "12 34 5". An empty string stays empty.
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < number.length(); ) {
            int to = i + 2;
            if (to > number.length()) to = number.length();
            final String group = number.substring(i, to);
            formatted.append(group);
            i = to;
            if (i < number.length()) {
                formatted.append(" ");
            }
        }
        return formatted.toString();
    }
}
