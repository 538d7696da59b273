/*
 * Reads the restrictedList array of the reply into a list of numbers when the response is
 * constructed, normalizing each one with PhoneNumberFormatter.
 */
package callerid;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import callforwarding.PhoneNumberFormatter;

public class RestrictedListGetResponse extends MgwResponse {

    private List<String> restrictedNumbers = new ArrayList<>();

    public RestrictedListGetResponse(final int resultCode, final String reason, final JSONObject response) {
        super(resultCode, reason, response);
        parseRestrictedList(response);
    }

    private void parseRestrictedList(final JSONObject outer) {
        // A 204 reply or a null body leaves the list empty.
        if (code == HttpURLConnection.HTTP_NO_CONTENT) {
            return;
        }
        if (response == null) {
            return;
        }

        try {
            final JSONArray restrictedList = outer.getJSONArray("restrictedList");

            if (restrictedList != null) {
                for (int i = 0; i < restrictedList.length(); i++) {
                    final String number = PhoneNumberFormatter.normalizeNumber(restrictedList.getString(i));
                    restrictedNumbers.add(number);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing restrictedList key, is rethrown unchecked, so the
            // constructor throws instead of returning a partial list.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the internal list itself, so callers see and can change the same list.
     */
    public List<String> getRestrictedNumbers() {
        return restrictedNumbers;
    }
}
