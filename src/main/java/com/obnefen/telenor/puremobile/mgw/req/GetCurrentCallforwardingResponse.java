/*
 * Wraps a reply describing the current call forwarding.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetCurrentCallforwardingResponse extends MgwResponse {
	
	public final CallForwardingResponse callForwarding;
	
	public GetCurrentCallforwardingResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		// The whole reply object goes to CallForwardingResponse. The period reply instead passes
		// one array element per entry.
		this.callForwarding =  new CallForwardingResponse(response);
	}

}
