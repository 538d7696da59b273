/*
 * Reads the "count" field once, in the constructor.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetMemberCountResponse extends MgwResponse {

	private int count;

	public GetMemberCountResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		parseCount();
	}

	private void parseCount() {
		// optString gives "" for a missing key, and that leads to 0. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException out of the constructor.
		String countS = response.optString("count");
		
		if (countS != null && countS.length() >= 1) {
			count = Integer.parseInt(countS);
		} else {
			this.count = 0;
		}
	}
	
	public int getCount() {
		return count;
	}
}
