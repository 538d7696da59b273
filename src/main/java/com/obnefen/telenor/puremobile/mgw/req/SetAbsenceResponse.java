/*
 * Carries the gateway's reply to SetAbsenceReq without adding fields; status and JSON are read
 * through MgwResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetAbsenceResponse extends MgwResponse {

	public SetAbsenceResponse(int statusCode, String message, JSONObject jsonObject) {
		super(statusCode, message, jsonObject);
	}
}
