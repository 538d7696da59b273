/*
 * Carries the gateway's reply to SetCalendarTimesReq without adding fields; status and JSON are
 * read through MgwResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetCalendarTimesResponse extends MgwResponse {

	public SetCalendarTimesResponse(int statusCode, String message, JSONObject jsonObject) {
		super(statusCode, message, jsonObject);
	}
}
