/*
 * Builds the list of calendar time entries from the "calendarTimes" array of a gateway reply. The
 * constructor passes the JSON to the superclass first, because parseCalendarTimes reads the
 * inherited response field. It then stores the parsed entries in a public final list.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.util.Log;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCalendarTimesResponse extends MgwResponse {
	public final List<MgwCalendarTimes> calendarTimes;
	

	GetCalendarTimesResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		calendarTimes = parseCalendarTimes();
	}

	private List parseCalendarTimes() {
		try {
			// optJSONArray gives null when the key is absent, which falls through to the empty
			// list at the end.
			JSONArray calendarTimesArray = response.optJSONArray("calendarTimes");
			if (calendarTimesArray != null) {
				// The trailing Z expects a numeric offset such as +0100, so text with any other
				// offset form fails to parse, and that element is logged and dropped.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				List res = new ArrayList();
				for (int i = 0; i < calendarTimesArray.length(); i++) {
					JSONObject ctObject = calendarTimesArray.getJSONObject(i);
					String fromDateText = ctObject.optString("fromDate", null);
					String toDateText = ctObject.optString("toDate", null);
					int stateCode = ctObject.optInt("state", -1);
					// An element is skipped without logging if either date is missing, or if the
					// state is missing (read as -1) or negative.
					if (fromDateText != null && toDateText != null && stateCode >= 0) {
						try {
							Date fromDate = sdf.parse(fromDateText);
							Date toDate = sdf.parse(toDateText);
							MgwCalendarTimes.StateCode state = MgwCalendarTimes.StateCode.fromCode(stateCode);
							MgwCalendarTimes calendarTime = new MgwCalendarTimes(fromDate, toDate, state);
							res.add(calendarTime);
						} catch (Exception e) {
							Log.e("GetCalendarTimesRespons", e.getMessage(), e);
						}
					}
				}
				return res;
			}
		} catch (JSONException x) {
		}

		// Reached when the array is absent, or when getJSONObject throws for an element that is
		// not an object. In the second case, entries already parsed are discarded as well.
		return Collections.emptyList();
	}
	
}
