/*
 * Carries the gateway's reply to SetCurrentCallforwardingReq without adding fields; status and
 * JSON are read through MgwResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetCurrentCallforwardingResponse extends MgwResponse {

	public SetCurrentCallforwardingResponse(int statusCode, String message, JSONObject jsonObject) {
		super(statusCode, message, jsonObject);
	}
}
