/*
 * Replaces a member's calendar states by PUT to member/v1/{memberId}/calendar. Unlike the requests
 * that use query parameters, its data travels in the JSON body built by toJson. The reply is
 * wrapped in SetCalendarTimesResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetCalendarTimesReq extends MgwRequest {
	protected final String memberId;
	private List<MgwCalendarTimes> calendarTimes;
	
	public SetCalendarTimesReq(String memberId, List<MgwCalendarTimes> calendarTimes) {
		super(0);
		this.calendarTimes = calendarTimes;
		this.memberId = formatNumber(memberId);
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("member").appendPath("v1").appendPath(memberId).appendPath("calendar");
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		// The pattern renders times in the device's default time zone, with a numeric offset such
		// as +0100 after the seconds. The local array shadows the field, which is why the loop
		// reads this.calendarTimes.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		JSONArray calendarTimes = new JSONArray();
		
		for (MgwCalendarTimes time : this.calendarTimes) {
			JSONObject part = new JSONObject();
			part.put("fromDate",fmt.format(time.getStart()));
			part.put("toDate",fmt.format(time.getEnd()));
			// Each entry needs a non-null start, end and state, and the state is sent as its code,
			// so BUSY becomes 1. An empty list sends an empty calendarTimes array.
			part.put("state",time.getState().getCode());
			calendarTimes.put(part);
		}
		
		JSONObject body = new JSONObject();
		body.put("calendarTimes", calendarTimes);
		
		return body;
	}

	@Override public String getHttpMethod() { return "PUT"; }

	@Override public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetCalendarTimesResponse(responseCode, message, response);
	}

}
