/*
 * Parses the aNumberCalendarEvents array of a future-events reply into CallerIdEventRecord objects
 * when the response is built.
 */
package callerid;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FutureCallerIdGetResponse extends MgwResponse {

    public final List<CallerIdEventRecord> events;

    public FutureCallerIdGetResponse(final int resultCode, final String reason, final JSONObject response) {
        super(resultCode, reason, response);
        // events is filled once here and is never null: a missing array or a JSON error gives an
        // empty, unmodifiable list.
        events = parseEvents();
    }

    private List<CallerIdEventRecord> parseEvents() {
        try {
            final JSONArray entryArray = response.optJSONArray("aNumberCalendarEvents");
            if (entryArray != null) {
                final List<CallerIdEventRecord> newList = new ArrayList<>();
                for (int i = 0; i < entryArray.length(); i++) {
                    newList.add(new CallerIdEventRecord(entryArray.getJSONObject(i)));
                }
                return newList;
            } else {
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            // An element that is not a JSON object stops the whole parse, so records read before
            // it are dropped too and the list is empty.
            return Collections.emptyList();
        }
    }
}
